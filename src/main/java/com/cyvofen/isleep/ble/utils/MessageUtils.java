/*
 * Holds the event type string and the byte frames that the app sends to the band. The five-byte
 * orders share the bytes 0x6E, 0x01, 0x01 and a final 0x8F, and differ only in their third byte.
 * The binding frames start with 0x5A and end with 0xA5. PhoneUtils.sendHandShakeEvent pairs
 * TYPE_HAND_MINUTE_SHAKE with ORDER_SLEEP_BLE_HAND.
 */
package com.cyvofen.isleep.ble.utils;

/**
 * 蓝牙通讯消息工具类
 * 
 */
public class MessageUtils {
    /**
     * Used as an Event type; PhoneUtils.isExitByOrderType matches it with equals.
     */
    public final static String TYPE_HAND_MINUTE_SHAKE = "BLE.HAND.SHAKE";

    public final static byte[] ORDER_PERSONAL_INFO = new byte[] { 0x6E, 0x01,
            0x14, 0x01, (byte) 0x8F };

    /** 获取运动走动总数据 */
    public final static byte[] ORDER_SPORT_TOTAL = new byte[] { 0x6E, 0x01,
            0x1B, 0x01, (byte) 0x8F };

    public final static byte[] ORDER_SPORT_MINUTE = new byte[] { 0x6E, 0x01,
            0x06, 0x01, (byte) 0x8F };

    public final static byte[] ORDER_BATTERY_INFO = new byte[] { 0x6E, 0x01,
            0x0F, 0x01, (byte) 0x8F };

    /** 获取睡眠记录 */
    public final static byte[] ORDER_SLEEP_INFO = new byte[] { 0x6E, 0x01,
            0x31, 0x01, (byte) 0x8F };

    public final static byte[] ORDER_DEL_ALL_REMIND = new byte[] { 0x6E, 0x01,
            0x21, 0x01, (byte) 0x8F };

    public final static byte[] ORDER_GET_DEVICE_ID = new byte[] { 0x6E, 0x01,
            0x04, 0x01, (byte) 0x8F };

    /** BLE智能模式下，开始手环和手机互相连接 */
    public final static byte[] ORDER_SLEEP_BLE_HAND = new byte[] { 0x5A, (byte) 0xA5 };

    /*拉线方式绑定步数器*/
    public final static byte[] ORDER_SLEEP_BLE_SUCCESS = new byte[] { 0x5A, 0x01, (byte) 0xA5 };//按拉线方式绑定手环
    /**
     * Differs from ORDER_SLEEP_BLE_SUCCESS only in its middle byte, 0x00 against 0x01.
     */
    public final static byte[] ORDER_SLEEP_BLE_FAILED = new byte[] { 0x5A, 0x00, (byte) 0xA5 };//按拉线方式绑定手环
}
