/*
 * Deletes what is inside the cache directory when the installed versionName differs from the one
 * stored under cache_version, then stores the new name.
 */
package com.cyvofen.isleep.common;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Empties the app's cache directory on the first start after an upgrade.
 */
public class ClearCacheUtil {

	private static final String TXT_CACHE_VERSION = "cache_version";

	public static void clearCacheForUpgrade(Context context) {
		String version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Without package info, nothing is cleared or stored.
			return;
		}
		if (version.equals(SettingsState.getValueByKey(context, TXT_CACHE_VERSION))) {
			return;
		}
		deleteContents(context.getCacheDir());
		SettingsState.setValueByKey(context, TXT_CACHE_VERSION, version);
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Children go first because a directory must be empty before it can be deleted;
			// listFiles gives null for a plain file, which ends the recursion.
			deleteContents(file);
			file.delete();
		}
	}
}
