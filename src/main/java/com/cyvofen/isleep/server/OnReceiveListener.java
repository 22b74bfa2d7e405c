package com.cyvofen.isleep.server;

/**
 * Callbacks of BluetoothThreadManager: the classic link's state changes and each record it
 * receives.
 */
public interface OnReceiveListener {

	void connectSuccess(String name);

	void connectFail();

	void connectLost();

	void onReceiver(byte[] data);

	void connectStatus(int nStatus);
}
