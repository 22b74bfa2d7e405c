/*
 * Runs a manual check against SleepAccount: main logs in with the fixed account and password, then
 * logs out.
 */
package com.cyvofen.isleep.clouds.test;

import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.Gender;

public class TestAccount0402 {
	/**
	 * One SleepAccount instance is shared by every test method, so the logout in main goes through
	 * the same object the login used.
	 */
	private SleepAccount account = new SleepAccount();
	
	String userAccount="testuser04025";
	String password="123456";

	public static void main(String[] args) {
		TestAccount0402 test = new TestAccount0402();
		
		test.testLogin();
		
		test.testLogout();
		
	}	
	//测试用户注册
	private void testRegister() {
		account.registerAccount(userAccount, password, "测试名字1", Gender.MALE);
	}
	
	//测试用户登录
	private void testLogin() {
		account.accountLogin(null, userAccount, password);

	}
	//测试获取用户信息
	private void testGetUserInfo() {
		account.getUserInfo(null);

	}
	//测试修改密码
	private void testEditPassword() {
		String newPassword = "123456"; 
		account.editPassword(null, password, newPassword);
	}
	//测试用户退出登录
	private void testLogout() {
		account.accountLogout(null);
	}
}
