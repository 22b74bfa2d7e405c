/*
 * Hosts four tabs, each starting its own activity, and restyles the tab widget whenever the
 * selected tab changes. updateTabBackground maps the current tab tag to an index and gives every
 * tab a 45 dp height and its own background drawable. It marks only the tab at that index as
 * selected. It runs once after the tabs are added and again from the tab-change listener.
 */
package com.cyvofen.isleep.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.Util;

/**
 * Tab host with the record, trend, knowledge and settings tabs.
 */
public class TabLayoutActivity extends TabActivity {

	public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.TabLayoutActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_list_view);

		final TabHost tabHost = getTabHost();
		// The indicators are empty strings; each tab's look comes from the background drawables
		// set in updateTabBackground.
		tabHost.addTab(tabHost
			.newTabSpec("tab1")
			.setIndicator("")
			.setContent(
					new Intent(this,RecordActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("tab2")
				.setIndicator("")
				.setContent(
						new Intent(this,TrendActivity.class)));
		// The knowledge and settings tabs carry FLAG_ACTIVITY_CLEAR_TOP on their intents; the
		// record and trend tabs do not.
		tabHost.addTab(tabHost.newTabSpec("tab3")
			.setIndicator("")
			.setContent(
					new Intent(this, KnowledgeActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabHost.addTab(tabHost.newTabSpec("tab4")
			.setIndicator("")
			.setContent(
					new Intent(this, SettingsActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		updateTabBackground(tabHost);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				updateTabBackground(tabHost);
			}
		});
		ExitApplication.getInstance().addActivity(this);
	}

	protected void updateTabBackground(TabHost tabHost) {
		String tabId = tabHost.getCurrentTabTag();
		int selTabIndex = 0;
		// Tags tab1 to tab3 map to indices 0 to 2, and any other tag, including tab4, gives 3.
		if (tabId.equals("tab1")) {
			selTabIndex = 0;
		} else if (tabId.equals("tab2")) {
			selTabIndex = 1;
		} else if (tabId.equals("tab3")) {
			selTabIndex = 2;
		} else {
			selTabIndex = 3;
		}
		
		for (int i = 0; i< tabHost.getTabWidget().getChildCount(); i++){
			View view = tabHost.getTabWidget().getChildAt(i);
			// Converts 45 dp to pixels through Util.dip2px on each pass, so the height follows the
			// screen density.
			view.getLayoutParams().height = Util.dip2px(this, 45.0F);
			switch (i) {
			case 0:
				view.setBackgroundResource(R.drawable.record_radio_btn);
				break;
			case 1:
				view.setBackgroundResource(R.drawable.trend_radio_btn);
				break;
			case 2:
				view.setBackgroundResource(R.drawable.knowledge_radio_btn);
				break;
			case 3:
				view.setBackgroundResource(R.drawable.setting_radio_btn);
				break;

			default:
				break;
			}
			// setSelected drives each drawable's selected state, so only the tab at selTabIndex
			// appears selected and the rest are cleared.
			if (selTabIndex == i) {
				view.setSelected(true);
			}else {
				view.setSelected(false);
			}
		}
	}
}
