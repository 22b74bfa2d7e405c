/*
 * Shows a TrendView as the whole screen and registers itself with ExitApplication on creation.
 * Each resume and pause reports the start and end of the same trend module name to
 * ModuleRecordsAccess, with no title.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.provider.access.ModuleRecordsAccess;
import com.cyvofen.isleep.view.TrendView;

public class TrendActivity extends Activity {
	public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.TrendActivity";
	TrendView trendView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		trendView = new TrendView(this);
		setContentView(trendView);
		ExitApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		String moduleName = getResources().getString(R.string.module_name_my_trend);
		// Paired with the end call in onPause, which uses the same resource string and the same
		// null title.
		ModuleRecordsAccess.moduleRecordsStart(this, moduleName, null);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		String moduleName = getResources().getString(R.string.module_name_my_trend);
		ModuleRecordsAccess.moduleRecordsEnd(this, moduleName, null);
	}

}
