/*
 * A plain holder for one sleep session. It holds peak and average heart and breathing rates,
 * environment readings, stage durations, curve data, scores, device and user ids, and flags. Every
 * field is a String, including counts, ratios and flags, so callers parse values before doing
 * arithmetic. upload_flag and delete_flag hold the UPLOAD_FLAG and DELETE_FLAG codes from
 * CommonConstant as text.
 */
package com.cyvofen.isleep.provider.data;

public class SleepData {
    // 记录唯一标识
    public String _id;
    // 最大心率
    public String sleep_max_heart;
    // 最小心率
    public String sleep_min_heart;

    public String max_bodymove_energy;

    public String test_time;
    // 最大呼吸率
    public String sleep_max_breathe;
    // 最小呼吸率
    public String sleep_min_breathe;
    // 温度
    public String temperature;
    // 湿度
    public String humidity;
    // 开始检测时间
    public String start_time;
    // 醒来时间
    public String end_time;
    // 创建时间
    public String add_time;
    // 更新时间
    public String update_time;
    public String sleep_time;
    // 睡眠结构曲线
    public String sleep_structure;
    // 深睡时间
    public String deep_leep;
    // 中度睡眠时间
    public String middle_sleep;
    // 浅睡时间
    public String light_sleep;
    // 清醒时间
    public String wake;
    // 平均呼吸率
    public String breathing;
    // 平均心率
    public String heart_rate;
    // 呼吸曲线
    public String breathe_curve;
    // 心跳曲线
    public String heart_rate_curve;
    // 体动 次数
    public String body_movement;
    // 体动曲线
    public String movement_curve;
    // 温度曲线
    public String temperature_curve;
    // 湿度曲线
    public String humidity_curve;
    // 呼吸标准检测是否成功
    public String breathe_valid_count;
    // 心率标准检测是否成功
    public String heart_valid_count;
    // 总体得分
    public String sleep_scores;
    // 入睡曲线
    public String curve;
    public String user_id;
    // 0 未上传 1上传成功
    public String upload_flag;
    // 同步的用户id
    public String synchronization_user_id;
    public String device_id;
    public String device_verson;
    // 删除标志
    public String delete_flag;

    /**
     * These camelCase fields are Strings like the rest, and nothing in this class converts or
     * checks them.
     */
    public String sleepDeviceType;
    public String sleepDuration;
    public String sleepDegree;
    public String sleepEfficiency;
    public String fallSleepSpeed;
    public String awakeSleepRatio;
    public String lightSleepRatio;
    public String moderateSleepRatio;
    public String deepSleepRatio;
}
