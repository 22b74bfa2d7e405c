/*
 * Keeps one shared connection to a bound BluetoothLeService and turns its GATT broadcasts into
 * connection state and sleep records. startBluetoothService binds the service and registers
 * mGattUpdateReceiver, and stopService undoes both. Data broadcasts come in as BLE packets. The
 * receiver joins them into five framed parts in the byte array result, then parses that array,
 * saves it as a SleepData row and sends a success or failure command back to the device. The
 * reassembly fields are shared by every data broadcast, and receivedDataReset clears them whenever
 * a handshake arrives or a transfer ends.
 */
package com.cyvofen.isleep.ble.service;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.cyvofen.isleep.common.ISleepLogger;
import com.cyvofen.isleep.ble.utils.MessageUtils;
import com.cyvofen.isleep.ble.utils.NumberUtils;
import com.cyvofen.isleep.ble.utils.PhoneUtils;
import com.cyvofen.isleep.ble.utils.Utils;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.model.ISleepBody;
import com.cyvofen.isleep.clouds.com.neusoft.isleep.model.ISleepData;
import com.cyvofen.isleep.common.ISleepDataFactory;
import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.data.SleepData;

/**
 * Singleton: every caller shares the service binding, receiver registration and partial transfer
 * held in these fields.
 */
public class CommBleManager {

	// Log
	private static final String TAG = "CommBleManager";

	/**
	 * Number of disconnect broadcasts since services were last discovered; getConnectFailNum
	 * returns it.
	 */
	private int mConnectNum = 0;
	private Context mContext = null;
	private boolean mIsBind = false;
	private boolean mReceiverRegistered = false;
	/**
	 * Last device passed to connectDevice; the CONNECT_DEVICE handler message reconnects to it,
	 * and disconnect clears it.
	 */
	private BluetoothDevice mDevice;
	/**
	 * Set in onServiceConnected and cleared on service disconnect or stopService; null means calls
	 * to the service are skipped or fail.
	 */
	private BluetoothLeService mBluetoothLeService;
	private boolean mConnected = false;
	private static final int CONNECT_DEVICE = 0;
	private OnBleConnectListener mOnConnectListener;

	/**
	 * Bytes of the part now being joined, header included; each part's header packet replaces the
	 * initial array.
	 */
	private byte[] sleepData = new byte[241];
	/**
	 * At most one of these flags is normally set: the part whose header was seen and whose bytes
	 * are still arriving.
	 */
	private boolean isHandPackage = false;
	private boolean isFirstPackage = false;
	private boolean isSencondPackage = false;
	private boolean isThirdPackage = false;
	private boolean isFourPackage = false;
	private boolean isFifthPackage = false;
	/**
	 * Payload of a full record: 70 bytes from part 0 plus 4 × 241 from parts 1 to 4 gives 70 + 964
	 * = 1034.
	 */
	private static final int MESSAGE_LENGTH = 1034;
	byte[] result = new byte[MESSAGE_LENGTH];
	/**
	 * Raw byte count of all non-handshake packets in this transfer, headers and overflow included.
	 */
	int tempLength = 0;
	/**
	 * Payload bytes copied into result so far; reaches 1034 only after all five parts are
	 * complete.
	 */
	int resultLength = 0;

	private static CommBleManager mCommManager = new CommBleManager();

	private CommBleManager() {

	}

	public static CommBleManager getInstance() {
		return mCommManager;
	}

	/**
	 * Called after a handshake and after every completed or failed transfer, so the next transfer
	 * starts at offset 0 with no pending part.
	 */
	private void receivedDataReset() {
		isHandPackage = false;
		isFirstPackage = false;
		isSencondPackage = false;
		isThirdPackage = false;
		isFourPackage = false;
		isFifthPackage = false;
		sleepData = null;
		result = new byte[MESSAGE_LENGTH];
		tempLength = 0;
		resultLength = 0;
	}


	/**
	 * Parses the 1034-byte record with ISleepDataFactory and copies each body field into a new
	 * SleepData. It stamps the current user and time on the row and sets the delete and upload
	 * flags to "0".
	 */
	private void saveIsleepData(byte[] bytes) {
		Log.i("jz", " -- 蓝牙回来的数据 -- " + bytes.length);
		ISleepDataFactory factory = new ISleepDataFactory(bytes);
		ISleepData data = factory.createInstance();
		ISleepBody bodyData = data.getBody();
		SleepData localSleepData = new SleepData();
		// Both ids come from the current user of mContext, so startBluetoothService must have set
		// mContext first.
		localSleepData.user_id = UserManager.getInstance()
				.getCurrentUser(mContext).user_unique_id;
		// The bound device id is stored with "000" appended, e.g. an id "A1" becomes "A1000".
		localSleepData.device_id = UserManager.getInstance()
				.getCurrentUser(mContext).binding_device_id + "000";

		localSleepData.start_time = bodyData.getBeginTime();
		Log.i("jz", " -- 开始时间 -- " + bodyData.getBeginTime());
		localSleepData.end_time = bodyData.getEndTime();
		localSleepData.wake = bodyData.getWakeTime();
		localSleepData.light_sleep = bodyData.getLightTime();
		localSleepData.middle_sleep = bodyData.getModerateTime();
		localSleepData.deep_leep = bodyData.getDeepTime();
		localSleepData.sleep_time = bodyData.getSleepTime();
		localSleepData.temperature = bodyData.getTemperture();
		localSleepData.humidity = bodyData.getHumidity();
		localSleepData.breathing = bodyData.getAverageBreathe();
		localSleepData.heart_rate = bodyData.getAverageHeart();
		localSleepData.body_movement = bodyData.getBodymovementTimes();
		localSleepData.sleep_scores = bodyData.getSleepScore();
		localSleepData.curve = bodyData.getCurve();
		localSleepData.breathe_curve = bodyData.getBreatheCurve();
		localSleepData.heart_rate_curve = bodyData.getHeartCurve();
		// add_time and test_time both record when the record was received, not when the sleep
		// happened.
		localSleepData.add_time = Util.getCurrentTime();
		localSleepData.test_time = Util.getCurrentTime();
		localSleepData.delete_flag = String.valueOf(0);
		localSleepData.upload_flag = String.valueOf(0);

		localSleepData.sleep_max_breathe = bodyData.getMaxBreathe();
		localSleepData.sleep_min_breathe = bodyData.getMinBreathe();
		localSleepData.sleep_max_heart = bodyData.getMaxHeart();
		localSleepData.sleep_min_heart = bodyData.getMinHeart();
		localSleepData.temperature_curve = bodyData.getTempertureCurve();
		localSleepData.humidity_curve = bodyData.getHumidityCurve();

		localSleepData.breathe_valid_count = bodyData.getBreatheValidCount();
		localSleepData.heart_valid_count = bodyData.getHeartValidCount();
		localSleepData.max_bodymove_energy = bodyData.getMaxBodymoveEnergy();
		localSleepData.movement_curve = bodyData.getMovementCurve();
		localSleepData.sleepDeviceType = bodyData.getSleepDeviceType();
		localSleepData.sleepEfficiency = bodyData.getSleepEfficiency();
		localSleepData.fallSleepSpeed = bodyData.getFallSleepSpeed();
		localSleepData.sleepDegree = bodyData.getSleepDegree();
		localSleepData.sleepDuration = bodyData.getSleepDuration();
		localSleepData.lightSleepRatio = bodyData.getLightSleepRatio();
		localSleepData.awakeSleepRatio = bodyData.getAwakeSleepRatio();
		localSleepData.moderateSleepRatio = bodyData.getModerateSleepRatio();
		localSleepData.deepSleepRatio = bodyData.getDeepSleepRatio();

		Logger.d(TAG, "localSleepData.user_id=" + localSleepData.user_id);
		Logger.d(TAG, "localSleepData.device_id=" + localSleepData.device_id);
		Logger.d(TAG, "localSleepData.start_time=" + localSleepData.start_time);
		Logger.d(TAG, "localSleepData.end_time=" + localSleepData.end_time);
		Logger.d(TAG, "localSleepData.wake=" + localSleepData.wake);
		Logger.d(TAG, "localSleepData.light_sleep=" + localSleepData.light_sleep);
		Logger.d(TAG, "localSleepData.middle_sleep=" + localSleepData.middle_sleep);
		Logger.d(TAG, "localSleepData.deep_leep=" + localSleepData.deep_leep);
		Logger.d(TAG, "localSleepData.sleep_time=" + localSleepData.sleep_time);
		Logger.d(TAG, "localSleepData.temperature=" + localSleepData.temperature);
		Logger.d(TAG, "localSleepData.humidity=" + localSleepData.humidity);
		Logger.d(TAG, "localSleepData.breathing=" + localSleepData.breathing);
		Logger.d(TAG, "localSleepData.heart_rate=" + localSleepData.heart_rate);
		Logger.d(TAG, "localSleepData.body_movement=" + localSleepData.body_movement);
		Logger.d(TAG, "localSleepData.sleep_scores=" + localSleepData.sleep_scores);
		Logger.d(TAG, "localSleepData.curve=" + localSleepData.curve);
		Logger.d(TAG, "localSleepData.breathe_curve=" + localSleepData.breathe_curve);
		Logger.d(TAG, "localSleepData.heart_rate_curve=" + localSleepData.heart_rate_curve);
		Logger.d(TAG, "localSleepData.sleep_max_breathe=" + localSleepData.sleep_max_breathe);
		Logger.d(TAG, "localSleepData.sleep_min_breathe=" + localSleepData.sleep_min_breathe);
		Logger.d(TAG, "localSleepData.sleep_max_heart=" + localSleepData.sleep_max_heart);
		Logger.d(TAG, "localSleepData.sleep_min_heart=" + localSleepData.sleep_min_heart);
		Logger.d(TAG, "localSleepData.temperature_curve=" + localSleepData.temperature_curve);
		Logger.d(TAG, "localSleepData.humidity_curve=" + localSleepData.humidity_curve);
		Logger.d(TAG, "localSleepData.breathe_valid_count=" + localSleepData.breathe_valid_count);
		Logger.d(TAG, "localSleepData.heart_valid_count=" + localSleepData.heart_valid_count);
		Logger.d(TAG, "localSleepData.max_bodymove_energy=" + localSleepData.max_bodymove_energy);
		Logger.d(TAG, "localSleepData.movement_curve=" + localSleepData.movement_curve);
		Logger.d(TAG, "localSleepData.sleepDeviceType=" + localSleepData.sleepDeviceType);
		Logger.d(TAG, "localSleepData.sleepEfficiency=" + localSleepData.sleepEfficiency);
		Logger.d(TAG, "localSleepData.fallSleepSpeed=" + localSleepData.fallSleepSpeed);
		Logger.d(TAG, "localSleepData.sleepDegree=" + localSleepData.sleepDegree);
		Logger.d(TAG, "localSleepData.sleepDuration=" + localSleepData.sleepDuration);
		Logger.d(TAG, "localSleepData.lightSleepRatio=" + localSleepData.lightSleepRatio);
		Logger.d(TAG, "localSleepData.awakeSleepRatio=" + localSleepData.awakeSleepRatio);
		Logger.d(TAG, "localSleepData.moderateSleepRatio=" + localSleepData.moderateSleepRatio);
		Logger.d(TAG, "localSleepData.deepSleepRatio=" + localSleepData.deepSleepRatio);
		SleepDataAccess.setSleepData(mContext, localSleepData, true);
	}

	/**
	 * Reads b as an unsigned big-endian number: the last byte is shifted 0 bits, the one before it
	 * 8, and so on. For example {0x01, 0x02} gives 0x0100 + 0x02 = 258, and a single byte 0xF3
	 * gives 243, not -13.
	 */
	public int bytes2int(byte[] b) {
		int mask = 0xFF;
		int res = 0;
		for (int i = 0; i < b.length; i++) {
			int temp = b[b.length - i - 1] & mask;
			if (i > 0) {
				temp <<= i * 8;
			}
			res += temp;
		}
		return res;
	}

	/**
	 * Safe to call repeatedly: it binds only while no service is connected and registers the
	 * receiver only once.
	 */
	public void startBluetoothService(Context context) {
		Log.d("jz", "start  bindservice start  !!!");
		// Only the first context is kept; the receiver is registered on it and stopService later
		// unregisters it there.
		if (mContext == null) {
			mContext = context;
		}
		if (mBluetoothLeService == null) {
			// mIsBind is set before the bind result is known; it then enables bindService and
			// unbindService.
			mIsBind = true;
			Intent intent = new Intent(context, BluetoothLeService.class);
			context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
			Log.d(TAG, "startBluetoothLeService bindservice result: " + mIsBind);
		}
		if (mReceiverRegistered) {
			return;
		}
		// From Android 13 the receiver is registered as not exported, so it gets only broadcasts
		// sent from inside this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mGattUpdateReceiver,
					makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mGattUpdateReceiver,
					makeGattUpdateIntentFilter());
		}
		mReceiverRegistered = true;
	}

	public int getConnectFailNum() {
		return mConnectNum;
	}

	/**
	 * Unregisters the receiver and stops and unbinds the service, and clears the service reference
	 * so isServiceStarted reports false.
	 */
	public void stopService(Context context) {
		if (mReceiverRegistered) {
			mContext.unregisterReceiver(mGattUpdateReceiver);
			mReceiverRegistered = false;
		}
		if (mBluetoothLeService != null || mIsBind) {
			Log.i("jz", " -- stop bluetooth le Service -- ");
			Intent intent = new Intent(context, BluetoothLeService.class);
			context.stopService(intent);
			unbindService(context);
			mBluetoothLeService = null;
		}
	}

	public boolean isServiceStarted() {
		return mBluetoothLeService != null;
	}

	/**
	 * Rebinds only if startBluetoothService has bound before.
	 */
	public void bindService(Context context) {
		if (mIsBind) {
			Intent intent = new Intent(context, BluetoothLeService.class);
			context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	public void unbindService(Context context) {
		if (mIsBind) {
			// Context.unbindService throws IllegalArgumentException for a connection that is not
			// registered; it is logged here rather than passed to the caller.
			try {
				context.unbindService(mServiceConnection);
			} catch (IllegalArgumentException e) {
				ISleepLogger.getInstance(context).debug(TAG, "unbindService " + e.getMessage() );
				e.printStackTrace();
				ISleepLogger.getInstance(context).error(TAG, e);
			}
		}
	}

	/**
	 * The device is remembered even while the service is not connected yet, so a later
	 * CONNECT_DEVICE message can connect it.
	 */
	public synchronized void connectDevice(BluetoothDevice device) {
		if (device != null) {
			mDevice = device;
			if (mBluetoothLeService != null && mDevice != null) {
				mBluetoothLeService.connect(device.getAddress());
			}
		}
	}

	public void disconnect() {
		mDevice = null;
		if (mBluetoothLeService != null) {
			mBluetoothLeService.disconnect();
		}
		// Drops any queued reconnect so the device just cleared is not reconnected.
		if (mHandler.hasMessages(CONNECT_DEVICE))
			mHandler.removeMessages(CONNECT_DEVICE);
	}

	/**
	 * The no-argument Handler uses the looper of the thread that creates the singleton, which is
	 * the thread that first loads this class.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CONNECT_DEVICE:
				connectDevice(mDevice);
				break;
			}
		};
	};

	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("com.isleep.service.ACTION_GATT_CONNECTED".equals(action)) {
				mConnected = true;
			} else if ("com.isleep.service.ACTION_GATT_DISCONNECTED"
					.equals(action)) {
				// A disconnect counts as a failed attempt and clears pending BLE events through
				// PhoneUtils.
				mConnected = false;
				mConnectNum++;
				PhoneUtils.removeAllBleEvent();
			} else if ("com.isleep.service.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {
				// A successful service discovery resets the failure count and sends the
				// "ble_success" broadcast on the service's application context.
				mConnectNum = 0;
				Utils.getInstance().sendConnectBroadcast(
						mBluetoothLeService.getApplicationContext(),
						"ble_success");
			} else if ("com.isleep.service.ACTION_DATA_AVAILABLE".equals(action)) {
				try {
					byte[] packet = intent
							.getByteArrayExtra("com.isleep.service.EXTRA_DATA");
					Log.d(TAG, "获取到的数据："+ NumberUtils.bytes2HexString(packet));
					// The first two bytes form the frame header: part number, then total part
					// length. For example 0x01 0xF3 starts part 1, 243 bytes long.
					int packageData = bytes2int(new byte[] { packet[0] });
					int packageLength = bytes2int(new byte[] { packet[1] });
					Log.d(TAG, "packageData=" + packageData + " packageLength= "
							+ packageLength);

					// Handshake packet: acknowledge and start a new transfer
					if (packageData == 0x5a && packageLength == 0xa5) {
						// The handshake is acknowledged and then all reassembly state is cleared.
						// Its bytes are not added to tempLength.
						if (mBluetoothLeService != null) {
							mBluetoothLeService
									.sendDataToPedometer(MessageUtils.ORDER_SLEEP_BLE_HAND);
						}
						receivedDataReset();
					} else {
						tempLength = tempLength + packet.length;
					}

					// Each part may arrive split; leftover bytes carry the start of the next part
					if (packageData == 0x00 && packageLength == 0x48) {
						// Part 0 is 0x48 = 72 bytes: a 2-byte header and 0x46 = 70 payload bytes.
						// Length is checked only when the next packet is appended, so even a full
						// header packet waits here.
						isHandPackage = true;
						sleepData = packet;
					} else {
						// Continuation packets are appended to the pending part. When a packet
						// overshoots the part length, the extra bytes become a new packet and
						// their own header is read.
						if (isHandPackage) {
							sleepData = Util.arraycat(sleepData, packet);
							Log.i("jz", " -- sleepData length -- "
									+ sleepData.length);
							// Skips the 2-byte header and puts the 70 payload bytes at result
							// offset 0.
							if (sleepData.length == 0x48) {
								System.arraycopy(sleepData, 2, result, 0,
										0x46);
								resultLength = resultLength + 0x46;
								isHandPackage = false;
								sleepData = null;
							} else if (sleepData.length > 0x48) {
								// For example, 80 joined bytes fill part 0 with the first 72, and
								// the last 8 are re-parsed as the start of the next part. The
								// checks below run in part order, so that next part is handled in
								// the same call.
								System.arraycopy(sleepData, 2, result, 0,
										0x46);
								resultLength = resultLength + 0x46;
								isHandPackage = false;
								packet = new byte[sleepData.length
										- 0x48];
								System.arraycopy(sleepData, 0x48,
										packet, 0, sleepData.length
												- 0x48);
								packageData = bytes2int(new byte[] { packet[0] });
								// A single leftover byte has no length byte, so it is taken as the
								// header of a 243-byte part numbered by that byte.
								packageLength = packet.length > 1 ? bytes2int(new byte[] { packet[1] }) : 0xf3;
								sleepData = null;
							}
						}
					}

					// Parts 1 to 4 are 0xF3 = 243 bytes each, with 241 payload bytes after the
					// 2-byte header.
					if (packageData == 0x01 && packageLength == 0xf3) {
						isFirstPackage = true;
						sleepData = packet;
					} else {
						if (isFirstPackage) {
							sleepData = Util.arraycat(sleepData, packet);
							if (sleepData.length == 0xf3) {
								// Part 1 payload fills result[70..311), directly after part 0's 70
								// bytes.
								System.arraycopy(sleepData, 2, result, 70,
										241);
								resultLength = resultLength + 241;
								isFirstPackage = false;
								sleepData = null;
							} else if (sleepData.length > 0xf3) {
								System.arraycopy(sleepData, 2, result, 70,
										241);
								resultLength = resultLength + 241;
								isFirstPackage = false;
								packet = new byte[sleepData.length
										- 0xf3];
								System.arraycopy(sleepData, 0xf3,
										packet, 0, sleepData.length
												- 0xf3);
								packageData = bytes2int(new byte[] { packet[0] });
								packageLength = packet.length > 1 ? bytes2int(new byte[] { packet[1] }) : 0xf3;
								sleepData = null;
							}

						}
					}

					if (packageData == 0x02 && packageLength == 0xf3) {
						isSencondPackage = true;
						sleepData = packet;
					} else {
						if (isSencondPackage) {
							sleepData = Util.arraycat(sleepData, packet);
							if (sleepData.length == 0xf3) {
								// Part 2 fills result[311..552), i.e. 70 + 241.
								System.arraycopy(sleepData, 2, result, 311,
										241);
								resultLength = resultLength + 241;
								isSencondPackage = false;
								sleepData = null;
							} else if (sleepData.length > 0xf3) {
								System.arraycopy(sleepData, 2, result, 311,
										241);
								resultLength = resultLength + 241;
								isSencondPackage = false;
								packet = new byte[sleepData.length
										- 0xf3];
								System.arraycopy(sleepData, 0xf3,
										packet, 0, sleepData.length
												- 0xf3);
								sleepData = null;
								packageData = bytes2int(new byte[] { packet[0] });
								packageLength = packet.length > 1 ? bytes2int(new byte[] { packet[1] }) : 0xf3;
							}

						}
					}

					if (packageData == 0x03 && packageLength == 0xf3) {
						isThirdPackage = true;
						sleepData = packet;
					} else {
						if (isThirdPackage) {
							sleepData = Util.arraycat(sleepData, packet);
							if (sleepData.length == 0xf3) {
								// Part 3 fills result[552..793).
								System.arraycopy(sleepData, 2, result, 552,
										241);
								resultLength = resultLength + 241;
								isThirdPackage = false;
								sleepData = null;
							} else if (sleepData.length > 0xf3) {
								System.arraycopy(sleepData, 2, result, 552,
										241);
								resultLength = resultLength + 241;
								isThirdPackage = false;

								packet = new byte[sleepData.length
										- 0xf3];
								System.arraycopy(sleepData, 0xf3,
										packet, 0, sleepData.length
												- 0xf3);
								packageData = bytes2int(new byte[] { packet[0] });
								packageLength = packet.length > 1 ? bytes2int(new byte[] { packet[1] }) : 0xf3;
								sleepData = null;
							}
						}
					}

					if (packageData == 0x04 && packageLength == 0xf3) {
						isFourPackage = true;
						sleepData = packet;
					} else {
						if (isFourPackage) {
							sleepData = Util.arraycat(sleepData, packet);
							if (sleepData.length == 0xf3) {
								// Part 4 fills result[793..1034), the last bytes of the record.
								System.arraycopy(sleepData, 2, result, 793,
										241);
								resultLength = resultLength + 241;
								isFourPackage = false;
								sleepData = null;
							} else if (sleepData.length > 0xf3) {
								System.arraycopy(sleepData, 2, result, 793,
										241);
								resultLength = resultLength + 241;
								isFourPackage = false;

								packet = new byte[sleepData.length
										- 0xf3];
								System.arraycopy(sleepData, 0xf3,
										packet, 0, sleepData.length
												- 0xf3);

								packageData = bytes2int(new byte[] { packet[0] });
								packageLength = bytes2int(new byte[] { packet[1] });
								sleepData = null;
							}
						}
					}

					// A clean transfer is exactly 1044 raw bytes, 1034 of payload plus five 2-byte
					// headers, with all five parts copied. The record is then saved and confirmed
					// to the device.
					if (tempLength == (MESSAGE_LENGTH + 10)
							&& resultLength == MESSAGE_LENGTH) {
						saveIsleepData(result);
						mBluetoothLeService
								.sendDataToPedometer(MessageUtils.ORDER_SLEEP_BLE_SUCCESS);
						Log.i(TAG,
								"tempLength -- 1044" + result.toString());
						receivedDataReset();
					} else if (tempLength >= MESSAGE_LENGTH + 10) {
						// Reaching 1044 raw bytes without a full result, or going past it, counts
						// as a failed transfer: the device is told and the state is cleared.
						mBluetoothLeService
								.sendDataToPedometer(MessageUtils.ORDER_SLEEP_BLE_FAILED);
						receivedDataReset();
					}
				} catch (Exception ex) {
					// Any exception while parsing a packet is only logged, and partial state is
					// kept until the next handshake or the 1044-byte limit.
					if (mContext != null) {
						ISleepLogger.getInstance(mContext).error(
								"BUDDY", ex);
					}
				}

			}
		}
	};

	/**
	 * The four GATT actions handled by mGattUpdateReceiver; other broadcasts are not delivered to
	 * it.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.isleep.service.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.isleep.service.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("com.isleep.service.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.isleep.service.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}

	/**
	 * True only while the service is bound and its connect state equals 3.
	 */
	public boolean isConnected() {
		return mBluetoothLeService != null
				&& mBluetoothLeService.getConnectState() == 3;
	}

	public BluetoothDevice getConnectedDevice() {
		return mDevice;
	}

	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mBluetoothLeService = null;
			Log.d(TAG, "onServiceDisconnected");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to BluetoothLeService.LocalBinder, so the service must run in
			// this process.
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			Log.i("jz", " -- onServiceConnected -- ");
			// If initialization fails the reference is still kept, so isServiceStarted returns
			// true while Bluetooth is not ready.
			if (!mBluetoothLeService.initialize()) {
				Log.i("jz", " -- mBluetoothLeService init -- ");
				Log.e(TAG, "Unable to initialize Bluetooth");
			}
		}
	};

	/**
	 * Forwards a state change to the registered listener; it does nothing when none is set.
	 */
	public void changeState(int state, String btName) {
		if (mOnConnectListener != null) {
			mOnConnectListener.onBleChange(state, btName);
		}
	}

	public void setOnBleConnectListener(OnBleConnectListener listener) {
		mOnConnectListener = listener;
	}

	public interface OnBleConnectListener {
		void onBleChange(int state, String mac);
	}

	/**
	 * The listener is cleared before shutdown so it gets no further state changes.
	 */
	public void onDestroy(Context context) {
		mOnConnectListener = null;
		stopService(context);
	}

	/***
	 * get BluetoothService obj
	 */
	public BluetoothLeService getBluetoothLeService(){
	   // Returns the connected service, or null when it is not bound.
	   return  mBluetoothLeService != null ? mBluetoothLeService : null;
	}	
}
