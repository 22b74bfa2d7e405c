package com.cyvofen.isleep.common;

import android.util.Log;

/**
 * The app's logcat helper: each call joins its message parts into one line under the given tag.
 */
public class Logger {

	public static void d(String tag, Object... msg) {
		Log.d(tag, join(msg));
	}

	public static void e(String tag, Object... msg) {
		Log.e(tag, join(msg));
	}

	public static void v(String tag, Object... msg) {
		Log.v(tag, join(msg));
	}

	private static String join(Object... msg) {
		StringBuilder sb = new StringBuilder();
		for (Object part : msg) {
			sb.append(part);
		}
		return sb.toString();
	}
}
