/*
 * Sends a user's feedback text to the advice service over Thrift and turns every outcome into a
 * ReturnMessage. The caller's CommArgs from UserManager are used both for the call and as the
 * source of the user id. Without them no request is made and a re-login message is returned. Each
 * call opens its own HTTP transport with the compact protocol and closes it in finally, so calls
 * share no connection state.
 */
package com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication;

import android.content.Context;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.advice.Advice;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.advice.AdviceService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthException;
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

public class SleepAdvice {

	/**
	 * On success the server's ReturnMessage is returned as is. On any caught exception the method
	 * returns the locally built message, carrying either the exception text or the fixed
	 * network-failure text.
	 */
	public  ReturnMessage sendAdvice(Context con,String suggest){
		ReturnMessage returnMessage = new ReturnMessage();
		CommArgs ca = UserManager.getInstance().getCommargs(con);
		if (ca != null) {
			TTransport transport=null;
			try {
				String urlBase = RpcConfig.getUrlBase();
				String relativePath = "advice-service.copa";
				String url = urlBase + relativePath;

				transport = new THttpClient(url);
				transport.open();
				TProtocol protocol = new TCompactProtocol(transport);
				AdviceService.Client advice = new AdviceService.Client(protocol);
				Advice advice1 = new Advice();
				advice1.userId = ca.userId;
				advice1.msg = suggest;
				// Every advice sent by this method carries the same fixed type code.
				advice1.type = "6";
				ReturnMessage result = advice.addAdvice(ca, advice1);
				// This replaces the local message object, so later checks read the server's
				// message text.
				returnMessage = result;
				System.out.println("success");
				System.out.println(result);
			} catch (TTransportException e) {
				returnMessage.setMessage("网络连接失败");
				e.printStackTrace();
			} catch (AuthException e) {
				returnMessage.setMessage(e.getMessage());
				e.printStackTrace();
			} catch (BizException e) {
				returnMessage.setMessage(e.getMessage());
				e.printStackTrace();
			} catch (TException e) {
				returnMessage.setMessage(e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				returnMessage.setMessage(e.getMessage());
				e.printStackTrace();
			} finally {
				// The transport stays null if THttpClient construction threw, and this check
				// avoids calling close on null.
				if (transport != null) {
					transport.close();
				}
				
			}
			// Authentication failure: drop the stored credentials
			if (returnMessage.getMessage() != null && returnMessage.getMessage().contains("鉴权不通过")) {
				// Clearing the stored CommArgs makes the next call take the else branch and ask
				// for a new login. The caller sees the generic network-failure text instead of the
				// server's authentication text.
				UserManager.getInstance().setCommargs(null);
				returnMessage.setMessage("网络连接失败");
			}
		} else {

			// Only this branch calls setIsSucceed; the exception branches set just the message.
			returnMessage.setIsSucceed(false);
			returnMessage.setMessage(con.getString(R.string.please_login_again));
		}
		return returnMessage;
	}

}
