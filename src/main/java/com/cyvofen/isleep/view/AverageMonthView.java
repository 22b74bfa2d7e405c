/*
 * Shows the current user's sleep data as six consecutive months, with each month's average score
 * under its date label and a line chart of average total, light and deep sleep per month. Setup
 * loads the user's full record list to choose between the chart and the empty layout. It also
 * reads the newest and oldest record times, which bound paging. setView walks a shared calendar
 * back six months, querying each month's records, filling labels and storing the lists, then
 * rebuilds the chart; it leaves the calendar six months before the newest shown month, which the
 * next page step relies on. Vertical flings page to older or newer months, and a tap on a date
 * column hands that month's records to a TrendView click handler.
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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 月界面视图 -- 动态折线图
 */
public class AverageMonthView extends LinearLayout implements View.OnTouchListener {
	/**
	 * Format of the light, middle and deep sleep duration strings on each record, parsed by
	 * TimeUtils before they are summed.
	 */
	private static final String HHMMSS = "HH:mm:ss";

	private GestureDetector mDetector;

	private LinearLayout mMonthView;

	private LinearLayout mChartLineLayout;

	private DateTxtViewClickListener mDateTxtClickListener;

	/**
	 * Start and end of each shown month, one row per slot with slot 0 the oldest; setView fills it
	 * alongside the labels.
	 */
	private Date[][] mTotalityDate;

	private Calendar mCalendar;

	/**
	 * Newest and oldest record times of the user, fixed at setup; setView compares the shown range
	 * against them to refuse paging past the data.
	 */
	private Date mMaxDate;
	private Date mMinDate;

	/**
	 * Records per shown month, newest first: index 0 holds slot 5 and index 5 holds slot 0. Each
	 * successful setView rebuilds it, and the date tap handler reads it.
	 */
	private List<ArrayList<SleepData>> mListListData;
	private ArrayList<SleepData> mListData;

	// 滑动方向
	private static final int FLING_LEFT = 1;
	/**
	 * Passed to setView to choose which bound check runs; FLING_DEFAULT skips both checks.
	 */
	private static final int FLING_RIGHT = 2;
	private static final int FLING_DEFAULT = 0;

	private TrendView.MonthViewTextClick textViewClick;

	private LinearLayout mContainLayout;
	private LinearLayout mEmtyLayout;

	public interface MonthViewClick {
		/**
		 * 点击一级界面日期和分数的回调函数，用于弹出更多详细界面
		 */
		public void monthTextViewClick(ArrayList<SleepData> dataList);
	}

	public AverageMonthView(Context context) {
		super(context);
		initAverageMonthView(context);
	}

	public AverageMonthView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAverageMonthView(context);
	}

	/**
	 * Builds the view from either constructor. If the current user has no unique id, it returns
	 * right after inflating, so no data, chart, gesture detector or touch listeners are set up.
	 */
	private void initAverageMonthView(final Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMonthView = (LinearLayout) inflater.inflate(
				R.layout.trend_month_view, null);
		addView(mMonthView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		mContainLayout = (LinearLayout) mMonthView.findViewById(R.id.trend_contain_layout);
		mEmtyLayout = (LinearLayout) mMonthView.findViewById(R.id.emty_layout);

		UserData userData=UserManager.getInstance().getCurrentUser(getContext());
		if (StringUtils.isEmpty(userData.user_unique_id))
			return;

		mListData = SleepDataAccess.getSleepDataList(getContext(),
				userData.user_unique_id);
		
		// An empty list shows the empty layout instead of the chart; setView also returns early in
		// this case, so the month lists stay unset.
		if(mListData==null || mListData.size()==0){
			mContainLayout.setVisibility(View.GONE);
			mEmtyLayout.setVisibility(View.VISIBLE);
		}else{
			mContainLayout.setVisibility(View.VISIBLE);
			mEmtyLayout.setVisibility(View.GONE);
		}
		
		mTotalityDate = new Date[6][2];
		// Starts paging at the current month: the first setView shows this month and the five
		// before it.
		mCalendar = Calendar.getInstance();
		mCalendar.setTime(new Date());

		mChartLineLayout = (LinearLayout) mMonthView
				.findViewById(R.id.sleepLineChartView);

		mMaxDate = SleepDataAccess.getSleepDataMaxAndMinTime(context,
				userData.user_unique_id, "MAX");
		mMinDate = SleepDataAccess.getSleepDataMaxAndMinTime(context,
				userData.user_unique_id, "MIN");

		mDateTxtClickListener = new DateTxtViewClickListener();
		textViewClick = new TrendView.MonthViewTextClick();
		setView(0, FLING_DEFAULT);

		// 为控件加入滑动手势
		mDetector = new GestureDetector(context, new MonthGestureDetector());

		// Only the inflated content gets the gesture listener; the date column layouts get their
		// own listener below.
		mMonthView.setOnTouchListener(this);

		setDateTextViewClickListener();
	}

	// 执行滑动方法
	private void setView(int rect, int flingDirection) {
		// Shows six months ending at mCalendar plus rect months. Each call leaves mCalendar six
		// months before the newest shown month, so rect 0 shows the next six older months and rect
		// 12 the next six newer ones. Example: with newest month M shown, mCalendar holds M-6;
		// rect 12 shows M+6 down to M+1, and rect 0 shows M-6 down to M-11.
		if(mListData==null || mListData.size()==0)
			return;

		int dateTextViewId[] = { R.id.dateTxt_1, R.id.dateTxt_2, R.id.dateTxt_3,
				R.id.dateTxt_4, R.id.dateTxt_5, R.id.dateTxt_6 };
		int scoreTextViewId[] = { R.id.textScore_1, R.id.textScore_2,
				R.id.textScore_3, R.id.textScore_4, R.id.textScore_5,
				R.id.textScore_6

		};
		// mCalendar plus 6 is the newest shown month; its last second is compared with the newest
		// record so paging newer stops once no record lies beyond it.
		Calendar temp = Calendar.getInstance();
		temp.setTime(mCalendar.getTime());
		temp.add(Calendar.MONTH, 6);
		temp.set(Calendar.DATE, temp.getActualMaximum(Calendar.DATE));
		temp.set(Calendar.HOUR_OF_DAY, temp.getActualMaximum(Calendar.HOUR_OF_DAY));
		temp.set(Calendar.MINUTE, temp.getActualMaximum(Calendar.MINUTE));
		temp.set(Calendar.SECOND, temp.getActualMaximum(Calendar.SECOND));
		
		Date maxDate = temp.getTime();

		// mCalendar plus 1 is the oldest shown month; its first second is compared with the oldest
		// record so paging older stops once none lies before it.
		Calendar tempMin = Calendar.getInstance();
		tempMin.setTime(mCalendar.getTime());
		tempMin.add(Calendar.MONTH, 1);
		tempMin.set(Calendar.DATE, tempMin.getActualMinimum(Calendar.DATE));
		tempMin.set(Calendar.HOUR_OF_DAY,
				tempMin.getActualMinimum(Calendar.HOUR_OF_DAY));
		tempMin.set(Calendar.MINUTE, tempMin.getActualMinimum(Calendar.MINUTE));
		tempMin.set(Calendar.SECOND, tempMin.getActualMinimum(Calendar.SECOND));
		Date minDate = tempMin.getTime();

		// The checks run before mCalendar moves, so a refused fling leaves the page and calendar
		// unchanged and only shows the no-data toast.
		switch (flingDirection) {
		case FLING_LEFT:
			if (maxDate.compareTo(mMaxDate) >= 0) {
				showToast(getResources().getString(R.string.has_no_data));
				return;
			}
			break;
		case FLING_RIGHT:
			if (minDate.compareTo(mMinDate) <= 0) {
				showToast(getResources().getString(R.string.has_no_data));
				return;
			}
			break;
		default:
			break;
		}

		mCalendar.add(Calendar.MONTH, rect);
		mListListData = new ArrayList<ArrayList<SleepData>>();

		// Fills slots from 5 (newest) down to 0 (oldest), stepping back a month each pass;
		// mListListData therefore ends up newest first.
		for (int i = 5; i >= 0; i--) {
			// Month bounds as query text; the last day comes from getActualMaximum, so February
			// gets 28 or 29, and it needs no padding since it is at least 28.
			String date1 = mCalendar.get(Calendar.YEAR) + "-"
					+ getMonthStr((mCalendar.get(Calendar.MONTH) + 1) + "")
					+ "-" + "01" + " 00:00:00";

			String date2 = mCalendar.get(Calendar.YEAR) + "-"
					+ getMonthStr((mCalendar.get(Calendar.MONTH) + 1) + "")
					+ "-" + mCalendar.getActualMaximum(Calendar.DATE)
					+ " 23:59:59";

			TextView dateTextView = (TextView) mMonthView
					.findViewById(dateTextViewId[i]);
			dateTextView.setText(mCalendar.get(Calendar.YEAR) + "-"
					+ getMonthStr((mCalendar.get(Calendar.MONTH) + 1) + ""));

			UserData userData=UserManager.getInstance().getCurrentUser(getContext());
			ArrayList<SleepData> tempList = SleepDataAccess
					.getSleepDataInSpecifiedTime(getContext(), date1, date2,
							userData.user_unique_id);

			TextView scoreTextView = (TextView) mMonthView
					.findViewById(scoreTextViewId[i]);
			// An average of 0, which an empty month also gives, leaves the score label blank
			// instead of showing 0.
			if (getAverageScore(tempList).equals("0")) {
				scoreTextView.setText("");
			} else {
				scoreTextView.setText(getAverageScore(tempList)
						+ getContext().getString(R.string.minutes));
			}
			mListListData.add(tempList);

			// A parse failure is only printed and leaves the slot's previous dates in place.
			try {
				mTotalityDate[i][0] = TimeUtils.Str2Date(date1);
				mTotalityDate[i][1] = TimeUtils.Str2Date(date2);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			mCalendar.add(Calendar.MONTH, -1);
		}

		// The chart gets three rows of six values in oldest-to-newest order; the old chart is
		// removed first so only one is attached.
		float[][] averageResult = getAverageResult(mListListData);

		// 获取到数据之后初始化线性表
		AverageLineChartView view = new AverageLineChartView(getContext(),
				averageResult[0], averageResult[1], averageResult[2]);
		
		mChartLineLayout.removeAllViews();
		mChartLineLayout.addView(view);
	}

	/**
	 * Tapping anywhere in a date column layout, not only its text, opens that month's details.
	 */
	private void setDateTextViewClickListener() {
		LinearLayout dateTextView_1 = (LinearLayout) mMonthView
				.findViewById(R.id.dateTextLayout_1);
		LinearLayout dateTextView_2 = (LinearLayout) mMonthView
				.findViewById(R.id.dateTextLayout_2);
		LinearLayout dateTextView_3 = (LinearLayout) mMonthView
				.findViewById(R.id.dateTextLayout_3);
		LinearLayout dateTextView_4 = (LinearLayout) mMonthView
				.findViewById(R.id.dateTextLayout_4);
		LinearLayout dateTextView_5 = (LinearLayout) mMonthView
				.findViewById(R.id.dateTextLayout_5);
		LinearLayout dateTextView_6 = (LinearLayout) mMonthView
				.findViewById(R.id.dateTextLayout_6);

		dateTextView_1.setOnTouchListener(mDateTxtClickListener);
		dateTextView_2.setOnTouchListener(mDateTxtClickListener);
		dateTextView_3.setOnTouchListener(mDateTxtClickListener);
		dateTextView_4.setOnTouchListener(mDateTxtClickListener);
		dateTextView_5.setOnTouchListener(mDateTxtClickListener);
		dateTextView_6.setOnTouchListener(mDateTxtClickListener);
	}

	private class DateTxtViewClickListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Acts only when the finger lifts; returning true for every event keeps the whole
			// touch sequence on this listener.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int index = 0;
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
				}
				// Layout n maps to slot n-1, and since lists are stored newest first, slot index
				// maps to list 5 - index; for example, layout 1 is the oldest month, list 5.
				if (mListListData.get(5 - index).size() != 0) {
					textViewClick.monthTextViewClick(mListListData.get(5
							- index));
				} else {
					showToast(getResources().getString(R.string.has_no_data));
				}
			}
			return true;
		}
	}

	/**
	 * Zero-pads a one-digit month so dates read yyyy-MM: "3" becomes "03", and "11" is returned
	 * unchanged.
	 */
	private String getMonthStr(String month) {
		String resutl = month;
		if (month.length() == 1) {
			resutl = "0" + resutl;
		}
		return resutl;
	}

	/**
	 * Integer mean of sleep_scores as a string, rounded down: scores 80, 85 and 86 give 251/3 =
	 * "83". A null or empty list gives "0", and a score that is not an integer string makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	private String getAverageScore(ArrayList<SleepData> sleepDate) {
		int sum = 0;
		if (sleepDate == null || sleepDate.size() == 0) {
			return sum + "";
		} else {
			for (int i = 0; i < sleepDate.size(); i++) {
				sum += Integer.valueOf(sleepDate.get(i).sleep_scores);
			}
			return (sum / sleepDate.size()) + "";
		}
	}

	/**
	 * Returns rows for total, light and deep sleep with six columns each. Input index i goes to
	 * column size-1-i, so the newest month lands in column 5. Months with no records keep 0 in all
	 * three rows.
	 */
	private float[][] getAverageResult(List<ArrayList<SleepData>> date) {
		float dateResult[][] = new float[3][6];
		for (int i = 0; i < date.size(); i++) {
			List<SleepData> tempDate = date.get(i);
			if (tempDate != null && tempDate.size() != 0) {
				float resultSleepSum = 0;
				float resultLowSleepSum = 0;
				float resultDeepSleepSum = 0;

				for (int j = 0; j < tempDate.size(); j++) {
					// 实质睡眠
					resultSleepSum += getSleepSum(tempDate.get(j));
					// 浅睡
					try {
						resultLowSleepSum += TimeUtils.date2Float(TimeUtils
								.Str2Date(tempDate.get(j).light_sleep, HHMMSS));
						// 深睡
						resultDeepSleepSum += TimeUtils.date2Float(TimeUtils
								.Str2Date(tempDate.get(j).deep_leep, HHMMSS));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

				// Keeps the first three characters of the mean's string form: 7.4567 becomes "7.4"
				// and so 7.4, but 12.5 becomes "12." and so 12.0, so means of 10 or more lose
				// their fraction.
				dateResult[0][date.size() - 1 - i] = Float.parseFloat(String
						.valueOf(resultSleepSum / tempDate.size()).substring(0,
								3));
				dateResult[1][date.size() - 1 - i] = Float.parseFloat(String
						.valueOf(resultLowSleepSum / tempDate.size()).substring(
								0, 3));
				dateResult[2][date.size() - 1 - i] = Float.parseFloat(String
						.valueOf(resultDeepSleepSum / tempDate.size())
						.substring(0, 3));
			}
		}
		return dateResult;
	}

	/**
	 * Total sleep of one record: the light, middle and deep HH:mm:ss strings are parsed and passed
	 * together to TimeUtils.getDateSum2Float. A parse failure leaves that entry and the ones after
	 * it null.
	 */
	private float getSleepSum(SleepData date) {
		Date[] dateGroup = new Date[3];

		try {
			dateGroup[0] = TimeUtils.Str2Date(date.light_sleep, HHMMSS);
			dateGroup[1] = TimeUtils.Str2Date(date.middle_sleep, HHMMSS);
			dateGroup[2] = TimeUtils.Str2Date(date.deep_leep, HHMMSS);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return TimeUtils.getDateSum2Float(dateGroup);
	}

	/**
	 * Forwards every touch on the content to the gesture detector, whose result decides whether
	 * the event is consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mDetector.onTouchEvent(event);
	}

	// 手势检测器
	private class MonthGestureDetector implements GestureDetector.OnGestureListener {

		/**
		 * Returning true on the down event lets the detector go on to report the fling.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		/**
		 * Only vertical drags longer than 50 pixels page the view. Dragging down shows older
		 * months when velocityY exceeds velocityX, and dragging up shows newer months when
		 * velocityY is below velocityX; horizontal movement alone does nothing.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			if (e2.getY() - e1.getY() > 50) {
				if (velocityY > velocityX) {
					setView(0, FLING_RIGHT);
				}
			} else if (e2.getY() - e1.getY() < -50) {
				if (velocityY < velocityX) {
					setView(12, FLING_LEFT);
				}
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}
	}

	// 展示提示消息
	private void showToast(String text) {
		// Null or empty text shows nothing.
		if (StringUtils.isNotEmpty(text)) {
			Toast.makeText(this.getContext(), text, Toast.LENGTH_LONG).show();
		}
	}
}
