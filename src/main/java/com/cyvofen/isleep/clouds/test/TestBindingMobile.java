/*
 * Drives SleepBindMobile's mobile binding steps by hand: requesting a verify code, checking a code
 * and binding the number; main runs only the request.
 */
package com.cyvofen.isleep.clouds.test;

import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepBindMobile;

public class TestBindingMobile {
	SleepBindMobile bindMobile = new SleepBindMobile();

	public static void main(String[] args) {
                TestBindingMobile test = new TestBindingMobile();
		test.testGetVerifyCode();
	}
	//获取验证码
	private void testGetVerifyCode() {
		String mobileNum = "13800000000";
		bindMobile.getVerifyCode(mobileNum);
	}
	//测试验证手机验证码
	private void testcheckVerifyCode() {
		String mobileNum = "13800000000";
		// The code is hard-coded, and checkVerifyCode takes it first and the mobile number second,
		// the reverse of the order the values are declared in.
		String verifyCode = "797714";
		bindMobile.checkVerifyCode(verifyCode,mobileNum);
	}
	
	//测试绑定手机
	private void testBindModbile() {
		String mobileNum = "13800000000";
		bindMobile.bindingMobile(null,mobileNum);
	}
}
