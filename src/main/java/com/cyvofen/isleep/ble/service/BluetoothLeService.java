package com.cyvofen.isleep.ble.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.ISleepLogger;
import com.cyvofen.isleep.ble.utils.NumberUtils;
import com.cyvofen.isleep.common.SettingsState;

import java.util.List;
import java.util.UUID;

/**
 * 服务：负责后台与蓝牙设备的通信
 * Service for managing connection and data communication with a GATT server hosted on a
 * given Bluetooth LE device.
 */
@SuppressLint("NewApi")
public class BluetoothLeService extends Service {
    /**
     * Logs in this class use this tag, a literal "TAG" string, and "jz", so filtering on one tag
     * shows only part of the trace.
     */
    private final static String TAG = "BluetoothLeService";

    /**
     * This class never sends ACTION_GATT_CONNECTED. After a link comes up, listeners get
     * ACTION_GATT_CONNECTING and then ACTION_GATT_SERVICES_DISCOVERED.
     */
    public final static String ACTION_GATT_CONNECTED = "com.isleep.service.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.isleep.service.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_CONNECTING = "com.isleep.service.ACTION_GATT_CONNECTING";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.isleep.service.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.isleep.service.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "com.isleep.service.EXTRA_DATA";

    /**
     * getConnectState returns these values. Only STATE_READY means services were discovered and
     * notifications were requested. bindDevice rescans on both 0 and 1.
     */
    private final static int STATE_DISCONNECTED = 0;
    private final static int STATE_CONNECTING = 1;
    private final static int STATE_CONNECTED = 2;
    private final static int STATE_READY = 3;

    private final IBinder mBinder = new LocalBinder();

    private BluetoothManager mBluetoothManager;   //蓝牙底层管理器
    private BluetoothAdapter mBluetoothAdapter;  //手机蓝牙适配器
    private BluetoothGatt mBluetoothGatt;        // 蓝牙GATT客户端接口
    private BluetoothGattCharacteristic mGattPedometerCharacteristic_1;  //用于读取数据usage
    private BluetoothGattCharacteristic mGattPedometerCharacteristic_2;

    /**
     * Written from GATT callbacks and from connect/disconnect/close. The reconnect thread reads it
     * every tick.
     */
    private int mConnectionState = STATE_DISCONNECTED;  // 连接状态

    //定时器
    private HandlerThread mConneteStateHandlerThread;
    private Handler mConneteStatehandler;
    /**
     * The reconnect loop posts and matches this message code. Changing it while a message is
     * pending stops the loop.
     */
    public int CONNECTFLAG = 0x01;

    /**
     * Implements callback methods for GATT events that the App cares about.  For example,
     * connection change and services discovered.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        // A successful read is rebroadcast through the three-argument overload, which forwards
        // only CHARACTERISTIC1 values.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            Log.d("TAG", "BluetoothLeService-->mGattCallback-->onCharacteristicRead-->status=" + status + " characteristic.uuid=" + characteristic.getUuid().toString()
                    + " characteristic.getValue()=" + NumberUtils.bytes2HexString(characteristic.getValue()));
            Log.i("jz", " -- onCharacteristicRead -- ");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic, "");
            }
        }


        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.i("jz", " -- status -- " + status + " - characteristic - " + characteristic.getUuid().toString());
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        // 连接状态改变时回调
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            Log.i(TAG, " -- onConnectionStateChange -- " + newState);
            // Services are not known yet, so this still broadcasts CONNECTING. Readiness is
            // signalled later from onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) { // 连接上
                mConnectionState = STATE_CONNECTED;
                broadcastUpdate(ACTION_GATT_CONNECTING);
                // Attempts to discover services after successful connection.
                Boolean isDiscoverService = gatt
                        .discoverServices();
                Log.w("TAG", "开始to start service discovery:" + isDiscoverService);

                // Status text is stored under "txt_blue_state" on every state change, so the
                // stored value follows the last callback.
                String tempConected = getResources().getString(R.string.bluetooth_status_connected);
                SettingsState.setValueByKey(BluetoothLeService.this, "txt_blue_state", tempConected);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED
                    || newState == BluetoothProfile.STATE_DISCONNECTING) {
                mConnectionState = STATE_DISCONNECTED;
                Log.w("TAG", "断开Disconnected from GATT server.");
                broadcastUpdate(ACTION_GATT_DISCONNECTED);

                String str_disconnect = getResources().getString(R.string.bluetooth_status_disconnect);
                SettingsState.setValueByKey(BluetoothLeService.this, "txt_blue_state", str_disconnect);

            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                mConnectionState = STATE_CONNECTING;
                Log.w("TAG", "connecting to GATT server.");
                broadcastUpdate(ACTION_GATT_CONNECTING);

                String str_connecteing = getResources().getString(R.string.bluetooth_status_connecting);
                SettingsState.setValueByKey(BluetoothLeService.this, "txt_blue_state", str_connecteing);
            }
        }

        // 特征值变化通知
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // Any characteristic's value is rebroadcast. For CHARACTERISTIC1 the two-argument
            // overload also requests a read, whose result can produce a second
            // ACTION_DATA_AVAILABLE.
            Log.d("TAG", "BluetoothLeService-->omGattCallback-->onCharacteristicChanged-->"
                    + " characteristic.uuid=" + characteristic.getUuid().toString()
                    + " characteristic.getValue()=" + NumberUtils.bytes2HexString(characteristic.getValue()));
            Log.i("jz", " -- onCharacteristicChanged -- " + characteristic.getUuid().toString());
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        // 发现新服务,service发现成功
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i("jz", " -- onServicesDiscovered -- " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.w("TAG", "连接服务器成功，DISCOVERED: " + status);
                Log.i("jz", " -- onServicesDiscovered - 连接服务器成功 - ");
                // State becomes READY before the broadcast, so a receiver calling getConnectState
                // sees READY.
                mConnectionState = STATE_READY; //准备好

                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);

                // Notifications go only to CHARACTERISTIC1. Writes go to CHARACTERISTIC2 in
                // sendDataToPedometer.
                BluetoothGattCharacteristic mGattPedometerCharacteristic = getPedometerGattCharacteristic1();
                setCharacteristicNotification(mGattPedometerCharacteristic, true);   //接收数据通知

                String str_connected = getResources().getString(R.string.bluetooth_status_connected);
                SettingsState.setValueByKey(BluetoothLeService.this, "txt_blue_state", str_connected);
            } else if (status == 129) {  // Log:onServicesDiscovered: GATT Failed
                disconnect();
                Log.d(TAG, "----129----");
                mBluetoothAdapter.disable();
                try {
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mBluetoothAdapter.enable();
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
        }
    };

    /**
     * 扫描回调：发现已绑定的设备后停止扫描并发起连接
     */
    @SuppressLint("NewApi")
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        // Matches only the saved bound address, ignoring letter case. The scan stops before
        // posting, so later results for the same device do not queue more connects.
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            Log.i("jz", " --- 进入BLE 蓝牙回调  --- ");
            if (device != null) {
                String name = device.getName();
                String address = device.getAddress();
                Log.i("jz", " --- device name  --- " + name + "  " + address);
                String bindedDeviceAddress = SettingsState.getValueByKey(getApplicationContext(), "txt_device_address", "");
                if (address.equalsIgnoreCase(bindedDeviceAddress)) {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    // The connect runs on mConnectHandler's looper, not on the scan callback's
                    // thread.
                    mConnectHandler.sendEmptyMessage(0);
                }
            }
        }
    };


    /**
     * 发送广播
     */
    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * Sends only when the UUID string equals GATT_PEDOMETER_CHARACTERISTIC1 exactly
     * (case-sensitive) and the value is non-null. Otherwise nothing is broadcast.
     */
    private void broadcastUpdate(final String action,
                                 final BluetoothGattCharacteristic characteristic, String temp) {
        final Intent intent = new Intent(action);
        Log.i("TAG", "===BluetoothLeService-->" + "broadcastUpdate->characteristic.getUuid()=" + characteristic.getUuid()
                + "　characteristic.getValue()" + "=" + characteristic.getValue());

        final byte[] data = characteristic.getValue();
        if (characteristic != null && SampleGattAttributes.GATT_PEDOMETER_CHARACTERISTIC1.equals(characteristic.getUuid().toString()) && data != null) {
            Log.d("TAG", "BluetoothLeService-->broadcastUpdate->GATT_PEDOMETER_CHARACTERISTIC1=" + characteristic.getUuid()
                    + "　characteristic.getValue()16=" + NumberUtils.bytes2HexString(data));
            intent.putExtra(EXTRA_DATA, data);
            sendBroadcast(intent);
        }
    }

    /**
     * Used for notifications. Every non-null value is broadcast, and a CHARACTERISTIC1 match also
     * triggers a read of the cached mGattPedometerCharacteristic_1.
     */
    private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        Log.i("TAG", "===BluetoothLeService-->" + "broadcastUpdate->characteristic.getUuid()=" + characteristic.getUuid()
                + "　characteristic.getValue()" + "=" + characteristic.getValue());

        final byte[] data = characteristic.getValue();
        Log.d("TAG", ">>>>>data:" + data.length);

        if (characteristic != null && SampleGattAttributes.GATT_PEDOMETER_CHARACTERISTIC1.equals(characteristic.getUuid().toString()) && data != null) {
            Log.d("TAG", "BluetoothLeService-->broadcastUpdate->GATT_PEDOMETER_CHARACTERISTIC1=" + characteristic.getUuid()
                    + "　characteristic.getValue()16=" + NumberUtils.bytes2HexString(data));
            // mGattPedometerCharacteristic_1 is set only in sendDataToPedometer, so before the
            // first send this reads an unset field.
            readCharacteristic(mGattPedometerCharacteristic_1);
        }


        if (characteristic != null && data != null) {
            intent.putExtra(EXTRA_DATA, data);
            sendBroadcast(intent);
        }
    }

    /**
     * After using a given BLE device, the app must call this method to ensure
     * resources are released properly.
     */
    public void close() {
        // State is reset only when a GATT existed. Calling this twice is a no-op the second time.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            mConnectionState = STATE_DISCONNECTED;
        }
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param address The device address of the destination device.
     * @return Return true if the connection is initiated successfully.
     * The connection result is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public boolean connect(String address) {
        Log.e(TAG, " -- ble connect -- " + address);
        boolean isConnet = false;
        if (mBluetoothAdapter == null || address == null) {
            return isConnet;
        }

        // initialize must have succeeded first, or this returns false.
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            return isConnet;
        }
        // We want to directly connect to the device, so we are setting the autoConnect parameter to false.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback); // 连接时mBluetoothGatt不为空，处于连接中
        // CONNECTING is set before any callback, so the reconnect tick treats this attempt as
        // still pending.
        mConnectionState = STATE_CONNECTING;
        isConnet = true;
        // The address becomes the bound device that bindDevice, onLeScan and mConnectHandler read
        // later.
        SettingsState.setValueByKey(getApplicationContext(), "txt_device_address", address); //保存设备地址
        broadcastUpdate(ACTION_GATT_CONNECTING);
        return isConnet;
    }

    /**
     * Disconnects an existing connection or cancel a pending connection. The disconnection result is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        // The GATT is also closed here and state is set directly, without waiting for a callback.
        // The field stays non-null until close().
        mBluetoothGatt.disconnect();
        mBluetoothGatt.close();
        mConnectionState = STATE_DISCONNECTED;
    }

    /**
     * Retrieves the pedometer GATT characteristic used for receiving data from the pedometer.
     *
     * @return A {@code BluetoothGattCharacteristic} object representing the pedometer GATT
     * characteristic or <b>null</b> if no pedometer service is found.
     */
    public BluetoothGattCharacteristic getPedometerGattCharacteristic1() {
        // Returns null when there is no GATT or the pedometer service was not found.
        BluetoothGattService pedometerService = getPedometerGattService();
        return pedometerService == null ? null : pedometerService.getCharacteristic(UUID.fromString(SampleGattAttributes.GATT_PEDOMETER_CHARACTERISTIC1));
    }

    public BluetoothGattCharacteristic getPedometerGattCharacteristic2() {
        BluetoothGattService pedometerService = getPedometerGattService();
        return pedometerService == null ? null : pedometerService.getCharacteristic(UUID.fromString(SampleGattAttributes.GATT_PEDOMETER_CHARACTERISTIC2));
    }

    /**
     * Retrieves the pedometer GATT service for sending commands to the pedometer.
     *
     * @return A {@code BluetoothGattService} object representing the pedometer GATT service or
     * <b>null</b> if no pedometer is found or no valid service is found.
     */
    public BluetoothGattService getPedometerGattService() {
        if (mBluetoothGatt == null) {
            return null;
        }
        UUID uuid = UUID.fromString(SampleGattAttributes.GATT_PEDOMETER_SERVICE);
        // The returned list is not used. Only getService's result matters.
        mBluetoothGatt.getServices();
        return mBluetoothGatt.getService(uuid);
    }

    /**
     * Retrieves a list of supported GATT services on the connected pedometer.
     *
     * @return A {@code List} of supported services.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        return mBluetoothGatt == null ? null : mBluetoothGatt.getServices();
    }

    /**
     * Initializes a reference to the local Bluetooth adapter.
     *
     * @return Return true if the initialization is successful.
     */
    public boolean initialize() {
        Log.i(TAG, "initialize-->");
        // For API level 18 and above, get a reference to BluetoothAdapter
        // through BluetoothManager.
        if (mBluetoothManager == null) {
            // The manager is created once and reused on later calls. The adapter is fetched again
            // each time.
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter(); //获取到BluetoothAdapter
        return mBluetoothAdapter != null ? true : false;
    }

    /**
     * 启动后台线程，定时检查连接状态并在需要时重新扫描绑定的设备
     *
     * @see Service#onCreate()
     */
    public void onCreate() {
        Log.i(TAG, " -- start ble service -- ");
        // The reconnect loop runs on its own thread, so scanning and state checks do not run on
        // the main thread.
        mConneteStateHandlerThread = new HandlerThread("connectedstate");
        mConneteStateHandlerThread.start();

        mConneteStatehandler = new Handler(mConneteStateHandlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == CONNECTFLAG) {
                    Log.i(TAG, " -- 正在连接中 start -- ");
                    // The adapter is refetched every tick, so the loop works even if initialize
                    // was never called.
                    mBluetoothAdapter = mBluetoothManager.getAdapter();
                    bindDevice();
                    Log.i(TAG, " -- 正在连接中 end-- ");
                    // The loop reschedules itself every 5 s until onDestroy removes the message.
                    mConneteStatehandler.sendEmptyMessageDelayed(CONNECTFLAG, 5000);
                }
            }
        };
        // The first check runs 10 s after creation.
        mConneteStatehandler.sendEmptyMessageDelayed(CONNECTFLAG, 10000);
    }


    private void bindDevice() {
        //取出存入的设备地址
        String mDeviceAddress = SettingsState.getValueByKey(getApplicationContext(), "txt_device_address", "");
        // With no saved address, each tick does nothing.
        if (!TextUtils.isEmpty(mDeviceAddress)) {
            BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(mDeviceAddress);
            Log.e(TAG, "get remoteDevice:" + remoteDevice.getAddress() + " band state:" + remoteDevice.getBondState());
            try {
                // A scan restarts even while CONNECTING. scanLeDevice closes the current GATT, so
                // an attempt still pending at the next 5 s tick is dropped and started over.
                if (mConnectionState == STATE_DISCONNECTED || mConnectionState == STATE_CONNECTING) {   //断开或连接中时重新扫描
                    scanLeDevice();
                    Log.e(TAG, "bindDevice() STATE_DISCONNECTED");
                } else if (mConnectionState == STATE_CONNECTED) { //成功连接上
                    Log.e(TAG, "bindDevice() STATE_CONNECTED");
                } else if (mConnectionState == STATE_READY) {
                    Log.e(TAG, "bindDevice() Ready for sleep data");
                }
                Log.e(TAG, "BOND_BONDED" + " mConnectionState:" + mConnectionState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // After using a given device, you should make sure that BluetoothGatt.close() is called
        // such that resources are cleaned up properly.  In this particular example, close() is
        // invoked when the UI is disconnected from the Service.
        close();
        Log.i(TAG, " -- onDestroy bluetooth ble service  -- ");
        return super.onUnbind(intent);
    }

    /**
     * 销毁该服务中所有实例
     */
    public void onDestroy() {
        Log.i(TAG, " -- onDestroy bluetooth ble service  -- ");
        // Removing the pending tick prevents a rescan after teardown.
        mConneteStatehandler.removeMessages(CONNECTFLAG);
        mConneteStateHandlerThread.quit();
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        disconnect();
        close();
    }

    /**
     * Binder服务
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * Request a read on a given {@code BluetoothGattCharacteristic}. The read result is reported asynchronously through the
     * {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
     * callback.
     *
     * @param characteristic The characteristic to read from.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Does nothing when there is no adapter or GATT. No read is issued and no callback
        // follows.
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Sends data down to the connected pedometer.
     *
     * @param data  The data to send to the pedometer.
     */
    public void sendDataToPedometer(byte[] data) {
        // Both are null until services are discovered. The exception that follows is caught in the
        // overload.
        BluetoothGattCharacteristic mGattPedmeterWriteCharacteristic_1 = getPedometerGattCharacteristic1();
        BluetoothGattCharacteristic mGattPedmeterWriteCharacteristic_2 = getPedometerGattCharacteristic2();
        sendDataToPedometer(mGattPedmeterWriteCharacteristic_1, mGattPedmeterWriteCharacteristic_2, data);
    }

    public void sendDataToPedometer(BluetoothGattCharacteristic mGattPedmeterWriteCharacteristic_1, BluetoothGattCharacteristic mGattPedmeterWriteCharacteristic_2, byte[] data) {

        try {
            // Caching CHARACTERISTIC1 here lets later notifications trigger reads of it.
            mGattPedometerCharacteristic_1 = mGattPedmeterWriteCharacteristic_1; //分别保存两个characteristic，用于写命令和主动读取数据
            mGattPedometerCharacteristic_2 = mGattPedmeterWriteCharacteristic_2;
            Log.i("TAG", "mGattPedmeterWriteCharacteristic.getUuid().toString()=" + mGattPedmeterWriteCharacteristic_2.getUuid().toString());

            // 1 is BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE: the peer sends no
            // acknowledgement.
            mGattPedmeterWriteCharacteristic_2.setWriteType(1); //非阻塞写入
            mGattPedmeterWriteCharacteristic_2.setValue(data); // 设置数据
            Log.i("BluetoothLeService", " -- 写出的数据 -111- " + NumberUtils.bytes2HexString(data));
            boolean writeCharacteristic_result = writeCharacteristic(mGattPedmeterWriteCharacteristic_2); //写入参数
            Log.i("TAG", "mGattPedometerCharacteristic_1 写入是否成功：" + writeCharacteristic_result);

        } catch (Exception e) {
            ISleepLogger.getInstance().error("BluetoothLeService", "sendDataToPedometer:" + e.toString());
        }
    }

    /**
     * Enables or disables notification on a give characteristic.
     *
     * @param characteristic Characteristic to act on.
     * @param enabled        If true, enable notification.  False otherwise.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        // Enabling locally does not make the peripheral notify. The CCC descriptor write below
        // does that.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled); // 设置通知
        // This is specific to the GATT server used to read the device data. Using UUID to check
        BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
        // Without this descriptor, only the local flag is set.
        if (descriptor != null) {
            System.out.println("write descriptor");
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE); // 使能通知
            mBluetoothGatt.writeDescriptor(descriptor); // 写描述符
        }
    }

    /**
     * Writes the given characteristic to the connected device. The result is reported asynchronously through the
     * {@code BluetoothGattCallback#onCharacteristicWrite(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
     * callback.
     *
     * @param characteristic The characteristic to write to.
     * @return Return true if the write was successfully initiated.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt != null)
            Log.i("BluetoothLeService", " -- 写出的数据 -222- " + NumberUtils.bytes2HexString(characteristic.getValue()));
        // Returns true only if the write was started. The outcome arrives in
        // onCharacteristicWrite.
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Returns one of STATE_DISCONNECTED (0) through STATE_READY (3).
     */
    public int getConnectState() {
        return mConnectionState;
    }

    /**
     * 扫描蓝牙
     */
    @SuppressWarnings("deprecation")
    private void scanLeDevice() {
        //1.0 判断手机蓝牙适配器 是否可用
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) { //关闭状态
            return;  //蓝牙不可用，结束扫描工作
        }
        // 2.0 停止蓝牙扫描  //连接前断开原连接
        close(); //关闭现有设备连接
        Log.i("jz", " --- 开始扫描  --- ");

        if (mLeScanCallback != null) {
            // Stopping an earlier scan first keeps only one scan running with this callback.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        disconnect();

        mBluetoothAdapter.startLeScan(mLeScanCallback); // 3.0 开启扫描
        // CONNECTING is broadcast because a match and connect will only follow asynchronously from
        // onLeScan.
        broadcastUpdate(ACTION_GATT_CONNECTING);  //扫描需要时间
    }

    /**
     * 连接
     */
    private Handler mConnectHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Connects through CommBleManager rather than this.connect.
            String bindedDeviceAddress = SettingsState.getValueByKey(getApplicationContext(), "txt_device_address", "");
            BluetoothDevice btDev = mBluetoothAdapter.getRemoteDevice(bindedDeviceAddress);
            CommBleManager.getInstance().connectDevice(btDev);
        }
    };

}
