/*
 * Holds one sleep report as string properties: device, period bounds, stage durations, vital-sign
 * averages and extremes, curves, environment readings and summary ratios. Each getter and setter
 * stores or returns its field as given. No value is parsed, converted, validated or compared with
 * another, so units and formats are whatever the producer supplied. A new instance holds null in
 * every field until its setter is called.
 */
package com.cyvofen.isleep.clouds.com.neusoft.isleep.model;

public class ISleepBody {

    /**
     * deviceType is separate from the sleepDeviceType field further down; setting one never
     * changes the other.
     */
    private String deviceType;
//    设备型号值（1：水滴 2：火星 3：Ai Sleep）
    private String beginTime;
//    睡眠周期开始时间
    private String endTime;
//    睡眠周期结束时间
    private String wakeTime;
//    唤起时间
    private String lightTime;
//    浅睡时长
    private String moderateTime;
//    中睡时长
    private String deepTime;
//    深睡时长
    private String sleepCurve;
//    睡眠曲线值（睡眠曲线值为（6秒）/个数据 以分为单位组合成一天的数据）

    private String bodymovementTimes;
//    体动次数
    private String sleepTime;
//    睡眠时长
    private String temperture;
//    环境温度
    private String humidity;
//    环境湿度
    private String averageBreathe;
//    平均呼吸率（次/分）
    private String averageHeart;
//    平均心率（次/分）
    private String dataCount;
//    传输的记录条数 （由于有的表只有一条数据，所以采用dataCount的方式传输数据）
    private String sleepScore;
//    睡眠评分
    private String breatheCurve;
//    呼吸率曲线（10分钟以秒为单位
    private String heartCurve;
//    心率曲线（10分钟以秒为单位
    private String maxBreathe;
//    最大呼吸率（次/分）

    private String minBreathe;
//    最小呼吸率（次/分）

    private String maxHeart;
//    最大心率（次/分）

    private String minHeart;
//    最小心率（次/分）

    private String tempertureCurve;
//    温度曲线（以小时为单位）

    private String humidityCurve;
//    湿度曲线（以小时为单位）

    private String breatheValidCount;
//    呼吸率曲线有效值数

    private String heartValidCount;
//    心率曲线有效值数

    private String maxBodymoveEnergy;
//    最大体动能量

    private String movementCurve;
//    体动曲线

    private String sleepDeviceType;
//    设备类型（趋势分析返回设备值）

    private String sleepEfficiency;
//    睡眠效率

    private String fallSleepSpeed;
//    入睡速度（单位：分钟）

    private String sleepDegree;
//    睡眠深度（单位%）

    private String sleepDuration;
//    睡眠时长（单位：小时）

    private String lightSleepRatio;
//    浅睡比例(单位：%）

    private String awakeSleepRatio;
//    清醒比例（单位%）
    private String moderateSleepRatio;
//    中睡比例（单位%）

    private String deepSleepRatio;
//    深睡比例（单位%）

    public String getDeviceType() {
        // Returns null until setDeviceType has been called.
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getWakeTime() {
        return wakeTime;
    }

    public void setWakeTime(String wakeTime) {
        this.wakeTime = wakeTime;
    }

    public String getLightTime() {
        return lightTime;
    }

    public void setLightTime(String lightTime) {
        this.lightTime = lightTime;
    }

    public String getModerateTime() {
        return moderateTime;
    }

    public void setModerateTime(String moderateTime) {
        this.moderateTime = moderateTime;
    }

    public String getDeepTime() {
        return deepTime;
    }

    public void setDeepTime(String deepTime) {
        this.deepTime = deepTime;
    }

    public String getBodymovementTimes() {
        return bodymovementTimes;
    }

    public void setBodymovementTimes(String bodymovementTimes) {
        this.bodymovementTimes = bodymovementTimes;
    }

    public String getCurve() {
        // This pair is named getCurve/setCurve but reads and writes sleepCurve. JavaBeans-style
        // introspection therefore sees a property named "curve", not "sleepCurve".
        return sleepCurve;
    }

    public void setCurve(String curve) {
        this.sleepCurve = curve;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(String willSleepTime) {
        // sleepTime and sleepDuration are distinct fields; writing one leaves the other unchanged.
        this.sleepTime = willSleepTime;
    }

    public String getTemperture() {
        return temperture;
    }

    public void setTemperture(String arrTemperture) {
        // temperture holds a single value, while tempertureCurve holds the hourly series; the two
        // are set independently.
        this.temperture = arrTemperture;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String arrHumidity) {
        // Like temperature, the single humidity value and humidityCurve are independent fields.
        this.humidity = arrHumidity;
    }

    public String getAverageBreathe() {
        return averageBreathe;
    }

    public void setAverageBreathe(String averageBreathe) {
        this.averageBreathe = averageBreathe;
    }

    public String getAverageHeart() {
        return averageHeart;
    }

    public void setAverageHeart(String averageHeart) {
        this.averageHeart = averageHeart;
    }

    public String getDataCount() {
        return dataCount;
    }

    public void setDataCount(String dataCount) {
        // dataCount is text like every field here, so a consumer must parse it before using it as
        // a number.
        this.dataCount = dataCount;
    }

    public String getSleepScore() {
        return sleepScore;
    }

    public void setSleepScore(String sleepScore) {
        // The score is stored as given, with no range check in this class.
        this.sleepScore = sleepScore;
    }

    public String getBreatheCurve() {
        return breatheCurve;
    }

    public void setBreatheCurve(String breatheCurve) {
        // breatheCurve pairs with breatheValidCount, and heartCurve with heartValidCount. Nothing
        // here checks a count against its curve's contents.
        this.breatheCurve = breatheCurve;
    }

    public String getHeartCurve() {
        return heartCurve;
    }

    public void setHeartCurve(String heartCurve) {
        this.heartCurve = heartCurve;
    }

    public String getMaxBreathe() {
        return maxBreathe;
    }

    public void setMaxBreathe(String maxBreathe) {
        // Maximum and minimum values are stored independently, and nothing here enforces min ≤ max
        // for breathing or heart rate.
        this.maxBreathe = maxBreathe;
    }

    public String getMinBreathe() {
        return minBreathe;
    }

    public void setMinBreathe(String minBreathe) {
        this.minBreathe = minBreathe;
    }

    public String getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(String maxHeart) {
        this.maxHeart = maxHeart;
    }

    public String getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(String minHeart) {
        this.minHeart = minHeart;
    }

    public String getTempertureCurve() {
        return tempertureCurve;
    }

    public void setTempertureCurve(String tempertureCurve) {
        this.tempertureCurve = tempertureCurve;
    }

    public String getHumidityCurve() {
        return humidityCurve;
    }

    public void setHumidityCurve(String humidityCurve) {
        this.humidityCurve = humidityCurve;
    }

    public String getBreatheValidCount() {
        return breatheValidCount;
    }

    public void setBreatheValidCount(String breatheValidCount) {
        this.breatheValidCount = breatheValidCount;
    }

    public String getHeartValidCount() {
        return heartValidCount;
    }

    public void setHeartValidCount(String heartValidCount) {
        this.heartValidCount = heartValidCount;
    }

    public String getMaxBodymoveEnergy() {
        return maxBodymoveEnergy;
    }

    public void setMaxBodymoveEnergy(String maxBodymoveEnergy) {
        this.maxBodymoveEnergy = maxBodymoveEnergy;
    }

    public String getMovementCurve() {
        return movementCurve;
    }

    public void setMovementCurve(String movementCurve) {
        // movementCurve and maxBodymoveEnergy are set separately; neither is derived from the
        // other here.
        this.movementCurve = movementCurve;
    }

    public String getSleepDeviceType() {
        return sleepDeviceType;
    }

    public void setSleepDeviceType(String sleepDeviceType) {
        this.sleepDeviceType = sleepDeviceType;
    }

    public String getSleepEfficiency() {
        return sleepEfficiency;
    }

    public void setSleepEfficiency(String sleepEfficiency) {
        this.sleepEfficiency = sleepEfficiency;
    }

    public String getFallSleepSpeed() {
        return fallSleepSpeed;
    }

    public void setFallSleepSpeed(String fallSleepSpeed) {
        this.fallSleepSpeed = fallSleepSpeed;
    }

    public String getSleepDegree() {
        return sleepDegree;
    }

    public void setSleepDegree(String sleepDegree) {
        this.sleepDegree = sleepDegree;
    }

    public String getSleepDuration() {
        return sleepDuration;
    }

    public void setSleepDuration(String sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public String getLightSleepRatio() {
        return lightSleepRatio;
    }

    public void setLightSleepRatio(String lightSleepRatio) {
        // The four stage ratios (light, awake, moderate, deep) are set one by one, and no setter
        // checks that they add up to 100.
        this.lightSleepRatio = lightSleepRatio;
    }

    public String getAwakeSleepRatio() {
        return awakeSleepRatio;
    }

    public void setAwakeSleepRatio(String awakeSleepRatio) {
        this.awakeSleepRatio = awakeSleepRatio;
    }

    public String getModerateSleepRatio() {
        return moderateSleepRatio;
    }

    public void setModerateSleepRatio(String moderateSleepRatio) {
        this.moderateSleepRatio = moderateSleepRatio;
    }

    public String getDeepSleepRatio() {
        return deepSleepRatio;
    }

    public void setDeepSleepRatio(String deepSleepRatio) {
        this.deepSleepRatio = deepSleepRatio;
    }
}
