/*
 * Reads and writes rows of the attention table through the provider's content URI and maps each
 * row to an AttentionData object. setAttentionData chooses between update and insert by first
 * calling isAttentionUserExists, which matches on user id alone. Both readers hide rows whose
 * delete flag is "1".
 */
package com.cyvofen.isleep.provider.access;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.ISleepContentProvider;
import com.cyvofen.isleep.provider.data.AttentionData;
import com.cyvofen.isleep.provider.table.AttentionTable;

import java.util.ArrayList;

public class AttentionTableAccess {
	private static final String TAG = "AttentionTableAccess";
	/**
	 * Counts rows with the given user id whether or not they are flagged as deleted, so a
	 * soft-deleted user still counts as present. A null id returns false without running a query.
	 */
	public static boolean isAttentionUserExists(Context context,final String userUniqueId) {
		if(userUniqueId == null){
			return false;
		}
		Logger.d(TAG, "isUserExists Start!");
		// urlを設定
		Uri uri = Uri.parse(ISleepContentProvider.URI_PREFIX + "/attention_table");
		ContentResolver resolver = context.getContentResolver();
		// カラムを設定
		String[] columns = { AttentionTable.USER_UNIQUE_ID };
		// Where条件を設定
		String where = AttentionTable.USER_UNIQUE_ID + "=?";
		// 取得
		Cursor cur = resolver.query(uri, columns, where,
				new String[] { userUniqueId }, null);
		int count = cur.getCount();
		// カーソルを閉じます
		cur.close();
		boolean result = false;
		if (count > 0) {
			result = true;
		}

		Logger.d(TAG, "isUserExists End!", result);

		return result;
	}
	
	/**
	 * Returns the rows not flagged as deleted, newest add_time first, and returns an empty list
	 * when none match. In SQL a NULL delete_flag compared with != "1" is not true, so rows with a
	 * null flag are left out as well.
	 */
	public static ArrayList<AttentionData> getAttentionDataList(Context context) {
		Logger.d(TAG, "getAttentionDataList start!");
		ArrayList<AttentionData> device = new ArrayList<AttentionData>();
		// urlを設定
		Uri uri = Uri.parse(ISleepContentProvider.URI_PREFIX + "/attention_table");

		String[] columns = { AttentionTable.USER_UNIQUE_ID, AttentionTable.USER_REMARK_NAME,
				AttentionTable.ADD_TIME, AttentionTable.UPDATE_TIME,
				AttentionTable.DELETE_FLAG,AttentionTable.USER_NICK_NAME };

		ContentResolver resolver = context.getContentResolver();
		String order = AttentionTable.ADD_TIME + " DESC ";
		String selection = AttentionTable.DELETE_FLAG + "!=? ";
		Cursor cur = resolver.query(uri, columns, selection, new String[]{"1"}, order);
		int count = cur.getCount();

		if (count > 0) {
			cur.moveToFirst();
			for (int i = 0; i < cur.getCount(); i++) {
				AttentionData item = new AttentionData();
				// The indexes 0 to 5 follow the order of the columns array, so any change to that
				// array must be matched here.
				item.user_unique_id = cur.getString(0);
				item.user_remark_name = cur.getString(1);
				item.add_time = cur.getString(2);
				item.update_time = cur.getString(3);
				item.delete_flag = cur.getString(4);
				item.user_nick_name = cur.getString(5);
				device.add(item);
				cur.moveToNext();
			}
			cur.close();
		}
		cur.close();
		
		Logger.d(TAG, "getAttentionDataList end!");
		return device;
	}
	
	/**
	 * Returns the newest matching row that is not flagged as deleted. The result is never null:
	 * when nothing matches, a fresh AttentionData with unset fields comes back.
	 */
	public static AttentionData getAttentionData(Context context, final String userUniqueId) {
		AttentionData item = new AttentionData();
		Logger.d(TAG, "getAttentionData Start!");

		// urlを設定
		Uri uri = Uri.parse(ISleepContentProvider.URI_PREFIX + "/attention_table");
		ContentResolver resolver = context.getContentResolver();
		// カラムを設定
		String[] columns = { AttentionTable.USER_UNIQUE_ID, AttentionTable.USER_REMARK_NAME,
				AttentionTable.ADD_TIME, AttentionTable.UPDATE_TIME,
				AttentionTable.DELETE_FLAG,AttentionTable.USER_NICK_NAME };
		String order = AttentionTable.ADD_TIME + " DESC ";
		// Where条件を設定
		String where = AttentionTable.USER_UNIQUE_ID + "=? AND " + AttentionTable.DELETE_FLAG + "!=?";
		// 取得
		Cursor cur = resolver.query(uri, columns, where,
				new String[] { userUniqueId,"1" }, order);

		if (cur.getCount() > 0) {
			cur.moveToFirst();
			item.user_unique_id = cur.getString(0);
			item.user_remark_name = cur.getString(1);
			item.add_time = cur.getString(2);
			item.update_time = cur.getString(3);
			item.delete_flag = cur.getString(4);
			item.user_nick_name = cur.getString(5);
		}
		cur.close();
		Logger.d(TAG, "getAttentionData End!");
		return item;
	}

	public static void setAttentionData(Context context, AttentionData item) {

		Logger.d(TAG, "setAttentionData Start!");

		// urlを設定
		Uri uri = Uri.parse(ISleepContentProvider.URI_PREFIX + "/attention_table");

		// One timestamp serves as update_time and, for a new row, as add_time, so a newly inserted
		// row starts with both values equal.
		String currentTime = Util.getCurrentTime();

		ContentResolver resolver = context.getContentResolver();

		ContentValues values = new ContentValues();
		values.put(AttentionTable.USER_UNIQUE_ID, item.user_unique_id);
		values.put(AttentionTable.USER_REMARK_NAME, item.user_remark_name);
		values.put(AttentionTable.UPDATE_TIME, currentTime);
		values.put(AttentionTable.DELETE_FLAG, item.delete_flag);
		values.put(AttentionTable.USER_NICK_NAME, item.user_nick_name);
		// ユーザーデータは既に存在したかをチェック
		if (isAttentionUserExists(context, item.user_unique_id)) {
			// 存在の場合、更新します
			// Where条件を設定
			String where = AttentionTable.USER_UNIQUE_ID + "=?";
			// An update leaves add_time as it was first stored. The delete flag comes from the
			// item, so writing "1" hides the row from both readers while it stays in the table.
			resolver.update(uri, values, where, new String[] { item.user_unique_id });
		} else {
			// 存在しない場合、追加します
			values.put(AttentionTable.USER_UNIQUE_ID, item.user_unique_id);
			values.put(AttentionTable.ADD_TIME, currentTime);
			resolver.insert(uri, values);
		}

		Logger.d(TAG, "setAttentionData End!");

		return;
	}
}
