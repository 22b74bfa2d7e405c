/*
 * Performs the digest login handshake against AuthService and then signs later requests. login
 * sends the account and password with AuthMode.NONE. It checks the server's resSign by recomputing
 * it from the account, client id, configured CSS1 value and user id, then switches the CommArgs to
 * DIGEST mode with the returned client id and initial count. createAuthCommArgs must run before
 * each authenticated call: it bumps the count, picks a fresh random string and derives the access
 * token from the initial token. logout sends such CommArgs to AuthService.
 */
package com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift;

import android.os.Build;

import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.AuthService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.AuthUserInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.LoginResult;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.LogoutExtInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.UserType;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AppInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthMode;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.DeviceType;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.DigestAuthenticationReq;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.DigestAuthorizationRes;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.I18nInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.Language;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.Region;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.TerminalInfo;

import org.apache.commons.lang.RandomStringUtils;

/**
 * thrift认证辅助类
 */
public class RpcAuthHelper {

	public static LoginAllRet login(String userAccount, String password, UserType userType) {
		// A new HTTP client is opened for this call; it is released before each throw below and
		// before returning.
		AuthService.Client client = RpcClientHelper.createClient(AuthService.Client.class);
		
		// The device id and version are fixed strings, and Build.MODEL supplies the Android device
		// model; the device type and id later go into every access-token digest.
		TerminalInfo terminalInfo = new TerminalInfo(DeviceType.ANDROID, "dummy_iphone_device_id", "4.0", Build.MODEL);
		AppInfo appInfo = new AppInfo(RpcConfig.getAppid(), "2.0");
		I18nInfo i18nInfo = new I18nInfo(Region.CN, Language.ZH_CN);
		// The user id and digest request start empty and the mode starts as NONE, because no token
		// exists before login; all three are filled in once the response is verified.
		CommArgs commArgs = new CommArgs(terminalInfo, appInfo, null, i18nInfo, AuthMode.NONE, null, false);
		LoginResult loginResult;
		try {
			loginResult = client.login(commArgs, userAccount, password, null, userType);
		} catch (Exception e) {
			RpcClientHelper.releaseClient(client);
			throw new RuntimeException(e);
		}
		
		AuthUserInfo userInfo = loginResult.getAuthUserInfo();
		DigestAuthorizationRes authRes = loginResult.getDigestAuthorizationRes();
		String resSignC = calculateResSign(loginResult, userAccount);
		// The server signature must equal the locally computed hex digest exactly, so a response
		// not built from the same CSS1 value and ids is rejected.
		if (!resSignC.equals(authRes.getResSign())) {
			RpcClientHelper.releaseClient(client);
			throw new RuntimeException("resSign和resSignC不相同");
		}
		
		commArgs.setUserId(userInfo.getUserId());
		// The client id and initial count come from the server; the random string and access token
		// stay null until createAuthCommArgs fills them.
		DigestAuthenticationReq auth = new DigestAuthenticationReq(authRes.clientId, authRes.initialCount, null, null);
		commArgs.setDigestAuthenticationReq(auth);
		commArgs.setAuthMode(AuthMode.DIGEST);
		String initialToken = authRes.getInitialToken();
		
		RpcClientHelper.releaseClient(client);
		LoginAllRet authResult = new LoginAllRet(commArgs, initialToken, loginResult);
		return authResult;
	}
	
	/**
	 * Changes and returns the same CommArgs object held by loginAllRet, so calls for one session
	 * must not overlap. Each call advances the count by one: an initial count of 5 gives 6 on the
	 * first request and 7 on the second.
	 */
	public static CommArgs createAuthCommArgs(LoginAllRet loginAllRet) {
		CommArgs commArgs  = loginAllRet.getCommArgs();
		DigestAuthenticationReq auth = commArgs.getDigestAuthenticationReq();
		commArgs.setAuthMode(AuthMode.DIGEST);
		auth.setClientCount(auth.getClientCount() + 1L);
		// RandomStringUtils.random(100) yields 100 characters drawn from all characters, and this
		// value becomes part of the hs1 digest.
		auth.setClientRandom(RandomStringUtils.random(100));
		
		String accessToken = calculateAccessToken(commArgs, auth, loginAllRet.getInitialToken());
		auth.setAccessToken(accessToken);
		loginAllRet.setCommArgs(commArgs);
		return commArgs;
	}

	/**
	 * Hashes "account:clientId:CSS1:userId" with the algorithm named by H; for example account a,
	 * client c, CSS1 s and user u give the string "a:c:s:u".
	 */
	private static String calculateResSign(LoginResult loginResult, String userAccount) {
		String h = RpcConfig.getH();
		String css1 = RpcConfig.getCss1();
		StringBuffer buf = new StringBuffer();
		buf.append(userAccount);
		buf.append(":");
		buf.append(loginResult.getDigestAuthorizationRes().getClientId());
		buf.append(":");
		buf.append(css1);
		buf.append(":");
		buf.append(loginResult.getAuthUserInfo().getUserId());
		String result = RpcUtil.digest(h, buf.toString());
		return result;
	}

	/**
	 * The token is digest(hs1 + "DIGEST001" + hs2). hs1 covers the device, app and user fields
	 * plus this request's random string and client id, joined with "|". hs2 covers the initial
	 * token, the count and CSS2, joined with "||".
	 */
	private static String calculateAccessToken(CommArgs commArgs, DigestAuthenticationReq auth, String initialToken) {
		String h = RpcConfig.getH();
		String css2 = RpcConfig.getCss2();
		StringBuffer hs1Buf = new StringBuffer();
		// The device type is written as its numeric enum value through RpcUtil.toString, not as
		// its name.
		hs1Buf.append(RpcUtil.toString(commArgs.getTerminalInfo().getDeviceType()));
		hs1Buf.append("|");
		hs1Buf.append(commArgs.getTerminalInfo().getDeviceId());
		hs1Buf.append("|");
		hs1Buf.append(commArgs.getAppInfo().getAppId());
		hs1Buf.append("|");
		hs1Buf.append(commArgs.getAppInfo().getAppVersion());
		hs1Buf.append("|");
		hs1Buf.append(commArgs.getUserId());
		hs1Buf.append("|");
		hs1Buf.append(auth.getClientRandom());
		hs1Buf.append("|");
		hs1Buf.append(auth.getClientId());
		String hs1 = RpcUtil.digest(h, hs1Buf.toString());

		StringBuffer hs2Buf = new StringBuffer();
		hs2Buf.append(initialToken);
		hs2Buf.append("||");
		hs2Buf.append(Long.toString(auth.getClientCount()));
		hs2Buf.append("||");
		hs2Buf.append(css2);
		String hs2 = RpcUtil.digest(h, hs2Buf.toString());

		StringBuffer tokenBuf = new StringBuffer();
		tokenBuf.append(hs1);
		tokenBuf.append("DIGEST001");
		tokenBuf.append(hs2);
		String accessToken = RpcUtil.digest(h, tokenBuf.toString());
		return accessToken;
	}

	/**
	 * Sends the CommArgs as given without signing them itself, so pass ones prepared by
	 * createAuthCommArgs; the finally block closes the client whether the call succeeds or fails.
	 */
	public static void logout(CommArgs commArgs) {
		AuthService.Client client = RpcClientHelper.createClient(AuthService.Client.class);
		try {
			client.logout(commArgs, new LogoutExtInfo());
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			RpcClientHelper.releaseClient(client);
		}
	}

}
