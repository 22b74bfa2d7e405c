/*
 * Exposes one SQLite database through Android's ContentProvider interface, sending every query,
 * insert, update and delete to the table chosen by the last path segment of the request URI. A
 * static map, filled once in onCreate, ties each segment to a CommonTable object that supplies the
 * real table name and its create and drop SQL. The nested DatabaseHelper reads the same static map
 * to build or rebuild the schema, so the map must exist before the database is first opened. Each
 * data method repeats the same checks for a null URI, helper, database and map, then passes the
 * caller's selection, arguments and values straight to SQLiteDatabase.
 */
package com.cyvofen.isleep.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;

import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.provider.table.AttentionTable;
import com.cyvofen.isleep.provider.table.CommonTable;
import com.cyvofen.isleep.provider.table.DeviceTable;
import com.cyvofen.isleep.provider.table.KnowledgeTable;
import com.cyvofen.isleep.provider.table.MessageTable;
import com.cyvofen.isleep.provider.table.ModelDataTable;
import com.cyvofen.isleep.provider.table.ModuleRecordsTable;
import com.cyvofen.isleep.provider.table.SleepDataTable;
import com.cyvofen.isleep.provider.table.SystemTable;
import com.cyvofen.isleep.provider.table.UserTable;

import java.util.HashMap;

/**
 * ISleepDBProviderプロバイダー共有クラス
 * 
 */
public class ISleepContentProvider extends ContentProvider {
    private static final String TAG = "ISleepContentProvider";
    // プロバイダーのURI接頭辞
    public static final String URI_PREFIX = "content://com.cyvofen.isleep.provider.ISleepContentProvider";
    // DBへのパス
    public static final String DATABASE_PATH = Environment.getExternalStorageDirectory() + "/";
    /**
     * This is a bare file name, so SQLiteOpenHelper opens it in the app's own database directory
     * rather than at an absolute path.
     */
    public static final String DB_NAME = "ISleepProvider.db";
    // プロバイダーのDBバージョン
    private static final int DB_VERSION = 15;
    // データーベースのヘルパー
    private DatabaseHelper mDBHelper;
    // プロバイダーのDBマップ
    private static HashMap<String, CommonTable> mUrlTable = null;

    /**
     * The map is built before the helper is created. The helper only creates tables on the first
     * getReadableDatabase or getWritableDatabase call, and its onCreate does nothing while the map
     * is null, so this order matters. Returning true tells the platform the provider loaded.
     */
    @Override
    public boolean onCreate() {
        Logger.v(TAG, "DictionaryContentProvider onCreate!");

        // プロバイダーのDBマップがNULLの場合、追加
        createUriTableHash();
        // プロバイダーのDBヘルパーを作成
        mDBHelper = new DatabaseHelper(getContext());

        return true;
    }

    /*
     * プロバイダーのDBマップを追加します
     */
    private void createUriTableHash() {
        // プロバイダーのDBマップがNULLの場合、追加
        if (mUrlTable == null) {
            // The map is static and filled only while it is null, so every provider instance in
            // the process shares one set of table objects. Keys come from each table's
            // getContentURI, and every lookup uses uri.getLastPathSegment(). A table is therefore
            // reachable only if that value is the bare segment, for example "attention_table" for
            // a URI ending in /attention_table. A later put with the same key would replace the
            // earlier table.
            mUrlTable = new HashMap<String, CommonTable>();

            // ユーザと
            CommonTable tmpUserTable = new UserTable();
            mUrlTable.put(tmpUserTable.getContentURI(), tmpUserTable);
            // メッセージ
            CommonTable tmpMessageTable = new MessageTable();
            mUrlTable.put(tmpMessageTable.getContentURI(), tmpMessageTable);
            // デバイス台帳
            CommonTable tmpDevicdTable = new DeviceTable();
            mUrlTable.put(tmpDevicdTable.getContentURI(), tmpDevicdTable);
            // 知識
            CommonTable tmpKnowledgeTable = new KnowledgeTable();
            mUrlTable.put(tmpKnowledgeTable.getContentURI(), tmpKnowledgeTable);
            // モデルデータ
            CommonTable tmpModelDataTable = new ModelDataTable();
            mUrlTable.put(tmpModelDataTable.getContentURI(), tmpModelDataTable);
            // 睡眠データ
            CommonTable tmpSleepDataTable = new SleepDataTable();
            mUrlTable.put(tmpSleepDataTable.getContentURI(), tmpSleepDataTable);
            // システム
            CommonTable tmpSystemTable = new SystemTable();
            mUrlTable.put(tmpSystemTable.getContentURI(), tmpSystemTable);
            // レコード
            CommonTable tmpModuleRecordTable = new ModuleRecordsTable();
            mUrlTable.put(tmpModuleRecordTable.getContentURI(), tmpModuleRecordTable);
            // 关注
            CommonTable tmpAttentionTable = new AttentionTable();
            mUrlTable.put(tmpAttentionTable.getContentURI(), tmpAttentionTable);
        }
    }

    /**
     * Deletes rows from the table named by the URI's last segment and returns the number of rows
     * removed. A null selection removes every row, as SQLiteDatabase.delete does. An unknown
     * segment throws SQLException, which is unchecked, instead of returning zero.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Logger.v(TAG, "DictionaryContentProvider delete start!");

        // urlのチェック
        if (uri == null) {
            throw new IllegalArgumentException("Unknown URL is null");
        }

        // DBヘルパーのチェック
        if (mDBHelper == null) {
            throw new SQLException("Cannot get Database Helper");
        }

        SQLiteDatabase db = null;
        // DBオブジェクトの取得
        db = mDBHelper.getWritableDatabase();
        // DBオブジェクトのチェック
        if (db == null) {
            throw new SQLException("Cannot get Database Helper");
        }

        // UriTableHashのチェック
        if (mUrlTable == null) {
            throw new SQLException("Table name list not found");
        }
        // Only the last segment is read, so a URI with any path before it reaches the same table,
        // as long as the final segment is a map key.
        CommonTable tempTable = mUrlTable.get(uri.getLastPathSegment());
        if (tempTable == null) {
            throw new SQLException("Table name list not found");
        }

        // データ削除
        int rowCount = db.delete(tempTable.getTableName(), selection, selectionArgs);

        Logger.v(TAG, "DictionaryContentProvider delete end! rowCount = ", rowCount);

        return rowCount;
    }

    /**
     * Returns the table's getContentURI string, the same value as its map key, as the MIME type.
     * An unknown segment throws instead of returning null.
     */
    @Override
    public String getType(Uri uri) {
        CommonTable tempTable = mUrlTable.get(uri.getLastPathSegment());
        if (tempTable == null) {
            throw new SQLException("Table name list not found");
        }

        return tempTable.getContentURI();
    }

    /**
     * Returns the URI that was passed in, not one carrying the new row id. SQLiteDatabase.insert
     * gives -1 when no row is added, and that value is only logged, so the result is the same
     * whether or not a row was written.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Logger.v(TAG, "DictionaryContentProvider insert start!");

        // urlのチェック
        if (uri == null) {
            throw new IllegalArgumentException("Unknown URL is null");
        }

        // DBヘルパーのチェック
        if (mDBHelper == null) {
            throw new SQLException("Cannot get Database Helper");
        }

        SQLiteDatabase db = null;
        // DBオブジェクトの取得
        db = mDBHelper.getWritableDatabase();
        // DBオブジェクトのチェック
        if (db == null) {
            throw new SQLException("Cannot get Database Helper");
        }

        // ContentValuesのチェック
        if (values == null) {
            throw new SQLException("Faild to insert: values is null " + uri);
        }

        // UriTableHashのチェック
        if (mUrlTable == null) {
            throw new SQLException("Table name list not found");
        }

        CommonTable tempTable = mUrlTable.get(uri.getLastPathSegment());
        if (tempTable == null) {
            throw new SQLException("Table name list not found");
        }

        // データ挿入
        long rowId = db.insert(tempTable.getTableName(), null, values);

        Logger.v(TAG, "DictionaryContentProvider insert end! rowCount = ", rowId);

        return uri;
    }

    /**
     * Reads through getReadableDatabase and passes the projection, selection, arguments and sort
     * order unchanged, with no grouping or having clause. A null projection returns all columns.
     * The caller receives the cursor and must close it.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Logger.v(TAG, "DictionaryContentProvider query start!");
        // urlのがNULLの場合
        if (uri == null) {
            throw new IllegalArgumentException("Unknown URL is null");
        }

        SQLiteDatabase db = null;

        // DBヘルパーのチェック
        if (mDBHelper == null) {
            throw new SQLException("Cannot get Database Helper");
        }
        // DBオブジェクトの取得
        db = mDBHelper.getReadableDatabase();
        // DBオブジェクトのチェック
        if (db == null) {
            throw new SQLException("Cannot get Database Helper");
        }

        // UriTableHashのチェック
        if (mUrlTable == null) {
            throw new SQLException("Table name list not found");
        }

        CommonTable tempTable = mUrlTable.get(uri.getLastPathSegment());
        if (tempTable == null) {
            throw new SQLException("Table name list not found");
        }

        Cursor cur = db.query(tempTable.getTableName(), projection, selection, selectionArgs, null, null, sortOrder);

        Logger.v(TAG, "DictionaryContentProvider query end!");

        return cur;
    }

    /**
     * Rewrites the matching rows with the given values and returns the number of rows that
     * SQLiteDatabase.update reports as changed, which is zero when nothing matches. Null values
     * throw before the table lookup.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Logger.v(TAG, "DictionaryContentProvider insert start!");

        // urlのチェック
        if (uri == null) {
            throw new IllegalArgumentException("Unknown URL is null");
        }

        // DBヘルパーのチェック
        if (mDBHelper == null) {
            throw new SQLException("Cannot get Database Helper");
        }

        SQLiteDatabase db = null;
        // DBオブジェクトの取得
        db = mDBHelper.getWritableDatabase();
        // DBオブジェクトのチェック
        if (db == null) {
            throw new SQLException("Cannot get Database Helper");
        }

        // ContentValuesのチェック
        if (values == null) {
            throw new SQLException("Faild to insert: values is null " + uri);
        }

        // UriTableHashのチェック
        if (mUrlTable == null) {
            throw new SQLException("Table name list not found");
        }

        CommonTable tempTable = mUrlTable.get(uri.getLastPathSegment());
        if (tempTable == null) {
            throw new SQLException("Table name list not found");
        }

        // データ更新
        int rowId = db.update(tempTable.getTableName(), values, selection, selectionArgs);

        Logger.v(TAG, "DictionaryContentProvider insert end! rowCount = ", rowId);

        return rowId;
    }

    /**
     * ISleepDBProviderプロバイダーのデータベース操作
     * 
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * DB_VERSION is handed to SQLiteOpenHelper here. When an existing file carries an older
         * version number, opening it runs onUpgrade, which discards the data in all nine tables.
         */
        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * Runs when the database file has no schema yet and executes each table's create SQL. Each
         * get uses a literal key, so a key that differs from that table's getContentURI returns
         * null and fails with a NullPointerException here. If the map is null the method returns
         * without creating any table, and SQLiteOpenHelper still records the version, so later
         * opens do not call this again.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Logger.v(TAG, "DatabaseHelper onCreate!");

            if (mUrlTable == null) {
                return;
            }

            // ユーザと
            CommonTable tmpUserTable = mUrlTable.get("user_table");
            db.execSQL(tmpUserTable.getCreateTableSQL());

            // メッセージ
            CommonTable tmpMessageTable = mUrlTable.get("message_table");
            db.execSQL(tmpMessageTable.getCreateTableSQL());

            // デバイス台帳
            CommonTable tmpDevicdTable = mUrlTable.get("device_table");
            db.execSQL(tmpDevicdTable.getCreateTableSQL());

            // 知識
            CommonTable tmpKnowledgeTable = mUrlTable.get("knowledge_table");
            db.execSQL(tmpKnowledgeTable.getCreateTableSQL());

            // モデルデータ
            CommonTable tmpModelDataTable = mUrlTable.get("model_data_table");
            db.execSQL(tmpModelDataTable.getCreateTableSQL());

            // 睡眠データ
            CommonTable tmpSleepDataTable = mUrlTable.get("sleep_data_table");
            db.execSQL(tmpSleepDataTable.getCreateTableSQL());

            // システム
            CommonTable tmpSystemTable = mUrlTable.get("system_table");
            db.execSQL(tmpSystemTable.getCreateTableSQL());

            // レコード
            CommonTable tmpModuleRecordTable = mUrlTable.get("module_records");
            db.execSQL(tmpModuleRecordTable.getCreateTableSQL());
            
            CommonTable tmpAttentionTable = mUrlTable.get("attention_table");
            db.execSQL(tmpAttentionTable.getCreateTableSQL());
        }

        /**
         * Equal versions or a null map return early and nothing is dropped. Otherwise all nine
         * tables are dropped and then recreated empty through onCreate, so every stored row is
         * lost. The same full drop and rebuild runs whatever the old and new version numbers are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (mUrlTable == null || oldVersion == newVersion) {
                return;
            }

            Logger.v(TAG, "DatabaseHelper onUpgrade!");

            // ユーザと
            CommonTable tmpUserTable = mUrlTable.get("user_table");
            db.execSQL(tmpUserTable.getDropTableSQL());

            // メッセージ
            CommonTable tmpMessageTable = mUrlTable.get("message_table");
            db.execSQL(tmpMessageTable.getDropTableSQL());

            // デバイス台帳
            CommonTable tmpDevicdTable = mUrlTable.get("device_table");
            db.execSQL(tmpDevicdTable.getDropTableSQL());

            // 知識
            CommonTable tmpKnowledgeTable = mUrlTable.get("knowledge_table");
            db.execSQL(tmpKnowledgeTable.getDropTableSQL());

            // モデルデータ
            CommonTable tmpModelDataTable = mUrlTable.get("model_data_table");
            db.execSQL(tmpModelDataTable.getDropTableSQL());

            // 睡眠データ
            CommonTable tmpSleepDataTable = mUrlTable.get("sleep_data_table");
            db.execSQL(tmpSleepDataTable.getDropTableSQL());

            // システム
            CommonTable tmpSystemTable = mUrlTable.get("system_table");
            db.execSQL(tmpSystemTable.getDropTableSQL());

            // レコード
            CommonTable tmpModuleRecordTable = mUrlTable.get("module_records");
            db.execSQL(tmpModuleRecordTable.getDropTableSQL());
            
            // 关注
            CommonTable tmpAttentionTable = mUrlTable.get("attention_table");
            db.execSQL(tmpAttentionTable.getDropTableSQL());

            // Rebuilds the schema inside the same transaction that SQLiteOpenHelper opened for the
            // upgrade.
            onCreate(db);
        }
    }

}
