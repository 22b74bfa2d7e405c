/*
 * Keeps a Classic Bluetooth link to the current user's bound sleep device and stores each sleep
 * report it receives in the local database. After creation, a handler polls every three seconds
 * and calls connectDevice(), which picks the bonded device whose address matches the user's
 * binding id and hands it to a lazily created BluetoothThreadManager. That manager reports back
 * through the OnReceiveListener: connection callbacks update the two flags, received bytes are
 * parsed and saved, and status codes are rebroadcast. Bound clients reach the service through
 * IBinderImple and may replace the listener, send raw bytes or force a disconnect.
 */
package com.cyvofen.isleep.server;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.ble.event.Event;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.model.ISleepBody;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.model.ISleepData;
import com.cyvofen.isleep.common.ISleepDataFactory;
import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.provider.data.UserData;

import java.util.Iterator;
import java.util.Set;

public class BluetoothService extends Service {

    /**
     * Poll period in milliseconds, used both for the first reconnect check after onCreate and for
     * every repeat.
     */
    private static final int HANDLER_DELAYED_TIME = 3 * 1000;
    /**
     * Set only by the default listener on success, cleared on failure or loss; clients can also
     * overwrite it with setClassicConnected.
     */
    private boolean mIsClassicConnected = false;
    /**
     * While true, the poll skips reconnecting. It is set when an attempt starts, so an attempt
     * still in progress is not restarted every three seconds.
     */
    private boolean mIsWantClassic = false;
    private BluetoothAdapter mAdapter;
    private BluetoothThreadManager mService;
    /**
     * Default listener handed to the thread manager. If setOnReceiveListener replaces it, these
     * callbacks stop running and neither flag is updated from connection events any more.
     */
    private OnReceiveListener mOnReceiveListener = new OnReceiveListener() {
        @Override
        public void connectSuccess(String name) {
            mIsWantClassic = true;
            mIsClassicConnected = true;
            Log.e(TAG, "connectSuccess");
        }

        @Override
        public void connectFail() {
            mIsWantClassic = false;
            mIsClassicConnected = false;
            Log.e(TAG, "connectFail");
        }

        @Override
        public void connectLost() {
            mIsWantClassic = false;
            mIsClassicConnected = false;
            Log.e(TAG, "connectLost");
        }

        @Override
        public void onReceiver(byte[] data) {
            // The report is stored before the toast is queued, so the message appears only after
            // saveIsleepData returns without throwing.
            saveIsleepData(data);
            // The callback may run off the main thread, so the toast is posted to mHandler rather
            // than shown here.
            mHandler.sendEmptyMessage(0);
        }

        @Override
        public void connectStatus(int nStatus) {
            sendBTStatusBoardCast(nStatus);
        }
    };

    //蓝牙连接状态广播
    private void sendBTStatusBoardCast(int nStatus) {
        // The action string is the bare status number, for example NOT_CONNECTED gives the action
        // "4", so receivers must filter on that numeric string.
        Intent btStatusIntent = new Intent();
        btStatusIntent.setAction(String.valueOf(nStatus));
        getBaseContext().sendBroadcast(btStatusIntent);
    }

    public static final int NOT_CONNECTED = 4;
    protected static final String TAG = "BluetoothService";
    /**
     * Created while the service is constructed, so it runs on the thread that constructs the
     * service; it only turns message 0 into the success toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(BluetoothService.this.getBaseContext(), BluetoothService.this.getText(R.string.data_receive_success), Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };
    public Handler handler;
    /**
     * Never assigned, so it keeps the int default 0 and serves only as the message code of the
     * poll handler.
     */
    private int CLASSICFLAG;

    private void connectDevice() {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        // When a connection is required, the poll does nothing if the adapter is off or an attempt
        // is already wanted. When it is not required, every existing link is dropped first and the
        // flag is set, so the following scan runs once as a fresh connect.
        if (UserManager.getInstance().isMustConnect()) {
            if (!mAdapter.isEnabled())
                return;
            if (getWantConnectClassic()) {
                return;
            }
        } else {
            disConnectAll();
            UserManager.getInstance().setMustConnect(true);
        }
        UserData userData = UserManager.getInstance().getCurrentUser(getBaseContext());
        // Without a bound device id there is nothing to match and the method returns without
        // connecting.
        if (userData.binding_device_id != null) {
            Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
            Iterator<BluetoothDevice> it = devices.iterator();
            String deviceTempAddress = null;
            while (it.hasNext()) {
                BluetoothDevice deviceTemp = it.next();
                // Colons are stripped so the address can be compared with the id. For example,
                // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", which matches any id starting with
                // those twelve characters. The first bonded device that matches is connected and
                // the scan stops.
                deviceTempAddress = deviceTemp.getAddress().replace(":", "");
                if (userData.binding_device_id.startsWith(deviceTempAddress)) {
                    connectDevice(deviceTemp);
                    return;
                }
            }
        }
    }

    //蓝牙数据
    //将蓝牙数据保存到本地。
    private void saveIsleepData(byte[] data) {
        // Parses the raw bytes through the factory, then copies every body field into a new
        // SleepData row.
        ISleepDataFactory dataFactory = new ISleepDataFactory(data);
        ISleepData isleepData = dataFactory.createInstance();
        ISleepBody body = isleepData.getBody();

        SleepData localSleepData = new SleepData();
        // Both ids come from the current user at save time, not from the payload.
        localSleepData.user_id = UserManager.getInstance().getCurrentUser(this.getBaseContext()).user_unique_id;
        // Three zeros are appended to the bound id, so "AABBCCDDEEFF" is stored as
        // "AABBCCDDEEFF000".
        localSleepData.device_id = UserManager.getInstance().getCurrentUser(this.getBaseContext()).binding_device_id + "000";
        localSleepData.start_time = body.getBeginTime();
        localSleepData.end_time = body.getEndTime();
        localSleepData.wake = body.getWakeTime();
        localSleepData.light_sleep = body.getLightTime();
        localSleepData.middle_sleep = body.getModerateTime();
        localSleepData.deep_leep = body.getDeepTime();
        localSleepData.sleep_time = body.getSleepTime();
        localSleepData.temperature = body.getTemperture();
        localSleepData.humidity = body.getHumidity();
        localSleepData.breathing = body.getAverageBreathe();
        localSleepData.heart_rate = body.getAverageHeart();
        localSleepData.body_movement = body.getBodymovementTimes();
        localSleepData.sleep_scores = body.getSleepScore();
        localSleepData.curve = body.getCurve();
        localSleepData.breathe_curve = body.getBreatheCurve();
        localSleepData.heart_rate_curve = body.getHeartCurve();
        // Add and test times are both the phone's time at receipt, not the session times, which
        // come from the body.
        localSleepData.add_time = Util.getCurrentTime();
        localSleepData.test_time = Util.getCurrentTime();
        localSleepData.delete_flag = String.valueOf(0); //0:未删除;1:删除
        localSleepData.upload_flag = String.valueOf(0); //0:未上传;1:上传

        localSleepData.sleep_max_breathe = body.getMaxBreathe();
        localSleepData.sleep_min_breathe = body.getMinBreathe();
        localSleepData.sleep_max_heart = body.getMaxHeart();
        localSleepData.sleep_min_heart = body.getMinHeart();
        localSleepData.temperature_curve = body.getTempertureCurve();
        localSleepData.humidity_curve = body.getHumidityCurve();
        localSleepData.breathe_valid_count = body.getBreatheValidCount();

        localSleepData.heart_valid_count = body.getHeartValidCount();
        localSleepData.max_bodymove_energy = body.getMaxBodymoveEnergy();
        localSleepData.movement_curve = body.getMovementCurve();
        localSleepData.sleepDeviceType = body.getSleepDeviceType();
        localSleepData.sleepEfficiency = body.getSleepEfficiency();
        localSleepData.fallSleepSpeed = body.getFallSleepSpeed();
        localSleepData.sleepDegree = body.getSleepDegree();
        localSleepData.sleepDuration = body.getSleepDuration();
        localSleepData.lightSleepRatio = body.getLightSleepRatio();
        localSleepData.awakeSleepRatio = body.getAwakeSleepRatio();
        localSleepData.moderateSleepRatio = body.getModerateSleepRatio();
        localSleepData.deepSleepRatio = body.getDeepSleepRatio();

        Logger.d(TAG, "localSleepData.user_id="+localSleepData.user_id);
        Logger.d(TAG, "localSleepData.device_id="+localSleepData.device_id);
        Logger.d(TAG, "localSleepData.start_time="+localSleepData.start_time);
        Logger.d(TAG, "localSleepData.end_time="+localSleepData.end_time);
        Logger.d(TAG, "localSleepData.wake="+localSleepData.wake);
        Logger.d(TAG, "localSleepData.light_sleep="+localSleepData.light_sleep);
        Logger.d(TAG, "localSleepData.middle_sleep="+localSleepData.middle_sleep);
        Logger.d(TAG, "localSleepData.deep_leep="+localSleepData.deep_leep);
        Logger.d(TAG, "localSleepData.sleep_time="+localSleepData.sleep_time);
        Logger.d(TAG, "localSleepData.temperature="+localSleepData.temperature);
        Logger.d(TAG, "localSleepData.humidity="+localSleepData.humidity);
        Logger.d(TAG, "localSleepData.breathing="+localSleepData.breathing);
        Logger.d(TAG, "localSleepData.heart_rate="+localSleepData.heart_rate);
        Logger.d(TAG, "localSleepData.body_movement="+localSleepData.body_movement);
        Logger.d(TAG, "localSleepData.sleep_scores="+localSleepData.sleep_scores);
        Logger.d(TAG, "localSleepData.curve="+localSleepData.curve);
        Logger.d(TAG, "localSleepData.breathe_curve="+localSleepData.breathe_curve);
        Logger.d(TAG, "localSleepData.heart_rate_curve="+localSleepData.heart_rate_curve);
        Logger.d(TAG, "localSleepData.sleep_max_breathe="+localSleepData.sleep_max_breathe);
        Logger.d(TAG, "localSleepData.sleep_min_breathe="+localSleepData.sleep_min_breathe);
        Logger.d(TAG, "localSleepData.sleep_max_heart="+localSleepData.sleep_max_heart);
        Logger.d(TAG, "localSleepData.sleep_min_heart="+localSleepData.sleep_min_heart);
        Logger.d(TAG, "localSleepData.temperature_curve="+localSleepData.temperature_curve);
        Logger.d(TAG, "localSleepData.humidity_curve="+localSleepData.humidity_curve);
        Logger.d(TAG, "localSleepData.breathe_valid_count="+localSleepData.breathe_valid_count);
        Logger.d(TAG, "localSleepData.heart_valid_count="+localSleepData.heart_valid_count);
        Logger.d(TAG, "localSleepData.max_bodymove_energy="+localSleepData.max_bodymove_energy);
        Logger.d(TAG, "localSleepData.movement_curve="+localSleepData.movement_curve);
        Logger.d(TAG, "localSleepData.sleepDeviceType="+localSleepData.sleepDeviceType);
        Logger.d(TAG, "localSleepData.sleepEfficiency="+localSleepData.sleepEfficiency);
        Logger.d(TAG, "localSleepData.fallSleepSpeed="+localSleepData.fallSleepSpeed);
        Logger.d(TAG, "localSleepData.sleepDegree="+localSleepData.sleepDegree);
        Logger.d(TAG, "localSleepData.sleepDuration="+localSleepData.sleepDuration);
        Logger.d(TAG, "localSleepData.lightSleepRatio="+localSleepData.lightSleepRatio);
        Logger.d(TAG, "localSleepData.awakeSleepRatio="+localSleepData.awakeSleepRatio);
        Logger.d(TAG, "localSleepData.moderateSleepRatio="+localSleepData.moderateSleepRatio);
        Logger.d(TAG, "localSleepData.deepSleepRatio="+localSleepData.deepSleepRatio);

        // Writes the completed row after every field has been filled and logged.
        SleepDataAccess.setSleepData(this.getBaseContext(), localSleepData, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("jz", " -- BluetoothService onCreate -- ");
        // Each message runs one reconnect check and then queues the next one, so polling keeps
        // going until onDestroy removes the pending message.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                connectDevice();
                handler.sendEmptyMessageDelayed(CLASSICFLAG, HANDLER_DELAYED_TIME);
            }
        };
        // The first check waits one period rather than running at once.
        handler.sendEmptyMessageDelayed(CLASSICFLAG, HANDLER_DELAYED_TIME);
    }

    @Override
    public void onDestroy() {
        Log.i("jz", " -- BluetoothService onDestory -- ");
        super.onDestroy();
        // The link is dropped before the queued poll is removed.
        disConnectAll();
        handler.removeMessages(CLASSICFLAG);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is returned on every bind; each one hands out this same service instance.
        return new IBinderImple();
    }

    public class IBinderImple extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    /**
     * Stores the listener for managers created later and also passes it on right away to a manager
     * that already exists.
     */
    public void setOnReceiveListener(OnReceiveListener mOnReceiveListener) {
        this.mOnReceiveListener = mOnReceiveListener;
        if (mService != null)
            mService.setOnReceiveListener(mOnReceiveListener);
    }

    // 开自己的线程
    public void connectDevice(BluetoothDevice device) {
        // The want flag is set before connecting, so a poll that runs during the attempt does not
        // start a second one.
        mIsWantClassic = true;
        if (null == mService) {
            // The manager is created once with the application context and reused for every later
            // connect; it gets whichever listener is current at that moment.
            mService = new BluetoothThreadManager(getApplicationContext());
            mService.setOnReceiveListener(mOnReceiveListener);
        }
        mService.connect(device, true);
    }

    /**
     * Clearing the want flag lets the poll reconnect. stop() is called when a connection is
     * pending or marked as established.
     */
    public void disConnectClassic() {
        boolean wasWanted = mIsWantClassic;
        mIsWantClassic = false;
        if ((mIsClassicConnected || wasWanted) && mService != null) {
            mService.stop();
        }
    }

    public void disConnectAll() {
        disConnectClassic();
    }

    /**
     * Decodes the bytes with the manager's charset before handing the text to SppTools for
     * parsing.
     */
    public Event getEvent(byte[] buff) {
        return SppTools.getEvent(new String(buff, BluetoothThreadManager.CHARSET));
    }

    public boolean getClassicConnected() {
        return mIsClassicConnected;
    }

    public void setClassicConnected(boolean connected) {
        mIsClassicConnected = connected;
    }

    public boolean getWantConnectClassic() {
        return mIsWantClassic;
    }

    /**
     * Passes the call to the thread manager if one exists; before the first connect it does
     * nothing.
     */
    public void connectionFailed() {
        if (mService != null) {
            mService.connectionFailed();
        }
    }

    /**
     * Requires that connectDevice has run at least once; before that mService is null and this
     * call throws NullPointerException.
     */
    public void sendEvent(byte[] out) {
        mService.write(out);
    }

}
