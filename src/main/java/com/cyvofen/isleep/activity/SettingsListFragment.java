package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.provider.data.UserData;

/**
 * The settings rows for the current user's state: logged in, visitor, or logged out. A tap hands
 * the row's position and name to the activity's Callbacks.
 */
public class SettingsListFragment extends ListFragment {

	/**
	 * Implemented by the activity that holds this fragment.
	 */
	public interface Callbacks {
		void onItemSelected(String id, String itemName);
	}

	private Callbacks mCallbacks;
	private String[] mItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserData user = UserManager.getInstance().getCurrentUser(getActivity());
		int items = R.array.settings_item_list;
		if ("1".equals(user.user_status)) {
			items = R.array.settings_item_list_login;
		} else if ("2".equals(user.user_status)) {
			items = R.array.settings_item_list_unregist;
		}
		mItems = getResources().getStringArray(items);
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_activated_1, mItems));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		mCallbacks.onItemSelected(String.valueOf(position), mItems[position]);
	}

	/** Turns on single choice, so the tapped row stays activated. */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
	}
}
