package com.cyvofen.isleep;

import org.junit.Test;

import java.lang.reflect.InvocationTargetException;

/**
 * Runs the first commit's cloud client programs (clouds/test, each a main) in the host against the
 * cloud stand-in, one after the other, and prints how each one ended. Run it with the README's
 * command; -Dmain=NAME runs only the program of that simple name.
 */
public class RunCloudMains extends AppHost {

	private static final String[] MAINS = {"TestAccount0402", "TestBinding0402", "TestBindingMobile", "TestSleepAdvice0402",
			"TestSleepAppVersion", "TestSleepFindPassword", "TestSleepThriftInfo", "TestUserInfo0402"};

	@Test
	public void runMains() throws Exception {
		for (String name : MAINS) {
			if (System.getProperty("main") != null && !name.equals(System.getProperty("main"))) {
				continue;
			}
			System.out.println("== " + name);
			try {
				Class.forName("com.cyvofen.isleep.clouds.test." + name).getMethod("main", String[].class)
						.invoke(null, (Object) new String[0]);
				System.out.println("== " + name + ": finished");
			} catch (InvocationTargetException e) {
				System.out.println("== " + name + ": stopped by " + e.getCause() + " at " + e.getCause().getStackTrace()[0]);
			}
		}
	}
}
