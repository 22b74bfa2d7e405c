package com.cyvofen.isleep.provider.data;

/**
 * binding_type holds the BINDING_TYPE codes as text: "0" for unbound and "1" for bound.
 */
public class DeviceData {
    //用户唯一识别码
    public String user_unique_id;
    //测试设备识别码
    public String device_id;
    //绑定类型 0：未绑定  1：已绑定  
    public String binding_type;
    //添加时间
    public String add_time;
    //更新时间  
    public String update_time;
}
