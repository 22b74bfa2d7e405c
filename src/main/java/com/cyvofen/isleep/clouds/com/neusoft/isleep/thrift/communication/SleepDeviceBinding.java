/*
 * Calls a remote Thrift device-binding service over HTTP to list, bind and unbind devices for the
 * logged-in user. Each method reads the user's CommArgs from UserManager and returns early with a
 * login prompt when there are none. Otherwise it opens a compact-protocol THttpClient against one
 * shared endpoint, makes a single call, and closes the transport in finally. Failures are folded
 * into the returned ReturnMessage's message. A message that contains the auth-failure text clears
 * the stored CommArgs.
 */
package com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication;

import android.content.Context;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.BizException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.ReturnMessage;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.device.DeviceBoundInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.device.DeviceBoundService;
import com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift.RpcConfig;
import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.UserManager;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Holds no fields; each call builds and discards its own transport and client.
 */
public class SleepDeviceBinding {
	

	/**
	 * Queries the server for the user's bound devices. x starts as the ReturnMessage(false, "")
	 * placeholder and is replaced only when the RPC returns, so a thrown error leaves the caller
	 * with that placeholder plus whatever message a handler sets.
	 */
	public ReturnMessage searchDeviceBound(final Context context) {
		TTransport tf = null;
		ReturnMessage x = new ReturnMessage(false,"");
		
		CommArgs arg = UserManager.getInstance().getCommargs(context);
		if (arg == null) {
			x.isSucceed = false;
			x.setMessage(context.getString(R.string.please_login_again));
			return x;
		}
		try {
			// All three methods append the same service path to the RpcConfig base URL, so an
			// endpoint change must be made in each of them.
			String url = RpcConfig.getUrlBase()	+ "deviceBound-service.copa";
			tf = new THttpClient(url);
			// The transport is opened before the protocol and client wrap it; the client reads and
			// writes only through this transport.
			tf.open();
			TProtocol protocol = new TCompactProtocol(tf);
			DeviceBoundService.Client client = new DeviceBoundService.Client(
					protocol);
			 x = client.searchDeviceBound(arg);
			System.out.println("success");
			System.out.println(x);

		} catch (TTransportException e) {
			// TTransportException extends TException, so this handler must stay above the
			// TException one. It covers failures from both the THttpClient constructor and open(),
			// and replaces their text with the fixed network-failure message.
			x.setMessage("网络连接失败");
			e.printStackTrace();
		} catch (AuthException x1) {
			x.setMessage(x1.getMessage());
			x1.printStackTrace();
		} catch (BizException x2) {
			x.setMessage(x2.getMessage());
			x2.printStackTrace();
		} catch (TException x3) {
			x.setMessage(x3.getMessage());
			x3.printStackTrace();
		} catch (Exception e) {
			// Unlike the other two methods, an unexpected exception here leaves the message as the
			// placeholder's empty text.
			e.printStackTrace();
		} finally {
			// tf is still null when the THttpClient constructor threw, and close is skipped in
			// that case.
			if (tf != null) {
				tf.close();
			}
		}
		// 鉴权失败：清除本地凭据
		if (x.getMessage() != null && x.getMessage().contains("鉴权不通过")) {
			UserManager.getInstance().setCommargs(null);
			// The auth-failure text is replaced by the network-failure message, so callers cannot
			// tell the two cases apart from the message alone.
			x.setMessage("网络连接失败");
		}
		return x;
	}
	
	/**
	 * 绑定设备
	 */
	public ReturnMessage bindingDevice(final Context context,
			String deviceType, String deviceId) {
		// Logs the device id at error level before any check, including when the user is not
		// logged in.
		Logger.e("bindingDevice", deviceId);
		TTransport tf = null;
		// Starts from the no-arg ReturnMessage, so a caller sees that constructor's initial fields
		// after a thrown error, not the (false, "") used in searchDeviceBound.
		ReturnMessage x = new ReturnMessage();
		
		CommArgs arg = UserManager.getInstance().getCommargs(context);
		if (arg==null) {
			x.isSucceed=false;
			x.setMessage(context.getString(R.string.please_login_again));
		    return x;
		}
		try {
			String url = RpcConfig.getUrlBase() + "deviceBound-service.copa";
			tf = new THttpClient(url);
			tf.open();
			TProtocol protocol = new TCompactProtocol(tf);
			DeviceBoundService.Client client = new DeviceBoundService.Client(
					protocol);
			DeviceBoundInfo deviceb = new DeviceBoundInfo();
			deviceb.userId = arg.userId;
			// The server receives id and type as one concatenated string with no separator. For
			// example, deviceId "A1" with deviceType "02" sends "A102".
			deviceb.deviceId = deviceId + deviceType;
			x = client.bindDevice(arg, deviceb);
			System.out.println("success");
			System.out.println(x);

		} catch (TTransportException e) {
			x.setMessage("网络连接失败");
			e.printStackTrace();
		} catch (AuthException x1) {
			x.setMessage(x1.getMessage());
			x1.printStackTrace();
		} catch (BizException x2) {
			x.setMessage(x2.getMessage());
			x2.printStackTrace();
		} catch (TException x3) {
			x.setMessage(x3.getMessage());
			x3.printStackTrace();
		} catch (Exception e) {
			// Generic failures copy the exception's own message, which may be null.
			x.setMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			if (tf != null) {
				tf.close();
			}
		}
		// 鉴权失败：清除本地凭据
		if (x.getMessage() != null && x.getMessage().contains("鉴权不通过")) {
			UserManager.getInstance().setCommargs(null);
			x.setMessage("网络连接失败");
 		}
		return x;
	}
	
	
	/**
	 * 解绑设备
	 */
	public ReturnMessage unbindingDevice(final Context context, String deviceId) {
		TTransport tf = null;
		ReturnMessage x = new ReturnMessage();
		CommArgs arg = UserManager.getInstance().getCommargs(context);
		if (arg==null) {
			x.isSucceed=false;
			x.setMessage(context.getString(R.string.please_login_again));
		    return x;
		}
	
		try {
			String url = RpcConfig.getUrlBase() + "deviceBound-service.copa";
			tf = new THttpClient(url);
			tf.open();
			TProtocol protocol = new TCompactProtocol(tf);
			DeviceBoundService.Client client = new DeviceBoundService.Client(
					protocol);
			DeviceBoundInfo deviceb = new DeviceBoundInfo();
			deviceb.userId = arg.userId;
			// The fixed "000" suffix fills the place where bindingDevice appends the device type.
			// Unbinding deviceId "A1" therefore sends "A1000".
			deviceb.deviceId = deviceId + "000";
			x = client.unbindDevice(arg, deviceb);
			System.out.println("success");
			System.out.println(x);

		} catch (TTransportException e) {
			x.setMessage("网络连接失败");
			e.printStackTrace();
		} catch (AuthException x1) {
			x.setMessage(x1.getMessage());
			x1.printStackTrace();
		} catch (BizException x2) {
			x.setMessage(x2.getMessage());
			x2.printStackTrace();
		} catch (TException x3) {
			x.setMessage(x3.getMessage());
			x3.printStackTrace();
		} catch (Exception e) {
			x.setMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			if (tf != null) {
				tf.close();
			}
		}
		// 鉴权失败：清除本地凭据
		if (x.getMessage() != null && x.getMessage().contains("鉴权不通过")) {
			UserManager.getInstance().setCommargs(null);
			x.setMessage("网络连接失败");
 		}

		return x;
	}

}
