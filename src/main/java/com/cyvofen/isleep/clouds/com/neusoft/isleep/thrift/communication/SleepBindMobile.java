/*
 * Wraps three calls to a remote account service, each over a fresh Thrift compact-protocol HTTP
 * transport: sending a verification code for binding a mobile number, validating that code, and
 * binding the number to the logged-in user. Every method opens its own transport, closes it in a
 * finally block, and reports failures as a message instead of throwing. The first two return an
 * empty string on success, while the bind call returns a ReturnMessage. Only the bind call reads
 * the cached credentials held by UserManager, and it can also clear them.
 */
package com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication;

import android.content.Context;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.AccountService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthMode;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.BizException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.ReturnMessage;
import com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift.RpcConfig;
import com.cyvofen.isleep.common.UserManager;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class SleepBindMobile {

	/**
	 * An empty result means the request went through. For example, a 10-digit number skips the
	 * remote call and returns "wrong mobile number".
	 */
	public String getVerifyCode(String mobileNum){
		String res = "";
		String url = "";

		TTransport transport = null;
		url = RpcConfig.getUrlBase() + "account-service.copa";
		try {
			transport = new THttpClient(url);
			transport.open();
			TProtocol protocol = new TCompactProtocol(transport);	
			AccountService.Client client = new AccountService.Client(protocol);
			CommArgs commArgs = new CommArgs();
			commArgs.setAuthMode(AuthMode.NONE);
			// only 11-digit mobile numbers are sent to the server
			if(mobileNum.length() == 11){
				client.sendVerifyCodeForBindMobile(commArgs,"",mobileNum);
			}else{
				res = "wrong mobile number";
			}
			System.out.println("success" );
		} catch (TTransportException e) {
			res = "网络连接失败";
			e.printStackTrace();
		}catch (AuthException e) {
			res = e.getMessage();
			e.printStackTrace();
		} catch (BizException e) {
			res = e.getMessage();
			e.printStackTrace();
		} catch (TException e) {
			res = e.getMessage();
			e.printStackTrace();
		} finally{
			// The null check covers the case where the THttpClient constructor threw before any
			// transport existed.
			if (transport != null) {
				transport.close();
			}
		}
		return res;
	}

	/**
	 * No length check is made here, so any number is passed on. An empty result means the server
	 * accepted the code.
	 */
	public String checkVerifyCode(String verifyCode,String mobileNum){
		String res = "";
		String url = "";
		
		TTransport transport = null;
		
		url = RpcConfig.getUrlBase() + "account-service.copa";
		try {
			transport = new THttpClient(url);
			transport.open();
			TProtocol protocol = new TCompactProtocol(transport);	
			AccountService.Client client = new AccountService.Client(protocol);
			CommArgs commArgs = new CommArgs();
			// AuthMode.NONE is used because these calls run without login credentials.
			commArgs.setAuthMode(AuthMode.NONE);
			client.validateVerifyCode(commArgs,"",mobileNum,verifyCode);
			System.out.println("success" );
		} catch (TTransportException e) {
			res = "网络连接失败";
			e.printStackTrace();
		}catch (AuthException e) {
			res = e.getMessage();
			e.printStackTrace();
		} catch (BizException e) {
			res = e.getMessage();
			e.printStackTrace();
		} catch (TException e) {
			res = e.getMessage();
			e.printStackTrace();
		} finally{
			if (transport != null) {
				transport.close();
			}
		}
		return res;
	}

	public ReturnMessage bindingMobile(Context ctx, String mobileNum){
		ReturnMessage res = new ReturnMessage(false, "");
		String url = "";
		
		TTransport transport = null;
		
		url = RpcConfig.getUrlBase() + "account-service.copa";

		// Without cached credentials, the method returns early with the re-login message and makes
		// no network call.
		CommArgs commArgs = UserManager.getInstance().getCommargs(ctx);
		if(commArgs == null){
			res.isSucceed = false;
			res.setMessage(ctx.getString(R.string.please_login_again));
			return res;
		}
		
		try {
			transport = new THttpClient(url);
			transport.open();
			TProtocol protocol = new TCompactProtocol(transport);	
			AccountService.Client client = new AccountService.Client(protocol);

			// On success the server's ReturnMessage replaces the local default. If an exception is
			// thrown, the default with isSucceed false is kept and only its message is set.
			res = client.bindMobilePhone(commArgs,commArgs.userId, mobileNum);
			System.out.println("success" );
			System.out.println(res);
		} catch (TTransportException e) {
			res.setMessage("网络连接失败");
			e.printStackTrace();
		}catch (AuthException e) {
			res.setMessage(e.getMessage());
			e.printStackTrace();
		} catch (BizException e) {
			res.setMessage(e.getMessage());
			e.printStackTrace();
		} catch (TException e) {
			res.setMessage(e.getMessage());
			e.printStackTrace();
		} finally{
			if (transport != null) {
				transport.close();
			}
		}
		// authentication failed: drop the cached credentials
		if(res.getMessage() != null && res.getMessage().contains("鉴权不通过")){
			UserManager.getInstance().setCommargs(null);
			res.setMessage("网络连接失败");
		}
		return res;
	}

}
