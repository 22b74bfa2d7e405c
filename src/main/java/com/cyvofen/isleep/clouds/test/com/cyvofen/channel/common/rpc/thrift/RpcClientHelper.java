/*
 * Opens Thrift service clients over HTTP. createClient derives the endpoint from the service class
 * name and the fixed protocol type, opens a THttpClient, wraps it in the matching protocol and
 * builds the client by reflection. releaseClient closes the transports afterwards, and each client
 * from createClient should be passed to it when done.
 */
package com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TJSONProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransport;

/**
 * RPC客户端辅助类
 */
public class RpcClientHelper {


	public enum ProtocolType {COMPACT, BINARY, JSON};
	/**
	 * Fixed to COMPACT; this one value selects both the URL suffix and the protocol factory, so
	 * the two always agree.
	 */
	public static final ProtocolType protocolType = ProtocolType.COMPACT;
	public static final Map<ProtocolType, String> protocolNames = new HashMap<ProtocolType, String>();
	static {
		protocolNames.put(ProtocolType.COMPACT, "copa");
		protocolNames.put(ProtocolType.BINARY, "bin");
		protocolNames.put(ProtocolType.JSON, "json");
	}
	public static final Map<ProtocolType, TProtocolFactory> protocolFactories = new HashMap<ProtocolType, TProtocolFactory>();
	static {
		protocolFactories.put(ProtocolType.COMPACT, new TCompactProtocol.Factory());
		protocolFactories.put(ProtocolType.BINARY, new TBinaryProtocol.Factory());
		protocolFactories.put(ProtocolType.JSON, new TJSONProtocol.Factory());
	}
		
	
	@SuppressWarnings("unchecked")
	public static <T extends TServiceClient> T createClient(Class<T> clientClass) {
		TServiceClient result = null;
		try {
			// Thrift nests Client inside its generated service class, so the enclosing class
			// supplies the service name.
			Class<?> serviceClass = clientClass.getEnclosingClass();
			// Splits the name at camel-case boundaries, joins the parts with hyphens and
			// lower-cases the result, so AuthService becomes "auth-service" and the URL becomes
			// base + "auth-service.copa".
			String serviceName = StringUtils.join(StringUtils.splitByCharacterTypeCamelCase(serviceClass.getSimpleName()), '-').toLowerCase();
			String baseUrl = RpcConfig.getUrlBase();
			// A missing trailing slash is added so that the base URL and the service name never
			// run together.
			if (!baseUrl.endsWith("/")) {
				baseUrl += "/";
			}
			String url = baseUrl + serviceName + "." + protocolNames.get(protocolType);
			
			TTransport transport = new THttpClient(url);
			transport.open();

			TProtocolFactory protocolFactory = protocolFactories.get(protocolType);
			TProtocol protocol = protocolFactory.getProtocol(transport);	
			
			// Generated clients have a constructor taking one TProtocol, which serves for both
			// input and output.
			result = clientClass.getConstructor(new Class [] {TProtocol.class}).newInstance(protocol);
		} catch (Exception e) {
			// Any failure is rethrown unchecked, keeping the original cause.
			throw new RuntimeException("Failed to create RPC client for " + clientClass.getName(), e);
		}

		return (T)result;
	}
	
	public static void releaseClient(TServiceClient client) {
		// Both protocols were built on the same transport, so these two calls close that one
		// transport.
		client.getInputProtocol().getTransport().close();
		client.getOutputProtocol().getTransport().close();
	}
}
