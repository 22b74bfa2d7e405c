/*
 * Loads rpc-thrift-config.properties once, when the class is initialised, and exposes each key
 * through a static getter that reads the key on every call. A load failure is wrapped in a
 * RuntimeException thrown from the static block, so class initialisation fails and no getter can
 * be used.
 */
package com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class RpcConfig {

	public static final String CONFIG_FILE = "rpc-thrift-config.properties";
	
	private static PropertiesConfiguration rpcCfg = null;
	static {
		try {
			rpcCfg = new PropertiesConfiguration(CONFIG_FILE);						
		} catch (ConfigurationException e) {
			throw new RuntimeException("XK-Thrift: 无法载入配置文件[" + CONFIG_FILE + "]", e);
		}		
	}
			
	public static String getUrlBase() {
		return rpcCfg.getString("thrift.default.baseurl");
	}
	public static String getAppid(){
		return rpcCfg.getString("isleep.appid");
	}
	/**
	 * PropertiesConfiguration's getInt and getLong throw for a missing key, while getString
	 * returns null.
	 */
	public static int getMic() {
		return  rpcCfg.getInt("thrift.auth.MIC");
	}
			
	/**
	 * H names the digest algorithm passed to RpcUtil.digest, which accepts only "SHA-256".
	 */
	public static String getH() {
		return rpcCfg.getString("thrift.auth.H");
	}
		
	public static String getCss1() {
		return rpcCfg.getString("thrift.auth.CSS1");
	}

	public static String getCss2() {
		return rpcCfg.getString("thrift.auth.CSS2");
	}
	
	public static int getCttl() {
		return rpcCfg.getInt("thrift.auth.CTTL");
	}

	public static long getMci() {
		return rpcCfg.getLong("thrift.auth.MCI");
	}
	
	public static long getAcnms() {
		return rpcCfg.getLong("thrift.auth.ACNMS");
	}

	public static long getAccms() {
		return rpcCfg.getLong("thrift.auth.ACCMS");
	}


	/**
	 * The private constructor keeps this class static-only.
	 */
	private RpcConfig() {
	}
}
