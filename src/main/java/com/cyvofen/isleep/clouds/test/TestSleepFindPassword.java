/*
 * Drives the SleepFindPassword steps by hand: request a verify code for a number, check a code,
 * and set a new password; main runs only the final reset step.
 */
package com.cyvofen.isleep.clouds.test;

import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepFindPassword;

public class TestSleepFindPassword {
	SleepFindPassword findPassword = new SleepFindPassword();

	public static void main(String[] args) {
		TestSleepFindPassword test = new TestSleepFindPassword();
		test.testSetNewPassword();

	}
	//获取验证码
	private void testGetVerifyCode() {
		String mobileNum = "13800000000";
		findPassword.getVerifyCode(mobileNum);
	}
	//测试校验验证码
	private void testCheckVerifyCode() {
		String mobileNum = "13800000000";
		String verifyCode = "389199";
		findPassword.checkVerifyCode(verifyCode,mobileNum);
	}
	//测试重置密码
	private void testSetNewPassword() {
		String mobileNum = "13800000000";
		String newPassword = "123456";
		// The reset call takes only the mobile number and the new password; no verify code is
		// passed with it.
		findPassword.setNewPassword(mobileNum,newPassword);
	}
}
