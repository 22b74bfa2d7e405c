/*
 * Groups the int codes used across the provider's data classes: area, gender, delete and upload
 * flags, user status, binding type, module operation mark, message type, message read status and
 * device type. Most data classes keep these values in String fields, so they are compared as text.
 * For example, UserTableAccess turns USER_STATUS_LOADED into "1" with String.valueOf to use as a
 * query argument. Each group starts at 0 except the device types, which are 1 and 2.
 */
package com.cyvofen.isleep.provider.data;

/**
 * Holds only static final fields; the codes within each group must stay distinct, because stored
 * rows keep the raw number.
 */
public class CommonConstant {
    /**
     * 地区信息常量
     */
    // 亚洲
    public static final int AREA_ASIA = 0;
    // 北美洲
    public static final int AREA_NORTH_AMERICA = 1;
    // 南美洲
    public static final int AREA_South_America = 2;
    // 欧洲
    public static final int AREA_EUROPE = 3;
    // 非洲
    public static final int AREA_AFRIKA = 4;
    // 大洋洲
    public static final int AREA_OCEANIA = 5;

    /**
     * 性别信息常量
     */
    // 男
    public static final int GENDER_MAN = 0;
    // 女
    public static final int GENDER_WOMAN = 1;

    /**
     * 睡眠数据删除标志常量
     */
    // 未删除
    public static final int DELETE_FLAG_NO_DELETED = 0;
    // 已删除
    public static final int DELETE_FLAG_DELETED = 1;

    /**
     * 睡眠数据上传标志常量
     */
    // 未上传
    public static final int UPLOAD_FLAG_NO_UPLOAD = 0;
    // 已上传
    public static final int UPLOAD_FLAG_UPLOAD = 1;

    /**
     * 用户状态标志常量
     */
    // 未登录
    public static final int USER_STATUS_NO_LOADED = 0;
    // 已登录
    public static final int USER_STATUS_LOADED = 1;
    // 未注册
    public static final int USER_STATUS_NOT_REGISTERED = 2;
    // 非本人
    public static final int USER_STATUS_NOT_SELF = 3;

    /**
     * 设备绑定类型常量
     */
    // 未绑定
    public static final int BINDING_TYPE_NOT_BIND = 0;
    // 已绑定
    public static final int BINDING_TYPE_IS_BIND = 1;

    /**
     * 模块操作类型常量
     */
    // 进入
    public static final int OPERATING_MARK_GOIN = 0;
    // 退出
    public static final int OPERATING_MARK_QUIT = 1;

    /**
     * 消息类型常量
     */
    // 系统消息
    public static final int MESSAGE_TYPE_SYSTEM = 0;
    // 推广宣传
    public static final int MESSAGE_TYPE_RECOMMEND = 1;
    // 其它
    public static final int MESSAGE_TYPE_OTHER = 2;

    /**
     * 消息状态常量
     */
    // 未阅读
    public static final int PROCESSING_STATUS_NOT_READ = 0;
    // 已阅读
    public static final int PROCESSING_STATUS_IS_READ = 1;

    /**
     * 设备类型标志常量
     */
    // ble
    public static final int DEVICE_TYPE_BLE = 1;
    // 经典蓝牙
    public static final int DEVICE_TYPE_CLASSIC = 2;
}
