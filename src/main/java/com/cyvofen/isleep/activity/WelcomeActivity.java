/*
 * Runs the first-launch guide: three image pages in a ViewPager, a row of dot indicators kept in
 * step with the current page, and buttons that lead to the main screen, login or registration.
 * initData builds the pages and wires the listeners, then initdots reads the dots from the
 * inflated layout, so both must run after setContentView. Going to the main screen clears the
 * welcome_start state, and onStop finishes the activity whenever it is covered. A back press
 * reaches the default handling only if it comes within two seconds of an earlier one.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面（首页）
 *
 */
public class WelcomeActivity extends Activity {
	public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.WelcomeActivity";
	/**
	 * 首层加载界面图片
	 */
	private static final int[] pictures = { R.drawable.notice_1,
			R.drawable.notice_2, R.drawable.notice_3 };
	/**
	 * 首层加载界面导航图片
	 */
	private ImageView[] dots;
	private List<View> views;// 首层加载界面图片集合
	private ViewPagerAdapter mViewPagerAdapter;
	private ViewPager mHelpViewPager;
	private Button mStartBtn; // 开始体验
	private Button mRegistBtn;
	private Button mLoginBtn;
	private TextView mStarTextView;
	private RelativeLayout mStart3RelativeLayout;
	private boolean isShowButton; //是否显示登录、注册等按键
	private int mCurrentIndex;// 当前显示页面

	/**
	 * Set by the first back press and cleared by mClearHandler two seconds later.
	 */
	boolean mIsSecendBack = false;// 是否已点击过一次返回键

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_view);
		isShowButton = false;
		initData();
		initdots();
		ExitApplication.getInstance().addActivity(this);
	}

	private void initData() {
		views = new ArrayList<View>();
		// 引导图片资源
		for (int i = 0; i < pictures.length; i++) {
			View lastView = LayoutInflater.from(this).inflate(
					R.layout.page, null);
			ImageView lastIV = (ImageView) lastView
					.findViewById(R.id.last_view);

			lastIV.setImageResource(pictures[i]);
			views.add(lastView);
		}

		// 实例化ViewPager  
		mHelpViewPager = (ViewPager) findViewById(R.id.viewpager);
		
        mViewPagerAdapter = new ViewPagerAdapter(views, isShowButton);
        mHelpViewPager.setAdapter(mViewPagerAdapter);
        // The listener uses mStartBtn and mStart3RelativeLayout, which are looked up further down;
        // this works because page changes only arrive after initData has returned.
        mHelpViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				setCurrentDot(position);
				String start = "";
				// Reaching the last page (index 2 with three pictures) shows the login and
				// register area, and any other page hides it. The start button stays invisible in
				// both branches, and only its text changes.
				if (position == pictures.length - 1) {
					start = getResources().getString(R.string.start_button1);
					mStartBtn.setVisibility(View.INVISIBLE);
					mStart3RelativeLayout.setVisibility(View.VISIBLE);
				} else {
					start = getResources().getString(R.string.start_button);
					mStartBtn.setVisibility(View.INVISIBLE);
					mStart3RelativeLayout.setVisibility(View.INVISIBLE);

				}
				mStartBtn.setText(start);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
        
		mStartBtn = (Button) findViewById(R.id.start);
		mStartBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startBinding();
			}
		});
		mStartBtn.setVisibility(View.INVISIBLE);

		mRegistBtn = (Button) findViewById(R.id.btn_regist);
		mRegistBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startRegist();
			}
		});
		
		mLoginBtn = (Button) findViewById(R.id.btn_login);
		mLoginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLogin();
			}
		});
		
		mStarTextView = (TextView) findViewById(R.id.txt_start);
		mStarTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startBinding();
			}
		});
		mStarTextView.setVisibility(View.INVISIBLE);
		
		mStart3RelativeLayout = (RelativeLayout) findViewById(R.id.start3_RelativeLayout);
		
	}
	
	/**
	 * 首次启动应用
	 */
	private void startBinding() {
		// welcome_start is set to false before MySleepActivity is opened by class name, and finish
		// removes the guide from the back stack.
		SettingsState.setStateByKey(this, "welcome_start", false);

		Intent intent = new Intent();
		intent.setClassName(getApplicationContext(), "com.cyvofen.isleep.activity.MySleepActivity");
		startActivity(intent);
		finish();
	}
	
	// 启动登录页面
    private void startLogin(){
    	// Login and registration open the same LoginActivity and differ only in the item_name
    	// extra.
    	Intent detailIntent = new Intent(this, LoginActivity.class);
    	detailIntent.putExtra("item_id", 0);
    	detailIntent.putExtra("item_name", "WelcomeActivity_Login");
		startActivity(detailIntent);
    }
    
    // 启动注册页面
    private void startRegist(){
    	Intent detailIntent = new Intent(this, LoginActivity.class);
    	detailIntent.putExtra("item_id", 0);
    	detailIntent.putExtra("item_name", "WelcomeActivity_Regist");
		startActivity(detailIntent);
    }

	/**
	 * 加载导航图
	 */
	private void initdots() {
		// Expects the layout to hold at least three ImageView children, one per picture, in page
		// order.
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		dots = new ImageView[pictures.length];
		// 循环取得小点图片
		for (int i = 0; i < pictures.length; i++) {
			dots[i] = (ImageView) layout.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag set below holds the dot's index, so tapping dot 2 shows page 2. If
					// the pager has already reported that page, setCurrentDot returns early
					// because the index already matches.
					int position = (Integer) v.getTag();
					setCurrentView(position);
					setCurrentDot(position);
				}
			});
			dots[i].setTag(i);
			// The first dot starts disabled, which marks page 0 as current.
			mCurrentIndex = 0;
			dots[mCurrentIndex].setEnabled(false);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}

	private void setCurrentView(int position) {
		if (position < 0 || position >= pictures.length) {
			return;
		}
		mHelpViewPager.setCurrentItem(position);
	}

	private void setCurrentDot(int position) {
		if (position < 0 || position > pictures.length - 1
				|| mCurrentIndex == position) {
			return;
		}
		dots[position].setEnabled(false);
		dots[mCurrentIndex].setEnabled(true);
		mCurrentIndex = position;
	}

	/**
	 * 处理返回事件：首次点击提示，两秒内再次点击交由系统处理
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isHandle = false;
		if (KeyEvent.KEYCODE_BACK == keyCode && !mIsSecendBack) {
			mIsSecendBack = true;
			Toast.makeText(getApplicationContext(),
					R.string.on_back_key_click, Toast.LENGTH_SHORT).show();
			// The delayed empty message clears the flag after 2000 ms, so a second press must come
			// before then to reach super.onKeyUp.
			mClearHandler.sendEmptyMessageDelayed(0, 2000);
			isHandle = true;
		} else {
			isHandle = super.onKeyUp(keyCode, event);
		}
		return isHandle;
	}
	
	/**
	 * The no-argument constructor binds this handler to the looper of the thread that creates the
	 * activity, the main thread.
	 */
	private Handler mClearHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mIsSecendBack = false;
		}
	};
	
}
