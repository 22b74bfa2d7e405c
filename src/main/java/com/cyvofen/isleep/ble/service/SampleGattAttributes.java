/*
 * Holds the GATT service, characteristic and descriptor UUID strings as static fields, and maps
 * UUID strings to display names through lookup.
 */
package com.cyvofen.isleep.ble.service;

import java.util.HashMap;

/**
 * 该物件包含了GATT Services 和Characteristics的UUID
 */
public class SampleGattAttributes {

            /**
             * Keys are compared exactly, so lookup is case-sensitive.
             */
            private static HashMap<String, String> attributes = new HashMap<String, String>();   //以键值对方式保存属性

            public static String GATT_PEDOMETER_SERVICE = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E";
            public static String GATT_PEDOMETER_CHARACTERISTIC1 = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";
            public static String GATT_PEDOMETER_CHARACTERISTIC2 = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
            /**
             * Bluetooth standard Client Characteristic Configuration descriptor, written to enable
             * notifications.
             */
            public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";


            static {
            // 服务
            attributes.put(GATT_PEDOMETER_SERVICE, "GATT Service");

        }
        /**
         * 获取uuid对应的名称
         * @param uuid 要查找的UUID
         * @param defaultName 未找到时返回的名称
         * @return uuid对应的名称或defaultName
         */
        public static String lookup(String uuid, String defaultName) {
            String name = attributes.get(uuid);
            // Unregistered UUIDs, such as either characteristic, return defaultName.
            return name == null ? defaultName : name;
            }

}
