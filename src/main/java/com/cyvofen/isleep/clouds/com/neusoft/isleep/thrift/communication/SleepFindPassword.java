/*
 * Sends a verify code to a mobile number, validates it, and resets a password through the account
 * service over Thrift. Each method builds the service URL from RpcConfig, opens its own
 * THttpClient transport, wraps it in a compact protocol and sends CommArgs with no authentication.
 * The transport is closed in finally. No state is kept between calls, so the caller must call the
 * three methods in order. Each method returns an empty string on success, or an error message
 * otherwise.
 */
package com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication;

import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.AccountService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthMode;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.BizException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift.RpcConfig;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class SleepFindPassword {
	/**
	 * @param  mobileNum 
	 * @return "" = right, "else" = false
	 */
	public String getVerifyCode( String mobileNum ) {
		// Stays empty unless a catch block (or the length check in setNewPassword) replaces it, so
		// an empty result means the remote call returned normally.
		String errMsg = "";		
		String url = RpcConfig.getUrlBase() + "account-service.copa";
	    AccountService.Client client = null;
	    TTransport transport = null;
		try{
			// A new HTTP transport is opened for every call, so one request's failure cannot
			// affect the next.
			transport = new THttpClient(url);
			transport.open();
			TProtocol protocol = new TCompactProtocol(transport);
			client = new AccountService.Client(protocol);
			CommArgs comm = new CommArgs();
			comm.setAuthMode(AuthMode.NONE);
			
			client.sendVerifyCodeForPasswordBack(comm, "", mobileNum);
			System.out.println("success");
		}catch (TTransportException e) {
			errMsg = "网络连接失败";
			e.printStackTrace();
		} catch (AuthException e) {
			errMsg = e.getMessage();
			e.printStackTrace();
		} catch (BizException e) {
			errMsg = e.getMessage();
			e.printStackTrace();
		} catch (TException e) {
			errMsg = e.getMessage();
			e.printStackTrace();
		} finally {
			// The transport is null when the THttpClient constructor threw, so there is nothing to
			// close.
			if (transport != null) {
				transport.close();
			}
		}
		
		return errMsg;
	}
	
	/**
	 * @param verifyCode
	 * @param mobileNum
	 * @return "" = right, "else" = false
	 */
	public String checkVerifyCode(String verifyCode, String mobileNum) {
		String errMsg = "";		
		String url = RpcConfig.getUrlBase() + "account-service.copa";
	    AccountService.Client client = null;
	    TTransport transport = null;
		try{
			transport = new THttpClient(url);
			transport.open();
			TProtocol protocol = new TCompactProtocol(transport);
			client = new AccountService.Client(protocol);
			CommArgs comm = new CommArgs();
			comm.setAuthMode(AuthMode.NONE);
			
			// The mobile number goes before the code, the reverse of this method's own parameter
			// order.
			client.validateVerifyCode(comm, "", mobileNum, verifyCode);
			System.out.println("success");
		}catch (TTransportException e) {
			errMsg = "网络连接失败";
			e.printStackTrace();
		} catch (AuthException e) {
			errMsg = e.getMessage();
			e.printStackTrace();
		} catch (BizException e) {
			errMsg = e.getMessage();
			e.printStackTrace();
		} catch (TException e) {
			errMsg = e.getMessage();
			e.printStackTrace();
		} finally {
			if (transport != null) {
				transport.close();
			}
		}
		
		return errMsg;
	}
	
	/**
	 * @param mobileNum
	 * @param newPassword
	 * @return "" = right, "else" = false
	 */
	public String setNewPassword(String mobileNum, String newPassword) {
		String errMsg = "";		
		String url = RpcConfig.getUrlBase() + "account-service.copa";
	    AccountService.Client client = null;
	    TTransport transport = null;
		try{
			transport = new THttpClient(url);
			transport.open();
			TProtocol protocol = new TCompactProtocol(transport);
			client = new AccountService.Client(protocol);
			CommArgs comm = new CommArgs();
			comm.setAuthMode(AuthMode.NONE);
				
			// Only 11-character numbers reach the service. For example, "1380013800" (10
			// characters) skips the call and yields "wrong mobile number". A null mobileNum throws
			// NullPointerException here, which none of the catches handle.
			if(mobileNum.length() == 11){
				client.resetPassword(comm, mobileNum, newPassword);
			}else{
				System.out.println("wrong mobile number");
				errMsg = "wrong mobile number";
			}
			System.out.println("success");
		}catch (TTransportException e) {
			errMsg = "网络连接失败";
			e.printStackTrace();
		} catch (AuthException e) {
			errMsg = e.getMessage();
			e.printStackTrace();
		} catch (BizException e) {
			errMsg = e.getMessage();
			e.printStackTrace();
		} catch (TException e) {
			errMsg = e.getMessage();
			e.printStackTrace();
		} finally {
			if (transport != null) {
				transport.close();
			}
		}
		
		return errMsg;
	}

	
}
