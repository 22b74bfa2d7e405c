/*
 * Hosts the login, registration and find-password screens as fragments that take turns in one
 * container. The fragments call back into this activity to swap screens, update the title bar and
 * left button, and show or hide a shared wait dialog. The screen shown first depends on a string
 * extra in the launching intent. Every swap after that uses replace plus addToBackStack, so back
 * presses pop to the previous screen. onKeyUp asks for a second back press within two seconds
 * before leaving the base screen. The activity also opens and closes a module time record around
 * each visible period.
 */
package com.cyvofen.isleep.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.provider.access.ModuleRecordsAccess;

/**
 * 登录主Activity
 */
public class LoginActivity extends FragmentActivity implements
		LoginDetailFragment.OnLoginButtonsClickListener,
		FindPasswordFragment.FindPasswordButtonClickListener,
		RegistDetailFragment.RegistButtonClickListener {
	public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.LoginActivity";

	/**
	 * Set whenever the register screen is created, either at launch or in transferToRegistView.
	 * onKeyUp checks it to close the register screen's detail view.
	 */
	RegistDetailFragment registFragment;

	FindPasswordFragment findPasswordFragment;

	/**
	 * Assigned only in transferToLoginView. The login screen added in onCreate uses a local
	 * variable of the same name, so this field stays null until then.
	 */
	LoginDetailFragment loginFragment;

	/**
	 * Set in onCreate only when the layout has login_container. It is the default title, the
	 * detail passed to the module records, and what changeTitleBarName(false) restores.
	 */
	private String mTitle;
	/**
	 * Shared by logAnimation and the two button callbacks. The button callbacks build a fresh
	 * dialog on every show, which replaces the one logAnimation reuses.
	 */
	private Dialog progresDialog = null;

	/**
	 * Any message simply ends the exit countdown. onKeyUp posts one 2000 ms after the first back
	 * press.
	 */
	private Handler mClearHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mIsSecendBack = false;
		}
	};

	// 是否处于退出倒计时中。
	boolean mIsSecendBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// Check whether the activity is using the layout version with
		// the login_container. If so, we must add the first fragment
		if (findViewById(R.id.login_container) != null) {

			// However, if we're being restored from a previous state,
			// then we must not add the first fragment again or else
			// we could end up with overlapping fragments.
			if (savedInstanceState == null) {

			// Reuses ItemDetailFragment's ARG_ITEM_NAME key. "WelcomeActivity_Regist" opens
			// registration first; any other value, or no extra, opens login.
			Intent viewIntent = getIntent();
			/**
			 * 首次加载页面要显示的界面 若item_name为WelcomeActivity_Regist，则显示注册界面，反之则显示登录界面
			 * */
			if("WelcomeActivity_Regist".equals(viewIntent.getStringExtra(ItemDetailFragment.ARG_ITEM_NAME))){
				registFragment = new RegistDetailFragment();
				// Add the fragment to the login_container
				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				// Added without a back stack entry, so this is the base screen and the back stack
				// count is 0 while it shows.
				transaction.add(R.id.login_container, registFragment);
				transaction.commit();
			}else{
				LoginDetailFragment loginFragment = new LoginDetailFragment();
				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				transaction.add(R.id.login_container, loginFragment);
				transaction.commit();
			}
			}
			// The title and button setup runs outside the savedInstanceState check, so it is
			// redone when the activity is recreated.
			findViewById(R.id.left_btn).setVisibility(View.INVISIBLE);
			findViewById(R.id.left_btn).setBackgroundResource(R.drawable.btn_regist_back);
			mTitle = getString(R.string.login_rigister);
			findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
			
			((TextView)this.findViewById(R.id.title_name))
			.setText(mTitle);
			}
		
		ExitApplication.getInstance().addActivity(this);

	}

	@Override
	public void transferToRegistView() {
		((TextView) this.findViewById(R.id.title_name))
				.setText(this.getResources().getString(R.string.rigiter));

		// backButton is looked up again on each transition, so the field always points at the
		// current left_btn.
		backButton = (ImageButton) this.findViewById(R.id.left_btn);
		backButton.setVisibility(View.INVISIBLE);
		backButton.setBackgroundResource(R.drawable.btn_regist_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Popping returns to the screen that was there before the replace below, because
				// that replace is put on the back stack.
				LoginActivity.this.getSupportFragmentManager().popBackStack();
			}
		});

		registFragment = new RegistDetailFragment();

		// Replace the content of the login_container with the register fragment
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.login_container, registFragment);
		// With this entry the back stack count becomes non-zero, which sends onKeyUp to its else
		// branch instead of the exit countdown.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void toBackSetting() {
		backButton = (ImageButton) this.findViewById(R.id.left_btn);
		Intent viewIntent = getIntent();
		// When launched from the welcome screen with either value, the button is only hidden and
		// the method returns, so its existing click listener is kept.
		if("WelcomeActivity_Regist".equals(viewIntent.getStringExtra(ItemDetailFragment.ARG_ITEM_NAME))||
				"WelcomeActivity_Login".equals(viewIntent.getStringExtra(ItemDetailFragment.ARG_ITEM_NAME))){
			backButton.setVisibility(View.INVISIBLE);
			return;
		}
		
		backButton.setVisibility(View.INVISIBLE);
		backButton.setBackgroundResource(R.drawable.btn_regist_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				LoginActivity.this.onBackPressed();
			}
		});
	}

	@Override
	public void transferToLoginView() {
        backButton = (ImageButton) this.findViewById(R.id.left_btn);
        backButton.setVisibility(View.INVISIBLE);
        backButton.setBackgroundResource(R.drawable.btn_regist_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                LoginActivity.this.onBackPressed();
            }
        });
		// Replaces whatever screen is showing. The back stack entry lets a back press return to
		// that screen.
		loginFragment = new LoginDetailFragment();

		// Replace the content of the login_container with the login fragment
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.login_container, loginFragment);

		transaction.addToBackStack(null);
		transaction.commit();
		
	}

	@Override
	public void changeTitleBarName(boolean logged) {
		// true shows the logged-in title; false goes back to mTitle.
		if (logged)
			((TextView) this.findViewById(R.id.title_name)).setText(getResources().getString(R.string.has_login));
		else{
 			((TextView) this.findViewById(R.id.title_name)).setText(mTitle);	
		}
	}

	ImageButton backButton = null;

	@Override
	public void transferToFindpasswordView() {
		((TextView) this.findViewById(R.id.title_name))
				.setText(this.getResources().getString(R.string.find_password));

		backButton = (ImageButton) this.findViewById(R.id.left_btn);
		backButton.setVisibility(View.INVISIBLE);
		backButton.setBackgroundResource(R.drawable.btn_regist_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				LoginActivity.this.getSupportFragmentManager().popBackStack();
			}
		});

		findPasswordFragment = new FindPasswordFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.login_container, findPasswordFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	@Override
	public void logAnimation(String msg, boolean show) {
		if (progresDialog == null) {
			// The first call builds the dialog with msg. Later calls only change its text, so one
			// dialog is shown and dismissed over and over.
			progresDialog = onCreateDialog(LoginActivity.this, msg);
		} else {
			TextView tv = (TextView) progresDialog.findViewById(R.id.tv_toast);
			tv.setText(msg);
		}
		if (show) {
			progresDialog.show();
		} else {
			progresDialog.dismiss();
		}
	}

	/**
	 * Static so it needs only a Context. The dialog ignores touches outside it, but its text view
	 * must exist in dialog_wait.
	 */
	public static Dialog onCreateDialog(Context context, String msg) {
		Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
		dialog.setContentView(R.layout.dialog_wait);
		TextView tv = (TextView) dialog.findViewById(R.id.tv_toast);
		tv.setText(msg);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onFindPasswordButtonClick(boolean show) {
		if (show) {
			// A new dialog is made on each show, and the false branch dismisses whichever dialog
			// was stored last.
			progresDialog = onCreateDialog(LoginActivity.this, this
					.getResources().getString(R.string.checking_verify));
			progresDialog.show();
		} else {
			progresDialog.dismiss();
		}
	}

	@Override
	public void onEditPasswordButtonClick(boolean show) {
		if (show) {
			progresDialog = onCreateDialog(LoginActivity.this, this
					.getResources().getString(R.string.changing_password));
			progresDialog.show();
		} else {
			progresDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		String moduleName = getResources().getString(
				R.string.module_name_my_settings);
		// Paired with moduleRecordsEnd in onPause, using the same module name and mTitle, so each
		// visible period is recorded.
		ModuleRecordsAccess.moduleRecordsStart(this, moduleName, mTitle);
	}

	@Override
	protected void onPause() {
		super.onPause();
		String moduleName = getResources().getString(
				R.string.module_name_my_settings);
		ModuleRecordsAccess.moduleRecordsEnd(this, moduleName, mTitle);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Handles back only when no countdown is running. A second press within 2000 ms skips this
		// block and reaches super.onKeyUp, whose default back handling then runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && !mIsSecendBack) {
			// Example: on the base login screen (count 0, no Regist extra), the first back shows a
			// toast, sets the flag and is consumed.
			if (this.getSupportFragmentManager().getBackStackEntryCount() == 0
					&& !"WelcomeActivity_Regist".equals(getIntent().getStringExtra(ItemDetailFragment.ARG_ITEM_NAME))) {
				mIsSecendBack = true;
				Toast.makeText(
						this.getApplicationContext(),
						LoginActivity.this.getResources().getText(
								R.string.on_back_key_click), Toast.LENGTH_SHORT)
						.show();
				mClearHandler.sendEmptyMessageDelayed(0, 2000);
				return true;
			} else {
		 		// Reached when screens are stacked or the activity was launched for registration.
		 		// If the register screen's detail is open, back only hides it.
		 		if (registFragment != null&&registFragment.getDetailsVisible()) {
		 			registFragment.setProtocalInVisible();
		 			return true;
				} else {
					//WelcomeActivity_Regist
					if ("WelcomeActivity_Regist".equals(getIntent().getStringExtra(ItemDetailFragment.ARG_ITEM_NAME))) {
						mIsSecendBack = true;
						Toast.makeText(
								this.getApplicationContext(),
								LoginActivity.this.getResources().getText(
										R.string.on_back_key_click), Toast.LENGTH_SHORT)
								.show();
						mClearHandler.sendEmptyMessageDelayed(0, 2000);
						return true;
					}
				}
			}
		}
		
		return super.onKeyUp(keyCode, event);

	}

	@Override
	public void detailShowTitle() {
		((TextView) this.findViewById(R.id.title_name)).setText(getResources()
				.getString(R.string.copyright_statement_title));

	}

	@Override
	public void detailHideTitle() {
		((TextView) this.findViewById(R.id.title_name))
				.setText(getResources().getString(R.string.rigiter));

	}

	/**
	 * 返回到主页按钮点击回调接口
	 * */
	public interface OnLoginActivityBackClickListener {
		public void onLoginActivityBackListener();
	}
}
