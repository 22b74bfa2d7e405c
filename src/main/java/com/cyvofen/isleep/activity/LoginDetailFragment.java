/*
 * Drives a login form inside a host activity that must implement OnLoginButtonsClickListener,
 * which it uses to set the title, show or hide a progress animation and move to the register or
 * password-recovery screens. A tap on the login button checks the two fields on the main thread. A
 * worker thread then logs in to the server, looks up a bound device, stores the user profile and
 * downloads sleep records into the local database. The worker threads never touch views: they post
 * message codes to mHandler, which shows toasts and launches MySleepActivity. userAccount,
 * userPassword, loginError and userData are shared between the threads, and each is written before
 * the message that reads it is posted.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepDeviceBinding;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepThriftInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.user.UserGender;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.ReturnMessage;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data.SleepData;
import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.TimeUtils;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.UserData;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LoginDetailFragment extends Fragment {
	private View mainLoginView;
	private EditText usernameEdit, passwordEdit;
	/**
	 * SharedPreferences file and keys that initLoginView reads to prefill the form; the form is
	 * filled only when both stored values are non-empty.
	 */
	public final static String USER_INFO_FILE = "user_info";
	public static final String USER_ACCOUNT_INFO = "userAccount";
	public static final String USER_PW_INFO = "password";
	private String userAccount, userPassword;
	private String loginError;
	private UserData userData;
	/**
	 * Message codes for mHandler: the login and logout threads first post an IS_ code to start the
	 * animation, then one success or failure code that stops it.
	 */
	public static final int LOGIN_SUCCESS_ID = 0;
	public static final int LOGOUT_SUCCESS_ID = 1;
	public static final int LOGIN_FAILED_ID = 2;
	public static final int LOGOUT_FAILED_ID = 3;
	public static final int UPLOAD_DATA = 4;
	public static final int IS_LOGINING = 5;
	public static final int IS_LOGOUTING = 6;
	/**
	 * Callbacks the host activity supplies; onAttach casts the activity to this type, so a host
	 * without it fails as soon as the fragment attaches.
	 */
	public interface OnLoginButtonsClickListener {
		public void transferToRegistView();

		public void transferToFindpasswordView();

		public void changeTitleBarName(boolean login);

		public void logAnimation(String content, boolean isShow);

		public void toBackSetting();
	}

	OnLoginButtonsClickListener mListener;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * handleMessage runs there and not on the worker threads. Messages that arrive after the
	 * fragment is detached, when getActivity() is null, are dropped.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getActivity() != null) {
				switch (msg.what) {
				case LOGIN_SUCCESS_ID:
					// Screens started from the welcome flow carry an item_name extra. For those,
					// welcome_start is set to false, and MySleepActivity opens while this activity
					// finishes, with no toast and no call to stop the animation.
					if (("WelcomeActivity_Regist").equals(getActivity().getIntent().getStringExtra("item_name"))
							|| ("WelcomeActivity_Login").equals(getActivity().getIntent().getStringExtra("item_name"))) {
						SettingsState.setStateByKey(getActivity(), "welcome_start", false);
						Intent intent = new Intent();
						intent.setClassName(getActivity().getApplicationContext(),
								"com.cyvofen.isleep.activity.MySleepActivity");
						startActivity(intent);
						getActivity().finish();
					} else {
						// From any other entry point, the login animation is hidden and a success
						// toast is shown before the same switch to MySleepActivity.
						mListener.logAnimation(getResources().getString(R.string.islogin), false);
						showToast(getActivity().getResources().getString(R.string.login_success));
						SettingsState
								.getStateByKeyDefault(getActivity(), "first_start", true);
						Intent intent = new Intent();
						intent.setClassName(getActivity().getApplicationContext(),
								"com.cyvofen.isleep.activity.MySleepActivity");
						startActivity(intent);
						getActivity().finish();
					}
					break;
				case LOGOUT_SUCCESS_ID:
					mListener.logAnimation(getResources().getString(R.string.islogout), false);
					showToast(getActivity().getResources().getString(R.string.logout_success));
					// After a successful logout, the login layout is restored and the buttons are
					// wired again.
					initLoginView();
					break;
				case LOGIN_FAILED_ID:
					mListener.logAnimation(getResources().getString(R.string.islogin), false);
					// loginError holds the text returned by accountLogin; showToast shows nothing
					// when it is empty.
					showToast(loginError);
					break;
				case LOGOUT_FAILED_ID:
					mListener.logAnimation(getResources().getString(R.string.islogout), false);
					break;
				case IS_LOGINING:
					mListener.logAnimation(getResources().getString(R.string.islogin), true);
					break;
				case IS_LOGOUTING:
					mListener.logAnimation(getResources().getString(R.string.islogout), true);
					break;
				}
				super.handleMessage(msg);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainLoginView = inflater.inflate(R.layout.login_detail_fragment, container, false);
		// This same userData object is later filled by saveUserInfo and changed by logout, and
		// each time it is written back to the user table.
		userData = UserManager.getInstance().getCurrentUser(getActivity());
		initLoginView();
		return mainLoginView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// mListener must be set here because initLoginView, run from onCreateView, already
			// calls it, and attach always comes before view creation.
			mListener = (OnLoginButtonsClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Shows the login layout and attaches the click handlers. It refills username and password
	 * from USER_INFO_FILE (mode 0, private) only when both stored strings are non-empty; otherwise
	 * the fields keep whatever they hold.
	 */
	private void initLoginView() {
		setLoginVisibility();
		mListener.toBackSetting();
		Button loginButton = (Button) mainLoginView.findViewById(R.id.btn_login_id);
		loginButton.setOnClickListener(new MyLoginClickListener());
		TextView registButton = (TextView) mainLoginView.findViewById(R.id.btn_register);
		registButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.transferToRegistView();
			}
		});
		usernameEdit = (EditText) mainLoginView.findViewById(R.id.et_login_name);
		passwordEdit = (EditText) mainLoginView.findViewById(R.id.et_login_psw);
		TextView tvFindPsw = (TextView) mainLoginView.findViewById(R.id.forget_pw_text);
		tvFindPsw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.transferToFindpasswordView();
			}
		});
		SharedPreferences settings = getActivity().getSharedPreferences(USER_INFO_FILE, 0);
		String userAccount = settings.getString(USER_ACCOUNT_INFO, "");
		String password = settings.getString(USER_PW_INFO, "");
		if (!TextUtils.isEmpty(userAccount) && !TextUtils.isEmpty(password)) {
			usernameEdit.setText(userAccount);
			passwordEdit.setText(password);
		}
	}

	/**
	 * Switches to the logged-in layout showing userData.userName and wires the logout and go-back
	 * buttons. The host's left_btn is also rebound to go back, so that view must exist in the
	 * activity.
	 */
	private void initWelcomeView() {
		setLogoutVisibility();
		mListener.toBackSetting();
		TextView userNameShow = (TextView) mainLoginView.findViewById(R.id.login_done_name);
		userNameShow.setText(userData.userName);
		Button logoutButton = (Button) mainLoginView.findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(new LogoutOnClickListener());
		Button goBackButton = (Button) mainLoginView.findViewById(R.id.btn_go_back);
		goBackButton.setOnClickListener(new GoBackClickListener());
		getActivity().findViewById(R.id.left_btn).setOnClickListener(new GoBackClickListener());
	}

	/**
	 * This method and setLogoutVisibility mirror each other. The login one hides ll_logout and
	 * shows the form and bottom bar, the logout one does the reverse, and each tells the host
	 * which title to use.
	 */
	public void setLoginVisibility() {
		mListener.changeTitleBarName(false);
		mainLoginView.findViewById(R.id.ll_logout).setVisibility(View.GONE);
		mainLoginView.findViewById(R.id.ll_login).setVisibility(View.VISIBLE);
		mainLoginView.findViewById(R.id.login_bottom_layout).setVisibility(View.VISIBLE);
	}

	public void setLogoutVisibility() {
		mListener.changeTitleBarName(true);
		mainLoginView.findViewById(R.id.ll_logout).setVisibility(View.VISIBLE);
		mainLoginView.findViewById(R.id.ll_login).setVisibility(View.GONE);
		mainLoginView.findViewById(R.id.login_bottom_layout).setVisibility(View.GONE);
	}

	/**
	 * Null or empty text shows no toast, so a failure with no message only stops the animation.
	 */
	private void showToast(String text) {
		if (StringUtils.isNotEmpty(text)) {
			Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Copies the field texts, untrimmed, into userAccount and userPassword, which the login thread
	 * reads; it must therefore run before that thread starts. Only the first empty field gets an
	 * error and focus: with both empty, only the username is flagged.
	 */
	private Boolean passwordLocalCheck() {
		Boolean vret = true;
		userAccount = usernameEdit.getText().toString();
		userPassword = passwordEdit.getText().toString();
		if (StringUtils.isEmpty(userAccount)) {
			usernameEdit.setError(getActivity().getResources().getString(R.string.please_enter_username));
			usernameEdit.requestFocus();
			vret = false;
		} else if (StringUtils.isEmpty(userPassword)) {
			passwordEdit.setError(getActivity().getResources().getString(R.string.please_enter_password));
			passwordEdit.requestFocus();
			vret = false;
		}
		return vret;
	}

	/** save the userinfo to the local DB */
	private void saveUserInfo(String gdid) {
		// Every value except account, password and gdid comes from
		// UserManager.getInstance().getUserInfo(). Area is fixed to "0". Gender MALE maps to "0"
		// and any other value, null included, maps to "1". user_status is "1" here and becomes "0"
		// after a successful logout.
		userData.user_unique_id = UserManager.getInstance().getUserInfo().getUserId();
		userData.userName = userAccount;
		userData.user_password = userPassword;
		userData.nick_name = UserManager.getInstance().getUserInfo().getUserName();
		userData.user_mail = UserManager.getInstance().getUserInfo().getEmail();
		userData.user_phone = UserManager.getInstance().getUserInfo().getMobileNum();
		userData.binding_device_id = gdid;
		userData.user_height = UserManager.getInstance().getUserInfo().getHeight();
		userData.user_weight = UserManager.getInstance().getUserInfo().getWeight();
		userData.user_age = UserManager.getInstance().getUserInfo().getBirthday();
		userData.user_area = String.valueOf(0);
		UserGender tmpGender = UserManager.getInstance().getUserInfo().getGender();
		if (UserGender.MALE == tmpGender) {
			userData.user_gender = String.valueOf(0);
		} else {
			userData.user_gender = String.valueOf(1);
		}
		userData.user_status = String.valueOf(1);
		UserTableAccess.setUserInfor(getActivity(), userData);

	}

	/**
	 * Converts each server SleepData into a local provider SleepData row for the current user and
	 * writes the rows one at a time. Timestamps go through TimeUtils and numbers become strings.
	 * upload_flag is "1", delete_flag is "0", and sleep_time and sleep_structure are left empty.
	 */
	private void saveISleepData(List<SleepData> serverData) {
		for (int i = 0; i < serverData.size(); i++) {
			com.cyvofen.isleep.provider.data.SleepData saveData = new com.cyvofen.isleep.provider.data.SleepData();
			saveData.user_id = userData.user_unique_id;// 当前用户id
			saveData.deep_leep = TimeUtils.TimeStamp2Time(serverData.get(i).getDeepTime());
			saveData.light_sleep = TimeUtils.TimeStamp2Time(serverData.get(i).getLightTime());
			saveData.middle_sleep = TimeUtils.TimeStamp2Time(serverData.get(i).getModerateTime());
			saveData.wake = TimeUtils.TimeStamp2Time(serverData.get(i).getWakeTime());
			saveData.body_movement = String.valueOf(serverData.get(i).getBodymovementTimes());
			saveData.sleep_scores = String.valueOf(serverData.get(i).getEvaluateValue());
			saveData.breathing = String.valueOf(serverData.get(i).getSleepAverageBreath());
			saveData.heart_rate = String.valueOf(serverData.get(i).getSleepAverageHeart());
			saveData.test_time = TimeUtils.TimeStamp2Date(serverData.get(i).getUpdateTime());
			saveData.start_time = TimeUtils.TimeStamp2Date(serverData.get(i).getStartTime());
			saveData.end_time = TimeUtils.TimeStamp2Date(serverData.get(i).getEndTime());
			saveData.curve = serverData.get(i).getCurve();
			String temperatureData = serverData.get(i).getTemperature();// 提取摄氏度值
			saveData.temperature_curve = temperatureData;
			Log.e("LoginDetailFragment", "temperature sequence:" + temperatureData);
			// Temperature, and humidity below, keep the raw comma-separated series as the curve
			// and its average as the single value.
			saveData.temperature = caluAverageData(temperatureData);
			String humidityData = serverData.get(i).getHumidity();// 提取湿度值
			saveData.humidity_curve = humidityData;
			saveData.humidity = caluAverageData(humidityData);
			saveData.sleep_time = "";
			saveData.sleep_structure = "";
			saveData.device_verson = serverData.get(i).getDeviceVerson();
			saveData.device_id = serverData.get(i).getDeviceId();
			saveData.breathe_curve = serverData.get(i).getBreathCurve();
			saveData.heart_rate_curve = serverData.get(i).getHeartCurve();
			saveData.sleep_max_breathe = String.valueOf(serverData.get(i).getSleepMaxBreath());
			saveData.sleep_min_breathe = String.valueOf(serverData.get(i).getSleepMinBreath());
			saveData.sleep_max_heart = String.valueOf(serverData.get(i).getSleepMaxHeart());
			saveData.sleep_min_heart = String.valueOf(serverData.get(i).getSleepMinHeart());
			saveData.upload_flag = String.valueOf(1);
			saveData.delete_flag = String.valueOf(0);
			saveData.breathe_valid_count = serverData.get(i).getBreathValidNum();
			saveData.heart_valid_count = serverData.get(i).getHeartRateValidNum();
			saveData.max_bodymove_energy = serverData.get(i).getBodyMovementMax();
			saveData.movement_curve = serverData.get(i).getBodyMovementPrana();
			saveData.sleepDeviceType = serverData.get(i).getSleepDeviceType();
			saveData.sleepEfficiency = serverData.get(i).getSleepEfficiency();
			saveData.fallSleepSpeed = serverData.get(i).getFallSleepSpeed();
			saveData.sleepDegree = serverData.get(i).getSleepDegree();
			saveData.sleepDuration = serverData.get(i).getSleepDuration();
			saveData.lightSleepRatio = serverData.get(i).getLightSleepRatio();
			saveData.awakeSleepRatio = serverData.get(i).getAwakeSleepRatio();
			saveData.moderateSleepRatio = serverData.get(i).getModerateSleepRatio();
			saveData.deepSleepRatio = serverData.get(i).getDeepSleepRatio();

			SleepDataAccess.setSleepData(getActivity(), saveData, true);
		}
	}

	/**
	 * Averages a comma-separated number series. Empty entries add nothing but still count in the
	 * divisor, and a non-numeric entry throws NumberFormatException. Example: "20.5,21.0,22.3"
	 * sums to 63.8; divided by 3 that is 21.2667, times 100 and cast to int is 2126, returned as
	 * "21.26". An empty string splits into one empty element and yields "0.0" through the
	 * division, while a string of only commas splits into nothing and takes the else branch.
	 */
	private String caluAverageData(String strDataSeries) {
		String[] tempTemperature = strDataSeries.split(",");
		if (tempTemperature.length != 0) {
			float tempSumValue = 0;
			for (int i = 0; i < tempTemperature.length; i++) {
				if (StringUtils.isNotEmpty(tempTemperature[i])) {
					tempSumValue += Float.valueOf(tempTemperature[i]);
				}
			}
			tempSumValue = tempSumValue / tempTemperature.length;
			// The int cast truncates toward zero instead of rounding, so 21.2667 gives 21.26, not
			// 21.27.
			int caluVal = (int) (tempSumValue * 100);
			return String.valueOf(caluVal / 100f);
		} else {
			return "0.0";
		}
	}

	// 返回主界面
	class GoBackClickListener implements View.OnClickListener {

		/**
		 * Used both by the go-back button and by the host's left title button in the logged-in
		 * layout.
		 */
		@Override
		public void onClick(View arg0) {
			getActivity().finish();
			Intent intent = new Intent();
			intent.setClassName(getActivity().getApplicationContext(), "com.cyvofen.isleep.activity.MySleepActivity");
			getActivity().startActivity(intent);
		}
	}

	class LogoutOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// The logout call runs off the main thread. An empty return from accountLogout counts
			// as success: the user row is then saved with status "0", and the handler restores the
			// login form.
			new Thread() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(IS_LOGOUTING);
					// 处理注销请求
					SleepAccount vsleepAccount = new SleepAccount();
					String ret = vsleepAccount.accountLogout(getActivity());
					if (StringUtils.isEmpty(ret)) {
						userData.user_status = String.valueOf(0);
						UserTableAccess.setUserInfor(getActivity(), userData);

						mHandler.sendEmptyMessage(LOGOUT_SUCCESS_ID);
					} else {
						mHandler.sendEmptyMessage(LOGOUT_FAILED_ID);
					}
				}
			}.start();
		}
	}

	class MyLoginClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Nothing is sent to the server when either field is empty.
			if (passwordLocalCheck()) {
				new Thread() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(IS_LOGINING);
						// 处理登陆请求
						SleepAccount vsleepAccount = new SleepAccount();
						// A null or empty result means the login succeeded; any other text is the
						// error later shown as a toast.
						loginError = vsleepAccount.accountLogin(getActivity(), userAccount, userPassword);
						if (StringUtils.isEmpty(loginError)) {
							// 登陆已经成功，获得用户信息
							SleepDeviceBinding vsleepDeviceBinding = new SleepDeviceBinding();
							ReturnMessage vret = vsleepDeviceBinding.searchDeviceBound(getActivity());
							String gdid = "";
							// When the binding lookup succeeds, its message becomes gdid, with the
							// last three characters dropped if it is longer than three; for
							// example, a 15-character message keeps its first 12. On failure gdid
							// stays empty.
							if (vret.isSucceed) {
								gdid = vret.message;
								int last3 = gdid.length() - "000".length();
								if (last3 > 0) {
									gdid = gdid.substring(0, last3);
								}
							}
							// A non-empty id marks the device as bound. Only a 12-character id is
							// turned into a colon-separated address built from pairs, so
							// "A1B2C3D4E5F6" gives "A1:B2:C3:D4:E5:F6". Any other length, or no id
							// at all, clears txt_device_address.
							if (gdid != null && gdid.length() > 0) {
								SettingsState.setValueByKey(getActivity(), "txt_is_bind", "binded");
								if (gdid.length() == 12) {
									String vdeviceAddress = "";
									// i steps by 2, and a colon follows every pair except the last
									// one, where i is 10.
									for (int i = 0; i < gdid.length(); i = i + 2) {
										vdeviceAddress = vdeviceAddress + gdid.substring(i, i + 2);
										if (i < gdid.length() - 2) {
											vdeviceAddress = vdeviceAddress + ":";
										}
									}
									Log.e("LoginDetailFragment", "Device Address:" + vdeviceAddress);
									SettingsState.setValueByKey(getActivity(), "txt_device_address",
											vdeviceAddress);
								} else {
									SettingsState.setValueByKey(getActivity(), "txt_device_address", "");
								}
							} else {
								SettingsState.setValueByKey(getActivity(), "txt_device_address", "");
							}
							// Runs after the device lookup so the bound id is saved with the
							// profile.
							saveUserInfo(gdid);// 保存用户信息

							SleepThriftInfo sleepHistoryData = new SleepThriftInfo();
							String starttime = "";
							// Both bounds are in Unix seconds. The end is the current time, and
							// the start is the last stored update time for this account, left
							// empty when the account has none.
							String endtime = String.valueOf(System.currentTimeMillis() / 1000);
							Date dateTime = SleepDataAccess.getSleepDataUpdateTime(getActivity(), userAccount);
							if (dateTime != null) {
								starttime = String.valueOf(dateTime.getTime() / 1000);
							}
							List<SleepData> sleepData = sleepHistoryData.getSleepData(getActivity(), starttime,
									endtime, 1000);
							System.out.println("sleepData.size() = " + sleepData.size());
							Logger.e("LoginView sleepData.size() = ", "" + sleepData.size());
							if (sleepData.size() > 0) {
								saveISleepData(sleepData);
							}
							// LOGIN_SUCCESS_ID is posted only after the profile and the sleep rows
							// are stored, so MySleepActivity opens with them already in the
							// database.
							mHandler.sendEmptyMessage(LOGIN_SUCCESS_ID);

							mHandler.sendEmptyMessage(UPLOAD_DATA);

						} else {
							mHandler.sendEmptyMessage(LOGIN_FAILED_ID);
						}
					}
				}.start();
			}
		}
	}
}
