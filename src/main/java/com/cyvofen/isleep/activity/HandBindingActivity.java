/*
 * Binds a band device to the current user from a 12-character device ID typed across three fields.
 * The bind button joins and validates the ID, upper-cases it and passes it to isBindStart.
 * Depending on the user's status, the ID is either saved locally right away or sent to the server
 * through SleepDeviceBinding on a worker thread. That thread reports through mHandler, which shows
 * and closes a progress dialog, records the bind state in SettingsState and finishes the activity
 * on success.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepDeviceBinding;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.ReturnMessage;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.UserData;

import org.apache.commons.lang.StringUtils;

/** 
 * 
 * 此类是手环本身的界面设置，输入手环的设备号，验证与手环的绑定是否正确
 *  
 */
public class HandBindingActivity extends Activity {
	/** 输入设备号的第一个文本框 */
	EditText editText1;
	/** 输入设备号的第二个文本框 */
	EditText editText2;
	/** 输入设备号的第三个文本框 */
	EditText editText3;
	/** 绑定按钮 */
	Button bindButton;
	/** 用户的个人信息 */
	private UserData mUserData;
	/** 绑定手环的接口 */
	private SleepDeviceBinding mSleepBinding;
	/** 监听绑定手环设备号的成功 */
	public static final int BINDING_SUCCESS_ID = 0;
	/** 监听绑定手环设备号的失败*/
	public static final int BINDING_FAIL_ID = 1;
	/** 告诉用户，正在绑定中 */
	public static final int SHOW_BINDING = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hand_binding);
		initView();
		ExitApplication.getInstance().addActivity(this);
	}

	/** 初始化布局控件 */
	private void initView() {
		editText1 = (EditText) findViewById(R.id.edit_1);
		editText2 = (EditText) findViewById(R.id.edit_2);
		editText3 = (EditText) findViewById(R.id.edit_3);
		bindButton = (Button) findViewById(R.id.binding_btn);
		bindButton.setOnClickListener(new BindBtnClickListener());
		mSleepBinding = new SleepDeviceBinding();
	}

	/** 绑定监听 */
	class BindBtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			String DeviceId1 = String.valueOf(editText1.getText());
			String DeviceId2 = String.valueOf(editText2.getText());
			String DeviceId3 = String.valueOf(editText3.getText());
			// The fields are joined in order; for example "ab12", "cd34" and "ef56" give
			// "ab12cd34ef56".
			String deviceId = DeviceId1 + DeviceId2 + DeviceId3;
			// Rejected unless the joined ID is exactly 12 letters or digits; any split across the
			// three fields is accepted as long as the total is 12.
			if (!StringUtils.isNotEmpty(deviceId) || deviceId.length() != 12 || !checkDeviceId(deviceId)) {
				Toast.makeText(
						getBaseContext(),
						HandBindingActivity.this.getResources().getString(R.string.deviceid_is_error),
						Toast.LENGTH_LONG).show();
			}else {
				// Upper-casing after validation turns "ab12cd34ef56" into "AB12CD34EF56" before it
				// is stored or sent.
				deviceId = deviceId.toUpperCase();
				isBindStart(deviceId);
			}
		}
	}
	
	/** 确认设备号的合法性 */
	public boolean checkDeviceId(String deviceId){
		// One or more ASCII letters or digits and nothing else; an empty string does not match.
		String regex = "^[a-zA-Z0-9]+$";
		return deviceId.matches(regex);
	}

	/** Handler信息的处理 */
	private Handler mHandler = new Handler() {
		// Messages come from the bind thread: SHOW_BINDING first, then one of success or failure.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case BINDING_SUCCESS_ID:
				Util.closeDialog();
				// The bind state is stored as a string setting under "txt_is_bind"; success also
				// closes the activity, while failure leaves it open for another try.
				SettingsState.setValueByKey(HandBindingActivity.this, "txt_is_bind", "binded");
				Toast.makeText(
						getBaseContext(),
						HandBindingActivity.this.getResources().getString(R.string.binding_success),
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			case BINDING_FAIL_ID:
				Util.closeDialog();
				Toast.makeText(
						getBaseContext(),
						HandBindingActivity.this.getResources().getString(R.string.binding_fail),
						Toast.LENGTH_SHORT).show();
				SettingsState.setValueByKey(HandBindingActivity.this, "txt_is_bind", "unbind");
				break;
			case SHOW_BINDING:
				Util.showProgressDialog(HandBindingActivity.this,
						HandBindingActivity.this.getResources().getString(
								R.string.binding_device));
				break;
			default:
				break;
			}
		}
	};
	
	/**判断手环与用户的绑定情况*/
	public void isBindStart(final String deviceId){
		mUserData = UserManager.getInstance().getCurrentUser(HandBindingActivity.this);
		// Status "0" or "2" skips the server and only saves the ID locally; any other status goes
		// through the network bind.
		if (mUserData.user_status.equals(String.valueOf(0))
				|| mUserData.user_status.equals(String.valueOf(2))) {
			mUserData.binding_device_id = deviceId;
			localBinding();
		}else{
			new Thread() {
				@Override
				public void run() {
					// The dialog is requested through the handler because this code runs off the
					// main thread.
					mHandler.sendEmptyMessage(SHOW_BINDING);
					SleepDeviceBinding sBinding = new SleepDeviceBinding();
					ReturnMessage error = sBinding.bindingDevice(
							getBaseContext(), "000", deviceId);
					// The local record gets the new device ID only after the server reports
					// success.
					if (error.isSucceed) {
						mUserData.binding_device_id = deviceId;
						UserTableAccess.setUserInfor(getBaseContext(),
								mUserData);
						mHandler.sendEmptyMessage(BINDING_SUCCESS_ID);
					} else {
						mHandler.sendEmptyMessage(BINDING_FAIL_ID);
					}
				}
			}.start();
		}
	}
	
	/**本地保存绑定的手环设备并提示成功*/
	private void localBinding() {
		// Runs on the main thread, so it can toast and finish directly without the handler.
		UserTableAccess.setUserInfor(this, mUserData);
		Toast.makeText(
				this,
				getResources().getString(R.string.bind_local_success),
				Toast.LENGTH_SHORT).show();
		finish();
	}

}
