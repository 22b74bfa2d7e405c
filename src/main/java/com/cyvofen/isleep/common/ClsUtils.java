package com.cyvofen.isleep.common;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Bluetooth calls made by reflection on the device's class.
 */
public class ClsUtils {

	/** Starts bonding with the device; returns whether the request was accepted. */
	public static boolean createBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
		Method createBondMethod = btClass.getMethod("createBond");
		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}
}
