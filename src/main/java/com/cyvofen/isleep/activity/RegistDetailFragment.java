/*
 * Collects a new account's username, password, confirmation and nickname, and checks them on the
 * UI thread. It then registers, logs in and looks up a bound device on a worker thread. The worker
 * reports each stage to mHandler by message id. The handler drives the host's progress animation
 * through RegistButtonClickListener, shows toasts and, after login succeeds, opens MySleepActivity
 * and finishes the host. The form and a WebView holding the protocol text share one area: the
 * message button shows the WebView and setProtocalInVisible restores the form.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepDeviceBinding;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.account.Gender;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.user.UserInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.ReturnMessage;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.UserData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.lang.StringUtils;

public class RegistDetailFragment extends Fragment {

	private View mainRegistView;
	private EditText usernameEdit;
	private String userNameText;
	private EditText passwordEdit;
	private String passwordText;
	private EditText againPasswordEdit;
	private String againPasswordText;
	private String registError;
	private String deviceId;
	private UserData userData;
	private LinearLayout registView;
	private WebView protocolDetails;
	private CheckBox checkbox;
	/**
	 * Set true when the protocol WebView is shown and false in setProtocalInVisible, so the host
	 * can tell whether back should close the protocol rather than leave the screen.
	 */
	public boolean isProtocalShow = false;
    private EditText mNickNameEdit;
    private String mNickNameStr;
	/**
	 * Message ids sent from the worker thread to mHandler. A normal run sends IS_REGISTING, then
	 * REGIST_SUCCESS_ID or REGIST_FAILED_ID, and after a successful registration LOGIN_SUCCESS_ID
	 * or LOGIN_FAILED_ID.
	 */
	public final static int REGIST_SUCCESS_ID = 0;
	public final static int REGIST_FAILED_ID = 1;
	public final static int LOGIN_SUCCESS_ID = 2;
	public final static int LOGIN_FAILED_ID = 3;
	public final static int IS_REGISTING = 4;

	
	/**
	 * Callbacks the host activity must provide: logAnimation starts or stops a progress display
	 * with the given caption, and the title methods follow the protocol's visibility.
	 */
	public interface RegistButtonClickListener {
		void logAnimation(String logInfo, boolean isDisplay);
		void detailShowTitle();
		void detailHideTitle();
		void transferToLoginView();
	}

	RegistButtonClickListener mListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainRegistView = inflater.inflate(R.layout.regist_detail_fragment,
				container, false);

		Button registBtn = (Button) mainRegistView
				.findViewById(R.id.btn_regist_submit);
		registBtn.setOnClickListener(new MyRegistClickListener());
		Button messageBtn = (Button) mainRegistView
				.findViewById(R.id.btn_message);
		// Swaps the form for the protocol WebView and asks the host to show its detail title;
		// setProtocalInVisible undoes each of these steps.
		messageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("regist click");
				mListener.detailShowTitle();
				registView.setVisibility(View.GONE);
				protocolDetails.setVisibility(View.VISIBLE);
				isProtocalShow = true;

			}
		});

		checkbox = (CheckBox) mainRegistView.findViewById(R.id.check_read_protocol);
		// protocolDetails must be assigned before LoadHomepage, which loads the HTML into it.
		protocolDetails = (WebView) mainRegistView.findViewById(R.id.protocal_textview);
		LoadHomepage();

		registView = (LinearLayout) mainRegistView.findViewById(R.id.ll_regist);
		usernameEdit = (EditText) mainRegistView
				.findViewById(R.id.et_regist_name);
		passwordEdit = (EditText) mainRegistView
				.findViewById(R.id.et_regist_psw);
		againPasswordEdit = (EditText) mainRegistView
				.findViewById(R.id.et_regist_psw_sure);
        mNickNameEdit = (EditText) mainRegistView.findViewById(R.id.et_nick_name);
		// Each edit of the username is copied into the nickname field, overwriting whatever was
		// typed there, so the nickname defaults to the username.
		usernameEdit.addTextChangedListener(mUserNameWatcher);
		
        /**
         * Back button in the left corner
         */
		ImageButton btn_back = (ImageButton) this.getActivity().findViewById(
				R.id.left_btn);
		if ("WelcomeActivity_Regist".equals(this.getActivity().getIntent()
				.getStringExtra("item_name"))
				|| "WelcomeActivity_Login".equals(this.getActivity().getIntent()
						.getStringExtra("item_name"))) {
			btn_back.setVisibility(View.INVISIBLE);
		}
		
		return mainRegistView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// onAttach runs before onCreateView, so mListener is set before any click handler can use
		// it. A host that does not implement the interface fails here with ClassCastException.
		try {
			mListener = (RegistButtonClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * 
	 * @description in the condition that the protocol is visible, after back
	 *              button is pushed, hide the protocol details.
	 */
	public void setProtocalInVisible() {
		isProtocalShow = false;
		registView.setVisibility(View.VISIBLE);
		protocolDetails.setVisibility(View.GONE);
		mListener.detailHideTitle();
	}

	/**
	 * Reads the protocol WebView's actual visibility rather than the isProtocalShow flag.
	 */
	public boolean getDetailsVisible() {
		return (protocolDetails.getVisibility() == View.VISIBLE ? true : false);
	}
	

	/**
	 * Regist button is clicked.
	 * 
	 */
	class MyRegistClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
				// judge whether the username exists, password is equal or null
				userNameText = usernameEdit.getText().toString();
				passwordText = passwordEdit.getText().toString();
				mNickNameStr = mNickNameEdit.getText().toString();
				againPasswordText = againPasswordEdit.getText().toString();
				userData = UserManager.getInstance().getCurrentUser(
						RegistDetailFragment.this.getActivity());
				System.out.println(userNameText);
				if (userNameText.equals("")) {
					usernameEdit.setError(getString(R.string.please_enter_username));
					usernameEdit.requestFocus();
				} else if ((!StringUtils.isEmpty(userData.userName))
						&& (userNameText.equals(userData.userName))) {
					usernameEdit.setError(getString(R.string.username_used));
					usernameEdit.requestFocus();
					System.out.println(userNameText);
					System.out.println(userData.userName);
				} else if (passwordText.equals("")) {
					passwordEdit.setError(getString(R.string.please_enter_password));
					passwordEdit.requestFocus();
				} else if (!passwordText.equals(againPasswordText)) {
					againPasswordEdit.setError(getString(R.string.password_different));
					againPasswordEdit.requestFocus();
				} else if(TextUtils.isEmpty(mNickNameStr)){
                    mNickNameEdit.setError(getString(R.string.nickname_not_null));
                    mNickNameEdit.requestFocus();
                }else if((!TextUtils.isEmpty(mNickNameStr)) && (mNickNameStr.length() > 20)){
                    mNickNameEdit.setError(getString(R.string.nickname_long_err));
                    mNickNameEdit.requestFocus();
                }
				else if (!checkbox.isChecked()) {
					Toast.makeText(getActivity(),
							getString(R.string.agree_terms),
							Toast.LENGTH_SHORT).show();
				} else {
					// The network calls run off the UI thread, and their results come back only
					// through mHandler messages. registError is written before REGIST_FAILED_ID is
					// sent, so the handler can show it.
					new Thread() {
						public void run() {
							mHandler.sendEmptyMessage(IS_REGISTING);
							// register the account to the server
							SleepAccount account = new SleepAccount();
							registError = account.registerAccount(userNameText,
									passwordText, mNickNameStr, Gender.FEMALE);
							if (StringUtils.isEmpty(registError)) {
								mHandler.sendEmptyMessage(REGIST_SUCCESS_ID);
								/**
								 * Store userData to the Database
								 */
								userData.userName = userNameText;
								userData.user_password = passwordText;
								UserTableAccess.setUserInfor(getActivity(),
										userData);

								// Log in after registering successfully
								SleepAccount accountLogin = new SleepAccount();
								String loginError = accountLogin.accountLogin(
										getActivity(), userNameText,
										passwordText);
								if (StringUtils.isEmpty(loginError)) {
									// after login successfully, search the binding device according to the current
									// userName
									SleepDeviceBinding deviceBind = new SleepDeviceBinding();
									ReturnMessage returnMessage = deviceBind.searchDeviceBound(getActivity());
									// deviceId stays empty when the search fails. On success the
									// last three characters are dropped only when the message is
									// longer than three: "AB12000" (length 7) gives end 4 and
									// "AB12", while a three-character message is kept whole.
									deviceId = "";
									if (returnMessage.isSucceed) {
										deviceId = returnMessage.message;
										int end = deviceId.length()
												- ("000").length();
										if (end > 0) {
											deviceId = deviceId.substring(0,
													end);
										}
									}
									// setLoginUserData reads userNameText, passwordText and
									// deviceId set above, so it must run after the device search.
									setLoginUserData();
									mHandler.sendEmptyMessage(LOGIN_SUCCESS_ID);
								} else {
									mHandler.sendEmptyMessage(LOGIN_FAILED_ID);
								}
							} else {
								mHandler.sendEmptyMessage(REGIST_FAILED_ID);
							}
						}
					}.start();
				}
		}

	}

	/**
	 * Built with no looper argument, the handler uses the looper of the thread that creates the
	 * fragment. Toasts, listener calls and activity starts therefore happen there rather than on
	 * the worker thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REGIST_SUCCESS_ID:
				// Registration success stops the registering animation and starts the login one,
				// which LOGIN_SUCCESS_ID or LOGIN_FAILED_ID later stops.
				mListener.logAnimation(getResources().getString(R.string.is_regising),false);
				Toast.makeText(getActivity(),
						getResources().getString(R.string.register_success),
						Toast.LENGTH_LONG).show();
				mListener.logAnimation(getResources().getString(R.string.islogin),true);	
				break;
			case REGIST_FAILED_ID:
				mListener.logAnimation(getResources().getString(R.string.is_regising),false);
				Toast.makeText(getActivity(),registError,Toast.LENGTH_LONG).show();
				break;
			case LOGIN_SUCCESS_ID:
				mListener.logAnimation(getResources().getString(R.string.islogin),false);	
				Toast.makeText(
						getActivity(),
						getResources().getString(R.string.login_success),
						Toast.LENGTH_LONG).show();
				// jump to the MySleepActivity
				SettingsState.setStateByKey(RegistDetailFragment.this.getActivity(), "welcome_start", false);
				Intent intent = new Intent();
				intent.setClassName(RegistDetailFragment.this.getActivity()
						.getApplicationContext(), "com.cyvofen.isleep.activity.MySleepActivity");
				startActivity(intent);
				RegistDetailFragment.this.getActivity().finish();
				break;
			case LOGIN_FAILED_ID:
				mListener.logAnimation(getResources().getString(R.string.islogin),false);	
				Toast.makeText(getActivity(),getResources().getString(R.string.login_fail),Toast.LENGTH_LONG).show();
				break;
			case IS_REGISTING:
				mListener.logAnimation(getResources().getString(R.string.is_regising),true);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 
	 * @description build the logged-in user's data and store it in the
	 *              local database.
	 */
	private void setLoginUserData() {

		UserData userData = new UserData();

		UserInfo userInfo = UserManager.getInstance().getUserInfo();

		if (userInfo != null) {
			userData.user_unique_id = userInfo.getUserId();
			userData.nick_name = userInfo.getPersonName();
			userData.user_age = userInfo.getBirthday();
		} else {
			userData.user_unique_id = "";
			userData.nick_name = "";
			userData.user_age = "";
		}
		userData.userName = userNameText;
		userData.user_mail = "";
		userData.user_phone = "";
		userData.user_password = passwordText;
		userData.binding_device_id = deviceId;
		userData.user_gender = String.valueOf(0);
		userData.user_area = String.valueOf(0);
		userData.user_status = String.valueOf(1);
		userData.add_time = Util.getCurrentTime();

		// insert user's data into database
		UserTableAccess.setUserInfor(RegistDetailFragment.this.getActivity(), userData);
	}

	/**
	 * Only onTextChanged acts: it mirrors the username into the nickname field.
	 */
	TextWatcher mUserNameWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			mNickNameEdit.setText(s);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	};
	
	/**
	 * Reads the raw isleep_help resource line by line, ending each line with "\n", and returns
	 * null if reading fails. The finally block closes the stream on both paths.
	 */
	private String getHtmlContent()
	{
		InputStream is = getResources().openRawResource(R.raw.isleep_help);
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb  = new StringBuilder();
	        String line = null;
	        while ((line = reader.readLine()) != null)
	        {
	            sb.append(line).append("\n");
	        }
	        return sb.toString(); 
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally
		{

			try
			{
				is.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	private void LoadHomepage()
	{ 

		// When reading fails nothing is loaded and the WebView stays empty.
		String data = getHtmlContent();  

		if(data != null)
		{
			// Loads the text as HTML in UTF-8 with an empty base URL.
			protocolDetails.loadDataWithBaseURL("", data , "text/html", "utf-8", "");  
		}
		

	}

}
