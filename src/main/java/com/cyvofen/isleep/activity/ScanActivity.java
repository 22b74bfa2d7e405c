/*
 * Shows a scan screen with a titled header, a back button that acts like the system back key, and
 * a scan button. Pressing scan first stores the checkbox state under "txt_scan_attention" through
 * SettingsState. It then starts the capture activity by its class name, so that activity must be
 * declared in the manifest. The activity registers itself with ExitApplication's shared instance
 * on creation.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.SettingsState;

public class ScanActivity extends Activity {
	public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.ScanActivity";

	private static final String PREF_FILE_NAME = "isleep_state.xml";

	public Context mContext;

	public Button btnScan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.scan_view);

		mContext = this;

		((TextView) findViewById(R.id.title_name)).setText("扫描关注");

		findViewById(R.id.left_btn).setVisibility(View.VISIBLE);

		findViewById(R.id.left_btn).setBackgroundResource(
				R.drawable.btn_regist_back);
		findViewById(R.id.left_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onBackPressed();
					}
				});

		findViewById(R.id.right_btn).setVisibility(View.VISIBLE);

		btnScan = (Button) findViewById(R.id.scan_button);
		btnScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox) findViewById(R.id.cb);
				// The checkbox state is saved on every scan press, before the capture activity
				// starts.
				SettingsState.setStateByKey(ScanActivity.this, "txt_scan_attention", checkBox.isChecked());
				Intent intent = new Intent();
				intent.setClassName(mContext, "com.brareza.Zxing.Demo.CaptureActivity");
				startActivity(intent);
			}
		});
		ExitApplication.getInstance().addActivity(this);
	}
}
