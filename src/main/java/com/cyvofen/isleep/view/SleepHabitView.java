/*
 * A card that compares the previous and current bedtime and wake-up time taken from a
 * SleepHabitEntity. The inflated layout's result section starts invisible. setData shows and fills
 * it when given data, and hides it when given null. Times are printed as HH:mm. The wake-time gap
 * is turned into an hours/minutes text plus one of four evaluation strings, chosen by the size of
 * the gap.
 */
package com.cyvofen.isleep.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.TimeUtils;
import com.cyvofen.isleep.view.androidcharts.SleepHabitEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SleepHabitView extends LinearLayout {
	/**
	 * Shared by all instances; only the hour and minute are printed, so times on different days
	 * print alike.
	 */
	private static SimpleDateFormat HH_MM = new SimpleDateFormat("HH:mm");
	private String mLastSleepTime;
	private String mLastWakeTime;
	private String mCurrSleepTime;
	private String mCurrWakeTime;
	
	LinearLayout mHabitView;
	/**
	 * Set only by setData; initView and its helpers read it, so they run only after setData has
	 * received non-null data.
	 */
	SleepHabitEntity mData;
	public SleepHabitView(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		mHabitView = (LinearLayout)layoutInflater.inflate(R.layout.sleep_habit, null);
		addView(mHabitView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mHabitView.findViewById(R.id.habit_result_id).setVisibility(View.INVISIBLE);
	}
	
	private void initView() {
		initStartSleep();
		initStartWake();
	}
	
	private void initStartSleep() {
		Date lastSleepTime = mData.getLastSleepTime();
		Date currSleepTime = mData.getCurrSleepTime();
		// When neither time is present, the views keep whatever text they already had, including
		// values from an earlier setData.
		if (lastSleepTime == null && currSleepTime == null) {
			return;
		}
		String temp = null;
		if (lastSleepTime != null) {
			temp = HH_MM.format(lastSleepTime);
			mLastSleepTime = temp;
		}
		else {
			mLastSleepTime = "";
		}
		if (currSleepTime != null) {
			temp = HH_MM.format(currSleepTime);
			mCurrSleepTime = temp;
		}
		else {
			mCurrSleepTime = "";
		}
		TextView lastTimeView = (TextView)mHabitView.findViewById(R.id.last_start_times);
		TextView currTimeView = (TextView)mHabitView.findViewById(R.id.this_start_times);
		lastTimeView.setText(mLastSleepTime);
		currTimeView.setText(mCurrSleepTime);
	}

	private void initStartWake() {
		Date lastWakeTime = mData.getLastWakeTime();
		Date currWakeTime = mData.getCurrWakeTime();
		if (lastWakeTime == null && currWakeTime == null){
			return;
		}
		String temp = null;
		if (lastWakeTime != null){
			temp = HH_MM.format(lastWakeTime);
			mLastWakeTime = temp;
		}
		else {
			mLastWakeTime = "";
		}
		if (currWakeTime != null){
			temp = HH_MM.format(currWakeTime);
			mCurrWakeTime = temp;
		}
		else{
			mCurrWakeTime = "";
		}
		// The difference is split as minutes: for example, 95 gives hours 1 and minutes 35, shown
		// as "1" plus the hour label, then "35" plus the minute label.
		int timeDiff = TimeUtils.caluTimeDiff(lastWakeTime, currWakeTime);
		int hours = timeDiff / 60;
		int minutes = timeDiff % 60;
		String compareTime = "0" + getResources().getString(R.string.minute);
		// The text subtracts 24 once from hours of 24 or more, so 25 shows as 1; timeDiff keeps
		// its full value for the evaluation below.
		hours = (hours>=24 ? hours-24 : hours);
		// Exactly 30 minutes with no hours reads as half an hour, and a zero gap keeps the default
		// "0" plus minute text.
		if (minutes == 30 && hours == 0) {
			compareTime = getResources().getString(R.string.half_of_hour);
		}
		else {
			if (hours > 0) {
				compareTime = String.valueOf(hours) + getResources().getString(R.string.hour);
			}
			if (minutes > 0) {
				// The hour text is kept in front only when hours is positive; otherwise only the
				// minutes appear.
				compareTime = (hours > 0 ? compareTime : "") + String.valueOf(minutes) + getResources().getString(R.string.minute);   
			}
		}
		
		String advise = "";
		String evaluates[] = getResources().getStringArray(R.array.habit_evaluates);
		// Thresholds are in minutes: 0 gives evaluates[0], up to 30 gives [1], 31 to 60 gives [2],
		// and anything larger gives [3]. Negative gaps fall into the second branch, and the array
		// needs at least four entries.
		if (timeDiff == 0) {
			advise = evaluates[0];
		}
		else if (timeDiff <= 30) {
			advise = evaluates[1];
		}
		else if (timeDiff <= 60){
			advise = evaluates[2];
		}
		else  {
			advise = evaluates[3];
		}
		TextView compareTimeView = (TextView)mHabitView.findViewById(R.id.compare_result_wake_time);
		TextView lastTimeView = (TextView)mHabitView.findViewById(R.id.last_end_times);
		TextView currTimeView = (TextView)mHabitView.findViewById(R.id.this_end_times);
		TextView adviseView = (TextView)mHabitView.findViewById(R.id.sleep_evaluate);
		compareTimeView.setText(compareTime);
		lastTimeView.setText(mLastWakeTime);
		currTimeView.setText(mCurrWakeTime);
		adviseView.setText(advise);
	}
	
	/**
	 * Null hides the result section but leaves mData and the texts from any earlier call in place.
	 */
	public void setData(SleepHabitEntity data){
		if (data != null) {
			mData = data;			
			mHabitView.findViewById(R.id.habit_result_id).setVisibility(View.VISIBLE);
			initView();
		}
		else {
			mHabitView.findViewById(R.id.habit_result_id).setVisibility(View.INVISIBLE);
		}
	}

}
