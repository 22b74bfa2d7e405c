/*
 * Reads and writes rows of the user table through the app's content provider, and most lookups
 * match on the unique user id column. setUserInfor and bindingDevice first call isUserExists:
 * setUserInfor uses the answer to choose between update and insert, and bindingDevice uses it to
 * decide whether to do anything at all. The three getters each build a column projection and copy
 * cursor columns into UserData by position, so each projection's order and its getString indices
 * must stay in step. getUserInfor falls back to the saved "txt_user_id" setting when given null.
 * getLoginUserInfor selects by login status instead of by id.
 */
package com.cyvofen.isleep.provider.access;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.SettingsState;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.data.CommonConstant;
import com.cyvofen.isleep.provider.data.UserData;
import com.cyvofen.isleep.provider.table.UserTable;

public class UserTableAccess {
    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String TAG = "SleepDataAccess";

    /**
     * 判断用户是否存在
     * 
     * @param context
     *            传入的上下文
     * @param userId
     *            登陆用户识别码
     * @return boolean 存在结果
     */
    public static boolean isUserExists(Context context, String userId) {
        boolean result = false;
        // A null id returns false at once, before any resolver or query is touched.
        if (userId == null) {
            return result;
        }
        Logger.d(TAG, "isUserExists Start!");
        // 获得URI。
        Uri outUri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/user_table");
        // 获得ContentResolver。
        ContentResolver resovle = context.getContentResolver();
        // 查询数据。
        String[] selectColumns = {UserTable.USER_UNIQUE_ID};
        // Only the id column is projected because only the row count is used; the "=?" placeholder
        // binds userId as an argument instead of putting it into the SQL text.
        Cursor cursor = resovle.query(outUri, selectColumns, UserTable.USER_UNIQUE_ID + "=?",
                new String[] {userId}, null);
        int userCount = cursor.getCount();
        // The count is already saved, so the cursor can be closed before the comparison; one
        // matching row or several both give true.
        cursor.close();
        if (userCount > 0) {
            result = true;
        }
        Logger.d(TAG, "isUserExists End!", result);
        return result;
    }

    /**
     * 设置用户信息
     * 
     * @param context 传入的上下文
     * @param item   用户信息类
     */
    public static void setUserInfor(Context context, UserData item) {
        Logger.d(TAG, "setUserInfor Start!");
        // 获得URI。
        Uri outUri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/user_table");
        // 获得ContentResolver。
        String time = Util.getCurrentTime();
        ContentResolver resovle = context.getContentResolver();
        ContentValues values = new ContentValues();
        // Every field of item is put, including null ones, so an update overwrites the stored
        // columns with whatever item holds, nulls included.
        values.put(UserTable.USER_UNIQUE_ID, item.user_unique_id);
        // userName goes into the USER_ID column and nick_name into USER_NAME, and the getters read
        // them back the same crossed way.
        values.put(UserTable.USER_ID, item.userName);
        values.put(UserTable.USER_MAIL, item.user_mail);
        values.put(UserTable.USER_PHONE, item.user_phone);
        values.put(UserTable.BINDING_DEVICE_ID, item.binding_device_id);
        values.put(UserTable.USER_PASSWORD, item.user_password);
        values.put(UserTable.USER_HEIGHT, item.user_height);
        values.put(UserTable.USER_WEIGHT, item.user_weight);
        values.put(UserTable.USER_AGE, item.user_age);
        values.put(UserTable.USER_GENDER, item.user_gender);
        values.put(UserTable.USER_AREA, item.user_area);
        values.put(UserTable.USER_STATUS, item.user_status);
        values.put(UserTable.UPDATE_TIME, time);
        values.put(UserTable.USER_NAME, item.nick_name);
        values.put(UserTable.BINDING_DEVICE_TYPE, item.binding_device_type);
        // Whether the row already exists decides between update and insert. A null user_unique_id
        // makes isUserExists return false, so that case takes the insert branch.
        if (isUserExists(context, item.user_unique_id)) {
            // 更新数据。
            resovle.update(outUri, values, UserTable.USER_UNIQUE_ID + "=?",
                    new String[] {item.user_unique_id});
        } else {
            // 插入数据。
            values.put(UserTable.ADD_TIME, time);
            resovle.insert(outUri, values);
        }

        Logger.d(TAG, "setUserInfor End!");
    }

    /**
     * 获得用户信息
     * 
     * @param context 传入的上下文
     * @param userId   用户唯一识别号，为null时使用已保存的用户识别号
     * @return userData 用户信息
     */
    public static UserData getUserInfor(Context context, String userId) {
        Logger.d(TAG, "getUserInfor Start!");
        if (userId == null) {
            // A null id is replaced with the stored setting, so callers can pass null to mean the
            // saved user.
            userId = SettingsState.getValueByKey(context, "txt_user_id");
        }

        // 获得URI。
        Uri outUri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/user_table");
        // The item is created before the query, so when no row matches, an empty UserData comes
        // back with null strings and binding_device_type 0 rather than null; callers must test a
        // field such as user_unique_id to tell.
        UserData item = new UserData();
        // 获得ContentResolver。
        ContentResolver resovle = context.getContentResolver();
        // 查询数据。
        String[] selectColumns = {UserTable.USER_UNIQUE_ID, UserTable.USER_ID,
                UserTable.USER_MAIL, UserTable.USER_PHONE, UserTable.BINDING_DEVICE_ID,
                UserTable.USER_PASSWORD, UserTable.USER_HEIGHT, UserTable.USER_WEIGHT,
                UserTable.USER_AGE, UserTable.USER_GENDER, UserTable.USER_AREA,
                UserTable.USER_STATUS, UserTable.ADD_TIME, UserTable.UPDATE_TIME,
                UserTable.USER_NAME, UserTable.BINDING_DEVICE_TYPE};
        Cursor cursor = resovle.query(outUri, selectColumns, UserTable.USER_UNIQUE_ID + "=?",
                new String[] {userId}, null);
        int userCount = cursor.getCount();
        if (userCount > 0) {
            // Only the first matching row is read, and any further rows are ignored.
            cursor.moveToFirst();
            // Indices 0 to 15 follow the selectColumns order above, so adding or moving a column
            // means shifting these reads.
            item.user_unique_id = cursor.getString(0);
            item.userName = cursor.getString(1);
            item.user_mail = cursor.getString(2);
            item.user_phone = cursor.getString(3);
            item.binding_device_id = cursor.getString(4);
            item.user_password = cursor.getString(5);
            item.user_height = cursor.getString(6);
            item.user_weight = cursor.getString(7);
            item.user_age = cursor.getString(8);
            item.user_gender = cursor.getString(9);
            item.user_area = cursor.getString(10);
            item.user_status = cursor.getString(11);
            item.add_time = cursor.getString(12);
            item.update_time = cursor.getString(13);
            item.nick_name = cursor.getString(14);
            // The device type is read as an int to match the int field in UserData; every other
            // column is read as a string.
            item.binding_device_type = cursor.getInt(15);
        }
        cursor.close();
        Logger.d(TAG, "getUserInfor End!");
        return item;
    }

    /**
     * 绑定设备功能
     * 
     * @param context 传入的上下文
     * @param userId  用户识别号
     * @param deviceId  设备识别号
     */
    public static void bindingDevice(Context context, String userId, String deviceId) {
        Logger.d(TAG, "bindingDevice Start!");
        // 获得URI。
        Uri outUri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/user_table");
        // 获得ContentResolver。
        String time = Util.getCurrentTime();
        ContentResolver resovle = context.getContentResolver();
        // Only the binding device id and the update time are written, and the other user columns
        // stay as they are.
        ContentValues values = new ContentValues();
        values.put(UserTable.BINDING_DEVICE_ID, deviceId);
        values.put(UserTable.UPDATE_TIME, time);
        // For an unknown user nothing is written, no row is inserted, and the device table is not
        // touched.
        if (isUserExists(context, userId)) {
            // 修改数据。
            resovle.update(outUri, values, UserTable.USER_UNIQUE_ID + "=?", new String[] {userId});

            // The row is read again to get its user_unique_id; since the lookup matched on userId,
            // that value equals userId.
            UserData userData = getUserInfor(context, userId);
            DeviceTableAccess.bindingDevice(context, userData.user_unique_id, deviceId);
        }
        Logger.d(TAG, "bindingDevice End!");
    }

    /**
     * 获得用户信息
     * 
     * @param context   传入的上下文
     * @return userData 用户信息
     */
    public static UserData getLoginUserInfor(Context context) {
        Logger.d(TAG, "getLoginUserInfor Start!");

        // 获得URI。
        Uri outUri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/user_table");
        // Unlike getUserInfor, this starts as null, so the method returns null when no user has
        // the logged-in status.
        UserData item = null;
        // 获得ContentResolver。
        ContentResolver resovle = context.getContentResolver();
        // 查询数据。
        String[] selectColumns = {UserTable.USER_UNIQUE_ID, UserTable.USER_ID,
                UserTable.USER_MAIL, UserTable.USER_PHONE, UserTable.BINDING_DEVICE_ID,
                UserTable.USER_PASSWORD, UserTable.USER_HEIGHT, UserTable.USER_WEIGHT,
                UserTable.USER_AGE, UserTable.USER_GENDER, UserTable.USER_AREA,
                UserTable.USER_STATUS, UserTable.ADD_TIME, UserTable.UPDATE_TIME,
                UserTable.USER_NAME, UserTable.BINDING_DEVICE_TYPE};
        // The status constant 1 is passed as the string "1". If several rows carry that status,
        // the first row the provider returns wins.
        Cursor cursor = resovle.query(outUri, selectColumns, UserTable.USER_STATUS + "=?",
                new String[] {String.valueOf(CommonConstant.USER_STATUS_LOADED)}, null);
        int userCount = cursor.getCount();
        if (userCount > 0) {
            item = new UserData();
            cursor.moveToFirst();
            item.user_unique_id = cursor.getString(0);
            item.userName = cursor.getString(1);
            item.user_mail = cursor.getString(2);
            item.user_phone = cursor.getString(3);
            item.binding_device_id = cursor.getString(4);
            item.user_password = cursor.getString(5);
            item.user_height = cursor.getString(6);
            item.user_weight = cursor.getString(7);
            item.user_age = cursor.getString(8);
            item.user_gender = cursor.getString(9);
            item.user_area = cursor.getString(10);
            item.user_status = cursor.getString(11);
            item.add_time = cursor.getString(12);
            item.update_time = cursor.getString(13);
            item.nick_name = cursor.getString(14);
            item.binding_device_type = cursor.getInt(15);
        }
        cursor.close();
        Logger.d(TAG, "getLoginUserInfor End!");
        return item;
    }

    /**
     * 获得用户信息
     * 
     * @param context   传入的上下文
     * @param userUniqueId   用户唯一识别号
     * @return userData 用户信息
     */
    public static UserData getUserInfoByUniqueId(Context context, String userUniqueId) {
        Logger.d(TAG, "getUserInfor Start!");

        // 获得URI。
        Uri outUri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/user_table");
        // As in getUserInfor, an empty UserData is returned when nothing matches.
        UserData item = new UserData();
        // 获得ContentResolver。
        ContentResolver resovle = context.getContentResolver();
        // 查询数据。
        String[] selectColumns = {UserTable.USER_UNIQUE_ID, UserTable.USER_ID,
                UserTable.USER_MAIL, UserTable.USER_PHONE, UserTable.BINDING_DEVICE_ID,
                UserTable.USER_PASSWORD, UserTable.USER_HEIGHT, UserTable.USER_WEIGHT,
                UserTable.USER_AGE, UserTable.USER_GENDER, UserTable.USER_AREA,
                UserTable.USER_STATUS, UserTable.ADD_TIME, UserTable.UPDATE_TIME,
                UserTable.USER_NAME};

        Cursor cursor = resovle.query(outUri, selectColumns, UserTable.USER_UNIQUE_ID + "=?",
                new String[] {userUniqueId}, null);
        int userCount = cursor.getCount();
        if (userCount > 0) {
            cursor.moveToFirst();
            item.user_unique_id = cursor.getString(0);
            item.userName = cursor.getString(1);
            item.user_mail = cursor.getString(2);
            item.user_phone = cursor.getString(3);
            item.binding_device_id = cursor.getString(4);
            item.user_password = cursor.getString(5);
            item.user_height = cursor.getString(6);
            item.user_weight = cursor.getString(7);
            item.user_age = cursor.getString(8);
            item.user_gender = cursor.getString(9);
            item.user_area = cursor.getString(10);
            item.user_status = cursor.getString(11);
            item.add_time = cursor.getString(12);
            item.update_time = cursor.getString(13);
            item.nick_name = cursor.getString(14);
        }
        cursor.close();
        Logger.d(TAG, "getUserInfor End!");
        return item;
    }

}
