/*
 * Shows a follow screen for the user id passed in the "bar_code" intent extra. Only a logged-in
 * user whose status string is "1" sees the follow view. For that user, a background thread looks
 * up the target's name through SleepThriftInfo and posts messages to FocusHandler, which shows or
 * closes a progress dialog, displays the name, or shows a failure dialog on the UI thread.
 * Pressing the follow button saves an attention row and a user row with status "3", then shows a
 * toast and closes.
 */
package com.brareza.Zxing.Demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepThriftInfo;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.access.AttentionTableAccess;
import com.cyvofen.isleep.provider.access.UserTableAccess;
import com.cyvofen.isleep.provider.data.AttentionData;
import com.cyvofen.isleep.provider.data.UserData;

import org.apache.commons.lang.StringUtils;

public class CaptureResultActivity extends Activity {
	public static final String PACKAGE_NAME = "com.brareza.Zxing.Demo.CaptureResultActivity";
	private Button mFocusButton;
	private static final String BAR_CODE = "bar_code";
	/**
	 * Message codes sent from the lookup thread and dispatched in FocusHandler.handleMessage.
	 */
	private static final int SHOW_DIALOG = 0;
	private static final int TARGET_NAME_SUCCESS = 1;
	private static final int TARGET_NAME_FAIL = 2;
	private static final int DISMISS_DIALOG = 99;
	private FocusHandler mHandler;
	/**
	 * Set only in showTargetName on the UI thread and null until a name arrives, so saveFocusData
	 * can tell whether the lookup succeeded.
	 */
	private String mTargetName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gas_monitor);
		
		// A no-argument Handler binds to the Looper of the thread that creates it, so building it
		// in onCreate runs its messages on the main thread; the worker thread uses it for all UI
		// work.
		mHandler = new FocusHandler();
		
		initTitle();
		initScreen();
	}
	
	private void initTitle() {
		((TextView)findViewById(R.id.title_name)).setText(R.string.focus_title);
		findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.left_btn).setBackgroundResource(R.drawable.btn_regist_back);
		findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}
	
	private void initScreen() {
		// 如果已经注册了，就显示关注画面
		LinearLayout foucsView = (LinearLayout)findViewById(R.id.focus_view);
		LinearLayout noRegisterView = (LinearLayout)findViewById(R.id.no_register_view);
		// 获取登录用户的数据
		UserData currentUser = UserManager.getInstance().getCurrentUser(this);
		// 只有注册用户（状态1）才有关注画面
		if (currentUser != null && currentUser.user_status != null) {
			// Status is stored as a string, so it is compared to "1"; any other value, a null
			// status or no logged-in user falls through to the not-registered view.
			if (currentUser.user_status.equals(String.valueOf(1))) {
				foucsView.setVisibility(View.VISIBLE);
				noRegisterView.setVisibility(View.GONE);
				mFocusButton = (Button) findViewById(R.id.attention_button);
				mFocusButton.setOnClickListener(new FocusBtnClickListener());
				
				final String targetUserId = getIntent().getStringExtra(BAR_CODE);		
				// The name lookup runs off the main thread, and every dialog or view change goes
				// back through mHandler.
				new Thread(){
					@Override
					public void run(){
						mHandler.sendEmptyMessage(SHOW_DIALOG);
						// 获取关注者的用户名称
						SleepThriftInfo thriftInfo = new SleepThriftInfo();
						String targetName = thriftInfo.getTargetUserName(getBaseContext(), targetUserId);
						// isNotEmpty is false for both null and "", so either result counts as a
						// failed lookup.
						if (StringUtils.isNotEmpty(targetName)) {
							Message msg  = new Message();
							msg.obj = targetName;
							msg.what = TARGET_NAME_SUCCESS;
							mHandler.sendMessage(msg);
						} else {
							// Messages are handled in the order sent, so the progress dialog
							// closes before the failure dialog opens.
							mHandler.sendEmptyMessage(DISMISS_DIALOG);
							mHandler.sendEmptyMessage(TARGET_NAME_FAIL);
						}
						// Sent on both paths, so after a failure the dismiss message is handled
						// twice.
						mHandler.sendEmptyMessage(DISMISS_DIALOG);
					}
				}.start();
				
			} else {
				foucsView.setVisibility(View.GONE);
				noRegisterView.setVisibility(View.VISIBLE);
			}
		} else {
			foucsView.setVisibility(View.GONE);
			noRegisterView.setVisibility(View.VISIBLE);
		}
	}
	
	class FocusBtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			saveFocusData();
			Toast.makeText(getBaseContext(), getResources().getString(R.string.focus_success), 
			Toast.LENGTH_LONG).show();
			finish();
		}
	}
	
    class FocusHandler extends Handler {
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch(msg.what) {
    		case SHOW_DIALOG:
    			Util.showProgressDialog(CaptureResultActivity.this, getResources().getString(R.string.getting_focus_info));
    			break;
    		case TARGET_NAME_SUCCESS:
    			showTargetName(msg);
    			break;
    		case TARGET_NAME_FAIL:
    			showFailDialog();
    			break;
    		case DISMISS_DIALOG:
    			Util.closeDialog();
    			break;
    		}
    	}
    }
    
    // 获取到的用户姓名，在此画面显示
    private void showTargetName(Message msg) {
    	mTargetName = (String)msg.obj;
    	// This null check is a guard only; the lookup thread sends TARGET_NAME_SUCCESS only for a
    	// non-empty name.
    	if (mTargetName != null) {
    		TextView targetNameView = (TextView)findViewById(R.id.target_user_name);
    		targetNameView.setText(mTargetName);
    	}
    }
    
	// 保存关注者的数据数据
	public void saveFocusData() {
		String targetUserId = getIntent().getStringExtra(BAR_CODE);
		// If the lookup failed or has not finished yet, no rows are written.
		if (mTargetName != null) {
			// 关注表中需要添加的数据
			AttentionData attentionData = new AttentionData();
			attentionData.user_unique_id = targetUserId;
			attentionData.user_nick_name = mTargetName;
			attentionData.user_remark_name = ""; // 点击关注时只能获取到登录所需信息以及姓名，默认备注名为空
			attentionData.delete_flag = String.valueOf(0);
			// 保存进关注表
			AttentionTableAccess.setAttentionData(getBaseContext(), attentionData);
			
			// UserTable 中需要添加的数据（保留这个表的格式，可以单独显示被关注者的用户信息）
			UserData userData =	new UserData();
			// The scanned id fills both userName and user_unique_id, because the scan gives no
			// separate login name.
			userData.userName = targetUserId;
			userData.user_unique_id = targetUserId;
			userData.nick_name = mTargetName;
			userData.user_mail = "";
			userData.user_phone = "";
			userData.binding_device_id = "";
			userData.user_password = "";
			userData.user_height = "";
			userData.user_weight = "";
			userData.user_age = "";
			userData.user_gender = String.valueOf(0);
			userData.user_area = String.valueOf(0);
			// 状态3：被关注的用户
			userData.user_status = String.valueOf(3);
			// 保存进用户表
			UserTableAccess.setUserInfor(this, userData);				
		}
   
	}
	
	// 获取用户名出了问题
	public void showFailDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.focus_user));
        dialog.setMessage(getResources().getString(R.string.get_focus_userinfo_fail));
        dialog.setNegativeButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	dialog.cancel();
            	// Closing the activity after the failure message returns the user to the previous
            	// screen, since there is nothing to follow.
            	finish();
            }
        });
        dialog.create().show();
	}
}
