/*
 * Static helpers read and write the knowledge_table rows through the app's content provider, using
 * the ContentResolver of the Context each method receives. getKnowledgeCount queries only the id
 * column and returns the cursor's row count. setKnowledgeData inserts one row per list element and
 * stamps the add and update times. getKnowledgeData maps every row, in the order the provider
 * returns them, into a KnowledgeData object by fixed column positions. Nothing is shared between
 * calls except the logging tag.
 */
package com.cyvofen.isleep.provider.access;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.data.KnowledgeData;
import com.cyvofen.isleep.provider.table.KnowledgeTable;

import java.util.ArrayList;

/**
 * 问题库和知识库存取类
 *
 */
public class KnowledgeAccess {
	private static final String TAG = "KnowledgeAccess";

	/**
	 * 获取知识库问题库总数
	 * 
	 * @param context
	 */
	public static int getKnowledgeCount(Context context) {
		Logger.d(TAG, "getKnowledgeCount Start!");
		Uri uri = Uri
				.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/knowledge_table");
		ContentResolver contentResolver = context.getContentResolver();
		String[] projection = { KnowledgeTable.KNOWLEDGE_ID };
		// The projection holds only the id column because only the number of rows returned is
		// used.
		Cursor cursor = contentResolver.query(uri, projection, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		Logger.d(TAG, "getKnowledgeCount End!", count);
		return count;
	}

	/**
	 * 保存知识库问题库内容
	 * 
	 * @param context
	 */
	public static void setKnowledgeData(Context context,
			ArrayList<KnowledgeData> datas) {
		Logger.d(TAG, "setKnowledgeData Start!");
		Uri uri = Uri
				.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/knowledge_table");
		ContentResolver contentResolver = context.getContentResolver();
		// Each element gets its own insert call, so a list of three items makes three inserts, and
		// an empty list inserts nothing. The element's knowledge_id is not written, so the id of
		// the new row is left to the provider.
		for (KnowledgeData knowledgeData : datas) {
			ContentValues values = new ContentValues();
			values.put(KnowledgeTable.QUESTION_ANALYSIS,
					knowledgeData.question_analysis);
			values.put(KnowledgeTable.COMMON_SENSE, knowledgeData.common_sense);
			values.put(KnowledgeTable.KNOWLEDGE_TITLE,
					knowledgeData.knowledge_title);
			values.put(KnowledgeTable.KNOWLEDGE_CONTENT,
					knowledgeData.knowledge_content);
			// Both time columns are filled from Util.getCurrentTime at the moment of insert. It is
			// called once for each column.
			values.put(KnowledgeTable.ADD_TIME, Util.getCurrentTime());
			values.put(KnowledgeTable.UPDATE_TIME, Util.getCurrentTime());
			contentResolver.insert(uri, values);
		}
		Logger.d(TAG, "setKnowledgeData End!");
	}

	/**
	 * 获取知识库问题库内容
	 * 
	 * @param context
	 */
	public static ArrayList<KnowledgeData> getKnowledgeData(Context context) {
		Logger.d(TAG, "getKnowledgeData Start!");

		ArrayList<KnowledgeData> datas = new ArrayList<KnowledgeData>();
		KnowledgeData data;

		Uri uri = Uri
				.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/knowledge_table");
		ContentResolver contentResolver = context.getContentResolver();
		String[] projection = { KnowledgeTable.KNOWLEDGE_ID,
				KnowledgeTable.KNOWLEDGE_TITLE,
				KnowledgeTable.KNOWLEDGE_CONTENT, KnowledgeTable.ADD_TIME,
				KnowledgeTable.QUESTION_ANALYSIS, KnowledgeTable.COMMON_SENSE,
				KnowledgeTable.UPDATE_TIME };
		Cursor cursor = contentResolver.query(uri, projection, null, null, null);
		// The cursor is moved to the first row before reading, and the loop runs getCount times,
		// advancing after each row. An empty table therefore gives an empty list.
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			data = new KnowledgeData();
			// Indices 0 to 6 follow the order of the projection array above, so reordering or
			// extending the projection means changing these indices too.
			data.knowledge_id = cursor.getString(0);
			data.knowledge_title = cursor.getString(1);
			data.knowledge_content = cursor.getString(2);
			data.add_time = cursor.getString(3);
			data.question_analysis = cursor.getString(4);
			data.common_sense = cursor.getString(5);
			data.update_time = cursor.getString(6);
			datas.add(data);
			cursor.moveToNext();
		}
		cursor.close();
		Logger.d(TAG, "getKnowledgeData End!");
		return datas;
	}
}
