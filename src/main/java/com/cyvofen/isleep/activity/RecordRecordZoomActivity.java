/*
 * Shows one sleep record full screen in landscape. The header gives in-bed time, score, real
 * sleep, wake time, body movements and light, middle and deep sleep durations, and a
 * SleepChartView of the sleep curve sits below it. The record is looked up by an ID carried in the
 * intent's flags field; if no record is found, the layout is left unfilled. initData loads the
 * record and the hour and minute unit strings before calling initUpView and initChartView, because
 * those methods and TimeStrToFormatStr read them. onResume and onPause report time under the
 * my-record module with a sub-module name.
 */
package com.cyvofen.isleep.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.TimeUtils;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.access.ModuleRecordsAccess;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.view.androidcharts.SleepChartView;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class RecordRecordZoomActivity extends Activity {
    public static final String PACKAGE_NAME = "com.cyvofen.isleep.activity.RecordRecordZoomActivity";
    private SleepChartView mChartView;
    private SleepData mSleepData;
    private String hourText;
    private String minuteText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.record_record_zoom_view);
        initData();

        ExitApplication.getInstance().addActivity(this);
    }

    private void initData() {

        // The record ID is the integer in the intent's flags written as decimal text; flags 42
        // give "42".
        String sleepDataID = String.valueOf(getIntent().getFlags());
        if (StringUtils.isEmpty(sleepDataID)) {
            return;
        }
        mSleepData = SleepDataAccess.getSleepDataByID(this, sleepDataID);
        if (mSleepData == null) {
            return;
        }

        // Loaded before initUpView runs, because TimeStrToFormatStr and the real-sleep text append
        // these unit strings.
        hourText = this.getResources().getString(R.string.hour);
        minuteText = this.getResources().getString(R.string.minutes);
        // 当前的时分秒信息
        initUpView();

        // 显示睡眠曲线
        initChartView();
    }

    /********* 上半部分的时间显示 **********/
    private void initUpView() {
        // 在床时间分为小时、分钟
        Date startTime = null;
        Date endTime = null;
        try {
            // If parsing fails, the exception is printed and the dates stay null, and they are
            // passed on that way to the calls below.
            startTime = TimeUtils.Str2Date(mSleepData.start_time);
            endTime = TimeUtils.Str2Date(mSleepData.end_time);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // getHourDiffHM returns hours at index 0 and minutes at index 1 for the in-bed span, and
        // each goes through Util.formatTime.
        String[] timeGroup = TimeUtils.getHourDiffHM(startTime, endTime);
        String inBedTimeHour = Util.formatTime(timeGroup[0]);
        String inBedTimeMin = Util.formatTime(timeGroup[1]);
        // Builds a range such as "(23:10-06:40)" from the start and end times.
        String inBedTimeScope = "(" + TimeUtils.Date2Str(startTime, "HH:mm") + "-"
                + TimeUtils.Date2Str(endTime, "HH:mm") + ")";

        // 睡眠得分
        String sleepScore = mSleepData.sleep_scores;

        // 轻中深睡眠时长
        Date[] date = new Date[3];
        try {
            // Each phase duration is parsed as a time in HH:mm:ss, so getDateSum can add the three
            // into hours and minutes of real sleep.
            date[0] = TimeUtils.Str2Date(mSleepData.light_sleep, "HH:mm:ss");
            date[1] = TimeUtils.Str2Date(mSleepData.middle_sleep, "HH:mm:ss");
            date[2] = TimeUtils.Str2Date(mSleepData.deep_leep, "HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 睡眠日期
        String sleepDateString = "";
        if (mSleepData != null) {
            sleepDateString = mSleepData.start_time;
        }
        try {
            Date sleepDate = TimeUtils.Str2Date(sleepDateString);
            String dateTxt = TimeUtils.Date2Str(sleepDate, "yyyy-MM-dd");
            TextView dateTextView = (TextView) findViewById(R.id.record_sleep_date);
            dateTextView.setText(dateTxt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Index 0 of the sum is hours and index 1 is minutes, joined with the unit strings into
        // one label.
        String[] realSleepTimeGroup = TimeUtils.getDateSum(date);
        String realSleepTime = Util.formatTime(realSleepTimeGroup[0]) + hourText
                + Util.formatTime(realSleepTimeGroup[1]) + minuteText;

        // 不眠时长
        String noSleepTime = TimeStrToFormatStr(mSleepData.wake);

        // 体动次数
        String bodyMoveTime = String.valueOf(mSleepData.body_movement) + "次";

        // 轻度、中度、深度睡眠时长
        String lowSleepTime = TimeStrToFormatStr(mSleepData.light_sleep);
        // The stored durations go through TimeStrToFormatStr, which keeps only the hour and minute
        // fields.
        String midSleepTime = TimeStrToFormatStr(mSleepData.middle_sleep);
        String deepSleepTime = TimeStrToFormatStr(mSleepData.deep_leep);

        /********** 渲染上半部分的视图 **********/
        TextView inbedHourTextView = (TextView) findViewById(R.id.inbedHour);
        inbedHourTextView.setText(inBedTimeHour);
        TextView inbedMinTextView = (TextView) findViewById(R.id.inbedMin);
        inbedMinTextView.setText(inBedTimeMin);
        TextView inbedTimeTextView = (TextView) findViewById(R.id.inbed_time_section);
        inbedTimeTextView.setText(inBedTimeScope);
        TextView scoreTextView = (TextView) findViewById(R.id.sleepScore);
        scoreTextView.setText(sleepScore);

        TextView realSleepTextView = (TextView) findViewById(R.id.realSleepTime);
        realSleepTextView.setText(realSleepTime);
        TextView noSleepTextView = (TextView) findViewById(R.id.noSleepTime);
        noSleepTextView.setText(noSleepTime);
        TextView bodyMoveTextView = (TextView) findViewById(R.id.bodyMoveTimes);
        bodyMoveTextView.setText(bodyMoveTime);
        TextView lowSleepTextView = (TextView) findViewById(R.id.lowSleepTime);
        lowSleepTextView.setText(lowSleepTime);

        TextView midSleepTextView = (TextView) findViewById(R.id.midSleepTime);
        midSleepTextView.setText(midSleepTime);
        TextView deepSleepTextView = (TextView) findViewById(R.id.deepSleepTime);
        deepSleepTextView.setText(deepSleepTime);
    }

    private void initChartView() {
        LinearLayout mLayout = (LinearLayout) findViewById(R.id.zoomSleepChart);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;// 屏幕宽度
        int screenHeight = dm.heightPixels;// 屏幕高度

        Date startTime = null;
        Date endTime = null;
        try {
            startTime = TimeUtils.Str2Date(mSleepData.start_time);
            endTime = TimeUtils.Str2Date(mSleepData.end_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 跟图表对应的时间刻度
        String[] graduation = TimeUtils.getTimeGraduation(startTime, endTime);

        // 显示图表的高度留有四行文字空间以及距离底部、顶部空间
        int viewHeight = screenHeight - Util.dip2px(this, 150);
        // The chart height is the screen height less 150dp for text rows and margins, and lineTop
        // splits it into 17 bands. If 150dp comes to 300 px on a 1080 px screen, viewHeight is 780
        // and lineTop is 45 after integer division.
        int lineTop = viewHeight / 17;
        TextView squTxt1 = (TextView) findViewById(R.id.zoom_square_1);
        TextView squTxt2 = (TextView) findViewById(R.id.zoom_square_2);
        TextView squTxt3 = (TextView) findViewById(R.id.zoom_square_3);
        TextView squTxt4 = (TextView) findViewById(R.id.zoom_square_4);
        int heightRect = Util.dip2px(this, 8);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each square label sits at a multiple of lineTop (3, 6, 9, 12) and is raised by 8dp. With
        // lineTop 45 and 8dp at 16 px, the tops land at 119, 254, 389 and 524 px.
        params1.setMargins(0, (int) (lineTop * 3.0f) - heightRect, 0, 0);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, (int) (lineTop * 6.0f) - heightRect, 0, 0);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, (int) (lineTop * 9.0f) - heightRect, 0, 0);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.setMargins(0, (int) (lineTop * 12.0f) - heightRect, 0, 0);

        squTxt1.setLayoutParams(params1);
        squTxt2.setLayoutParams(params2);
        squTxt3.setLayoutParams(params3);
        squTxt4.setLayoutParams(params4);

        String valueStr = mSleepData.curve;
        // 将睡眠曲线字符串逐位转为数值
        int[] value = new int[valueStr.length()];
        for (int i = 0; i < valueStr.length(); i++) {
            // Each character must be a single digit, so "3102" parses to {3, 1, 0, 2}. A non-digit
            // character such as in "31a2" makes Integer.valueOf throw NumberFormatException.
            value[i] = Integer.valueOf(valueStr.substring(i, i + 1));
        }
        // getGraduationSum over the same start and end goes to the chart together with the
        // graduation labels and the end time as HH:mm.
        int sum = TimeUtils.getGraduationSum(startTime, endTime);

        int realTextSize = Util.dip2px(this, 9);
        // The width is screenWidth / 9 * 8 with integer division first, so 1920 px gives 213 * 8 =
        // 1704 px. The same size is used again for the view's layout params.
        mChartView = new SleepChartView(this, value, screenWidth / 9 * 8, viewHeight, sum,
                graduation, TimeUtils.Date2Str(endTime, "HH:mm"), realTextSize, true);
        // Clearing the container first leaves exactly one chart in it.
        mLayout.removeAllViews();
        mLayout.addView(mChartView, new ViewGroup.LayoutParams(screenWidth / 9 * 8, viewHeight));
    }

    /**
     * 将时间转化为合适的字符串显示6:13转6小时13分
     */
    private String TimeStrToFormatStr(String timeStr) {
        // Splits on ":" and uses the first two fields, so "6:13" becomes 6 hours 13 minutes
        // through Util.formatTime and any seconds field is dropped. A string with no ":" throws
        // ArrayIndexOutOfBoundsException.
        String[] timeStrGroup = timeStr.split(":");
        String result = Util.formatTime(timeStrGroup[0]) + hourText + Util.formatTime(timeStrGroup[1])
                + minuteText;
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String moduleName = getResources().getString(R.string.module_name_my_record);
        String moduleSubName = getResources().getString(R.string.module_name_my_record_big);
        // Passes the record module plus a sub-module name, matched by the same pair given to
        // moduleRecordsEnd in onPause.
        ModuleRecordsAccess.moduleRecordsStart(this, moduleName, moduleSubName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        String moduleName = getResources().getString(R.string.module_name_my_record);
        String moduleSubName = getResources().getString(R.string.module_name_my_record_big);
        ModuleRecordsAccess.moduleRecordsEnd(this, moduleName, moduleSubName);
    }
}
