/*
 * Stores and fetches sleep model records in model_data_table through the content provider.
 * setModelData copies the fields of a ModelData into ContentValues and inserts one row. It stamps
 * add_time and update_time with one shared current-time value. getModelDataCount counts the rows.
 * getModelData queries 25 columns, moves to one row position chosen through Util.randomText, and
 * maps that row into a new ModelData, or returns null when the table is empty. The projection
 * array and the getString indices in getModelData must stay in the same order.
 */
package com.cyvofen.isleep.provider.access;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.data.ModelData;
import com.cyvofen.isleep.provider.table.ModelDataTable;

/**
 * 模型存取类
 *
 */
public class ModelDataAccess {

	private static final String TAG = "ModelDataAccess";

	/**
	 * 获取模型数量
	 * 
	 * @param context
	 */
	public static int getModelDataCount(Context context) {
		Logger.d(TAG, "getModelDataCount Start!");
		Uri uri = Uri
				.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/model_data_table");
		ContentResolver contentResolver = context.getContentResolver();
		String[] projection = { ModelDataTable.DATA_ID };
		// Only the id column is requested, since the row count is all this method uses.
		Cursor cursor = contentResolver.query(uri, projection, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		Logger.d(TAG, "getModelDataCount End!", count);
		return count;
	}

	/**
	 * Save model
	 * 
	 * @param data
	 *            要保存的模型
	 */
	public static void setModelData(Context context, ModelData data) {
		Logger.d(TAG, "ModelData start!");
		Uri uri = Uri
				.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/model_data_table");
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		// The time is read once, so a new row gets identical add_time and update_time values.
		String currentTime = Util.getCurrentTime();
		// data.data_id is not put into the values, so the id of the inserted row comes from the
		// provider side and not from the caller.
		values.put(ModelDataTable.USER_AGE, data.user_age);
		values.put(ModelDataTable.USER_GENDER, data.user_gender);
		values.put(ModelDataTable.USER_HEIGHT, data.user_height);
		values.put(ModelDataTable.USER_WEIGHT, data.user_weight);
		values.put(ModelDataTable.USER_AREA, data.user_area);
		values.put(ModelDataTable.DEEP_LEEP, data.deep_leep);
		values.put(ModelDataTable.LIGHT_SLEEP, data.light_sleep);
		values.put(ModelDataTable.MIDDLE_SLEEP, data.middle_sleep);
		values.put(ModelDataTable.WAKE, data.wake);
		values.put(ModelDataTable.BODY_MOVEMENT, data.body_movement);
		values.put(ModelDataTable.SLEEP_SCORES, data.sleep_scores);
		values.put(ModelDataTable.BREATHING, data.breathing);
		values.put(ModelDataTable.HEART_RATE, data.heart_rate);
		values.put(ModelDataTable.ADD_TIME, currentTime);
		values.put(ModelDataTable.UPDATE_TIME, currentTime);
		values.put(ModelDataTable.CURVE, data.curve);
		values.put(ModelDataTable.TEMPERATURE, data.temperature);
		values.put(ModelDataTable.HUMIDITY, data.humidity);
		values.put(ModelDataTable.SLEEP_TIME, data.sleep_time);
		values.put(ModelDataTable.SLEEP_STRUCTURE, data.sleep_structure);
		values.put(ModelDataTable.START_TIME, data.start_time);
		values.put(ModelDataTable.END_TIME, data.end_time);
		values.put(ModelDataTable.BREATHE_CURVE, data.breathe_curve);
		values.put(ModelDataTable.HEART_RATE_CURVE, data.heart_rate_curve);
		contentResolver.insert(uri, values);
		Logger.d(TAG, "ModelData end!");
	}

	/**
	 * 随机获取一个模型
	 * 
	 * @param context
	 */
	public static ModelData getModelData(Context context) {
		Logger.d(TAG, "getModelData start!");
		// Stays null unless a row is found, so callers of getModelData must handle a null result
		// when the table is empty.
		ModelData modelData = null;

		Uri uri = Uri
				.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/model_data_table");
		String[] projection = { ModelDataTable.DATA_ID,
				ModelDataTable.USER_AGE, ModelDataTable.USER_GENDER,
				ModelDataTable.USER_HEIGHT, ModelDataTable.USER_WEIGHT,
				ModelDataTable.USER_AREA, ModelDataTable.DEEP_LEEP,
				ModelDataTable.LIGHT_SLEEP, ModelDataTable.MIDDLE_SLEEP,
				ModelDataTable.WAKE, ModelDataTable.BODY_MOVEMENT,
				ModelDataTable.SLEEP_SCORES, ModelDataTable.BREATHING,
				ModelDataTable.HEART_RATE, ModelDataTable.ADD_TIME,
				ModelDataTable.UPDATE_TIME, ModelDataTable.CURVE,
				ModelDataTable.TEMPERATURE, ModelDataTable.HUMIDITY,
				ModelDataTable.SLEEP_TIME, ModelDataTable.SLEEP_STRUCTURE,
				ModelDataTable.START_TIME, ModelDataTable.END_TIME,
				ModelDataTable.BREATHE_CURVE, ModelDataTable.HEART_RATE_CURVE };
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver
				.query(uri, projection, null, null, null);
		int count = cursor.getCount();
		// A row is chosen only when the query returned rows; with a count of 0 the method skips
		// straight to closing the cursor and returns null.
		if (count > 0) {
			int mid;
			// The bounds 0 and count - 1 are the first and last valid cursor positions; with 5
			// rows they are 0 and 4, and moveToPosition then jumps to the chosen one.
			mid = Util.randomText(0, count - 1);
			cursor.moveToPosition(mid);
			modelData = new ModelData();
			// Indices 0 to 24 match the 25 entries of the projection above in order, e.g. index 13
			// is HEART_RATE and index 24 is HEART_RATE_CURVE.
			modelData.data_id = cursor.getString(0);
			modelData.user_age = cursor.getString(1);
			modelData.user_gender = cursor.getString(2);
			modelData.user_height = cursor.getString(3);
			modelData.user_weight = cursor.getString(4);
			modelData.user_area = cursor.getString(5);
			modelData.deep_leep = cursor.getString(6);
			modelData.light_sleep = cursor.getString(7);
			modelData.middle_sleep = cursor.getString(8);
			modelData.wake = cursor.getString(9);
			modelData.body_movement = cursor.getString(10);
			modelData.sleep_scores = cursor.getString(11);
			modelData.breathing = cursor.getString(12);
			modelData.heart_rate = cursor.getString(13);
			modelData.add_time = cursor.getString(14);
			modelData.update_time = cursor.getString(15);
			modelData.curve = cursor.getString(16);
			modelData.temperature = cursor.getString(17);
			modelData.humidity = cursor.getString(18);
			modelData.sleep_time = cursor.getString(19);
			modelData.sleep_structure = cursor.getString(20);
			modelData.start_time = cursor.getString(21);
			modelData.end_time = cursor.getString(22);
			modelData.breathe_curve = cursor.getString(23);
			modelData.heart_rate_curve = cursor.getString(24);
			cursor.close();
		}
		cursor.close();
		Logger.d(TAG, "getModelData end!");
		return modelData;
	}
}
