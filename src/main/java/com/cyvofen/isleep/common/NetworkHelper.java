/*
 * Keeps a process-wide snapshot of the active network (connected flag, type, extra info), filled
 * by updateNetworkInfo when init is called and again on each connectivity broadcast handled by
 * NetworkReceiver. When such a broadcast shows a connected, non-MMS network, threads blocked in
 * waitNetworkReady are woken and every registered NetworkChangedListener is called.
 * openDataNetworkMMS asks the system to start the MMS feature, registers a second, short-lived
 * receiver that sets mIsMmsConnected, polls that flag and then routes the MMS proxy host. init
 * must run before any instance method that reaches mContext, and unInit unregisters the main
 * receiver. The static helpers query ConnectivityManager directly or build an HttpURLConnection
 * that goes through the cmwap proxy when cmwap is up.
 */
package com.cyvofen.isleep.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;

/**
 * 网络辅助类
 * 
 * 
 */
public final class NetworkHelper {
	/**
	 * Created lazily under the class lock by getInstance; the constructor fills SDKParams before
	 * any caller can use the instance.
	 */
	private static NetworkHelper sInstance;
	// 网络连接信息
	private boolean mIsConnected = false;
	/**
	 * -1 when there is no active network; otherwise the type reported by NetworkInfo.
	 */
	private int mNetworkType = -1;
	/**
	 * Kept non-null so the equalsIgnoreCase checks below can call it directly.
	 */
	private String mMobileExtraName = "";
	// 上下文
	private Context mContext;
	// 网络接收器
	private NetworkReceiver mNetworkReceiver;
	// 彩信网络连接信息
	private volatile boolean mIsMmsConnected;
	// 彩信网络接收器
	private MmsNetworkReceiver mMmsReceiver;
	// 网络状态改变监听器列表
	private ArrayList<NetworkChangedListener> mChangedListeners = new ArrayList<NetworkChangedListener>();
	
	public static synchronized NetworkHelper getInstance() {
		if(sInstance == null) {
			sInstance = new NetworkHelper();
		}
		return sInstance;
	}

	private NetworkHelper() {
		
		initNetworkParams();
	}
	
	/**
	 * 初始化
	 * 
	 * @param contxt
	 */
	public void init(Context contxt) {
		// The context is stored first because updateNetworkInfo and startNetworkMonitor both use
		// it; calling them before init would dereference a null context.
		mContext = contxt;
		// 更新网络状态
		updateNetworkInfo();
		// 开始监听网络状态变化
		startNetworkMonitor();
	}

	/**
	 * 反初始化
	 */
	public void unInit() {
		// 停止监听网络状态变化
		stopNetworkMonitor();
	}
		
	/**
	 * 设置网络参数，通过反射读取隐藏的API，失败时使用默认值
	 */
	private void initNetworkParams() {
		// Fields are copied one after another, so if reflection fails midway the int codes already
		// copied stay and the rest keep the defaults declared in SDKParams, while
		// FEATURE_ENABLE_MMS is always reset to "enableMMS" in the catch.
		try {
			String PHONE_CLASS_NAME = "com.android.internal.telephony.Phone"; 
			Class<?> mPhone = Class.forName(PHONE_CLASS_NAME); 
			
			SDKParams.FEATURE_ENABLE_MMS = (String) (mPhone.getField("FEATURE_ENABLE_MMS").get(null));
			SDKParams.APN_ALREADY_ACTIVE = mPhone.getField("APN_ALREADY_ACTIVE").getInt(null);
			SDKParams.APN_REQUEST_STARTED = mPhone.getField("APN_REQUEST_STARTED").getInt(null);
			SDKParams.APN_TYPE_NOT_AVAILABLE = mPhone.getField("APN_TYPE_NOT_AVAILABLE").getInt(null);
			SDKParams.APN_REQUEST_FAILED = mPhone.getField("APN_REQUEST_FAILED").getInt(null);
		} catch (Exception e) {
			SDKParams.FEATURE_ENABLE_MMS = "enableMMS";
		}
	}
	
	/**
	 * 设置网络变化监听器
	 * 
	 * @param listener
	 */
	public void setNetworkChangedListener(NetworkChangedListener listener) {
		// Null and already-registered listeners are ignored, so each listener is called at most
		// once per notification.
		if(listener != null && !mChangedListeners.contains(listener)) {
			mChangedListeners.add(listener);
		}
	}
	
	/**
	 * 移除网络变化监听器
	 * 
	 * @param listener
	 */
	public void removeNetworkChangedListener(NetworkChangedListener listener) {
		if(listener != null && mChangedListeners.contains(listener)) {
			mChangedListeners.remove(listener);
		}
	}

	/**
	 * 获取网络是否连接
	 * 
	 * @return
	 */
	public boolean isConnected() {
		return mIsConnected;
	}

	/**
	 * 获取网络类型
	 * 
	 * @return
	 */
	public int getNetworkType() {
		return mNetworkType;
	}
	
	/**
	 * 获取移动网络名称。Gprs网络：wap/net
	 * 
	 * @return
	 */
	public String getMobileExtraName() {
		return mMobileExtraName;
	}

	/**
	 * 彩信网络是否连接
	 * 
	 * @return
	 */
	public boolean isMmsConnected() {
		// True only while the active network itself is the MMS type.
		return mIsConnected && mNetworkType == ConnectivityManager.TYPE_MOBILE_MMS;
	}
	
	/**
	 * Gprs(cmnet)网络是否连接
	 * 
	 * @return
	 */
	public boolean isCmnetConnected() {
		// The extra info is the APN name reported with the mobile network, compared without regard
		// to case.
		return mIsConnected && mNetworkType == ConnectivityManager.TYPE_MOBILE
				&& mMobileExtraName.equalsIgnoreCase("cmnet");
	}
	
	/**
	 * Gprs(cmwap)网络是否连接
	 * 
	 * @return
	 */
	public boolean isCmwapConnected() {
		return mIsConnected && mNetworkType == ConnectivityManager.TYPE_MOBILE
				&& mMobileExtraName.equalsIgnoreCase("cmwap");
	}
	
	/**
	 * Gprs网络是否连接
	 * 
	 * @return
	 */
	public boolean isGprsConnected() {
		return mIsConnected && mNetworkType == ConnectivityManager.TYPE_MOBILE;
	}
	
	/**
	 * WiFi网络是否连接
	 * 
	 * @return
	 */
	public boolean isWifiConnected() {
		return mIsConnected && mNetworkType == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 更新网络信息
	 */
	private void updateNetworkInfo() {
		// A null active network resets all three fields to their disconnected values.
		ConnectivityManager mgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mgr.getActiveNetworkInfo();
		if(info != null) {
			mIsConnected = info.isConnected();
			mNetworkType = info.getType();
			mMobileExtraName = info.getExtraInfo();
			if(mMobileExtraName == null) mMobileExtraName = "";
		}else {
			mIsConnected = false;
			mNetworkType = -1;
			mMobileExtraName = "";
		}
	}
	
	/**
	 * 打开彩信网络
	 * 
	 * @return
	 */
    public boolean openDataNetworkMMS() {
    	// flag starts true so that when MMS or cmwap is already up the method returns true without
    	// starting anything.
    	boolean flag = true;
    	if(!isMmsConnected() && !isCmwapConnected()) {
    		flag = false;
	    	// 开始监听网络状态变化
	    	startMmsNetworkMonitor();
	
	    	ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	        int result;
	
	        // The result is matched against the codes in SDKParams, which were read by reflection
	        // or left at their defaults.
	        result = connMgr.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, SDKParams.FEATURE_ENABLE_MMS);
	
	        if (result == SDKParams.APN_ALREADY_ACTIVE) {
	            flag = true;
	            mIsMmsConnected = true;
	        } else if (result == SDKParams.APN_REQUEST_STARTED) {
	        	// 最多等待30秒彩信网络连接
	        	for (int i = 0; i < 60; i++) {  
					// Polls every 500 ms for at most 60 rounds, about 30 seconds. mIsMmsConnected
					// is set by MmsNetworkReceiver, which is registered without a handler and so
					// runs on the main thread; the flag can only change during this wait if this
					// method runs on another thread.
					if (mIsMmsConnected) { 
						flag = true;
						break;
					}
					sleep(500);
				}
	        	if (!flag) {
	        		// On timeout the feature request is released so it is not left open.
	        		connMgr.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, SDKParams.FEATURE_ENABLE_MMS);
	        	}
	        } else {
	        	// Any other code, such as type not available or request failed, gives false.
	        	flag = false;
	        }
	        
	        // 停止监听网络状态变化
	        stopMmsNetworkMonitor();
	        
	        if(flag) {
	        	// A route to the proxy host is requested next; if it is refused the MMS feature is
	        	// closed again and false is returned.
	        	flag = bindNetworkMMS("10.0.0.172");
	        	if(!flag) {
	        		// 绑定失败则关闭彩信网络
	        		closeDataNetworkMMS();
	        	}
	        }
    	}
    	return flag;
    }
    
    /**
     * 关闭彩信网络
     * 
     * @return
     */
    public boolean closeDataNetworkMMS() {
		// Stops the feature only if this instance saw MMS connect or found it already active. The
		// result is always true.
		if(mIsMmsConnected) {
			// Clearing the flag first makes a second call a no-op.
			mIsMmsConnected = false;
			ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			connMgr.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, SDKParams.FEATURE_ENABLE_MMS);
		}
		return true;
	}
    
    /**
     * 给彩信网络绑定路由，目前使用静态IP方式
     * 
     * @param hostName
     * @return
     */
    private boolean bindNetworkMMS(String hostName) {
    	boolean flag = false;
    	try {
    		ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    		// The one caller passes a literal IPv4 address, so getByName parses it rather than
    		// looking it up.
    		InetAddress address = InetAddress.getByName(hostName);        
			// Any exception leaves flag false.
			flag = connMgr.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_MMS, inet_addr(address));
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return flag;
    }
    
    private int inet_addr(InetAddress inetAddress) {
		int addr = -1;
		try {
			byte[] bytes = inetAddress.getAddress();
			addr = bytes[0] & 0xFF;
			addr |= ((bytes[1] << 8) & 0xFF00);
			addr |= ((bytes[2] << 16) & 0xFF0000);
			addr |= ((bytes[3] << 24) & 0xFF000000);
		} catch (Exception e) {
		}
		return addr;
    }
	
	/**
	 * 开始网络状态监控
	 */
	private void startNetworkMonitor() {
		// Registers at most once; stopNetworkMonitor nulls the field so a later init can register
		// again.
		if(mNetworkReceiver == null) {
			mNetworkReceiver = new NetworkReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mContext.registerReceiver(mNetworkReceiver, filter);
		}
	}

	/**
	 * 停止网络状态监控
	 */
	private void stopNetworkMonitor() {
		if(mNetworkReceiver != null) {
			mContext.unregisterReceiver(mNetworkReceiver);
			mNetworkReceiver = null;
		}
	}
	
	/**
	 * 开始彩信网络状态监控
	 */
	private void startMmsNetworkMonitor() {
		// The flag is reset before registering so a true left over from an earlier MMS session is
		// not taken as a new connection.
		mIsMmsConnected = false;
		if(mMmsReceiver == null) {
			mMmsReceiver = new MmsNetworkReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mContext.registerReceiver(mMmsReceiver, filter);
		}
	}

	/**
	 * 停止彩信网络状态监控
	 */
	private void stopMmsNetworkMonitor() {
		if(mMmsReceiver != null) {
			mContext.unregisterReceiver(mMmsReceiver);
			mMmsReceiver = null;
		}
	}
	
	/**
	 * 等待网络准备好(网络连接后或超时后继续执行)
	 * 
	 * @param threadName
	 * @param timeout
	 */
	public void waitNetworkReady(String threadName, int timeout) {
		// The wait holds this object's monitor, the same one notifyWaitObject uses. timeout is in
		// seconds and is multiplied as an int before widening, so 30 gives 30000 ms; a timeout of
		// 0 waits until notified. The method returns after any wake-up or the timeout, whether or
		// not the network is connected.
		synchronized(this) {
			if(!isConnected()) {
				try {
					long seconds = timeout * 1000;
					this.wait(seconds);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 唤醒等待的对象
	 */
	private void notifyWaitObject(){
		synchronized(this){
			// Wakes every thread blocked in waitNetworkReady.
			notifyAll();
		}
	}
	
	/**
	 * 通知监听者
	 */
	private void notifyListeners() {
		// Listeners run in registration order on the thread that delivers the broadcast.
		for(NetworkChangedListener listener : mChangedListeners) {
			listener.onNetworkConnected();
		}
	}
	
	/**
	 *线程sleep
	 * 
	 * @param millis
	 */
	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt status is restored, so each later sleep on this thread throws at once
			// and the MMS poll loop runs out its remaining rounds without delay.
			Thread.currentThread().interrupt();
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取HttpURLConnection
	 * 
	 * @param strUrl
	 * @return
	 */
	public static HttpURLConnection getHttpURLConnection(String strUrl){
        HttpURLConnection httpConn = null;
		try {
	        if (getInstance().isCmwapConnected()) {
	        	// cmwap 方式，请求的URL需要修改，修改方法如下：
	        	int hostBeginIndex = strUrl.indexOf("//") + 2; 
	        	int pathBeginIndex = strUrl.indexOf("/", (-1 == hostBeginIndex ? 0 : hostBeginIndex));
	        	if (pathBeginIndex == -1) pathBeginIndex = strUrl.length();
	        	String strHost = strUrl.substring(hostBeginIndex , pathBeginIndex);
	        	String strSubPath = strUrl.substring(pathBeginIndex);
	        	URL url = new URL("http://10.0.0.172" + strSubPath);
	        	httpConn = (HttpURLConnection) url.openConnection();
	        	httpConn.setRequestProperty("X-Online-Host", strHost);
	        } else {
	        	URL url = new URL(strUrl);
	        	httpConn = (HttpURLConnection) url.openConnection();
	        }
		} catch (Exception e) {
		}		

        // Null if the URL is malformed or the connection cannot be opened, since the exception is
        // swallowed.
        return httpConn;
	}
	
	/**
	 * 获取当前网络信息
	 * 
	 * @param context
	 * @return NetworkInfo
	 */
	public static NetworkInfo getActiveNetwork(Context context) {

		NetworkInfo activeNetInfo = null;
		// A null context or a missing ConnectivityManager gives null.
		if(context != null) {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connMgr != null) {
				activeNetInfo = connMgr.getActiveNetworkInfo();
			}
		}
		return activeNetInfo;
	}
	
	/**
	 * 判断当前网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = getActiveNetwork(context);
		// Any available and connected network type returns true; only WiFi and mobile are named in
		// the log.
		if (networkInfo == null || !networkInfo.isAvailable()
				|| !networkInfo.isConnected()) {
			Log.d("NetworkHelper", "网络不可用");
			return false;
		} else {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				Log.d("NetworkHelper", "WIFI 网络可用");

			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				Log.d("NetworkHelper", "3G网络可用");
			}
		}
		return true;
	}
	
	/**
	 * SDK相关的网络参数
	 * 
	 *
	 */
	private static class SDKParams {
		/**
		 * Assigned by initNetworkParams from the constructor; the int codes keep these defaults
		 * when reflection fails.
		 */
		public static String FEATURE_ENABLE_MMS;
		public static int APN_ALREADY_ACTIVE = 0;
		public static int APN_REQUEST_STARTED = 1;
		public static int APN_TYPE_NOT_AVAILABLE = 2;
		public static int APN_REQUEST_FAILED = 3;
		
		public static String toDescription() {
			String strResult = "SDKParams: ";
			strResult += "FEATURE_ENABLE_MMS=" + FEATURE_ENABLE_MMS;
			strResult += ", APN_ALREADY_ACTIVE=" + APN_ALREADY_ACTIVE;
			strResult += ", APN_REQUEST_STARTED=" + APN_REQUEST_STARTED;
			strResult += ", APN_TYPE_NOT_AVAILABLE=" + APN_TYPE_NOT_AVAILABLE;
			strResult += ", APN_REQUEST_FAILED=" + APN_REQUEST_FAILED;
			return strResult;
		}
	}
	
	/**
	 * 网络接收器
	 * 
	 *
	 */
	private class NetworkReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// State is refreshed on every broadcast, but waiters and listeners are notified only
			// for a connected non-MMS network, so bringing up MMS does not trigger them.
			if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				// 更新网络状态
				updateNetworkInfo();
				if(isConnected() && !isMmsConnected()){
					notifyWaitObject();
					notifyListeners();
				}
			}
		}
	}
	
	/**
	 * 彩信网络连接接收器
	 * 
	 *
	 */
	private class MmsNetworkReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				NetworkInfo mNetworkInfo = (NetworkInfo)intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				// Reads the NetworkInfo carried by the broadcast rather than the active network,
				// and only ever sets the flag to true; startMmsNetworkMonitor and
				// closeDataNetworkMMS clear it.
				if(mNetworkInfo != null && mNetworkInfo.isConnected() && mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_MMS) {
					mIsMmsConnected = true;
				}
			} 
		}
	}
	
	/**
	 * 网络状态监听器
	 * 
	 *
	 */
	public interface NetworkChangedListener {
		/**
		 * Called from notifyListeners each time a connected non-MMS network is reported.
		 */
		void onNetworkConnected();
	}
}
