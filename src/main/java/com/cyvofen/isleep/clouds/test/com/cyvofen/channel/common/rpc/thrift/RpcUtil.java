/*
 * Provides small helpers for the RPC client: SHA-256 hex digests, enum-to-number text and
 * timestamped console tracing.
 */
package com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift;

import java.util.Date;

import neusoft.org.apache.commons.codec.digest.DigestUtils;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.thrift.TEnum;

public class RpcUtil {
	public static final String AN_SHA_256 = "SHA-256";
	
	public static String digest(String algorithmName, String data) {
		// Only the exact name "SHA-256" is accepted; any other H value, including null, throws.
		if (!AN_SHA_256.equals(algorithmName)) {
			throw new RuntimeException("XK-Thrift: 不支持的摘要算法[" + algorithmName + "]");
		}
		return DigestUtils.sha256Hex(data);
	}
	
	public static String toString(TEnum tEnum) {
		// Uses the Thrift numeric value, so a constant whose value is 2 becomes "2".
		return Integer.toString(tEnum.getValue());
	}
	
	public static void trace(String msg) {
		String now = DateFormatUtils.format(new Date(), "yyyy/MM/dd HH:mm:ss SSS");
		System.out.println(now + " -- RPC TEST：" + msg);
	}
	
}
