package com.cyvofen.isleep.common;

import java.util.regex.Pattern;

public class CommonCheck {
	public static boolean checkDeviceId(String deviceId) {
     	Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$");   
     	return pattern.matcher(deviceId).matches();
	}
	public static boolean userNameRegular(String str) {
		return str.matches("[a-zA-Z0-9]*");
	}
	public static boolean cellNumberRegular(String str) {
		return str.matches("[0-9]*");
	}
	public static boolean mailBoxRegular(String str) {
		// The pattern "\\.+" accepts one or more dots, and the domain and suffix accept lowercase
		// letters only.
		return str.matches("[a-zA-Z0-9._-]+@[a-z0-9]+\\.+[a-z]+");
	} 
	public static boolean otherSpecialCharRegular(String str) {
		return str.matches("^[\u4e00-\u9fa5_a-zA-Z0-9]+$");
	}
}
