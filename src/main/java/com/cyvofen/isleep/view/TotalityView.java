/*
 * Builds a summary panel of a user's sleep records. On construction it loads the current user's
 * records, then fills in the use count, the average, top and lowest scores with their dates, the
 * average, longest and shortest durations with their dates, and the first and last use dates.
 * initWithData runs these fill steps in a fixed order. The score and duration steps leave list
 * indexes in fields, and the four detail buttons later read them to open the record screen for
 * that record. setDataList swaps in another list and reruns the same fill; with no records the
 * content layout is hidden and the empty layout shown.
 */
package com.cyvofen.isleep.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.TimeUtils;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.provider.data.UserData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class TotalityView extends LinearLayout {

    LinearLayout mTotalityView;
    /**
     * Use sleepData
     */
    ArrayList<SleepData> mListData ;
    /**
     * Indexes into mListData of the records with the top score, lowest score, longest and shortest
     * duration; sleepingMark and sleepingDuration set them, and DetailButtonClk reads them when a
     * button is clicked.
     */
    private int mTopMarkPositon;
    private int mLowestMarkPosition;
    private int mLongestDurPosition;
    private int mShortestDurPosition;
    /**
     * When either of these is non-null, firstAndLastDate shows them as the use range; when both
     * are null it derives the range from the records.
     */
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Minutes per hour, used to turn hour/minute pairs into total minutes and back again.
     */
    private final static int MINUTE = 60;
    private LinearLayout mEmtyLayout;
    private LinearLayout mContainLayout;
    private static final String format = "yyyy/MM/dd";

    public TotalityView(Context context) {
        super(context);
        initTotalityView(context);
    }

    public TotalityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTotalityView(context);
    }

    private void initTotalityView(Context context) {
        // Inflated with no parent, so the root's layout params from the layout file are not
        // applied; addView below gives it MATCH_PARENT in both directions instead.
        mTotalityView = (LinearLayout) ((LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.trend_totailty_view, null);
        addView(mTotalityView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        mContainLayout = (LinearLayout) mTotalityView.findViewById(R.id.trend_contain_layout);
        mEmtyLayout = (LinearLayout) mTotalityView.findViewById(R.id.emty_layout);
        
        // get the current user unique id 
        UserData userData = UserManager.getInstance().getCurrentUser(getContext());
        // Without a current user or a unique id, mListData stays null and initWithData shows the
        // empty layout.
        if (userData != null && userData.user_unique_id != null) {
            mListData = SleepDataAccess.getSleepDataList(getContext(),
                    userData.user_unique_id);
        }
        initWithData();
    }
    
    /**
     * Use the data
     */
    private void initWithData() {
        
        // Each step checks mListData on its own; the score and duration steps also store the
        // indexes the detail buttons use.
        useTimes();
        sleepingMark();
        sleepingDuration();
        firstAndLastDate();
        
        // judge weather have data
        if (null != mListData && mListData.size() > 0) {
            mContainLayout.setVisibility(View.VISIBLE);
            mEmtyLayout.setVisibility(View.GONE);
            
            //set the listener
            ImageButton detailButton = (ImageButton) mTotalityView.findViewById(R.id.topDetail);
            // Each listener keeps the id of its own button, so one class can pick which stored
            // index to open.
            detailButton.setOnClickListener(new DetailButtonClk(R.id.topDetail));
            ImageButton lowestDetailButton = (ImageButton) mTotalityView.findViewById(R.id.lowestDetail);
            lowestDetailButton.setOnClickListener(new DetailButtonClk(R.id.lowestDetail));
            ImageButton longestDetailButton = (ImageButton) mTotalityView.findViewById(R.id.longestDetail);
            longestDetailButton.setOnClickListener(new DetailButtonClk(R.id.longestDetail));
            ImageButton shortestDetailButton = (ImageButton) mTotalityView.findViewById(R.id.shortestDetail);
            shortestDetailButton.setOnClickListener(new DetailButtonClk(R.id.shortestDetail));
        } else {
            mContainLayout.setVisibility(View.GONE);
            mEmtyLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Show the total count to use
     */
    private  void useTimes() {

        // Shows 0 when no list was loaded; an empty list also gives 0.
        String times = "0";
        if (null != mListData) {
            times = String.valueOf(mListData.size());
        }
        // show use times
        TextView timesView = (TextView) mTotalityView.findViewById(R.id.useTimes);
        timesView.setText(times);
    }

    
    /**
     * Show the marks which include average marks,top marks and lowest marks
     * 
     */
    private void sleepingMark () {
        // With no records the score views keep whatever text the layout gives them.
        if (null == mListData || mListData.size() == 0) {
            return;
        }

        // average score / total count
        int averageMarks = 0;
        TextView averageMarksView = (TextView) mTotalityView.findViewById(R.id.averageMarks);
        // top score
        int topMarks = 0;
        TextView topMarksView = (TextView) mTotalityView.findViewById(R.id.topMarks);
        // use the date which show the top score recorded
        Date topDate = null;
        TextView topDateView = (TextView) mTotalityView.findViewById(R.id.topMarksDate);
        // lowest score
        int lowestMarks = 100;
        TextView lowestMarksView = (TextView) mTotalityView.findViewById(R.id.lowestMarks);
        
        Date lowestDate = null;
        TextView lowestDateView = (TextView) mTotalityView.findViewById(R.id.lowestMarksDate);
        
        for (int i = 0; i < mListData.size(); i++) {
            String score = mListData.get(i).sleep_scores;
            // A score that is not a decimal integer throws NumberFormatException here, out of the
            // view's setup.
            int marks = Integer.valueOf(score);
            averageMarks += marks;
            
            // Because of >= and <=, a later record wins a tie, so the stored index is the last
            // record with that score; e.g. scores 80, 90, 90, 60 give top index 2 and lowest index
            // 3.
            if (marks >= topMarks) {
                topMarks = marks;
                mTopMarkPositon = i;
            }
            
            if (marks <= lowestMarks) {
                lowestMarks = marks;
                mLowestMarkPosition = i;
            }
        }
        
        // Integer division truncates: scores 80, 90, 90, 61 sum to 321 and show 80.
        averageMarksView.setText(String.valueOf(averageMarks/mListData.size()));
        // show the top score
        topMarksView.setText(String.valueOf(topMarks));
        
        // The date shown is the chosen record's start_time; if it fails to parse, the date view
        // keeps its current text.
        String startDate = mListData.get(mTopMarkPositon).start_time;
        try {
            topDate = TimeUtils.Str2Date(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (null != topDate) {
            String topDateStr = new SimpleDateFormat("yyyy/MM/dd").format(topDate);
            topDateView.setText(topDateStr);
        }
      
        lowestMarksView.setText(String.valueOf(lowestMarks));
        
        String start_time = mListData.get(mLowestMarkPosition).start_time;
        try {
            lowestDate = TimeUtils.Str2Date(start_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (null != lowestDate) {
            String lowestDateStr = new SimpleDateFormat("yyyy/MM/dd").format(lowestDate);
            lowestDateView.setText(lowestDateStr);
        }
    }
    
    /**
     * Show the longest sleeping duration and shortest sleeping duration
     * 
     */
    private void sleepingDuration () {
        if (null == mListData || mListData.size() == 0) {
            return;
        }
        // average sleeping duration
        TextView averageHoursView = (TextView) mTotalityView.findViewById(R.id.averageHours);
        TextView averageMinutesView = (TextView) mTotalityView.findViewById(R.id.averageMinutes);
        // longest sleeping duration
        TextView longestHoursView = (TextView) mTotalityView.findViewById(R.id.longestHours);
        TextView longestMinutesView = (TextView) mTotalityView.findViewById(R.id.longestMinutes);
        TextView longestDateView = (TextView) mTotalityView.findViewById(R.id.longestDate);

        // shortest sleeping diration
        TextView shortestHoursView = (TextView) mTotalityView.findViewById(R.id.shortestHours);
        TextView shortestMinutesView = (TextView) mTotalityView.findViewById(R.id.shortestMinutes);
        TextView shortestDateView = (TextView) mTotalityView.findViewById(R.id.shortestDate);

        // format the sleeping duration  (0:hour,1:minute )
        String[] duration = new String[2];
        int [] shortduration = new int[2];
        int [] averageDur = new int[2];
        int [] longduration = new int[2];
        Date fromDate = null;
        Date toDate = null;

        // first the short duration as minimum time
        try {
            // Seeds the shortest duration with the start-to-end span of the record at
            // mShortestDurPosition, which is 0 at first and after setDataList, or else the index
            // from the previous run. The loop below then compares each record's stage sum against
            // this seed.
            fromDate = TimeUtils.Str2Date(mListData.get(mShortestDurPosition).start_time);
            toDate = TimeUtils.Str2Date(mListData.get(mShortestDurPosition).end_time);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        if (null != fromDate) {
            duration = TimeUtils.getHourDiffHM(fromDate, toDate);
        }
        shortduration[0] = Integer.valueOf(duration[0]);
        shortduration[1] = Integer.valueOf(duration[1]);
        
        // get sleep record
        for (int i = 0; i < mListData.size(); i++) {
            // A record's duration is the sum of its light, middle and deep sleep times, each
            // parsed as HH:mm:ss; getDateSum returns that sum as hour and minute strings.
            Date [] date = new Date[3];

            try {
                date[0] = TimeUtils.Str2Date(mListData.get(i).light_sleep, "HH:mm:ss");
                date[1] = TimeUtils.Str2Date(mListData.get(i).middle_sleep, "HH:mm:ss");
                date[2] = TimeUtils.Str2Date(mListData.get(i).deep_leep, "HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // sleeping duration
            duration = TimeUtils.getDateSum(date);

            // average duarion: the total in minutes
            averageDur[1] += Integer.valueOf(duration[0]) * MINUTE + Integer.valueOf(duration[1]);

            // compute the shortest sleeping duration and longest duration
            if (Integer.valueOf(duration[0]) > longduration[0]) {
                longduration[0] = Integer.valueOf(duration[0]);
                longduration[1] = Integer.valueOf(duration[1]);
                //record the position which longest duration recorded
                mLongestDurPosition = i;
            } else if (Integer.valueOf(duration[0]) == longduration[0]
                    && Integer.valueOf(duration[1]) >= longduration[1]) {
                longduration[1] = Integer.valueOf(duration[1]);
                //record the position which longest duration recorded
                mLongestDurPosition = i;
            }
            
            // A record replaces the shortest only when its stage sum is at or below the current
            // pair, with ties going to the later record; e.g. a seed span of 8h10 and a record of
            // 7h50 give shortest 7:50 at that record's index.
            if (shortduration[0] > Integer.valueOf(duration[0])) {
                shortduration[0] = Integer.valueOf(duration[0]);
                shortduration[1] = Integer.valueOf(duration[1]);
              //record the position which shortest duration recorded
                mShortestDurPosition = i;
            } else if (Integer.valueOf(duration[0]) == shortduration[0]  
                    && shortduration[1] >= Integer.valueOf(duration[1])) {
                shortduration[1] = Integer.valueOf(duration[1]);
              //record the position which shortest duration recorded
                mShortestDurPosition = i;
            } 
        }
        
        // The mean of the durations in whole minutes, then split: 7h00 and 8h30 give 7h45.
        averageDur[1] = averageDur[1] / mListData.size();
        averageDur[0] = averageDur[1] / MINUTE;
        averageDur[1] = averageDur[1] % MINUTE;
        //show average sleeping time
        averageHoursView.setText(Util.formatTime(String.valueOf(averageDur[0])));
        averageMinutesView.setText(Util.formatTime(String.valueOf(averageDur[1])));
        
        //show longest sleeping time
        longestHoursView.setText(Util.formatTime(String.valueOf(longduration[0])));
        longestMinutesView.setText(Util.formatTime(String
                .valueOf(longduration[1])));
        Date longestDate = null;
        try {
            // The longest and shortest dates are the start_time of the chosen record, formatted as
            // year/month/day.
            longestDate = TimeUtils.Str2Date(mListData.get(mLongestDurPosition).start_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String longestDateStr = new SimpleDateFormat("yyyy/MM/dd").format(longestDate);
        longestDateView.setText(longestDateStr);
        
        //show the shortest sleeping time
        shortestHoursView.setText(Util.formatTime(String.valueOf(shortduration[0])));
        shortestMinutesView.setText(Util.formatTime(String.valueOf(shortduration[1])));
        Date shortestDate = null;
        try {
            shortestDate = TimeUtils.Str2Date(mListData.get(mShortestDurPosition).start_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String shortestDateStr = new SimpleDateFormat("yyyy/MM/dd").format(shortestDate);
        shortestDateView.setText(shortestDateStr);
    }
    
    private void firstAndLastDate() {
        
        TextView firstUseDateView = (TextView) mTotalityView.findViewById(R.id.firstUseDate);
        TextView lastUseDateView = (TextView) mTotalityView.findViewById(R.id.lastUseDate);
        LinearLayout UseDateView = (LinearLayout) mTotalityView.findViewById(R.id.time_linearlayout);

        if (null == mListData || mListData.size() == 0) {
            // INVISIBLE hides the date row but keeps its space in the layout.
            UseDateView.setVisibility(View.INVISIBLE);
            return;
        }

        Date[] date = new Date[2];
        if (mStartDate == null && mEndDate == null) {
            date = compareDate(date);
        } else {
            date[0] = mStartDate;
            date[1] = mEndDate;
        }

        String firstUseDateStr = new SimpleDateFormat(format).format(date[0]);
        String lastUseDateStr = new SimpleDateFormat(format).format(date[1]);
        // The row is hidden only when both formatted strings are empty.
        if (StringUtils.isEmpty(firstUseDateStr)
                && StringUtils.isEmpty(lastUseDateStr)) {
            UseDateView.setVisibility(View.INVISIBLE);
        } else {
            UseDateView.setVisibility(View.VISIBLE);
        }
        firstUseDateView.setText(firstUseDateStr);
        lastUseDateView.setText(lastUseDateStr);
    }
    
    private Date[] compareDate(Date[] date) {
        
        try {
            // Starts from the first record's start and end, then scans every record for the
            // earliest start and the latest end; e.g. starts on day 2 and day 1 with ends on day 2
            // and day 3 give day 1 to day 3. A record whose time fails to parse is skipped for
            // that bound.
            date[0] = TimeUtils.Str2Date(mListData.get(0).start_time);
            date[1] = TimeUtils.Str2Date(mListData.get(0).end_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        for (int i = 0; i < mListData.size(); i++) {
            Date startTime = null;
            try {
                startTime = TimeUtils.Str2Date(mListData.get(i).start_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            
            if (startTime != null) {
                if (date[0].after(startTime)) {
                    date[0] = startTime;
                }
            }

            Date endTime = null;
            try {
                endTime = TimeUtils.Str2Date(mListData.get(i).end_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (endTime != null) {
                if (date[1].before(endTime)) {
                    date[1] = endTime;
                } 
            }
        }
        return date;
    }
    
    /**
     * Replaces the shown data with the given list
     * @param list
     */
    public void setDataList(ArrayList<SleepData> list) {
        // A null list is ignored and the current data stays. The shortest index is reset because
        // sleepingDuration reads it as its seed before its loop, and an index from the previous
        // list could lie past the end of the new one.
        if (null != list) {
            mListData = list;
            mShortestDurPosition = 0;
            initWithData();
        }
    }
    
    /**
     * Opens the record screen for the record behind one of the four detail buttons.
     */
    private class DetailButtonClk implements OnClickListener{

        int btnView = 0;
        
        public DetailButtonClk (int detail) {
            btnView = detail;
        }

        @Override
        public void onClick(View v) {
            // Checked again at click time, because setDataList may have swapped in an empty list
            // after the listeners were attached.
            if (null == mListData || mListData.size() == 0) {
                Toast.makeText(getContext(), R.string.not_data_message, Toast.LENGTH_SHORT).show();
                return;
            }
            
            int position = 0;
            switch (btnView) {
            case R.id.topDetail:
                // Indexes are read at click time, so they reflect the latest fill; what is sent on
                // is the record's _id, not its list index. An unknown button id leaves position at
                // 0.
                position = Integer.valueOf(mListData.get(mTopMarkPositon)._id);
                break;
            case R.id.lowestDetail:
                position = Integer.valueOf(mListData.get(mLowestMarkPosition)._id);
                break;
            case R.id.longestDetail:
                position = Integer.valueOf(mListData.get(mLongestDurPosition)._id);
                break;
            case R.id.shortestDetail:
                position = Integer.valueOf(mListData.get(mShortestDurPosition)._id);
                break;
            default:
                break;
            }
            //set the intent to jump to sleep record view
            Intent intent = new Intent();
            // The _id is carried as the intent's flags value, the type is set to the trend
            // activity's class name string, and the component is the record activity.
            intent.setFlags(position);
            intent.setType("com.cyvofen.isleep.activity.TrendActivity");
            intent.setClassName(getContext(), "com.cyvofen.isleep.activity.RecordActivity");
            ((Activity) TotalityView.this.getContext()).startActivity(intent);
        }
    }

}
