/*
 * Stores and reads app settings as booleans and strings in one private SharedPreferences store,
 * under the key constants declared here. Every method opens the store by the same name through the
 * given Context, so all of them see the same values. Setters write a single key and call commit,
 * which writes before returning. Getters return a default when the key is absent: false, "none",
 * or a value the caller passes.
 */
package com.cyvofen.isleep.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * save user information by SharedPreferences
 * 
 */
public class SettingsState {
	/**
	 * Every method passes this same name. Changing it points all reads at a new, empty store, and
	 * the values saved under the old name are no longer read.
	 */
	private static final String PREF_FILE_NAME = "isleep_state.xml";

	/**
	 * is first start
	 */
	public static final String THE_FIRST_START = "the_first_start";

	public static final String TXT_USER_ID = "txt_user_id";
	public static final String TXT_DEVICE_ADDRESS = "txt_device_address";
	public static final String TXT_IS_MODE = "txt_is_mode";
	public static final String TXT_IS_BIND = "txt_is_bind";
	
	/**
	 * A separate entry from THE_FIRST_START, since the two values differ.
	 */
	public static final String TXT_FIRST_START = "first_start";
	public static final String TXT_NOT_CREATE_SHORTCUT = "txt_not_create_shortcut";
	
	public static final String TXT_FOCUS_USER_UNIQUE_ID  = "focus_user_unique_id";
	
	public static final String TXT_FIRST_CREATE = "txt_first_create";
	public static final String TXT_WELCOME_START = "welcome_start";
	public static final String TXT_SCAN_ATTENTION = "txt_scan_attention";
	public static final String TXT_GMAIL_NAME = "gmail_name";
	public static final String TXT_GMAIL_SEND_DATE = "gmail_send_date";
	/**
	 * gmail password visible
	 */
	public static final String TXT_GMAIL_PASSWORD_VISIBLE = "gmail_password_visible";
	/**
	 * gmail password
	 */
	public static final String TXT_GMAIL_PASSWORD = "gmail_password";

	/**
	 * Keys are case-sensitive, so this mixed-case value must be read with this exact constant.
	 */
	public static final String TXT_FIRST_OFFICIAL_USER_LOGIN = "TXT_first_official_user_login";

	public static final String TXT_POST_TIME = "post_time";
	public static final String TXT_MESSAGE_STR = "message_str";
	
	public static final String TXT_FACEBOOK = "facebook";
	public static final String TXT_TWITTER = "twitter";
	public static final String TXT_GoogleMap = "googlemap";
	public static final String TXT_MMS = "MMS";
	public static final String TXT_SMS = "SMS";
	public static final String TXT_PHONE = "phone";
	public static final String TXT_CALENDAR = "calendar";
	public static final String TXT_MUSIC = "music";
	public static final String TXT_BLUETOOTH = "bluetooth";
	public static final String TXT_DEVICE_NAME= "device_name";
	public static final String TXT_BLUE_STATE = "txt_blue_state";
	public static final String TXT_PHOTO_PATH = "photo_path";
	public static final String TXT_PHOTO_INDEX = "photo_index";
	
	public static final String TXT_CALENDAR_PACKAGENAME = "calendar_packageName";
	public static final String TXT_CALENDAR_CLASSNAME = "calendar_className";
	public static final String TXT_CALENDAR_NAME = "calendar_name";
	
	public static final String TXT_MUSIC_PACKAGENAME = "music_packageName";
	public static final String TXT_MUSIC_CLASSNAME = "music_className";
	public static final String TXT_MUSIC_NAME = "music_name";
	
	public static final String TXT_MAIL_PACKAGENAME = "mail_packageName";
	public static final String TXT_MAIL_CLASSNAME = "mail_className";
	public static final String TXT_MAIL_NAME = "mail_name";

	// twitter
	public static final String TXT_TWITTER_LATEST_TIME = "twitter_latest_time";
	public static final String TXT_TWITTER_ACCESS_TOKEN = "twitter_access_token"; 
	public static final String TXT_TWITTER_ACCESS_TOKEN_SECRET = "twitter_access_token_secret";

	// facebook
	public static final String TXT_FACEBOOK_EXPIRED = "facebook_session_expire"; 

	/**
	 * Each call opens an editor, writes one value and commits it; a burst of settings therefore
	 * means one disk write per key.
	 */
	public static void setStateByKey(Context context, String key,
			boolean state) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editorFirstBoot = preferences.edit();
		editorFirstBoot.putBoolean(key, state);
		editorFirstBoot.commit();
	}

	/**
	 * On Android, putString with a null value removes the key, so later getters return their
	 * default.
	 */
	public static void setValueByKey(Context context, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editorFirstBoot = preferences.edit();
		editorFirstBoot.putString(key, value);
		editorFirstBoot.commit();
	}

	/**
	 * Writes exactly as setStateByKey does. A value stored here is what getStateByKeyDefault
	 * returns instead of its default.
	 */
	public static void setStateByKeyDefault(Context context, String key,
			boolean value) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREF_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editorFirstBoot = preferences.edit();
		editorFirstBoot.putBoolean(key, value);
		editorFirstBoot.commit();
	}

	/**
	 * An absent key and a stored false both return false; use getStateByKeyDefault when the two
	 * must be told apart.
	 */
	public static boolean getStateByKey(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREF_FILE_NAME, Context.MODE_PRIVATE);
		boolean state = preferences.getBoolean(key, false);
		return state;
	}

	public static boolean getStateByKeyDefault(Context context, String key,
			boolean defaultboolean) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREF_FILE_NAME, Context.MODE_PRIVATE);
		boolean state = preferences.getBoolean(key, defaultboolean);
		return state;
	}

	/**
	 * Returns the stored string, or "none" if the key is absent.
	 */
	public static String getValueByKey(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREF_FILE_NAME, Context.MODE_PRIVATE);
		String state = preferences.getString(key, "none");
		return state;
	}

	/**
	 * Returns defaultboolean, a String despite its name, when the key is absent; a null default
	 * gives null.
	 */
	public static String getValueByKey(Context context, String key,
			String defaultboolean) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREF_FILE_NAME, Context.MODE_PRIVATE);
		String state = preferences.getString(key, defaultboolean);
		return state;
	}
}
