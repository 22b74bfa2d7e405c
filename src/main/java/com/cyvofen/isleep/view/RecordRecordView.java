/*
 * Shows one night's sleep record from the inflated record_record_view layout: summary text (in-bed
 * hours and span, real sleep time, wake, movement count, light, middle and deep sleep, score) plus
 * a horizontally scrolling SleepChartView built from the record's curve string. The data is either
 * mSleepData, a stored SleepData, or else mModelData taken from UserManager; every rendering step
 * reads mSleepData first and falls back to mModelData. initRecordView drives the flow: it loads
 * the unit labels, wires the zoom button, then, if either source is set, fills the text through
 * initUpView and rebuilds the chart through initChartView and loadData. The two setters replace a
 * source and re-run that whole flow.
 */
package com.cyvofen.isleep.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.TimeUtils;
import com.cyvofen.isleep.common.UserManager;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.access.SleepDataAccess;
import com.cyvofen.isleep.provider.data.ModelData;
import com.cyvofen.isleep.provider.data.SleepData;
import com.cyvofen.isleep.provider.data.UserData;
import com.cyvofen.isleep.view.androidcharts.SleepChartView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class RecordRecordView extends LinearLayout{
	
	/**
	 * Root of the inflated layout; every findViewById in this class searches inside it rather than
	 * in this wrapper.
	 */
	private LinearLayout mRecordRecordView;
	/**
	 * Stored record shown in preference to mModelData whenever both are set.
	 */
	SleepData mSleepData;
	private ModelData mModelData;
	private SleepChartView mChartView;
	
	/**
	 * Localized hour and minute labels, loaded in initRecordView; TimeStrToFormatStr and
	 * initUpView read them, so they must be loaded before either runs.
	 */
	private String hourText;
	private String minuteText;
	
	/**
	 * Builds a SleepData, copying every field from mModelData when it is set or else filling fixed
	 * values, saves it through SleepDataAccess, then reloads that user's list and adopts its first
	 * entry only if no record is shown yet.
	 */
	private void tempCode() {
		SleepData sd = new SleepData();
		sd.user_id = "F8A45F21F6CE";
		sd.device_id = "E0AE5EFFEDE9000";
		if (mModelData != null) {
			sd.wake = mModelData.wake;
			sd.body_movement = mModelData.body_movement;
			sd.light_sleep = mModelData.light_sleep;
			sd.middle_sleep = mModelData.middle_sleep;
			sd.deep_leep = mModelData.deep_leep;
			sd.sleep_scores = mModelData.sleep_scores;
			sd.start_time = mModelData.start_time;
			sd.end_time = mModelData.end_time;
			sd.breathe_curve = mModelData.breathe_curve;
			sd.sleep_time = mModelData.sleep_time;
			sd.temperature = mModelData.temperature;
			sd.humidity = mModelData.humidity;
			sd.breathing = mModelData.breathing;
			sd.heart_rate = mModelData.heart_rate;
			sd.curve = mModelData.curve;
			sd.heart_rate_curve = mModelData.heart_rate_curve;
			
			// add_time is copied from the model while test_time is always the current time.
			sd.add_time = mModelData.add_time;
			sd.test_time = Util.getCurrentTime();
			sd.delete_flag = String.valueOf(0);
			sd.upload_flag = String.valueOf(0);
			sd.sleep_max_breathe = "33";
			sd.sleep_min_breathe = "19";
			sd.sleep_max_heart = "80";
			sd.sleep_min_heart = "60";
			sd.temperature_curve = "50,51,52,53,54,55,51,52,53,54,55,52,50";
			sd.humidity_curve = "26,23,25,26,23,25,21,22,23,26,25,23";
			sd.breathe_valid_count = "240";
			sd.heart_valid_count = "240";
			sd.max_bodymove_energy = "100";
			sd.movement_curve = "10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13";
		} else {
			sd.start_time = "2014-08-18 23:20:20";
			sd.end_time = "2014-08-19 07:20:20";
			sd.light_sleep = "1:01:00";
			sd.wake = "0:50:00";
			sd.body_movement	 = "8";

			sd.middle_sleep = "1:56:00";
			sd.deep_leep = "1:27:00";
			sd.sleep_scores = "98";
			sd.breathe_curve = "20,21,22,25,26,23,24,20,19,25,26,30,31,32,33,18,19,20,22,23,29,30,31,32,26,25,23,22,20,19,20,21,22,25,26,23,24,20,19,25,26,30,31,32,33,18,19,20,22,23,29,30,31,32,26,25,23,22,20,19,20,21,22,25,26,23,24,20,19,25,26,30,31,32,33,18,19,20,22,23,29,30,31,32,26,25,23,22,20,19,20,21,22,25,26,23,24,20,19,25,26,30,31,32,33,18,19,20,22,23,29,30,31,32,26,25,23,22,20,19,20,21,22,25,26,23,24,20,19,25,26,30,31,32,33,18,19,20,22,23,29,30,31,32,26,25,23,22,20,19,20,21,22,25,26,23,24,20,19,25,26,30,31,32,33,18,19,20,22,23,29,30,31,32,26,25,23,22,20,19,20,21,22,25,26,23,24,20,19,25,26,30,31,32,33,18,19,20,22,23,29,30,31,32,26,25,23,22,20,19,20,21,22,25,26,23,24,20,19,25,26,30,31,32,33,18,19,20,22,23,29,30,31,32,26,25,23,22,20,19";
			sd.sleep_time = "10:20:00";
			sd.temperature = "22";
			sd.humidity = "20.1";
			sd.breathing = "30";
			sd.heart_rate = "60";
			sd.curve = "243223422222413213212414131334113332433212333341134124443224421132443342133312214111423122232231431333112344434112323143233414143314423142441424242122214321412143443333323443432313";
			sd.heart_rate_curve = "60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80,60,61,62,64,63,61,59,60,70,80";
			
			sd.add_time = Util.getCurrentTime();
			sd.test_time = Util.getCurrentTime();
			sd.delete_flag = String.valueOf(0);
			sd.upload_flag = String.valueOf(0);
			sd.sleep_max_breathe = "33";
			sd.sleep_min_breathe = "19";
			sd.sleep_max_heart = "80";
			sd.sleep_min_heart = "60";
			sd.temperature_curve = "50,51,52,53,54,55,51,52,53,54,55,52,50";
			sd.humidity_curve = "26,23,25,26,23,25,21,22,23,26,25,23";
			sd.breathe_valid_count = "240";
			sd.heart_valid_count = "240";
			sd.max_bodymove_energy = "100";
			sd.movement_curve = "10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13,10,11,12,13,14,15,16,17,15,13,14,9,15,21,16,13,17,15,19,13";
		}
		SleepDataAccess.setSleepData(this.getContext(), sd, false);
		ArrayList<SleepData> l = SleepDataAccess.getSleepDataList(this.getContext(), sd.user_id);
		// Keeps an already chosen record; the stored list only fills mSleepData when it is still
		// null.
		if (l.size() > 0 && mSleepData == null) {
			mSleepData = l.get(0);
		}
	}
	
	/**
	 * Picks the record at index from the current user's stored list; an index outside the list,
	 * e.g. -1 or 5 with three records, falls back to the first record.
	 */
	public RecordRecordView(Context context, int index) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the layout's own root parameters, so the view is
		// added with explicit MATCH_PARENT sizes.
		mRecordRecordView = (LinearLayout) inflater.inflate(
				R.layout.record_record_view, null);
		this.addView(mRecordRecordView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		UserData userData = UserManager.getInstance().getCurrentUser(getContext());
		// Without a current user or its unique id nothing is loaded and initRecordView is not
		// called, so the inflated layout stays unfilled and the zoom button has no listener.
		if (null != userData && null != userData.user_unique_id) {

			ArrayList<SleepData> l = SleepDataAccess.getSleepDataList(this
					.getContext(), userData.user_unique_id);
			
			if (l.size() > 0) {
				if (index < 0 || index >= l.size()) {
					mSleepData = l.get(0);
				} else {
					mSleepData = l.get(index);
				}
			} else {
				// With no stored records the user's model data is shown instead.
				mModelData = UserManager.getInstance().getModelData(getContext());
			}
			initRecordView();
		}
	}


	/**
	 * Constructor used for XML inflation; no data is loaded here, so initRecordView hides the
	 * chart until a setter supplies data.
	 */
	public RecordRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRecordRecordView = (LinearLayout) inflater.inflate(
				R.layout.record_record_view, null);
		this.addView(mRecordRecordView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		initRecordView();
	}

	
	
	/**
	 * May run more than once; each call looks the views up again and reassigns the button
	 * listener, and loadData clears the old chart first, so repeated calls replace rather than
	 * stack content.
	 */
	public void initRecordView(){
		hourText = getResources().getString(R.string.hour);
		minuteText = getResources().getString(R.string.minutes);
		
		ImageButton watchChartBtn = (ImageButton) mRecordRecordView.findViewById(R.id.watch_chart_img_btn);
		watchChartBtn.setOnClickListener(new WatchChartBtnListener());
		
		LinearLayout chartLayout = (LinearLayout) mRecordRecordView.findViewById(R.id.chartLayout);
		//初始化数据
		if (mSleepData == null && mModelData == null) {
			// With no data source the chart area is hidden and the text fields keep their layout
			// defaults.
			chartLayout.setVisibility(View.GONE);
		} else {
			chartLayout.setVisibility(View.VISIBLE);
			
			initUpView();
			
			initChartView();
		}
	}	
	
	/**
	 * Opens the zoom activity by class name only for a stored record, since it needs that record's
	 * _id; with only model data or nothing it shows a toast. The view's context must be an
	 * Activity for the cast to work.
	 */
	private class WatchChartBtnListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(mSleepData != null){
				Intent intent = new Intent();
				intent.setClassName(getContext(), "com.cyvofen.isleep.activity.RecordRecordZoomActivity");
				intent.setFlags(Integer.valueOf(mSleepData._id));
				((Activity)getContext()).startActivity(intent);
			}else {
	            Toast.makeText(getContext(), R.string.not_data_message, Toast.LENGTH_SHORT).show();
	        }
		}
	}
	
	/**
	 * Requires mSleepData or mModelData to be set; when mSleepData is null it reads mModelData
	 * without a null check.
	 */
	private void initUpView() {
		
		String noSleepTime = null;
		String bodyMoveTimes = null;
		String lowSleepTime = null;
		String midSleepTime = null;
		String deepSleepTime = null;
		String sleepScores = null;
		Date startTime = null;
		Date endTime = null;
		// Holds the light, middle and deep durations parsed as HH:mm:ss; wake time is left out of
		// the real-sleep sum.
		Date[] realSleepDate = new Date[3];
		if (mSleepData != null) {
			noSleepTime = TimeStrToFormatStr(mSleepData.wake);
			bodyMoveTimes = String.valueOf(mSleepData.body_movement) +"次";
			lowSleepTime = TimeStrToFormatStr(mSleepData.light_sleep);
			midSleepTime = TimeStrToFormatStr(mSleepData.middle_sleep);
			deepSleepTime = TimeStrToFormatStr(mSleepData.deep_leep);
			sleepScores = mSleepData.sleep_scores;
			
			// A parse failure is only printed, leaving the remaining dates null for the steps
			// below.
			try {
				startTime = TimeUtils.Str2Date(mSleepData.start_time);
				endTime = TimeUtils.Str2Date(mSleepData.end_time);

				realSleepDate[0] = TimeUtils.Str2Date(mSleepData.light_sleep, "HH:mm:ss");
				realSleepDate[1] = TimeUtils.Str2Date(mSleepData.middle_sleep, "HH:mm:ss");
				realSleepDate[2] = TimeUtils.Str2Date(mSleepData.deep_leep, "HH:mm:ss");
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		} else {
			noSleepTime = TimeStrToFormatStr(mModelData.wake);
			bodyMoveTimes = String.valueOf(mModelData.body_movement) + "次";
			lowSleepTime = TimeStrToFormatStr(mModelData.light_sleep);
			midSleepTime = TimeStrToFormatStr(mModelData.middle_sleep);
			deepSleepTime = TimeStrToFormatStr(mModelData.deep_leep);
			sleepScores = mModelData.sleep_scores;
			
			try {
				startTime = TimeUtils.Str2Date(mModelData.start_time);
				endTime = TimeUtils.Str2Date(mModelData.end_time);

				realSleepDate[0] = TimeUtils.Str2Date(mModelData.light_sleep, "HH:mm:ss");
				realSleepDate[1] = TimeUtils.Str2Date(mModelData.middle_sleep, "HH:mm:ss");
				realSleepDate[2] = TimeUtils.Str2Date(mModelData.deep_leep, "HH:mm:ss");
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}
		
		// In-bed time comes from the start and end timestamps, while real sleep time is the sum of
		// the three sleep phases; each hour and minute part goes through Util.formatTime before
		// the labels are added.
		String[] inBedTimearr = TimeUtils.getHourDiffHM(startTime, endTime);
		String inBedTimeHour = Util.formatTime(inBedTimearr[0]);
		String inBedTimeMin = Util.formatTime(inBedTimearr[1]);
		// Shows the span as clock times only, e.g. a night from 23:20 to 07:20 reads
		// (23:20-07:20).
		String inBedTimeScope = "(" + TimeUtils.Date2Str(startTime, "HH:mm") + "-" + TimeUtils.Date2Str(endTime, "HH:mm")+")";
		
		String[] realSleepDateArr = TimeUtils.getDateSum(realSleepDate);
		String realSleepTimeHour = Util.formatTime(realSleepDateArr[0]);
		String realSleepTimeMin = Util.formatTime(realSleepDateArr[1]);
		String realSleepTime = realSleepTimeHour + hourText +realSleepTimeMin + minuteText;
		
		String recordDate = "";
		if (mSleepData != null) {
			recordDate = mSleepData.start_time;
		} else if (mModelData != null) {
			recordDate = mModelData.start_time;
		}
		
		// The date label uses only the yyyy-MM-dd part of the start time, so a night crossing
		// midnight shows the date it began.
		try {
			Date date1 = TimeUtils.Str2Date(recordDate);
			String date = TimeUtils.Date2Str(date1, "yyyy-MM-dd");
			TextView record_sleep_date = (TextView) mRecordRecordView.findViewById(R.id.record_sleep_date);
			record_sleep_date.setText(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		TextView mInBedHour = (TextView) mRecordRecordView.findViewById(R.id.inbedHour);
		mInBedHour.setText(inBedTimeHour);
		
		TextView mInBedMin = (TextView) mRecordRecordView.findViewById(R.id.inbedMin);
		mInBedMin.setText(inBedTimeMin);
		
		TextView mInBedTimeTextView = (TextView) mRecordRecordView.findViewById(R.id.inbed_time_section);
		mInBedTimeTextView.setText(inBedTimeScope);
		
		TextView mSleepScores = (TextView) mRecordRecordView.findViewById(R.id.sleepScore);
		mSleepScores.setText(sleepScores);
		
		TextView mRealSleepTime = (TextView) mRecordRecordView.findViewById(R.id.realSleepTime);
		mRealSleepTime.setText(realSleepTime);
		
		TextView mNoSleepTime = (TextView) mRecordRecordView.findViewById(R.id.noSleepTime);
		mNoSleepTime.setText(noSleepTime);
		
		TextView mBodyMoveTimes = (TextView) mRecordRecordView.findViewById(R.id.bodyMoveTimes);
		mBodyMoveTimes.setText(bodyMoveTimes);
		
		TextView mLowSleepTime = (TextView) mRecordRecordView.findViewById(R.id.lowSleepTime);
		mLowSleepTime.setText(lowSleepTime);
		
		TextView mMidSleepTime = (TextView) mRecordRecordView.findViewById(R.id.midSleepTime);
		mMidSleepTime.setText(midSleepTime);
		
		TextView mDeepSleepTime = (TextView) mRecordRecordView.findViewById(R.id.deepSleepTime);
		mDeepSleepTime.setText(deepSleepTime);
	}
	
	
	/**
	 * Scrolls back to the left edge so a rebuilt chart is shown from its start.
	 */
	private void initChartView() {
		HorizontalScrollView mScrollView = (HorizontalScrollView) mRecordRecordView.findViewById(R.id.sleepChartScrollView);
		mScrollView.scrollTo(0, 0);
		
		loadData();
	}
	
	/**
	 * Public, but like initUpView it needs one data source set, and the view's context must be an
	 * Activity because screen metrics come from its window manager.
	 */
	public void loadData() {
		LinearLayout mLayout = (LinearLayout) mRecordRecordView.findViewById(R.id.sleepChart);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int Width = dm.widthPixels;
		int Height = dm.heightPixels;
		
		String valueStr = null;
		Date startTime = null;
		Date endTime = null;
		try {
			if (mSleepData != null) {
				valueStr = mSleepData.curve;
				startTime = TimeUtils.Str2Date(mSleepData.start_time);
				endTime = TimeUtils.Str2Date(mSleepData.end_time);
			} else {
				valueStr = mModelData.curve;
				startTime = TimeUtils.Str2Date(mModelData.start_time);
				endTime = TimeUtils.Str2Date(mModelData.end_time);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		String[] graduationStr = TimeUtils.getTimeGraduation(startTime, endTime);
		
		//为了适合不同手机屏幕大小的情况，将mChartView的高设为计算出来的。
		int realHeight = Height - Util.dip2px(getContext(), 370);
		int rmps = realHeight / 17;
		TextView square_1 = (TextView) mRecordRecordView.findViewById(R.id.square_1);
		TextView square_2 = (TextView) mRecordRecordView.findViewById(R.id.square_2);
		TextView square_3 = (TextView) mRecordRecordView.findViewById(R.id.square_3);
		TextView square_4 = (TextView) mRecordRecordView.findViewById(R.id.square_4);
		
		
		// Each square's top margin is a row position minus its 7dp height, so its bottom edge sits
		// on that row. Rows are 2, 5.15, 8.3 and 11.45, 3.15 apart; with rmps 47 they fall at 94,
		// 242, 390 and 538px before the height is subtracted.
		int squareHeight = Util.dip2px(getContext(), 7);
		int sq1Top = (int)(rmps * 2f) - squareHeight;
		int sq2Top = (int)(rmps * (2f + 3.15f)) - squareHeight;
		int sq3Top = (int)(rmps * (2f + 6.3f)) - squareHeight;
		int sq4Top = (int)(rmps * (2f + 3* 3.15f)) - squareHeight;
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParams.setMargins(0, sq1Top, 0, 0);
		RelativeLayout.LayoutParams rParam2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParam2.setMargins(0, sq2Top, 0, 0);
		RelativeLayout.LayoutParams rParam3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParam3.setMargins(0, sq3Top, 0, 0);
		RelativeLayout.LayoutParams rParam4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParam4.setMargins(0, sq4Top, 0, 0);
		
		square_1.setLayoutParams(rParams);
		square_2.setLayoutParams(rParam2);
		square_3.setLayoutParams(rParam3);
		square_4.setLayoutParams(rParam4);
		
		// Each character of the curve string is one digit value, e.g. 2432 becomes [2, 4, 3, 2];
		// any non-digit character makes Integer.valueOf throw NumberFormatException.
		int[] valueArr = new int[valueStr.length()];
		for(int i=0;i<valueStr.length();i++){
			valueArr[i] = Integer.valueOf(valueStr.substring(i, i+1));
		}
		int timeDiff = TimeUtils.getGraduationSum(startTime, endTime);
		int charWidth = 0;
		
		// Up to 21 graduations fit in six sevenths of the screen width; longer nights double it so
		// the chart scrolls, e.g. 1080px gives 1080/7*6 = 924px or 1848px, with integer division
		// first.
		if(timeDiff <= 21){
			charWidth = Width /7 *6;
		}else {
			charWidth = Width /7 *6 * 2;
		}
		int charHeight = Height - Util.dip2px(getContext(), 370);
		int headerWidth = Util.dip2px(getContext(), 9);
		mChartView = new SleepChartView(getContext(),
				valueArr, 
				charWidth,
				realHeight,
				timeDiff,
				graduationStr,
				TimeUtils.Date2Str(endTime, "HH:mm"),
				headerWidth, true);
		// Clears any earlier chart so re-running initRecordView leaves a single chart.
		mLayout.removeAllViews();
		mLayout.addView(mChartView, new LayoutParams(
				charWidth,
				charHeight));
	}
	
	/**
	 * Keeps only the first two colon parts and drops seconds: 1:56:00 gives 1 and 56, each passed
	 * through Util.formatTime and followed by the hour and minute labels. The input needs at least
	 * one colon, or reading index 1 throws.
	 */
	private String TimeStrToFormatStr(String timeStr){
		String[] timeStrArr = timeStr.split(":");
		String result = Util.formatTime(timeStrArr[0]) + hourText
				+Util.formatTime(timeStrArr[1]) + minuteText;
		return result;
	}
	
	/**
	 * A null argument is ignored and the current display is kept; otherwise the record replaces
	 * the current one and the whole view is rebuilt.
	 */
	public void setSleepData(SleepData mSleepData) {
		if(mSleepData != null){
			this.mSleepData = mSleepData;
			initRecordView();
		}
	}
	
	/**
	 * Model data only changes the display when mSleepData is null, because every rendering step
	 * prefers the stored record.
	 */
	public void setModelData(ModelData mModelData){
		if(mModelData != null){
			this.mModelData = mModelData;
			initRecordView();
		}
	}
}
