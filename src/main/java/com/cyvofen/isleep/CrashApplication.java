/*
 * Sets up process-wide crash handling and watches for finished downloads so a completed package
 * file can be handed to the installer. onCreate installs the CrashHandler singleton with the
 * application context, gets the DownloadManager and registers the inner receiver for
 * download-complete broadcasts, and onTerminate unregisters it. The receiver reads mManager and
 * mEnqeue from the enclosing instance, so both must be in place before a broadcast is handled.
 */
package com.cyvofen.isleep;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

public class CrashApplication extends Application {

	private DownloadCompleteReceiver mDownloadReceiver;
	/**
	 * Download id the receiver queries for; only the row with this id is checked.
	 */
	private long mEnqeue;
	private DownloadManager mManager;

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler handler = CrashHandler.getInstance();
		handler.init(getApplicationContext());

		mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		mDownloadReceiver = new DownloadCompleteReceiver();
		registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	@Override
	public void onTerminate() {
		unregisterReceiver(mDownloadReceiver);
		super.onTerminate();
	}

	/** Opens the package installer once the download has finished successfully. */
	class DownloadCompleteReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(mEnqeue);
				Cursor cursor = mManager.query(query);
				int columnIndex;
				String uriString;
				Intent installIntent;
				// When no row matches that id, the install step is skipped, but the cursor is
				// still closed below.
				if (cursor.moveToFirst()) {
					columnIndex = cursor.getColumnIndex("status");
					if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
						uriString = cursor.getString(cursor.getColumnIndex("local_uri"));
						installIntent = new Intent("android.intent.action.VIEW");
						installIntent.setDataAndType(Uri.parse(uriString), "application/vnd.android.package-archive");
						installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(installIntent);
					}
				}
				cursor.close();
			}
		}
	}

}
