/*
 * Turns a device reply, given as an array with one hex string per byte, into comma-separated text.
 * Each parser reads fields at fixed indexes from index 3 onward. A multi-byte field is read
 * little-endian: its hex strings are joined from the highest index down to the lowest, then parsed
 * in base 16. The public entry getBleEvent returns null and calls none of the parsers, and main
 * runs parseSleepData on a fixed frame.
 */
package com.cyvofen.isleep.ble.utils;

import android.content.Context;

import com.cyvofen.isleep.ble.event.Event;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * SPP通道的工具类
 * 
 */
public class BleSppTools {
    /**
     * 解析字节流数据，目前不生成事件。
     * 
     * @param bytes
     *            原始字节流数据。
     * @return 始终为 null。
     */

    public static Event getBleEvent(Context context, byte[] bytes) {
        // Every input gives null, so callers must be ready for a null event.
        return null;
    }

    /**
     * The charge level comes from index 3, and a few values are special-cased. "01" gives "0%" and
     * "21" gives the charging text. Values above 20 give "100%". Anything else is divided by 20 as
     * a fraction, so "0A" = 10 gives 0.5, formatted as "50%". The parseInt call runs before the
     * string checks, so a non-hex entry throws NumberFormatException even when it would have
     * matched a special value.
     */
    private static String parseBatteryInfo(String[] hexArray) {
        String batteryValue = hexArray[3];
        int batteryIntValue = Integer.parseInt(batteryValue, 16);

        String content = "";
        if (batteryValue.equals("01")) {
            content += "0%";

        } else if (batteryValue.equals("21")) {
            content += "正在充电";

        } else {
            if (batteryIntValue > 20) {
                content += "100%";
            } else {
                double percent = batteryIntValue * 1.0 / 20.0;
                DecimalFormat df = new DecimalFormat("0%");
                content += df.format(percent);
            }
        }

        return content;
    }

    private static String parseMinuteData(Context context, String[] hexArray) {
        String sportType = String.valueOf(Integer.parseInt(hexArray[3], 16));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        // Indexes 7..4 form a seconds count, which the 1000L factor turns into a long millisecond
        // value. For example, "10","20","30","40" at 4..7 becomes "40302010". A joined value of
        // 80000000 hex or more is too big for parseInt and throws.
        String time = sdf.format(new Date(Integer.parseInt(hexArray[7]
                + hexArray[6] + hexArray[5] + hexArray[4], 16) * 1000L));

        int step = Integer.parseInt(hexArray[11] + hexArray[10] + hexArray[9]
                + hexArray[8], 16);
        String energy = String.valueOf(Integer.parseInt(hexArray[15]
                + hexArray[14] + hexArray[13] + hexArray[12], 16));
        // Indexes 19..16 are read little-endian and divided by 1000.0, so 0x1388 = 5000 becomes
        // 5.0.
        double calorieValue = Integer.parseInt(hexArray[19] + hexArray[18]
                + hexArray[17] + hexArray[16], 16) / 1000.0;
        String calorie = String.valueOf(calorieValue);

        String distance = getDistance(context, step);
        String type = getType(context, calorieValue);

        // The output order is type, time, step, distance, energy, calorie, sportType. Since
        // getType returns "" and getDistance returns "0", the string starts with an empty field.
        StringBuffer contentSF = new StringBuffer();
        contentSF.append(type);
        contentSF.append(",");
        contentSF.append(time);
        contentSF.append(",");
        contentSF.append(step);
        contentSF.append(",");
        contentSF.append(distance);
        contentSF.append(",");
        contentSF.append(energy);
        contentSF.append(",");
        contentSF.append(calorie);
        contentSF.append(",");
        contentSF.append(sportType);

        String content = contentSF.toString();
        return content;
    }

    private static String parseSleepData(String[] hexArray) {
        String sleepType = String.valueOf(Integer.parseInt(hexArray[3], 16));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = sdf.format(new Date(Integer.parseInt(hexArray[7]
                + hexArray[6] + hexArray[5] + hexArray[4], 16) * 1000L));

        StringBuffer contentSF = new StringBuffer();
        contentSF.append(sleepType);
        contentSF.append(",");
        contentSF.append(time);
        contentSF.append(",");
        // Arrays.toString gives "[AB, CD, ...]". Removing commas, spaces and brackets leaves every
        // byte joined, as in "ABCD...", so the whole frame becomes the third field.
        contentSF.append(Arrays.toString(hexArray).replace(",","").replace(" ","").replace("[","").replace("]",""));

        String content = contentSF.toString();
        return content;
    }



    /**
     * Converts a fixed byte frame with NumberUtils into hex strings, parses it as a sleep record,
     * and prints the result.
     */
    public static void main(String[] args) {
        byte[] b= new byte[]{(byte)0x6E,(byte)0x01,(byte)0x13,(byte)0x01,(byte)0xFB,(byte)0x07,(byte)0xC6,(byte)0x54,(byte)0x8F};

        String[] hexArray = NumberUtils.bytes2HexStringComma(b);
        String aa = parseSleepData(hexArray);

        System.out.println(aa);

    }

    private static String parseSleepTotalData(Context context, String[] hexArray) {
        String sevenDayFlag = String.valueOf(Integer.parseInt(hexArray[3], 16));

        // Two-byte fields are read little-endian, so "E8","03" at 4,5 becomes "03E8" = 1000.
        int count = Integer.parseInt(hexArray[5] + hexArray[4], 16);
        int sportStepAvg = Integer.parseInt(hexArray[7] + hexArray[6], 16);
        int distanceAvg = Integer.parseInt(hexArray[9] + hexArray[8], 16);
        int calorieAvg = Integer.parseInt(hexArray[11] + hexArray[10], 16);
        int deepSleepAvg = Integer.parseInt(hexArray[13] + hexArray[12], 16);
        int lightSleepAvg = Integer.parseInt(hexArray[15] + hexArray[14], 16);

        StringBuffer contentSF = new StringBuffer();

        String content = contentSF.toString();
        return content;
    }

    private static String parsePersonInfo(String[] hexArray) {
        String sex = String.valueOf(Integer.parseInt(hexArray[3], 16));

        StringBuffer birthdaySf = new StringBuffer();
        // The birthday joins a two-byte year (indexes 5,4) with a zero-padded month (6) and day
        // (7). For example, "D0","07","03","09" gives 2000, "03", "09", which becomes "20000309".
        birthdaySf.append(String.valueOf(Integer.parseInt(hexArray[5]
                + hexArray[4], 16)));
        birthdaySf.append(int2ZeroStr(Integer.parseInt(hexArray[6], 16)));
        birthdaySf.append(int2ZeroStr(Integer.parseInt(hexArray[7], 16)));
        String birthday = birthdaySf.toString();

        String height = String.valueOf(Integer.parseInt(hexArray[8], 16));

        StringBuffer weightSf = new StringBuffer();
        // Integer division drops the remainder, so 7050 gives 70.
        int weightG = Integer.parseInt(hexArray[10] + hexArray[9], 16) / 100;
        weightSf.append(String.valueOf(weightG));
        String weight = weightSf.toString();

        StringBuffer contentSF = new StringBuffer();
        contentSF.append(sex);
        contentSF.append(",");
        contentSF.append(birthday);
        contentSF.append(",");
        contentSF.append(height);
        contentSF.append(",");
        contentSF.append(weight);

        String content = contentSF.toString();
        return content;
    }

    /**
     * Values from 0 to 9 get a leading zero, as in 7 → "07". Values of 10 and above are unchanged,
     * which keeps month and day at two digits.
     */
    private static String int2ZeroStr(int param) {
        String paramString = null;
        if (param < 10) {
            paramString = "0" + String.valueOf(param);

        } else {
            paramString = String.valueOf(param);
        }
        return paramString;
    }

    /**
     * Returns "0" for any step count.
     */
    private static String getDistance(Context context, int step) {
        return String.valueOf(0);
    }

    /**
     * Returns "" for any calorie value, so parseMinuteData's first field is always empty.
     */
    public static String getType(Context context, double calory) {
        return "";

    }

    private static final int SECOND_LENGTH = 2;// 标识后面的数据包正常连接标识字节数组
    private static final int LENGTH = 20;// 标识后面的数据包正常连接字节数组个数
    private static final HashMap<String, byte[][]> EVENT2BYTES = new HashMap<String, byte[][]>();
}
