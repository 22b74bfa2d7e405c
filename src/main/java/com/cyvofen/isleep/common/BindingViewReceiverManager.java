/*
 * Holds two broadcast receivers, the Bluetooth status receiver from SettingsBindingView and a
 * device-search receiver, so separate callers can reach the same instances. The single instance is
 * created on the first getInstance call without locking. The setters only store references, and
 * nothing here registers or unregisters a receiver.
 */
package com.cyvofen.isleep.common;

import android.content.BroadcastReceiver;

import com.cyvofen.isleep.view.SettingsBindingView;

public class BindingViewReceiverManager  {
	private SettingsBindingView.BlueToothBroadcastReceiver mBTStatusReceiver;
	private BroadcastReceiver searchDevices;

	private BindingViewReceiverManager() {
		
	}
	private static BindingViewReceiverManager mManager = null; 
	
	public static BindingViewReceiverManager getInstance() {
		// Every call after the first returns the same object.
		if (mManager == null) {
			mManager = new BindingViewReceiverManager();
		}
		return mManager;
	}
	
	public SettingsBindingView.BlueToothBroadcastReceiver getBTStatusReceiver() {
		return mBTStatusReceiver;
	}

	public void setBTStatusReceiver(SettingsBindingView.BlueToothBroadcastReceiver mReceiver) {
		mBTStatusReceiver = mReceiver;
	}
	public BroadcastReceiver getSearchDevicesReceiver() {
		return searchDevices;
	}

	public void setSearchDevicesReceiver(BroadcastReceiver mReceiver) {
		searchDevices = mReceiver;
	}
	
}
