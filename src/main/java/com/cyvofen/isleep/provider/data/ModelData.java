package com.cyvofen.isleep.provider.data;

/**
 * Holder for one model record. Readings, times and curves are all strings, so callers must parse
 * them. The user_ fields carry profile values next to the sleep values.
 */
public class ModelData {
    // 唯一标识
    public String data_id;
    // 心率
    public String heart_rate;
    // 呼吸
    public String breathing;
    // 结构
    public String sleep_structure;
    // 睡眠评分
    public String sleep_scores;
    // 深睡
    public String deep_leep;
    // 中度睡眠
    public String middle_sleep;
    // 浅睡
    public String light_sleep;
    // 睡醒
    public String wake;
    // 体动
    public String body_movement;
    // 温度
    public String temperature;
    // 湿度
    public String humidity;
    // 入睡时间
    public String start_time;
    // 醒来时间
    public String end_time;
    // 创建时间
    public String add_time;
    // 更新时间
    public String update_time;
    // 睡眠时长
    public String sleep_time;
    // 入睡曲线
    public String curve;
    // 呼吸曲线
    public String breathe_curve;
    // 心率曲线
    public String heart_rate_curve;
    // 用户年龄
    public String user_age;
    // 用户身高
    public String user_height;
    // 用户体重
    public String user_weight;
    // 用户性别
    public String user_gender;
    // 用户地区
    public String user_area;
}
