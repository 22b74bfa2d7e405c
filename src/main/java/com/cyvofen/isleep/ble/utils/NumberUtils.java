package com.cyvofen.isleep.ble.utils;

/**
 * Hex text of the bytes sent to and received from the device.
 */
public class NumberUtils {

	/** Two upper-case hex digits a byte; "" for null. */
	public static String bytes2HexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		if (bytes != null) {
			for (byte b : bytes) {
				sb.append(String.format("%02X", b & 0xFF));
			}
		}
		return sb.toString();
	}

	/** One two-digit hex string a byte. */
	public static String[] bytes2HexStringComma(byte[] bytes) {
		String[] hex = new String[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			hex[i] = String.format("%02X", bytes[i] & 0xFF);
		}
		return hex;
	}
}
