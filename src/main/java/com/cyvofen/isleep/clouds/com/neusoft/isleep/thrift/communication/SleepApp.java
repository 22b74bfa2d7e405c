/*
 * Asks the app service whether a given app version is current, with a request that needs no
 * logged-in user. The CommArgs are assembled on every call from fixed terminal values, the device
 * model, the configured app id, the CN region with Chinese language, and AuthMode.NONE. A fresh
 * HTTP transport with the compact protocol is opened per call and closed in finally. On a caught
 * Thrift error the stack trace is printed and an empty VersionInfo is returned rather than null.
 */
package com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication;

import android.os.Build;

import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.app.AppService;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.app.VersionInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AppInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.AuthMode;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.BizException;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.CommArgs;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.DeviceType;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.I18nInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.Language;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.Region;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.TerminalInfo;
import com.cyvofen.isleep.clouds.test.com.cyvofen.channel.common.rpc.thrift.RpcConfig;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class SleepApp {

	/**
	 * versionname is the version sent for validation. String.valueOf turns a null argument into
	 * the text "null" instead of throwing.
	 */
	public VersionInfo isleepAppUpdate(String versionname){
		 String appid = RpcConfig.getAppid();
		String urlBase = RpcConfig.getUrlBase();
		String relativePath = "app-service.copa";
		String url = urlBase + relativePath;
		TerminalInfo terminalInfo = new TerminalInfo(
				DeviceType.ANDROID,
				"dummy_android_device_id",
				"4.0", 
				  Build.MODEL);
		AppInfo appInfo = new AppInfo(appid,
				String.valueOf(versionname));
		I18nInfo i18nInfo = new I18nInfo(Region.CN, Language.ZH_CN);
		CommArgs commArgs = new CommArgs(terminalInfo, appInfo,
				null, i18nInfo, AuthMode.NONE, null, false);
		System.out.println(commArgs);
		TTransport transport = null;
		// This default is what callers get when the call throws, so they always receive a non-null
		// object whose fields are unset.
		VersionInfo versionReturn = new VersionInfo();
		try {
			transport = new THttpClient(url);
			transport.open();
			TProtocol protocol = new TCompactProtocol(transport);
			AppService.Client soapApi = new AppService.Client(protocol);

			VersionInfo result = soapApi.validateVersion(commArgs);
			versionReturn = result; 
			System.out.println("success");
			System.out.println(result);
			SleepAppVersion isleepAppInfo = new SleepAppVersion();
			isleepAppInfo.setUpdateUrl(result.linkUrl);
			isleepAppInfo.setVersionNum(result.recommendedVersion);
			isleepAppInfo.setVersionStatus(result.currentStatus);
		} catch (TTransportException e) {

			e.printStackTrace();
		} catch (AuthException e) {

			e.printStackTrace();
		} catch (BizException e) {

			e.printStackTrace();
		} catch (TException e) {

			e.printStackTrace();
		} finally {
			// The transport is null if the THttpClient constructor threw, so this check avoids a
			// NullPointerException during cleanup.
			if (transport != null) {
				transport.close();
			}
		}
		return versionReturn;
	}
}
