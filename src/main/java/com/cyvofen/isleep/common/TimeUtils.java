/*
 * Static helpers convert between epoch timestamps, Date objects and formatted strings, and derive
 * elapsed-time labels, durations, summed clock times and hourly or quarter-hour axis labels. Every
 * call builds its own SimpleDateFormat or Calendar, so no formatter state is shared between calls.
 * Patterns come from the constants below or from the caller. Several methods chain:
 * Date2TimeStamp() and Timestamp() go through getTime-style parsing, CalculateDate goes through
 * TimeStamp2Date and Str2Date, and the graduation methods format with Date2Str. Many methods catch
 * ParseException, print it and carry on with null, zero or a fallback value, while Str2Date passes
 * it to the caller.
 */
package com.cyvofen.isleep.common;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtils {

    /**
     * Tag passed to Logger.d when time2M fails to parse a number.
     */
    private static final String TAG = "TimeUtils";

    /**
     * Default date-time pattern used by getTime, Str2Date, Date2Str and craeteTime.
     */
    public static final String format = "yyyy-MM-dd HH:mm:ss";

    public static final String formatTime = "HH:mm:ss";

    public static final String formatYYMMDD = "yyyy-MM-dd";

    /**
     * Same pattern as formatTime.
     */
    public static final String timeFormat = "HH:mm:ss";

    /**
     * 时间戳转换成时间
     *
     * @param timestampString
     * @return
     */
    public static String TimeStamp2Date(String timestampString) {
        String date = null;
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The string is read as milliseconds since the epoch and formatted in the default time
        // zone, e.g. main passes "1395987600000"; a non-numeric string throws
        // NumberFormatException.
        Long time = new Long(timestampString);
        date = format1.format(time);
        return date;
    }

    /**
     * 时间戳转换成时间
     *
     * @param timestampString
     * @return
     */
    public static String TimeStamp2Time(String timestampString) {
        String timeStr = null;
        SimpleDateFormat newFormat = new SimpleDateFormat("HH:mm:ss");
        // Also milliseconds, but only the time of day is kept, so whole days are dropped and
        // negative values such as main's "-25215000" still format.
        Long time = new Long(timestampString);
        timeStr = newFormat.format(time);

        return timeStr;
    }

    public static String TimeStamp2Date(String timestampString, String format) {
        // Unlike the one-argument overload, the input is taken as seconds: 28,800 s (eight hours)
        // are subtracted before scaling to milliseconds, so "28800" becomes 0 ms, the epoch
        // instant, then formatted with the given pattern in the default zone.
        Long timestamp = Long.parseLong(String.valueOf(Long.parseLong(timestampString) - (60 * 60 * 8))) * 1000;
        String date = new SimpleDateFormat(format).format(new java.util.Date(
                timestamp));
        return date;
    }

    /**
     * 获取当前时间戳
     *
     * @return
     */
    public static String Date2TimeStamp() {
        Timestamp t = new Timestamp(new Date().getTime());
        // Timestamp.toString adds a fractional-second part; getTime parses only the leading
        // date-time and keeps the first ten digits of the millisecond value, which equal whole
        // seconds while that value has 13 digits.
        return getTime(t.toString());
    }

    /**
     * 获取时间戳（秒）
     *
     * @param date
     * @return
     */
    public static long Date2TimeStamp(Date date) {
        Timestamp t = new Timestamp(date.getTime());
        // Integer division drops the millisecond remainder, e.g. 1,500 ms gives 1.
        return t.getTime() / 1000;
    }

    /**
     * 获取当前时间戳（秒），加八小时偏移
     *
     * @return
     */
    public static int Timestamp() {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            // Round-trips the current time through the default pattern, which drops milliseconds,
            // then keeps the first ten digits as seconds.
            d = sdf.parse(craeteTime());
            long l = d.getTime();
            String str = String.valueOf(l);
            re_time = str.substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Adds 28,800 s (eight hours); if parsing failed, re_time is still null and
        // Integer.parseInt throws NumberFormatException.
        return Integer.parseInt(re_time) + (60 * 60 * 8);
    }

    public static String getStrTime(String cc_time) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 例如：cc_time=1291778220
        long lcc_time = Long.valueOf(cc_time);
        // The input is seconds, scaled by 1000 before formatting in the default zone.
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;
    }

    public static String getTime(String time) {
        String s;
        // Empty or null input returns an empty string; the equals call is written on the literal,
        // so a null time does not throw there.
        if ("".equals(time) || time == null) {
            s = "";
        } else {
            // Stays null when parsing fails, so callers get null rather than "".
            s = null;
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date d;
            try {
                d = sdf.parse(time);
                long l = d.getTime();
                String str = String.valueOf(l);
                // The first ten digits equal whole seconds only while the millisecond value has
                // exactly 13 digits.
                s = str.substring(0, 10);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * 字符串转换为时间格式
     *
     * @param dateStr
     * @return
     * @throws ParseException
     */
    public static Date Str2Date(String dateStr)
            throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = sdf.parse(dateStr);
        return date;
    }

    /**
     * 字符串转换为时间格式
     *
     * @param dateStr
     * @return
     * @throws ParseException
     */
    public static Date Str2Date(String dateStr, String thisFormat)
            throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(thisFormat);
        return sdf.parse(dateStr);
    }

    /**
     * 时间转换为字符
     *
     * @param date
     * @return
     */
    public static String Date2Str(Date date) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 时间转换为字符
     *
     * @param date
     * @param thisFormat
     * @return
     */
    public static String Date2Str(Date date, String thisFormat) {
        return new SimpleDateFormat(thisFormat).format(date);
    }


    /**
     * 时间转换为字符
     *
     * @param date
     * @return
     */
    public static String Time2Str(Date date) {
        return new SimpleDateFormat(formatTime).format(date);
    }

    /**
     * 跟当前时间计算时间差
     *
     * @param dateStr
     * @return
     * @throws ParseException
     */
    public static String CalculateDate(String dateStr)
            throws ParseException {
        // dateStr is a millisecond timestamp; formatting it with the default pattern and parsing
        // it back drops its milliseconds.
        Date date = Str2Date(TimeStamp2Date(dateStr));

        Date now = new Date();

        // A date in the future makes l negative, every derived field zero or negative, and the
        // result "1分钟以内".
        long l = now.getTime() - date.getTime();
        // Example: l = 90,061,000 ms gives day 1, hour 1, min 1. The week and minute thresholds are
        // strict, while 1 to 7 days give "一天前" and 1 to 23 hours give the hour count.
        long day = l / (24 * 60 * 60 * 1000);
        long hour = (l / (60 * 60 * 1000) - day * 24);
        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);

        String time;
        if (day > 7) {
            time = "一周前";
        } else if (day >= 1) {
            time = "一天前";
        } else if (hour >= 1) {
            time = hour + "小时前";
        } else if (min > 1) {
            time = min + "分钟前";
        } else {
            time = "1分钟以内";
        }

        return time;
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String craeteTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String mDateTime = formatter.format(cal.getTime());
        return mDateTime;
    }

    /**
     * 根据日期 返回星期
     *
     * @param dt
     * @return
     */
    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes weekDays
        // with Sunday first, e.g. Wednesday (4) gives index 3, "三".
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }


    /**
     * 计算时间差
     *
     * @param fromDate
     * @param toDate
     * @return
     */
    public static String[] getHourDiffHM(Date fromDate, Date toDate) {
        //绝对值转换
        long dateDiff = Math.abs(toDate.getTime() - fromDate.getTime());
        // Whole hours and the minutes left over, e.g. 5,400,000 ms gives "1" and "30". Single-digit
        // minutes are padded to two digits.
        long minutes = dateDiff / 1000 / 60;
        String hour = String.valueOf(minutes / 60);
        String min = String.valueOf(minutes % 60);
        min = min.length() == 1 ? "0" + min : min;
        String[] finalResult = {hour, min};
        return finalResult;
    }

    /**
     * 获取时间差 结果为 int 单位分钟
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public static int caluTimeDiff(Date startDate, Date endDate) {
        long dateDiff = Math.abs(endDate.getTime() - startDate.getTime());
        // Float division then the cast truncates, e.g. 150,000 ms gives 2.5 and then 2.
        int result = (int) (dateDiff / 1000.f / 60);
        return result;
    }

    /**
     * 获取时间差 结果为 int 单位天
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public static int caluDayDiff(Date startDate, Date endDate) {
        long dateDiff = Math.abs(endDate.getTime() - startDate.getTime());
        // Same truncation in days, e.g. 36 hours gives 1.
        int result = (int) (dateDiff / 1000.f / 60 / 60 / 24);
        return result;
    }

    /**
     * 获取时间的和
     *
     * @param date
     * @return
     */
    public static String[] getDateSum(Date[] date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // If this parse fails the Calendar keeps the current time as its base.
            calendar.setTime(Str2Date("0000-00-00 00:00:00"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < date.length; i++) {
            Calendar thisClendar = Calendar.getInstance();
            thisClendar.setTime(date[i]);
            // Only the hour-of-day and minute fields of each date are added, so its date part is
            // ignored.
            calendar.add(Calendar.HOUR_OF_DAY, thisClendar.get(Calendar.HOUR_OF_DAY));
            calendar.add(Calendar.MINUTE, thisClendar.get(Calendar.MINUTE));
        }
        // HOUR_OF_DAY stays in 0 to 23, so whole days drop out of the sum, e.g. 10:30 plus 20:45
        // from a 00:00 base gives "7" and "15".
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String min = String.valueOf(calendar.get(Calendar.MINUTE));
        min = min.length() == 1 ? "0" + min : min;
        String[] finalResult = {hour, min};
        return finalResult;
    }

    /**
     * 获取时间的和 返回 浮点数
     *
     * @param date
     * @return
     */
    public static float getDateSum2Float(Date[] date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(Str2Date("0000-00-00 00:00:00"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < date.length; i++) {
            Calendar thisClendar = Calendar.getInstance();
            thisClendar.setTime(date[i]);
            calendar.add(Calendar.HOUR_OF_DAY, thisClendar.get(Calendar.HOUR_OF_DAY));
            calendar.add(Calendar.MINUTE, thisClendar.get(Calendar.MINUTE));
        }
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        // Minutes become a fraction of an hour as text, and substring(2, 3) takes its first
        // decimal digit: 30 min gives "0.5" and 7.5, 45 min gives "0.75" and 7.7, 0 min gives
        // "0.0" and 7.0.
        String min = String.valueOf(calendar.get(Calendar.MINUTE) / 60f);
        return Float.parseFloat(hour + "." + min.substring(2, 3));
    }

    /**
     * 返回 浮点数
     *
     * @param date
     * @return
     */
    public static float date2Float(Date date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(Str2Date("0000-00-00 00:00:00"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar thisClendar = Calendar.getInstance();
        thisClendar.setTime(date);
        // Same digit trick as getDateSum2Float, applied to a single date's hour and minute.
        calendar.add(Calendar.HOUR_OF_DAY, thisClendar.get(Calendar.HOUR_OF_DAY));
        calendar.add(Calendar.MINUTE, thisClendar.get(Calendar.MINUTE));
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String min = String.valueOf(calendar.get(Calendar.MINUTE) / 60f);
        return Float.parseFloat(hour + "." + min.substring(2, 3));
    }

    /**
     * 获取时间区间的时间刻度 根据设定时 可能导致列表显示不人性化
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public static String[] getTimeGraduation(Date startDate, Date endDate) {
        List<String> timeList = new ArrayList();
        timeList.add(Date2Str(startDate, "HH:mm"));
        Calendar cl = Calendar.getInstance();
        cl.setTime(startDate);
        cl.add(Calendar.HOUR_OF_DAY, 1);
        // The label for endDate is left out because the loop only runs while the time is strictly
        // before it, e.g. main's 11:11 to 15:11 gives 11:11, 12:11, 13:11 and 14:11.
        while (cl.getTime().before(endDate)) {
            timeList.add(Date2Str(cl.getTime(), "HH:mm"));
            cl.add(Calendar.HOUR_OF_DAY, 1);
        }
        return timeList.toArray(new String[timeList.size()]);
    }

    /**
     * 获取用户选择时间区间的小时刻度 用于显示折线图
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public static String[] getHourGraduation(Date startDate, Date endDate) {
        List<String> timeList = new ArrayList();
        timeList.add(Date2Str(startDate, "HH:mm"));
        Calendar cl = Calendar.getInstance();
        cl.setTime(startDate);
        cl.add(Calendar.HOUR_OF_DAY, 1);
        while (cl.getTime().before(endDate)) {
            timeList.add(Date2Str(cl.getTime(), "HH:mm"));
            cl.add(Calendar.HOUR_OF_DAY, 1);
        }
        // Unlike getTimeGraduation the end time is appended, so 11:11 to 15:11 gives five labels.
        timeList.add(Date2Str(endDate, "HH:mm"));
        return timeList.toArray(new String[timeList.size()]);
    }

    /**
     * 获取当前区间的刻度总数 作为每小时/4的参考
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public static int getGraduationSum(Date startDate, Date endDate) {
        int sumDuration = 0;
        // Either date null gives 0.
        if (startDate == null || endDate == null) {
            return 0;
        }
        String dateFormat = "yyyy-MM-dd HH";
        String startTimeString2 = Date2Str(startDate, dateFormat);
        String endTimeString2 = Date2Str(endDate, dateFormat);
        // If parsing fails, the current time stands in for the truncated hour.
        Date startDateInt = new Date();
        try {
            startDateInt = Str2Date(startTimeString2, dateFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date endtDateInt = new Date();
        try {
            endtDateInt = Str2Date(endTimeString2, dateFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long dateDiff = Math.abs(startDateInt.getTime() - endtDateInt.getTime());
        // Both dates are cut to their hour, the gap is counted in quarter hours and the four
        // quarters of the start hour are removed, so the minute steps below can add the partial
        // start and end hours back.
        sumDuration += dateDiff / 1000 / 60 / 15 - 4;

        String currentformat = "HH:mm";
        String startTimeString = Date2Str(startDate, currentformat);
        String endTimeString = Date2Str(endDate, currentformat);
        String[] startTimeStrings = startTimeString.split(":");
        String[] endTimeStrings = endTimeString.split(":");
        int startMinute = Integer.parseInt(startTimeStrings[1]);
        int endMinute = Integer.parseInt(endTimeStrings[1]);
        // Quarters left in the start hour, counting a partly used quarter as whole; the end hour
        // is counted the same way. Example: 10:20 to 12:40 gives 8 - 4 = 4, plus 3 for minute 20
        // and 3 for minute 40, so 10, the slots from 10:15 to 12:45.
        if (startMinute % 15 == 0) {
            sumDuration += (60 - startMinute) / 15;
        } else {
            sumDuration += (60 - startMinute) / 15 + 1;
        }
        if (endMinute % 15 == 0) {
            sumDuration += endMinute / 15;
        } else {
            sumDuration += endMinute / 15 + 1;
        }

        return sumDuration;
    }

    /**
     * 获取 时间流列表
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public static String[] getTimeQuarterGraduation(Date startDate, Date endDate) {
        List<String> timeList = new ArrayList();

        long time = endDate.getTime() - startDate.getTime();

        // The +2 here and the -2 and -1 below cancel, so for a span of h whole hours the result
        // holds h + 1 labels, e.g. 3.5 hours gives 4.
        float hour = time / 1000f / 60 / 60 + 2;

        Calendar cl = Calendar.getInstance();
        cl.setTime(startDate);
        // The first label is half an hour after the start, and each later label adds one hour.
        cl.add(Calendar.MINUTE, 30);
        timeList.add(Date2Str(cl.getTime(), "HH:mm"));

        for (int i = 0; i < (int) hour - 2; i++) {
            cl.add(Calendar.HOUR_OF_DAY, 1);
            timeList.add(Date2Str(cl.getTime(), "HH:mm"));
        }

        // The array size matches the list size, so toArray fills it in place.
        return timeList.toArray(new String[(int) hour - 1]);
    }

    /**
     * 讲秒转换为 时间显示字符
     *
     * @param time
     * @return
     */
    public static String changeTime(int time) {
        int tempTime = time;
        // 计算小时
        int h = tempTime / 3600;
        // 计算分钟
        int m = (tempTime / 60) % 60;
        // 计算秒
        int s = tempTime % 60;
        String hh;
        if (h >= 10) {
            hh = h + "";
        } else {
            hh = "0" + h;
        }
        String mm;
        if (m >= 10) {
            mm = m + "";
        } else {
            mm = "0" + m;
        }
        String s1;
        if (s >= 10) {
            s1 = s + "";
        } else {
            s1 = "0" + s;
        }

        String dd = hh + ":" + mm + ":" + s1;
        return dd;
    }

    /**
     * 将 时:分:秒 字符串转换为毫秒数，解析失败返回 0
     *
     * @param dateStr
     * @return
     */
    public static long Str2Time(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date = null;
        try {
            // Parsed in the default zone on the epoch day, so the result includes the zone offset;
            // "01:29:45" gives 5,385,000 ms only when that zone is UTC.
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Stays 0 when parsing failed.
        long time = 0;
        if (date != null) {
            Timestamp t = new Timestamp(date.getTime());
            time = t.getTime();
        }

        return time;
    }

    /**
     * 将 时:分 字符串转换为分钟数
     *
     * @param dateStr
     * @return
     */
    public static int time2M(String dateStr) {
        int time = 0;
        if (dateStr != null) {
            // "07:30" gives 450, a single part such as "45" is taken as minutes, and parts after
            // the second are ignored.
            String[] list = dateStr.split(":");
            try {
                if (list.length > 1)
                    time = Integer.valueOf(list[0]) * 60 + Integer.valueOf(list[1]);
                else if (list.length == 1)
                    time = Integer.valueOf(list[0]);
            } catch (Exception e) {
                // A non-numeric part lands here and the result stays 0.
                Logger.d(TAG, e);
            }
        }

        return time;
    }


    /**
     * Demo that prints sample conversions and hourly labels.
     */
    public static void main(String agrs[]) throws ParseException {
        System.out.println("转换时间" + TimeStamp2Date("1395987600000"));
        System.out.println("转换时间" + TimeStamp2Time("-25215000"));
        System.out.println("转换时间" + Str2Time("01:29:45"));

        String[] graduation = getTimeGraduation(Str2Date("2014-05-03 11:11:11"), Str2Date("2014-05-03 15:11:11"));
        for (int i = 0; i < graduation.length; i++) {
            System.out.println("转换时间getTimeGraduation:" + graduation[i]);
        }

    }
}
