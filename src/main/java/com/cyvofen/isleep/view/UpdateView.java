/*
 * Shows the installed version next to the latest one from a remote check, and lets the user
 * download the newer APK. Building the view inflates the layout and starts a background thread
 * that calls the update service. The result comes back through mVersionUpdateHandler, which fills
 * in the version text and enables the button only when a different version is offered. A click
 * queues the APK with the system DownloadManager and stores the download ID in the default shared
 * preferences. It then checks the status once and starts VersionUpdateService with the same ID to
 * follow progress.
 */
package com.cyvofen.isleep.view;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepApp;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.app.VersionInfo;
import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.server.VersionUpdateService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Field initializers, including mVersionUpdateHandler, run before any constructor body, so the
 * handler already exists when init() starts the version-check thread that posts to it.
 */
public class UpdateView extends LinearLayout {

	/**
	 * TAG
	 */
	private static final String TAG = UpdateView.class.getName();

	/**
	 * 消息常量:发现新版本
	 */
	private static final int HAS_VERSION_UPDATE = 0;

	/**
	 * 消息常量:没有版本更新
	 */
	private static final int NO_VERSION_UPDATE = 1;

	/**
	 * 消息常量登下载完成.
	 */
	private static final int DOWNLOAD_COMPLETE = 2;

	/**
	 * 消息常量:下载包大小
	 */
	public static final int MSG_DWPACKSIZE = 1;

	/**
	 * 消息常量:已下载大小
	 */
	public static final int MSG_DWSIZE = 2;

	/**
	 * LinearLayout对象
	 */
	private LinearLayout mCenterView;

	/**
	 * 当前版本号
	 */
	private TextView mCurrent;

	/**
	 * 最新版本号
	 */
	private TextView mNew;

	/**
	 * 是否有新版本下载.
	 */
	private boolean downloadStatus;

	/**
	 * 更新按钮
	 */
	private Button mUpdate;

	/**
	 * AP信息 下载地址
	 */
	private String apkUrl;

	/**
	 * 下载管理器
	 */
	private DownloadManager downloadManager;

	/**
	 * 下载ID
	 */
	private long mDownloadID;

	/**
	 * 共享参数管理对象
	 */
	private SharedPreferences prefs;

	/**
	 * 下载目录名称.
	 */
	public static final String DOWNLOAD_FOLDER_NAME = "ISleep";

	/**
	 * APK名称.
	 */
	public static final String DOWNLOAD_FILE_NAME = "ISleep.apk";

	public UpdateView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		this.downloadStatus = true;

		this.init();
	}

	public UpdateView(Context context, AttributeSet attrs) {

		super(context, attrs);

		this.downloadStatus = true;

		this.init();
	}

	public UpdateView(Context context) {

		super(context);

		this.downloadStatus = true;

		this.init();
	}

	private void init() {

		// The layout is inflated without a parent, so the XML layout parameters of its root are
		// not applied; addView below supplies fill-parent sizing instead.
		mCenterView = (LinearLayout) ((LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.update_view, null);

		mCurrent = (TextView) mCenterView
				.findViewById(R.id.current_version_code_id);
		mNew = (TextView) mCenterView.findViewById(R.id.new_version_code_id);
		mUpdate = (Button) mCenterView.findViewById(R.id.update_button_id);
		mUpdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				mUpdate.setEnabled(false);
				mUpdate.setText(getResources().getString(
						R.string.update_button_downloading));

				beginDownAPK(apkUrl);
			}
		});

		addView(mCenterView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		mCurrent.setText(getResources().getString(R.string.app_version));
		mNew.setText(getResources().getString(R.string.version_GETTING_txt));
		// Stays disabled until the handler receives a version result, so a click cannot start a
		// download before apkUrl has been set.
		mUpdate.setEnabled(false);

		// 启动线索去检查版本问题
		new Thread() {
			// Runs off the UI thread because the remote version call blocks; it touches no views
			// and reports only through the handler.
			public void run() {

				super.run();

				String currentVersion = getResources().getString(
						R.string.app_version);
				// Drops the first seven characters of the app_version string, so that resource
				// must be at least seven characters long; the rest is the version sent to the
				// server and compared with its answer.
				currentVersion = currentVersion.substring(7,
						currentVersion.length());

				// 调用版本更新
				SleepApp sleepApp = new SleepApp();
				VersionInfo versionInfo = sleepApp
						.isleepAppUpdate(currentVersion);

				// An update is offered when the reply and its status are present and the
				// recommended version differs from the current one by plain string comparison, so
				// any difference counts, not only a higher number.
				if (versionInfo != null
						&& versionInfo.currentStatus != null
						&& !currentVersion.equals(versionInfo
								.getRecommendedVersion())) {

					Message msg = new Message();
					msg.what = HAS_VERSION_UPDATE;
					msg.obj = versionInfo.getRecommendedVersion();

					// Written before the message is sent, so the URL is in place by the time the
					// handler enables the button.
					apkUrl = versionInfo.getLinkUrl();

					mVersionUpdateHandler.sendMessage(msg);
				} else {
					mVersionUpdateHandler.sendEmptyMessage(NO_VERSION_UPDATE);
				}
			}
		}.start();

		downloadManager = (DownloadManager) getContext().getSystemService(
				Context.DOWNLOAD_SERVICE);

		this.prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
	}

	public void destory() {

	}

	/**
	 * 中文转GB编码
	 * 
	 * @param chinaFileName
	 *            中文名字符串
	 * @return GB编码处理后字符串
	 */
	public String encodeGB(String chinaFileName) {

		String[] parts = chinaFileName.split("/");

		for (int i = 1; i < parts.length; i++) {
			try {
				parts[i] = URLEncoder.encode(parts[i], "GB2312");
			} catch (UnsupportedEncodingException e) {
				// A segment that cannot be encoded is appended unencoded.
				e.printStackTrace();
			}

			parts[0] = parts[0] + "/" + parts[i];
		}

		return parts[0].replaceAll("\\+", "%20");
	}

	/**
	 * 开始下载
	 * 
	 * @param apkUrl
	 *            下载URL
	 */
	public void beginDownAPK(String apkUrl) {

		Logger.d(TAG, "beginDownAPK =================== begin");

		// Removes every entry from the default shared preferences, including any earlier
		// downloadAPKId, before the new ID is stored.
		prefs.edit().clear().commit();

		Uri uri = Uri.parse(apkUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);

		// 设置下载类型
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
				| DownloadManager.Request.NETWORK_MOBILE);
		// 漫游条件下是否可以下载
		request.setAllowedOverRoaming(false);

		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The type comes from the file extension of the URL; an extension the map does not know
		// yields null.
		String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
				.getFileExtensionFromUrl(apkUrl));
		request.setMimeType(mimeString);

		// 通知栏显示下载状态
		request.setShowRunningNotification(true);

		// 设置文件下载状态可见.
		request.setVisibleInDownloadsUi(true);

		// 设置下载存储目录
		request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME,
				DOWNLOAD_FILE_NAME);

		// 设置下载状态描述.
		request.setTitle("iSleep.apk");
		request.setDescription("iSleep.apk download");
		// 加入下载队列
		mDownloadID = downloadManager.enqueue(request);

		// 创建共享参数,保存下载任务的ID.
		prefs.edit().putLong("downloadAPKId", mDownloadID).commit();

		// Reads the ID back from preferences, so it must follow the putLong above. It checks the
		// status once, right after enqueue, and shows a toast for the state it finds but does not
		// keep polling.
		queryDownloadStatus();

		// 启动新版本下载服务 VersionUpdateService，已获得下载进度状态
		Intent intent = new Intent(getContext(), VersionUpdateService.class);
		// The service receives the same ID the view stored, under this extra key.
		intent.putExtra("NEW_VERSION_DOWNLOAD_ID", mDownloadID);
		getContext().startService(intent);

		Logger.d(TAG, "beginDownAPK =================== end");
	}

	/**
	 * 更新界面消息通知
	 */
	Handler mVersionUpdateHandler = new Handler() {
		// Runs on the thread whose Looper was current when the view was built, normally the UI
		// thread, which is why the checking thread posts here instead of touching the views.
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {
			// 新版本
			case HAS_VERSION_UPDATE:
				// obj holds the recommended version string set by the checking thread.
				mNew.setText(msg.obj.toString());
				mUpdate.setEnabled(true);
				break;

			// 非新版本
			case NO_VERSION_UPDATE:
				mNew.setText(getResources().getString(
						R.string.version_checked_result_txt));
				mUpdate.setEnabled(false);
				break;

			// Restores the normal button label that the click handler replaced with the
			// downloading text.
			case DOWNLOAD_COMPLETE:
				mUpdate.setText(getResources().getString(
						R.string.update_button));
				mUpdate.setEnabled(true);

				break;
			default:
				break;
			}
		}
	};

	/**
	 * 监控下载进度状态.
	 */
	private void queryDownloadStatus() {

		Logger.d(TAG, "queryDownloadStatus ================ begin");

		DownloadManager.Query query = new DownloadManager.Query();
		// 0 is the fallback when no ID is stored, for example after the preferences were cleared.
		query.setFilterById(prefs.getLong("downloadAPKId", 0));
		Cursor c = downloadManager.query(query);
		// If the query matches no row, the cursor is empty and no toast is shown.
		if (c.moveToFirst()) {

			int status = c.getInt(c
					.getColumnIndex(DownloadManager.COLUMN_STATUS));

			switch (status) {
			case DownloadManager.STATUS_PAUSED:
				Log.v(TAG, "STATUS_PAUSED");

				Toast.makeText(getContext(), "下载被中止，请重新启动下载。。。",
						Toast.LENGTH_SHORT).show();

				break;

			case DownloadManager.STATUS_PENDING:
				Log.v(TAG, "STATUS_PENDING");

				break;
			case DownloadManager.STATUS_RUNNING:
				Log.v(TAG, "STATUS_RUNNING");

				Toast.makeText(getContext(), "下载中，请稍候", Toast.LENGTH_SHORT).show();
				break;

			case DownloadManager.STATUS_SUCCESSFUL:
				Toast.makeText(getContext(), "下载完成，稍候进行安装。。。",
						Toast.LENGTH_SHORT).show();

				// The final states drop the download entry and clear the stored ID, so a later
				// query no longer finds it.
				downloadManager.remove(prefs.getLong("downloadAPKId", 0));
				prefs.edit().clear().commit();

				break;
			case DownloadManager.STATUS_FAILED:
				Log.v(TAG, "STATUS_FAILED");
				Toast.makeText(getContext(), "下载失败，重新下载。。。",
						Toast.LENGTH_SHORT).show();
				downloadManager.remove(prefs.getLong("downloadAPKId", 0));
				prefs.edit().clear().commit();

				break;
			}
		}

		c.close();

		Logger.d(TAG, "queryDownloadStatus ================ end");
	}
}
