/*
 * Logs module usage as event rows in module_records through the content provider and reads them
 * back. moduleRecordsStart and moduleRecordsEnd each insert one row with the module and sub-module
 * names. The row carries operating_mark 0 for a start or 1 for an end, and the current time goes
 * in both time columns. Nothing links a start row to its end row. getModuleRecordsByName returns
 * the start and end rows of every sub-module of a module interleaved, ordered by operating_time
 * with the newest first.
 */
package com.cyvofen.isleep.provider.access;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.data.ModuleRecordsData;
import com.cyvofen.isleep.provider.table.ModuleRecordsTable;

import java.util.ArrayList;

/**
 * 模块存取类
 */
public class ModuleRecordsAccess {

	private static final String TAG = "ModuleRecordsAccess";

	/**
	 * 模块使用记录开始
	 * 
	 * @param module_name
	 *            模块名
	 * @param module_sub_name子模块名
	 */
	public static void moduleRecordsStart(Context context, String module_name,
			String module_sub_name) {
		Logger.d(TAG, "moduleRecordsStart start!");
		Uri uri = Uri
				.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/module_records");
		// One time value fills both operating_time and add_time, so the two columns are equal for
		// every row this method writes.
		String currentTime = Util.getCurrentTime();
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(ModuleRecordsTable.MODULE_NAME, module_name);
		values.put(ModuleRecordsTable.MODULE_SUB_NAME, module_sub_name);
		// Mark 0 identifies a start event; moduleRecordsEnd writes the same columns with mark 1.
		values.put(ModuleRecordsTable.OPERATING_MARK, Integer.valueOf(0));
		values.put(ModuleRecordsTable.OPERATING_TIME, currentTime);
		values.put(ModuleRecordsTable.ADD_TIME, currentTime);
		contentResolver.insert(uri, values);
		Logger.d(TAG, "moduleRecordsStart end!");
	}

	/**
	 * 模块使用记录结束
	 * 
	 * @param module_name
	 *            模块名
	 * @param module_sub_name子模块名
	 */
	public static void moduleRecordsEnd(Context context, String module_name,
			String module_sub_name) {
		Logger.d(TAG, "moduleRecordsEnd start!");
		Uri uri = Uri
				.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/module_records");
		String currentTime = Util.getCurrentTime();
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(ModuleRecordsTable.MODULE_NAME, module_name);
		values.put(ModuleRecordsTable.MODULE_SUB_NAME, module_sub_name);
		// Mark 1 identifies an end event. Apart from this value the row is built exactly as in
		// moduleRecordsStart, so one use of a module adds two rows.
		values.put(ModuleRecordsTable.OPERATING_MARK, Integer.valueOf(1));
		values.put(ModuleRecordsTable.OPERATING_TIME, currentTime);
		values.put(ModuleRecordsTable.ADD_TIME, currentTime);
		contentResolver.insert(uri, values);
		Logger.d(TAG, "moduleRecordsEnd end!");
	}

	/**
	 * 获取模块使用情况
	 * 
	 * @param module_name
	 *            模块名，用于筛选
	 * @return List<ModuleRecordsData>从新到老排列
	 */
	public static ArrayList<ModuleRecordsData> getModuleRecordsByName(
			Context context, String module_name) {
		Logger.d(TAG, "getModuleRecordsByName start!");
		ArrayList<ModuleRecordsData> list = new ArrayList<ModuleRecordsData>();

		Uri uri = Uri
				.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/module_records");
		String[] projection = { ModuleRecordsTable._ID,
				ModuleRecordsTable.MODULE_NAME,
				ModuleRecordsTable.MODULE_SUB_NAME,
				ModuleRecordsTable.OPERATING_MARK,
				ModuleRecordsTable.OPERATING_TIME, ModuleRecordsTable.ADD_TIME };
		ContentResolver contentResolver = context.getContentResolver();
		// Rows are sorted on the stored operating_time value in descending order, which gives the
		// newest-first order described for the return value.
		String sortOrder = ModuleRecordsTable.OPERATING_TIME + " DESC ";
		// The module name is passed as a selection argument bound to the ? placeholder rather than
		// concatenated into the selection text.
		String selection = ModuleRecordsTable.MODULE_NAME + "=?";
		String[] selectionArgs = { module_name };
		Cursor cursor = contentResolver.query(uri, projection, selection,
				selectionArgs, sortOrder);
		int count = cursor.getCount();
		// When nothing matches, the loop is skipped and an empty list is returned.
		if (count > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				ModuleRecordsData data = new ModuleRecordsData();
				data._id = cursor.getString(0);
				data.module_name = cursor.getString(1);
				data.module_sub_name = cursor.getString(2);
				// The mark is read with getString, so callers compare against text such as "0" for
				// a start row rather than an integer.
				data.operating_mark = cursor.getString(3);
				data.operating_time = cursor.getString(4);
				data.add_time = cursor.getString(5);
				list.add(data);
				cursor.moveToNext();
			}
		}
		cursor.close();
		Logger.d(TAG, "getModuleRecordsByName end!");
		return list;
	}
}
