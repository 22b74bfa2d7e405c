/*
 * Sends one fixed suggestion text through SleepAdvice.sendAdvice, passing null as the first
 * argument.
 */
package com.cyvofen.isleep.clouds.test;

import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAdvice;

public class TestSleepAdvice0402 {
	SleepAdvice advice = new SleepAdvice();
	public static void main(String[] args) {
		TestSleepAdvice0402 test = new TestSleepAdvice0402();
		test.testSendAdvice();

	}
	private void testSendAdvice() {
		String suggest="对爱睡宝的建议";
		advice.sendAdvice(null, suggest);
		
	}

}
