/*
 * Runs periodic background uploads of sleep records while the service is alive. onCreate starts
 * two self-reposting Handler loops: message 0 only re-arms itself every 5 seconds, and message 1
 * starts an UploadAsyncTask and re-arms itself every 3 minutes. Each task calls initBufferData off
 * the main thread, which reads the pending rows and, when a network is available, passes them one
 * at a time to uploadBufferData. A successful upload marks that row in the database.
 */
package com.cyvofen.isleep.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.model.HttpRequestProxy;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.model.SleepDataAdapter;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.model.SleepDataJson;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.model.SleepDataResp;
import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.data.SleepData;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周期性同步服务类
 * 
 * 用于后台定时化自动上传
 * 
 */
public class SyncService extends Service{
	private final static int HANDLER_DELAYED_TIME=5*1000;//5秒
	private final static int UPLOAD_DELAYED_TIME=180*1000;//3分钟上传一次
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("jz", " -- start sync service -- ");
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(1);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing both what-codes ends the self-rescheduling loops, so no further upload passes
		// start after the service is destroyed.
		handler.removeMessages(0);
		handler.removeMessages(1);
	}
	
	/**
	 * A no-argument Handler binds to the looper of the thread that creates the service, so
	 * handleMessage runs there and the network work is handed to UploadAsyncTask.
	 */
	Handler handler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:{
				handler.sendEmptyMessageDelayed(0, HANDLER_DELAYED_TIME);
			}break;
			case 1:{
				UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(getBaseContext());
				uploadAsyncTask.execute();
				handler.sendEmptyMessageDelayed(1, UPLOAD_DELAYED_TIME);
			}break;
			}
		}
	};
	
	private class UploadAsyncTask extends AsyncTask<Void, Void, Void>{
		private Context mContext;
		
		public UploadAsyncTask(Context context){
			mContext = context;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			initBufferData(mContext);
			return null;
		}
	}
	
	/**
	 * 有网络时上传未同步的数据
	 */
	private void initBufferData(Context context) {
		// A null list is logged as 0 and skips the upload pass.
		List<SleepData> uploadList = SleepDataAccess.getUploadDataList(getBaseContext(), "");
		if(uploadList == null) {
			Logger.e("SycnService", "UpLoad:getUploadDataList, " + 0 );
		}else{
			Logger.e("SycnService", "UpLoad:getUploadDataList, " + uploadList.size());
		}
		// Rows go out in list order, each tried up to three times. When one row fails all three
		// tries the method returns, which leaves that row and every later one for the next pass
		// three minutes on.
		if (uploadList != null && getConnectStatus(context)) {
			for(int i=0; i< uploadList.size(); i++){
				//尝试三次上传数据
				int count = 3;
				for (int j = 0; j < count; j++) {
					Boolean flag = uploadBufferData(context, uploadList.get(i));
					if(flag){
						break;
					}
					if(j==2){//三次尝试上传数据都失败，则全部返回
						return;
					}
				}
			}
		}
	}

	private Boolean uploadBufferData(Context context, SleepData sleepData) {
		Boolean ret =false;
		try {
			System.out.println("开始上传 ;存入的updateTime ---- " + sleepData.update_time);
			SleepDataJson dataJson =new SleepDataJson(sleepData);
			SleepDataAdapter httpSleepData = new SleepDataAdapter();
			httpSleepData.setD(new SleepDataJson[]{dataJson});
			Gson gson = new Gson();
			System.out.println(gson.toJson(httpSleepData));
			Map<String, String> params = new HashMap<String, String>();
			params.put("content", gson.toJson(httpSleepData).replace("\"", "'"));
			params.put("key", "\""+httpSleepData.getKey()+"\"");
			System.out.println(httpSleepData.getKey());
			
			String temp;
			try {
				// The JSON, with double quotes turned into single quotes, and the quoted key go in
				// the query string of a GET request. Any failure in the request or in parsing the
				// reply is caught here and leaves ret false.
				temp = HttpRequestProxy.doGet("http://upload.example/isleep/servlet/IsleepUploadData?content="+ gson.toJson(httpSleepData).replace("\"", "'")+"&key=\""+httpSleepData.getKey()+"\"", "utf-8");
				Logger.e("SyncService", temp);
				SleepDataResp resp = gson.fromJson(temp, SleepDataResp.class);
				if(resp != null){
					if(resp.getMg()!=null)
					System.out.println(resp.getMg());
					System.out.println("Upload Response:"+resp.getRc());
					// Only rc 0 counts as success: the row's upload_flag becomes "1" and the row
					// is written back through SleepDataAccess.
					if(resp.getRc()==0){
						sleepData.upload_flag =String.valueOf(1);
						SleepDataAccess.updateSleepData(context, sleepData);
						ret = true;
					}
				}
			} catch (Exception e) {
				System.out.println("Exception: upload fail");
				e.printStackTrace();
			}
		} catch (ParseException e1) {
			System.out.println("ParseException: upload fail");
			e1.printStackTrace();
		}
		return ret;
	}

	/**
	 * 网络状态判断
	 */
	public boolean getConnectStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// The check is isAvailable on the active network, so a network that is available but not
		// yet connected still counts.
		return info != null && info.isAvailable();
	}
	
}
