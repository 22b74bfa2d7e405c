/*
 * Android settings panel that lets the user find a Bluetooth sleep device, bind it to the current
 * user, unbind it, and switch between the "ble" and "classic" connection modes stored under
 * txt_is_mode. Discovery results arrive from classic broadcasts or an LE scan callback and go into
 * two parallel lists of names and addresses, which SelectAdapter shows; picking a row records the
 * address that later bind steps use. A classic device is bonded first and bound when the bond
 * broadcast reports BOND_BONDED. A BLE device is connected and bound at once, and bound again on
 * service discovery if it is not yet marked bound. Worker threads run the server bind and unbind
 * calls and report through mHandler, which updates the UI and the SettingsState keys txt_is_bind,
 * txt_device_address and txt_blue_state on the main thread.
 */
package com.cyvofen.isleep.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.ble.service.CommBleManager;
import com.cyvofen.isleep.ble.utils.PhoneUtils;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepDeviceBinding;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.ReturnMessage;
import com.cyvofen.isleep.common.BindingViewReceiverManager;
import com.cyvofen.isleep.common.ClsUtils;
import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.UserData;
import com.cyvofen.isleep.server.BluetoothService;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class SettingsBindingView extends LinearLayout implements View.OnClickListener {
	/**
	 * Together with UNBINDING_*, SHOW_* and COUNT_DOWN declared further down, these form
	 * mHandler's message codes 0 to 6.
	 */
	public static final int BINDING_SUCCESS_ID = 0;
	public static final int BINDING_FAIL_ID = 1;
	/**
	 * Root of the inflated setting_set_device layout; every widget lookup goes through it.
	 */
	private LinearLayout mCenterView;
	/**
	 * Created without a Looper argument, so it runs on the thread that builds the view, normally
	 * the main thread; the background bind and unbind threads post codes here rather than touching
	 * views themselves.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Server bind succeeded: the progress dialog closes, the colon-free address is shown,
			// and the device is marked bound so the BLE receiver does not start another bind.
			case BINDING_SUCCESS_ID:
				logAnimation(getResources().getString(R.string.binding_device),
						false);
				Toast.makeText(getContext(),
						getResources().getString(R.string.binding_success),
						Toast.LENGTH_SHORT).show();
				mDeviceName.setText(getResources().getString(
						R.string.binding_success));
				if (StringUtils.isNotEmpty(bindedDevAddressLocal)) {
					unDeviceName.setText(bindedDevAddressLocal);
				}
				SettingsState.setValueByKey(getContext(), "txt_is_bind",
						"binded");

				// The stored address keeps its colons, unlike the display text above.
				SettingsState.setValueByKey(getContext(), "txt_device_address",
						bindedDeviceAddress);

				Log.e("SettingBindingView", "Bind to server successful");
				setUnbindingView();
				break;
			case BINDING_FAIL_ID:
				logAnimation(getResources().getString(R.string.binding_device),
						false);
				// errMsg was written by the worker thread just before it posted this code.
				Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
				break;
			// Server unbind succeeded: the binding panel comes back, then the link in the current
			// mode is dropped, by a BLE disconnect or, in classic mode, by setMustConnect(false).
			case UNBINDING_SUCCESS_ID:
				logAnimation(
						getResources().getString(R.string.unbinding_device),
						false);
				Toast.makeText(getContext(),
						getResources().getString(R.string.unbind_success),
						Toast.LENGTH_SHORT).show();
				setBindingView();

				if ("ble".equals(SettingsState.getValueByKey(mContext,
						"txt_is_mode"))) {
					Log.i("jz", " -- ble 断开 -- ");
					CommBleManager.getInstance().disconnect();
				} else {
					UserManager.getInstance().setMustConnect(false);
				}
				// Resetting the bind flag, connection text and address lets the mode-switch
				// dialogs, which refuse while txt_is_bind reads "binded", work again.
				SettingsState.setValueByKey(getContext(), "txt_is_bind",
						"unbind");
				String statusStr = getResources().getString(
						R.string.bluetooth_status_disconnect);
				SettingsState.setValueByKey(getContext(), "txt_blue_state",
						statusStr);
				SettingsState.setValueByKey(getContext(), "txt_device_address",
						"");
				break;
			case UNBINDING_FAIL_ID:
				logAnimation(
						getResources().getString(R.string.unbinding_device),
						false);
				Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
				break;

			// SHOW_* codes open the shared progress dialog; the result cases above close it again
			// with the same text.
			case SHOW_BINDING:
				logAnimation(getResources().getString(R.string.binding_device),
						true);
				break;
			case SHOW_UNBINDING:
				logAnimation(
						getResources().getString(R.string.unbinding_device),
						true);
				break;
			// One tick of the scan countdown; a true isSelect ends the scan on this tick (see
			// countDown).
			case COUNT_DOWN:
				countDown(isSelect);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Only this constructor registers the two broadcast receivers; the AttributeSet constructors
	 * build the same UI without them, so such instances get no discovery or connection-state
	 * updates.
	 */
	public SettingsBindingView(Context context) {
		super(context);
		mContext = context;
		init();
		// searchDevices logs the extras of every broadcast it gets, but acts only on ACTION_FOUND
		// and ACTION_BOND_STATE_CHANGED.
		IntentFilter discoverySearchFilter = new IntentFilter();
		discoverySearchFilter.addAction(BluetoothDevice.ACTION_FOUND);
		discoverySearchFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		discoverySearchFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		discoverySearchFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		getContext().registerReceiver(searchDevices, discoverySearchFilter);
		BindingViewReceiverManager.getInstance().setSearchDevicesReceiver(
				searchDevices);

		// mReceiver turns connection broadcasts into the bluetooth_state label; the classic
		// actions "0" to "3" are read only in classic mode and the four com.isleep.service GATT
		// actions only in ble mode.
		mReceiver = new BlueToothBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();

		// classic 模式下的连接状态广播
		intentFilter.addAction(String.valueOf(0));
		intentFilter.addAction(String.valueOf(1));
		intentFilter.addAction(String.valueOf(2));
		intentFilter.addAction(String.valueOf(3));

		// Ble实现的广播
		intentFilter.addAction("com.isleep.service.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.isleep.service.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.isleep.service.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.isleep.service.ACTION_GATT_CONNECTING");

		getContext().registerReceiver(mReceiver, intentFilter);
		BindingViewReceiverManager.getInstance().setBTStatusReceiver(mReceiver);
	}

	public SettingsBindingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public SettingsBindingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * Builds the UI from stored state: the bound id from the current UserData, the last connection
	 * text from txt_blue_state, the binding or unbinding panel by whether binding_device_id is
	 * empty, and the highlighted device tile from txt_is_mode.
	 */
	private void init() {
		Context context = this.getContext();
		mAdapter = BluetoothAdapter.getDefaultAdapter();

		mCenterView = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.setting_set_device, null);
		// A current user must exist here; binding_device_id and later user_status are read from it
		// directly.
		userData = UserManager.getInstance().getCurrentUser(getContext());

		mCenterView.findViewById(R.id.unbinding_device_btn)
				.setOnClickListener(this);
		unDeviceName = (TextView) mCenterView
				.findViewById(R.id.binding_name_text);
		String bindingDeviceID = userData.binding_device_id;
		if (StringUtils.isNotEmpty(bindingDeviceID)) {
			unDeviceName.setText(bindingDeviceID);
		}

		Log.i("jz", " -- setting bluetooth status -- ");
		// 直接读取设置中保存的蓝牙连接状态
		String statusStr1 = SettingsState.getValueByKey(context,
				"txt_blue_state");
		// A stored value of "none" is replaced by the disconnected text, which is written back so
		// later reads get a real label.
		if (!statusStr1.equals("none")) {
			((TextView) mCenterView.findViewById(R.id.bluetooth_state))
					.setText(statusStr1);
		} else {
			String statusStr = getResources().getString(
					R.string.bluetooth_status_disconnect);
			((TextView) mCenterView.findViewById(R.id.bluetooth_state))
					.setText(statusStr);
			Log.i("SettingBingingView", " -- settings instance-- " + statusStr);
			SettingsState.setValueByKey(context, "txt_blue_state", statusStr);
		}

		mBindingButon = (Button) mCenterView.findViewById(R.id.settings_btn);
		mBindingButon.setText(getResources().getString(
				R.string.binding_start_btn));
		mBindingButon.setOnClickListener(this);
		mRefreshBtn = (ImageButton) mCenterView.findViewById(R.id.find_bluetooth);
		mRefreshBtn.setOnClickListener(new RefreshListener());
		// The switch decides whether the adapter is on, whether searchDevices is registered and
		// whether the binding panel shows (see BluetoothSwitchListener).
		mBlueSwitch = ((Switch) mCenterView.findViewById(R.id.bluetooth_switch));
		mBlueSwitch.setOnCheckedChangeListener(new BluetoothSwitchListener());
		mDeviceName = (TextView) mCenterView.findViewById(R.id.device_name);
		mDeviceName.setText(R.string.please_find_bluetooth);
		// mArrayDataList holds device names and test the matching addresses at the same index;
		// they are filled and cleared together, and SelectAdapter and onSelect rely on that
		// pairing.
		mArrayDataList = new ArrayList<String>();
		test = new ArrayList<String>();

		// The adapter is built while both lists are empty, so its constructor seeds no row states.
		mSelectAdapter = new SelectAdapter(context);
		mListView = ((ListView) mCenterView.findViewById(R.id.device_list));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onSelect(position);
			}
		});
		mListView.setAdapter(mSelectAdapter);
		// A null adapter leaves the switch on, like an enabled one; only a present but disabled
		// adapter turns it off and records the disconnected text.
		if (mAdapter != null && !mAdapter.isEnabled()) {
			mBlueSwitch.setChecked(false);
			String statusStr = getResources().getString(
					R.string.bluetooth_status_disconnect);
			((TextView) mCenterView.findViewById(R.id.bluetooth_state))
					.setText(statusStr);
			SettingsState.setValueByKey(context, "txt_blue_state", statusStr);
		} else {
			mBlueSwitch.setChecked(true);

		}

		addView(mCenterView);
		// Non-empty binding_device_id opens the unbind panel with that id; empty opens the search
		// and bind panel.
		if (StringUtils.isNotEmpty(userData.binding_device_id)) {
			String bindingId = userData.binding_device_id;
			unDeviceName.setText(bindingId);
			setUnbindingView();
		} else {
			setBindingView();
		}

		/* sleep type select */
		mSleeps100i = (FrameLayout) this.mCenterView
				.findViewById(R.id.sleep_s100i);
		mSleepis01a = (FrameLayout) this.mCenterView
				.findViewById(R.id.sleep_is01a);

		s100iSelect = (ImageView) this.mCenterView
				.findViewById(R.id.s100i_select);
		is01aSelect = (ImageView) this.mCenterView
				.findViewById(R.id.is01a_select);

		s100iTv1 = (TextView) this.mCenterView.findViewById(R.id.s100i_tv_1);
		s100iTv2 = (TextView) this.mCenterView.findViewById(R.id.s100i_tv_2);
		is01aTv1 = (TextView) this.mCenterView.findViewById(R.id.is01a_tv_1);
		is01aTv2 = (TextView) this.mCenterView.findViewById(R.id.is01a_tv_2);

		mSleeps100i.setOnClickListener(this);
		mSleepis01a.setOnClickListener(this);

		// Only the exact value "classic" selects the is01a tile; any other stored mode shows the
		// s100i tile as selected.
		if ("classic".equals(SettingsState.getValueByKey(mContext,
				"txt_is_mode"))) {
			s100iSelect.setVisibility(View.GONE);
			is01aSelect.setVisibility(View.VISIBLE);

			s100iTv1.setTextColor(getResources().getColor(R.color.device_select_grey));
			s100iTv2.setTextColor(getResources().getColor(R.color.device_select_grey));
			is01aTv1.setTextColor(getResources().getColor(R.color.device_select_blue));
			is01aTv2.setTextColor(getResources().getColor(R.color.device_select_blue));
		} else {
			s100iSelect.setVisibility(View.VISIBLE);
			is01aSelect.setVisibility(View.GONE);
			s100iTv1.setTextColor(getResources().getColor(R.color.device_select_blue));
			s100iTv2.setTextColor(getResources().getColor(R.color.device_select_blue));
			is01aTv1.setTextColor(getResources().getColor(R.color.device_select_grey));
			is01aTv2.setTextColor(getResources().getColor(R.color.device_select_grey));
		}
	}

	/**
	 * Refreshes the list after the data lists change: hidden when empty, otherwise shown with the
	 * pick-a-device prompt, and with exactly one entry scrolled to row 0. With no Bluetooth
	 * adapter it does nothing.
	 */
	private void loadData() {
		if (mAdapter != null) {
			if (mBluetoothDialog != null && mBluetoothDialog.isShowing()) {
				mBluetoothDialog.dismiss();
			}
			if (mArrayDataList.size() == 0) {
				mListView.setVisibility(View.INVISIBLE);
			} else {
				mListView.setVisibility(View.VISIBLE);
				if (mArrayDataList.size() == 1) {
					mDeviceName.setText(R.string.binding_start_device_txt);
					mListView.setSelection(0);
				} else {
					mDeviceName.setText(R.string.binding_start_device_txt);
				}
			}
			mSelectAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Marks row index as the only checked row and records its name and address. isSelect stays
	 * true until the next search, which keeps SelectAdapter from clearing the marks and lets the
	 * bind button act. Example: with three rows and index 1, mStateList becomes {0:false, 1:true,
	 * 2:false}.
	 */
	protected void onSelect(int index) {
		isSelect = true;
		mBindingButon.setVisibility(View.VISIBLE);
		mBindingButon.setText(getResources().getString(
				R.string.binding_start_btn));
		mStateList.clear();

		for (int i = 0; i < mArrayDataList.size(); i++) {
			if (i == index) {
				mStateList.put(i, true);
			} else {
				mStateList.put(i, false);
			}
		}
		((SelectAdapter) mListView.getAdapter()).notifyDataSetChanged();
		// Name and address come from the same index of the two parallel lists.
		chooseDevName = mArrayDataList.get(index);
		bindedDeviceAddress = test.get(index);
	}

	/**
	 * Binds the address chosen in onSelect, stripped of colons. For user_status "0" or "2" the
	 * binding is saved only in the local user table; for any other status the server is called on
	 * a worker thread and the result comes back through mHandler. With no selection, only a prompt
	 * toast appears.
	 */
	private void bindDevToServer(String devAddr) {

		Logger.e("SettingBindingView", "isBindingStart");
		if (StringUtils.isEmpty(bindedDeviceAddress)) {
			Toast.makeText(
					getContext(),
					getResources().getString(
							R.string.binding_start_device_txt),
					Toast.LENGTH_SHORT).show();
		} else {
			// Example: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", the form stored as
			// binding_device_id and shown in the unbind panel.
			bindedDevAddressLocal = bindedDeviceAddress.replace(":", "");
			if (userData.user_status.equals(String.valueOf(0))
					|| userData.user_status.equals(String.valueOf(2))) {
				userData.binding_device_id = bindedDevAddressLocal;

				// 根据当前连接模式，设置不同设备类型

				if ("ble".equals(SettingsState.getValueByKey(mContext,
						"txt_is_mode"))) {
					// binding_device_type is 1 in ble mode and 2 in any other mode, fixed at bind
					// time.
					userData.binding_device_type = 1;
				} else {
					userData.binding_device_type = 2;
				}

				// This path writes only the user table; txt_is_bind and txt_device_address are
				// written by the server-success case in mHandler.
				UserTableAccess.setUserInfor(getContext(), userData);
				if (StringUtils.isNotEmpty(bindedDevAddressLocal)) {
					unDeviceName.setText(bindedDevAddressLocal);
				}
				Toast.makeText(
						getContext(),
						getResources().getString(R.string.bind_local_success),
						Toast.LENGTH_SHORT).show();
				mDeviceName.setText(getResources().getString(
						R.string.binding_local_success1));
				setUnbindingView();
			} else {
				if (bindedDeviceAddress == null || bindedDeviceAddress.equals(getResources().getString(
						R.string.binding_start_device_txt))) {
					return;
				}

				// The network call runs off the main thread; the worker writes userData and
				// errMsg, then posts a code so mHandler does the UI work, with SHOW_BINDING
				// opening the progress dialog first.
				new Thread() {
					@Override
					public void run() {
						Logger.e("SettingBindingView", "on binding thread");
						mHandler.sendEmptyMessage(SHOW_BINDING);
						SleepDeviceBinding sleepDeviceBinding = new SleepDeviceBinding();
						ReturnMessage bindingError = sleepDeviceBinding
								.bindingDevice(getContext(), "000",
										bindedDevAddressLocal);
						// binding_device_id is saved only after the server accepts, so a failure
						// leaves the stored user unchanged.
						if (bindingError.isSucceed) {
							userData.binding_device_id = bindedDevAddressLocal;
							UserTableAccess.setUserInfor(getContext(),
									userData);
							mHandler.sendEmptyMessage(BINDING_SUCCESS_ID);
						} else {
							errMsg = bindingError.message;
							mHandler.sendEmptyMessage(BINDING_FAIL_ID);
						}

					}

				}.start();
			}
		}
	}

	/**
	 * 解绑设备点击Click事件。
	 */
	private void unbindingDeviceClick() {
		Log.i("jz", " -- 解绑 -- ");
		// Same status split as binding: "0" or "2" clears the id locally and drops the connection
		// at once; other users go through the server on a worker thread.
		if (userData.user_status.equals(String.valueOf(0))
				|| userData.user_status.equals(String.valueOf(2))) {
			userData.binding_device_id = "";
			UserTableAccess.setUserInfor(getContext(), userData);
			setBindingView();

			if ("ble".equals(SettingsState.getValueByKey(mContext,
					"txt_is_mode"))) {
				CommBleManager.getInstance().disconnect();
			} else {
				UserManager.getInstance().setMustConnect(false);
			}

			String statusStr = getResources().getString(
					R.string.bluetooth_status_disconnect);
			SettingsState.setValueByKey(getContext(), "txt_blue_state",
					statusStr);
		} else {
			new Thread() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(SHOW_UNBINDING);
					// Re-reads the current user so the id sent is the stored one; from here
					// userData refers to this fresh object.
					userData = UserManager.getInstance()
							.getCurrentUser(getContext());
					String deviceId = userData.binding_device_id;
					SleepDeviceBinding sleepDeviceBinding = new SleepDeviceBinding();
					ReturnMessage error = sleepDeviceBinding.unbindingDevice(
							getContext(), deviceId);
					if (error.isSucceed) {
						userData.binding_device_id = "";
						UserTableAccess.setUserInfor(getContext(), userData);

						SettingsState.setValueByKey(getContext(),
								"txt_device_address", "");
						mHandler.sendEmptyMessage(UNBINDING_SUCCESS_ID);
					} else {
						// When the unbind call fails, the bound-device query decides: a successful
						// reply with an empty message counts as no device bound and is handled as
						// an unbind success; otherwise the first call's message is shown.
						SleepDeviceBinding deviceBind = new SleepDeviceBinding();
						ReturnMessage returnMessage = deviceBind
								.searchDeviceBound(getContext());
						// Without braces this if guards the whole inner if, so a failed query
						// falls through to the failure path.
						if (returnMessage.isSucceed)
							if (StringUtils.isEmpty(returnMessage.message)) {
								userData.binding_device_id = "";
								UserTableAccess.setUserInfor(getContext(),
										userData);

								SettingsState.setValueByKey(getContext(),
										"txt_device_address", "");
								mHandler.sendEmptyMessage(UNBINDING_SUCCESS_ID);
								return;
							}
						errMsg = error.message;
						mHandler.sendEmptyMessage(UNBINDING_FAIL_ID);
					}
				}

			}.start();
		}
	}

	/**
	 * Shows the search and bind panel only while the Bluetooth switch is on; isBindingView lets
	 * the switch listener show or hide it later.
	 */
	private void setBindingView() {
		isBindingView = true;
		if (mBlueSwitch.isChecked()) {
			mCenterView.findViewById(R.id.binding_layout).setVisibility(
					View.VISIBLE);
		} else {
			mCenterView.findViewById(R.id.binding_layout).setVisibility(
					View.GONE);
		}
		mCenterView.findViewById(R.id.unbinding_layout).setVisibility(
				View.GONE);
		mCenterView.findViewById(R.id.instruction_iamge).setBackgroundResource(
				R.drawable.bg_instruction1);
		mDeviceName.setText(getResources().getString(
				R.string.binding_start_device_txt));

	}

	/**
	 * Shows the bound-device panel; the binding panel is hidden whatever the switch state.
	 */
	private void setUnbindingView() {
		isBindingView = false;
		mCenterView.findViewById(R.id.binding_layout).setVisibility(View.GONE);
		mCenterView.findViewById(R.id.unbinding_layout).setVisibility(
				View.VISIBLE);
		mCenterView.findViewById(R.id.instruction_iamge).setBackgroundResource(
				R.drawable.bg_instruction2);
	}

	/**
	 * Rows come from the two parallel lists: the title is "name (address)" and the radio button
	 * shows mStateList for that position.
	 */
	private class SelectAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public SelectAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			for (int i = 0; i < mArrayDataList.size(); i++) {
				mStateList.put(i, false);
			}
		}

		@Override
		public int getCount() {

			return mArrayDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mArrayDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.radio_btn_list_item,
						null);
			}

			// Before any pick in the current search, every row is drawn unchecked and the map is
			// rebuilt to the list size; after onSelect the map is left as set.
			if (!isSelect) {
				mStateList.clear();
				for (int i = 0; i < mArrayDataList.size(); i++) {
					mStateList.put(i, false);
				}
			}
			// Rows beyond the map, such as ones added after a pick, have no entry and are drawn
			// unchecked.
			if (position >= mStateList.size()) {
				((RadioButton) convertView.findViewById(R.id.item_select_btn))
						.setChecked(false);
			} else {
				((RadioButton) convertView.findViewById(R.id.item_select_btn))
						.setChecked(mStateList.get(position));
			}
			convertView.setTag(mArrayDataList.get(position));
			// Example: name "iSleep" with address "AA:BB:CC:DD:EE:FF" shows as "iSleep
			// (AA:BB:CC:DD:EE:FF)".
			String sleepDevice = mArrayDataList.get(position) + " (" + test.get(position) + ")";
			((TextView) convertView.findViewById(R.id.item_title))
					.setText(sleepDevice);

			return convertView;
		}

	}

	/**
	 * Search button; it spins while a scan countdown runs and stops when countDown ends the scan.
	 */
	private ImageButton mRefreshBtn;
	private Switch mBlueSwitch;
	private TextView mDeviceName;
	private TextView unDeviceName;
	private BluetoothAdapter mAdapter;
	private Button mBindingButon;
	/**
	 * Address picked in onSelect, with colons; passed to getRemoteDevice and bound by
	 * bindDevToServer.
	 */
	private String bindedDeviceAddress;
	/**
	 * Colon-free form of bindedDeviceAddress, set at bind time and used as the device id.
	 */
	private String bindedDevAddressLocal;
	private String chooseDevName;
	/**
	 * Set only by the switch listener; the bind button does nothing while it is false.
	 */
	private boolean isOpenBlueTooth = false;
	private ListView mListView;
	private AlertDialog mBluetoothDialog;
	private ArrayList<String> mArrayDataList;
	private ArrayList<String> test;
	private SelectAdapter mSelectAdapter;
	/**
	 * True while the search and bind panel is the active one; the switch listener shows or hides
	 * that panel only then.
	 */
	private boolean isBindingView = false;
	/**
	 * Row position to radio state; rebuilt by onSelect and by SelectAdapter before any pick.
	 */
	private HashMap<Integer, Boolean> mStateList = new HashMap<Integer, Boolean>();
	private UserData userData;
	/**
	 * True from a row pick until the next search; gates the bind button, keeps row marks and makes
	 * the next countdown tick stop the scan.
	 */
	boolean isSelect = false;

	/**
	 * Message from the last failed server call, written on a worker thread and shown by mHandler.
	 */
	private String errMsg;
	private BlueToothBroadcastReceiver mReceiver;

	private Context mContext;

	/**
	 * 搜索外设
	 */
	public final BroadcastReceiver searchDevices = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Classic discovery handler: found devices whose lower-cased name contains "alps_h" or
			// "isleep" are listed once by name, and a bond reaching BOND_BONDED starts the bind.
			String action = intent.getAction();
			Bundle b = intent.getExtras();
			Object[] lstName = b.keySet().toArray();

			// 显示所有收到的消息及其细节
			for (int i = 0; i < lstName.length; i++) {
				String keyName = lstName[i].toString();
				Log.e(keyName, String.valueOf(b.get(keyName)));
			}

			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Unnamed devices are skipped before the lower-case match.
				if (StringUtils.isEmpty(device.getName())){
					return;
				}
				if (device.getName().toLowerCase().contains(TARGET_DEVICE_NAME1)||device.getName().toLowerCase().contains(TARGET_DEVICE_NAME2)) {
					String deviceName = device.getName();
					Log.d("SettingBindingView","add device to datalist 823 line");
					// Names are unique in the list: a second device with an already listed name is
					// ignored, so its address never reaches test.
					if (mArrayDataList.indexOf(deviceName) == -1) {
						test.add(device.getAddress());
						mArrayDataList.add(deviceName);

						loadData();
						mSelectAdapter.notifyDataSetChanged();
					}
				}
			} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.e("BlueToothTestActivity", "ACTION_BOND_STATE_CHANGED."
						+ device.getAddress() + device.getBondState());
				// BOND_BONDED completes the createBond request sent by the bind button in classic
				// mode, and only that state leads on to the bind.
				switch (device.getBondState()) {
				case BluetoothDevice.BOND_NONE:
					// 初始状态
					Log.e("SettingBindingView", "未配对");
					break;
				case BluetoothDevice.BOND_BONDING:
					// 正在配对
					mDeviceName.setText(getResources().getString(
							R.string.bluetooth_pairing));
					Log.e("BlueToothTestActivity",
							"正在配对......" + device.getAddress());
					break;
				case BluetoothDevice.BOND_BONDED:
					// 配对结束
					mDeviceName.setText(getResources().getString(
							R.string.pair_success));
					Log.e("BlueToothTestActivity",
							"完成配对" + device.getAddress());
					// 绑定到服务器
					bindDevToServer(device.getAddress());
					break;
				default:
					break;
				}
			}
		}
	};
	private FrameLayout mSleeps100i;
	private FrameLayout mSleepis01a;
	private ImageView s100iSelect;
	private ImageView is01aSelect;

	private TextView s100iTv1;
	private TextView s100iTv2;

	private TextView is01aTv1;
	private TextView is01aTv2;

	/**
	 * Lower-case substrings matched against lower-cased device names; classic discovery accepts
	 * either one, the LE scan only TARGET_DEVICE_NAME2.
	 */
	private static final String TARGET_DEVICE_NAME1 = "alps_h";

	private static final String TARGET_DEVICE_NAME2 = "isleep";

	private static final long SCAN_PERIOD = 30000;

	private boolean mScanning;
	/**
	 * Seconds left in the scan; counts from 30 down past 0 (see countDown).
	 */
	private int mCountdownTime = 30;
	public static final int SCANFLAG = 1;
	public static final int COUNT_DOWN = 6;
	public static final int SHOW_BINDING = 4;
	public static final int SHOW_UNBINDING = 5;
	public static final int UNBINDING_SUCCESS_ID = 2;
	public static final int UNBINDING_FAIL_ID = 3;

	/**
	 * Single progress dialog shared by all SHOW_* and result codes; created on first use.
	 */
	private Dialog progresDialog = null;

	/**
	 * 创建等待对话框
	 */
	public static Dialog onCreateDialog(Context context, String text) {
		// The returned dialog is not shown yet; logAnimation keeps one such dialog and only
		// changes its text afterwards.
		Dialog pBar = new Dialog(context, R.style.Theme_Dialog);
		pBar.setContentView(R.layout.dialog_wait);
		TextView tv = (TextView) pBar.findViewById(R.id.tv_toast);
		tv.setText(text);
		pBar.setCanceledOnTouchOutside(false);
		return pBar;
	}

	/**
	 * Shows the one progress dialog when flag is true and hides it otherwise, first setting its
	 * text; the dialog is built on the first call, even a hiding one.
	 */
	public void logAnimation(String text, boolean flag) {

		if (progresDialog == null) {
			progresDialog = onCreateDialog(getContext(), text);
		} else {
			TextView tv = (TextView) progresDialog.findViewById(R.id.tv_toast);
			tv.setText(text);
		}
		if (flag) {
			progresDialog.show();
		} else {
			progresDialog.dismiss();
		}
	}

	/**
	 * Maps connection broadcasts to the bluetooth_state label and stores it under txt_blue_state.
	 * The mode is read at each broadcast, so only the current mode's actions change the label, and
	 * unknown actions leave both untouched.
	 */
	public class BlueToothBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String status = intent.getAction();
			Log.i("jz", " -- onReceive -- " + status);

			String statusStr = "";
			// 判断当前蓝牙模式，ble模式
			if ("ble".equals(SettingsState.getValueByKey(mContext,
					"txt_is_mode"))) {
				if ("com.isleep.service.ACTION_GATT_CONNECTED".equals(status)) {
					statusStr = getResources().getString(
							R.string.bluetooth_status_connected);
				} else if ("com.isleep.service.ACTION_GATT_DISCONNECTED"
						.equals(status)) {
					Log.i("jz", " -- ACTION_GATT_DISCONNECTED-- " + statusStr);
					statusStr = getResources().getString(
							R.string.bluetooth_status_disconnect);
				} else if ("com.isleep.service.ACTION_GATT_CONNECTING"
						.equals(status)) {
					Log.i("jz", " -- ACTION_GATT_DISCONNECTED-- " + statusStr);
					statusStr = getResources().getString(
							R.string.bluetooth_status_connecting);
				} else if ("com.isleep.service.ACTION_GATT_SERVICES_DISCOVERED"
						.equals(status)) {
					Log.i("jz", " -- ACTION_GATT_SERVICES_DISCOVERED-- "
							+ statusStr);
					// Service discovery counts as connected and is where a BLE device gets bound,
					// unless txt_is_bind already reads "binded", compared without case.
					statusStr = getResources().getString(
							R.string.bluetooth_status_connected);

					Log.i("jz", " -- 绑定成功 ！-- ");
					String bindStr = SettingsState.getValueByKey(getContext(),
							"txt_is_bind");

					Log.i("jz", " -- 绑定成功 ！-- " + bindStr);

					if (bindStr == null
							|| !bindStr.equalsIgnoreCase("binded")) {
						bindDevToServer(chooseDevName);
					}
				}

				// Empty text means an action this mode does not handle, so nothing is shown or
				// stored.
				if (StringUtils.isNotEmpty(statusStr)) {
					((TextView) mCenterView.findViewById(R.id.bluetooth_state))
							.setText(statusStr);
					Log.i("jz", " -- 存储的值 666-- " + statusStr);
					SettingsState.setValueByKey(getContext(),
							"txt_blue_state", statusStr);
				}
			} else {
				// a GATT action (the BLE service may still report after a mode switch) has no number
				switch (TextUtils.isDigitsOnly(status) ? Integer.valueOf(status) : -1) {
				// Example: action "3" shows the connected text, "2" connecting, and "0" and "1"
				// both show disconnected.
				case 0:
					statusStr = getResources().getString(
							R.string.bluetooth_status_disconnect);
					break;
				case 1:
					statusStr = getResources().getString(
							R.string.bluetooth_status_disconnect);
					break;
				case 2:
					statusStr = getResources().getString(
							R.string.bluetooth_status_connecting);
					break;
				case 3:
					statusStr = getResources().getString(
							R.string.bluetooth_status_connected);
					break;
				default:
					break;
				}

				if (StringUtils.isNotEmpty(statusStr)) {
					Log.i("jz", " -- 存储的值 -- " + statusStr);
					((TextView) mCenterView.findViewById(R.id.bluetooth_state))
							.setText(statusStr);
					SettingsState.setValueByKey(getContext(),
							"txt_blue_state", statusStr);
				}
			}
		}
	}

	public class BluetoothSwitchListener implements
			CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Turning on enables the adapter if needed, waits 500 ms on the calling thread,
			// refreshes the list and registers searchDevices. Turning off disables the adapter and
			// unregisters it; unregisterReceiver throws if the receiver is not registered, so on
			// and off are expected to alternate.
			if (isChecked) {
				if ((mAdapter != null) && (!mAdapter.isEnabled())) {
					mAdapter.enable();
				}

				isOpenBlueTooth = true;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				loadData();
				if (isBindingView) {
					(mCenterView.findViewById(R.id.binding_layout))
							.setVisibility(View.VISIBLE);
				}

				IntentFilter discoverySearchFilter = new IntentFilter();
				discoverySearchFilter.addAction(BluetoothDevice.ACTION_FOUND);
				discoverySearchFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
				discoverySearchFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
				discoverySearchFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
				getContext().registerReceiver(searchDevices,
						discoverySearchFilter);

			} else {
				if ((mAdapter != null) && (mAdapter.isEnabled())) {
					mAdapter.disable();
				}
				isOpenBlueTooth = false;
				// INVISIBLE keeps the panel's space, unlike the GONE used by setBindingView.
				if (isBindingView) {
					(mCenterView.findViewById(R.id.binding_layout))
							.setVisibility(View.INVISIBLE);
				}
				getContext().unregisterReceiver(searchDevices);
			}
		}
	}

	public class RefreshListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// 判断当前蓝牙模式，ble模式
			if ("ble".equals(SettingsState.getValueByKey(mContext,
					"txt_is_mode"))) {
				Log.i("jz", " -- ble 模式下扫描 -- ");
				perpareForSearch(v);
				scanLeDevice();
			} else {

				Log.i("jz", " -- classic 模式下扫描 -- ");
				if (mAdapter.isDiscovering()) {
					mAdapter.cancelDiscovery();
				}
				perpareForSearch(v);
				mAdapter.startDiscovery();
			}
		}
	}

	Handler mHandlerSearchBLE = new Handler(){
		@Override
		public void handleMessage(Message msg) {		
			// The scan callback runs on a binder thread, so the found device's lists change here on
			// the main thread, together with the list's notice.
			BluetoothDevice device = (BluetoothDevice) msg.obj;
			// Same name-based uniqueness as classic discovery; loadData still runs for a repeat,
			// so the list refreshes.
			if (mArrayDataList.indexOf(device.getName()) == -1) {
				test.add(device.getAddress());
				mArrayDataList.add(device.getName());
			}
			loadData();			
		}

	};

	/**
	 * LE scan results: unnamed devices are dropped, and names containing "isleep" in any case are
	 * posted to mHandlerSearchBLE.
	 */
	@SuppressLint("NewApi")
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi,
				byte[] scanRecord) {
			Log.i("jz", " --- 进入BLE 蓝牙回调  --- ");
			if (device != null) {
				String name = device.getName();
				if (name == null || name.length() == 0) {
					return;
				} else {
					Log.d("jz", " --- device name  --- " + name);
					if (device.getName().toLowerCase().contains(TARGET_DEVICE_NAME2)) {
						Logger.e("SettingBindingView","deviceName = " + device.getName());
						Logger.e("SettingBindingView","deviceAddress = " + device.getAddress());
						mHandlerSearchBLE.obtainMessage(0, device).sendToTarget();
					}
				}
			}
		}
	};

	/**
	 * One tick per second of the scan timer. From 30 it counts down and reposts itself; the tick
	 * that finds -1 resets to 30, stops the spin and ends the scan in the current mode. With flag
	 * true (a row picked), that stop happens on this tick without reposting.
	 */
	private void countDown(boolean flag) {
		if (flag) {
			mCountdownTime = 30;
			mRefreshBtn.clearAnimation();

			if ("ble".equals(SettingsState.getValueByKey(mContext,
					"txt_is_mode"))) {
				if (mLeScanCallback != null) {
					mAdapter.stopLeScan(mLeScanCallback);
				}
			} else {
				if (mAdapter.isDiscovering()) {
					mAdapter.cancelDiscovery();
				}
			}
			return;
		}
		// Trace: 30 becomes 29 at 0 s, and so on until 0 becomes -1 at 30 s; the tick at 31 s
		// finds -1 and stops.
		if (mCountdownTime >= 0) {
			mCountdownTime = mCountdownTime - 1;
			mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
		} else {
			mCountdownTime = 30;
			mRefreshBtn.clearAnimation();
			if ("ble".equals(SettingsState.getValueByKey(mContext,
					"txt_is_mode"))) {
				if (mLeScanCallback != null) {
					mAdapter.stopLeScan(mLeScanCallback);
				}
			} else {
				if (mAdapter.isDiscovering()) {
					mAdapter.cancelDiscovery();
				}
			}
		}
	}

	/**
	 * Resets state for a new search: the countdown goes to 30 and its first tick is queued, both
	 * lists are emptied together, the list refreshes, the spin starts and the bind button hides
	 * until a row is picked.
	 */
	private void perpareForSearch(View v) {
		mCountdownTime = 30;

		mHandler.sendEmptyMessage(COUNT_DOWN);
		mArrayDataList.clear();
		test.clear();
		loadData();
		showAnimation(v);
		// isSelect is cleared before the queued first tick runs on the main thread, so that tick
		// counts down instead of stopping.
		isSelect = false;
		mBindingButon.setVisibility(View.GONE);
	}

	/**
	 * Spins mRefreshBtn with the tip animation at constant speed; countDown clears it.
	 */
	public void showAnimation(View view) {
		Animation operationAnim = AnimationUtils.loadAnimation(this
				.getContext(), R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		operationAnim.setInterpolator(lin);
		mRefreshBtn.startAnimation(operationAnim);
	}

	/**
	 * 开始 BLE 扫描，蓝牙未开启时提示打开。
	 */

	@SuppressLint("NewApi")
	private void scanLeDevice() {
		if (mAdapter != null && mAdapter.isEnabled()) {

			Log.i("jz", " --- 开始扫描  --- ");

			// Any earlier scan with the same callback is stopped before starting again.
			if (mLeScanCallback != null) {
				mAdapter.stopLeScan(mLeScanCallback);
			}
			//ble 扫描时，先终止当前连接再搜索
			CommBleManager.getInstance().disconnect();
			mScanning = true;
			mAdapter.startLeScan(mLeScanCallback);

		} else {
			// With a null or disabled adapter only the enable prompt appears; the countdown and
			// spin from perpareForSearch still run.
			showConnectBluetoothDialog();
		}
	}

	private void showConnectBluetoothDialog() {
		// The positive button enables the adapter; the other button and dismiss do nothing, so the
		// user must press search again after enabling.
		PhoneUtils.showDialog(mContext, getResources().getString(R.string.bluetooth_permission), getResources()
				.getString(R.string.bluetooth_permission_prompt),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						mAdapter.enable();
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface arg0) {}
				});
	}

	/**
	 * 切换到ble模式，弹出相应提示。
	 */
	private void showSwitchBleDialog() {
		// Switching is refused while txt_is_bind reads "binded". Otherwise the tiles are
		// recolored, the mode is stored, and the classic BluetoothService is stopped before
		// CommBleManager starts its service.
		PhoneUtils.showDialog(mContext, getResources().getString(R.string.switch_mode_notice),
				getResources().getString(R.string.switch_mode_content),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if ("binded".equals(SettingsState.getValueByKey(
								mContext, "txt_is_bind"))) {
							Toast.makeText(mContext, " 请先解绑设备 ",
									Toast.LENGTH_SHORT).show();
						} else {
							s100iSelect.setVisibility(View.VISIBLE);
							is01aSelect.setVisibility(View.GONE);

							s100iTv1
									.setTextColor(getResources().getColor(R.color.device_select_blue));
							s100iTv2
									.setTextColor(getResources().getColor(R.color.device_select_blue));
							is01aTv1
									.setTextColor(getResources().getColor(R.color.device_select_grey));
							is01aTv2
									.setTextColor(getResources().getColor(R.color.device_select_grey));

							SettingsState.setValueByKey(mContext,
									"txt_is_mode", "ble");

							Intent intent = new Intent(mContext,
									BluetoothService.class);
							mContext.stopService(intent);

							CommBleManager.getInstance().startBluetoothService(
									mContext);

						}
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {}
				}, new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
					}
				});
	}

	/**
	 * 切换到classic模式，弹出相应提示。
	 */
	private void showSwitchClassicDialog() {
		// Same bound-device refusal as the BLE switch; otherwise the tiles are recolored, the mode
		// is stored as "classic", the BLE service is stopped and BluetoothService is started.
		PhoneUtils.showDialog(mContext, getResources().getString(R.string.switch_mode_notice),
				getResources().getString(R.string.switch_mode_content),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if ("binded".equals(SettingsState.getValueByKey(
								mContext, "txt_is_bind"))) {
							Toast.makeText(mContext, " 请先解绑设备 ",
									Toast.LENGTH_SHORT).show();
						} else {
							Log.i("jz", " - 切换到classic设备 - ");
							s100iSelect.setVisibility(View.GONE);
							is01aSelect.setVisibility(View.VISIBLE);
							s100iTv1
									.setTextColor(getResources().getColor(R.color.device_select_grey));
							s100iTv2
									.setTextColor(getResources().getColor(R.color.device_select_grey));
							is01aTv1
									.setTextColor(getResources().getColor(R.color.device_select_blue));
							is01aTv2
									.setTextColor(getResources().getColor(R.color.device_select_blue));

							SettingsState.setValueByKey(mContext,
									"txt_is_mode", "classic");

							// 关闭ble蓝牙服务。
							CommBleManager.getInstance().stopService(mContext);

							Intent intent = new Intent(mContext,
									BluetoothService.class);
							mContext.startService(intent);

						}
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {}
				});

	}

	@Override
	@SuppressLint("ResourceAsColor") 
	public void onClick(View v) {
		// Tile clicks open a switch dialog only when the stored mode differs; the bind button acts
		// only with Bluetooth switched on and a row picked.
		int id = v.getId();
		switch (id) {
		case R.id.sleep_s100i:
			if (!"ble".equals(SettingsState.getValueByKey(mContext,
					"txt_is_mode"))) {
				showSwitchBleDialog();
			}
			break;
		case R.id.sleep_is01a:
			if (!"classic"
					.equals(SettingsState.getValueByKey(mContext, "txt_is_mode"))) {
				showSwitchClassicDialog();
			}
			break;
		case R.id.settings_btn:
			if (isOpenBlueTooth && isSelect) {
				Logger.e("SettingBindingView","onClick in Is select:"+isSelect);
				BluetoothDevice btDev = mAdapter.getRemoteDevice(bindedDeviceAddress);
				try {
					if ("ble".equals(SettingsState.getValueByKey(mContext, "txt_is_mode"))){
						connectToBleDevice();
					}else{
						// Classic: an unpaired device is bonded first and bound later from the
						// BOND_BONDED broadcast; a paired one is connected and bound now; while
						// BOND_BONDING nothing happens here.
						if (btDev.getBondState() == BluetoothDevice.BOND_NONE) {
							ClsUtils.createBond(btDev.getClass(), btDev);
							Logger.e("SettingBindingView","onClick in Is select:createBond");
						} else if (btDev.getBondState() == BluetoothDevice.BOND_BONDED) {
							connectToBleDevice();
						}
					}											
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.unbinding_device_btn:
			unbindingDeviceClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Ends the scan of the current mode, connects through CommBleManager only in ble mode when not
	 * already connected, then binds. Bonded classic devices also come here and get only the
	 * discovery stop and the bind.
	 */
	private void connectToBleDevice() {
		BluetoothDevice btDev = mAdapter.getRemoteDevice(bindedDeviceAddress);
		if (!"ble".equals(SettingsState.getValueByKey(mContext, "txt_is_mode"))) {// ble模式下搜索的设备并非用传统方式搜索到的，所以不需要关闭
			mAdapter.cancelDiscovery();// 取消搜索
		}
		if ("ble".equals(SettingsState.getValueByKey(mContext, "txt_is_mode"))) {
			mAdapter.stopLeScan(mLeScanCallback);
		}

		// ble 模式下进行连接
		if ("ble".equals(SettingsState.getValueByKey(mContext,
				"txt_is_mode"))) {
			if (!CommBleManager.getInstance().isConnected()) {
				Log.i("SettingBindView"," -- connect ble Device connectToBleDevice method-- " );
				CommBleManager.getInstance().connectDevice(btDev);
			}
		}

		// The bind starts right after the connect request, without waiting for the connection; in
		// ble mode the receiver binds again on service discovery unless txt_is_bind already reads
		// "binded".
		bindDevToServer(chooseDevName);
	}

}
