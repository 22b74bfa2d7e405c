/*
 * Shows the current user's sleep records as six consecutive 7-day weeks, each with a date range,
 * an average score and a point on a line chart of average total, light and deep sleep. Setup reads
 * the records plus the oldest and newest record times, then draws the newest six weeks. A vertical
 * fling calls setView to move a page of six weeks later or earlier. mCalendar is the shared
 * cursor: each page walks it 42 days backwards, and the next call's offset and guard both depend
 * on that position. Tapping a week's date area passes that week's records to a
 * TrendView.WeekViewTextClick handler.
 */
package com.cyvofen.isleep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.TimeUtils;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.provider.data.UserData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * @file AverageWeekView.java
 * @brief 趋势
 */

public class AverageWeekView extends LinearLayout implements View.OnTouchListener {

    /**
     * Created only when the user id is non-empty; the touch listener that uses it is attached in
     * the same branch.
     */
    private GestureDetector mDetector;
    // 导入布局
    private LinearLayout mWeekView;
    private LinearLayout mContainLayout, mEmtyLayout;

    private ArrayList<SleepData> mListData;
    /**
     * Filled newest week first, so index 0 is slot 5 (the latest week) and index 5 is slot 0 (the
     * oldest).
     */
    private List<ArrayList<SleepData>> mListListData;
    // 折线数
    private LinearLayout mChartLineLayout;

    // 日期
    private Calendar mCalendar;
    private Date mMaxDate, mMinDate;
    /**
     * One start/end pair per week slot, indexed like the date TextViews (0 = oldest).
     */
    private Date[][] mTotalityDate;

    private static final String HHMMSS = "HH:mm:ss";

    // 监听事件
    private DateTxtViewClickListener mDateTxtClickListener;
    private TrendView.WeekViewTextClick textViewClick;

    /**
     * Passing FLING_DEFAULT skips both range guards in setView, so the first page is always drawn.
     */
    private static final int FLING_DEFAULT = 0;
    private static final int FLING_LEFT = 1;
    private static final int FLING_RIGHT = 2;

    /**
     * 初始化控件
     *
     * @param context
     */
    public AverageWeekView(Context context) {
        super(context);
        initAverageWeekView(context);
    }

    public AverageWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAverageWeekView(context);
    }

    /**
     * 初始化监听事件
     */
    private void initAverageWeekView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mWeekView = (LinearLayout) inflater.inflate(R.layout.trend_week_view, null);
        addView(mWeekView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        mContainLayout = (LinearLayout) mWeekView.findViewById(R.id.trend_contain_layout);
        mEmtyLayout = (LinearLayout) mWeekView.findViewById(R.id.emty_layout);
        UserData userData = UserManager.getInstance().getCurrentUser(getContext());
        // With an empty user id nothing past the layouts is set up and no touch listener is
        // attached.
        if (!StringUtils.isEmpty(userData.user_unique_id)) {
            mListData = SleepDataAccess.getSleepDataList(getContext(), userData.user_unique_id);
            if (mListData == null || mListData.size() == 0) {
                mContainLayout.setVisibility(View.GONE);
                mEmtyLayout.setVisibility(View.VISIBLE);
            } else {
                mContainLayout.setVisibility(View.VISIBLE);
                mEmtyLayout.setVisibility(View.GONE);
            }
            // Six rows for the six week slots; column 0 holds the start and column 1 the end.
            mTotalityDate = new Date[6][2];
            mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date());
            // 折线
            mChartLineLayout = (LinearLayout) mWeekView.findViewById(R.id.sleepLineChartView);

            // These two bounds make setView refuse a swipe once the page already reaches the
            // newest or oldest record.
            mMaxDate = SleepDataAccess.getSleepDataMaxAndMinTime(context, userData.user_unique_id, "MAX");
            mMinDate = SleepDataAccess.getSleepDataMaxAndMinTime(context, userData.user_unique_id, "MIN");
            mDateTxtClickListener = new DateTxtViewClickListener();
            textViewClick = new TrendView.WeekViewTextClick();

            // Shows the six weeks ending today and leaves mCalendar 42 days back.
            setView(0, FLING_DEFAULT);
            mDetector = new GestureDetector(context, new WeekGestureDetector());
            // Touches on the inflated root go to onTouch, which feeds the GestureDetector.
            mWeekView.setOnTouchListener(this);
        }
    }

    private class WeekGestureDetector implements GestureDetector.OnGestureListener {
        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on the down event makes the detector consume the gesture, so it later
            // gets the fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            System.out.println("WeekViewClick onFling");
            // A downward drag of more than 50 px loads the earlier page. An offset of 0 works
            // because mCalendar already sits on the day before the oldest shown week.
            if (e2.getY() - e1.getY() > 50) {
                if (velocityY > velocityX)
                    setView(0, FLING_RIGHT);
            } else if (e2.getY() - e1.getY() < -50) {
                // An upward drag of more than 50 px loads the later page. 84 is 42 days to undo
                // the last backward walk plus 42 to move one page ahead. Example: after the first
                // page mCalendar is today−42, and +84 gives today+42.
                if (velocityY < velocityX)
                    setView(84, FLING_LEFT);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }
    }

    /**
     * Redraws the six week slots from mCalendar + monthRect backwards. It returns early if the
     * fling guard finds no further data in that direction.
     */
    private void setView(int monthRect, int flingFlag) {
        // With no records nothing is drawn, mListListData stays null and the date areas get no
        // listeners.
        if (mListData == null || mListData.size() == 0) {
            return;
        }

        int[][] dateTextViewId = {{R.id.dateText_1_1, R.id.dateText_1_2},
                {R.id.dateText_2_1, R.id.dateText_2_2}, {R.id.dateText_3_1, R.id.dateText_3_2},
                {R.id.dateText_4_1, R.id.dateText_4_2}, {R.id.dateText_5_1, R.id.dateText_5_2},
                {R.id.dateText_6_1, R.id.dateText_6_2}};
        // 平均分
        int[] scoreTextViewId = {R.id.textScore_1, R.id.textScore_2, R.id.textScore_3,
                R.id.textScore_4, R.id.textScore_5, R.id.textScore_6,};

        // 起始时间
        Calendar calendarBegin = Calendar.getInstance();
        // Begin is the first day of the page now shown, because mCalendar sits one day before the
        // oldest week.
        calendarBegin.setTime(mCalendar.getTime());
        calendarBegin.add(Calendar.DATE, 1);
        calendarBegin.set(Calendar.HOUR_OF_DAY, calendarBegin.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendarBegin.set(Calendar.MINUTE, calendarBegin.getActualMinimum(Calendar.MINUTE));
        calendarBegin.set(Calendar.SECOND, calendarBegin.getActualMinimum(Calendar.SECOND));
        Date dateBegin = calendarBegin.getTime();
        // 结束时间
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(mCalendar.getTime());
        // End is the last day of the page now shown: mCalendar + 42 is the newest week's end day.
        calendarEnd.add(Calendar.DATE, 42);
        calendarEnd.set(Calendar.HOUR_OF_DAY, calendarEnd.getActualMaximum(Calendar.HOUR_OF_DAY));
        calendarEnd.set(Calendar.MINUTE, calendarEnd.getActualMaximum(Calendar.MINUTE));
        calendarEnd.set(Calendar.SECOND, calendarEnd.getActualMaximum(Calendar.SECOND));
        Date dateEnd = calendarEnd.getTime();
        // 显示
        if (flingFlag == FLING_LEFT) {
            // 前一个界面
            if (dateEnd.compareTo(mMaxDate) >= 0) {
                showToast(getResources().getString(R.string.has_no_data));
                return;
            }
        } else if (flingFlag == FLING_RIGHT) {
            // If the shown page already starts at or before the oldest record, stop.
            if (dateBegin.compareTo(mMinDate) <= 0) {
                showToast(getResources().getString(R.string.has_no_data));
                return;
            }
        }

        // 起始时间
        mCalendar.add(Calendar.DATE, monthRect);
        mListListData = new ArrayList<>();
        // 填充数据
        for (int i = 5; i >= 0; i--) {
            final TextView dateTextView_1 = (TextView) mWeekView.findViewById(dateTextViewId[i][0]);
            final TextView dateTextView_2 = (TextView) mWeekView.findViewById(dateTextViewId[i][1]);
            // The padded "yyyy-MM-dd 23:59:59" form is what TimeUtils.Str2Date and the range query
            // receive.
            String endTime = String.valueOf(mCalendar.get(Calendar.YEAR)) + "-"
                    + getStr(String.valueOf(mCalendar.get(Calendar.MONTH) + 1)) + "-"
                    + getStr(String.valueOf(mCalendar.get(Calendar.DATE))) + " 23:59:59";
            dateTextView_2.setText(String.valueOf(mCalendar.get(Calendar.MONTH) + 1) + "-"
                    + String.valueOf(mCalendar.get(Calendar.DATE)));

            // Going back 6 days gives a 7-day week that includes both the end day and the start
            // day.
            mCalendar.add(Calendar.DATE, -6);
            String startTime = String.valueOf(mCalendar.get(Calendar.YEAR)) + "-"
                    + getStr(String.valueOf(mCalendar.get(Calendar.MONTH) + 1)) + "-"
                    + getStr(String.valueOf(mCalendar.get(Calendar.DATE))) + " 00:00:00";
            dateTextView_1.setText(String.valueOf(mCalendar.get(Calendar.MONTH) + 1) + "-"
                    + String.valueOf(mCalendar.get(Calendar.DATE)) + "~");
            // This extra day puts the next slot's end day right before this week's start, so weeks
            // neither overlap nor skip a day.
            mCalendar.add(Calendar.DATE, -1);
            // 获取数据
            UserData userData = UserManager.getInstance().getCurrentUser(getContext());
            ArrayList<SleepData> listRecord = SleepDataAccess.getSleepDataInSpecifiedTime(getContext(),
                    startTime,
                    endTime, userData.user_unique_id);
            TextView scoreTextView = (TextView) mWeekView.findViewById(scoreTextViewId[i]);
            // getAverageScore returns "0" both for an empty week and for an average that truncates
            // to 0, and the score cell is left blank in both cases.
            if (getAverageScore(listRecord).equals("0")) {
                scoreTextView.setText("");
            } else {
                scoreTextView.setText(String.valueOf(getAverageScore(listRecord))
                        + getResources().getString(R.string.minutes));
            }
            mListListData.add(listRecord);
            // If parsing fails, this slot keeps the Date pair from the previous page.
            try {
                mTotalityDate[i][0] = TimeUtils.Str2Date(startTime);
                mTotalityDate[i][1] = TimeUtils.Str2Date(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The rows are total, light and deep averages, with columns in slot order from oldest to
        // newest.
        float[][] averageResult = getAverageResult(mListListData);
        AverageLineChartView mView = new AverageLineChartView(getContext(), averageResult[0], averageResult[1],
                averageResult[2]);
        // Clears the old chart so each page shows exactly one chart.
        mChartLineLayout.removeAllViews();
        mChartLineLayout.addView(mView);

        // Listeners are attached only after mListListData is filled, because the tap handler reads
        // it.
        setDateTextViewClickListener();

    }

    private void setDateTextViewClickListener() {
        LinearLayout dateTextView_1 = (LinearLayout) mWeekView.findViewById(R.id.dateTextLayout_1);
        LinearLayout dateTextView_2 = (LinearLayout) mWeekView.findViewById(R.id.dateTextLayout_2);
        LinearLayout dateTextView_3 = (LinearLayout) mWeekView.findViewById(R.id.dateTextLayout_3);
        LinearLayout dateTextView_4 = (LinearLayout) mWeekView.findViewById(R.id.dateTextLayout_4);
        LinearLayout dateTextView_5 = (LinearLayout) mWeekView.findViewById(R.id.dateTextLayout_5);
        LinearLayout dateTextView_6 = (LinearLayout) mWeekView.findViewById(R.id.dateTextLayout_6);

        dateTextView_1.setOnTouchListener(mDateTxtClickListener);
        dateTextView_2.setOnTouchListener(mDateTxtClickListener);
        dateTextView_3.setOnTouchListener(mDateTxtClickListener);
        dateTextView_4.setOnTouchListener(mDateTxtClickListener);
        dateTextView_5.setOnTouchListener(mDateTxtClickListener);
        dateTextView_6.setOnTouchListener(mDateTxtClickListener);
    }

    private class DateTxtViewClickListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int index = 0;
                // An id outside the six layouts keeps index 0 and is treated like the first slot.
                switch (v.getId()) {
                    case R.id.dateTextLayout_1:
                        index = 0;
                        break;

                    case R.id.dateTextLayout_2:
                        index = 1;
                        break;

                    case R.id.dateTextLayout_3:
                        index = 2;
                        break;

                    case R.id.dateTextLayout_4:
                        index = 3;
                        break;

                    case R.id.dateTextLayout_5:
                        index = 4;
                        break;

                    case R.id.dateTextLayout_6:
                        index = 5;
                        break;

                    default:
                        break;
                }
                // Slot index k maps to list position 5 − k because the list was filled newest
                // first. Example: dateTextLayout_1 → index 0 → get(5), the oldest week.
                if (mListListData.get(5 - index).size() != 0) {
                    textViewClick.weekTextViewClick(mListListData.get(5 - index));
                } else {
                    showToast(getResources().getString(R.string.has_no_data));
                }
            }
            // Returns true for every event so the date area consumes the whole touch sequence.
            return true;
        }
    }

    /**
     * Integer mean of sleep_scores, so the result is truncated. Example: 80 and 85 give 165 / 2 =
     * 82. Each score must parse as an int.
     */
    private String getAverageScore(ArrayList<SleepData> listData) {
        int score = 0;
        if (listData == null || listData.size() == 0) {
            return String.valueOf(score);
        } else {
            for (int i = 0; i < listData.size(); i++) {
                score += Integer.valueOf(listData.get(i).sleep_scores);
            }
            return String.valueOf(score / listData.size());
        }
    }

    /**
     * Builds a 3×6 table of per-week averages of total, light and deep sleep. Weeks with no
     * records keep 0.
     */
    private float[][] getAverageResult(List<ArrayList<SleepData>> listListData) {
        float[][] result = new float[3][6];
        for (int i = 0; i < listListData.size(); i++) {
            List<SleepData> listData = listListData.get(i);
            // An empty or null week is skipped, so its column stays 0.
            if (listData == null || listData.size() == 0) {
            } else {
                float sumSleep = 0;
                float deepSleep = 0;
                float lightSleep = 0;
                for (int k = 0; k < listData.size(); k++) {
                    sumSleep += getSleepSum(listData.get(k));
                    try {
                        lightSleep += TimeUtils.date2Float(
                                TimeUtils.Str2Date(listData.get(k).light_sleep, HHMMSS));
                        deepSleep += TimeUtils.date2Float(TimeUtils.Str2Date(
                                listData.get(k).deep_leep, HHMMSS));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The average is cut, not rounded, to one decimal place: 7.46 becomes 7.4 and
                // 12.5 stays 12.5.
                result[0][listListData.size() - 1 - i] = new BigDecimal(String.valueOf(sumSleep / listData.size())).setScale(1, RoundingMode.DOWN).floatValue();
                // The light-sleep average is truncated the same way as the total.
                result[1][listListData.size() - 1 - i] = new BigDecimal(String.valueOf(lightSleep / listData.size())).setScale(1, RoundingMode.DOWN).floatValue();
                result[2][listListData.size() - 1 - i] = new BigDecimal(String.valueOf(deepSleep / listData.size())).setScale(1, RoundingMode.DOWN).floatValue();
            }
        }
        return result;
    }

    /**
     * Parses the light, middle and deep durations as HH:mm:ss and hands all three to
     * TimeUtils.getDateSum2Float. If one parse fails, that entry and any after it stay null.
     */
    private float getSleepSum(SleepData sleepData) {
        Date[] sleep = new Date[3];
        try {
            sleep[0] = TimeUtils.Str2Date(sleepData.light_sleep, HHMMSS);
            sleep[1] = TimeUtils.Str2Date(sleepData.middle_sleep, HHMMSS);
            sleep[2] = TimeUtils.Str2Date(sleepData.deep_leep, HHMMSS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        float sumSleep = TimeUtils.getDateSum2Float(sleep);
        return sumSleep;
    }

    /**
     * 为1补充0
     */
    private String getStr(String str) {
        // Zero-pads one-digit values for the date strings. Example: month 3 gives "03", and day 12
        // stays "12".
        String results = str;
        if (str.length() == 1) {
            results = "0" + results;
        }

        return results;
    }

    public void showToast(String info) {
        // Null or empty messages are dropped without showing a toast.
        if (StringUtils.isNotEmpty(info)) {
            Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
        }
    }

    public interface WeekViewClick {
        void weekTextViewClick(ArrayList<SleepData> mList);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the week view goes through the gesture detector, which acts only on
        // flings.
        return mDetector.onTouchEvent(event);
    }
}
