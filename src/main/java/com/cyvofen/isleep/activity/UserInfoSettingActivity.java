/*
 * Hosts a UserInforView as the screen for user information settings, with a title taken from the
 * launching intent's item_name extra. The view reloads its data on every resume, and each resume
 * and pause reports the start and end of the settings module with that title. Back key presses go
 * to the view first, and the activity uses the default handling only when the view does not
 * consume them.
 */
package com.cyvofen.isleep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.provider.access.ModuleRecordsAccess;
import com.cyvofen.isleep.view.UserInforView;

/**
 * 用户信息设置页面
 *
 */
public class UserInfoSettingActivity extends FragmentActivity {
	public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.UserInfoSettingActivity";

	UserInforView mUserInforView = null;
	private String mTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mUserInforView = new UserInforView(this);
		Intent intent = getIntent();
		// May be null when the intent has no item_name extra, and the value is passed to the
		// module records unchanged.
		mTitle = intent.getStringExtra("item_name");		
		setContentView(mUserInforView);
		ExitApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mUserInforView.initUserInfor();
		
		String moduleName = getResources().getString(R.string.module_name_my_settings);
		ModuleRecordsAccess.moduleRecordsStart(this, moduleName, mTitle);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		String moduleName = getResources().getString(R.string.module_name_my_settings);
		ModuleRecordsAccess.moduleRecordsEnd(this, moduleName, mTitle);
	}
	
	@Override
	protected void onDestroy() {
		mUserInforView.onDestroy();
		super.onDestroy();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& mUserInforView.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& mUserInforView.onKeyUp(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
