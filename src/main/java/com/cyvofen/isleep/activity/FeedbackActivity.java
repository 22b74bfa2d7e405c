/*
 * Shows a feedback web page in a WebView and lets the user submit typed advice through SleepAdvice
 * on a worker thread. onCreate loads the page, keeps link navigation inside the WebView and wires
 * the back and submit buttons. onClick hands the text to a background thread, which stores the
 * ReturnMessage in the error field and then posts message 1 so that mHandler shows its text on the
 * main thread. onResume and onPause bracket the visible period with module start and end records.
 * synCookies and InstallCookies build a login cookie from a stored token and set it for a given
 * URL.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.thrift.communication.SleepAdvice;
import com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message.ReturnMessage;
import com.cyvofen.isleep.provider.access.ModuleRecordsAccess;

/**
 * 此类是设置界面中，意见反馈的跳转
 * 
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {
	/** cookie的域名 */
	private static final String COOKIES_DOMAIN = "passport.example";
	/** cookie的路径 */
	private static final String COOKIES_PATH = "/cas";
	/** 反馈页面的地址 */
	private static final String FEED_BACK_URL = "http://help.example/loli/questions.html?productId=6&withoutLogin=1";
	/** 类名 */
	public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.FeedbackActivity";
	/** 设置反馈ID */
	public static final int ID_FEEDBACK = 1;
	/** 反馈网页 */
	public WebView mWebView;
	/** 标题名字 */
	public String mTitle = null;

	/**
	 * The Handler binds to the thread that constructs the activity, normally the main thread, so
	 * handleMessage may show a Toast; it reads the error field that the submit thread sets just
	 * before sending what 1.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Shows the message text from the returned ReturnMessage, whichever way the call
				// went.
				Toast.makeText(
						FeedbackActivity.this, 
						error.message,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_feedback);
		mWebView = (WebView) findViewById(R.id.feedback_webview);
		 mWebView.getSettings().setBuiltInZoomControls(true);
		 mWebView.getSettings().setJavaScriptEnabled(true);
		 mWebView.loadUrl(FEED_BACK_URL);
		 mWebView.setWebViewClient(new WebViewClient() {
			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url)
			 {
			        // Loading the link in the same view and returning true keeps navigation inside
			        // this WebView instead of handing the URL to another app.
			        view.loadUrl(url);
			        return true;
			 }
		 });
			((TextView) findViewById(R.id.title_name))
					.setText(R.string.setting_feedback);
			findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.left_btn).setBackgroundResource(
					R.drawable.btn_regist_back);
			findViewById(R.id.left_btn).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onBackPressed();
						}
					});
		findViewById(R.id.feedback_submit).setOnClickListener(this);
		ExitApplication.getInstance().addActivity(this);
	}
	
	private void synCookies(Context context, String url) {
		// A missing initialToken gives an empty token string rather than null.
		SharedPreferences settings = context.getSharedPreferences("token_file", Context.MODE_PRIVATE);
	    String token = settings.getString("initialToken", "");
	    // createInstance must run before CookieSyncManager.getInstance below, which throws if no
	    // instance was created.
	    CookieSyncManager.createInstance(context);  
	    CookieManager cookieManager = CookieManager.getInstance();  
	    cookieManager.setAcceptCookie(true);   
	    // Session cookies are dropped before the new one is set; persistent cookies stay.
	    cookieManager.removeSessionCookie();
	    String cookies = InstallCookies(token);
	    cookieManager.setCookie(url, cookies);
	    // sync pushes the in-memory cookie store to storage so the WebView can see the new cookie.
	    CookieSyncManager.getInstance().sync();  
	} 
	
    private String InstallCookies(String token) {  
        StringBuffer sbuffer = new StringBuffer();  
        // For token "abc" this yields "CASTGC=abc ; Domain=" followed by COOKIES_DOMAIN, then " ;
        // Path=" and COOKIES_PATH, ending with ";".
        sbuffer.append("CASTGC=").append(token).append(" ; ").append("Domain=").
                append(COOKIES_DOMAIN).append(" ; ").append("Path=").
                append(COOKIES_PATH).append(";");  
        return sbuffer.toString();  
    }

	/**
	 * Handoff between the submit thread, which writes it, and mHandler, which reads it after
	 * message 1 arrives.
	 */
	private ReturnMessage error;

	@Override
	public void onClick(View arg0) {
		// The network send runs off the main thread; the text is read from the EditText inside the
		// worker.
		new Thread(new Runnable() {
			@Override
			public void run() {
				EditText editText = (EditText) findViewById(R.id.feedback_Edit);
				String edit = editText.getText().toString();
				SleepAdvice sAdvice = new SleepAdvice();
				error = sAdvice.sendAdvice(FeedbackActivity.this, edit);					
				mHandler.sendEmptyMessage(1);
			}
		}).start();
	}
	@Override
	protected void onResume() {
		super.onResume();
		String module_name = getResources().getString(
				R.string.module_name_my_settings);
		// The start record uses the settings module name and mTitle; onPause ends the same pair.
		ModuleRecordsAccess.moduleRecordsStart(this, module_name, mTitle);
	}

	@Override
	protected void onPause() {
		super.onPause();
		String module_name = getResources().getString(
				R.string.module_name_my_settings);
		ModuleRecordsAccess.moduleRecordsEnd(this, module_name, mTitle);
	}
}
