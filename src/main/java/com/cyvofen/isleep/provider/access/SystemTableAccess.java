/*
 * Keeps app, model-data and knowledge version information in system_table through the content
 * provider, treated as a single record. isSystemExists returns the _id of the first row, or null
 * when the table is empty. setSystemInfor uses that id to update the existing row, or inserts a
 * row when there is none, so repeated saves after the first do not add rows. getSystemExists reads
 * the six version columns of the first row into a SystemData.
 */
package com.cyvofen.isleep.provider.access;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.provider.data.SystemData;
import com.cyvofen.isleep.provider.table.SystemTable;

/**
 * 系统存取类
 *
 */
public class SystemTableAccess {
	private static final String TAG = "SleepDataAccess";

	/**
	 * 判断存否存在系统表信息
	 * 
	 * @param context
	 */
	public static String isSystemExists(Context context) {
		Logger.d(TAG, "isSystemExists Start!");
		Uri uri = Uri
				.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/system_table");
		ContentResolver contentResolver = context.getContentResolver();
		String[] projection = { SystemTable._ID };
		Cursor cursor = contentResolver.query(uri, projection, null, null, null);
		String string = null;
		// Only the first row's id is returned, even if the table holds several rows.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			string = cursor.getString(0);
		}
		cursor.close();
		Logger.d(TAG, "isSystemExists End!", string);
		return string;
	}

	/**
	 * 保存系统版本信息
	 * 
	 * @param context
	 * @param data
	 *            系统版本信息
	 */
	public static void setSystemInfor(Context context, SystemData data) {
		Logger.d(TAG, "setUserInfor Start!");
		Uri uri = Uri
				.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/system_table");
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(SystemTable.CURRENT_APP_VERSON, data.current_app_verson);
		values.put(SystemTable.NEW_APP_VERSON, data.new_app_verson);
		values.put(SystemTable.CURRENT_MODEL_DATA_VERSON,
				data.current_model_data_verson);
		values.put(SystemTable.NEW_MODEL_DATA_VERSON, data.new_model_data_verson);
		values.put(SystemTable.CURRENT_KNOWLEDGE_VERSON,
				data.current_knowledge_verson);
		values.put(SystemTable.NEW_KNOWLEDGE_VERSON, data.new_knowledge_verson);
		// The lookup runs after the values are built. A non-null id means the existing row is
		// updated in place by that _id, and null means the table is empty, so a row is inserted.
		String isExists = isSystemExists(context);
		if (isExists != null) {
			// Builds the where clause "_id=?", with the found id supplied as its only argument.
			String where = new StringBuilder(SystemTable._ID).append("=?")
					.toString();
			String[] selectionArgs = { isExists };
			contentResolver.update(uri, values, where, selectionArgs);
		} else {
			contentResolver.insert(uri, values);
		}
		Logger.d(TAG, "setUserInfor End!");
	}

	/**
	 * 获取系统版本信息
	 * 
	 * @param context
	 */
	public static SystemData getSystemExists(Context context) {
		// Created before the query, so a SystemData object is returned even when the table is
		// empty. Its fields then keep whatever values SystemData itself starts them with.
		SystemData data = new SystemData();
		Logger.d(TAG, "getSystemExists Start!");
		Uri uri = Uri
				.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/system_table");
		ContentResolver contentResolver = context.getContentResolver();
		String[] projection = { SystemTable.CURRENT_APP_VERSON,
				SystemTable.NEW_APP_VERSON, SystemTable.CURRENT_MODEL_DATA_VERSON,
				SystemTable.NEW_MODEL_DATA_VERSON,
				SystemTable.CURRENT_KNOWLEDGE_VERSON,
				SystemTable.NEW_KNOWLEDGE_VERSON };
		Cursor cursor = contentResolver.query(uri, projection, null, null, null);
		// Only the first row is read; the six getString indices follow the projection order, from
		// CURRENT_APP_VERSON at 0 to NEW_KNOWLEDGE_VERSON at 5.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			data.current_app_verson = cursor.getString(0);
			data.new_app_verson = cursor.getString(1);
			data.current_model_data_verson = cursor.getString(2);
			data.new_model_data_verson = cursor.getString(3);
			data.current_knowledge_verson = cursor.getString(4);
			data.new_knowledge_verson = cursor.getString(5);
		}
		cursor.close();
		Logger.d(TAG, "getSystemExists End!", data);
		return data;
	}
}
