/*
 * Shows one settings detail screen, chosen by an item id string passed in the fragment arguments.
 * onCreate copies the id out of the arguments, and onCreateView turns it into a view. The view is
 * one of three custom views built in code, the about layout, or the generic detail layout, and it
 * is kept in rootView. onDestroyView reads that same field to release an UpdateView before the
 * view is torn down. onDestroy unregisters, from the host activity, two Bluetooth receivers held
 * by the BindingViewReceiverManager singleton.
 */
package com.cyvofen.isleep.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.BindingViewReceiverManager;
import com.cyvofen.isleep.view.SettingsBindingView;
import com.cyvofen.isleep.view.SettingsPasswordView;
import com.cyvofen.isleep.view.UpdateView;

/**
 * A fragment representing a single settings item detail screen. The view
 * shown depends on the item ID passed in the arguments.
 */
public class ItemDetailFragment extends Fragment {

	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";
	public static final String ARG_ITEM_NAME = "item_name";

	/**
	 * These ids are matched with equals against the ARG_ITEM_ID argument. "1" has no branch of its
	 * own, so it ends up on the generic detail layout like any unknown id.
	 */
	public static final String ARG_ITEM_ID_DEFAULT = "1";// 默认的
	public static final String ARG_ITEM_ID_SETTING_PASSWORD = "2";// 个人中心－修改密码
	public static final String ARG_ITEM_ID_VERSION_UPGRADE = "3";// 个人中心－版本升级
	public static final String ARG_ITEM_ID_ABOUT_ISLEEP = "4";// 个人中心－关于IsleepX
	public static final String ARG_ITEM_ID_SETTING_BINDING = "5";// 个人中心－智能枕头绑定

	/**
	 * Stays null when the arguments lack ARG_ITEM_ID, and onCreateView then falls back to the
	 * generic layout.
	 */
	private String mItemId;
	private String mItemName;

	public static final String TAG = "ItemDetailFragment";

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public ItemDetailFragment() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ARG_ITEM_NAME is read only when the id key is present, so a bundle holding only a name
		// leaves both fields null.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			mItemId = getArguments().getString(ARG_ITEM_ID);
			mItemName = getArguments().getString(ARG_ITEM_NAME);
		}
	}

	/**
	 * Keeps the view returned by onCreateView so onDestroyView can tell whether it is an
	 * UpdateView that needs destory.
	 */
	private View rootView = null;
	
	@Override
	public void onDestroyView() {
		 // Only the update view gets this cleanup, and it runs before super.onDestroyView.
		 if(rootView instanceof UpdateView){
			 UpdateView ad = (UpdateView) rootView;
			 ad.destory();
		 }
		super.onDestroyView();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (mItemId != null) {
			// mItemId is non-null here, so equals cannot throw. For example, "3" skips this branch
			// and the about branch and builds an UpdateView.
			if (mItemId.equals(ARG_ITEM_ID_SETTING_BINDING)) {// 设备绑定

				rootView = new SettingsBindingView(getActivity());

			} else if (mItemId.equals(ARG_ITEM_ID_ABOUT_ISLEEP)) {// 关于IsleepX

				rootView = inflater.inflate(R.layout.setting_about, container,
						false);

			} else if (mItemId.equals(ARG_ITEM_ID_VERSION_UPGRADE)) {// 版本检测

				rootView = new UpdateView(getActivity());

			} else if (mItemId.equals(ARG_ITEM_ID_SETTING_PASSWORD)) {// 修改密码

				rootView = new SettingsPasswordView(getActivity());

			} else {

				rootView = inflater.inflate(R.layout.fragment_item_detail,
						container, false);

			}
		} else {

			rootView = inflater.inflate(R.layout.fragment_item_detail,
					container, false);

		}
		return rootView;
		
	}
	public static final String FROM_ACTIVITY = "from_activity";

	
	/**
	 * 移除蓝牙广播
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// 移除蓝牙搜索广播
		BroadcastReceiver receiver = BindingViewReceiverManager.getInstance()
				.getSearchDevicesReceiver();
		if (receiver != null) {
			Log.d(TAG, "移除蓝牙配对广播");
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver not registered
				// with this activity. The catch keeps that from breaking onDestroy.
				getActivity().unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 移除蓝牙开关广播
		SettingsBindingView.BlueToothBroadcastReceiver btReceiver = BindingViewReceiverManager.getInstance()
				.getBTStatusReceiver();
		if (btReceiver != null) {
			Log.d(TAG, "移除蓝牙状态广播");
			try {
				getActivity().unregisterReceiver(btReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
