package neusoft.org.apache.commons.codec.digest;

/**
 * Stand-in for the relocated commons-codec that the cloud client was built with: hands on to
 * commons-codec's own DigestUtils.
 */
public class DigestUtils {

	public static String sha256Hex(String data) {
		return org.apache.commons.codec.digest.DigestUtils.sha256Hex(data);
	}
}
