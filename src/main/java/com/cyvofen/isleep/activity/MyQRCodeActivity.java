/*
 * Shows the current user's QR code from a PNG named after user_unique_id in a fixed app data
 * directory. If the file is missing, Util.createImage is called with the id and the file is
 * checked again. When there is no user or id, or the file still does not exist, the image view
 * stays empty. The decoded bitmap is kept in mBitmap so onDestroy can recycle it.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.data.UserData;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class MyQRCodeActivity extends Activity {

	public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.MyQRCodeActivity";
	
	private Bitmap mBitmap;
	
	private ImageView mImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qrcode);
		initTitle();
		initView();
		ExitApplication.getInstance().addActivity(this);
	}

	/** 初始化标题 */
	private void initTitle() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(getString(R.string.my_qrcode_title));
		findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.left_btn).setBackgroundResource(R.drawable.btn_regist_back);
		// The title's back arrow acts like the system back key.
		findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void initView() {
		mImageView = (ImageView) findViewById(R.id.my_qr_code);
		UserData userData = UserManager.getInstance().getCurrentUser(this);
		if (userData != null && !StringUtils.isEmpty(userData.user_unique_id)) {
			String filePath = "/data/data/com.cyvofen.isleep/QR_CODE/" + userData.user_unique_id + ".png";
			File file = new File(filePath);
			if (file.exists()) {
				mBitmap = BitmapFactory.decodeFile(filePath);
				mImageView.setImageBitmap(mBitmap);
			} else {
				Util.createImage(userData.user_unique_id);
				if (file.exists()) {
					mBitmap = BitmapFactory.decodeFile(filePath);
					mImageView.setImageBitmap(mBitmap);
				}
			}
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the bitmap's pixel memory once the activity is gone. mBitmap stays null
		// when no image was decoded, so the check skips that case.
		if (mBitmap!=null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

}
