/*
 * Draws a sleep session's heart rate as a line chart, with a horizontal axis and hour tick labels
 * along the bottom. The data comes from mSleepData when it is set, otherwise from mModelData, so a
 * caller sets one of them before the view draws. onDraw draws three layers in order: the axis
 * line, then the curve over it, then the tick marks and labels on top. The setters do not call
 * invalidate, so new data shows only on the next redraw.
 */
package com.cyvofen.isleep.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.DValueAlgorithm;
import com.cyvofen.isleep.common.TimeUtils;
import com.cyvofen.isleep.common.Util;
import com.cyvofen.isleep.provider.data.ModelData;
import com.cyvofen.isleep.provider.data.SleepData;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class HeartChart extends View {
	private float marginTop = 10f;
	private float marginBottom = 20f;
	private float marginRight = 30f;
	/**
	 * Recomputed on every drawGraduationX call as the pixel width of one hour of session time.
	 */
	private float hourWidth = 80;

	private SleepData mSleepData;
	private ModelData mModelData;

	/**
	 * Field initializers run after the View constructor, so getContext() is already available
	 * here. drawGraduationX overwrites this value on each draw.
	 */
	private float textSize = Util.dip2px(getContext(), 10);// 字体大小

	public HeartChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}

	public HeartChart(Context context) {
		super(context);
		initData();
	}

	public HeartChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	private void initData() {
		// This subtraction runs once per instance, so marginBottom becomes 20 - 10 = 10 and both
		// vertical margins end up equal.
		marginBottom = marginBottom - marginTop;
	}

	public SleepData getmSleepData() {
		return mSleepData;
	}

	public void setmSleepData(SleepData mSleepData) {
		this.mSleepData = mSleepData;
	}

	public ModelData getmModelData() {
		return mModelData;
	}

	public void setmModelData(ModelData mModelData) {
		this.mModelData = mModelData;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawXAxis(canvas);// 画X轴
		drawHeartCurve(canvas); // 画心率曲线
		drawGraduationX(canvas);// 画刻度
	}

	/**
	 * 画X轴
	 * 
	 * @param canvas
	 */
	private void drawXAxis(Canvas canvas) {

		// 画出X轴
		float postY = super.getHeight() - marginBottom - 1 - marginTop;
		// The axis stops marginRight pixels short of the right edge, and the curve and labels use
		// that same limit. With the margins set by initData, a 200 px tall view puts the axis at y
		// = 200 - 10 - 1 - 10 = 179.
		float postX = super.getWidth() - marginRight;
		Paint mPaint = new Paint();
		mPaint.setColor(getResources().getColor(R.color.cyvofen_green));
		canvas.drawLine(0, postY, postX, postY, mPaint);
	}

	

	/**
	 * 画心率曲线图
	 */
	private void drawHeartCurve(Canvas canvas) {

		String value = null;
		// A non-null sleep record takes priority over the model record.
		if (mSleepData != null) {
			value = mSleepData.heart_rate_curve;
		} else {
			value = mModelData.heart_rate_curve;
		}

		if (StringUtils.isEmpty(value)) {// 没有心跳数据要显示
			return;
		}
		value = subEffectiveHeartData(value);
		if (StringUtils.isEmpty(value)) {
			return;
		}
		// The curve is a comma-separated list of numbers, and each piece must parse as a float.
		String[] valueArr = value.split(",");
		float[] valueFloat = new float[valueArr.length];
		for (int i = 0; i < valueFloat.length; i++) {
			valueFloat[i] = Float.valueOf(valueArr[i]);
		}

		// The parsed samples go through DValueAlgorithm, and its result curve replaces them.
		// mSleepData is passed as it is, even when the samples came from mModelData.
		DValueAlgorithm dValue = new DValueAlgorithm(getContext(), valueFloat, "caluateHeartRate", mSleepData);
		valueFloat = dValue.getResultCurve();

		// A null result curve draws nothing.
		if (valueFloat != null) {
			Paint mPaint = new Paint();
			mPaint.setColor(getResources().getColor(R.color.cyvofen_orange));
			mPaint.setAntiAlias(true);

			mPaint.setStyle(Paint.Style.STROKE);

			// Sets the vertical scale: 60 value units span the height between the margins. For a
			// 200 px height: (200 - 10 - 20) / 60 ≈ 2.83 px per unit.
			float intervalValue = (super.getHeight() - marginBottom - 2 * marginTop) / 60.0f;
			// Spreads the samples evenly across the drawable width. For example, 300 px with 100
			// samples gives 3 px per sample. Only length - 1 segments are drawn, so the last point
			// falls one interval short of the right end.
			float interval = (super.getWidth() - marginRight) / valueFloat.length;
			// The curve's zero level is the height minus marginBottom. That is marginTop + 1 px
			// below the axis drawn by drawXAxis.
			float top = super.getHeight() - marginBottom;

			System.out.println("getWidth()" + super.getWidth());

			// Each sample is shifted down by 40 and clamped to 0..60, so values from 40 to 100 map
			// onto the full height. A sample of 70 becomes 30 and is drawn at y = 190 - 2.83 × 30
			// ≈ 105. A single sample draws no segment.
			for (int i = 0; i < valueFloat.length - 1; i++) {
				float val1 = (valueFloat[i] - 40);
				if (val1 < 0) {
					val1 = 0;
				} else if (val1 > 60) {
					val1 = 60;
				}

				float val2 = (valueFloat[i + 1] - 40);
				if (val2 < 0) {
					val2 = 0;
				} else if (val2 > 60) {
					val2 = 60;
				}
				canvas.drawLine(i * interval, top - intervalValue * val1, (i + 1) * interval,
						top - intervalValue * val2, mPaint);

				System.out.println("heart floatValue[j]" + valueFloat[i]);
			}

		}
	}



	private void drawGraduationX(Canvas canvas) {
		int textSizeHeart;

		textSizeHeart = (int) (getContext().getResources().getDimension(R.dimen.heart_x_textsize)); // 心跳的字体px
		// The text size is recomputed from the dimension resource on every draw.
		textSize = Util.dip2px(getContext(), textSizeHeart);

		Date startDate = null, endDate = null;
		try {
			if (mSleepData != null) {
				startDate = TimeUtils.Str2Date(mSleepData.start_time);
				endDate = TimeUtils.Str2Date(mSleepData.end_time);
			} else {
				startDate = TimeUtils.Str2Date(mModelData.start_time);
				endDate = TimeUtils.Str2Date(mModelData.end_time);
			}

		} catch (ParseException e1) {

			e1.printStackTrace();
		}

		// The first and last entries are parsed as "HH:mm", because the code splits them on ':'
		// and reads parts 0 and 1.
		String[] graduationTimeArr = TimeUtils.getHourGraduation(startDate, endDate);

		if (graduationTimeArr == null || graduationTimeArr.length == 0) {
			return;
		}
		// 单个时间的小时宽度
		long minute = (endDate.getTime() - startDate.getTime()) / 1000 / 60;

		// Pixels per hour is the available width divided by the session length in minutes, times
		// 60. With 300 px and 480 minutes: 300 / 480 × 60 = 37.5 px.
		hourWidth = ((super.getWidth() - marginRight) / minute) * 60f;

		Paint mPaint = new Paint();
		mPaint.setColor(getResources().getColor(R.color.cyvofen_black));
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		// 设置文本的大小
		mPaint.setTextSize(textSize);

		String startTimeStr = graduationTimeArr[0];
		String[] temStartTimeArr = startTimeStr.split(":");
		String endTimeStr = graduationTimeArr[graduationTimeArr.length - 1];
		float startHoTime = Float.valueOf(temStartTimeArr[0]);
		// The first tick sits where the next full hour begins. For a start at 22:35: (60 - 35) ×
		// 37.5 / 60 ≈ 15.6 px from the left.
		float startLiTime = Float.valueOf(temStartTimeArr[1]);

		// 第一列的起始位置
		float fristPositionX = 0;
		// 第一个刻度的位置
		float firstLineX = (60 - Integer.valueOf((int) startLiTime)) * hourWidth / 60f;

		// Ticks rise 15 px up from this line. The labels use the full view height as their text
		// baseline, so they sit on the bottom edge.
		float top = super.getHeight() - marginBottom - 1 - marginTop;
		float y = super.getHeight();

		// 画出第一个时间的位置
		canvas.drawText(graduationTimeArr[0], fristPositionX, y, mPaint);
		// 画最后一个时间的位置
		String lastTime = graduationTimeArr[graduationTimeArr.length - 1];
		// The end label is right-aligned to the same limit as the axis.
		canvas.drawText(lastTime, super.getWidth() - marginRight - mPaint.measureText(lastTime), y, mPaint);

		// Interior entries are not read as text. Hour labels come from a counter that starts at
		// the first entry's hour and rises by one per entry, wrapping from 23 to 0. For a 22:35
		// start, i = 1 is hour 23 and i = 2 is hour 0, drawn at firstLineX + hourWidth.
		for (int i = 1; i < graduationTimeArr.length - 1; i++) {

			if (Integer.valueOf((int) startHoTime) == 23) {
				startHoTime = 0;
			} else {
				startHoTime++;
			}

			// Each label is centred on its tick, using the width of the last label as the width of
			// every label.
			float firstHoritionX = firstLineX - mPaint.measureText(lastTime) / 2 + (i - 1) * hourWidth;
			float lineX = firstLineX + (i - 1) * hourWidth;

			// 每2个间隔画一个时间位置
			if (i % 2 == 0) {

				// Only even entries get a tick and label, and i is never 1 inside this branch. The
				// second-to-last entry is handled separately.
				if (i != 1 && i != graduationTimeArr.length - 2) {
					canvas.drawText(getAddZero(String.valueOf((int) startHoTime)), firstHoritionX, y, mPaint);
					canvas.drawLine(lineX, top - 15, lineX, top, mPaint);

				} else {
					if (i == graduationTimeArr.length - 2) {
						String preTimeStr = graduationTimeArr[i];
						String[] preTimeArr = preTimeStr.split(":");
						String[] endTimeArr = graduationTimeArr[graduationTimeArr.length - 1].split(":");
						// The second-to-last hour is drawn only when its hour differs from the end
						// label's hour, so it does not land on the right-aligned end label.
						if (!preTimeArr[0].equals(endTimeArr[0])) {
							canvas.drawText(getAddZero(String.valueOf((int) startHoTime)), firstHoritionX, y, mPaint);
							canvas.drawLine(lineX, top - 15, lineX, top, mPaint);
						}
					}

				}
			}
		}

	}


	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	/**
	 * EXACTLY and AT_MOST yield the spec's size, and UNSPECIFIED gives 0.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		// 获取测量模式
		int specMode = MeasureSpec.getMode(measureSpec);
		// 获取测量的高度
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		}
		return result;
	}

	/**
	 * Pads a single-digit hour and appends minutes. "7" gives "07:00", and "23" gives "23:00".
	 */
	private String getAddZero(String time) {
		String res = time;
		if (time.length() == 1) {
			res = "0" + res;
		}
		return res + ":00";
	}

	/**
	 * 截取有效的心跳数据（以229作为本数据的结束标志） <br>
	 * 
	 * @param rateStr
	 * @return 结束标志之前的心跳数据
	 */

	private String subEffectiveHeartData(String rateStr) {
		String endflag = String.valueOf(0xE5);// 结束标志
		// indexOf matches the characters "229" anywhere, including inside a longer number. For
		// "72,75,229,0", endIndex is 6 and the result is "72,75".
		int endIndex = rateStr.indexOf(endflag);
		// A marker at index 0 leaves an empty string. Otherwise the character just before the
		// marker, the separating comma, is cut too.
		if (endIndex >= 0) {
			rateStr = rateStr.substring(0, Math.max(endIndex - 1, 0));
		}
		return rateStr;
	}
}
