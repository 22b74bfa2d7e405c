/*
 * Reads and writes sleep-session rows in the app's content provider table and maps each row to a
 * SleepData object, whose fields are all read as strings. Deletion is soft: deleteHistoryData sets
 * DELETE_FLAG to 1, and every reader except isSleepDataExists filters such rows out with
 * DELETE_FLAG != 1. A session is identified by END_TIME plus USER_ID, and the writers use
 * isSleepDataExists on that pair to choose between insert, update or writing nothing. Rows with no
 * SYNCHRONIZATION_USER_ID can be claimed by a user through updateNOSyncSleepDataList. A
 * SLEEP_DATA_CHANGE broadcast follows each deletion and, when requested, a save.
 */
package com.cyvofen.isleep.provider.access;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.cyvofen.isleep.common.Logger;
import com.cyvofen.isleep.common.TimeUtils;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.provider.table.SleepDataTable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All members are static and keep no state between calls. Each method gets a fresh ContentResolver
 * from the passed Context, runs its own query or write against the same table URI, and closes any
 * cursor it opened before returning.
 */
public class SleepDataAccess {
    private static final String TAG = "SleepDataAccess";
    /** 睡眠记录变化的时候发送Broadcast时使用的 */
    public static final String SLEEP_DATA_CHANGE = "com.cyvofen.isleep.provider.access.SleepDataAccess.Changed";

    /**
     * 数据库中的睡眠的结束时间+userid 是否同数据库中的匹配
     * @param _context
     * @param endTime
     * @param user_id
     * @return
     */
    public static boolean isSleepDataExists(Context _context, String endTime,String user_id) {
        // Starts as false, so a null endTime returns false at once without querying the provider
        // or logging.
        boolean hasCreate = false;
        if (endTime == null) {
            return hasCreate;
        }
        Logger.d(TAG, "isSleepDataExists Start!:" + user_id);
        // Each method parses this same URI string anew, so every read and write in the class
        // targets this one provider table.
        Uri uri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/sleep_data_table");
        ContentResolver w = _context.getContentResolver();
        String projection[] = new String[] { SleepDataTable.END_TIME};
        // Both END_TIME and USER_ID must match, and DELETE_FLAG is not tested, so a soft-deleted
        // row still counts as existing. For example, after deleteHistoryData flags a session,
        // setSleepData with the same end time and user finds that row and inserts nothing.
        String where = SleepDataTable.END_TIME + "=?"+" and "+SleepDataTable.USER_ID+"=?";
        Cursor cursor = w.query(uri, projection, where, new String[] { endTime,user_id }, null);
        // Only the row count is used; the projected END_TIME value is never read. The cursor is
        // closed before the result is decided, so nothing below touches it.
        int total = cursor.getCount();
        cursor.close();
        if (total > 0) {
            hasCreate = true;
        }
        if (hasCreate) {
            Logger.e(TAG, "isSleepDataExists == true");
        } else {
            Logger.e(TAG, "isSleepDataExists == false");
        }
        return hasCreate;
    }
    
    /**
     * 取得未同步用户的睡眠数据
     * @param _context
     * @param userId
     * @return
     */
    public static ArrayList<SleepData> getNOSyncSleepDataList(Context _context, String userId) {
        // Collects rows no user has claimed yet: SYNCHRONIZATION_USER_ID is null or equal to the
        // empty literal in the where clause, and DELETE_FLAG is not 1. updateNOSyncSleepDataList
        // consumes this list.
        Logger.d(TAG, "getSleepDataList start!");
        ArrayList<SleepData> data_list = new ArrayList<SleepData>();
        // userId only gates the query and is not part of the filter. A null userId returns an
        // empty list without querying, and any non-null value returns the same unclaimed rows of
        // every user.
        if (userId != null) {
            Uri uri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/sleep_data_table");
            // The order of this projection fixes the column indexes read in the loop, from 0 for
            // _ID to 45 for DEEP_SLEEP_RATIO. Adding, removing or moving a column here means
            // renumbering every getString call below.
            String[] arrProjection = {SleepDataTable._ID, SleepDataTable.USER_ID, SleepDataTable.DEEP_LEEP,
                    SleepDataTable.LIGHT_SLEEP, SleepDataTable.MIDDLE_SLEEP, SleepDataTable.WAKE,
                    SleepDataTable.BODY_MOVEMENT, SleepDataTable.SLEEP_SCORES, SleepDataTable.BREATHING,
                    SleepDataTable.HEART_RATE, SleepDataTable.TEST_TIME, SleepDataTable.ADD_TIME,
                    SleepDataTable.UPDATE_TIME, SleepDataTable.DELETE_FLAG, SleepDataTable.START_TIME,
                    SleepDataTable.END_TIME, SleepDataTable.CURVE, SleepDataTable.TEMPERATURE,
                    SleepDataTable.HUMIDITY, SleepDataTable.SLEEP_TIME, SleepDataTable.SLEEP_STRUCTURE,
                    SleepDataTable.DEVICE_VERSON, SleepDataTable.DEVICE_ID, SleepDataTable.BREATHE_CURVE,
                    SleepDataTable.HEART_RATE_CURVE, SleepDataTable.UPLOAD_FLAG, SleepDataTable.SLEEP_MAX_BREATHE,
                    SleepDataTable.SLEEP_MIN_BREATHE, SleepDataTable.SLEEP_MAX_HEART, SleepDataTable.SLEEP_MIN_HEART,
                    SleepDataTable.TEMPERATURE_CURVE, SleepDataTable.HUMIDITY_CURVE,
                    SleepDataTable.BREATHE_VALID_COUNT,SleepDataTable.HEART_VALID_COUNT,SleepDataTable.MAX_BODYMOVE_ENERGY,SleepDataTable.MOVEMENT_CURVE,SleepDataTable.SYNCHRONIZATION_USER_ID,SleepDataTable.SLEEP_DEVICE_TYPE,SleepDataTable.SLEEP_EFFICIENCY,SleepDataTable.FALL_SLEEP_SPEED,
                    SleepDataTable.SLEEP_DEGREE,SleepDataTable.SLEEP_DURATION,SleepDataTable.LIGHT_SLEEP_RATIO,SleepDataTable.AWAKE_SLEEP_RATIO,
                    SleepDataTable.MODERATE_SLEEP_RATIO,SleepDataTable.DEEP_SLEEP_RATIO};
            ContentResolver w = _context.getContentResolver();
            // Every writer in this class sets TEST_TIME from end_time, so this sort puts sessions
            // in descending end-time order, as the database orders the stored values.
            String sortOrder = SleepDataTable.TEST_TIME + " DESC ";
            // The parentheses keep the two sync-id tests inside one OR group. Without them AND
            // would bind only to the empty-value test, and rows with a null sync id would be
            // returned even when soft-deleted.
            final String where = "("+SleepDataTable.SYNCHRONIZATION_USER_ID + " is null" + " OR " + SleepDataTable.SYNCHRONIZATION_USER_ID + " = '' ) AND " + SleepDataTable.DELETE_FLAG + "!=?";
            // DELETE_FLAG is bound as the string form of 1. deleteHistoryData is the only method
            // here that writes 1, and every writer here writes 0.
            final String[] value = { String.valueOf(1) };
            Cursor c = w.query(uri, arrProjection, where, value, sortOrder);
            int count = c.getCount();
            // A zero count skips the loop, so the method returns an empty list and never null.
            if (count > 0) {
                // moveToFirst places the cursor on row 0. Each pass reads the current row and then
                // calls moveToNext, so getCount() passes visit each row exactly once.
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    SleepData data = new SleepData();
                    // getString is used for every column, so numeric columns arrive as their text
                    // form and SQL NULL columns arrive as null fields.
                    data._id = c.getString(0);
                    data.user_id = c.getString(1);
                    data.deep_leep = c.getString(2);
                    data.light_sleep = c.getString(3);
                    data.middle_sleep = c.getString(4);
                    data.wake = c.getString(5);
                    data.body_movement = c.getString(6);
                    data.sleep_scores = c.getString(7);
                    data.breathing = c.getString(8);
                    data.heart_rate = c.getString(9);
                    data.test_time = c.getString(10);
                    data.add_time = c.getString(11);
                    data.update_time = c.getString(12);
                    data.delete_flag = c.getString(13);
                    data.start_time = c.getString(14);
                    data.end_time = c.getString(15);
                    data.curve = c.getString(16);
                    data.temperature = c.getString(17);
                    data.humidity = c.getString(18);
                    data.sleep_time = c.getString(19);
                    data.sleep_structure = c.getString(20);
                    data.device_verson = c.getString(21);
                    data.device_id = c.getString(22);
                    data.breathe_curve = c.getString(23);
                    data.heart_rate_curve = c.getString(24);
                    data.upload_flag = c.getString(25);
                    
                    // Indexes 26 to 29 carry the breathing and heart-rate extremes and must stay
                    // in step with the projection entries SLEEP_MAX_BREATHE through
                    // SLEEP_MIN_HEART.
                    data.sleep_max_breathe = c.getString(26);
                    data.sleep_min_breathe = c.getString(27);
                    data.sleep_max_heart = c.getString(28);
                    data.sleep_min_heart = c.getString(29);
                    
                    data.temperature_curve = c.getString(30);
                    data.humidity_curve = c.getString(31);
                    
                    data.breathe_valid_count = c.getString(32);
                    data.heart_valid_count = c.getString(33);
                    
                    data.max_bodymove_energy = c.getString(34);
                    data.movement_curve = c.getString(35);
                    
                    // For rows chosen by this query this value is always null or empty, because
                    // the where clause selects only such rows.
                    data.synchronization_user_id = c.getString(36);
                    data.sleepDeviceType = c.getString(37);
                    data.sleepEfficiency = c.getString(38);
                    data.fallSleepSpeed = c.getString(39);
                    data.sleepDegree = c.getString(40);
                    data.sleepDuration = c.getString(41);
                    data.lightSleepRatio = c.getString(42);
                    data.awakeSleepRatio = c.getString(43);
                    data.moderateSleepRatio = c.getString(44);
                    data.deepSleepRatio = c.getString(45);

                    data_list.add(data);
                    c.moveToNext();
                }
                c.close();
            }

            c.close();
            Logger.d(TAG, "getSleepDataList end!");
        }

        return data_list;
    }
    
    /**
     * 同步未同步用户数据到当前userId下
     * @param _context
     * @param userId
     */
    public static void updateNOSyncSleepDataList(Context _context, String userId) {
        // Moves every unclaimed row to userId. Each row is rewritten with USER_ID and
        // SYNCHRONIZATION_USER_ID both set to userId, which also drops it from the next
        // getNOSyncSleepDataList result, so a second call finds nothing left to do.
        Logger.d(TAG, "updateNOSyncSleepDataList start!");
        List<SleepData> data_list = new ArrayList<SleepData>();
        // The list from getNOSyncSleepDataList replaces the empty list built just above. A null
        // userId yields an empty list, so the loop body never runs and nothing is written.
        data_list = getNOSyncSleepDataList(_context, userId);
        
        if(data_list.size()>0){
            for (int i = 0; i < data_list.size(); i++) {
                // The URI and resolver are rebuilt on each pass; they do not depend on the row, so
                // the result is the same as building them once.
                Uri uri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/sleep_data_table");
                ContentResolver w = _context.getContentResolver();
                ContentValues values = new ContentValues();
                SleepData data = data_list.get(i);
                // USER_ID comes from the argument rather than from the row, so the rewritten row
                // belongs to the current user whatever user_id it held before.
                values.put(SleepDataTable.USER_ID, userId);
                values.put(SleepDataTable.DEEP_LEEP, data.deep_leep);
                values.put(SleepDataTable.LIGHT_SLEEP, data.light_sleep);
                values.put(SleepDataTable.MIDDLE_SLEEP, data.middle_sleep);
                values.put(SleepDataTable.WAKE, data.wake);
                values.put(SleepDataTable.BODY_MOVEMENT, data.body_movement);
                values.put(SleepDataTable.SLEEP_SCORES, data.sleep_scores);
                values.put(SleepDataTable.BREATHING, data.breathing);
                values.put(SleepDataTable.HEART_RATE, data.heart_rate);
                // TEST_TIME is set from end_time, not test_time, as in setSleepData and
                // updateSleepData, so the readers that sort on TEST_TIME keep ordering by session
                // end.
                values.put(SleepDataTable.TEST_TIME, data.end_time);
                // ADD_TIME and UPDATE_TIME both become the current time, so the row's earlier add
                // time is not carried over by this rewrite.
                values.put(SleepDataTable.ADD_TIME, Util.getCurrentTime());
                String updateTimeString = Util.getCurrentTime();
                values.put(SleepDataTable.UPDATE_TIME, updateTimeString);
                // DELETE_FLAG is written as 0. The rows selected here already had a value other
                // than 1, so this only normalizes it.
                values.put(SleepDataTable.DELETE_FLAG, 0);
                values.put(SleepDataTable.START_TIME, data.start_time);
                values.put(SleepDataTable.END_TIME, data.end_time);
                values.put(SleepDataTable.CURVE, data.curve);
                values.put(SleepDataTable.TEMPERATURE, data.temperature);
                values.put(SleepDataTable.HUMIDITY, data.humidity);
                values.put(SleepDataTable.SLEEP_TIME, data.sleep_time);
                values.put(SleepDataTable.SLEEP_STRUCTURE, data.sleep_structure);
                values.put(SleepDataTable.DEVICE_VERSON, data.device_verson);
                values.put(SleepDataTable.DEVICE_ID, data.device_id);
                values.put(SleepDataTable.BREATHE_CURVE, data.breathe_curve);
                values.put(SleepDataTable.HEART_RATE_CURVE, data.heart_rate_curve);
                values.put(SleepDataTable.UPLOAD_FLAG, data.upload_flag);
                
                values.put(SleepDataTable.SLEEP_MAX_BREATHE, data.sleep_max_breathe);
                values.put(SleepDataTable.SLEEP_MIN_BREATHE, data.sleep_min_breathe);
                values.put(SleepDataTable.SLEEP_MAX_HEART, data.sleep_max_heart);
                values.put(SleepDataTable.SLEEP_MIN_HEART, data.sleep_min_heart);
                
                values.put(SleepDataTable.TEMPERATURE_CURVE, data.temperature_curve);
                values.put(SleepDataTable.HUMIDITY_CURVE, data.humidity_curve);
                
                values.put(SleepDataTable.BREATHE_VALID_COUNT, data.breathe_valid_count);
                values.put(SleepDataTable.HEART_VALID_COUNT, data.heart_valid_count);
                
                values.put(SleepDataTable.MAX_BODYMOVE_ENERGY, data.max_bodymove_energy);
                values.put(SleepDataTable.MOVEMENT_CURVE, data.movement_curve);
                // Stamping userId here is what stops this row from matching the unclaimed filter
                // again.
                values.put(SleepDataTable.SYNCHRONIZATION_USER_ID, userId);
                
                values.put(SleepDataTable.SLEEP_DEVICE_TYPE, data.sleepDeviceType);
                values.put(SleepDataTable.SLEEP_EFFICIENCY, data.sleepEfficiency);
                values.put(SleepDataTable.FALL_SLEEP_SPEED, data.fallSleepSpeed);
                values.put(SleepDataTable.SLEEP_DEGREE, data.sleepDegree);
                values.put(SleepDataTable.SLEEP_DURATION, data.sleepDuration);
                values.put(SleepDataTable.LIGHT_SLEEP_RATIO, data.lightSleepRatio);
                values.put(SleepDataTable.AWAKE_SLEEP_RATIO, data.awakeSleepRatio);
                values.put(SleepDataTable.MODERATE_SLEEP_RATIO, data.moderateSleepRatio);
                values.put(SleepDataTable.DEEP_SLEEP_RATIO, data.deepSleepRatio);
                
                // The existence check uses the row's previous user_id, before reassignment, with
                // its end_time. For a row read back with non-null end_time and user_id, that row
                // itself matches, so the update branch runs. A null end_time makes
                // isSleepDataExists return false, so the insert branch runs and adds a new row.
                if (!isSleepDataExists(_context, data.end_time, data.user_id)) {
                    w.insert(uri, values);
                } else {
                    // This update matches on END_TIME alone. Every row with that end time,
                    // whichever user it belongs to, is overwritten with these values, including
                    // the new USER_ID and SYNCHRONIZATION_USER_ID.
                    final String where = SleepDataTable.END_TIME + "=?";
                    w.update(uri, values, where, new String[] { data.end_time });
                }
            }
        }
        Logger.d(TAG, "updateNOSyncSleepDataList end!");
    }

    /**
     * 取得睡眠数据信息
     * @param _context
     * @param userId
     * @return
     */
    public static ArrayList<SleepData> getSleepDataList(Context _context, String userId) {
        // Returns all of one user's rows whose DELETE_FLAG is not 1, newest TEST_TIME first. A
        // null userId returns an empty list without a query.
        Logger.d(TAG, "getSleepDataList start!");
        ArrayList<SleepData> data_list = new ArrayList<SleepData>();
        if (userId != null) {
            Uri uri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/sleep_data_table");
            // This is the same projection and column order as in getNOSyncSleepDataList, and the
            // index-based reads below depend on that order.
            String[] arrProjection = {SleepDataTable._ID, SleepDataTable.USER_ID, SleepDataTable.DEEP_LEEP,
                    SleepDataTable.LIGHT_SLEEP, SleepDataTable.MIDDLE_SLEEP, SleepDataTable.WAKE,
                    SleepDataTable.BODY_MOVEMENT, SleepDataTable.SLEEP_SCORES, SleepDataTable.BREATHING,
                    SleepDataTable.HEART_RATE, SleepDataTable.TEST_TIME, SleepDataTable.ADD_TIME,
                    SleepDataTable.UPDATE_TIME, SleepDataTable.DELETE_FLAG, SleepDataTable.START_TIME,
                    SleepDataTable.END_TIME, SleepDataTable.CURVE, SleepDataTable.TEMPERATURE,
                    SleepDataTable.HUMIDITY, SleepDataTable.SLEEP_TIME, SleepDataTable.SLEEP_STRUCTURE,
                    SleepDataTable.DEVICE_VERSON, SleepDataTable.DEVICE_ID, SleepDataTable.BREATHE_CURVE,
                    SleepDataTable.HEART_RATE_CURVE, SleepDataTable.UPLOAD_FLAG, SleepDataTable.SLEEP_MAX_BREATHE,
                    SleepDataTable.SLEEP_MIN_BREATHE, SleepDataTable.SLEEP_MAX_HEART, SleepDataTable.SLEEP_MIN_HEART,
                    SleepDataTable.TEMPERATURE_CURVE, SleepDataTable.HUMIDITY_CURVE,
                    SleepDataTable.BREATHE_VALID_COUNT,SleepDataTable.HEART_VALID_COUNT,SleepDataTable.MAX_BODYMOVE_ENERGY,SleepDataTable.MOVEMENT_CURVE,SleepDataTable.SYNCHRONIZATION_USER_ID,SleepDataTable.SLEEP_DEVICE_TYPE,SleepDataTable.SLEEP_EFFICIENCY,SleepDataTable.FALL_SLEEP_SPEED,
                    SleepDataTable.SLEEP_DEGREE,SleepDataTable.SLEEP_DURATION,SleepDataTable.LIGHT_SLEEP_RATIO,SleepDataTable.AWAKE_SLEEP_RATIO,
                    SleepDataTable.MODERATE_SLEEP_RATIO,SleepDataTable.DEEP_SLEEP_RATIO};
            ContentResolver w = _context.getContentResolver();
            String sortOrder = SleepDataTable.TEST_TIME + " DESC ";
            // Filters only on USER_ID and DELETE_FLAG. Unlike the unclaimed query, rows are
            // included whatever their SYNCHRONIZATION_USER_ID holds.
            final String where = SleepDataTable.USER_ID + "=?" + " AND " + SleepDataTable.DELETE_FLAG + "!=?";
            // Values are bound in the order of the placeholders: the user first, then the string
            // form of 1 for the delete-flag test.
            final String[] value = { userId, String.valueOf(1) };
            Cursor c = w.query(uri, arrProjection, where, value, sortOrder);
            int count = c.getCount();
            Logger.d("count", count);
            if (count > 0) {
                c.moveToFirst();
                // Runs once per row. A row whose delete flag is neither 0 nor 1 still passes the
                // != test and appears in the list.
                for (int i = 0; i < c.getCount(); i++) {
                    SleepData data = new SleepData();
                    data._id = c.getString(0);
                    data.user_id = c.getString(1);
                    data.deep_leep = c.getString(2);
                    data.light_sleep = c.getString(3);
                    data.middle_sleep = c.getString(4);
                    data.wake = c.getString(5);
                    data.body_movement = c.getString(6);
                    data.sleep_scores = c.getString(7);
                    data.breathing = c.getString(8);
                    data.heart_rate = c.getString(9);
                    data.test_time = c.getString(10);
                    data.add_time = c.getString(11);
                    data.update_time = c.getString(12);
                    data.delete_flag = c.getString(13);
                    data.start_time = c.getString(14);
                    data.end_time = c.getString(15);
                    data.curve = c.getString(16);
                    data.temperature = c.getString(17);
                    data.humidity = c.getString(18);
                    data.sleep_time = c.getString(19);
                    data.sleep_structure = c.getString(20);
                    data.device_verson = c.getString(21);
                    data.device_id = c.getString(22);
                    data.breathe_curve = c.getString(23);
                    data.heart_rate_curve = c.getString(24);
                    data.upload_flag = c.getString(25);
                    
                    data.sleep_max_breathe = c.getString(26);
                    data.sleep_min_breathe = c.getString(27);
                    data.sleep_max_heart = c.getString(28);
                    data.sleep_min_heart = c.getString(29);
                    
                    data.temperature_curve = c.getString(30);
                    data.humidity_curve = c.getString(31);
                    
                    data.breathe_valid_count = c.getString(32);
                    data.heart_valid_count = c.getString(33);
                    
                    data.max_bodymove_energy = c.getString(34);
                    data.movement_curve = c.getString(35);
                    
                    data.synchronization_user_id = c.getString(36);
                    data.sleepDeviceType = c.getString(37);
                    data.sleepEfficiency = c.getString(38);
                    data.fallSleepSpeed = c.getString(39);
                    data.sleepDegree = c.getString(40);
                    data.sleepDuration = c.getString(41);
                    data.lightSleepRatio = c.getString(42);
                    data.awakeSleepRatio = c.getString(43);
                    data.moderateSleepRatio = c.getString(44);
                    data.deepSleepRatio = c.getString(45);

                    data_list.add(data);
                    c.moveToNext();
                }
                c.close();
            }

            c.close();
            Logger.d(TAG, "getSleepDataList end!");
        }

        return data_list;
    }
    
    /**
     * 取得睡眠数据信息
     * 
     * @param _context
     * @param userId
     * @param testTime
     * @return
     */
    public static ArrayList<SleepData> getSleepDataListByTime(Context _context, String userId,String testTime) {
        // Looks up one user's non-deleted row whose TEST_TIME equals testTime. Because writers
        // fill TEST_TIME from end_time, testTime is in effect compared with the stored end time.
        Logger.d(TAG, "getSleepDataList start!");
        ArrayList<SleepData> data_list = new ArrayList<SleepData>();
        if (userId != null) {
            Uri uri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/sleep_data_table");
            String[] arrProjection = {SleepDataTable._ID, SleepDataTable.USER_ID, SleepDataTable.DEEP_LEEP,
                    SleepDataTable.LIGHT_SLEEP, SleepDataTable.MIDDLE_SLEEP, SleepDataTable.WAKE,
                    SleepDataTable.BODY_MOVEMENT, SleepDataTable.SLEEP_SCORES, SleepDataTable.BREATHING,
                    SleepDataTable.HEART_RATE, SleepDataTable.TEST_TIME, SleepDataTable.ADD_TIME,
                    SleepDataTable.UPDATE_TIME, SleepDataTable.DELETE_FLAG, SleepDataTable.START_TIME,
                    SleepDataTable.END_TIME, SleepDataTable.CURVE, SleepDataTable.TEMPERATURE,
                    SleepDataTable.HUMIDITY, SleepDataTable.SLEEP_TIME, SleepDataTable.SLEEP_STRUCTURE,
                    SleepDataTable.DEVICE_VERSON, SleepDataTable.DEVICE_ID, SleepDataTable.BREATHE_CURVE,
                    SleepDataTable.HEART_RATE_CURVE, SleepDataTable.UPLOAD_FLAG, SleepDataTable.SLEEP_MAX_BREATHE,
                    SleepDataTable.SLEEP_MIN_BREATHE, SleepDataTable.SLEEP_MAX_HEART, SleepDataTable.SLEEP_MIN_HEART,
                    SleepDataTable.TEMPERATURE_CURVE, SleepDataTable.HUMIDITY_CURVE,
                    SleepDataTable.BREATHE_VALID_COUNT,SleepDataTable.HEART_VALID_COUNT,SleepDataTable.MAX_BODYMOVE_ENERGY,SleepDataTable.MOVEMENT_CURVE,SleepDataTable.SYNCHRONIZATION_USER_ID,SleepDataTable.SLEEP_DEVICE_TYPE,SleepDataTable.SLEEP_EFFICIENCY,SleepDataTable.FALL_SLEEP_SPEED,
                    SleepDataTable.SLEEP_DEGREE,SleepDataTable.SLEEP_DURATION,SleepDataTable.LIGHT_SLEEP_RATIO,SleepDataTable.AWAKE_SLEEP_RATIO,
                    SleepDataTable.MODERATE_SLEEP_RATIO,SleepDataTable.DEEP_SLEEP_RATIO};
            ContentResolver w = _context.getContentResolver();
            String sortOrder = SleepDataTable.TEST_TIME + " DESC ";
            // Three placeholders are bound in order: user, the delete-flag string, then testTime.
            // The match is exact equality on the stored value.
            final String where = SleepDataTable.USER_ID + "=?" + " AND " + SleepDataTable.DELETE_FLAG + "!=?" + " AND "+ SleepDataTable.TEST_TIME + "=?";
            final String[] value = { userId, String.valueOf(1),testTime };
            Cursor c = w.query(uri, arrProjection, where, value, sortOrder);
            int count = c.getCount();
            Logger.d("count", count);
            // Only the first row of the cursor is mapped, so the returned list holds zero or one
            // entry even when several rows share this TEST_TIME. Those rows compare equal under
            // the TEST_TIME sort, so the database decides which one comes first.
            if (count > 0) {
                c.moveToFirst();
                    // The column-to-field mapping below uses the same indexes 0 to 45 as the list
                    // readers, and it must change together with the projection above.
                    SleepData data = new SleepData();
                    data._id = c.getString(0);
                    data.user_id = c.getString(1);
                    data.deep_leep = c.getString(2);
                    data.light_sleep = c.getString(3);
                    data.middle_sleep = c.getString(4);
                    data.wake = c.getString(5);
                    data.body_movement = c.getString(6);
                    data.sleep_scores = c.getString(7);
                    data.breathing = c.getString(8);
                    data.heart_rate = c.getString(9);
                    data.test_time = c.getString(10);
                    data.add_time = c.getString(11);
                    data.update_time = c.getString(12);
                    data.delete_flag = c.getString(13);
                    data.start_time = c.getString(14);
                    data.end_time = c.getString(15);
                    data.curve = c.getString(16);
                    data.temperature = c.getString(17);
                    data.humidity = c.getString(18);
                    data.sleep_time = c.getString(19);
                    data.sleep_structure = c.getString(20);
                    data.device_verson = c.getString(21);
                    data.device_id = c.getString(22);
                    data.breathe_curve = c.getString(23);
                    data.heart_rate_curve = c.getString(24);
                    data.upload_flag = c.getString(25);
                    
                    data.sleep_max_breathe = c.getString(26);
                    data.sleep_min_breathe = c.getString(27);
                    data.sleep_max_heart = c.getString(28);
                    data.sleep_min_heart = c.getString(29);
                    
                    data.temperature_curve = c.getString(30);
                    data.humidity_curve = c.getString(31);
                    
                    data.breathe_valid_count = c.getString(32);
                    data.heart_valid_count = c.getString(33);
                    
                    data.max_bodymove_energy = c.getString(34);
                    data.movement_curve = c.getString(35);
                    
                    data.synchronization_user_id = c.getString(36);
                    data.sleepDeviceType = c.getString(37);
                    data.sleepEfficiency = c.getString(38);
                    data.fallSleepSpeed = c.getString(39);
                    data.sleepDegree = c.getString(40);
                    data.sleepDuration = c.getString(41);
                    data.lightSleepRatio = c.getString(42);
                    data.awakeSleepRatio = c.getString(43);
                    data.moderateSleepRatio = c.getString(44);
                    data.deepSleepRatio = c.getString(45);

                    
                    data_list.add(data);
                    c.moveToNext();
                c.close();
            }

            c.close();
            Logger.d(TAG, "getSleepDataList end!");
        }

        return data_list;
    }

    /**
     * 根据睡眠数据_ID删除历史的睡眠数据
     * 
     * @param _context
     * @param _id
     */
    public static void deleteHistoryData(Context _context, String _id) {
        // Soft delete: the row keeps all its data, and only DELETE_FLAG becomes 1. That hides it
        // from every reader in this class except isSleepDataExists.
        Logger.d(TAG, "setSleepData start!");
        Uri uri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/sleep_data_table");
        ContentResolver w = _context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(SleepDataTable.DELETE_FLAG, 1);
        // Matches on _ID only, so the row is flagged whatever user owns it. An id with no matching
        // row updates nothing, but the broadcast below is still sent.
        final String where = SleepDataTable._ID + "=?";
        w.update(uri, values, where, new String[] { _id });

        Logger.d(TAG, "setSleepData end!");

        // The broadcast carries only the SLEEP_DATA_CHANGE action and no extras, so receivers must
        // query again to learn what changed.
        Intent in = new Intent();
        in.setAction(SleepDataAccess.SLEEP_DATA_CHANGE);
        _context.sendBroadcast(in);
    }

    /**
     * 存储睡眠数据信息
     * 
     * @param _context
     * @param _sleepData
     * @param uploadFlg
     */
    public static void setSleepData(Context _context, SleepData _sleepData, Boolean uploadFlg) {
        // The row is written before any broadcast, so a receiver that queries sees it.
        // setSleepData skips the insert when the session already exists, yet the broadcast below
        // is still sent when uploadFlg is true.
        setSleepData(_context, _sleepData);

        // uploadFlg is a boxed Boolean. Passing null throws a NullPointerException when this
        // condition unboxes it, after the write above has already run.
        if (uploadFlg) {
            Intent in = new Intent();
            in.setAction(SleepDataAccess.SLEEP_DATA_CHANGE);
            _context.sendBroadcast(in);
        }
    }

    /**
     * 存储睡眠数据信息
     * 
     * @param _context
     * @param _sleepData
     */
    public static void setSleepData(Context _context, SleepData _sleepData) {
        // Builds a row from the SleepData fields, except that _id, test_time, add_time,
        // update_time, delete_flag and synchronization_user_id are either generated here or left
        // out. _sleepData must be non-null because its user_id is read for this log line.
        Logger.e(TAG, "setSleepData start!:"+_sleepData.user_id);
        Uri uri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/sleep_data_table");
        ContentResolver w = _context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(SleepDataTable.USER_ID, _sleepData.user_id);
        values.put(SleepDataTable.DEEP_LEEP, _sleepData.deep_leep);
        values.put(SleepDataTable.LIGHT_SLEEP, _sleepData.light_sleep);
        values.put(SleepDataTable.MIDDLE_SLEEP, _sleepData.middle_sleep);
        values.put(SleepDataTable.WAKE, _sleepData.wake);
        values.put(SleepDataTable.BODY_MOVEMENT, _sleepData.body_movement);
        values.put(SleepDataTable.SLEEP_SCORES, _sleepData.sleep_scores);
        values.put(SleepDataTable.BREATHING, _sleepData.breathing);
        values.put(SleepDataTable.HEART_RATE, _sleepData.heart_rate);
        // TEST_TIME is filled from end_time, so any test_time set on the object is ignored.
        values.put(SleepDataTable.TEST_TIME, _sleepData.end_time);
        // ADD_TIME and UPDATE_TIME come from separate getCurrentTime calls. Both record the moment
        // of this save.
        values.put(SleepDataTable.ADD_TIME, Util.getCurrentTime());
        String updateTimeString = Util.getCurrentTime();
        values.put(SleepDataTable.UPDATE_TIME, updateTimeString);
        // New rows start with DELETE_FLAG 0, so every reader that filters on DELETE_FLAG != 1 can
        // see them.
        values.put(SleepDataTable.DELETE_FLAG, 0);
        values.put(SleepDataTable.START_TIME, _sleepData.start_time);
        values.put(SleepDataTable.END_TIME, _sleepData.end_time);
        values.put(SleepDataTable.CURVE, _sleepData.curve);
        values.put(SleepDataTable.TEMPERATURE, _sleepData.temperature);
        values.put(SleepDataTable.HUMIDITY, _sleepData.humidity);
        values.put(SleepDataTable.SLEEP_TIME, _sleepData.sleep_time);
        values.put(SleepDataTable.SLEEP_STRUCTURE, _sleepData.sleep_structure);
        values.put(SleepDataTable.DEVICE_VERSON, _sleepData.device_verson);
        values.put(SleepDataTable.DEVICE_ID, _sleepData.device_id);
        values.put(SleepDataTable.BREATHE_CURVE, _sleepData.breathe_curve);
        values.put(SleepDataTable.HEART_RATE_CURVE, _sleepData.heart_rate_curve);
        // UPLOAD_FLAG is taken as given by the caller. getUploadDataList selects rows whose stored
        // value is 0, so the caller decides whether the new row is queued for upload.
        values.put(SleepDataTable.UPLOAD_FLAG, _sleepData.upload_flag);
        
        values.put(SleepDataTable.SLEEP_MAX_BREATHE, _sleepData.sleep_max_breathe);
        values.put(SleepDataTable.SLEEP_MIN_BREATHE, _sleepData.sleep_min_breathe);
        values.put(SleepDataTable.SLEEP_MAX_HEART, _sleepData.sleep_max_heart);
        values.put(SleepDataTable.SLEEP_MIN_HEART, _sleepData.sleep_min_heart);
        
        values.put(SleepDataTable.TEMPERATURE_CURVE, _sleepData.temperature_curve);
        values.put(SleepDataTable.HUMIDITY_CURVE, _sleepData.humidity_curve);
        
        values.put(SleepDataTable.BREATHE_VALID_COUNT, _sleepData.breathe_valid_count);
        values.put(SleepDataTable.HEART_VALID_COUNT, _sleepData.heart_valid_count);
       
        values.put(SleepDataTable.MAX_BODYMOVE_ENERGY, _sleepData.max_bodymove_energy);
        values.put(SleepDataTable.MOVEMENT_CURVE, _sleepData.movement_curve);
        
        // SYNCHRONIZATION_USER_ID is never put here, so an inserted row gets no value there unless
        // the table supplies one. A row left null or empty is what getNOSyncSleepDataList treats
        // as unclaimed.
        values.put(SleepDataTable.SLEEP_DEVICE_TYPE, _sleepData.sleepDeviceType);
        values.put(SleepDataTable.SLEEP_EFFICIENCY, _sleepData.sleepEfficiency);
        values.put(SleepDataTable.FALL_SLEEP_SPEED, _sleepData.fallSleepSpeed);
        values.put(SleepDataTable.SLEEP_DEGREE, _sleepData.sleepDegree);
        values.put(SleepDataTable.SLEEP_DURATION, _sleepData.sleepDuration);
        values.put(SleepDataTable.LIGHT_SLEEP_RATIO, _sleepData.lightSleepRatio);
        values.put(SleepDataTable.AWAKE_SLEEP_RATIO, _sleepData.awakeSleepRatio);
        values.put(SleepDataTable.MODERATE_SLEEP_RATIO, _sleepData.moderateSleepRatio);
        values.put(SleepDataTable.DEEP_SLEEP_RATIO, _sleepData.deepSleepRatio);
        
        // Insert only when no row, deleted or not, has this end_time and user_id. When one exists
        // nothing is written, so this method never changes an existing session; updateSleepData
        // handles that case.
        if (!isSleepDataExists(_context, _sleepData.end_time, _sleepData.user_id)) {
            w.insert(uri, values);
        }

        Logger.d(TAG, "setSleepData end!");
    }

    /**
     * 修改睡眠数据信息
     * 
     * @param _context
     * @param _sleepData
     */
    public static void updateSleepData(Context _context, SleepData _sleepData) {
        // Rewrites an existing session found by end_time and user_id with every field of
        // _sleepData. When no such row exists it writes nothing, so it never creates a row.
        Logger.e(TAG, "updateSleepData start!");
        Uri uri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/sleep_data_table");
        ContentResolver w = _context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(SleepDataTable.USER_ID, _sleepData.user_id);
        values.put(SleepDataTable.DEEP_LEEP, _sleepData.deep_leep);
        values.put(SleepDataTable.LIGHT_SLEEP, _sleepData.light_sleep);
        values.put(SleepDataTable.MIDDLE_SLEEP, _sleepData.middle_sleep);
        values.put(SleepDataTable.WAKE, _sleepData.wake);
        values.put(SleepDataTable.BODY_MOVEMENT, _sleepData.body_movement);
        values.put(SleepDataTable.SLEEP_SCORES, _sleepData.sleep_scores);
        values.put(SleepDataTable.BREATHING, _sleepData.breathing);
        values.put(SleepDataTable.HEART_RATE, _sleepData.heart_rate);
        // As in setSleepData, TEST_TIME follows end_time, so the object's test_time field is
        // ignored here too.
        values.put(SleepDataTable.TEST_TIME, _sleepData.end_time);
        // ADD_TIME is overwritten with the current time as well as UPDATE_TIME, so after an update
        // both columns hold the time of this update.
        values.put(SleepDataTable.ADD_TIME, Util.getCurrentTime());
        String updateTimeString = Util.getCurrentTime();
        values.put(SleepDataTable.UPDATE_TIME, updateTimeString);
        // DELETE_FLAG is forced to 0. Because isSleepDataExists also matches soft-deleted rows,
        // updating a deleted session makes it visible to the readers again.
        values.put(SleepDataTable.DELETE_FLAG, 0);
        values.put(SleepDataTable.START_TIME, _sleepData.start_time);
        values.put(SleepDataTable.END_TIME, _sleepData.end_time);
        values.put(SleepDataTable.CURVE, _sleepData.curve);
        values.put(SleepDataTable.TEMPERATURE, _sleepData.temperature);
        values.put(SleepDataTable.HUMIDITY, _sleepData.humidity);
        values.put(SleepDataTable.SLEEP_TIME, _sleepData.sleep_time);
        values.put(SleepDataTable.SLEEP_STRUCTURE, _sleepData.sleep_structure);
        values.put(SleepDataTable.DEVICE_VERSON, _sleepData.device_verson);
        values.put(SleepDataTable.DEVICE_ID, _sleepData.device_id);
        values.put(SleepDataTable.BREATHE_CURVE, _sleepData.breathe_curve);
        values.put(SleepDataTable.HEART_RATE_CURVE, _sleepData.heart_rate_curve);
        values.put(SleepDataTable.UPLOAD_FLAG, _sleepData.upload_flag);
        
        values.put(SleepDataTable.SLEEP_MAX_BREATHE, _sleepData.sleep_max_breathe);
        values.put(SleepDataTable.SLEEP_MIN_BREATHE, _sleepData.sleep_min_breathe);
        values.put(SleepDataTable.SLEEP_MAX_HEART, _sleepData.sleep_max_heart);
        values.put(SleepDataTable.SLEEP_MIN_HEART, _sleepData.sleep_min_heart);
        
        values.put(SleepDataTable.TEMPERATURE_CURVE, _sleepData.temperature_curve);
        values.put(SleepDataTable.HUMIDITY_CURVE, _sleepData.humidity_curve);
        
        values.put(SleepDataTable.BREATHE_VALID_COUNT, _sleepData.breathe_valid_count);
        values.put(SleepDataTable.HEART_VALID_COUNT, _sleepData.heart_valid_count);
        
        values.put(SleepDataTable.MAX_BODYMOVE_ENERGY, _sleepData.max_bodymove_energy);
        values.put(SleepDataTable.MOVEMENT_CURVE, _sleepData.movement_curve);
        
        values.put(SleepDataTable.SLEEP_DEVICE_TYPE, _sleepData.sleepDeviceType);
        values.put(SleepDataTable.SLEEP_EFFICIENCY, _sleepData.sleepEfficiency);
        values.put(SleepDataTable.FALL_SLEEP_SPEED, _sleepData.fallSleepSpeed);
        values.put(SleepDataTable.SLEEP_DEGREE, _sleepData.sleepDegree);
        values.put(SleepDataTable.SLEEP_DURATION, _sleepData.sleepDuration);
        values.put(SleepDataTable.LIGHT_SLEEP_RATIO, _sleepData.lightSleepRatio);
        values.put(SleepDataTable.AWAKE_SLEEP_RATIO, _sleepData.awakeSleepRatio);
        values.put(SleepDataTable.MODERATE_SLEEP_RATIO, _sleepData.moderateSleepRatio);
        values.put(SleepDataTable.DEEP_SLEEP_RATIO, _sleepData.deepSleepRatio);
        
        if (!isSleepDataExists(_context, _sleepData.end_time, _sleepData.user_id)) {
        } else {
            // Unlike updateNOSyncSleepDataList, this update matches on both END_TIME and USER_ID,
            // so only this user's row with that end time changes.
            final String where = SleepDataTable.END_TIME + "=?"+" and "+SleepDataTable.USER_ID+"=?";
            w.update(uri, values, where, new String[] { _sleepData.end_time,_sleepData.user_id });
        }

        Logger.d(TAG, "updateSleepData end!");
    }
    
    /**
     * 获取某一个数据
     * @param _context
     * @param sleepDataID
     * @return
     */
    public static SleepData getSleepDataByID(Context _context, String sleepDataID)
    {
        // Returns the row with the given _ID if its DELETE_FLAG is not 1. When nothing matches,
        // the result is a freshly constructed SleepData with none of the assignments below
        // applied, never null, so callers must inspect its fields, for example _id, to detect a
        // miss.
        Logger.d(TAG, "getSleepData start!");
        Uri uri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/sleep_data_table");
        String[] arrProjection =
                { SleepDataTable._ID, SleepDataTable.USER_ID, SleepDataTable.DEEP_LEEP,
                        SleepDataTable.LIGHT_SLEEP, SleepDataTable.MIDDLE_SLEEP, SleepDataTable.WAKE,
                        SleepDataTable.BODY_MOVEMENT, SleepDataTable.SLEEP_SCORES, SleepDataTable.BREATHING,
                        SleepDataTable.HEART_RATE, SleepDataTable.TEST_TIME, SleepDataTable.ADD_TIME,
                        SleepDataTable.UPDATE_TIME, SleepDataTable.DELETE_FLAG, SleepDataTable.START_TIME,
                        SleepDataTable.END_TIME, SleepDataTable.CURVE, SleepDataTable.TEMPERATURE,
                        SleepDataTable.HUMIDITY, SleepDataTable.SLEEP_TIME, SleepDataTable.SLEEP_STRUCTURE,
                        SleepDataTable.DEVICE_VERSON, SleepDataTable.DEVICE_ID, SleepDataTable.BREATHE_CURVE,
                        SleepDataTable.HEART_RATE_CURVE, SleepDataTable.UPLOAD_FLAG, SleepDataTable.SLEEP_MAX_BREATHE,
                        SleepDataTable.SLEEP_MIN_BREATHE, SleepDataTable.SLEEP_MAX_HEART, SleepDataTable.SLEEP_MIN_HEART,
                        SleepDataTable.TEMPERATURE_CURVE, SleepDataTable.HUMIDITY_CURVE,SleepDataTable.BREATHE_VALID_COUNT,
                        SleepDataTable.HEART_VALID_COUNT,SleepDataTable.MAX_BODYMOVE_ENERGY,SleepDataTable.MOVEMENT_CURVE,
                        SleepDataTable.SYNCHRONIZATION_USER_ID,SleepDataTable.SLEEP_DEVICE_TYPE,SleepDataTable.SLEEP_EFFICIENCY,
                        SleepDataTable.FALL_SLEEP_SPEED,SleepDataTable.SLEEP_DEGREE,SleepDataTable.SLEEP_DURATION,
                        SleepDataTable.LIGHT_SLEEP_RATIO,SleepDataTable.AWAKE_SLEEP_RATIO,SleepDataTable.MODERATE_SLEEP_RATIO,
                        SleepDataTable.DEEP_SLEEP_RATIO};
        ContentResolver w = _context.getContentResolver();
        // Only the first row of the result is read, so this sort decides which row is returned if
        // more than one row matches the given _ID.
        String sortOrder = SleepDataTable.TEST_TIME + " DESC ";
        final String where = SleepDataTable.DELETE_FLAG + "!=?" + " AND " + SleepDataTable._ID + "=?";
        // Bound in the order of the where clause: the delete-flag string first, then the id.
        final String[] value = { String.valueOf(1), sleepDataID };
        Cursor c = w.query(uri, arrProjection, where, value, sortOrder);
        int count = c.getCount();
        SleepData data = new SleepData();
        if (count > 0)
        {
            c.moveToFirst();
                // Same index mapping, 0 to 45, as the list readers. It must change together with
                // the projection above.
                data._id = c.getString(0);
                data.user_id = c.getString(1);
                data.deep_leep = c.getString(2);
                data.light_sleep = c.getString(3);
                data.middle_sleep = c.getString(4);
                data.wake = c.getString(5);
                data.body_movement = c.getString(6);
                data.sleep_scores = c.getString(7);
                data.breathing = c.getString(8);
                data.heart_rate = c.getString(9);
                data.test_time = c.getString(10);
                data.add_time = c.getString(11);
                data.update_time = c.getString(12);
                data.delete_flag = c.getString(13);
                data.start_time = c.getString(14);
                data.end_time = c.getString(15);
                data.curve = c.getString(16);
                data.temperature = c.getString(17);
                data.humidity = c.getString(18);
                data.sleep_time = c.getString(19);
                data.sleep_structure = c.getString(20);
                data.device_verson = c.getString(21);
                data.device_id = c.getString(22);
                data.breathe_curve = c.getString(23);
                data.heart_rate_curve = c.getString(24);
                data.upload_flag = c.getString(25);
                
                data.sleep_max_breathe = c.getString(26);
                data.sleep_min_breathe = c.getString(27);
                data.sleep_max_heart = c.getString(28);
                data.sleep_min_heart = c.getString(29);
                
                data.temperature_curve = c.getString(30);
                data.humidity_curve = c.getString(31);
                
                data.breathe_valid_count = c.getString(32);
                data.heart_valid_count = c.getString(33);
                
                data.max_bodymove_energy = c.getString(34);
                data.movement_curve = c.getString(35);
                
                data.synchronization_user_id = c.getString(36);
                data.sleepDeviceType = c.getString(37);
                data.sleepEfficiency = c.getString(38);
                data.fallSleepSpeed = c.getString(39);
                data.sleepDegree = c.getString(40);
                data.sleepDuration = c.getString(41);
                data.lightSleepRatio = c.getString(42);
                data.awakeSleepRatio = c.getString(43);
                data.moderateSleepRatio = c.getString(44);
                data.deepSleepRatio = c.getString(45);
        }
        c.close();
        Logger.d(TAG, "getSleepData end!");
        return data;
    }
    
    /**
     * 获取数据的最早最晚时间
     * 
     * @param context
     * @param user_id
     * @param maxOrMin "MAX"取最晚时间，"MIN"取最早时间
     * @return
     */
    public static Date getSleepDataMaxAndMinTime(Context context, String user_id, String maxOrMin)
    {
        // Finds the earliest or latest START_TIME among one user's non-deleted sessions and parses
        // it into a Date.
        Logger.d(TAG, "getSleepDataMaxAndMinTime start!");
        Date resDate = null;
        String timeStr = "";
        String tmpWhere = "";
        // "MAX" sorts descending and "MIN" ascending, so the first row holds the latest or
        // earliest start time. equals is case-sensitive, so only these exact upper-case strings
        // choose a direction.
        if ("MAX".equals(maxOrMin))
        {
            tmpWhere = " DESC ";
        }else if("MIN".equals(maxOrMin)){
            tmpWhere = " ASC ";
        }
        Uri uri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/sleep_data_table");
        String projection[] = new String[] { SleepDataTable.START_TIME };
        ContentResolver cr = context.getContentResolver();
        // The limit clause rides in the sort-order string to ask for a single row. Each direction
        // string ends in a space so that column, direction and limit stay separate words, for
        // example START_TIME, then " DESC ", then "limit 0,1".
        final String orderBy = SleepDataTable.START_TIME + tmpWhere + "limit 0,1";
        final String where = SleepDataTable.DELETE_FLAG + "!=?" + " AND " + SleepDataTable.USER_ID + "=?";
        Cursor cursor = cr.query(uri, projection, where, new String[] { "1", user_id }, orderBy);
        // The loop keeps the value of the last row visited. With one row returned that is the
        // first row, and with an empty cursor timeStr keeps its initial value and the loop body
        // never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            timeStr = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        try
        {
            // Parsing is left to TimeUtils.Str2Date. A ParseException is only printed and resDate
            // stays null, so callers must handle a null Date.
            resDate = TimeUtils.Str2Date(timeStr);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        Logger.d(TAG, "getSleepDataMaxAndMinTime end!");
        return resDate;
    }

    /**
     * 取得指定时段的睡眠数据
     * 
     * @param _context
     * @param _startDate
     * @param _endDate
     * @param user_id
     * @return
     */
    public static ArrayList<SleepData> getSleepDataInSpecifiedTime(Context _context, String _startDate, String _endDate,
            String user_id) {
        // Returns one user's non-deleted sessions whose START_TIME lies in the closed range from
        // _startDate to _endDate. They are ordered newest END_TIME first.
        Logger.d(TAG, "getSleepDataInSpecifiedTime start!");
        ArrayList<SleepData> data_list = new ArrayList<SleepData>();
        Uri uri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/sleep_data_table");
        String[] arrProjection = {SleepDataTable._ID, SleepDataTable.USER_ID, SleepDataTable.DEEP_LEEP,
                SleepDataTable.LIGHT_SLEEP, SleepDataTable.MIDDLE_SLEEP, SleepDataTable.WAKE,
                SleepDataTable.BODY_MOVEMENT, SleepDataTable.SLEEP_SCORES, SleepDataTable.BREATHING,
                SleepDataTable.HEART_RATE, SleepDataTable.TEST_TIME, SleepDataTable.ADD_TIME,
                SleepDataTable.UPDATE_TIME, SleepDataTable.DELETE_FLAG, SleepDataTable.START_TIME,
                SleepDataTable.END_TIME, SleepDataTable.CURVE, SleepDataTable.TEMPERATURE,
                SleepDataTable.HUMIDITY, SleepDataTable.SLEEP_TIME, SleepDataTable.SLEEP_STRUCTURE,
                SleepDataTable.DEVICE_VERSON, SleepDataTable.DEVICE_ID, SleepDataTable.BREATHE_CURVE,
                SleepDataTable.HEART_RATE_CURVE, SleepDataTable.UPLOAD_FLAG, SleepDataTable.SLEEP_MAX_BREATHE,
                SleepDataTable.SLEEP_MIN_BREATHE, SleepDataTable.SLEEP_MAX_HEART, SleepDataTable.SLEEP_MIN_HEART,
                SleepDataTable.TEMPERATURE_CURVE, SleepDataTable.HUMIDITY_CURVE,
                SleepDataTable.BREATHE_VALID_COUNT,SleepDataTable.HEART_VALID_COUNT,SleepDataTable.MAX_BODYMOVE_ENERGY,SleepDataTable.MOVEMENT_CURVE,SleepDataTable.SYNCHRONIZATION_USER_ID,SleepDataTable.SLEEP_DEVICE_TYPE,SleepDataTable.SLEEP_EFFICIENCY,SleepDataTable.FALL_SLEEP_SPEED,
                SleepDataTable.SLEEP_DEGREE,SleepDataTable.SLEEP_DURATION,SleepDataTable.LIGHT_SLEEP_RATIO,SleepDataTable.AWAKE_SLEEP_RATIO,
                SleepDataTable.MODERATE_SLEEP_RATIO,SleepDataTable.DEEP_SLEEP_RATIO};
        ContentResolver w = _context.getContentResolver();
        // Sorted by END_TIME. getSleepDataByTime applies the same filter but sorts by START_TIME
        // instead.
        String sortOrder = SleepDataTable.END_TIME + " DESC ";
        // Both bounds are inclusive and tested against START_TIME only. A session that starts
        // inside the range is returned even if it ends after _endDate, and one that starts before
        // _startDate is left out even if it ends inside. The bounds are compared with the stored
        // values as the database holds them, so they need the same form as START_TIME.
        final String where = SleepDataTable.DELETE_FLAG + "!=?" + " AND " + SleepDataTable.START_TIME + ">=?" + " AND "
                + SleepDataTable.START_TIME + "<=?" + " AND " + SleepDataTable.USER_ID + "=?";
        // Argument order must follow the placeholders: delete flag, lower bound, upper bound,
        // user.
        final String[] value = { String.valueOf(1), _startDate, _endDate, user_id };
        Cursor c = w.query(uri, arrProjection, where, value, sortOrder);
        int count = c.getCount();
        if (count > 0) {
            c.moveToFirst();
            // One SleepData per row, in cursor order. The list therefore keeps the END_TIME DESC
            // order of the query.
            for (int i = 0; i < c.getCount(); i++) {
                SleepData data = new SleepData();
                data._id = c.getString(0);
                data.user_id = c.getString(1);
                data.deep_leep = c.getString(2);
                data.light_sleep = c.getString(3);
                data.middle_sleep = c.getString(4);
                data.wake = c.getString(5);
                data.body_movement = c.getString(6);
                data.sleep_scores = c.getString(7);
                data.breathing = c.getString(8);
                data.heart_rate = c.getString(9);
                data.test_time = c.getString(10);
                data.add_time = c.getString(11);
                data.update_time = c.getString(12);
                data.delete_flag = c.getString(13);
                data.start_time = c.getString(14);
                data.end_time = c.getString(15);
                data.curve = c.getString(16);
                data.temperature = c.getString(17);
                data.humidity = c.getString(18);
                data.sleep_time = c.getString(19);
                data.sleep_structure = c.getString(20);
                data.device_verson = c.getString(21);
                data.device_id = c.getString(22);
                data.breathe_curve = c.getString(23);
                data.heart_rate_curve = c.getString(24);
                data.upload_flag = c.getString(25);
                
                data.sleep_max_breathe = c.getString(26);
                data.sleep_min_breathe = c.getString(27);
                data.sleep_max_heart = c.getString(28);
                data.sleep_min_heart = c.getString(29);
                
                data.temperature_curve = c.getString(30);
                data.humidity_curve = c.getString(31);
                
                data.breathe_valid_count = c.getString(32);
                data.heart_valid_count = c.getString(33);
                
                data.max_bodymove_energy = c.getString(34);
                data.movement_curve = c.getString(35);
                
                data.synchronization_user_id = c.getString(36);
                data.sleepDeviceType = c.getString(37);
                data.sleepEfficiency = c.getString(38);
                data.fallSleepSpeed = c.getString(39);
                data.sleepDegree = c.getString(40);
                data.sleepDuration = c.getString(41);
                data.lightSleepRatio = c.getString(42);
                data.awakeSleepRatio = c.getString(43);
                data.moderateSleepRatio = c.getString(44);
                data.deepSleepRatio = c.getString(45);

                
                data_list.add(data);
                c.moveToNext();
            }
            c.close();
        }

        c.close();
        Logger.d(TAG, "getSleepDataInSpecifiedTime end!");

        return data_list;
    }

    /**
     * 取得最新一条睡眠数据的结束时间
     * 
     * @param _context
     * @param user_id
     * @return 返回结束时间
     */
    public static Date getSleepDataUpdateTime(Context _context, String user_id) {
        // Returns the END_TIME of the user's most recent non-deleted session, the highest
        // END_TIME, parsed into a Date. Despite the name, it does not read UPDATE_TIME.
        Logger.d(TAG, "getSleepDataUpdateTime start!");

        String timeStr = "";
        Uri uri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/sleep_data_table");
        String projection[] = new String[] { SleepDataTable.END_TIME };
        ContentResolver cr = _context.getContentResolver();
        final String where = SleepDataTable.DELETE_FLAG + "!=?" + " AND " + SleepDataTable.USER_ID + "=?";
        // The limit 1 in the sort string asks for only the top row of the descending END_TIME
        // order.
        final String orderBy = SleepDataTable.END_TIME + " DESC limit 1";
        Cursor cursor = cr.query(uri, projection, where, new String[] { "1", user_id }, orderBy);
        cursor.moveToFirst();
        // Keeps the last row's value. With at most one row this is the newest end time, and an
        // empty cursor leaves timeStr at its initial value.
        while (!cursor.isAfterLast()) {
            timeStr = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        Date date = null;
        // Any Exception from parsing, not only ParseException, is printed and turns the result
        // into null.
        try {
            date = TimeUtils.Str2Date(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.d(TAG, "getSleepDataUpdateTime end!");

        return date;
    }

    /**
     * 取得所有未上传的数据
     * 
     * @param _context
     * @param userId
     * @return
     */
    public static ArrayList<SleepData> getUploadDataList(Context _context, String userId) {
        // Selects rows still waiting for upload: UPLOAD_FLAG equal to 0 and DELETE_FLAG not 1.
        // userId takes no part in the query, so rows of every user are returned.
        Logger.d(TAG, "getUploadDataList start!");
        ArrayList<SleepData> data_list = new ArrayList<SleepData>();
        Uri uri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/sleep_data_table");
        String[] arrProjection =
                { SleepDataTable._ID, SleepDataTable.USER_ID, SleepDataTable.DEEP_LEEP,
                        SleepDataTable.LIGHT_SLEEP, SleepDataTable.MIDDLE_SLEEP, SleepDataTable.WAKE,
                        SleepDataTable.BODY_MOVEMENT, SleepDataTable.SLEEP_SCORES, SleepDataTable.BREATHING,
                        SleepDataTable.HEART_RATE, SleepDataTable.TEST_TIME, SleepDataTable.ADD_TIME,
                        SleepDataTable.UPDATE_TIME, SleepDataTable.DELETE_FLAG, SleepDataTable.START_TIME,
                        SleepDataTable.END_TIME, SleepDataTable.CURVE, SleepDataTable.TEMPERATURE,
                        SleepDataTable.HUMIDITY, SleepDataTable.SLEEP_TIME, SleepDataTable.SLEEP_STRUCTURE,
                        SleepDataTable.DEVICE_VERSON, SleepDataTable.DEVICE_ID, SleepDataTable.BREATHE_CURVE,
                        SleepDataTable.HEART_RATE_CURVE, SleepDataTable.UPLOAD_FLAG, SleepDataTable.SLEEP_MAX_BREATHE,
                        SleepDataTable.SLEEP_MIN_BREATHE, SleepDataTable.SLEEP_MAX_HEART, SleepDataTable.SLEEP_MIN_HEART,
                        SleepDataTable.TEMPERATURE_CURVE, SleepDataTable.HUMIDITY_CURVE,
                        SleepDataTable.BREATHE_VALID_COUNT,SleepDataTable.HEART_VALID_COUNT,SleepDataTable.MAX_BODYMOVE_ENERGY,SleepDataTable.MOVEMENT_CURVE,SleepDataTable.SYNCHRONIZATION_USER_ID,SleepDataTable.SLEEP_DEVICE_TYPE,SleepDataTable.SLEEP_EFFICIENCY,SleepDataTable.FALL_SLEEP_SPEED,
                        SleepDataTable.SLEEP_DEGREE,SleepDataTable.SLEEP_DURATION,SleepDataTable.LIGHT_SLEEP_RATIO,SleepDataTable.AWAKE_SLEEP_RATIO,
                        SleepDataTable.MODERATE_SLEEP_RATIO,SleepDataTable.DEEP_SLEEP_RATIO};
        ContentResolver w = _context.getContentResolver();
        // Oldest START_TIME first, so sessions come back in the order they began.
        String sortOrder = SleepDataTable.START_TIME + " ASC ";
        final String where = SleepDataTable.DELETE_FLAG + "!=?" + " AND " + SleepDataTable.UPLOAD_FLAG + "=?";
        // Bound as the strings for 1 and 0. Rows whose UPLOAD_FLAG holds any other value, or SQL
        // NULL, fail the = test and are not returned.
        final String[] value = { String.valueOf(1), String.valueOf(0) };
        Cursor c = w.query(uri, arrProjection, where, value, sortOrder);
        int count = c.getCount();
        if (count > 0) {
            c.moveToFirst();
            // Each pass maps one row with the shared 0 to 45 index layout. upload_flag at index 25
            // is therefore 0 in the text form of every returned item.
            for (int i = 0; i < c.getCount(); i++) {
                SleepData data = new SleepData();
                data._id = c.getString(0);
                data.user_id = c.getString(1);
                data.deep_leep = c.getString(2);
                data.light_sleep = c.getString(3);
                data.middle_sleep = c.getString(4);
                data.wake = c.getString(5);
                data.body_movement = c.getString(6);
                data.sleep_scores = c.getString(7);
                data.breathing = c.getString(8);
                data.heart_rate = c.getString(9);
                data.test_time = c.getString(10);
                data.add_time = c.getString(11);
                data.update_time = c.getString(12);
                data.delete_flag = c.getString(13);
                data.start_time = c.getString(14);
                data.end_time = c.getString(15);
                data.curve = c.getString(16);
                data.temperature = c.getString(17);
                data.humidity = c.getString(18);
                data.sleep_time = c.getString(19);
                data.sleep_structure = c.getString(20);
                data.device_verson = c.getString(21);
                data.device_id = c.getString(22);
                data.breathe_curve = c.getString(23);
                data.heart_rate_curve = c.getString(24);
                data.upload_flag = c.getString(25);
                
                data.sleep_max_breathe = c.getString(26);
                data.sleep_min_breathe = c.getString(27);
                data.sleep_max_heart = c.getString(28);
                data.sleep_min_heart = c.getString(29);
                
                data.temperature_curve = c.getString(30);
                data.humidity_curve = c.getString(31);
                data.breathe_valid_count = c.getString(32);
                data.heart_valid_count = c.getString(33);
                data.max_bodymove_energy = c.getString(34);
                data.movement_curve = c.getString(35);
                data.synchronization_user_id = c.getString(36);
                data.sleepDeviceType = c.getString(37);
                data.sleepEfficiency = c.getString(38);
                data.fallSleepSpeed = c.getString(39);
                data.sleepDegree = c.getString(40);
                data.sleepDuration = c.getString(41);
                data.lightSleepRatio = c.getString(42);
                data.awakeSleepRatio = c.getString(43);
                data.moderateSleepRatio = c.getString(44);
                data.deepSleepRatio = c.getString(45);

                
                data_list.add(data);
                c.moveToNext();
            }
            c.close();
        }

        c.close();
        Logger.d(TAG, "getUploadDataList end! count:" + data_list.size());
        return data_list;
    }
    
    
    /**
     * 通过时间查询SleepData中的数据
     * 
     * @param _context
     * @param startDate
     * @param endDate
     * @param user_id
     * @return
     */
    public static ArrayList<SleepData> getSleepDataByTime(Context _context, String startDate, String endDate, String user_id)
    {
        // Applies the same filter as getSleepDataInSpecifiedTime, an inclusive START_TIME range
        // for one user excluding soft-deleted rows, but orders by START_TIME. Its log lines reuse
        // the other method's name.
        Logger.d(TAG, "getSleepDataInSpecifiedTime start!");
        ArrayList<SleepData> data_list = new ArrayList<SleepData>();
        Uri uri = Uri.parse("content://com.cyvofen.isleep.provider.ISleepContentProvider/sleep_data_table");
        
        String[] arrProjection =
               { SleepDataTable._ID, SleepDataTable.USER_ID, SleepDataTable.DEEP_LEEP,
                       SleepDataTable.LIGHT_SLEEP, SleepDataTable.MIDDLE_SLEEP, SleepDataTable.WAKE,
                       SleepDataTable.BODY_MOVEMENT, SleepDataTable.SLEEP_SCORES, SleepDataTable.BREATHING,
                       SleepDataTable.HEART_RATE, SleepDataTable.TEST_TIME, SleepDataTable.ADD_TIME,
                       SleepDataTable.UPDATE_TIME, SleepDataTable.DELETE_FLAG, SleepDataTable.START_TIME,
                       SleepDataTable.END_TIME, SleepDataTable.CURVE, SleepDataTable.TEMPERATURE,
                       SleepDataTable.HUMIDITY, SleepDataTable.SLEEP_TIME, SleepDataTable.SLEEP_STRUCTURE,
                       SleepDataTable.DEVICE_VERSON, SleepDataTable.DEVICE_ID, SleepDataTable.BREATHE_CURVE,
                       SleepDataTable.HEART_RATE_CURVE, SleepDataTable.UPLOAD_FLAG, SleepDataTable.SLEEP_MAX_BREATHE,
                       SleepDataTable.SLEEP_MIN_BREATHE, SleepDataTable.SLEEP_MAX_HEART, SleepDataTable.SLEEP_MIN_HEART,
                       SleepDataTable.TEMPERATURE_CURVE, SleepDataTable.HUMIDITY_CURVE,
                       SleepDataTable.BREATHE_VALID_COUNT,SleepDataTable.HEART_VALID_COUNT,SleepDataTable.MAX_BODYMOVE_ENERGY,SleepDataTable.MOVEMENT_CURVE,SleepDataTable.SYNCHRONIZATION_USER_ID,SleepDataTable.SLEEP_DEVICE_TYPE,SleepDataTable.SLEEP_EFFICIENCY,SleepDataTable.FALL_SLEEP_SPEED,
                       SleepDataTable.SLEEP_DEGREE,SleepDataTable.SLEEP_DURATION,SleepDataTable.LIGHT_SLEEP_RATIO,SleepDataTable.AWAKE_SLEEP_RATIO,
                       SleepDataTable.MODERATE_SLEEP_RATIO,SleepDataTable.DEEP_SLEEP_RATIO};
        
        ContentResolver w = _context.getContentResolver();
        // Sorting on the same column the range tests means the list runs from the latest start
        // inside the range down to the earliest.
        String sortOrder = SleepDataTable.START_TIME + " DESC ";
        final String where = SleepDataTable.DELETE_FLAG + "!=?" + " AND " + SleepDataTable.START_TIME + ">=?" + " AND "
                + SleepDataTable.START_TIME + "<=?" + " AND " + SleepDataTable.USER_ID + "=?";
        final String[] value = { String.valueOf(1), startDate, endDate, user_id }; //String.valueOf(1)==delete_flag!=? 也就是delete_flag!=1
        Cursor c = w.query(uri, arrProjection, where, value, sortOrder);
        int count = c.getCount();
        if (count > 0)
        {
            c.moveToFirst();
            // Runs getCount() times with the same index mapping as the other readers. It must stay
            // aligned with the projection above.
            for (int i = 0; i < c.getCount(); i++) {
                SleepData data = new SleepData();
                data._id = c.getString(0);
                data.user_id = c.getString(1);
                data.deep_leep = c.getString(2);
                data.light_sleep = c.getString(3);
                data.middle_sleep = c.getString(4);
                data.wake = c.getString(5);
                data.body_movement = c.getString(6);
                data.sleep_scores = c.getString(7);
                data.breathing = c.getString(8);
                data.heart_rate = c.getString(9);
                data.test_time = c.getString(10);
                data.add_time = c.getString(11);
                data.update_time = c.getString(12);
                data.delete_flag = c.getString(13);
                data.start_time = c.getString(14);
                data.end_time = c.getString(15);
                data.curve = c.getString(16);
                data.temperature = c.getString(17);
                data.humidity = c.getString(18);
                data.sleep_time = c.getString(19);
                data.sleep_structure = c.getString(20);
                data.device_verson = c.getString(21);
                data.device_id = c.getString(22);
                data.breathe_curve = c.getString(23);
                data.heart_rate_curve = c.getString(24);
                data.upload_flag = c.getString(25);
                
                data.sleep_max_breathe = c.getString(26);
                data.sleep_min_breathe = c.getString(27);
                data.sleep_max_heart = c.getString(28);
                data.sleep_min_heart = c.getString(29);
                
                data.temperature_curve = c.getString(30);
                data.humidity_curve = c.getString(31);
                
                data.breathe_valid_count = c.getString(32);
                data.heart_valid_count = c.getString(33);
                
                data.max_bodymove_energy = c.getString(34);
                data.movement_curve = c.getString(35);
                
                data.synchronization_user_id = c.getString(36);
                data.sleepDeviceType = c.getString(37);
                data.sleepEfficiency = c.getString(38);
                data.fallSleepSpeed = c.getString(39);
                data.sleepDegree = c.getString(40);
                data.sleepDuration = c.getString(41);
                data.lightSleepRatio = c.getString(42);
                data.awakeSleepRatio = c.getString(43);
                data.moderateSleepRatio = c.getString(44);
                data.deepSleepRatio = c.getString(45);
                
                data_list.add(data);
                
                c.moveToNext();
            }
            c.close();
        }
        c.close();
        Logger.d(TAG, "getSleepDataInSpecifiedTime end!");
        
        return data_list;
    }

}
