/*
 * Shows the settings list with a header and maps a tapped list position to a detail screen
 * according to the current user's status. SettingsListFragment reports taps through
 * onItemSelected, where the id string becomes an index. The user's status then selects one of
 * three item layouts, and an index with no mapping starts nothing.
 */
package com.cyvofen.isleep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.UserData;

import org.apache.commons.lang.StringUtils;

/**
 * An activity representing the list of settings items. Selecting an item
 * opens the matching detail activity, depending on the current user's status.
 * <p>
 * This activity implements the {@link SettingsListFragment.Callbacks}
 * interface to listen for item selections.
 */
public class SettingsActivity extends FragmentActivity implements
		SettingsListFragment.Callbacks {

	public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.SettingsActivity";

	private UserData userData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_item_list);

		// The detail container exists only in some layouts; when it is present, the list keeps the
		// tapped item activated.
		if (findViewById(R.id.item_detail_container) != null) {
			// If the detail container view is present, the list
			// activates items on click.
			((SettingsListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.item_list)).setActivateOnItemClick(true);
		}

		((TextView) findViewById(R.id.title_name))
				.setText(R.string.settings_title_name);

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
		ExitApplication.getInstance().addActivity(this);
	}

	/**
	 * Callback method from {@link SettingsListFragment.Callbacks} indicating
	 * that the item with the given ID was selected.
	 */
	@Override
	public void onItemSelected(String id, String item_name) {
		// An empty or null id leaves the index at 0, so it acts as the first item.
		int item_id = 0;
		Intent intent = null;
		if (StringUtils.isNotEmpty(id)) {
			item_id = Integer.valueOf(id);
		}

		userData = UserManager.getInstance().getCurrentUser(
				SettingsActivity.this);
		// A status other than null, "0" or "2" gets a three-item list: 0 opens ItemDetailActivity
		// with item_id "2", 1 opens UserInfoSettingActivity, and 2 opens ItemDetailActivity with
		// item_id "3".
		if ((userData.user_status != null)&&((!userData.user_status.equals("0")) && (!userData.user_status.equals("2")))) {
			switch (item_id) {
			case 0:
				intent = new Intent(this, ItemDetailActivity.class);
				intent.putExtra("item_id", "2");
				intent.putExtra("item_name", item_name);
				break;
			case 1:
				intent = new Intent(this, UserInfoSettingActivity.class);
				intent.putExtra("item_name", item_name);
				break;
			case 2:
				intent = new Intent(this, ItemDetailActivity.class);
				intent.putExtra("item_id", "3");
				intent.putExtra("item_name", item_name);
				break;
			default:
				break;
			}
			if (intent != null) {
				startActivity(intent);
			}
		} else {
			// In the other cases the record is read again from UserTableAccess by the current
			// user's unique id, and that stored status decides the layout.
			UserData user_data = UserManager.getInstance().getCurrentUser(SettingsActivity.this);
			UserData userData = UserTableAccess.getUserInfor(this, user_data.user_unique_id);
			// Stored status "2" gets a two-item list: 0 opens LoginActivity and 1 opens the
			// item_id "3" detail.
			if((String.valueOf(2).equals(userData.user_status))){
				switch (item_id) {
				case 0:
					intent = new Intent(this, LoginActivity.class);
					break;				
				case 1:
					intent = new Intent(this, ItemDetailActivity.class);
					intent.putExtra("item_id", "3");
					intent.putExtra("item_name", item_name);
					break;			
				default:
					break;
				}
				if (intent != null) {
					startActivity(intent);
				}				
			}else{
				// Any other stored status uses a four-item list with login first, so each later
				// item sits one index higher. For example, index 3 opens ItemDetailActivity with
				// item_id "3", which is index 2 in the first layout.
				switch (item_id) {
				case 0:
					intent = new Intent(this, LoginActivity.class);
					break;
				case 1:
					intent = new Intent(this, ItemDetailActivity.class);
					intent.putExtra("item_id", "2");
					intent.putExtra("item_name", item_name);
					break;
				case 2:
					intent = new Intent(this, UserInfoSettingActivity.class);
					intent.putExtra("item_name", item_name);
					break;
				case 3:
					intent = new Intent(this, ItemDetailActivity.class);
					intent.putExtra("item_id", "3");
					intent.putExtra("item_name", item_name);
					break;
				default:
					break;
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
			
		}
	}
}
