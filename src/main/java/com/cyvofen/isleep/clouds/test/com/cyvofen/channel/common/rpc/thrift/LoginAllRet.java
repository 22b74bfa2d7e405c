/*
 * Holds what one login produces: the CommArgs prepared for later calls, the initial token from the
 * server and the raw LoginResult. RpcAuthHelper.login creates it. createAuthCommArgs then reads
 * the token and writes the updated CommArgs back, so one instance carries the per-session counter
 * and auth state from request to request.
 */
package com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift;

import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth.LoginResult;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.CommArgs;

public class LoginAllRet {
	
	/**
	 * The DigestAuthenticationReq inside this object is changed in place by each
	 * createAuthCommArgs call, so the counter it holds keeps advancing.
	 */
	private CommArgs commArgs = null;
	/**
	 * Set from the login response and fed into every access-token digest built by RpcAuthHelper.
	 */
	private String initialToken = null;
	private LoginResult loginResult = null;
	
	public LoginAllRet(CommArgs commArgs, String initialToken, LoginResult loginResult) {
		this.commArgs = commArgs;
		this.initialToken = initialToken;
		this.loginResult = loginResult;
	}
	/**
	 * 获取commArgs
	 * @return commArgs
	 */
	public CommArgs getCommArgs() {
		return commArgs;
	}
	/**
	 * 设置commArgs
	 * @param commArgs
	 */
	public void setCommArgs(CommArgs commArgs) {
		this.commArgs = commArgs;
	}
	/**
	 * 获取initialToken
	 * @return initialToken
	 */
	public String getInitialToken() {
		return initialToken;
	}
	/**
	 * 设置initialToken
	 * @param initialToken
	 */
	public void setInitialToken(String initialToken) {
		this.initialToken = initialToken;
	}
	/**
	 * 获取loginResult
	 * @return loginResult
	 */
	public LoginResult getLoginResult() {
		return loginResult;
	}
	/**
	 * 设置loginResult
	 * @param loginResult
	 */
	public void setLoginResult(LoginResult loginResult) {
		this.loginResult = loginResult;
	}

}
