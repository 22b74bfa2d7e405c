/*
 * Runs a three-step password recovery inside a fragment: request a verification code for a phone
 * number, check the code, then set a new password. Each button validates its fields on the main
 * thread, then calls SleepFindPassword on a new thread; an empty returned string means success,
 * otherwise the string is kept in a field and shown. Worker threads report back through mHandler
 * with the *_ID constants, which show toasts and, after a good code check, swap the recovery view
 * for the password view. The host activity must implement FindPasswordButtonClickListener and is
 * told true when a check or edit starts and false when it succeeds. phoneNumber, set by the last
 * validation, is reused by the password step, and a successful change is also saved to the local
 * user record.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepFindPassword;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.UserData;

import org.apache.commons.lang.StringUtils;

/**
 * 用户登录时，密码的忘记，进行找回密码的操作
 * 
 */
public class FindPasswordFragment extends Fragment {
	/** 用户手机 */
	private String phoneNumber;
	/** 验证码 */
	private String verifyCode;
	/** 新密码 */
	public EditText newPasswordEdit;
	/** 重复输入新密码 */
	public EditText againNewPasswordEdit;
	/** 获取验证码的错误信息 */
	private String getCodeError;
	/** 验证码错误 */
	private String checkCodeError;
	/** 新密码 */
	private String newPasswordtext;
	/** 找回密码的界面 */
	private View findPasswordView;
	/** 修改密码的错误信息 */
	private String editPasswordError;
	/** 用户详细信息 */
	private UserData userData;
	/** 找回密码的监听 */
	FindPasswordButtonClickListener mListener;
	/** 监听，获取验证码成功的信息 */
	public static final int GET_CODE_SUCCESS_ID = 0;
	/** 监听，验证验证码成功的信息 */
	public static final int CHECK_CODE_SUCCESS_ID = 1;
	/** 监听，发送新密码成功的信息 */
	public static final int EDIT_PASSWORD_SUCCESS_ID = 2;
	/** 监听，发送新密码失败的信息 */
	public static final int EDIT_PASSWORD_FAILED_ID = 3;
	/** 监听，获取验证码失败的信息 */
	public static final int GET_CODE_FAILED_ID = 4;
	/** 监听，验证验证码失败的信息 */
	public static final int CHECK_CODE_FAILED_ID = 5;

	/**
	 * Handler信息的处理
	 */
	private Handler mHandler = new Handler() {
		// The Handler binds to the thread that constructs the fragment, normally the main thread;
		// each failure case shows the string the worker stored just before sending its message.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_CODE_SUCCESS_ID:
				Toast.makeText(getActivity(),
						getResources().getString(R.string.get_verify_success),
						Toast.LENGTH_LONG).show();
				break;
			case CHECK_CODE_SUCCESS_ID:
				Toast.makeText(getActivity(),
						getResources().getString(R.string.check_verify_success),
						Toast.LENGTH_LONG).show();
				// Only a good code check switches the layout over to the new-password fields.
				showEditPasswordView();
				break;
			case EDIT_PASSWORD_SUCCESS_ID:
				Toast.makeText(
						getActivity(),
						getResources().getString(R.string.password_change_success),
						Toast.LENGTH_LONG).show();
				break;
			case EDIT_PASSWORD_FAILED_ID:
				Toast.makeText(getActivity(),
						editPasswordError,
						Toast.LENGTH_LONG).show();
				break;
			case GET_CODE_FAILED_ID:
				// getCodeError holds the server's text for the failed code request.
				Toast.makeText(getActivity(),
						getCodeError,
						Toast.LENGTH_LONG).show();
				break;
			case CHECK_CODE_FAILED_ID:
				Toast.makeText(getActivity(),
						checkCodeError,
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		findPasswordView = inflater.inflate(
				R.layout.login_findpw_fragment, container, false);
		Button getCodeButton = (Button) findPasswordView
				.findViewById(R.id.btn_get_code);
		getCodeButton.setOnClickListener(new GetCodeClickListener());
		Button submitButton = (Button) findPasswordView
				.findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new CheckCodeClickListener());
		Button resetPasswordButton = (Button) findPasswordView
				.findViewById(R.id.reset_btn);
		resetPasswordButton.setOnClickListener(new ResetClickListener());
		Button editPasswordButton = (Button) findPasswordView
				.findViewById(R.id.edit_btn);
		editPasswordButton.setOnClickListener(new EditClickListener());
		newPasswordEdit = (EditText) findPasswordView
				.findViewById(R.id.new_password_edit);
		againNewPasswordEdit = (EditText) findPasswordView
				.findViewById(R.id.again_new_password_edit);
		// Cached here and changed later when a new password is saved.
		userData = UserManager.getInstance().getCurrentUser(getActivity());
		return findPasswordView;
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails at attach time rather than on the
			// first button click.
			mListener = (FindPasswordButtonClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	class GetCodeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			if (phoneNumberEditCheck()){
				new Thread() {
					@Override
					public void run() {
						SleepFindPassword account = new SleepFindPassword();
						getCodeError = account.getVerifyCode(phoneNumber);
						// isEmpty treats both null and "" as success.
						if (StringUtils.isEmpty(getCodeError)) {
							mHandler.sendEmptyMessage(GET_CODE_SUCCESS_ID);
						}else {
							mHandler.sendEmptyMessage(GET_CODE_FAILED_ID);
						}
					}
				}.start();
			}			
		}
	}

	/** 判断输入的手机号码验证，默认的电话是11位 */
	private Boolean phoneNumberEditCheck() {
		Boolean phoneJudge = true;
		EditText phoneNumberEdit = (EditText) findPasswordView
				.findViewById(R.id.phone_number_edit);
		// Read on every check, so later steps use whatever number was last validated.
		phoneNumber = phoneNumberEdit.getText().toString();
		if (StringUtils.isEmpty(phoneNumber)) {
			phoneNumberEdit
					.setError(getString(R.string.please_enter_phonenumber));
			phoneNumberEdit.requestFocus();
			phoneJudge = false;
			return phoneJudge;
		} else if (phoneNumber.length() != 11) {
			phoneNumberEdit.setError(getString(R.string.phonenumber_mistake));
			phoneNumberEdit.requestFocus();
			phoneJudge = false;
		}
		return phoneJudge;
	}

	class CheckCodeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			if (verifyCodeEditCheck()) {
				// Tells the host the check has begun before the network call.
				mListener.onFindPasswordButtonClick(true);
				new Thread() {
					@Override
					public void run() {
						SleepFindPassword account = new SleepFindPassword();
						checkCodeError = account.checkVerifyCode(verifyCode,
								phoneNumber);
						if (StringUtils.isEmpty(checkCodeError)) {
							mHandler.sendEmptyMessage(CHECK_CODE_SUCCESS_ID);
							// Runs on the worker thread after the success message is queued.
							mListener.onFindPasswordButtonClick(false);
						}else {
							mHandler.sendEmptyMessage(CHECK_CODE_FAILED_ID);
						}
					}
				}.start();
			}
		}
	}

	/** 确认输入的验证码是否正确 */
	private Boolean verifyCodeEditCheck() {
		Boolean codeJudge = true;
		EditText codeEdit = (EditText) findPasswordView
				.findViewById(R.id.verify_code_edit);
		verifyCode = codeEdit.getText().toString();
		// Validating the phone again here also refreshes phoneNumber, so the code is checked
		// against the current number even if the code button was never pressed.
		if (!phoneNumberEditCheck()) {
			return false;
		} else if (StringUtils.isEmpty(verifyCode)) {
			codeEdit.setError(getString(R.string.please_enter_code));
			codeEdit.requestFocus();
			codeJudge = false;
			return codeJudge;
		} else if (verifyCode.length() != 6) {
			codeEdit.setError(getString(R.string.code_mistake));
			codeEdit.requestFocus();
			codeJudge = false;
		}
		return codeJudge;
	}

	/** 密码修改界面的显示 */
	private void showEditPasswordView() {
		findPasswordView.findViewById(R.id.find_password_view).setVisibility(
				View.GONE);
		findPasswordView.findViewById(R.id.edit_password_view).setVisibility(
				View.VISIBLE);
	}

	class ResetClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Clears only the two password fields; phone and code entries stay.
			newPasswordEdit.setText("");
			againNewPasswordEdit.setText("");
		}
	}

	class EditClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Order matters: the second check compares against newPasswordtext, which the first
			// check sets, and && skips the second check if the first fails.
			if (newPasswordEditCheck() && againNewPasswordEditCheck()){
				mListener.onEditPasswordButtonClick(true);
				new Thread() {
					@Override
					public void run() {
						SleepFindPassword account = new SleepFindPassword();
						// Uses phoneNumber from the last phone validation; this view does not read
						// the phone field again.
						editPasswordError = account.setNewPassword(phoneNumber,
								newPasswordtext);
						if (StringUtils.isEmpty(editPasswordError)) {
							// Keeps the local user record in step with the server so the stored
							// password matches the new one.
							userData.user_password = newPasswordtext;
							UserTableAccess.setUserInfor(getActivity(), userData);
							mListener.onEditPasswordButtonClick(false);
							mHandler.sendEmptyMessage(EDIT_PASSWORD_SUCCESS_ID);
						}else {
							mHandler.sendEmptyMessage(EDIT_PASSWORD_FAILED_ID);
						}
					}
				}.start();
			}					
		}
	}

	/**确定新密码的有效性*/
	private Boolean newPasswordEditCheck() {
		Boolean passwordJudge = true;
		newPasswordtext = newPasswordEdit.getText().toString();
		if (StringUtils.isEmpty(newPasswordtext)) {
			newPasswordEdit.setError(getString(R.string.please_enter_newpassword));
			passwordJudge = false;
		}else if (newPasswordtext.length() < 6) {
			newPasswordEdit.setError(getString(R.string.password_minlength));
			passwordJudge = false;
		}
		return passwordJudge;
	}
	
	/**重复输入的新密码确定*/
	private Boolean againNewPasswordEditCheck() {
		Boolean passwordJudge = true;
		String againNewPasswordtext = againNewPasswordEdit.getText().toString();
		if (StringUtils.isEmpty(againNewPasswordtext)) {
			againNewPasswordEdit.setError(getString(R.string.please_enter_again));
			passwordJudge = false;
		}else if (againNewPasswordtext.length() < 6) {
			againNewPasswordEdit.setError(getString(R.string.password_minlength));
			passwordJudge = false;
		}else if (!newPasswordtext.equals(againNewPasswordtext)){
			againNewPasswordEdit.setError(getString(R.string.newpassword_different));
			passwordJudge = false;
		}
		return passwordJudge;
	}

	/**找回密码的监听*/
	public interface FindPasswordButtonClickListener {
		/**
		 * isClick is true when the code check starts and false after the worker reports success.
		 */
		public void onFindPasswordButtonClick(boolean isClick);

		/**
		 * isClick is true when the password change starts and false after the worker reports
		 * success.
		 */
		public void onEditPasswordButtonClick(boolean isClick);
	}
}
