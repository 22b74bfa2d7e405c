/*
 * Hosts one settings detail page: it builds an ItemDetailFragment from the "item_id" and
 * "item_name" extras of the starting intent and shows item_name as the title. The left button acts
 * as back, the home menu item navigates up to SettingsActivity, and onResume and onPause write
 * start and end module records under the settings module name with that title.
 */
package com.cyvofen.isleep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.provider.access.ModuleRecordsAccess;

public class ItemDetailActivity extends FragmentActivity {
	/**package的名字*/
	public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.ItemDetailActivity";
	/**标题的名字*/
	private String mTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_item_detail);
		initView(false);
		ExitApplication.getInstance().addActivity(this);
	}
	
	/**
	 * With onclick false the fragment is added only when the container is empty, so after the
	 * activity is recreated the fragment the system restored is kept instead of a second one being
	 * stacked on it; with true any existing fragment is replaced.
	 */
	private void initView(boolean onclick) {
		Bundle arguments = new Bundle();
		arguments.putString("item_id", getIntent()
				.getStringExtra("item_id"));
		arguments.putString("item_name", getIntent().getStringExtra(
				"item_name"));
		ItemDetailFragment fragment = new ItemDetailFragment();
		fragment.setArguments(arguments);
		if (onclick) {
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.item_detail_container, fragment).commit();
		}else if (getSupportFragmentManager().findFragmentById(
				R.id.item_detail_container) == null) {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.item_detail_container, fragment).commit();
		}
		// Also used as the title in the module records written in onResume and onPause.
		mTitle = getIntent().getStringExtra("item_name");
		findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.left_btn).setBackgroundResource(
				R.drawable.btn_regist_back);
		findViewById(R.id.left_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		((TextView)findViewById(R.id.title_name)).setText(mTitle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isSelect;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Returns to SettingsActivity as the parent screen and reports the item as handled.
			NavUtils.navigateUpTo(this, new Intent(this, SettingsActivity.class));
			isSelect = true;
			break;
		default:
		isSelect = super.onOptionsItemSelected(item);	
		}
		return isSelect;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		String module_name = getResources().getString(
				R.string.module_name_my_settings);
		ModuleRecordsAccess.moduleRecordsStart(this, module_name, mTitle);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		String module_name = getResources().getString(
				R.string.module_name_my_settings);
		ModuleRecordsAccess.moduleRecordsEnd(this, module_name, mTitle);
	}
	
}
