/*
 * Asks SleepApp for update information by passing the fixed client version "1.0.0" to
 * isleepAppUpdate.
 */
package com.cyvofen.isleep.clouds.test;

import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepApp;

public class TestSleepAppVersion {
	SleepApp sleepApp = new SleepApp();
	public static void main(String[] args) {
		TestSleepAppVersion test =  new TestSleepAppVersion();
		test.testAppVersionUpdate();

	}
	//测试获取升级信息
	private void testAppVersionUpdate() {
		String appVersion = "1.0.0";
		sleepApp.isleepAppUpdate(appVersion);
	}

}
