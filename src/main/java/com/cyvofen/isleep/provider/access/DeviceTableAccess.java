/*
 * Reads and writes device binding rows in the device table through the provider's content URI,
 * keyed by device id. bindingDevice and setDeviceData both check isDeviceExists first, update the
 * row in place if the device is known, and otherwise insert it with its device id and add time.
 * getBindingDeviceData finds a user's device by binding type 1, the value bindingDevice writes.
 * isUserExists checks the user table, not the device table.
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
import com.cyvofen.isleep.provider.data.DeviceData;
import com.cyvofen.isleep.provider.table.DeviceTable;
import com.cyvofen.isleep.provider.table.UserTable;

/**
 * DeviceTableへアクセスするクラスです
 *
 */
public class DeviceTableAccess {

    private static final String TAG = "DeviceTableAccess";

    /**
     * ユーザーが既に存在したかをチェックします
     *
     * @param userUniqueId ユーザーID
     * @return true 存在 false 存在しない
     */
    public static boolean isUserExists(Context context,final String userUniqueId) {

        // A null id returns false before any query is made.
        if(userUniqueId == null){
            return false;
        }

        Logger.d(TAG, "isUserExists Start!");

        // urlを設定
        Uri uri = Uri.parse(ISleepContentProvider.URI_PREFIX + "/user_table");

        ContentResolver resolver = context.getContentResolver();

        // カラムを設定
        String[] columns = {
            UserTable.USER_UNIQUE_ID
        };

        // Where条件を設定
        String where = UserTable.USER_UNIQUE_ID + "=?";

        // 取得
        Cursor cur = resolver.query(uri, columns, where, new String[] { userUniqueId }, null);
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
     * Marks the device as bound to userId with binding type 1 and sets update_time. Rows are keyed
     * by device id, so binding a known device to another user moves it to that user and keeps its
     * original add_time. Other devices already bound to the same user are not changed, so one user
     * can end up with several bound rows.
     */
    public static void bindingDevice(Context context,String userId,String deviceId) {
        Logger.d(TAG, "bindingDevice Start!");

        // urlを設定
        Uri uri = Uri.parse(ISleepContentProvider.URI_PREFIX + "/device_table");

        String currentTime = Util.getCurrentTime();

        ContentResolver resolver = context.getContentResolver();

        ContentValues values = new ContentValues();
        values.put(DeviceTable.USER_UNIQUE_ID, userId);
        values.put(DeviceTable.BINDING_TYPE, Integer.valueOf(1));
        values.put(DeviceTable.UPDATE_TIME, currentTime);

        // デバイスデータは既に存在したかをチェック
        if (isDeviceExists(context, deviceId)) {
            // 存在の場合、更新します

            // Where条件を設定
            String where = DeviceTable.DEVICE_ID + "=?";
            resolver.update(uri, values, where, new String[] { deviceId });
        } else {
            // 存在しない場合、追加します
            values.put(DeviceTable.DEVICE_ID, deviceId);
            values.put(DeviceTable.ADD_TIME, currentTime);

            resolver.insert(uri, values);
        }

        Logger.d(TAG, "bindingDevice End!");

        return;
    }

    /**
     * Counts rows with this device id. A count above zero makes callers update the row, and zero
     * makes them insert one.
     */
    private static boolean isDeviceExists(Context context,final String deviceId) {
        Logger.d(TAG, "isDeviceExists Start!");

        // urlを設定
        Uri uri = Uri.parse(ISleepContentProvider.URI_PREFIX + "/device_table");

        ContentResolver resolver = context.getContentResolver();

        // カラムを設定
        String[] columns = {
            DeviceTable.DEVICE_ID
        };

        // Where条件を設定
        String where = DeviceTable.DEVICE_ID + "=?";

        // 取得
        Cursor cur = resolver.query(uri, columns, where, new String[] { deviceId }, null);
        int count = cur.getCount();
        // カーソルを閉じます
        cur.close();
        boolean result = false;
        if (count > 0) {
            result = true;
        }

        Logger.d(TAG, "isDeviceExists End!", result);

        return result;
    }

    /**
     * Returns the first row bound to the user with type 1, or an empty DeviceData with unset
     * fields when none matches. The query has no sort order, so when several devices match, SQLite
     * decides which one comes first. binding_type is read back as a string, for example "1".
     */
    public static DeviceData getBindingDeviceData(Context context,final String userUniqueId) {
        DeviceData item = new DeviceData();
        Logger.d(TAG, "getBindingDeviceData Start!");

        // urlを設定
        Uri uri = Uri.parse(ISleepContentProvider.URI_PREFIX + "/device_table");
        ContentResolver resolver = context.getContentResolver();

        // カラムを設定
        String[] columns = {
            DeviceTable.DEVICE_ID,
            DeviceTable.USER_UNIQUE_ID,
            DeviceTable.BINDING_TYPE,
            DeviceTable.UPDATE_TIME,
            DeviceTable.ADD_TIME
        };

        // Where条件を設定
        String where = DeviceTable.USER_UNIQUE_ID + "=? AND " + DeviceTable.BINDING_TYPE + "=?";

        // 取得
        Cursor cur = resolver.query(uri, columns, where, new String[] { userUniqueId,
                                    String.valueOf(1)
                                   }, null);

        // The indexes 0 to 4 follow the order of the columns array.
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            item.device_id = cur.getString(0);
            item.user_unique_id = cur.getString(1);
            item.binding_type = cur.getString(2);
            item.update_time = cur.getString(3);
            item.add_time = cur.getString(4);
        }

        cur.close();

        Logger.d(TAG, "getBindingDeviceData End!");

        return item;
    }

    /**
     * Performs the same update-or-insert as bindingDevice, but the binding type and user come from
     * the item. A caller can write a type other than 1 to keep the row but drop it from
     * getBindingDeviceData's results.
     */
    public static void setDeviceData(Context context,DeviceData item) {

        Logger.d(TAG, "setDeviceData Start!");

        // urlを設定
        Uri uri = Uri.parse(ISleepContentProvider.URI_PREFIX + "/device_table");

        String currentTime = Util.getCurrentTime();

        ContentResolver resolver = context.getContentResolver();

        ContentValues values = new ContentValues();
        values.put(DeviceTable.BINDING_TYPE, item.binding_type);
        values.put(DeviceTable.UPDATE_TIME, currentTime);
        values.put(DeviceTable.USER_UNIQUE_ID, item.user_unique_id);

        // デバイスデータは既に存在したかをチェック
        if (isDeviceExists(context, item.device_id)) {
            // 存在の場合、更新します

            // Where条件を設定
            String where = DeviceTable.DEVICE_ID + "=?";
            // The where clause matches only the device id, so the user id in the values replaces
            // whichever user the row held.
            resolver.update(uri, values, where, new String[] { item.device_id });
        } else {
            // 存在しない場合、追加します

            values.put(DeviceTable.DEVICE_ID, item.device_id);
            values.put(DeviceTable.ADD_TIME, currentTime);

            resolver.insert(uri, values);
        }

        Logger.d(TAG, "setDeviceData End!");

        return;
    }

}
