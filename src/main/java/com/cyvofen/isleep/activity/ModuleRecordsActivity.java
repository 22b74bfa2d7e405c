/*
 * Shows sleep records in a ModuleRecordsView built in code and registers the activity with
 * ExitApplication. Each onResume posts a message delayed by 2000 ms, and mhandler reloads the
 * view's data for any message it receives.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyvofen.isleep.view.ModuleRecordsView;

//睡眠记录
public class ModuleRecordsActivity extends Activity {
	public static final String PACKAGE_NAME ="com.cyvofen.isleep.activity.ModuleRecordsActivity";
	ModuleRecordsView recordView ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		recordView = new ModuleRecordsView(this);
		setContentView(recordView);
		ExitApplication.getInstance().addActivity(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The message is never removed, so several quick resumes queue several reloads.
		mhandler.sendEmptyMessageDelayed(0, 2000);
	}
	Handler mhandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			recordView.loadData();
		}
		
	};

}
