package com.cyvofen.isleep.provider.data;

/**
 * binding_device_type is the only int field. It stays 0 when not read from a row, and 0 matches no
 * DEVICE_TYPE code. user_status may hold any of the four USER_STATUS codes as text.
 */
public class UserData {
    // 用户唯一识别码
    public String user_unique_id;
    // 用户账号
    public String userName;
    // 用户第三方邮箱信息
    public String user_mail;
    // 用户第三方电话
    public String user_phone;
    // 测试设备唯一识别码
    public String binding_device_id;
    // 设备类型  1：蓝牙  2:经典蓝牙
    public int binding_device_type;
    // 用户密码
    public String user_password;
    // 用户身高
    public String user_height;
    // 用户体重
    public String user_weight;
    // 用户年龄
    public String user_age;
    // 用户性别 0：男 1：女
    public String user_gender;
    // 用户地区
    public String user_area;
    // 用户状态 0：未登陆 1：已登录
    public String user_status;
    // 添加时间
    public String add_time;
    // 更新时间
    public String update_time;
    // 用户昵称
    public String nick_name;
}
