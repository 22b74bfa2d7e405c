/*
 * Launch screen that does one-time setup, starts background services and then routes to the next
 * screen without a UI of its own. onCreate clears caches for upgrades, seeds knowledge and sleep
 * data, and reads stored flags to pick the welcome, sleep or login screen. It then starts the
 * Bluetooth and sync services, starts the chosen activity and finishes itself.
 */
package com.cyvofen.isleep;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.cyvofen.isleep.ble.service.CommBleManager;
import com.cyvofen.isleep.common.ClearCacheUtil;
import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.data.UserData;
import com.cyvofen.isleep.server.BluetoothService;
import com.cyvofen.isleep.server.SyncService;

/**
 * 本类功能描述:开机Activity
 */
public class MainActivity extends Activity {

	/**
	 * Stored flag "the_first_start", true until the first launch has written the default Bluetooth
	 * mode.
	 */
	private boolean isFirstInstance;
	private boolean mIsFirstStart;
	private boolean mIsWelcomeStart;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		Logger.e("MainActivity", "Wdith = " + screenWidth);
		Logger.e("MainActivity", "Height = " + screenHeight);

		ClearCacheUtil.clearCacheForUpgrade(this);

		Util.initKnowledgeData(this);
		Util.initSleepData(this);

		mIsFirstStart = SettingsState.getStateByKeyDefault(this, "first_start", true);
		mIsWelcomeStart = SettingsState.getStateByKeyDefault(this, "welcome_start", true);

		Intent intent = new Intent();

		// The welcome flag wins over any login state; only when it is false does the stored user
		// decide between the sleep screen and login.
		if (mIsWelcomeStart) {
			intent.setClassName(this.getApplicationContext(), "com.cyvofen.isleep.activity.WelcomeActivity");
		} else {
			UserData currentUser = UserManager.getInstance().getCurrentUser(this);
			// A user counts as logged in only when user_status is exactly "1"; a null user or a
			// null status goes to login.
			if (currentUser != null && currentUser.user_status != null && currentUser.user_status.equals(String.valueOf(1))) {

				intent.setClassName(this.getApplicationContext(), "com.cyvofen.isleep.activity.MySleepActivity");
			} else {
				intent.setClassName(this.getApplicationContext(), "com.cyvofen.isleep.activity.LoginActivity");
			}
		}

		isFirstInstance = SettingsState.getStateByKeyDefault(MainActivity.this, "the_first_start", true);

		// This runs before the first-launch block below stores "ble", so on the very first launch
		// the mode may not be set yet; startService's last branch then starts the BLE service
		// anyway.
		startService();

		if (isFirstInstance) {
			Log.i("jz", " -- the frist time -- ");
			SettingsState.setValueByKey(this, "txt_is_mode", "ble");
			SettingsState.setStateByKeyDefault(MainActivity.this, "the_first_start", false);
		}
		
		startActivity(intent);
		// Removes this screen from the back stack, so Back from the next screen does not return
		// here.
		finish();
	}

	//根据不同的蓝牙模式启动不同的服务
	private void startService() {
		if ("classic".equals(SettingsState.getValueByKey(this, "txt_is_mode"))) { //经典版
			Intent baobao = new Intent(this, BluetoothService.class);
			startService(baobao);
		} else if ("ble".equals(SettingsState.getValueByKey(this, "txt_is_mode"))) { //BLE版
			if (!CommBleManager.getInstance().isServiceStarted()) {
				CommBleManager.getInstance().startBluetoothService(this.getApplicationContext());
			}
		} else {
			if (!CommBleManager.getInstance().isServiceStarted()) {
				CommBleManager.getInstance().startBluetoothService(this.getApplicationContext());
			}

		}

		// The sync service is started whatever the Bluetooth mode is.
		Intent service = new Intent(this, SyncService.class);
		startService(service);
	}


	public float getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			// Parses versionName as a float, so "1.2" gives 1.2f; a name such as "1.2.3" cannot be
			// parsed, the exception is caught and 0f is returned.
			return Float.valueOf(version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0f;
	}
}
