/*
 * Runs manual checks against SleepDeviceBinding with a fixed device number and id; main runs only
 * the unbinding call.
 */
package com.cyvofen.isleep.clouds.test;

import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepDeviceBinding;

public class TestBinding0402 {
	SleepDeviceBinding deviceBind = new	SleepDeviceBinding();	
	String userAccount="testuser04025";
	String password="123456";

	public static void main(String[] args) {
		TestBinding0402 test = new TestBinding0402();
		
		test.testUndbinding();

	}
	//测试查找已经绑定的设备
	private void testSearchBinding() {
		deviceBind.searchDeviceBound(null);
	}
	//测试绑定设备
	private void testBindingDevice() {
		String deviceNo = "000";
		String deviceId = "3A8F2NPE700U";
		deviceBind.bindingDevice(null, deviceNo, deviceId);
		
	}
	private void testUndbinding() {
		String deviceNo = "000";
		// Unbinding sends a single value with the device number appended to the id, whereas
		// testBindingDevice passes the number and the id as two separate arguments.
		String deviceId = "3A8F2NPE700U"+deviceNo;
		deviceBind.unbindingDevice(null, deviceId);
	}

}
