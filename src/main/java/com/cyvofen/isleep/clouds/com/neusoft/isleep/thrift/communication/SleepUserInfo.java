/*
 * Sends profile and account changes for the logged-in user to a remote user service over Thrift,
 * using HTTP transport and the compact protocol. Both methods follow one path: read the cached
 * session arguments from UserManager and return early without them, open a transport, make one
 * remote call, turn any thrown exception into the message of a failed ReturnMessage, and close the
 * transport. Afterwards, if the message carries the auth-failure marker text, the cached session
 * is cleared so later calls stop early.
 */
package com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication;

import android.content.Context;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.user.UserGender;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.user.UserInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.user.UserService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.BizException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.ReturnMessage;
import com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift.RpcConfig;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.provider.data.UserData;

import org.apache.commons.lang.StringUtils;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class SleepUserInfo {
	public ReturnMessage updateUserInfo(Context context, UserData data) {
		
		// Default failure result; a successful call replaces it whole, while a thrown exception
		// only overwrites its message.
		ReturnMessage returnMesg = new ReturnMessage(false, "更新失败");
		String uri = RpcConfig.getUrlBase()+"user-service.copa";
		TTransport transport = null;
		// Null means no cached session, so the method returns before any network work.
		CommArgs commargs = UserManager.getInstance().getCommargs(context);
		if(commargs==null) {
			returnMesg.isSucceed=false;
			returnMesg.setMessage(context.getString(R.string.please_login_again));
			return returnMesg;
		}
		UserInfo user = new UserInfo(); 
		user.setUserId(data.user_unique_id);
		user.setEmail(data.user_mail);
		user.setMobileNum(data.user_phone);
		user.setUserName(data.nick_name);
		// The user_age value is passed straight into the birthday field.
		user.setBirthday(data.user_age);
		user.setHeight(data.user_height);
		user.setWeight(data.user_weight);
		// "0" means male, any other non-empty value means female
		if(StringUtils.isNotEmpty(data.user_gender)){
			if(String.valueOf(0).equals(data.user_gender)){
				user.setGender(UserGender.MALE);
			}
			else{
				user.setGender(UserGender.FEMALE);
			}
		}
        
		try {
		    // The compact protocol must match what the server at this endpoint expects.
		    transport = new THttpClient(uri);
			transport.open();
			TProtocol protocol = new TCompactProtocol(transport);
		    UserService.Client client = new UserService.Client(protocol);
			// The server's reply decides isSucceed and the message from here on.
			returnMesg = client.setUserInfo(commargs, user);
			
			System.out.println(returnMesg);

		} catch (TTransportException e) {
			returnMesg.setMessage(e.getMessage());
			e.printStackTrace();
		} catch (AuthException e) {
			returnMesg.setMessage(e.getMessage());
			e.printStackTrace();
		} catch (BizException e) {
			returnMesg.setMessage(e.getMessage());
			e.printStackTrace();
		} catch (TException e) {
			returnMesg.setMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			returnMesg.setMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			// Closing in finally releases the connection on every outcome; the null check covers a
			// THttpClient constructor that throws before assignment.
			if (transport != null){
				transport.close();
			}
		}
		// authentication rejected: drop the cached session
		if(StringUtils.contains(returnMesg.getMessage(), "鉴权不通过")){
			UserManager.getInstance().setCommargs(null);
			returnMesg.setMessage("网络连接失败");
		}
		
		return returnMesg;
		
	}
	
	/**
	 * The account belongs to the userId held in the cached session, not to a caller-supplied id.
	 */
	public ReturnMessage updateUserAccount( Context context, String accountNumber) {
		
		String uri = RpcConfig.getUrlBase()+"user-service.copa";
		TTransport transport = null;
		ReturnMessage returnMesg = new ReturnMessage(false, "");
		CommArgs commargs = UserManager.getInstance().getCommargs(context);
		if(commargs==null) {
			returnMesg.isSucceed=false;
			returnMesg.setMessage(context.getString(R.string.please_login_again));
			return returnMesg;
		}
        
		try {
		    transport = new THttpClient(uri);
			transport.open();
			TProtocol protocol = new TCompactProtocol(transport);
		    UserService.Client client = new UserService.Client(protocol);
			// With no catch for plain Exception here, runtime exceptions propagate to the caller
			// after finally closes the transport.
			returnMesg = client.resetUserAccount(commargs, commargs.getUserId(), accountNumber);
			System.out.println(returnMesg);
			System.out.println("success");
		} catch (TTransportException e) {
			returnMesg.setMessage(e.getMessage());
			e.printStackTrace();
		} catch (AuthException e) {
			returnMesg.setMessage(e.getMessage());
			e.printStackTrace();
		} catch (BizException e) {
			returnMesg.setMessage(e.getMessage());
			e.printStackTrace();
		} catch (TException e) {
			returnMesg.setMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			if (transport != null){
				transport.close();
			}
		}
		// authentication rejected: drop the cached session
		if(StringUtils.contains(returnMesg.getMessage(), "鉴权不通过")){
			UserManager.getInstance().setCommargs(null);
			returnMesg.setMessage("网络连接失败");
		}
		
		return returnMesg;
	}
}
