/*
 * Waits for a DownloadManager download to finish and then installs the downloaded APK. onCreate
 * registers a receiver for ACTION_DOWNLOAD_COMPLETE, onStart records which download id to wait
 * for, and onDestroy unregisters the receiver. An install can therefore only happen while the
 * service is running.
 */
package com.cyvofen.isleep.server;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.IBinder;

import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.Util;

import java.io.File;

public class VersionUpdateService extends Service {
	/**
	 * 广播对象
	 */
	private VersionUpdateBroadcastReceiver mVersionUpdateBroadcastReceiver;
	/**
	 * 下载id
	 */
	private long mDownloadID;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		// The null check stops a second registration, and onDestroy clears the field so that a new
		// instance registers again.
		if (mVersionUpdateBroadcastReceiver == null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			mVersionUpdateBroadcastReceiver = new VersionUpdateBroadcastReceiver();
			registerReceiver(mVersionUpdateBroadcastReceiver, intentFilter);
		}
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			// Each start replaces the id, so only the most recent download triggers an install. A
			// start intent without the extra sets the id to -1.
			mDownloadID = intent.getLongExtra("NEW_VERSION_DOWNLOAD_ID", -1);
		}
		super.onStart(intent, startId);
	}
	
	@Override
	public void onDestroy() {
		if (mVersionUpdateBroadcastReceiver != null) {
			unregisterReceiver(mVersionUpdateBroadcastReceiver);
			mVersionUpdateBroadcastReceiver = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 下载版本的广播器
	 */
	class VersionUpdateBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				Logger.d("VersionUpdateBroadcastReceiver", "VersionUpdateBroadcastReceiver" + " ============================== begin");
				long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				// Broadcasts for other downloads are ignored. The APK is read from the fixed path
				// ISleep/ISleep.apk under external storage, not from the finished download's own
				// entry.
				if (downId == mDownloadID) {
					// 安装软件
					String apkFilePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
							.append(File.separator).append("ISleep").append(File.separator).append("ISleep.apk")
							.toString();
					Util.installAPK(getApplicationContext(), apkFilePath);
				}
				Logger.d("VersionUpdateBroadcastReceiver", "VersionUpdateBroadcastReceiver" + " ================ end");
			}
		}
	}
}
