/*
 * Drives SleepUserInfo by hand: main changes the account name through updateUserAccount, and a
 * second helper fills an AccountInfo with sample profile values.
 */
package com.cyvofen.isleep.clouds.test;

import com.cyvofen.isleep.clouds.com.neusoft.isleep.model.AccountInfo;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepUserInfo;

public class TestUserInfo0402 {
	SleepUserInfo userInfo = new SleepUserInfo();
	public static void main(String[] args) {
		TestUserInfo0402 test = new TestUserInfo0402();
		test.testUpdateAccount();
	}

	/**
	 * AccountInfo takes every profile field as a String, including height, weight and birthday, so
	 * numbers and dates are written out in text form.
	 */
	private void testUpdateUserInfo() {
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.setUserId("M0000002014040300004");
		accountInfo.setEmail("testuser@mail.example");
		accountInfo.setMobileNum("13800000001");
		accountInfo.setUserName("测试名字3");
		accountInfo.setFigureUrl("http://203.0.113.10:8080/online/getFace.jpg?personPhrCode=M0000002014040200013&version=0");
		accountInfo.setBirthday("2014-01-01");
		accountInfo.setGender("female");
		accountInfo.setQq("111111111");
		accountInfo.setHeight("175.11");
		accountInfo.setWeight("211.11");
		accountInfo.setUserAccount("testuser04022");
		accountInfo.setUserPassword("123456");
	}
	//测试修改用户账号
	private void testUpdateAccount() {
		// The new account name is the same one the account and binding drivers use as their
		// userAccount.
		String newUserAccount = "testuser04025";
		userInfo.updateUserAccount(null, newUserAccount);
	}
}
