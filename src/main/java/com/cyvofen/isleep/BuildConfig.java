package com.cyvofen.isleep;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
