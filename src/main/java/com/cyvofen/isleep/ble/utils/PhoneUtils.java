/*
 * Static helpers used across the app: date formatting, contact-name lookup, boolean flags in the
 * "agent" preferences file, one app-wide alert dialog, and two bounded in-memory event lists.
 * setEvent and setBleEvent append to the lists and drop the oldest entry once 200 are held.
 * Readers find events by id, index or type. Every access to a list holds that list's own lock, so
 * the two lists never block each other. sendHandShakeEvent builds the handshake Event from
 * MessageUtils constants.
 */
package com.cyvofen.isleep.ble.utils;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.ble.event.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * 通用工具类
 * 
 */
public class PhoneUtils {
    public static final String TAG = "PHONEUTILS";
    public static final String messageShare = "agent";
    public static final String smsReceiver = "sms_receiver";
    public static final String callReceiver = "call_receiver";
    /**
     * The one dialog shared by showDialog, isDialogShowing and closeDialog.
     */
    private static AlertDialog mDialog;
    /**
     * When a list already holds 200 entries, index 0 is removed before the add, so the size never
     * goes past 200.
     */
    private static final int EVENT_LIST_MAX_SIZE = 200;
    private static ArrayList<Event> mEventList = new ArrayList<Event>();
    /**
     * Searched by type in isExitByOrderType. mEventList is searched by id instead.
     */
    private static ArrayList<Event> mBleEventList = new ArrayList<Event>();

    /**
     * A new formatter is returned on each call because SimpleDateFormat keeps mutable state and
     * cannot be shared across threads.
     */
    public static SimpleDateFormat getDateFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat;
    }

    /**
     * Fourteen digits from year to second with no separators. These are the same fields as
     * getDateFormat, packed together.
     */
    public static SimpleDateFormat getBLEDateFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat;
    }

    public static String getCurrentDate() {
        SimpleDateFormat format = getDateFormat();
        Date curdate = new Date(System.currentTimeMillis());
        String currentDate = format.format(curdate);
        return currentDate;
    }

    /**
     * Returns the display name of the first PhoneLookup match for the encoded number, and closes
     * the cursor. If the query returns a null cursor or no rows, the result is "".
     */
    public static String getContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
        String contactName = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return contactName;
    }

    /**
     * Writes to the same "agent" file as saveCallReceiver, under a different key. Mode 0 is
     * MODE_PRIVATE, and commit writes synchronously before returning.
     */
    public static void saveSMSReceiver(Context context, boolean flag) {
        SharedPreferences smsShared = context.getSharedPreferences(messageShare, 0);
        SharedPreferences.Editor editor = smsShared.edit();
        editor.putBoolean(smsReceiver, flag);
        editor.commit();
    }

    public static void saveCallReceiver(Context context, boolean flag) {
        SharedPreferences callShared = context.getSharedPreferences(messageShare, 0);
        SharedPreferences.Editor editor = callShared.edit();
        editor.putBoolean(callReceiver, flag);
        editor.commit();
    }

    public static void showDialog(Context context, String strTitle, String strMessage,
            DialogInterface.OnClickListener okAction, DialogInterface.OnClickListener cancelAction,
            DialogInterface.OnDismissListener dismissAction) {
        // A call while the dialog is showing is ignored, and its title, message and listeners are
        // dropped. A button is added only when its listener is non-null, so passing null for both
        // gives a dialog with no buttons. Such a dialog cannot be closed by touching outside it.
        if (mDialog == null || (!mDialog.isShowing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(strMessage);
            builder.setTitle(strTitle);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            if (okAction != null) {
                builder.setPositiveButton(R.string.alert_dialog_ok, okAction);
            }
            if (cancelAction != null) {
                builder.setNegativeButton(R.string.alert_dialog_cancel, cancelAction);
            }
            mDialog = builder.create();
            mDialog.setCanceledOnTouchOutside(false);
            if (dismissAction != null) {
                mDialog.setOnDismissListener(dismissAction);
            }
            mDialog.show();
        }
    }

    public static boolean isDialogShowing() {
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * cancel also fires any dismiss listener. The reference is cleared only when the dialog was
     * showing; a dialog closed another way keeps its reference, but showDialog replaces it because
     * isShowing is false.
     */
    public static void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    public static String getDevicesInfo(Context context) {

        StringBuffer sb = new StringBuffer();

        return sb.toString();
    }

    /**
     * An event with a negative id is dropped without notice. A null event throws
     * NullPointerException at getId.
     */
    public static void setEvent(Event event) {
        synchronized (mEventList) {
            if (event.getId() >= 0) {
                if (mEventList.size() >= EVENT_LIST_MAX_SIZE) {
                    mEventList.remove(0);
                }
                mEventList.add(event);
            }
        }
    }

    public static void setBleEvent(Event event) {
        synchronized (mBleEventList) {
            if (event.getId() >= 0) {
                if (mBleEventList.size() >= EVENT_LIST_MAX_SIZE) {
                    mBleEventList.remove(0);
                }
                mBleEventList.add(event);
            }
        }
    }

    /**
     * Returns the first event with a matching id after a linear scan, or null if none matches.
     */
    public static Event getEventbyId(int id) {
        synchronized (mEventList) {
            for (int i = 0; i < mEventList.size(); i++) {
                Event event = mEventList.get(i);
                if (event.getId() == id) {
                    return event;
                }
            }
            return null;
        }
    }

    /**
     * Uses List.remove(Object), which removes only the first element equal to e.
     */
    public static void removeEvent(Event e) {
        synchronized (mEventList) {
            mEventList.remove(e);
        }
    }

    public static void removeBleEvent(Event e) {
        synchronized (mBleEventList) {
            mBleEventList.remove(e);
        }
    }

    /**
     * Index 0 is the oldest surviving event. An index out of range returns null rather than
     * throwing.
     */
    public static Event getBleEventbyIndex(int i) {
        synchronized (mBleEventList) {
            if (i >= 0 && i < mBleEventList.size()) {
                return mBleEventList.get(i);
            }
            return null;
        }
    }

    public static Event getEventbyIndex(int i) {
        synchronized (mEventList) {
            if (i >= 0 && i < mEventList.size()) {
                return mEventList.get(i);
            }
            return null;
        }
    }

    public static void removeAllEvent() {
        synchronized (mEventList) {
            mEventList.clear();
        }
    }

    public static void removeAllBleEvent() {
        synchronized (mBleEventList) {
            mBleEventList.clear();
        }
    }

    /**
     * Returns true as soon as any queued BLE event has exactly this type.
     */
    public static boolean isExitByOrderType(String orderType) {
        boolean haveOrder = false;
        synchronized (mBleEventList) {
            for (Event event : mBleEventList) {
                if (event.getType().equals(orderType)) {
                    haveOrder = true;
                    break;
                }
            }
        }
        return haveOrder;

    }

    /**
     * Returns true if any BLE event's type equals either argument.
     */
    public static boolean isExitByOrderType(String orderType1, String orderType2) {
        boolean haveOrder = false;
        synchronized (mBleEventList) {
            for (Event event : mBleEventList) {
                if (event.getType().equals(orderType1) || event.getType().equals(orderType2)) {
                    haveOrder = true;
                    break;
                }
            }
        }
        return haveOrder;

    }

    /**
     * Builds the handshake event but does not queue it. The caller must pass it on, for example to
     * setBleEvent.
     */
    public static Event sendHandShakeEvent(Context context) {
        return new Event(MessageUtils.TYPE_HAND_MINUTE_SHAKE, NumberUtils.bytes2HexString(MessageUtils.ORDER_SLEEP_BLE_HAND),
                getCurrentDate(), "", 29);

    }

    /**
     * Left-pads with zeros to eight characters, then uppercases, so "1a2b" becomes "00001A2B".
     * Strings of eight characters or more are only uppercased.
     */
    private static String zeroFourHexString(String hexString) {
        int length = hexString.length();
        if (length < 8) {
            for (int i = 0; i < 8 - length; i++) {
                hexString = "0" + hexString;
            }
        }
        return hexString.toUpperCase();
    }

}
