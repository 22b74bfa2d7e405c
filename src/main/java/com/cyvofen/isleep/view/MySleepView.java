/*
 * Builds the main sleep-summary screen as a vertical layout: a title bar, then a pager whose
 * single page holds a score gauge, page dots and an inner pager of seven chart pages (sleep-stage
 * pie, sleep curve, temperature and humidity gauges, heart and breathing, five-axis radar,
 * knowledge tips, seven-day score trend). loadData reads the current user's records and a model
 * record, picks the record at mCurrentIndexOfData (or the model record when none is selected) and
 * feeds it to each init* page builder; the previous and next arrows move that index and rebuild
 * through setVeiwData. Worker threads check for an app update and fetch another user's records
 * from the server, then post results to Handlers bound to the thread that built the view. The host
 * calls loadData to fill the pages, onResume and finish in pairs to register and unregister the
 * Bluetooth status receiver, and clear to stop the score animation.
 */
package com.cyvofen.isleep.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.activity.ItemDetailActivity;
import com.cyvofen.isleep.activity.KnowledgeDetailActivity;
import com.cyvofen.isleep.activity.LoginActivity;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepApp;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepThriftInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.app.VersionInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.app.VersionStatus;
import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.PopupListAdapter;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.TimeUtils;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.common.ViewPagerAdapter;
import com.cyvofen.isleep.provider.access.AttentionTableAccess;
import com.cyvofen.isleep.provider.access.KnowledgeAccess;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.AttentionData;
import com.cyvofen.isleep.provider.data.KnowledgeData;
import com.cyvofen.isleep.provider.data.ModelData;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.provider.data.UserData;
import com.cyvofen.isleep.server.VersionUpdateService;
import com.cyvofen.isleep.view.androidcharts.BatteryPowerEntity;
import com.cyvofen.isleep.view.androidcharts.SleepChartView;
import com.cyvofen.isleep.view.androidcharts.SleepHabitEntity;
import com.cyvofen.isleep.view.androidcharts.TitleValueColorEntity;
import com.cyvofen.isleep.view.androidcharts.TitleValueEntity;
import com.cyvofen.isleep.view.entity.GridChart;
import com.cyvofen.isleep.view.entity.PieChart;
import com.cyvofen.isleep.view.entity.SpiderWebChart;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.commons.lang.StringUtils;

/**
 * The title buttons, the title text and the version notice all route to the onClick switch below
 * by view id. The context must be an Activity, because initSleepChartView and addToParentArea cast
 * it to read the display metrics.
 */
public class MySleepView extends LinearLayout implements OnClickListener {

	private final static String TAG = "MySleepView";
	/**
	 * Date-only pattern used for the per-day query bounds in getGridChartScores and for the record
	 * date label built by getSleepDate.
	 */
	public static final String formatYYMMDD = "yyyy-MM-dd";

	/**
	 * Equals the index of the last dataCommonSense entry, the fallback category; initKnowledge
	 * requests that category with the literal 5.
	 */
	private final static int COMMON_INDEX = 5;

	private static final int DOWNLOAD_COMPLETE = 3;
	// 没有版本更新
	private static final int NO_VERSION_UPDATE = 1;
	/**
	 * HAS_VERSION_UPDATE, NO_VERSION_UPDATE and DOWNLOAD_NEW_VERSION are the what codes
	 * checkVersionUp posts to mVersionUpdateHandler.
	 */
	private static final int HAS_VERSION_UPDATE = 0;
	// 有新版本提示弹框
	private static final int DOWNLOAD_NEW_VERSION = 2;

	private static final int CHANGE_TO_SELF = 5;

	/**
	 * Codes for mSwitchHandler; they reuse the values 0 to 5 of the version codes, but the two
	 * sets never collide because each goes to its own Handler.
	 */
	private static final int GET_FOCUS_DATA = 0;
	private static final int GET_FOCUS_DATA_SUCCESS = 1;
	private static final int GET_FOCUS_DATA_FAIL = 2;
	private static final int FOCUS_NO_DATA = 3;

	private static final int DISMISS_DIALOG = 4;

	/**
	 * beginDownAPK saves the package as ISleep/ISleep.apk under the external public storage
	 * directory.
	 */
	public static final String DOWNLOAD_FILE_NAME = "ISleep.apk";
	public static final String DOWNLOAD_FOLDER_NAME = "ISleep";

	/**
	 * DownloadManager ID of the latest enqueued download; the same value is saved in prefs under
	 * "downloadAPKId", which is where queryDownloadStatus reads it from.
	 */
	private long mDownloadID;

	private DownloadManager downloadManager;
	private SharedPreferences prefs;

	/**
	 * The seven inner pager pages in display order; its size fixes how many dots initdots wires up
	 * and bounds the checks in setCurrentDot and setCurrentView.
	 */
	private List<View> listViews;
	private LinearLayout mCenterView;
	private LinearLayout mHBChartView;
	private LinearLayout mEnvironment;
	private FrameLayout mSpiderLayout;
	private LinearLayout mKnowledge;
	private LinearLayout mSevenDaysTrend;
	private LinearLayout mSleepChartLayout;
	private ViewPager mMySleepViewPager;

	private BatteryPowerView mBatteryView;
	private PieChart piechart;
	private GridChart mGridchart;

	private TextView mTitleTextView;
	protected TextView mTextView;
	private SleepChartView mChartView;

	private RelativeLayout mTitleView;

	/**
	 * One dot per page; the disabled dot marks the selected page, and mCurrentIndex holds its
	 * position.
	 */
	private ImageView[] dots;
	private int mCurrentIndex;
	private PopupWindow mPopupWindow;
	private ListView mPopupListView;
	private PopupListAdapter mPopupAdapter;

	private IPortalViewCallback mCallback;
	/**
	 * Rebuilt on every popup open; when a user is logged in, entry 0 is that user, the entry
	 * PopupClickListener treats as "switch back to self".
	 */
	private ArrayList<AttentionData> mAttentionData;
	private ArrayList<SleepData> mDateList;
	/**
	 * Filled by loadData in the same order as mDateList: endTimeList holds each record's
	 * test_time, startTimeList its start_time, so one index addresses all three lists.
	 */
	private ArrayList<String> endTimeList;
	private ArrayList<String> startTimeList;

	private SpiderWebChart mSpiderWebChart;

	/**
	 * Category names matched against KnowledgeData.common_sense; indexes 0 to 4 pair with the five
	 * radar deviations in initKnowledge, and index 5 is the fallback category.
	 */
	private String[] dataCommonSense = {"实睡时间短", "睡眠环境", "体动多", "深度睡眠少",
			"入睡难", "通用"};

	private View mPieChartView;

	/**
	 * Set by getGridChartTilteY to 100 and 50 and read by getGridChartScores to scale daily
	 * scores, so the title builder must run before the score builder.
	 */
	private int mMaxScores;
	private int mMimScores;

	private BlueToothBroadcastReceiver1 mReceiver1;

	/**
	 * One tip per inner page, indexed by page position in onPageSelected, so it needs at least as
	 * many entries as listViews; the last two pages show an empty tip.
	 */
	private String[] centerViewTips = {"睡眠小贴士：散散步有助于睡眠！",
			"睡眠小贴士：屋里放个加湿器吧！", "睡眠小贴士：睡前喝杯牛奶吧！", "睡眠小贴士：早点睡哦！",
			"睡眠小贴士：睡眠质量还不错！", "", ""};
	/**
	 * Field initializers run after the super constructor, so getResources() already has a context
	 * here; this array is indexed by page position like centerViewTips.
	 */
	private String[] centerViewTitles = getResources().getStringArray(
			R.array.center_view_title);

	/**
	 * Knowledge deviations shown last; initKnowledge compares new deviations with these and leaves
	 * the tip list untouched when all five match.
	 */
	private int[] mValues;
	/**
	 * Sample record from UserManager, used by every page whenever no real record is selected.
	 */
	private ModelData mModelData = null;
	/**
	 * Index into mDateList of the record on display; -1 until loadData finds a record. Every
	 * reader also checks it against mDateList.size() and falls back to mModelData when it is out
	 * of range.
	 */
	private int mCurrentIndexOfData = -1;

	/**
	 * Text placed on the clipboard by the button on the knowledge page.
	 */
	private String weixinId = "smartwearable";

	public MySleepView(Context context) {
		super(context);
		init();
	}

	/**
	 * Used by layout inflation; both constructors run the same init.
	 */
	public MySleepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Builds the static view tree only; no data is shown until loadData runs.
	 */
	private void init() {
		Context context = getContext();
		setOrientation(LinearLayout.VERTICAL);

		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 加入标题视图
		mTitleView = (RelativeLayout) inflate.inflate(R.layout.title_bar, null);
		// Added first so the title bar sits above the pager in this vertical layout.
		addView(mTitleView);

		// Outer pager holding the single page mCenterView and filling the remaining height.
		ViewPager parent = new ViewPager(context);
		LinearLayout.LayoutParams viewPagerparams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(parent, viewPagerparams);

		// 加入中间内容视图
		mCenterView = (LinearLayout) inflate.inflate(R.layout.my_sleep_view,
				null);
		// Local list for the outer pager, separate from the listViews field that initCenterView
		// fills with the seven inner pages.
		List<View> listViews = new ArrayList<View>();
		listViews.add(mCenterView);
		parent.setAdapter(new ViewPagerAdapter(listViews, false));
		// initdots must come after initCenterView, because it sizes the dot array from listViews.
		initTitle();
		initCenterView();
		initdots();

		mBatteryView = (BatteryPowerView) mCenterView
				.findViewById(R.id.battery_power_view);
		downloadManager = (DownloadManager) getContext().getSystemService(
				Context.DOWNLOAD_SERVICE);

		// Default preferences store the download ID; beginDownAPK and queryDownloadStatus clear
		// this whole file, not just that key.
		prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
	}

	//这里用来供外部调用销毁数据，空函数无用处
	public void destory() {
	}

	
	/**
	 * Runs the update request on a new thread so the network call stays off the UI thread; every
	 * outcome is posted to mVersionUpdateHandler, which touches the views.
	 */
	public void checkVersionUp() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				String appVersion = getResources().getString(R.string.app_version);
				// Keeps everything from the eighth character onward; the remainder is both sent to
				// the server and compared with the recommended version. A resource string of 12
				// characters leaves its last 5.
				appVersion = appVersion.substring(7,appVersion.length());
				SleepApp sleepApp= new SleepApp();
				VersionInfo versionInfo = sleepApp.isleepAppUpdate(appVersion);
				// No reply, no recommended version or an equal version hides the notice; an
				// INCOMPATIBLE status forces a download of the link URL; any other status shows
				// the recommended version.
				if (versionInfo != null
						&& versionInfo.getRecommendedVersion() != null
						&& !appVersion
								.equals(versionInfo.getRecommendedVersion())) {
					if (VersionStatus.INCOMPATIBLE.equals(versionInfo
							.getCurrentStatus())) {
						Message msg = new Message();
						msg.obj = versionInfo.getLinkUrl();
						msg.what = DOWNLOAD_NEW_VERSION;
						mVersionUpdateHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = HAS_VERSION_UPDATE;
						msg.obj = versionInfo.getRecommendedVersion();
						mVersionUpdateHandler.sendMessage(msg);
					}
				} else {
					mVersionUpdateHandler.sendEmptyMessage(NO_VERSION_UPDATE);
				}
			}
		}.start();
	}
	
	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs the
	 * view, and its handleMessage can update views.
	 */
	Handler mVersionUpdateHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Forced update: the notice is shown and a dialog with only a confirm button explains
			// the new version must be installed.
			case DOWNLOAD_NEW_VERSION:
				mCenterView.findViewById(R.id.versoin_text).setVisibility(
						View.VISIBLE);
				final String url = msg.obj.toString();
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						getContext());
				dialog.setTitle("版本升级");
				dialog.setMessage("请下载并安装新版本应用后才可以使用！");
				dialog.setPositiveButton(
						getResources().getString(R.string.ensure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
									
								// Confirming first sends the user to the home screen, then
								// enqueues the download, so the app leaves the foreground while
								// the file downloads.
								Intent intent = new Intent(
										Intent.ACTION_MAIN);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.addCategory(Intent.CATEGORY_HOME);
								getContext().startActivity(intent);
			
								beginDownAPK(url);
							}
						});
				dialog.create().show();
				break;
			case NO_VERSION_UPDATE:
				mCenterView.findViewById(R.id.versoin_text).setVisibility(
						View.GONE);
				break;
			// Optional update: the "$" placeholder in the resource text is replaced by the version
			// in bold and underline, so "2.1" becomes "<b><u> 2.1 </u></b>" before Html.fromHtml
			// renders it.
			case HAS_VERSION_UPDATE:
				mCenterView.findViewById(R.id.versoin_text).setVisibility(
						View.VISIBLE);
				mCenterView.findViewById(R.id.versoin_text).setVisibility(
						View.VISIBLE);
				String text = getResources().getString(
						R.string.version_update_txt);
				String temp = "<b><u> " + msg.obj.toString() + " </u></b>";
				text = text.replace("$", temp);

				((TextView) mCenterView.findViewById(R.id.versoin_text))
						.setText(Html.fromHtml(text));
				break;
			}
		};
	};
	
	/**
	 * Queues the APK with DownloadManager, saves its ID in prefs, takes one status snapshot and
	 * hands the ID to VersionUpdateService under NEW_VERSION_DOWNLOAD_ID.
	 */
	public void beginDownAPK(String apkUrl) {
		Logger.d(TAG, "beginDownAPK =================== begin");
		// Wipes every key in the default preferences before the new ID is stored, so older
		// download IDs and any other values there are gone.
		prefs.edit().clear().commit();
		Uri resource = Uri.parse(apkUrl);
		DownloadManager.Request request = new DownloadManager.Request(resource);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
				| DownloadManager.Request.NETWORK_MOBILE);
		// Allowed over Wi-Fi or mobile data but not while roaming; the download system
		// notification stays visible during the transfer.
		request.setAllowedOverRoaming(false);
		// 设置文件类型
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The MIME type comes from the URL's file extension, so a URL ending in ".apk" gives the
		// extension apk and its registered type.
		String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
				.getFileExtensionFromUrl(apkUrl));
		request.setMimeType(mimeString);
		// 在通知栏中显示
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME,
				DOWNLOAD_FILE_NAME);
		request.setTitle("iSleep.apk");
		request.setDescription("iSleep.apk download");
		// 将下载请求加入下载队列
		mDownloadID = downloadManager.enqueue(request);
		// 保存下载队列ID    
		prefs.edit().putLong("downloadAPKId", mDownloadID).commit();
		// 查询下载进度                                
		queryDownloadStatus();
		// The service receives the same ID that was stored in prefs.
		Intent versionUpdateIntent = new Intent(this.getContext(),
				VersionUpdateService.class);
		versionUpdateIntent.putExtra("NEW_VERSION_DOWNLOAD_ID",
				mDownloadID);
		this.getContext().startService(versionUpdateIntent);
		Logger.d(TAG, "beginDownAPK =================== end");
	}
	
	/**
	 * Takes a single snapshot of the saved download and reacts with a toast; it does not poll, and
	 * since beginDownAPK calls it right after enqueue the status is usually pending or running.
	 */
	private void queryDownloadStatus() {
		Logger.d(TAG, "queryDownloadStatus ================ begin");
		DownloadManager.Query query = new DownloadManager.Query();

		// 通过下载的id查找
		query.setFilterById(prefs.getLong("downloadAPKId", 0));
		// An empty cursor, for example when the saved ID is the default 0, skips the switch; the
		// cursor is closed either way.
		Cursor c = downloadManager.query(query);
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
				Toast.makeText(getContext(), "下载中，请稍候",
						Toast.LENGTH_SHORT).show();
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				// 完成
				Toast.makeText(getContext(), "下载完成，稍候进行安装。。。",
						Toast.LENGTH_SHORT).show();
				// Success and failure both remove the entry from DownloadManager and clear prefs,
				// so a later query with the default ID 0 finds no row.
				downloadManager.remove(prefs.getLong(
						"downloadAPKId", 0));
				prefs.edit().clear().commit();
				break;
			case DownloadManager.STATUS_FAILED:
				// 清除已下载的内容
				Log.v(TAG, "STATUS_FAILED");
				Toast.makeText(getContext(), "下载失败，重新下载。。。",
						Toast.LENGTH_SHORT).show();
				downloadManager.remove(prefs.getLong(
						"downloadAPKId", 0));
				prefs.edit().clear().commit();
				break;
			}
		}
		c.close();
		Logger.d(TAG, "queryDownloadStatus ================ end");
	}

	/**
	 * Starts the system package installer for filePath and returns true, or returns false without
	 * starting anything when the file is empty, missing, not a regular file or not a package of
	 * this app.
	 */
	public static  boolean installAPK(Context context,String filePath)
	{
		Logger.d(TAG, "installAPK ================ begin");
		boolean result = true;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(filePath);
		if(file != null&&file.length()>0&&file.exists()&&file.isFile()
				&& isOwnPackageArchive(context, filePath)){
			Intent intents = new Intent();
			intents.setAction("android.intent.action.VIEW");
			intents.addCategory("android.intent.category.DEFAULT");
			intents.setType("application/vnd.android.package-archive");
			// Passes a file: URI with the package MIME type, which is the form the installer
			// intent receives here.
			intents.setDataAndType(Uri.parse("file://"+filePath),
					"application/vnd.android.package-archive");
			// NEW_TASK is needed because the caller's context is not necessarily an Activity.
			intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intents);
		}else{
			Logger.d(TAG, "installAPK ================ end: false");
			result = false;
		}
		
		return result;
	}

	/**
	 * 检查安装包是否为本应用的安装包（系统会校验同一包名的签名一致）
	 */
	private static boolean isOwnPackageArchive(Context context, String filePath) {
		PackageManager pm = context.getPackageManager();
		// getPackageArchiveInfo returns null when the file cannot be parsed as a package, which
		// makes the check false.
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(filePath, 0);
		return archiveInfo != null
				&& context.getPackageName().equals(archiveInfo.packageName);
	}
	/**
	 * 初始化标题
	 */
	@SuppressLint("NewApi")
	private void initTitle() {
		// The left button, right button and title text all share this view's onClick; the right
		// button starts with the not-bound icon until registerConnectStatus1 sets the real state.
		mTitleView.findViewById(R.id.left_btn).setVisibility(VISIBLE);
		mTitleView.findViewById(R.id.left_btn).setBackgroundResource(
				R.drawable.settings_btn_selector);
		mTitleView.findViewById(R.id.left_btn).setOnClickListener(this);

		mTitleView.findViewById(R.id.right_btn).setVisibility(VISIBLE);
		mTitleView.findViewById(R.id.right_btn).setBackgroundResource(
				R.drawable.not_binding_btn_selector);
		mTitleView.findViewById(R.id.right_btn).setOnClickListener(this);
		mTitleTextView = (TextView) mTitleView.findViewById(R.id.title_name);
		mTitleTextView.setOnClickListener(this);

	}

	/**
	 * Rebuilds the user-switch popup on every open: reloads the attention list, prepends the
	 * logged-in user and attaches a fresh adapter.
	 */
	protected void initPopupWindowView() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customView = layoutInflater.inflate(R.layout.popup_window_view,
				null, false);
		mAttentionData = new ArrayList<AttentionData>();
		// The list from AttentionTableAccess replaces the empty list allocated just above.
		mAttentionData = AttentionTableAccess.getAttentionDataList(getContext());
		addMySelf();
		mPopupAdapter = new PopupListAdapter(getContext(), mAttentionData);
		// Width is three quarters of the title width, for example 400 px gives 300 px; height is a
		// fixed 480 px. The title is laid out by the time a click calls this.
		int popupWidth = mTitleTextView.getWidth() * 3 / 4;
		mPopupWindow = new PopupWindow(customView, popupWidth, 480);
		// Any touch on the content dismisses the popup; returning false lets the list still handle
		// the touch, so an item click is delivered.
		mPopupWindow.getContentView().setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						mPopupWindow.setFocusable(false);
						mPopupWindow.dismiss();
						return false;
					}
				});
		mPopupListView = (ListView) customView
				.findViewById(R.id.popup_window_list);
		mPopupListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mPopupListView.setPadding(10, 0, 10, 0);
		mPopupListView.setOnItemClickListener(new PopupClickListener());
		// Any key event on the list, including back, dismisses the popup.
		mPopupListView.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				mPopupWindow.dismiss();
				return false;
			}
		});
		if (mPopupListView.getAdapter() == null) {
			mPopupListView.setAdapter(mPopupAdapter);
			mPopupAdapter.notifyDataSetChanged();
		} else {
			mPopupAdapter.notifyDataSetChanged();
		}
		// Focusable so the list receives the key events the listener above relies on.
		mPopupWindow.setFocusable(true);
	}

	/**
	 * Inserts the logged-in user at position 0 with the user name as both nick and remark name;
	 * nothing is added when no login record exists.
	 */
	private void addMySelf() {
		AttentionData data = new AttentionData();

		UserData mySelf = UserTableAccess.getLoginUserInfor(getContext());
		if (mySelf != null) {
			data.user_unique_id = mySelf.user_unique_id;
			data.user_nick_name = mySelf.userName;
			data.user_remark_name = mySelf.userName;
			mAttentionData.add(0, data);
		}
	}	

	/**
	 * 初始化主要内容视图
	 */
	private void initCenterView() {
		// Inflates and configures the seven inner pages, registers them with the inner pager and
		// shows the first page's title and tip.
		mCenterView.findViewById(R.id.versoin_text).setOnClickListener(this);
		mMySleepViewPager = ((ViewPager) mCenterView
				.findViewById(R.id.my_sleep_page_view));
		listViews = new ArrayList<View>();

		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 饼状视图
		mPieChartView = layoutInflater.inflate(R.layout.piechart_pager, null);
		piechart = (PieChart) mPieChartView.findViewById(R.id.piechart);

		// The heart and breathing page is built in code rather than inflated; initHeartAndBreathe
		// casts it back to HeartAndBreatheView.
		mHBChartView = new HeartAndBreatheView(getContext());

		mEnvironment = (LinearLayout) layoutInflater.inflate(
				R.layout.sleep_environment, null);

		// 知识小贴士
		mKnowledge = (LinearLayout) layoutInflater.inflate(
				R.layout.knowledge_layout, null);

		mSpiderLayout = (FrameLayout) layoutInflater.inflate(
				R.layout.spider_layout, null);
		mSpiderWebChart = (SpiderWebChart) mSpiderLayout
				.findViewById(R.id.spider_view);
		mSpiderWebChart.setLongtitudeColor(Color.LTGRAY);
		mSpiderWebChart.setLatitudeColor(Color.LTGRAY);
		mSpiderWebChart.setBackgroudColor(getResources().getColor(
				R.color.cyvofen_white));
		mSevenDaysTrend = (LinearLayout) layoutInflater.inflate(
				R.layout.sevendays_trend, null);
		// Tapping the score gauge area opens the record screen through
		// CenterViewPageClickListener.
		mCenterView.findViewById(R.id.power_view_id).setOnClickListener(
				new CenterViewPageClickListener());
		mGridchart = (GridChart) mSevenDaysTrend.findViewById(R.id.gridchart);
		mGridchart.setLongtitudeFontSize(18);
		mGridchart.setAxisMarginTop(10);
		mGridchart.setLatitudeColor(Color.WHITE);
		mGridchart.setLatitudeFontColor(Color.BLACK);
		mGridchart.setLongtitudeFontColor(Color.BLACK);
		mGridchart.setDisplayAxisXTitle(true);
		mGridchart.setDisplayAxisYTitle(true);
		mGridchart.setDisplayLatitude(true);
		mGridchart.setDisplayLongitude(true);
		mGridchart.setBackgroudColor(getResources().getColor(
				R.color.cyvofen_blue));

		mSleepChartLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.sleep_chart, null);
		// This order defines page indexes: 0 pie, 1 sleep curve, 2 environment, 3 heart and
		// breathing, 4 radar, 5 knowledge, 6 seven-day trend; titles, tips and dots are indexed
		// the same way.
		listViews.add(mPieChartView);
		listViews.add(mSleepChartLayout);
		listViews.add(mEnvironment);
		listViews.add(mHBChartView);
		listViews.add(mSpiderLayout);
		listViews.add(mKnowledge);
		listViews.add(mSevenDaysTrend);
		mMySleepViewPager.setAdapter(new ViewPagerAdapter(listViews, false));
		CenterViewPageChangeListener pageChange = new CenterViewPageChangeListener();
		mMySleepViewPager.setOnPageChangeListener(pageChange);
		// The listener is not called for the initial page, so it is invoked by hand to set the
		// first title, tip and dot.
		pageChange.onPageSelected(0);

	}

	
	// 创建睡眠曲线图
	public void initSleepChartView() {

		// Rebuilds the sleep-curve chart for the selected record, or the model record otherwise,
		// sizing it from the pager and screen and placing four legend labels along the height.
		LinearLayout mLayout = (LinearLayout) mSleepChartLayout
				.findViewById(R.id.sleepChart);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		Date startTime = null;
		Date endTime = null;
		String valueStr = null;
		int value[] = null;
		SleepData mSleepData = null;
		// A record is used only when mCurrentIndexOfData lies in 0..size-1; otherwise mModelData
		// supplies the curve and times and must be set.
		if (mDateList.size() > 0 && mCurrentIndexOfData < mDateList.size()
				&& mCurrentIndexOfData >= 0) {
			mSleepData = mDateList.get(mCurrentIndexOfData);
		}
		try {
			if (mSleepData != null) {
				valueStr = mSleepData.curve;
				startTime = TimeUtils.Str2Date(mSleepData.start_time);

				endTime = TimeUtils.Str2Date(mSleepData.end_time);
			} else {
				valueStr = mModelData.curve;
				startTime = TimeUtils.Str2Date(mModelData.start_time);

				endTime = TimeUtils.Str2Date(mModelData.end_time);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Time axis labels computed by TimeUtils from the parsed start and end times.
		String[] graduation = TimeUtils.getTimeGraduation(startTime, endTime);

		int chartHeight;
		// Before the first layout the pager height is 0, so the screen height minus 370 dp is used
		// instead.
		chartHeight = mMySleepViewPager.getHeight();
		if (chartHeight == 0) {
			chartHeight = screenHeight - Util.dip2px(getContext(), 370);
		}

		// The height is split into 17 steps; for a 680 px chart each step is 40 px.
		int yItemSpace = chartHeight / 17;

		TextView squTxt1 = (TextView) mSleepChartLayout
				.findViewById(R.id.square_1);
		TextView squTxt2 = (TextView) mSleepChartLayout
				.findViewById(R.id.square_2);
		TextView squTxt3 = (TextView) mSleepChartLayout
				.findViewById(R.id.square_3);
		TextView squTxt4 = (TextView) mSleepChartLayout
				.findViewById(R.id.square_4);

		int heightRect = Util.dip2px(getContext(), 7);
		// Legend label tops sit at 2, 5.15, 8.3 and 11.45 steps minus 7 dp. With 40 px steps and 7
		// dp = 14 px they land at 66, 192, 318 and 444 px.
		int txtY1 = (int) (yItemSpace * 2.0f) - heightRect;
		int txtY2 = (int) (yItemSpace * 5.15f) - heightRect;
		int txtY3 = (int) (yItemSpace * 8.3f) - heightRect;
		int txtY4 = (int) (yItemSpace * 11.45f) - heightRect;
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, txtY1, 0, 0);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.setMargins(0, txtY2, 0, 0);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.setMargins(0, txtY3, 0, 0);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.setMargins(0, txtY4, 0, 0);
		squTxt1.setLayoutParams(params1);
		squTxt2.setLayoutParams(params2);
		squTxt3.setLayoutParams(params3);
		squTxt4.setLayoutParams(params4);
		
		

		// Each character of the curve string is one level, so it must be a decimal digit; "0123"
		// becomes {0, 1, 2, 3}.
		value = new int[valueStr.length()];
		for (int i = 0; i < valueStr.length(); i++) {
			value[i] = Integer.valueOf(valueStr.substring(i, i + 1));
		}
		int realTextSize = Util.dip2px(getContext(), 8);
		int sum = TimeUtils.getGraduationSum(startTime, endTime);
		// The chart width is six sevenths of the screen with integer division first: 1080 px gives
		// 1080 / 7 = 154, times 6 = 924 px.
		mChartView = new SleepChartView(getContext(), 
				value, screenWidth / 7 * 6, chartHeight, 
				sum, graduation, TimeUtils.Date2Str(endTime, "HH:mm"),
				realTextSize, true);
		// Old charts are removed first so repeated calls replace rather than stack charts.
		mLayout.removeAllViews();
		mLayout.addView(mChartView, new LinearLayout.LayoutParams(
				screenWidth / 7 * 6, chartHeight));
	}

	
	// 创建蜘蛛网图
	private void initSpiderView() {
		// Fills the five-axis radar with a reference ring at 8 on every axis and the actual scores
		// labelled by their signed difference from 8.
		int[] value1 = new int[5];
		// Model values are computed whenever mModelData exists, but used only when no record is
		// selected.
		if (mModelData != null) {
			value1[0] = Util.getAllSleepTimeRadarValue(TimeUtils
					.time2M(mModelData.deep_leep)
					+ TimeUtils.time2M(mModelData.middle_sleep)
					+ TimeUtils.time2M(mModelData.light_sleep));
			float temper = Float.valueOf(mModelData.temperature);
			float humidity = Float.valueOf(mModelData.humidity);
			value1[1] = Util.getSleepTempHumiValue(temper, humidity);
			value1[2] = Util.getBodyMovementRadarValue(Integer
					.valueOf(mModelData.body_movement));
			value1[3] = Util.getDeepSleepTimeRadarValue(TimeUtils
					.time2M(mModelData.deep_leep));
			value1[4] = Util.getSleepRadarValue(Integer
					.valueOf(mModelData.sleep_scores));
		}
		String[] spiderTitleName1 = getResources().getStringArray(
				R.array.spider_title_name1);
		List<TitleValueEntity> data1 = new ArrayList<TitleValueEntity>();
		List<TitleValueEntity> data2 = new ArrayList<TitleValueEntity>();
		String tempStr;

		// Record path; its fifth axis comes from getSleepRateRadarValue of sleep_time, while the
		// model path uses getSleepRadarValue of sleep_scores.
		if (mCurrentIndexOfData != -1
				&& mCurrentIndexOfData < mDateList.size()) {
			SleepData item = mDateList.get(mCurrentIndexOfData);
			int value[] = new int[5];
			value[0] = Util.getAllSleepTimeRadarValue(TimeUtils
					.time2M(item.deep_leep)
					+ TimeUtils.time2M(item.middle_sleep)
					+ TimeUtils.time2M(item.light_sleep));
			float temper = Float.valueOf(item.temperature);
			float humidity = Float.valueOf(item.humidity);

			value[1] = Util.getSleepTempHumiValue(temper, humidity);

			value[2] = Util.getBodyMovementRadarValue(Integer
					.valueOf(item.body_movement));

			value[3] = Util.getDeepSleepTimeRadarValue(TimeUtils
					.time2M(item.deep_leep));

			value[4] = Util.getSleepRateRadarValue(TimeUtils
					.time2M(item.sleep_time));

			// Labels show the difference from 8: a value of 10 gives "+2", 8 gives "0" and 5 gives
			// "-3". The loop indexes the five-element array, so the title array must have at most
			// five entries.
			for (int i = 0; i < spiderTitleName1.length; i++) {
				if (value[i] >= 8) {
					if (value[i] == 8) {
						tempStr = "0";
					} else {
						tempStr = "+" + String.valueOf(value[i] - 8);
					}
				} else {
					tempStr = "-" + String.valueOf(8 - value[i]);
				}
				// data1 is the reference ring drawn at 8 for each title; data2 carries the actual
				// value with its signed label.
				data1.add(new TitleValueEntity(spiderTitleName1[i], 8));
				data2.add(new TitleValueEntity(tempStr, value[i]));
			}

			List<List<TitleValueEntity>> data = new ArrayList<List<TitleValueEntity>>();
			data.add(data1);
			data.add(data2);
			mSpiderWebChart.setData(data);
		} else {
			for (int i = 0; i < spiderTitleName1.length; i++) {
				if (value1[i] >= 8) {
					if (value1[i] == 8) {
						tempStr = "0";
					} else {
						tempStr = "+" + String.valueOf(value1[i] - 8);
					}
				} else {
					tempStr = "-" + String.valueOf(8 - value1[i]);
				}
				data1.add(new TitleValueEntity(spiderTitleName1[i], 8));
				data2.add(new TitleValueEntity(tempStr, value1[i]));
			}

			List<List<TitleValueEntity>> data = new ArrayList<List<TitleValueEntity>>();
			data.add(data1);
			data.add(data2);
			mSpiderWebChart.setData(data);
		}

		// Five latitude rings and five icons, one icon per axis in the same order as the values.
		mSpiderWebChart.setLatitudeNum(5);
		ArrayList<Integer> iconList = new ArrayList<Integer>();
		iconList.add(R.drawable.spider_pic_1);
		iconList.add(R.drawable.spider_pic_2);
		iconList.add(R.drawable.spider_pic_3);
		iconList.add(R.drawable.spider_pic_4);
		iconList.add(R.drawable.spider_pic_5);
		mSpiderWebChart.setIcon(iconList);
		mSpiderWebChart.invalidate();
		mSpiderLayout.requestLayout();

	}

	/**
	 * 一页切换事件监听
	 * 
	 */
	private class CenterViewPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Looked up once in the constructor; each is null-checked because the center layout may
		 * lack it.
		 */
		TextView titleView;
		TextView tipsView;

		public CenterViewPageChangeListener() {
			titleView = (TextView) mCenterView
					.findViewById(R.id.center_view_title);
			tipsView = (TextView) mCenterView
					.findViewById(R.id.center_view_tips);
		}

		/**
		 * Shows the title and tip for the selected page index and moves the dot; the index must be
		 * within both string arrays.
		 */
		public void onPageSelected(int arg0) {
			if (titleView != null) {
				titleView.setText(centerViewTitles[arg0]);
			}
			if (tipsView != null) {
				tipsView.setText(centerViewTips[arg0]);
			}
			setCurrentDot(arg0);
		}

		public void onPageScrolled(int paramInt1, float paramFloat,
				int paramInt2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	}

	/**
	 * 跳转睡眠记录视图
	 * 
	 */
	private class CenterViewPageClickListener implements OnClickListener {
		public CenterViewPageClickListener() {
		}

		/**
		 * Opens the record screen by class name and passes the selected record index, which is -1
		 * when no record is selected.
		 */
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClassName(getContext(),
							"com.cyvofen.isleep.activity.RecordActivity");
			intent.putExtra("sleep_data_index",
					mCurrentIndexOfData);
			getContext().startActivity(intent);
		}

	}

	/**
	 * 初始化点
	 */
	private void initdots() {
		// Binds the first listViews.size() children of the dot layout as dots, each tagged with
		// its page index, and marks dot 0 as selected.
		LinearLayout layout = (LinearLayout) mCenterView
				.findViewById(R.id.layout);
		dots = new ImageView[listViews.size()];
		for (int i = 0; i < listViews.size(); i++) {
			// The dot layout must hold at least as many ImageView children as there are pages, in
			// page order.
			dots[i] = (ImageView) layout.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A dot click changes the page, which triggers onPageSelected and
					// setCurrentDot; the second setCurrentDot call then returns early because the
					// index already matches.
					int position = (Integer) v.getTag();
					setCurrentView(position);
					setCurrentDot(position);
				}
			});
			dots[i].setTag(i);

			// Every pass resets the selection to 0 and disables dot 0, so after the loop dot 0 is
			// the selected dot.
			mCurrentIndex = 0;
			dots[mCurrentIndex].setEnabled(false);
		}
	}

	/**
	 * 初始化电量指示器
	 */
	private void initBatteryPower() {
		// Fills the score gauge, score, real sleep time and date label, then attaches the previous
		// and next handlers; with no record selected it shows the model record and hides the
		// arrows.
		if (mCurrentIndexOfData != -1&& mCurrentIndexOfData < mDateList.size()) {

			((TextView) mCenterView.findViewById(R.id.battery_power_view))
					.setText("");
			int temp = Integer.valueOf(mDateList.get(mCurrentIndexOfData).sleep_scores);
			// Score bands: below 60 bad, 60 to 84 middle (also recolours the score text white), 85
			// and above good; 72 falls in the middle band.
			if (temp < 60) {
				mCenterView.findViewById(R.id.score_layout).setBackgroundResource(R.drawable.fen_bad);
				mCenterView.findViewById(R.id.result_iv).setBackgroundResource(R.drawable.result_bad);
			}else if (temp<85) {
				mCenterView.findViewById(R.id.score_layout).setBackgroundResource(R.drawable.fen_middle);
				mCenterView.findViewById(R.id.result_iv).setBackgroundResource(R.drawable.result_middle);
				((TextView)mCenterView.findViewById(R.id.sleep_score_tv)).setTextColor(getResources().getColor(R.color.cyvofen_white));
			}else {
				mCenterView.findViewById(R.id.score_layout).setBackgroundResource(R.drawable.fen_good);
				mCenterView.findViewById(R.id.result_iv).setBackgroundResource(R.drawable.result_good);
			}
			((TextView) mCenterView.findViewById(R.id.score))
					.setText(new StringBuilder(String.valueOf(temp)).append(
							getResources().getString(R.string.record_history_item_score)).toString());

			// Real sleep time is light plus middle plus deep sleep, each parsed as HH:mm:ss and
			// summed by TimeUtils.getDateSum into an hour and a minute string.
			Date[] itemDate = new Date[3];
			try {
				itemDate[0] = TimeUtils.Str2Date(mDateList.get(mCurrentIndexOfData).light_sleep,
						"HH:mm:ss");
				itemDate[1] = TimeUtils.Str2Date(mDateList.get(mCurrentIndexOfData).middle_sleep,
						"HH:mm:ss");
				itemDate[2] = TimeUtils.Str2Date(mDateList.get(mCurrentIndexOfData).deep_leep,
						"HH:mm:ss");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String[] realSleepTimeGroup = TimeUtils.getDateSum(itemDate);
			((TextView) mCenterView.findViewById(R.id.time_hour))
					.setText(new StringBuilder(String
							.valueOf(realSleepTimeGroup[0])).append(
							getResources().getString(R.string.record_history_item_hour)).toString());
			((TextView) mCenterView.findViewById(R.id.time_second))
					.setText(
							new StringBuilder(String.valueOf(realSleepTimeGroup[1])).append(
									getResources().getString(R.string.record_history_item_minute)).toString());
			// Without a callback, or with the sidebar shown, the gauge is set at once; otherwise
			// it starts at 0 and mhandler counts up after 100 ms, one point per 20 ms, so 72 takes
			// about 100 + 72 × 20 = 1540 ms.
			if (mCallback == null || mCallback.isSidebarShow()) {
				mBatteryView.setData(new BatteryPowerEntity(temp, "", ""));
			} else {
				mBatteryView.setData(new BatteryPowerEntity(0, "", ""));
				mhandler.sendEmptyMessageDelayed(0, 100);
			}

			mTextView = (TextView) mCenterView
					.findViewById(R.id.record_field);
			if (mCurrentIndexOfData != -1
					&& mCurrentIndexOfData < mDateList.size()) {
				// The date label uses the record's start_time, while setVeiwData below is given
				// its test_time.
				String endTimeString = startTimeList.get(mCurrentIndexOfData);
				mTextView.setText(getSleepDate(endTimeString));
			}

			final RelativeLayout prelayout = (RelativeLayout) MySleepView.this
					.findViewById(R.id.pre_layout);
			final RelativeLayout nextlayout = (RelativeLayout) MySleepView.this
					.findViewById(R.id.next_layout);
			final Button pre = (Button) MySleepView.this
					.findViewById(R.id.pre_button);
			final Button next = (Button) MySleepView.this
					.findViewById(R.id.next_button);
			pre.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			prelayout.setVisibility(View.VISIBLE);
			nextlayout.setVisibility(View.VISIBLE);
			mTextView.setVisibility(View.VISIBLE);

			// Previous moves toward index 0 and next toward the end of mDateList; each updates the
			// index first, then the label, then every page through setVeiwData, and shows a toast
			// at either end.
			prelayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mCurrentIndexOfData > 0) {
						mCurrentIndexOfData--;
						String endTimeString = startTimeList.get(mCurrentIndexOfData);
						mTextView.setText(getSleepDate(endTimeString));
						Logger.d("endtime", new Object[]{endTimeList.get(mCurrentIndexOfData)});
						setVeiwData(endTimeList.get(mCurrentIndexOfData));
					} else {
						Toast.makeText(getContext(),R.string.already_first,Toast.LENGTH_SHORT).show();
					}
				}
			});

			nextlayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mCurrentIndexOfData < mDateList.size() - 1) {
						mCurrentIndexOfData++;
						String endTimeString = startTimeList.get(mCurrentIndexOfData);
						mTextView.setText(getSleepDate(endTimeString));
						Logger.d("endtime", new Object[]{endTimeList.get(mCurrentIndexOfData)});
						setVeiwData(endTimeList.get(mCurrentIndexOfData));

					} else {
						pre.getResources()
								.getDrawable(R.drawable.right_disable);
						Toast.makeText(getContext(), R.string.already_last,
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		} else {
			((TextView) mCenterView.findViewById(R.id.battery_power_view))
					.setText(R.string.not_data_message);
			// No selected record: the gauge text shows the no-data message and, when a model
			// record exists, its values fill the header.
			if (mModelData != null) {
				int temp = Integer.valueOf(mModelData.sleep_scores);
				if (temp < 60) {
					mCenterView.findViewById(R.id.score_layout).setBackgroundResource(R.drawable.fen_bad);
					mCenterView.findViewById(R.id.result_iv).setBackgroundResource(R.drawable.result_bad);
				}else if (temp<85) {
					mCenterView.findViewById(R.id.score_layout).setBackgroundResource(R.drawable.fen_middle);
					mCenterView.findViewById(R.id.result_iv).setBackgroundResource(R.drawable.result_middle);
				}else {
					mCenterView.findViewById(R.id.score_layout).setBackgroundResource(R.drawable.fen_good);
					mCenterView.findViewById(R.id.result_iv).setBackgroundResource(R.drawable.result_good);
				}
				((TextView) mCenterView.findViewById(R.id.score))
						.setText(new StringBuilder(String.valueOf(temp)).append(
								getResources().getString(R.string.record_history_item_score)).toString());

				Date[] itemDate = new Date[3];
				try {
					itemDate[0] = TimeUtils.Str2Date(mModelData.light_sleep,
							"HH:mm:ss");
					itemDate[1] = TimeUtils.Str2Date(mModelData.middle_sleep,
							"HH:mm:ss");
					itemDate[2] = TimeUtils.Str2Date(mModelData.deep_leep,
							"HH:mm:ss");
				} catch (ParseException e) {
					e.printStackTrace();
				}
				String[] realSleepTimeGroup = TimeUtils.getDateSum(itemDate);
				((TextView) mCenterView.findViewById(R.id.time_hour))
						.setText(new StringBuilder(String
								.valueOf(realSleepTimeGroup[0])).append(
								getResources().getString(R.string.record_history_item_hour)).toString());
				((TextView) mCenterView.findViewById(R.id.time_second))
						.setText(
								new StringBuilder(String
										.valueOf(realSleepTimeGroup[1]))
										.append(getResources().getString(R.string.record_history_item_minute))
										.toString());
				if (mCallback == null || mCallback.isSidebarShow()) {
					mBatteryView.setData(new BatteryPowerEntity(temp, "", ""));
				} else {
					mBatteryView.setData(new BatteryPowerEntity(0, "", ""));
					mhandler.sendEmptyMessageDelayed(0, 100);
				}

				mTextView = (TextView) mCenterView
						.findViewById(R.id.record_field);
				mTextView.setText(getResources().getString(
						R.string.my_sleep_data_example));
				mTextView.setVisibility(View.VISIBLE);
				Button pre = (Button) findViewById(R.id.pre_button);
				Button next = (Button) findViewById(R.id.next_button);
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.pre_layout);
				RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.next_layout);
				// INVISIBLE rather than GONE keeps the arrow buttons' space, so the header layout
				// does not shift.
				pre.setVisibility(View.INVISIBLE);
				next.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Redraws every page for mCurrentIndexOfData, then the score, sleep time and gauge; the
	 * argument is only logged. Unlike initBatteryPower it leaves the arrow listeners and date
	 * label alone.
	 */
	private void setVeiwData(String testTime) {

		UserData mSelfUser = UserManager.getInstance().getCurrentUser(
				getContext());
		Logger.e("endtime", "getSleepDataListByTime:" + testTime);
		if (mDateList != null) {
			Logger.e("MySleepView initPieChart:mDateList.size()", ""
					+ mDateList.size());
		}

		// Same page order as loadData, so all pages show the same record.
		initPieChart();

		initSleepChartView();
		initEnvironment();
		initHeartAndBreathe();
		initSpiderView();
		initKnowledge();
		initGridChart();

		if (mCurrentIndexOfData != -1
				&& mDateList.size() > mCurrentIndexOfData) {

			SleepData sleepData = mDateList.get(mCurrentIndexOfData);

			((TextView) mCenterView.findViewById(R.id.battery_power_view))
					.setText("");
			int temp = Integer.valueOf(sleepData.sleep_scores);
			if (temp < 60) {
				mCenterView.findViewById(R.id.score_layout).setBackgroundResource(R.drawable.fen_bad);
				mCenterView.findViewById(R.id.result_iv).setBackgroundResource(R.drawable.result_bad);
			}else if (temp<85) {
				mCenterView.findViewById(R.id.score_layout).setBackgroundResource(R.drawable.fen_middle);
				mCenterView.findViewById(R.id.result_iv).setBackgroundResource(R.drawable.result_middle);
				((TextView)mCenterView.findViewById(R.id.sleep_score_tv)).setTextColor(getResources().getColor(R.color.cyvofen_white));
			}else {
				mCenterView.findViewById(R.id.score_layout).setBackgroundResource(R.drawable.fen_good);
				mCenterView.findViewById(R.id.result_iv).setBackgroundResource(R.drawable.result_good);
			}
			((TextView) mCenterView.findViewById(R.id.score))
					.setText(new StringBuilder(String.valueOf(temp)).append(
							getResources().getString(R.string.record_history_item_score)).toString());

			Date[] itemDate = new Date[3];
			try {
				itemDate[0] = TimeUtils.Str2Date(sleepData.light_sleep,
						"HH:mm:ss");
				itemDate[1] = TimeUtils.Str2Date(sleepData.middle_sleep,
						"HH:mm:ss");
				itemDate[2] = TimeUtils.Str2Date(sleepData.deep_leep,
						"HH:mm:ss");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String[] realSleepTimeGroup = TimeUtils.getDateSum(itemDate);
			((TextView) mCenterView.findViewById(R.id.time_hour))
					.setText(new StringBuilder(String
							.valueOf(realSleepTimeGroup[0])).append(
							getResources().getString(R.string.record_history_item_hour)).toString());
			((TextView) mCenterView.findViewById(R.id.time_second))
					.setText(
							new StringBuilder(String
									.valueOf(realSleepTimeGroup[1])).append(
									getResources().getString(R.string.record_history_item_minute))
									.toString());
			if (mCallback == null || mCallback.isSidebarShow()) {
				mBatteryView.setData(new BatteryPowerEntity(temp, "", ""));
			} else {
				mBatteryView.setData(new BatteryPowerEntity(0, "", ""));
				mhandler.sendEmptyMessageDelayed(0, 100);
			}

		}

	}

	/**
	 * 设置当前显示点
	 */
	private void setCurrentDot(int position) {
		if (position < 0 || position > listViews.size() - 1
				|| mCurrentIndex == position) {
			return;
		}
		dots[position].setEnabled(false);
		dots[mCurrentIndex].setEnabled(true);
		mCurrentIndex = position;
	}

	/**
	 * 设置当前显示页
	 */
	private void setCurrentView(int position) {
		if (position < 0 || position >= listViews.size()) {
			return;
		}
		mMySleepViewPager.setCurrentItem(position);
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		// For a guest account (status "2") with three or more unsynced records, a dialog offers
		// registration before the data loads; fewer than three shows nothing.
		if (UserManager.getInstance().isSelfUser()) {
			UserData user = UserManager.getInstance().getCurrentUser(
					getContext());
			if (user != null && user.user_unique_id != null) {
				UserData mCurrentUser = UserTableAccess.getUserInfor(
						getContext(), user.user_unique_id);

				// 判断用户状态为游客时的提示信息
				if (mCurrentUser.user_status
						.equals(String.valueOf(2))) {
					ArrayList<SleepData> noSyncData = new ArrayList<SleepData>();
					noSyncData = SleepDataAccess.getNOSyncSleepDataList(
							getContext(), mCurrentUser.user_unique_id);
					int NoSyncNum = noSyncData.size();
					if (NoSyncNum >= 3) {

						AlertDialog.Builder dialog = new AlertDialog.Builder(
								getContext());
						dialog.setTitle(getResources().getString(
								R.string.user_regist));
						dialog.setMessage(getResources().getString(
								R.string.user_regist_text));
						dialog.setPositiveButton(
								getResources().getString(R.string.ensure),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// The registration screen is opened through LoginActivity
										// with the item_name extra "WelcomeActivity_Regist".
										Intent detailIntent = new Intent(
												getContext(),
												LoginActivity.class);
										detailIntent.putExtra(
												"item_id", 0);
										detailIntent.putExtra(
												"item_name",
												"WelcomeActivity_Regist");
										getContext().startActivity(
												detailIntent);
									}
								});
						dialog.setNegativeButton(
								getResources().getString(R.string.cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
						dialog.create().show();
					}
				}
			}
		}

		// Loads the model record and the current user's records; the current user can be the
		// logged-in user or a user picked from the popup, as UserManager decides.
		mModelData = UserManager.getInstance().getModelData(getContext());
		UserData mSelfUser = UserManager.getInstance().getCurrentUser(
				getContext());
		mDateList = SleepDataAccess.getSleepDataList(getContext(),
				mSelfUser.user_unique_id);
		if (mDateList != null) {
			Logger.e("MySleepView:mDateList.size()", "" + mDateList.size());
		}
		// Parallel lists indexed like mDateList, read by the arrow handlers.
		endTimeList = new ArrayList<String>();
		int i;
		for (i = 0; i < mDateList.size(); i++) {
			Logger.d("endtime","===========================");
			Logger.d("endtime", mDateList.get(i).test_time);
			endTimeList.add(mDateList.get(i).test_time);
		}
		startTimeList = new ArrayList<String>();
		for (i = 0; i < mDateList.size(); i++) {
			Logger.d("start_time","===========================");
			Logger.d("start_time", mDateList.get(i).start_time);
			startTimeList.add(mDateList.get(i).start_time);
		}
		// With records the first one is selected; with an empty list the index keeps its old
		// value, but all readers also check it against size, so the pages fall back to mModelData.
		if (mDateList.size() > 0) {
			mCurrentIndexOfData = 0;
		}
		// initBatteryPower runs last because it also reattaches the arrow handlers against the
		// freshly loaded lists.
		initPieChart();
		initSleepChartView();
		initEnvironment();
		initHeartAndBreathe();
		initSpiderView();
		initKnowledge();
		initGridChart();
		initBatteryPower();

		// For the user's own data, status "1" shows the user name and any other status the app
		// name; for another user the remark name is shown, or the nick name when the remark is
		// empty.
		if (UserManager.getInstance().isSelfUser()) {
			if (mSelfUser.user_status != null
					&& mSelfUser.user_status.equals(String
							.valueOf(1))) {
				mTitleTextView.setText(mSelfUser.userName);
			} else {
				mTitleTextView.setText(R.string.app_name);
			}
		} else {
			AttentionData data = AttentionTableAccess.getAttentionData(
					getContext(), mSelfUser.user_unique_id);
			if (data != null) {
				if (!StringUtils.isEmpty(data.user_remark_name)) {
					mTitleTextView.setText(data.user_remark_name);
				} else {
					mTitleTextView.setText(data.user_nick_name);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches clicks from the title bar and the version notice by view id.
		int id = v.getId();
		switch (id) {
		// With a host callback the left button toggles the sidebar; without one it opens the
		// settings screen directly.
		case R.id.left_btn:
			if (mCallback != null) {
				mCallback.changSidebarState();
			} else {
				Intent intent = new Intent();
				intent.setClassName(getContext(),
						"com.cyvofen.isleep.activity.SettingsActivity");
				getContext().startActivity(intent);
			}
			break;
		// The right button opens item "5" with the first menu label only while viewing one's own
		// data; otherwise a toast asks to switch back.
		case R.id.right_btn:
			if (UserManager.getInstance().isSelfUser()) {
				Intent intent = new Intent();
				String[] list = getResources().getStringArray(
						R.array.my_sleep_menu_list);
				intent.setClassName(getContext(),
						"com.cyvofen.isleep.activity.ItemDetailActivity");
				intent.putExtra("item_id", "5");
				intent.putExtra("item_name", list[0]);
				getContext().startActivity(intent);

			} else {
				Toast.makeText(getContext(),
						getResources().getString(R.string.must_changeto_self),
						Toast.LENGTH_LONG).show();
			}
			break;
		// The popup is rebuilt on each click so the attention list is current, then shown under
		// the title.
		case R.id.title_name:
			initPopupWindowView();
			mPopupWindow.showAsDropDown(mTitleTextView);
			break;
		// The version notice opens settings item "3", using the fourth settings label as the item
		// name.
		case R.id.versoin_text:
			String[] list = getResources().getStringArray(
					R.array.settings_item_list);
			Intent detailIntent = new Intent(getContext(),
					ItemDetailActivity.class);
			detailIntent.putExtra("item_id", "3");
			detailIntent.putExtra("item_name", list[3]);
			getContext().startActivity(detailIntent);
			break;
		}

	}

	/**
	 * Only logs when it receives a broadcast.
	 */
	class StartBroadcastReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			Logger.d(TAG, "StartBroadcastReceiver ============================== begin");
			
		}
	}
	
	
	/**
	 * 知识条目点击listener
	 */
	class KnowledegOnClickListener implements OnClickListener {
		/**
		 * Title and content passed unchanged to the knowledge detail screen as arg_item_name and
		 * arg_item_content.
		 */
		public String mTitle;
		public String mContent;

		public KnowledegOnClickListener(String title, String content) {
			mTitle = title;
			mContent = content;
		}

		@Override
		public void onClick(View v) {
			Intent detailIntent = new Intent(getContext(),
					KnowledgeDetailActivity.class);
			detailIntent.putExtra("arg_item_name", mTitle);
			detailIntent.putExtra("arg_item_content", mContent);
			getContext().startActivity(detailIntent);
		}
	}

	/**
	 * Wires the external-app button, then computes the five radar deviations from 8 and, when they
	 * differ from mValues, builds a tip list with one tip per weak axis plus fallback tips.
	 */
	private void initKnowledge() {
		Button gotoWeixin = (Button) mKnowledge.findViewById(R.id.goto_weixin);
		gotoWeixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					Intent intent = new Intent();
					ComponentName cmp = new ComponentName("com.tencent.mm",
							"com.tencent.mm.ui.LauncherUI");
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(cmp);
					// The app is launched before the clipboard is set, so when the launch throws
					// ActivityNotFoundException nothing is copied and only the error toast shows.
					getContext().startActivity(intent);

					ClipboardManager cmb = (ClipboardManager) getContext()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(weixinId);
					Toast.makeText(getContext(),
							getContext().getString(R.string.goto_weixin_note),
							Toast.LENGTH_LONG).show();

				} catch (ActivityNotFoundException e) {
					Toast.makeText(
							getContext(),
							getResources().getString(R.string.unfind_weixin),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Starts true so the first call, or any call without model data, always builds the list.
		boolean setDataFlag = true;
		int value2[] = new int[5];
		if (mCurrentIndexOfData != -1
				&& mCurrentIndexOfData < mDateList.size()) {
			SleepData item = mDateList.get(mCurrentIndexOfData);
			// Each axis value minus 8: a negative result marks an axis below the reference ring,
			// for example a radar value of 5 gives -3.
			value2[0] = Util.getAllSleepTimeRadarValue(
					TimeUtils.time2M(item.deep_leep)
							+ TimeUtils.time2M(item.middle_sleep)
							+ TimeUtils.time2M(item.light_sleep)) - 8;
			float temper = Float.valueOf(item.temperature);
			float humidity = Float.valueOf(item.humidity);
			value2[1] = Util.getSleepTempHumiValue(temper, humidity)
					- 8;
			value2[2] = Util.getBodyMovementRadarValue(Integer
					.valueOf(item.body_movement)) - 8;
			value2[3] = Util.getDeepSleepTimeRadarValue(TimeUtils
					.time2M(item.deep_leep)) - 8;

			value2[4] = Util.getSleepRateRadarValue(TimeUtils
					.time2M(item.sleep_time)) - 8;
		} else {
			value2[0] = Util.getAllSleepTimeRadarValue(TimeUtils
					.time2M(mModelData.deep_leep)
					+ TimeUtils.time2M(mModelData.middle_sleep)
					+ TimeUtils.time2M(mModelData.light_sleep)) - 8;
			float temper = Float.valueOf(mModelData.temperature);
			float humidity = Float.valueOf(mModelData.humidity);
			value2[1] = Util.getSleepTempHumiValue(temper, humidity)
					- 8;
			value2[2] = Util.getBodyMovementRadarValue(Integer
					.valueOf(mModelData.body_movement)) - 8;
			value2[3] = Util.getDeepSleepTimeRadarValue(TimeUtils
					.time2M(mModelData.deep_leep)) - 8;

			value2[4] = Util.getSleepRadarValue(Integer
					.valueOf(mModelData.sleep_scores)) - 8;
		}
		Log.d(TAG, "mValues:" + value2);
		// If all five deviations match the last shown ones, the list is kept, so random tips are
		// not reshuffled on every refresh.
		if (mValues != null && mModelData != null) {
			setDataFlag = false;
			for (int i = 0; i < mValues.length; i++) {
				if (value2[i] != mValues[i]) {
					setDataFlag = true;
					break;
				}
			}

		}

		if (setDataFlag) {
			mValues = value2;
			List<KnowledgeData> knowledgeDataList = new ArrayList<KnowledgeData>();
			ArrayList<KnowledgeData> dataList = KnowledgeAccess.getKnowledgeData(getContext());
			int i;
			// Axis i selects category dataCommonSense[i]; only negative deviations pick a tip, and
			// a tip whose content is already listed is skipped.
			for (i = 0; i < mValues.length; i++) {
				if (mValues[i] < 0) {
					KnowledgeData data = getRandomKnowledge(i, dataList,null);
					if(!hasExitknowledge(knowledgeDataList, data)){
						knowledgeDataList.add(data);
					}
				}
			}
			// Tops the list up to two with fallback-category tips; each duplicate pick adds
			// nothing and is not retried, so the list can end with fewer than two.
			if (knowledgeDataList.size() < 2) {
				for (i = knowledgeDataList.size(); i < 2; i++) {
					KnowledgeData data = getRandomKnowledge(5, dataList,
							null);
					if(!hasExitknowledge(knowledgeDataList, data)){
						knowledgeDataList.add(data);
					}
				}
			}

			// A new adapter is set each time the list is rebuilt.
			ListView knowledgeList = (ListView) mKnowledge
					.findViewById(R.id.knowledge_list);
			KnowledgeListAdapter adapter = new KnowledgeListAdapter(getContext());
			adapter.setDatas(knowledgeDataList);
			knowledgeList.setAdapter(adapter);
		}
	}

	/**
	 * An index of -1 returns null. When data is null the first matching entry from the random
	 * start is returned; otherwise an entry with the same title as data is passed over.
	 */
	private KnowledgeData getRandomKnowledge(int index,
			ArrayList<KnowledgeData> dataList, KnowledgeData data) {
		KnowledgeData knowledgedata = null;
		if (index != -1) {
			// The scan starts at a random index, runs to the end, then wraps from 0. It returns
			// the first entry of the wanted category whose title differs from data, or null if
			// there is none. randomText(0, n - 1) yields 0..n-1. An empty list gives nextInt a
			// non-positive bound, and it throws IllegalArgumentException.
			int random = randomText(0, dataList.size() - 1);

			for (int i = random; i < dataList.size(); i++) {
				if (dataCommonSense[index]
						.equals(dataList.get(i).common_sense)) {
					if (data == null
							|| !data.knowledge_title
									.equals(dataList.get(i).knowledge_title)) {
						return dataList.get(i);
					}
				}
			}
			for (int i = 0; i < random; i++) {
				if (dataCommonSense[index]
						.equals(dataList.get(i).common_sense)) {
					if (data == null
							|| !data.knowledge_title
									.equals(dataList.get(i).knowledge_title)) {
						return dataList.get(i);
					}
				}
			}
		}
		return knowledgedata;
	}

	private int randomText(int min, int max) {
		Random random = new Random();
		// Each value from min to max inclusive is equally likely. For example, 0 and 9 give 0..9.
		return random.nextInt(max - min + 1) + min;
	}

	/**
	 * Sets the temperature and humidity gauges from the selected record, the model record or "0";
	 * empty strings also count as "0" so Float.valueOf can parse them.
	 */
	private void initEnvironment() {
		String temperature;
		String humidity;
		if (mCurrentIndexOfData != -1
				&& mCurrentIndexOfData < mDateList.size()) {
			SleepData item = mDateList.get(mCurrentIndexOfData);
			temperature = item.temperature;
			humidity = item.humidity;
		} else {
			if (mModelData != null) {
				temperature = mModelData.temperature;
				humidity = mModelData.humidity;
			} else {
				temperature = "0";
				humidity = "0";
			}
		}

		if (StringUtils.isEmpty(temperature)) {
			temperature = "0";
		}
		if (StringUtils.isEmpty(humidity)) {
			humidity = "0";
		}

		// Needle angles come from Util; the text truncates toward zero, so 23.7 shows as "23℃".
		float temperatureFloat = Float.valueOf(temperature);
		float hunidityFloat = Float.valueOf(humidity);
			
		MachTableView temperatureView =  (MachTableView)mEnvironment.findViewById(R.id.temperature_view);
		temperatureView.setAiguilleRotate(Util.changeTemperatureToRotate(temperatureFloat));
		temperatureView.setText(new StringBuilder().append((int)temperatureFloat).append("℃").toString());
		temperatureView.invalidate();
		
		MachTableView humidityView = (MachTableView) mEnvironment.findViewById(R.id.humidity_view);
		// The humidity gauge swaps in its own background; the temperature gauge keeps the
		// layout's.
		humidityView.setMatchTableBackgroundRes(R.drawable.mach_wet_table_background);
		humidityView.setAiguilleRotate(Util.changeHumidityToRotate(hunidityFloat));
		humidityView.setText(new StringBuilder().append((int)hunidityFloat).append("％").toString());
		humidityView.invalidate();
		
	}

	// 创建饼状图
	private void initPieChart() {
		// Builds the four pie slices in minutes: deep, middle, light and awake, all 0 when neither
		// a record nor a model record exists.
		int deepTime = 0;
		int lowTime = 0;
		int middleTime = 0;
		int nullTime = 0;
		
		String[] pieChartValueName = getResources().getStringArray(
				R.array.pie_chart_name);
		List<TitleValueColorEntity> data3 = new ArrayList<TitleValueColorEntity>();
		if (mCurrentIndexOfData != -1
				&& mCurrentIndexOfData < mDateList.size()) {
			SleepData sleepData = mDateList.get(mCurrentIndexOfData);
			deepTime = TimeUtils.time2M(sleepData.deep_leep);
			middleTime = TimeUtils.time2M(sleepData.middle_sleep);
			lowTime = TimeUtils.time2M(sleepData.light_sleep);
			nullTime = TimeUtils.time2M(sleepData.wake);
		} else {
			if (mModelData != null) {

				deepTime = TimeUtils.time2M(mModelData.deep_leep);
				middleTime = TimeUtils.time2M(mModelData.middle_sleep);
				lowTime = TimeUtils.time2M(mModelData.light_sleep);
				nullTime = TimeUtils.time2M(mModelData.wake);
			}
		}
		// pie_chart_name needs at least four entries, one per slice, in this order.
		data3.add(new TitleValueColorEntity(getResources().getString(
				R.string.deep_sleep), pieChartValueName[0], deepTime,
				getResources().getColor(R.color.deep_sleep_color)));
		data3.add(new TitleValueColorEntity(getResources().getString(
				R.string.middle_sleep), pieChartValueName[1], middleTime,
				getResources().getColor(R.color.middle_sleep_color)));
		data3.add(new TitleValueColorEntity(getResources().getString(
				R.string.low_sleep), pieChartValueName[2], lowTime,
				getResources().getColor(R.color.low_sleep_color)));
		data3.add(new TitleValueColorEntity(getResources().getString(
				R.string.no_sleep), pieChartValueName[3], nullTime,
				getResources().getColor(R.color.no_sleep_color)));

		piechart.setData(data3);
		piechart.invalidate();
	}

	/**
	 * Refreshes the heart and breathing page from the record or the model record; with neither it
	 * keeps its last content.
	 */
	private void initHeartAndBreathe() {
		if (mCurrentIndexOfData != -1
				&& mCurrentIndexOfData < mDateList.size()) {
			SleepData sleepData = mDateList.get(mCurrentIndexOfData);
			((HeartAndBreatheView) mHBChartView).refreshView(sleepData);
		} else {
			if (mModelData != null) {
				((HeartAndBreatheView) mHBChartView).refreshView(mModelData);
			}
		}

	}

	/**
	 * Needs more than two records; it parses the start and end times of records 0 and 1 with a
	 * full date-time pattern into a SleepHabitEntity.
	 */
	private void initSleepHabitView() {
		if (mDateList != null && mDateList.size() > 2
				&& checkTime(mDateList.get(0).test_time)) {
			String lastSleepStr = mDateList.get(0).start_time;
			String lastWakeStr = mDateList.get(0).end_time;
			String currSleepStr = mDateList.get(1).start_time;
			String currWakeStr = mDateList.get(1).end_time;

			SimpleDateFormat df = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date lastSleepDate = null;
			Date lastWakeDate = null;
			Date currSleepDate = null;
			Date currWakeDate = null;
			try {
				lastSleepDate = df.parse(lastSleepStr);
				lastWakeDate = df.parse(lastWakeStr);
				currSleepDate = df.parse(currSleepStr);
				currWakeDate = df.parse(currWakeStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			SleepHabitEntity entry = new SleepHabitEntity(lastSleepDate,
					currSleepDate, lastWakeDate, currWakeDate);
		}
	}

	/**
	 * Returns true for every input, so callers' guards reduce to their size checks.
	 */
	private boolean checkTime(String test_time) {
		return true;
	}

	/**
	 * Sets the seven-day chart's axis titles, the daily scales when records exist and an average
	 * line from the model score.
	 */
	private void initGridChart() {

		// The Y titles must be built first because that call sets mMimScores, which
		// getGridChartScores reads.
		List<String> Ytitle = getGridChartTilteY();
		List<String> Xtitle = getGridChartTilteX();

		if (mDateList != null && mDateList.size() > 0
				&& checkTime(mDateList.get(0).test_time)) {
			List<Float> yscale = getGridChartScores();
			mGridchart.setAxisYItemScale(yscale);
		}
		mGridchart.setAxisXTitles(Xtitle);
		mGridchart.setAxisYTitles(Ytitle);

		int score = 0;

		// The average line is drawn only for a positive model score; a score that fails to parse
		// leaves 0 and no line.
		if (mModelData != null) {
			try {
				score = Integer.valueOf(mModelData.sleep_scores);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (score > 0) {
				mGridchart.setAverageScore(score);
			}
		}
		mGridchart.invalidate();
	}

	/**
	 * Yields 50, 60, 70, 80, 90 and 100: the loop adds 50 to 90, then the final value is appended.
	 */
	private List<String> getGridChartTilteY() {
		List<String> titlesY = new ArrayList<String>();
		int i = 0;
		mMaxScores = 100;
		mMimScores = 50;
		i = mMimScores;
		// Counts up in tens and stops only on an exact match, so mMaxScores minus mMimScores must
		// be a multiple of 10.
		while (i != mMaxScores) {
			titlesY.add(String.valueOf(i));
			i = i + 10;
		}
		titlesY.add(String.valueOf(i));

		return titlesY;
	}

	/**
	 * Builds seven X labels starting six days before today and writes the covered date range into
	 * the trend header.
	 */
	private List<String> getGridChartTilteX() {
		List<String> titlesX = new ArrayList<String>();
		String strBegin = getResources().getString(R.string.month_txt);
		String strEnd = getResources().getString(R.string.day_txt);
		String resultString;
		String Yesterday = getResources().getString(R.string.yesterday_txt);
		String today = getResources().getString(R.string.today_txt);
		String startTime = Util.getCurrentTime();
		try {
			Date date = TimeUtils.Str2Date(startTime);
			Calendar begin = Calendar.getInstance();
			begin.setTime(date);
			begin.add(Calendar.DATE, -6);
			TimeUtils.Date2Str(begin.getTime(), "MM/dd");
			String beineStr = dateFormate(begin.get(Calendar.MONTH) + 1,
					begin.get(Calendar.DAY_OF_MONTH));
			// Labels 0 to 4 are day numbers and 5 and 6 are "yesterday" and "today". If today is
			// May 10 the labels are 4th to 8th, yesterday, today, and the calendar ends back on
			// May 10.
			for (int i = 0; i < 7; i++) {
				if (i == 5) {
					titlesX.add(Yesterday);
					begin.add(Calendar.DATE, 1);
				} else if (i == 6) {
					titlesX.add(today);
				} else {
					titlesX.add(dayFormate(begin.get(Calendar.DAY_OF_MONTH)));
					begin.add(Calendar.DATE, 1);
				}
			}
			// In English the range reads like "May 4th - May 10th"; in locales other than English
			// or Chinese the parts are empty.
			resultString = beineStr
					+ " - "
					+ dateFormate(begin.get(Calendar.MONTH) + 1,
							begin.get(Calendar.DAY_OF_MONTH));

			TextView tvdays = (TextView) mSevenDaysTrend
					.findViewById(R.id.sevendays_days);
			tvdays.setText(resultString);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		return titlesX;
	}

	/**
	 * One scale per day for the last seven days, oldest first, from the current user's records in
	 * each day's 00:00:00 to 23:59:59 window.
	 */
	private List<Float> getGridChartScores() {
		List<Float> scores = new ArrayList<Float>();
		String startTime = Util.getCurrentTime();
		Date date = null;
		try {
			date = TimeUtils.Str2Date(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar begin = Calendar.getInstance();
		begin.setTime(date);
		begin.add(Calendar.DATE, -6);

		UserData mSelfUser = UserManager.getInstance().getCurrentUser(
				getContext());

		for (int i = 0; i < 7; i++) {
			String start = TimeUtils.Date2Str(begin.getTime(), formatYYMMDD)
					+ " 00:00:00";
			String end = TimeUtils.Date2Str(begin.getTime(), formatYYMMDD)
					+ " 23:59:59";
			List<SleepData> dataList = SleepDataAccess.getSleepDataByTime(
					getContext(), start, end, mSelfUser.user_unique_id);
			if (dataList.size() > 0) {
				// Only the first record returned for a day is used.
				int tempScore = Integer.valueOf(dataList.get(0).sleep_scores);
				if (tempScore > mMimScores) {
					// Maps 50..100 onto 0..1: a score of 80 gives (80 - 50) / 50 = 0.6, and scores
					// of 50 or less give 0.
					scores.add(((float) (tempScore - mMimScores)) / 50);
				} else {
					scores.add(0f);
				}
			} else {
				// -1 marks a day without a record, kept apart from a real score of 0.
				scores.add(-1.0f);
			}
			begin.add(Calendar.DATE, 1);
		}

		return scores;
	}

	/**
	 * Drops pending gauge animation steps so mhandler stops touching the view, then clears the
	 * radar chart.
	 */
	public void clear() {
		mhandler.removeMessages(0);
		mSpiderWebChart.clear();
	}

	/**
	 * Sum in pixels of the score gauge height and the title bar height.
	 */
	public float getEffectiveY() {
		return mBatteryView.getHeight() + mTitleView.getHeight();
	}

	public void setIPortalViewCallback(IPortalViewCallback callback) {
		mCallback = callback;
	}

	/**
	 * English form is short month plus ordinal day, for example 5 and 22 give "May 22nd"; Chinese
	 * form joins the numbers with the month and day resource texts. Other locales get an empty
	 * string.
	 */
	private String dateFormate(int mm, int dd) {
		String month = "";
		String result = "";

		switch (mm) {
		case 1:
			month = "Jan";
			break;
		case 2:
			month = "Feb";
			break;
		case 3:
			month = "Mar";
			break;
		case 4:
			month = "Apr";
			break;
		case 5:
			month = "May";
			break;
		case 6:
			month = "Jun";
			break;
		case 7:
			month = "Jul";
			break;
		case 8:
			month = "Aug";
			break;
		case 9:
			month = "Sept";
			break;
		case 10:
			month = "Oct";
			break;
		case 11:
			month = "Nov";
			break;
		case 12:
			month = "Dec";
			break;
		default:
			System.out.println("Input Error!");
		}

		String end;
		// Only 1, 21, 31, 2, 22, 3 and 23 get st, nd or rd; every other day, including 11, 12 and
		// 13, gets th.
		switch (dd) {
		case 1:
		case 21:
		case 31:
			end = "st";
			break;
		case 2:
		case 22:
			end = "nd";
			break;

		case 3:
		case 23:
			end = "rd";
			break;

		default:
			end = "th";
		}
		Locale l = Locale.getDefault();
		String language = l.getLanguage();
		String country = l.getCountry().toLowerCase();
		if ("en".equals(language)) {
			result = month + " " + dd + end;
		} else if ("zh".equals(language)) {
			String monthStr = getResources().getString(R.string.month_txt);
			String day = getResources().getString(R.string.day_txt);
			result = mm + monthStr + dd + day;
		}
		return result;
	}

	/**
	 * Day-only variant of dateFormate with the same suffix and locale rules, for example 4 gives
	 * "4th" in English.
	 */
	private String dayFormate(int dd) {
		String result = "";

		String end;
		switch (dd) {
		case 1:
		case 21:
		case 31:
			end = "st";
			break;
		case 2:
		case 22:
			end = "nd";
			break;

		case 3:
		case 23:
			end = "rd";
			break;

		default:
			end = "th";
		}
		Locale l = Locale.getDefault();
		String language = l.getLanguage();
		String country = l.getCountry().toLowerCase();
		if ("en".equals(language)) {
			result = dd + end;
		} else if ("zh".equals(language)) {
			String day = getResources().getString(R.string.day_txt);

			result = dd + day;
		}

		return result;

	}

	/**
	 * Handles a pick in the user-switch popup: position 0 switches back to self on the UI thread,
	 * any other position fetches that user's records on a worker thread.
	 */
	class PopupClickListener implements AdapterView.OnItemClickListener {

		public PopupClickListener() {
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			final int position = arg2;
			// Both messages go to the same looper in order, so the reload runs before the dialog
			// is closed.
			if (position == 0) {
				mSwitchHandler.sendEmptyMessage(CHANGE_TO_SELF);
				mSwitchHandler.sendEmptyMessage(DISMISS_DIALOG);
			} else {

				// The worker posts GET_FOCUS_DATA first so the progress dialog shows while the
				// server call runs.
				new Thread() {
					public void run() {
						super.run();
						mSwitchHandler.sendEmptyMessage(GET_FOCUS_DATA);
						AttentionData data = mAttentionData.get(position);

						// The picked user's unique ID is saved under focus_user_unique_id before
						// fetching.
						SettingsState
								.setValueByKey(
										getContext(),
										"focus_user_unique_id",
										data.user_unique_id);
						SleepThriftInfo thriftInfo = new SleepThriftInfo();
						// Asks SleepThriftInfo for that user's data with a count argument of 7.
						List<com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.SleepData> dataList = thriftInfo.getTargetSleepData(getContext(),data.user_unique_id, 7);
						// null means the request failed; an empty list means the user has no data;
						// otherwise the records are saved and the success handler reloads the
						// screen.
						if (dataList != null) {
							if (dataList.size() > 0) {
								saveSleepData(dataList);
								mSwitchHandler.sendEmptyMessage(GET_FOCUS_DATA_SUCCESS);
							}else {
								mSwitchHandler.sendEmptyMessage(FOCUS_NO_DATA);
							}
						} else {
							mSwitchHandler.sendEmptyMessage(GET_FOCUS_DATA_FAIL);
						}
						// Posted last, so the handler closes the progress dialog after the outcome
						// message.
						mSwitchHandler.sendEmptyMessage(DISMISS_DIALOG);
					};
					
					// Converts each server record to a local SleepData and stores it through
					// SleepDataAccess; durations go through TimeStamp2Time, instants through
					// TimeStamp2Date.
					private void saveSleepData(
							List<com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.SleepData> dataList) {
						for (int i = 0; i < dataList.size(); i++) {
							com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.SleepData serverData = dataList
									.get(i);

							SleepData sleepData = new SleepData();
							sleepData.user_id = serverData.getUserId();
							sleepData.deep_leep = TimeUtils
									.TimeStamp2Time(serverData.getDeepTime());
							sleepData.light_sleep = TimeUtils
									.TimeStamp2Time(serverData.getLightTime());
							sleepData.middle_sleep = TimeUtils
									.TimeStamp2Time(serverData
											.getModerateTime());
							sleepData.wake = TimeUtils
									.TimeStamp2Time(serverData.getWakeTime());
							sleepData.body_movement = String
									.valueOf(serverData
											.getBodymovementTimes());
							sleepData.sleep_scores = String.valueOf(serverData
									.getEvaluateValue());
							sleepData.breathing = String.valueOf(serverData
									.getSleepAverageBreath());
							sleepData.heart_rate = String.valueOf(serverData
									.getSleepAverageHeart());
							sleepData.test_time = TimeUtils
									.TimeStamp2Date(serverData.getUpdateTime());
							sleepData.start_time = TimeUtils
									.TimeStamp2Date(serverData.getStartTime());
							sleepData.end_time = TimeUtils
									.TimeStamp2Date(serverData.getEndTime());
							sleepData.curve = serverData.getCurve();
							String temperatureCurve = serverData
									.getTemperature();
							sleepData.temperature_curve = temperatureCurve;
							// Temperature and humidity are stored both as the full curve and as
							// its average from caluAverageData.
							sleepData.temperature = caluAverageData(temperatureCurve);
							String humidityCurve = serverData.getHumidity();
							sleepData.humidity_curve = humidityCurve;
							sleepData.humidity = caluAverageData(humidityCurve);
							// The server record supplies no sleep_time or sleep_structure, so both
							// are stored as empty strings.
							sleepData.sleep_time = "";
							sleepData.sleep_structure = "";
							sleepData.device_verson = serverData
									.getDeviceVerson();
							sleepData.device_id = serverData.getDeviceId();
							sleepData.breathe_curve = serverData
									.getBreathCurve();
							sleepData.heart_rate_curve = serverData
									.getHeartCurve();
							sleepData.sleep_max_breathe = String
									.valueOf(serverData.getSleepMaxBreath());
							sleepData.sleep_min_breathe = String
									.valueOf(serverData.getSleepMinBreath());
							sleepData.sleep_max_heart = String
									.valueOf(serverData.getSleepMaxHeart());
							sleepData.sleep_min_heart = String
									.valueOf(serverData.getSleepMinHeart());
							// Marked as uploaded and not deleted, since the data came from the
							// server.
							sleepData.upload_flag = String
									.valueOf(1);
							sleepData.delete_flag = String
									.valueOf(0);
							sleepData.breathe_valid_count = serverData
									.getBreathValidNum();
							sleepData.heart_valid_count = serverData
									.getHeartRateValidNum();
							sleepData.max_bodymove_energy = serverData
									.getBodyMovementMax();
							sleepData.movement_curve = serverData
									.getBodyMovementPrana();
							SleepDataAccess.setSleepData(getContext(),
									sleepData, true);
						}
					}

					// Averages comma-separated numbers, dividing by the count of all fields with
					// empty fields adding 0, then truncates to two decimals: "20,,22" gives 42 / 3
					// = 14.0. split drops trailing empty fields, so an all-comma string gives no
					// fields and returns "0.0".
					private String caluAverageData(String curve) {
						float result = 0;
						float tempCount = 0;
						String[] tempArray = curve.split(",");
						if(tempArray.length != 0){
							for(int j =0;j <tempArray.length;j++){
								if(StringUtils.isNotEmpty(tempArray[j])){
									tempCount += Float.valueOf(tempArray[j]);
								}
							}
							result = ((float)tempCount)/tempArray.length;
							return String.valueOf(((int)(result * 100))/100f);
						}else{
							return "0.0";
						}
						
						
					}
				}.start();
			}
		}
	}

	/**
	 * Created during construction, so messages posted from the popup's worker thread run on the
	 * thread that built the view.
	 */
	Handler mSwitchHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_FOCUS_DATA:
				Util.showProgressDialog(getContext(), getResources().getString(R.string.getting_user_data));
				break;
			case GET_FOCUS_DATA_SUCCESS:
				// On success the view switches to the other user's data, closes the popup and
				// reloads; the following DISMISS_DIALOG message closes the progress dialog.
				Util.showProgressDialog(getContext(), getResources().getString(R.string.get_user_data_success));
				Toast.makeText(getContext(),
						getResources().getString(R.string.get_user_data_success),
						Toast.LENGTH_LONG).show();
				UserManager.getInstance().setSelfUser(false);
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				Logger.e(TAG, "mSwitchHandler GET_FOCUS_DATA_SUCCESS");
				loadData();
				break;
			case GET_FOCUS_DATA_FAIL:
				Toast.makeText(getContext(),
						getResources().getString(R.string.get_user_data_fail),
						Toast.LENGTH_LONG).show();
				break;
			case FOCUS_NO_DATA:
				Toast.makeText(
						getContext(),
						getResources()
								.getString(R.string.focus_user_no_data),
						Toast.LENGTH_LONG).show();
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				break;
			case DISMISS_DIALOG:
				Util.closeDialog();
				break;
			case CHANGE_TO_SELF:
				// Switching back marks the self user active before loadData, so the reload reads
				// the user's own records.
				UserManager.getInstance().setSelfUser(true);
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				loadData();
				break;
			}
		}

	};

	/**
	 * Gauge count-up animation: each message adds 1 to the displayed score and posts the next step
	 * in 20 ms until it reaches the selected or model score; clear() removes pending steps.
	 */
	@SuppressLint("HandlerLeak")
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Stops without posting once the displayed score reaches the target, so a target of 0
			// or a score already at the target ends the animation at once.
			if (mCurrentIndexOfData != -1
					&& mDateList.size() > mCurrentIndexOfData) {
				int temp = Integer.valueOf(mDateList.get(
						mCurrentIndexOfData).sleep_scores);
				BatteryPowerEntity data = mBatteryView.getData();
				if (data.score < temp) {
					data.score++;
					mBatteryView.invalidate();
					mhandler.sendEmptyMessageDelayed(0, 20);
				}
			} else {
				if (mModelData != null) {
					int temp = Integer.valueOf(mModelData.sleep_scores);
					BatteryPowerEntity data = mBatteryView.getData();
					if (data.score < temp) {
						data.score++;
						mBatteryView.invalidate();
						mhandler.sendEmptyMessageDelayed(0, 20);
					}
				}
			}
		}
	};

	/**
	 * Parses and reformats the date with the yyyy-MM-dd pattern; null, empty or unparsable input
	 * gives an empty string.
	 */
	private String getSleepDate(String dateString) {
		String formatDate = "";
		if (dateString != null && dateString.length() > 0) {
			String endTimeString = dateString;
			try {
				formatDate = TimeUtils.Date2Str(
						TimeUtils.Str2Date(endTimeString, formatYYMMDD),
						formatYYMMDD);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return formatDate;
	}

	/**
	 * The host calls this on resume; the receiver is registered only once until finish()
	 * unregisters it.
	 */
	public void onResume() {
		registerConnectStatus1();
	}

	/**
	 * Sets the right title button icon from connection broadcasts: only a services-discovered
	 * action or status "3" shows the bound icon, and every other matched action shows the
	 * not-bound icon.
	 */
	public class BlueToothBroadcastReceiver1 extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			String status = arg1.getAction();
			Log.e("BlueToothBroadcastReceiver1", "onReceive");
			if ("com.isleep.service.ACTION_GATT_CONNECTED".equals(status)) {
				mTitleView
						.findViewById(R.id.right_btn)
						.setBackgroundResource(
								R.drawable.not_binding_bluetooth_selector);
			} else if ("com.isleep.service.ACTION_GATT_DISCONNECTED".equals(status)) {
				mTitleView
						.findViewById(R.id.right_btn)
						.setBackgroundResource(
								R.drawable.not_binding_bluetooth_selector);
			} else if ("com.isleep.service.ACTION_GATT_CONNECTING".equals(status)) {
				mTitleView
						.findViewById(R.id.right_btn)
						.setBackgroundResource(
								R.drawable.not_binding_bluetooth_selector);
			} else if ("com.isleep.service.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(status)) {
				mTitleView
						.findViewById(R.id.right_btn)
						.setBackgroundResource(R.drawable.binding_bluetooth_selector);
			} else {
				// The filter admits only the four GATT actions and the strings "0" to "3", so any
				// action reaching this branch parses as an integer.
				System.out.println(Integer.valueOf(status));
				switch (Integer.valueOf(status)) {
				case 0:
					mTitleView
							.findViewById(R.id.right_btn)
							.setBackgroundResource(
									R.drawable.not_binding_bluetooth_selector);
					break;
				case 1:
					mTitleView
							.findViewById(R.id.right_btn)
							.setBackgroundResource(
									R.drawable.not_binding_bluetooth_selector);
					break;
				case 2:
					mTitleView
							.findViewById(R.id.right_btn)
							.setBackgroundResource(
									R.drawable.not_binding_bluetooth_selector);
					break;
				case 3:
					mTitleView.findViewById(R.id.right_btn)
							.setBackgroundResource(
									R.drawable.binding_bluetooth_selector);
					break;
				}
			}

		}
	}

	/**
	 * With no bound device the plain not-bound icon is shown and no receiver is registered;
	 * otherwise the icon follows the stored Bluetooth state and the receiver is registered.
	 */
	public void registerConnectStatus1() {
		Log.e(TAG, "registerConnectStatus1");
		UserData mSelfUser = UserManager.getInstance().getCurrentUser(
				getContext());
		if (mSelfUser.binding_device_id == null
				|| mSelfUser.binding_device_id.equals("")) {
			mTitleView.findViewById(R.id.right_btn).setBackgroundResource(
					R.drawable.not_binding_btn_selector);
		} else {

			String statusStr = SettingsState.getValueByKey(getContext(),
					"txt_blue_state");
			String connectStr = getContext().getResources().getString(
					R.string.bluetooth_status_connected);
			// The stored state text is compared with the connected status string, so it must use
			// exactly that resource text.
			if (statusStr.equals(connectStr)) {
				mTitleView
						.findViewById(R.id.right_btn)
						.setBackgroundResource(
								R.drawable.binding_bluetooth_selector);
			} else {
				mTitleView
						.findViewById(R.id.right_btn)
						.setBackgroundResource(
								R.drawable.not_binding_bluetooth_selector);
			}

			// The null check keeps repeated resumes from registering a second receiver; finish()
			// sets the field back to null so the next resume registers again.
			if (mReceiver1 == null) {
				mReceiver1 = new BlueToothBroadcastReceiver1();
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(String.valueOf(0));
				intentFilter.addAction(String.valueOf(1));
				intentFilter.addAction(String.valueOf(2));
				intentFilter.addAction(String.valueOf(3));
				intentFilter.addAction("com.isleep.service.ACTION_GATT_CONNECTED");
				intentFilter
						.addAction("com.isleep.service.ACTION_GATT_DISCONNECTED");
				intentFilter
						.addAction("com.isleep.service.ACTION_GATT_SERVICES_DISCOVERED");
				intentFilter
						.addAction("com.isleep.service.ACTION_GATT_CONNECTING");
				getContext().registerReceiver(mReceiver1, intentFilter);
			}

		}
	}

	/**
	 * Pairs with registerConnectStatus1: unregisters and clears the receiver so a later resume can
	 * register a new one.
	 */
	public void finish() {
		if (mReceiver1 != null) {
			getContext().unregisterReceiver(mReceiver1);
			mReceiver1 = null;
		}
	}

	/**
	 * Installs a TouchDelegate on the view's parent after layout; posting to the parent defers
	 * reading the hit rectangle until the view has been measured and placed.
	 */
	public void addToParentArea(final View view) {
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		final float density = metric.density;
		final View parent = (View) view.getParent();
		parent.post(new Runnable() {
			@Override
			public void run() {
				Rect r = new Rect();
				view.getHitRect(r);
				// Both edges move right by 100 density-scaled pixels, so the touch area shifts
				// rather than widens: at density 2 a rectangle spanning 0 to 80 px becomes 200 to
				// 280 px.
				r.right += 100 * density;
				r.left += 100 * density;
				parent.setTouchDelegate(new TouchDelegate(r, view));
			}
		});
	}
	
	/**
	 * Returns true when the list already holds an entry with the same knowledge_content as data; a
	 * null data always returns false.
	 */
	private boolean hasExitknowledge(List<KnowledgeData> knowledgeDataList ,KnowledgeData data ){
		boolean isExit = false;
		for(int i=0;i<knowledgeDataList.size();i++){
			if(data != null&& knowledgeDataList.get(i).knowledge_content.equals(data.knowledge_content)){
				isExit = true;
				break;
			}
		}
		return isExit;
	}
}
