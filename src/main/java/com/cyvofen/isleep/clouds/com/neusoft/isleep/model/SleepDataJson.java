/*
 * Builds a flat sleep record from one SleepData row. Its time strings become numeric timestamps
 * and durations through TimeUtils, its ratio strings are formatted to two decimals, and the rest
 * is copied across. All conversion happens once, in the constructor; the getter and setter pairs
 * afterwards only read or overwrite the stored values. Some optional text fields come out as empty
 * strings instead of null, and the version and flag fields always get fixed values.
 */
package com.cyvofen.isleep.clouds.com.neusoft.isleep.model;

import com.cyvofen.isleep.common.TimeUtils;
import com.cyvofen.isleep.provider.data.SleepData;

import java.text.DecimalFormat;
import java.text.ParseException;

public class SleepDataJson {

    private String phr; // 用户登录码
    private String id; // 唯一标识符
    private long st; // 入睡时间戳
    private long et; // 起床时间戳
    private long wt; // 清醒时长
    private long lt; // 浅睡时长
    private long ct; // 中度睡眠时长
    private long dt; // 深睡时长
    private String mt; // 体动编码
    private String ev; // 睡眠质量评估值
    private String sc; // 睡眠时长曲线
    private String bc; // 呼吸曲线
    private String hc; // 心率编码
    private String sah; // 平均呼吸
    private String sxh; // 最大呼吸
    private String snh; // 最小呼吸
    private String sar; // 平均心率
    private String sxr; // 最大心率
    private String snr; // 最小心率
    private String tp; // 温度
    private String hd; // 环境湿度
    /**
     * Filled from end_time in the constructor, so it starts out equal to et.
     */
    private long ut; // 更新时间戳
    private String vs; // 版本号
    private String fg; // 状态标志，传输固定值0

    private String bv; // 呼吸有效采样值
    private String hv; // 心跳有效采样值
    private String mm; // 最大微动值
    private String mp; // 微动曲线

    /**
     * Copied straight from sleepDeviceType with no null check and read or written through
     * getDeviceType and setDeviceType.
     */
    private String devicetype;

    /**
     * These eight fields are each "" when their source is null; six of them are reformatted to two
     * decimal places and fss and slt are copied as text.
     */
    private String se; // 睡眠效率
    private String fss; // 睡眠速度
    private String sd; // 睡眠深度
    private String slt; // 睡眠时长
    private String lsr; // 浅睡比例
    private String asr; // 清醒比例
    private String msr; // 中等睡眠比例
    private String dsr; // 深睡比例

    /**
     * The checked ParseException can only come from the TimeUtils date calls, since nothing else
     * here throws it; a non-numeric ratio string makes Double.parseDouble throw the unchecked
     * NumberFormatException instead.
     */
    public SleepDataJson(SleepData sleep) throws ParseException {
        this.phr = sleep.user_id;
        this.id = sleep.device_id;
        // Each time goes string to Date to timestamp, so start_time and end_time must be in the
        // form Str2Date accepts or construction fails.
        this.st = TimeUtils.Date2TimeStamp(TimeUtils.Str2Date(sleep.start_time));
        this.et = TimeUtils.Date2TimeStamp(TimeUtils.Str2Date(sleep.end_time));
        // The four stage durations are parsed one by one by Str2Time, and nothing here checks that
        // their sum matches et minus st.
        this.wt = TimeUtils.Str2Time(sleep.wake);
        this.lt = TimeUtils.Str2Time(sleep.light_sleep);
        this.ct = TimeUtils.Str2Time(sleep.middle_sleep);
        this.dt = TimeUtils.Str2Time(sleep.deep_leep);
        // String.valueOf turns these two source values into text for the string fields.
        this.mt = String.valueOf(sleep.body_movement);
        this.ev = String.valueOf(sleep.sleep_scores);
        // Curves and breathing and heart values are copied without a null check, so unlike tp and
        // hd they can stay null.
        this.sc = sleep.curve;
        this.bc = sleep.breathe_curve;
        this.hc = sleep.heart_rate_curve;
        this.sah = sleep.breathing;
        this.sxh = sleep.sleep_max_breathe;
        this.snh = sleep.sleep_min_breathe;
        this.sar = sleep.heart_rate;
        this.sxr = sleep.sleep_max_heart;
        this.snr = sleep.sleep_min_heart;
        // A null temperature or humidity curve becomes an empty string, so tp and hd are never
        // null after construction.
        if(sleep.temperature_curve != null){
            this.tp = sleep.temperature_curve;
        } else {
            this.tp = "";
        }
        if(sleep.humidity_curve != null){
            this.hd = sleep.humidity_curve;
        } else {
            this.hd = "";
        }
        // ut reuses end_time rather than the current clock, so rebuilding the record from the same
        // row gives the same update stamp.
        this.ut = TimeUtils.Date2TimeStamp(TimeUtils.Str2Date(sleep.end_time));
        // The version string and the flag "0" are constants; nothing in the source row changes
        // them.
        this.vs = "isleep1.0";
        this.fg = "0";

        this.bv = sleep.breathe_valid_count;
        this.hv = sleep.heart_valid_count;
        this.mm = sleep.max_bodymove_energy;
        this.mp = sleep.movement_curve;

        this.devicetype = sleep.sleepDeviceType;


        // The pattern ".00" keeps exactly two decimals and forces no integer digit, so "85.456"
        // becomes "85.46" and "0.5" becomes ".50".
        DecimalFormat df = new DecimalFormat(".00");
        // The null check only guards parseDouble against null; an empty string is not caught and
        // still makes parseDouble throw NumberFormatException.
        if (sleep.sleepEfficiency != null) {
            this.se = df.format(Double.parseDouble(sleep.sleepEfficiency));
        } else {
            this.se = "";
        }
        // Fall-asleep speed is passed through as given, without the two-decimal format used for
        // the ratios.
        if (sleep.fallSleepSpeed != null) {
            this.fss = sleep.fallSleepSpeed;
        } else {
            this.fss = "";
        }
        if (sleep.sleepDegree != null) {
            this.sd = df.format(Double.parseDouble(sleep.sleepDegree));
        } else {
            this.sd = "";
        }
        // Sleep duration stays a raw string here, unlike wt, lt, ct and dt, which go through
        // Str2Time into longs.
        if (sleep.sleepDuration != null) {
            this.slt = sleep.sleepDuration;
        } else {
            this.slt = "";
        }
        if (sleep.lightSleepRatio != null) {
            this.lsr = df.format(Double.parseDouble(sleep.lightSleepRatio));
        } else {
            this.lsr = "";
        }
        if (sleep.awakeSleepRatio != null) {
            this.asr = df.format(Double.parseDouble(sleep.awakeSleepRatio));
        } else {
            this.asr = "";
        }
        if (sleep.moderateSleepRatio != null) {
            this.msr = df.format(Double.parseDouble(sleep.moderateSleepRatio));
        } else {
            this.msr = "";
        }
        if (sleep.deepSleepRatio != null) {
            this.dsr = df.format(Double.parseDouble(sleep.deepSleepRatio));
        } else {
            this.dsr = "";
        }


    }

    /**
     * The setters overwrite values the constructor derived without running any conversion, so a
     * caller setting st, et or ut must already hold timestamps in the unit TimeUtils produced.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getSt() {
        return st;
    }

    public void setSt(long st) {
        this.st = st;
    }

    public long getEt() {
        return et;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public long getWt() {
        return wt;
    }

    public void setWt(long wt) {
        this.wt = wt;
    }

    public long getLt() {
        return lt;
    }

    public void setLt(long lt) {
        this.lt = lt;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public long getDt() {
        return dt;
    }

    public void setDt(long dt) {
        this.dt = dt;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public String getEv() {
        return ev;
    }

    public void setEv(String ev) {
        this.ev = ev;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public long getUt() {
        return ut;
    }

    public void setUt(long ut) {
        this.ut = ut;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getHd() {
        return hd;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public String getVs() {
        return vs;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }

    public String getBc() {
        return bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }

    public String getHc() {
        return hc;
    }

    public void setHc(String hc) {
        this.hc = hc;
    }

    public String getSah() {
        return sah;
    }

    public void setSah(String sah) {
        this.sah = sah;
    }

    public String getSxh() {
        return sxh;
    }

    public void setSxh(String sxh) {
        this.sxh = sxh;
    }

    public String getSnh() {
        return snh;
    }

    public void setSnh(String snh) {
        this.snh = snh;
    }

    public String getSar() {
        return sar;
    }

    public void setSar(String sar) {
        this.sar = sar;
    }

    public String getSxr() {
        return sxr;
    }

    public void setSxr(String sxr) {
        this.sxr = sxr;
    }

    public String getSnr() {
        return snr;
    }

    public void setSnr(String snr) {
        this.snr = snr;
    }

    /**
     * These two accessors read and write the fg field under the name Fq.
     */
    public String getFq() {
        return fg;
    }

    public void setFq(String fq) {
        this.fg = fq;
    }

    public String getBv() {
        return bv;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public String getHv() {
        return hv;
    }

    public void setHv(String hv) {
        this.hv = hv;
    }

    public String getMm() {
        return mm;
    }

    public void setMm(String mm) {
        this.mm = mm;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    /**
     * Values set here bypass the two-decimal formatting, so a caller must format them the same way
     * to keep the fields consistent.
     */
    public String getSe() {
        return se;
    }

    public void setSe(String se) {
        this.se = se;
    }

    public String getFss() {
        return fss;
    }

    public void setFss(String fss) {
        this.fss = fss;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public String getSlt() {
        return slt;
    }

    public void setSlt(String slt) {
        this.slt = slt;
    }

    public String getLsr() {
        return lsr;
    }

    public void setLsr(String lsr) {
        this.lsr = lsr;
    }

    public String getAsr() {
        return asr;
    }

    public void setAsr(String asr) {
        this.asr = asr;
    }

    public String getMsr() {
        return msr;
    }

    public void setMsr(String msr) {
        this.msr = msr;
    }

    public String getDsr() {
        return dsr;
    }

    public void setDsr(String dsr) {
        this.dsr = dsr;
    }


    public String getDeviceType() {
        return devicetype;
    }

    public void setDeviceType(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getPhr() {
        return phr;
    }

    public void setPhr(String phr) {
        this.phr = phr;
    }
}
