/*
 * Shows a password change form and sends a valid change to the account service. On construction it
 * loads the current user. If the user's status is null, "0" or "2", it locks every field and
 * button. It then picks one of two layouts: with an old-password row when a stored password exists
 * and differs from the bound device ID, and without that row otherwise. OK runs mainCheck, then a
 * worker thread calls SleepAccount.editPassword, saves the new password locally and logs in again
 * with it. The result comes back through mHandler messages, which show toasts, leave the screen
 * and clear the fields.
 */
package com.cyvofen.isleep.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAccount;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.UserData;

import org.apache.commons.lang.StringUtils;

/**
 * 密码修改
 */
public class SettingsPasswordView extends LinearLayout implements
		View.OnClickListener {
	private UserData userData = null;
	private EditText newPasswordEdit;
	private EditText againNewPasswordEdit;
	private EditText oldPasswordEdit;
	private LinearLayout mCenterView;
	private Button resetPassword;
	private Button editPassword;
	private Dialog progresDialog = null;
	private LinearLayout oldPasswordLinearLayout;
	private LinearLayout buttonLayout;
	private LinearLayout buttonFirstLayout;
	private Button firstResetPassword;
	private Button firstEditPassword;

	/**
	 * Message codes for mHandler. After a successful change the worker sends RELOGIN (only if the
	 * login failed), then SUCCESS, then LOAD, in that order.
	 */
	public static final int PASSWORD_SUCCESS_ID = 0;
	public static final int PASSWORD_FAIL_ID = 1;
	public static final int PLEASE_RELOGIN_ID = 2;
	public static final int EDIT_PASSWORD_LOAD_ID = 3;

	/**
	 * Built on the thread that constructs the view, so handleMessage runs there; the worker thread
	 * posts here for the toasts, the back navigation and the field reset.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PASSWORD_SUCCESS_ID:
				Toast.makeText(getContext(),
						getResources().getString(R.string.password_change_success),
						Toast.LENGTH_LONG).show();
				((Activity) getContext()).onBackPressed();
				break;
				case PASSWORD_FAIL_ID:
					Toast.makeText(getContext(),
							getResources().getString(R.string.password_change_fail),
							Toast.LENGTH_LONG).show();
					break;
				case PLEASE_RELOGIN_ID:
					Toast.makeText(getContext(),
							getResources().getString(R.string.relogin_please),
							Toast.LENGTH_LONG).show();
					break;
				case EDIT_PASSWORD_LOAD_ID:
					// Reuses the cancel action to empty all three fields after a success.
					clickResetButton();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};


	/**
	 * @param context
	 */
	public SettingsPasswordView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public SettingsPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SettingsPasswordView(Context context, AttributeSet attrs,
								int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

		// 加载了右边内容
		mCenterView = (LinearLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.setting_set_password, null);

		resetPassword = (Button) mCenterView.findViewById(R.id.cancel_btn);
		editPassword = (Button) mCenterView.findViewById(R.id.ok_btn);
		firstResetPassword = (Button) mCenterView.findViewById(R.id.first_cancel_btn);
		firstEditPassword = (Button) mCenterView.findViewById(R.id.first_ok_btn);

		mCenterView.findViewById(R.id.cancel_btn)
				.setOnClickListener(this);
		mCenterView.findViewById(R.id.ok_btn).
				setOnClickListener(this);
		mCenterView.findViewById(R.id.first_cancel_btn)
				.setOnClickListener(this);
		mCenterView.findViewById(R.id.first_ok_btn).
				setOnClickListener(this);

		oldPasswordEdit = (EditText) mCenterView
				.findViewById(R.id.old_password_edittext);
		newPasswordEdit = (EditText) mCenterView
				.findViewById(R.id.new_password_edittext);
		againNewPasswordEdit = (EditText) mCenterView
				.findViewById(R.id.again_new_password_edittext);
		// Every check below and the worker thread read this user's fields, so the rest of the
		// class relies on it being set here.
		userData = UserManager.getInstance().getCurrentUser(getContext());

		// A status of null, "0" or "2" shows the login prompt and disables all four buttons and
		// the three fields. The layout is still chosen and added below.
		if (userData.user_status == null || userData.user_status.equals("0")
				|| userData.user_status.equals("2")) {
			Toast.makeText(getContext(),
					getResources().getString(R.string.please_login),
					Toast.LENGTH_LONG).show();
			resetPassword.setClickable(false);
			editPassword.setClickable(false);
			firstResetPassword.setClickable(false);
			firstEditPassword.setClickable(false);
			oldPasswordEdit.setEnabled(false);
			newPasswordEdit.setEnabled(false);
			againNewPasswordEdit.setEnabled(false);
		}

		oldPasswordLinearLayout = (LinearLayout) mCenterView.findViewById(R.id.oldPasswordLayout);
		buttonLayout = (LinearLayout) mCenterView.findViewById(R.id.button_layout);
		buttonFirstLayout = (LinearLayout) mCenterView.findViewById(R.id.button_first_layout);

		String deviceId = userData.binding_device_id;
		// A missing stored password, or one equal to the bound device ID, selects the first-time
		// variant. There the old-password row is hidden but keeps its space, and the first_*
		// buttons replace the normal pair. oldPasswordCheck applies the same test.
		if(userData.user_password != null && !userData.user_password.equals(deviceId)){
			oldPasswordLinearLayout.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
			buttonFirstLayout.setVisibility(View.GONE);
		}else{
			oldPasswordLinearLayout.setVisibility(View.INVISIBLE);
			buttonLayout.setVisibility(View.GONE);
			buttonFirstLayout.setVisibility(View.VISIBLE);
		}
		// 把mCenterView添加到屏幕上
		addView(mCenterView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_btn:
			// Both button pairs share one handler, so the two layouts differ only in the
			// old-password row.
			case R.id.first_cancel_btn:{
				clickResetButton();
				break;
			}
			case R.id.ok_btn:
			case R.id.first_ok_btn: {
				clickOkButton();
				break;
			}
		}
	}

	private void clickResetButton() {
		oldPasswordEdit.setText("");
		newPasswordEdit.setText("");
		againNewPasswordEdit.setText("");
	}

	private void clickOkButton() {

		// Nothing is sent unless all three checks pass; the first check that fails marks its
		// field.
		if (mainCheck()) {
			// 启动线程修改密码
			onEditPasswordButtonClick(true);
			new Thread() {
				@Override
				public void run() {
					// The old password sent is the stored one, not the typed text. When the row is
					// shown, oldPasswordCheck has already required the two to be equal.
					String oldPasswordLocalText = userData.user_password;
					String newPasswordText = newPasswordEdit.getText()
							.toString();

					SleepAccount userSleepAccount = new SleepAccount();
					String error = userSleepAccount.editPassword(getContext(),
							oldPasswordLocalText, newPasswordText);

					// 修改密码成功
					if (StringUtils.isEmpty(error)) {
						// Stored in memory and in the user table before the login below, which
						// uses the new value.
						userData.user_password = newPasswordText;
						UserTableAccess.setUserInfor(getContext(), userData);
						onEditPasswordButtonClick(false);
						SleepAccount sleepAccount = new SleepAccount();
						String result= sleepAccount.accountLogin(getContext(), userData.userName, userData.user_password);
						// A non-empty result is an error text from the login. The relogin toast is
						// then shown, and the success and reset messages still follow.
						if(!StringUtils.isEmpty(result)){
							mHandler.sendEmptyMessage(PLEASE_RELOGIN_ID);
						}
						mHandler.sendEmptyMessage(PASSWORD_SUCCESS_ID);
						mHandler.sendEmptyMessage(EDIT_PASSWORD_LOAD_ID);
					} else {
						// The dialog is dismissed on both outcomes before the result is posted.
						onEditPasswordButtonClick(false);
						mHandler.sendEmptyMessage(PASSWORD_FAIL_ID);
					}

				}
			}.start();
		}
	}

	/**
	 * 输入密码检查
	 *
	 * @return
	 */
	private boolean mainCheck() {
		// The else-if chain stops at the first failure, so only one field at a time gets an error
		// and the focus.
		boolean mainCheckFlag = true;
		// 原密码检查
		if (!oldPasswordCheck()) {
			mainCheckFlag = false;
		}
		// 新密码检查
		else if (!newPasswordCheck()) {
			mainCheckFlag = false;
		}
		// 再次输入密码检查
		else if (!againNewPasswordCheck()) {
			mainCheckFlag = false;
		}
		return mainCheckFlag;
	}

	/**
	 * 输入原密码检查
	 *
	 * @return
	 */
	private Boolean oldPasswordCheck() {
		Boolean oldPasswordCheckFlag = true;
		// Skipped, and counted as passed, under the same condition that hides the old-password row
		// in init.
		if(userData.user_password != null && !userData.user_password.equals(userData.binding_device_id)){
			String oldPasswordLocalText = userData.user_password;
			String oldPasswordText = oldPasswordEdit.getText().toString();
			// 原密码空检查
			if (StringUtils.isEmpty(oldPasswordText)) {
				oldPasswordEdit.setError(getResources().getString(R.string.please_enter_oldpassword));
				oldPasswordEdit.requestFocus();
				System.out.println("StringUtils.isEmpty(oldPasswordText)");
				oldPasswordCheckFlag = false;
			}
			// 原密码和输入值是否相等
			else if (!oldPasswordLocalText.equals(oldPasswordText)) {
				oldPasswordEdit.setError(getResources().getString(R.string.oldpassword_mistake));
				oldPasswordEdit.requestFocus();
				System.out
						.println("!oldPasswordLocalText.equals(oldPasswordText)");
				oldPasswordCheckFlag = false;
			} else {
				System.out.println("oldPasswordCheck return true");
				oldPasswordCheckFlag = true;
			}
		}else {
			oldPasswordCheckFlag = true;
		}

		return oldPasswordCheckFlag;
	}

	/**
	 * 输入新密码检查
	 *
	 * @return
	 */
	private Boolean newPasswordCheck() {
		Boolean newPasswordCheckFlag = true;
		String oldPasswordText = oldPasswordEdit.getText().toString();
		String newPasswordText = newPasswordEdit.getText().toString();
		// 新密码空检察
		if (StringUtils.isEmpty(newPasswordText)) {
			newPasswordEdit.setError(getResources().getString(R.string.please_enter_newpassword));
			newPasswordEdit.requestFocus();
			newPasswordCheckFlag = false;
		}
		// 新密码长度6位以上检查
		else if (newPasswordText.length() < 6) {
			newPasswordEdit.setError(getResources().getString(R.string.password_minlength));
			newPasswordEdit.requestFocus();
			newPasswordCheckFlag = false;
		}
		// 原密码和新密码相等检查
		else if (oldPasswordText.equals(newPasswordText)) {
			newPasswordEdit.setError(getResources().getString(R.string.newpassword_mistake));
			newPasswordEdit.requestFocus();
			newPasswordCheckFlag = false;
		} else {
			newPasswordCheckFlag = true;
		}
		return newPasswordCheckFlag;
	}

	/**
	 * 再次输入新密码检查
	 *
	 * @return
	 */
	private Boolean againNewPasswordCheck() {
		Boolean againNewPasswordCheckFlag = true;
		String newPasswordText = newPasswordEdit.getText().toString();
		String againNewPasswordText = againNewPasswordEdit.getText()
				.toString();
		// 再次输入新密码空检察
		if (StringUtils.isEmpty(againNewPasswordText)) {
			againNewPasswordEdit.setError(getResources().getString(R.string.please_enter_again));
			againNewPasswordEdit.requestFocus();
			againNewPasswordCheckFlag = false;
		}
		// 再次输入新密码和输入值是否相等检查
		else if (!newPasswordText.equals(againNewPasswordText)) {
			againNewPasswordEdit.setError(getResources().getString(R.string.newpassword_different));
			againNewPasswordEdit.requestFocus();
			againNewPasswordCheckFlag = false;
		} else if (newPasswordText.length() < 6) {
			newPasswordEdit.setError(getResources().getString(R.string.password_minlength));
			newPasswordEdit.requestFocus();
			againNewPasswordCheckFlag = false;
		} else {
			againNewPasswordCheckFlag = true;
		}
		return againNewPasswordCheckFlag;
	}


	/**
	 * 创建对话框
	 *
	 * @param toast
	 */
	public static Dialog onCreateDialog(Context context, String toast) {
		// Static, so it needs only a context. Touches outside the dialog do not close it.
		Dialog tempProgresDialog = new Dialog(context, R.style.Theme_Dialog);
		tempProgresDialog.setContentView(R.layout.dialog_wait);
		TextView tv = (TextView) tempProgresDialog.findViewById(R.id.tv_toast);
		tv.setText(toast);
		tempProgresDialog.setCanceledOnTouchOutside(false);
		return tempProgresDialog;
	}

	/**
	 * 修改密码进度条
	 *
	 * @param start
	 */
	public void onEditPasswordButtonClick(boolean start) {

		// true builds a new dialog each time, and false dismisses the one stored last, so each
		// false call must follow a true.
		if (start) {
			progresDialog = onCreateDialog(getContext(), "修改密码中");
			progresDialog.show();
		} else {
			progresDialog.dismiss();
		}
	}
}
