/*
 * A profile settings screen built as a vertical LinearLayout: a title bar with back and sync
 * buttons sits above a list of the current user's fields, and a phone-binding edit panel can
 * replace that list. A tap on a row opens an edit dialog, a wheel picker, a single-choice dialog
 * or the in-view panel, depending on the row index. saveUserInfor checks the input and writes it
 * into the shared mItem record, and saveLocalData stores mItem and rebuilds the list. Sync,
 * account rename and phone binding run on worker threads, which report through message codes to
 * UserInforHandler, and the handler shows progress, toasts and the shared returnMessage text.
 * initUserInfor must run before the list draws, because the adapter reads mContentList.
 */
package com.cyvofen.isleep.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.activity.ExitApplication;
import com.cyvofen.isleep.activity.LoginActivity;
import com.cyvofen.isleep.ble.service.CommBleManager;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepBindMobile;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepUserInfo;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.ReturnMessage;
import com.cyvofen.isleep.common.CommonCheck;
import com.cyvofen.isleep.common.NetworkHelper;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.TimeUtils;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.UserData;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

public class UserInforView extends LinearLayout implements AdapterView.OnItemClickListener {
	
	private RelativeLayout mTitleView;
	private FrameLayout mCenterView;
	/**
	 * Row titles from a resource array. Their count sets the number of list rows and the size of
	 * mContentList.
	 */
	private String[] mTitleList = null;
	/**
	 * Display value for each row index, filled by initUserInfor. Any index without a USER_*
	 * constant stays null.
	 */
	private String[] mContentList = null;
	private EditText mEditText;
	private EditText mDialogEdit;
	private ImageView mImageView;
	private Button logout;
	/**
	 * Rebuilt on every row tap, so saveUserInfor always reads mDialogEdit from the dialog for the
	 * last row that was tapped.
	 */
	private Dialog mEditDialog;
	private ListView mListView;
	private UserItemAdapter mAdapter;
	private UserInforHandler mHandler;
	private WheelDatePickerDialog mDatePickerDialog;
	private WheelHeightPickerDialog mHeightPickerDialog;
	private Bitmap mBitmap;
	private LinearLayout mUserChangeView;
	/**
	 * Working copy of the current user. Edits write into it, and saveLocalData stores it and then
	 * reloads it.
	 */
	private UserData mItem;
	private EditText mVerifyText;
	
	/**
	 * Gender or area chooser. Its cancel button checks this field to dismiss the dialog.
	 */
	private Dialog mListDialog;
	// 当前选择项。
	private int checkItem = 0;
	
	/**
	 * yyyy-MM-dd string from the date picker. checkBirthday reads it, and saveUserInfor copies it
	 * for the age row.
	 */
	private String mBirthday;
	/**
	 * Static, so the wait before the next verification request carries over to any later instance
	 * of this view. It is set after each request finishes, whether the request worked or not.
	 */
	private static Date lastSendVerifyTime = null;
	/**
	 * Message codes handled by UserInforHandler. The literals 0 and 1 are also posted: code 1
	 * starts logout, and code 0 has no case in the handler.
	 */
	private static final int SYNC_USER_DATA = 23;
	private static final int BACK_TO_LIST = 25;
	private static final int NETWORK_ERRO = 26;
	private static final int GET_VERIFY_CODE = 20;
	private static final int CHECK_VERIFY_CODE = 21;
	private static final int BINDING_MOBILE = 22;
	private static final int SHOW_TOAST = 99;
	private static final int DISMISS_DIALOG = 999;
	
	// 统一线程是否返回成功标记。
	private boolean localCheck = true;
	// 是否已经发送验证信息。
	private boolean isSendVerify = false;
	// 延后3分钟使用。
	private static final int VERIFY_INTERVAL = 3;
	
	/**
	 * Filled by the logout worker thread before it marks the user as logged out.
	 */
	private UserData userData;
	
	// Userinfo Index
	public static final int USER_ID = 0;
	/**
	 * Row indices shared by mTitleList, mContentList, the adapter and the click handling. Rows 1,
	 * 3 and 6 have no constant, so onItemClick sends them to its default branch.
	 */
	private static final int USER_NAME = 2;
	private static final int USER_PHONE_ID = 4;
	private static final int USER_MAIL_ID = 5;
	private static final int USER_HEIGHT_ID = 7;
	private static final int USER_WEIGHT_ID = 8;
	private static final int USER_AGE_ID = 9;
	private static final int USER_GENDER_ID = 10;
	private static final int USER_AREA_ID = 11;
	private static final int USER_STATUS_ID = 12;
	
	/**
	 * Shared by the worker threads and the handler. Each thread sets the message before it posts
	 * SHOW_TOAST, because that case only reads getMessage().
	 */
	ReturnMessage returnMessage = null;
	
	/**
	 * All three constructors call init, so the view works the same whether it is inflated from XML
	 * or created in code.
	 */
	public UserInforView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public UserInforView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public UserInforView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Builds the title bar and the center layout and wires the list to its adapter. The view is
	 * not filled with data until initUserInfor runs.
	 */
	private void init() {
		setOrientation(VERTICAL);
		
		mTitleList = getResources().getStringArray(R.array.user_infor);
		Context context = getContext();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mTitleView = (RelativeLayout) inflater.inflate(R.layout.title_bar, null);
		// The context is cast to Activity here and in several methods below, so this view can only
		// live inside an Activity. The title comes from that Activity's "item_name" extra.
		String title = ((Activity) context).getIntent().getStringExtra("item_name");
		((TextView) mTitleView.findViewById(R.id.title_name)).setText(title);
		mTitleView.findViewById(R.id.left_btn).setVisibility(VISIBLE);
		mTitleView.findViewById(R.id.right_btn).setVisibility(VISIBLE);
		mTitleView.findViewById(R.id.left_btn).setBackgroundResource(R.drawable.btn_regist_back);		
		mTitleView.findViewById(R.id.right_btn).setBackgroundResource(R.drawable.btn_userinfor_sync);
		mTitleView.findViewById(R.id.left_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		mTitleView.findViewById(R.id.right_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						syncInforPressed();
					}
				});
		addView(mTitleView);
		
		mCenterView = (FrameLayout) inflater.inflate(R.layout.user_infor_view, null);
		addView(mCenterView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		mListView = (ListView) mCenterView.findViewById(R.id.user_infor_list);
		// Looked up on this view rather than on mCenterView, so the lookup has to come after
		// mCenterView is added at the line above.
		logout = (Button) findViewById(R.id.btn_logout1);
		logout.setOnClickListener(new LogoutOnClickListener1());

		mUserChangeView = (LinearLayout) mCenterView.findViewById(R.id.user_change_view);
		mEditText = (EditText) mCenterView.findViewById(R.id.user_edit_view);
		mVerifyText = (EditText) mCenterView.findViewById(R.id.verify_edit_view);
		mImageView = (ImageView) mCenterView.findViewById(R.id.user_qr_code);
		
		mListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mListView.setDividerHeight(0);
		mListView.setCacheColorHint(0);
		mAdapter = new UserItemAdapter(context);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		// Created during construction, so its messages are delivered on the thread that built the
		// view.
		mHandler = new UserInforHandler();
		returnMessage = new ReturnMessage();
	}
	
	/**
	 * While the edit panel is showing, back saves mItem and returns to the list. Otherwise it
	 * finishes the host Activity.
	 */
	protected void onBackPressed() {
		if (mUserChangeView.getVisibility() == VISIBLE)
		{
			transBackToList();
			hideEditView();
		}
		else
		{
			((Activity) getContext()).finish();
		}
	}
	/**
	 * Closes the edit panel the same way onBackPressed does, saving mItem first, and then moves on
	 * to the login screen.
	 */
	protected void logoutPressed() 
	{
		if (mUserChangeView.getVisibility() == VISIBLE)
		{
			transBackToList();
			hideEditView();
		}
		startLogin();
	}
	/**
	 * Calls ExitApplication's exit() first and then starts LoginActivity from this view's
	 * Activity, with the fixed extras shown.
	 */
	private void startLogin()
	{
		ExitApplication.getInstance().exit();
		Intent detailIntent = new Intent(getContext(), LoginActivity.class);
		detailIntent.putExtra("item_id", 0);
        detailIntent.putExtra("item_name", "UserInfoSettingActivity");
		((Activity)getContext()).startActivity(detailIntent);
	}
	
	//同步个人信息
	private void syncInforPressed() {
		// A user without user_unique_id only gets a toast asking them to register, and no network
		// call is made.
		UserData userData = UserManager.getInstance().getCurrentUser(getContext());
		
		if(StringUtils.isEmpty(userData.user_unique_id))
		{
			showToast(getContext().getResources().getString(R.string.remind_user_register));
			return ;
		}
		
		// Network check and upload run off the UI thread. Progress is shown only once the network
		// is known to be up, so the offline path posts NETWORK_ERRO alone and has no dialog to
		// close.
		new Thread()
		{
			@Override
			public void run() {
				boolean isNetworkConnected = NetworkHelper.isNetworkAvailable(getContext());
				if(isNetworkConnected)
				{
					mHandler.sendEmptyMessage(SYNC_USER_DATA);
					// Reads the current user again on the worker thread, so the upload sends
					// whatever the store holds when the thread runs.
					UserData userData = UserManager.getInstance().getCurrentUser(getContext());
					SleepUserInfo userInfo = new SleepUserInfo();
					returnMessage = userInfo.updateUserInfo(getContext(), userData);
					if(returnMessage.isSucceed)
					{
						returnMessage.setMessage(getResources().getString(R.string.updated_success));
					}
					else
					{
						// The server's message is added after a colon, so the user sees the reason
						// the update failed.
						returnMessage.setMessage(getResources().getString(R.string.updated_failed)+": "+returnMessage.message);
					}
					mHandler.sendEmptyMessage(SHOW_TOAST);
					mHandler.sendEmptyMessage(DISMISS_DIALOG);
				}
				else
				{
					mHandler.sendEmptyMessage(NETWORK_ERRO);
				}
			
			}
		}.start();
	}
	
	/**
	 * Reloads mItem from UserManager and copies each indexed field into mContentList by its row
	 * constant. It then loads the QR image for the user if the file exists.
	 */
	public void initUserInfor() {
		Context context = getContext();
		
		mItem = UserManager.getInstance().getCurrentUser(context);
		
		// Sized to the title array. Indices with no constant are left null.
		mContentList = new String[mTitleList.length];
		mContentList[USER_ID] = mItem.userName;
		mContentList[USER_NAME] = mItem.nick_name;
		mContentList[USER_PHONE_ID] = mItem.user_phone;
		mContentList[USER_MAIL_ID] = mItem.user_mail;
		mContentList[USER_HEIGHT_ID] = mItem.user_height;
		mContentList[USER_WEIGHT_ID] = mItem.user_weight;
		mContentList[USER_AGE_ID] = mItem.user_age;
		mContentList[USER_GENDER_ID] = mItem.user_gender;
		mContentList[USER_AREA_ID] = mItem.user_area;
		mContentList[USER_STATUS_ID] = mItem.user_status;
		
		File file;
		// The file name is the user's user_unique_id plus ".png". If the file is missing, mBitmap
		// keeps whatever it held before.
		String path = "/data/data/com.cyvofen.isleep/QR_CODE/" + mItem.user_unique_id + ".png";

		file = new File(path);
		if (file.exists()) {
			mBitmap = BitmapFactory.decodeFile(path);
		}
	}

	/**
	 * Creates a new edit dialog on every tap, even for rows that never show it, because
	 * saveUserInfor reads its edit field. The switch then picks the editor for the row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mEditDialog = createEditDialog(position);
		final int index = position;
		boolean isFullScreen = false;
		String title = mTitleList[position];
		if (!StringUtils.isEmpty(title)) {
			
			switch (position) {
				// The account ID row can be edited only when checkUserID matches it to the bound
				// device ID. Otherwise the tap does nothing.
				case USER_ID:
					if(checkUserID(position))
					{
						mEditDialog.show();
						mEditDialog.findViewById(R.id.modify_remind_view).setVisibility(VISIBLE);
						isFullScreen = true;
						showKeyBord();
					}
					else
					{
						return;
					}
					break;
				// Mail, weight and nickname all use the plain edit dialog, which initEditViewHint
				// has prefilled.
				case USER_MAIL_ID:
				case USER_WEIGHT_ID:
				case USER_NAME:	
					mEditDialog.show();
					isFullScreen = true;
					showKeyBord();
					break;
				case USER_AGE_ID:
					//编辑时间
					mDatePickerDialog = new WheelDatePickerDialog(getContext(), mContentList[position]);
					mDatePickerDialog.setDatePickerListener(new DatePickerDialogListener());
					mDatePickerDialog.show();
					isFullScreen = true;
					break;
				case USER_GENDER_ID:
					// Gender and area use a single-choice dialog whose positive button writes
					// mItem itself.
					mListDialog = createListDialog(position);
					mListDialog.show();
					isFullScreen = true;
					break;
				
				case USER_HEIGHT_ID:
					// 身高通过滚轮选择
					mHeightPickerDialog = new WheelHeightPickerDialog(getContext(), mContentList[position]);
					mHeightPickerDialog.setHeightPickerListener(new HeightPickerDialogListener());
					mHeightPickerDialog.show();
					isFullScreen = true;
					break;
				case USER_AREA_ID:
					mListDialog = createListDialog(position);
					mListDialog.show();
					isFullScreen = true;
					break;
				// The status row is read-only.
				case USER_STATUS_ID:
					return;
				default:
					break;
			}
			
			// Only the phone row and rows without a constant get here, because every other case
			// either sets isFullScreen or returns.
			if (!isFullScreen) {
				showEditView();
				mCenterView.findViewById(R.id.submit_button).setVisibility(VISIBLE);
				
				mEditText.setText("");
				// Resets the filter to the 100-character default before the phone case narrows it
				// to 11.
				mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
				
				switch (position) {
					case USER_PHONE_ID:
						mEditText.setVisibility(VISIBLE);
						mEditText.setHint(R.string.phone_hint_txt);
						mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
						mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
						mEditText.setText(mContentList[position]);
						// The stored phone can be null, so the cursor is only moved when there is
						// text to place it after.
						if(mContentList[position]!=null)
						{
							mEditText.setSelection(mContentList[position].length());
						}
						mEditText.requestFocus();
						showKeyBord();
						//绑定手机的时候添加验证码
						mVerifyText.setText("");
						mVerifyText.setVisibility(VISIBLE);
						mVerifyText.setHint(getResources().getString(R.string.verify_code));
						mVerifyText.setInputType(InputType.TYPE_CLASS_NUMBER);
						mVerifyText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
						// The sync button is hidden while binding a phone number, and hideEditView
						// shows it again.
						mTitleView.findViewById(R.id.right_btn).setVisibility(INVISIBLE);
						break;
				}
				
				mCenterView.findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// index is a final copy of position so that the click listener can capture
						// it.
						saveUserInfor(index);
					}
				});
			}
		}
	}
	
	
	/**
	 * Checks and applies the input for one row, setting localCheck for the edit dialog's positive
	 * button to read. The account ID and phone rows finish their work on worker threads.
	 */
	protected void saveUserInfor(int position) {
		System.out.println("position = " + position);
		mDialogEdit = (EditText) mEditDialog.findViewById(R.id.edit_message);
		switch (position) {
			// With an empty name the dialog is closed and localCheck stays true. With a non-empty
			// name localCheck is set to false, so the dialog stays open until the worker thread
			// closes it.
			case USER_ID:
				localCheck = true;
				final String newUserName = mDialogEdit.getText().toString();
				if( StringUtils.isEmpty(newUserName))
				{
					mEditDialog.dismiss();
					break;
				}
				localCheck = false;
				
				new Thread()
				{
					@Override
					public void run() {
						
						// Code 0 has no case in UserInforHandler.
						mHandler.sendEmptyMessage(0);
						String  userName = mDialogEdit.getText().toString();
						SleepUserInfo userInfo = new SleepUserInfo();
						returnMessage = userInfo.updateUserAccount(getContext(), userName);
						if(returnMessage.isSucceed)
						{
							mItem.userName = userName;
							returnMessage.setMessage(getResources().getString(R.string.updated_success));
							SleepAccount sleepAccount = new SleepAccount();
							// After the rename, the thread logs in again with the new name and the
							// stored password. An empty result means the login worked, and a
							// failure clears the stored commargs and asks the user to log in
							// again.
							String message = sleepAccount.accountLogin(getContext(), userName, mItem.user_password);
							if(StringUtils.isEmpty(message))
							{
								returnMessage.setMessage(getResources().getString(R.string.updated_success));
							}
							else
							{
								//登录失败,提示用户使用新的id重新登录
								returnMessage.setMessage(getResources().getString(R.string.please_relogin_use_newid));
								UserManager.getInstance().setCommargs(null);
								
							}
							try {
								// The positive button set mShowing to false to keep the dialog
								// open. Setting it back to true lets the dismiss below actually
								// close the dialog.
								Field field = mEditDialog.getClass().getSuperclass().getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(mEditDialog, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
							mEditDialog.dismiss();
							mHandler.sendEmptyMessage(BACK_TO_LIST);
						}
						else
						{
							localCheck = false;
							// Uses the generic failure text only when the server returned no
							// message.
							if(StringUtils.isEmpty(returnMessage.getMessage()))
							{
								returnMessage.setMessage(getResources().getString(R.string.updated_failed)+": "+returnMessage.message);
							}
						}
						mHandler.sendEmptyMessage(SHOW_TOAST);
						mHandler.sendEmptyMessage(DISMISS_DIALOG);
					}
				}.start();
				break;
			// An empty nickname leaves the old one in place, and localCheck stays true, so the
			// dialog still closes and saves.
			case USER_NAME:
				localCheck = true;
				String strName = mDialogEdit.getText().toString();
				if( !StringUtils.isEmpty(strName))
				{
					mItem.nick_name = strName;
				}
				break;
			// A two-step flow driven by isSendVerify. The first submit checks the number and
			// requests a code. The second submit, with a 6-digit code, checks that code and binds
			// the number.
			case USER_PHONE_ID:
				localCheck = checkMobile();
				
				if(localCheck)
				{	
					if(isSendVerify)
					{
						String strMobile = mVerifyText.getText().toString();
						int verifyLength = strMobile.length();
						// For example, "12345" has length 5, so a toast is shown and nothing is
						// sent to the server.
						if(verifyLength != 6)
						{
							showToast(getResources().getString(R.string.verify_code_error));
							return;
						}
						else
						{
							new Thread() {
								@Override
								public void run() {
									mHandler.sendEmptyMessage(CHECK_VERIFY_CODE);
									
									String mobileNum = mEditText.getText().toString();
									String verifyCode = mVerifyText.getText().toString();
									
									SleepBindMobile bindModile = new SleepBindMobile();
									String verifyResult = bindModile.checkVerifyCode(verifyCode, mobileNum);
									// An empty result means the code was accepted. Any other
									// string counts as a rejection.
									if(StringUtils.isEmpty(verifyResult))
									{
										Log.d("UserInforView BindingMobile", "verify code is legal");
										mHandler.sendEmptyMessage(BINDING_MOBILE);
										returnMessage = bindModile.bindingMobile(getContext(), mobileNum);
										// If binding fails, returnMessage keeps the message from
										// bindingMobile for the toast, and the panel stays open.
										if (returnMessage.isSucceed) 
										{
											mItem.user_phone = mobileNum;
											isSendVerify = false;
											mHandler.sendEmptyMessage(BACK_TO_LIST);
											Log.d("UserInforView BindingMobile", "binding mobile success");
										} 
									}
									else
									{
										returnMessage.isSucceed = false;
										returnMessage.setMessage(getResources().getString(R.string.verify_code_error));
									}
									
									// DISMISS_DIALOG is posted before SHOW_TOAST here, the reverse
									// of the sync order, so the progress dialog closes before the
									// result toast appears.
									localCheck = returnMessage.isSucceed;	
									mHandler.sendEmptyMessage(DISMISS_DIALOG);
									mHandler.sendEmptyMessage(SHOW_TOAST);
								}
							}.start();
							
							return;
						}
					}
					else
					{
						// No binding happens on this submit, so localCheck is false.
						localCheck = false;
						// Returns false and shows a wait toast if the last request was too recent,
						// so no code is requested.
						boolean timeDelay = sendTimeDelay();
						isSendVerify = timeDelay;
						if (isSendVerify) {
							new Thread() {
								@Override
								public void run() {
									mHandler.sendEmptyMessage(GET_VERIFY_CODE);
									
									String mobileNum = mEditText.getText().toString();
									SleepBindMobile bindModile = new SleepBindMobile();
									String result = bindModile.getVerifyCode(mobileNum);
									if (StringUtils.isEmpty(result)) {
										returnMessage.isSucceed = true;
										returnMessage.setMessage(getResources().getString(R.string.verify_code_has_code));
										Log.d("UserInforView BindingMobile", "verify send success");
									} else {
										// A failed request clears isSendVerify, so the next submit
										// asks for a new code instead of checking one.
										isSendVerify = false;
										returnMessage.isSucceed = false;
										returnMessage.setMessage(result);
									}
									
									mHandler.sendEmptyMessage(DISMISS_DIALOG);
									mHandler.sendEmptyMessage(SHOW_TOAST);
									
									// Recorded on failure too, so even a failed request starts the
									// wait before the next one.
									lastSendVerifyTime = new Date(System.currentTimeMillis());
									
								}
							}.start();
							
							return;
						}
					}
				}
				
				break;
			// A valid address is copied from the dialog into mItem. An invalid one leaves
			// localCheck false, so the dialog stays open.
			case USER_MAIL_ID:
				localCheck = checkMail();
				
				if(localCheck)
				{
					String putExtraString = mDialogEdit.getText().toString();
					mItem.user_mail = putExtraString;
				}
				
				break;
			case USER_WEIGHT_ID:
				localCheck = checkWeight();
				
				if (localCheck) {
					String putExtraString = mDialogEdit.getText().toString();
					mItem.user_weight = putExtraString;
				}
				
				break;
			// Uses mBirthday from the date picker, not the dialog text.
			case USER_AGE_ID:
				localCheck = checkBirthday();
				
				if (localCheck) {
					mItem.user_age = mBirthday;
				}
				
				break;
			// Reads the edit dialog text, while the wheel picker path sets mItem.user_height
			// directly without this check.
			case USER_HEIGHT_ID:
				localCheck = checkHeight();
				
				if (localCheck) {
					String putExtraString = mDialogEdit.getText().toString();
					mItem.user_height = putExtraString;
				}
				
				break;
			// The gender dialog writes mItem itself, so nothing is needed here.
			case USER_GENDER_ID:
				break;
			default:
				break;
		}
	}
	
	/**
	 * Stores mItem before hiding the panel, so any value bound on the panel appears in the rebuilt
	 * list.
	 */
	private void transBackToList() {
		
		saveLocalData();
		hideEditView();
		hideKeyBoard();
		
	}
	/**
	 * Writes mItem to the user table, then reloads mItem and mContentList through initUserInfor,
	 * so the list shows what getCurrentUser returns after the write.
	 */
	private void saveLocalData() 
	{
		UserTableAccess.setUserInfor(getContext(), mItem);
		initUserInfor();
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Waits 500 ms on a Timer thread so the dialog or panel can take focus first. The timer
	 * cancels itself after this single run. toggleSoftInput hides the keyboard if it is already
	 * open.
	 */
	private void showKeyBord() {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, 500);
	}
	
	/**
	 * Hides the keyboard only when the input method is active and the Activity has a focused view
	 * to supply a window token.
	 */
	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		View focus = ((Activity) getContext()).getCurrentFocus();
		if (isOpen && focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * True only when binding_device_id is non-empty and equals the row value. For example, a row
	 * value of "A1" with a bound ID of "A1" allows editing, and an empty bound ID never does.
	 */
	private boolean checkUserID(int position) {
	
		String userID = mContentList[position];
		
		//获得当前ID和绑定的ID进行比较
		UserData user = UserManager.getInstance().getCurrentUser(getContext());
		String bindingID = user.binding_device_id;
		if(!StringUtils.isEmpty(bindingID)&&bindingID.equals(userID))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * The number must be non-empty, pass CommonCheck.cellNumberRegular and be exactly 11
	 * characters long. Each failure shows a toast, moves focus back to the field and returns
	 * false. A 10-character number that passes the pattern still fails the length test.
	 */
	private boolean checkMobile() {
		String mobile = mEditText.getText().toString();
		if(!StringUtils.isEmpty(mobile))
		{
			if (!CommonCheck.cellNumberRegular(mobile)) 
			{
				mEditText.requestFocus();
				showToast(getResources().getString(R.string.mobile_type_should_number));
				return false;
			}
			if (mobile.length()!=11) {
				mEditText.requestFocus();
				showToast(getResources().getString(R.string.mobile_length_error));
				return false;
			}
		}
		else
		{
			mEditText.requestFocus();
			showToast(getResources().getString(R.string.mobile_should_not_empty));
			return false;
		}
		
		return true;
	}
	
	/**
	 * Allows a request when none has been sent yet, or when TimeUtils.caluTimeDiff(last, now) is
	 * at least VERIFY_INTERVAL (3). A result of 2 shows the wait toast and returns false, and 3
	 * returns true.
	 */
	private boolean sendTimeDelay()
	{
		Date currentTime;
		int minuteBetween = 0;
		if(lastSendVerifyTime!=null)
		{
			currentTime = new Date(System.currentTimeMillis());
			minuteBetween = TimeUtils.caluTimeDiff(lastSendVerifyTime,currentTime);
		}
		if(lastSendVerifyTime==null||minuteBetween>=VERIFY_INTERVAL)
		{
			return true;
		}
		else
		{
			showToast(getResources().getString(R.string.wait_three_minute));
			return false;
		}
	}

	/**
	 * The address must be non-empty, match CommonCheck.mailBoxRegular and be at most 32 characters
	 * long. A 33-character address is rejected even if it matches the pattern.
	 */
	private boolean checkMail() {
		String mail = mDialogEdit.getText().toString();
		if(!StringUtils.isEmpty(mail))
		{
			if (!CommonCheck.mailBoxRegular(mail)) 
			{
				showToast(getResources().getString(R.string.mailbox_wrong_format));
				mDialogEdit.requestFocus();
				return false;
			}
			if (mail.length()>32) {
				showToast(getResources().getString(R.string.mailbox_wrong_length));
				mDialogEdit.requestFocus();
				return false;
			}
		}
		else
		{
			showToast(getResources().getString(R.string.mailbox_should_not_empty));
			mDialogEdit.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Only checks that the text is non-empty. The numeric input type and the 5-character filter
	 * from initEditViewHint limit what can be typed.
	 */
	private boolean checkHeight() {
		String height = mDialogEdit.getText().toString();
		if (StringUtils.isEmpty(height)) {
			showToast(getResources().getString(R.string.height_is_error));
			mDialogEdit.requestFocus();
			return false;
		}
		
		return true;
	}

	/**
	 * The weight must parse as a float strictly between 0 and 1000. For example, "0" and "1000"
	 * are rejected and "999.5" is accepted.
	 */
	private boolean checkWeight() {
		String weight = mDialogEdit.getText().toString();
		if (StringUtils.isEmpty(weight)) {
			showToast(getResources().getString(R.string.weight_is_error));
			mDialogEdit.requestFocus();
			return false;
		} else {
			float w = Float.valueOf(weight);
			if (w <= 0 || w >= 1000) {
				showToast(getResources().getString(R.string.weight_is_out));
				mDialogEdit.requestFocus();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Parses mBirthday as yyyy-MM-dd and accepts only dates before now. A parse failure or null
	 * date returns false without a toast, and a date that is not in the past shows
	 * birthday_is_wrong.
	 */
	private boolean checkBirthday() {
		Date beginDate = null;
		try {
			beginDate = TimeUtils.Str2Date(mBirthday, "yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		if (beginDate != null) {
			if (System.currentTimeMillis() > beginDate.getTime()) {
				return true;
			}
			
			showToast(getResources().getString(R.string.birthday_is_wrong));
		}
		
		return false;
	}
	
	/**
	 * Swaps the list and logout button for the edit panel and sets the title to the phone-binding
	 * title.
	 */
	private void showEditView() {	
		
		mUserChangeView.setVisibility(VISIBLE);
		mListView.setVisibility(INVISIBLE);
		logout.setVisibility(INVISIBLE);
		//设置标题为修改绑定
		((TextView) mTitleView.findViewById(R.id.title_name)).setText(getResources().getString(R.string.setting_bind_phone_title));
	}
	
	/**
	 * Back while the panel is showing saves and returns to the list, and the key is consumed.
	 * onKeyUp then hides the panel again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOnKeyDown;
		if (keyCode == KeyEvent.KEYCODE_BACK && mUserChangeView.getVisibility() == VISIBLE) {
			transBackToList();
			isOnKeyDown = true;
		} else {
			isOnKeyDown = super.onKeyDown(keyCode, event);
		}
		
		return isOnKeyDown;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isOnKeyUp;
		
		if (keyCode == KeyEvent.KEYCODE_BACK && mUserChangeView.getVisibility() == VISIBLE) {
			hideEditView();
			isOnKeyUp = true;
		} else {
			isOnKeyUp = super.onKeyUp(keyCode, event);
		}
		
		return isOnKeyUp;
	}
	
	/**
	 * Undoes showEditView and also hides the submit button, the QR image and both edit fields, so
	 * the next panel starts from a known state.
	 */
	private void hideEditView() {
		mUserChangeView.setVisibility(INVISIBLE);
		((TextView) mTitleView.findViewById(R.id.title_name)).setText(getResources().getString(R.string.settings_title_name));
		
		mListView.setVisibility(VISIBLE);
		logout.setVisibility(VISIBLE);
		mTitleView.findViewById(R.id.right_btn).setVisibility(VISIBLE);
		mCenterView.findViewById(R.id.submit_button).setVisibility(GONE);
		mImageView.setVisibility(GONE);
		
		mEditText.setVisibility(GONE);
		mVerifyText.setVisibility(GONE);
	}
	
	/**
	 * Recycles the QR bitmap and drops the handler, after removing any pending code-0 messages.
	 */
	public void onDestroy() {
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
		
		if (mHandler != null) {
			mHandler.removeMessages(0);
			mHandler = null;
		}
	}
	
	/**
	 * On a worker thread, sets the stored user's status to "0" and saves it, then posts code 1 so
	 * the handler finishes logout on the handler's thread.
	 */
	class LogoutOnClickListener1 implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			new Thread() {
				@Override
				public void run() {
					userData = UserManager.getInstance().getCurrentUser(getContext());
					userData.user_status = String.valueOf(0);
					UserTableAccess.setUserInfor(getContext(), userData);
					mHandler.sendEmptyMessage(1);
				}
			}.start();
		}
	}
	
	/**
	 * Runs on the thread that created the view. Progress-code cases open a Util progress dialog,
	 * and DISMISS_DIALOG closes it through Util.closeDialog.
	 */
	class UserInforHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case BACK_TO_LIST:
					transBackToList();
					break;
				case SYNC_USER_DATA:
					Util.showProgressDialog(getContext(), getContext().getResources().getString(R.string.syncing_userinfo));
					break;
				case NETWORK_ERRO:
					showToast(getContext().getResources().getString(R.string.network_erro));
					break;
				case GET_VERIFY_CODE:
					Util.showProgressDialog(getContext(),getContext().getResources().getString(R.string.getting_verify_code));
					break;
				case CHECK_VERIFY_CODE:
					Util.showProgressDialog(getContext(),getContext().getResources().getString(R.string.checking_verify_code));
					break;
				case BINDING_MOBILE:
					Util.showProgressDialog(getContext(),getContext().getResources().getString(R.string.binding_mobile));
					break;
				case SHOW_TOAST:
					showToast(returnMessage.getMessage());
					break;
				case DISMISS_DIALOG:
					Util.closeDialog();
					break;
				// Logout: closes the panel and opens login, then either disconnects BLE when
				// "txt_is_mode" is "ble" or clears the must-connect flag, and finally resets the
				// bind, Bluetooth state and device address settings.
				case 1:
					logoutPressed();
					// 将连接断开，重连标记修改为false
					// 哪种连接需要修改相应的标示
					
					if("ble".equals(SettingsState.getValueByKey(getContext(), "txt_is_mode"))){
						Log.i("jz", " -- ble 断开 -- ");
						CommBleManager.getInstance().disconnect();
					}else{
						UserManager.getInstance().setMustConnect(false);
					}
					SettingsState.setValueByKey(getContext(), "txt_is_bind", "unbind");
					String btState = getResources().getString(R.string.bluetooth_status_disconnect);//蓝牙处于未连接状态
					SettingsState.setValueByKey(getContext(), "txt_blue_state", btState);
					SettingsState.setValueByKey(getContext(), "txt_device_address", "");
					
					break;
			}
		}
	}
	
	/**
	 * One row per title. Each row's background drawable is chosen by index so that rows appear
	 * grouped, and values are turned into display text by the Util helpers.
	 */
	public class UserItemAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		public UserItemAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mTitleList.length;
		}

		@Override
		public Object getItem(int position) {
			return mTitleList[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Inflates a new row on every call instead of reusing convertView.
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.user_infor_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.user_item_title);
            holder.infor = (TextView) convertView.findViewById(R.id.user_item_content);
            convertView.setTag(holder);
			holder.title.setText(mTitleList[position]);

		switch(position){
			case USER_ID:
				holder.infor.setText(mContentList[position]);
				convertView.setBackgroundResource(R.drawable.list_single);
				break;
			case USER_PHONE_ID:
				// The phone and mail rows show their values through Util.getBindingText.
				holder.infor.setText(Util.getBindingText(getContext(), mContentList[position]));
				convertView.setBackgroundResource(R.drawable.list_top);
				break;
			case USER_MAIL_ID:
				holder.infor.setText(Util.getBindingText(getContext(), mContentList[position]));
				convertView.setBackgroundResource(R.drawable.list_bottom);
				break;
			case USER_HEIGHT_ID:
				// An empty height shows the "not added" text, and a set height gets a " CM"
				// suffix, for example "170" becomes "170 CM".
				if (TextUtils.isEmpty(mContentList[position])) {
					holder.infor.setText(getContext().getResources().getString(R.string.not_add_txt));
				} else {
					holder.infor.setText(mContentList[position]+ " CM");
				}
				convertView.setBackgroundResource(R.drawable.list_top);
				break;
			case USER_WEIGHT_ID:
				if (TextUtils.isEmpty(mContentList[position])) {
					holder.infor.setText(getContext().getResources().getString(R.string.not_add_txt));
				} else {
					holder.infor.setText(mContentList[position]+ " KG");
				}
				convertView.setBackgroundResource(R.drawable.list_middle);
				break;
			case USER_NAME:
				holder.infor.setText(mContentList[position]);
				convertView.setBackgroundResource(R.drawable.list_single);
				break;
			case USER_AGE_ID:
				holder.infor.setText(Util.getNotText(getContext(),mContentList[position]));
				convertView.setBackgroundResource(R.drawable.list_middle);
				break;
			case USER_GENDER_ID:
				holder.infor.setText(Util.getGenderText(getContext(), mContentList[position]));
				convertView.setBackgroundResource(R.drawable.list_middle);
				break;
			case USER_AREA_ID:
				holder.infor.setText(Util.getAreaText(getContext(), mContentList[position]));
				convertView.setBackgroundResource(R.drawable.list_middle);
				break;
			case USER_STATUS_ID:
				holder.infor.setText(Util.getStateText(getContext(), mContentList[position]));
				convertView.setBackgroundResource(R.drawable.list_bottom);
				break;
		}
			return convertView;
	}
	
}
	
	public final class ViewHolder {
		public TextView title;
		public TextView infor;
	}
	
	/**
	 * Stores the chosen date, runs the age check, then saves. If the check fails, mItem.user_age
	 * keeps its old value, so the save writes that value back unchanged.
	 */
	class DatePickerDialogListener implements WheelDatePickerDialog.DatePickerDialogBtnListener {

		@Override
		public void pressOkBtn(String date) {
			mBirthday = date;
			saveUserInfor(USER_AGE_ID);
			saveLocalData();
		}

		@Override
		public void pressCancelBtn() {
			
		}
		
	}
	
	/**
	 * Writes the picked height into mItem and saves it without calling checkHeight.
	 */
	class HeightPickerDialogListener implements WheelHeightPickerDialog.HeightPickerDialogBtnListener
	{
		@Override
		public void pressOkBtn(String date) {
			mItem.user_height = date;
			saveLocalData();
		}

		@Override
		public void pressCancelBtn() {
			
		}
		
	}

	/**
	 * Empty or null messages are skipped, so the handler can post SHOW_TOAST even when nothing was
	 * set.
	 */
	private void showToast(String msg)
	{
		if(!StringUtils.isEmpty(msg))
			Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
	}
	
	// 创建性别/地区选择dialog
	private Dialog createListDialog(int type) {
		
		final int position = type;
		// The stored value is the chosen item's index as a string, the same string the positive
		// button writes. For example, "1" preselects the second entry.
		int checked = Integer.valueOf(mContentList[position]);
		checkItem = checked;
		
		Dialog alertDialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// The gender array is the default, and it is replaced by the region array for the area
		// row.
		String[] itemsBind = getResources().getStringArray(R.array.user_sex_array);//性别
		
		if (position == USER_AREA_ID) {
			itemsBind = getResources().getStringArray(R.array.user_region_array);
		}
		
		builder.setTitle(mTitleList[position]);
		builder.setSingleChoiceItems(itemsBind, checked, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				checkItem = which;
			}
		});
		
		// Writes the selected index as a string into the gender or area field, then saves. The
		// dialog then closes as usual.
		builder.setPositiveButton(getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				
				if (position == USER_GENDER_ID) {
					mItem.user_gender = String.valueOf(checkItem);
				} else if (position == USER_AREA_ID) {
					mItem.user_area = String.valueOf(checkItem);
				}
				
				saveLocalData();
			}
		});
		
		builder.setNegativeButton(getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				if (mListDialog != null && mListDialog.isShowing()) {
					mListDialog.dismiss();
				}
			}
		});
		
		alertDialog = builder.create();
		
		return alertDialog;
	}
	
	// 创建编辑dialog
	private Dialog createEditDialog(int type) {
		// Builds an AlertDialog around the user_infor_dialog layout, with its field prefilled by
		// initEditViewHint.
		Dialog alertDialog = null;
		final int index = type;
		int position = index;
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		
		View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.user_infor_dialog, null);

		((TextView) view.findViewById(R.id.title)).setText(mTitleList[position]);
		
		initEditViewHint(view, position);
		
		builder.setView(view);
		
		// After saveUserInfor, a true localCheck saves and sets mShowing to true so the dialog
		// closes normally after the click. A false localCheck sets mShowing to false, so the
		// automatic dismiss does nothing and the dialog stays open for correction.
		builder.setPositiveButton(getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				saveUserInfor(index);
				
				// 通过反射修改mShowing，控制对话框是否随按钮关闭
				if (localCheck) {
					
					saveLocalData();
					
					try {
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						field.set(dialog, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else {
					try {
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						field.set(dialog, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		// Sets mShowing back to true so cancel always closes the dialog, even after a rejected
		// positive press.
		builder.setNegativeButton(getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				try {
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		alertDialog = builder.create();
		
		return alertDialog;
	}
	
	/**
	 * Prefills the dialog field with the row's current value, or leaves it empty if there is none,
	 * and sets a 100-character default limit. The hint, input type and limit are then set per row:
	 * 10 characters for age and 5 digits for height and weight.
	 */
	private void initEditViewHint(View v, int type) {
		
		EditText editText = (EditText) v.findViewById(R.id.edit_message);
		
		String editTextStr = "";
		if (StringUtils.isNotEmpty(mContentList[type])) {
			editTextStr = mContentList[type];
		}
		
		int position = type;
		editText.setText("");
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		
		switch (position) {
			case USER_MAIL_ID:
				editText.setHint(R.string.mail_hint_txt);
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.setText(editTextStr);
				editText.setSelection(editTextStr.length());
				editText.requestFocus();
				break;
			case USER_NAME:
				editText.setHint(R.string.name_hint_txt);
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.setText(editTextStr);
				editText.setSelection(editTextStr.length());
				editText.requestFocus();
				break;
			case USER_AGE_ID:
				editText.setHint(R.string.age_hint_txt);
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
				editText.setText(editTextStr);
				editText.setSelection(editTextStr.length());
				editText.requestFocus();
				break;
			case USER_HEIGHT_ID:
				editText.setHint(R.string.height_hint_txt);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
				editText.setText(editTextStr);
				editText.setSelection(editTextStr.length());
				editText.requestFocus();
				break;
			case USER_WEIGHT_ID:
				editText.setHint(R.string.weight_hint_txt);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
				editText.setText(editTextStr);
				editText.setSelection(editTextStr.length());
				editText.requestFocus();
				break;
		}
	}

}
