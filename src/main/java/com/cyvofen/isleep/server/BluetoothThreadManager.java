/*
 * Holds one RFCOMM link: connect() starts a ConnectThread, whose success calls connected(), which
 * starts a ConnectedThread that reads until its socket fails or is closed. Each state change goes
 * through setState to the listener, along with connectSuccess, connectFail or connectLost. The
 * manager's lock guards mState and both thread fields, and the worker threads take it before
 * touching them.
 */
package com.cyvofen.isleep.server;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Classic Bluetooth (SPP) link to the sleep monitor: connects over RFCOMM, reads the device's
 * records from the socket and writes commands to it. Its state goes to the listener as
 * connectStatus: 0 none, 2 connecting, 3 connected.
 */
public class BluetoothThreadManager {

	private static final String TAG = "BluetoothThreadManager";
	public static final Charset CHARSET = Charset.forName("UTF-8");
	/**
	 * The standard Serial Port Profile UUID, used for both the secure and the insecure socket.
	 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/** One sleep record, as ISleepDataFactory reads it. */
	private static final int RECORD_LENGTH = 1034;

	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	private OnReceiveListener mListener;
	private ConnectThread mConnectThread;
	private ConnectedThread mConnectedThread;
	/**
	 * Read and written only under this manager's lock.
	 */
	private int mState = STATE_NONE;

	public BluetoothThreadManager(Context context) {
	}

	public void setOnReceiveListener(OnReceiveListener listener) {
		mListener = listener;
	}

	/**
	 * The listener runs on the calling thread, which may be a worker thread, while the lock is
	 * held.
	 */
	private synchronized void setState(int state) {
		mState = state;
		if (mListener != null) {
			mListener.connectStatus(state);
		}
	}

	public synchronized void connect(BluetoothDevice device, boolean secure) {
		cancelThreads();
		mConnectThread = new ConnectThread(device, secure);
		mConnectThread.start();
		// Set after start, but a failing ConnectThread must take this lock first, so CONNECTING is
		// always reported before its NONE.
		setState(STATE_CONNECTING);
	}

	private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
		// mConnectThread is already null here; this closes any older ConnectedThread so only one
		// reader runs.
		cancelThreads();
		mConnectedThread = new ConnectedThread(socket);
		mConnectedThread.start();
		setState(STATE_CONNECTED);
		if (mListener != null) {
			mListener.connectSuccess(device.getName());
		}
	}

	public synchronized void stop() {
		cancelThreads();
		setState(STATE_NONE);
	}

	private void cancelThreads() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
	}

	/** Writes to the connected device; does nothing while no link is up. */
	public void write(byte[] out) {
		ConnectedThread thread;
		// The thread is taken under the lock, but the blocking write runs outside it.
		synchronized (this) {
			if (mState != STATE_CONNECTED) {
				return;
			}
			thread = mConnectedThread;
		}
		thread.write(out);
	}

	public void connectionFailed() {
		setState(STATE_NONE);
		if (mListener != null) {
			mListener.connectFail();
		}
	}

	private void connectionLost() {
		setState(STATE_NONE);
		if (mListener != null) {
			mListener.connectLost();
		}
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice mDevice;
		private BluetoothSocket mSocket;

		ConnectThread(BluetoothDevice device, boolean secure) {
			mDevice = device;
			try {
				mSocket = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
						: device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
			} catch (IOException e) {
				// mSocket stays null then; connect() in run throws NullPointerException, which the
				// catch reports as a failure.
				Log.e(TAG, "create socket failed", e);
			}
		}

		public void run() {
			try {
				mSocket.connect();
			} catch (Exception e) {
				Log.e(TAG, "connect failed", e);
				cancel();
				synchronized (BluetoothThreadManager.this) {
					// A newer connect or a stop has replaced this thread, so its failure is stale
					// and not reported.
					if (mConnectThread != this) {
						return;
					}
					mConnectThread = null;
					connectionFailed();
				}
				return;
			}
			synchronized (BluetoothThreadManager.this) {
				mConnectThread = null;
			}
			connected(mSocket, mDevice);
		}

		void cancel() {
			try {
				if (mSocket != null) {
					mSocket.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "close failed", e);
			}
		}
	}

	private class ConnectedThread extends Thread {
		private final BluetoothSocket mSocket;
		private InputStream mInput;
		private OutputStream mOutput;
		private volatile boolean mCanceled;

		ConnectedThread(BluetoothSocket socket) {
			mSocket = socket;
			try {
				mInput = socket.getInputStream();
				mOutput = socket.getOutputStream();
			} catch (IOException e) {
				Log.e(TAG, "socket streams failed", e);
			}
		}

		/** Collects the bytes read into whole records and hands each one on. */
		public void run() {
			byte[] record = new byte[RECORD_LENGTH];
			// Reads may split or join records: two 1024-byte reads give one 1034-byte record and
			// leave 1014 bytes toward the next.
			int filled = 0;
			byte[] buffer = new byte[1024];
			try {
				int read;
				while ((read = mInput.read(buffer)) != -1) {
					for (int i = 0; i < read; i++) {
						record[filled++] = buffer[i];
						if (filled == RECORD_LENGTH) {
							if (mListener != null) {
								// Cloned because record is reused for the next one.
								mListener.onReceiver(record.clone());
							}
							filled = 0;
						}
					}
				}
			} catch (IOException e) {
				Log.e(TAG, "read failed", e);
			}
			// A cancel closes the socket, which ends the read; only an unrequested end counts as
			// lost.
			if (!mCanceled) {
				connectionLost();
			}
		}

		void write(byte[] out) {
			try {
				mOutput.write(out);
			} catch (IOException e) {
				Log.e(TAG, "write failed", e);
			}
		}

		void cancel() {
			mCanceled = true;
			try {
				mSocket.close();
			} catch (IOException e) {
				Log.e(TAG, "close failed", e);
			}
		}
	}
}
