/*
 * Draws a breathing-rate line chart over a time axis from either a SleepData or a ModelData
 * record. It reads the SleepData when it is set and falls back to the ModelData otherwise. onDraw
 * paints the green baseline, then the curve, then the time labels, and the curve and labels read
 * the record's fields, so a setter must be called before the view draws. The curve string is cut
 * at its end marker, parsed as comma-separated floats, passed through DValueAlgorithm, clamped to
 * 0–30 and spread evenly across the width less marginRight. Hour labels are placed by scaling the
 * record's start-to-end minutes onto that same width.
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

/**
 *绘制呼吸曲线
 *@filename BreatheChart.java
 *
 */
public class BreatheChart extends View {

	/**
	 * marginBottom keeps room under the axis for the time labels; marginRight is the strip left
	 * clear on the right by the axis, the curve and the last label.
	 */
	private float marginBottom = 20;
	private float marginRight = 30;
	/**
	 * Starts at 80 but is overwritten on each drawGraduationX call with the pixels per hour
	 * derived from the record's duration.
	 */
	private float hourWidth = 80;
	private float textSize;
	
	/**
	 * Each draw step checks mSleepData first and uses mModelData only when it is null.
	 */
	private SleepData mSleepData;
	private ModelData mModelData;

	public BreatheChart(Context context) {
		super(context);
		initData();
	}

	public BreatheChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public BreatheChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}

	private void initData() {
		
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


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//绘制横轴
		this.drawXAxis(canvas);
		//绘制呼吸波形图
		this.drawBreatheCurve(canvas);
		//绘制横轴刻度时间文字
		this.drawGraduationX(canvas);
	}
	
	/**
	 *绘制横轴
	 *@param canvas
	 */
	private void drawXAxis(Canvas canvas)
	{
		//横轴高度位置
		float postY = super.getHeight() - marginBottom - 1;
		// The axis stops marginRight short of the right edge, matching the width the curve is
		// spread over.
		float postX = this.getWidth() - marginRight;
		Paint mPaint = new Paint();
		mPaint.setColor(getResources().getColor(R.color.cyvofen_green));
		//绘制横轴
		canvas.drawLine(0, postY, postX, postY, mPaint);
	}
	
	/**
	 *绘制呼吸曲线图
	 *@param canvas
	 */
	private void drawBreatheCurve(Canvas canvas)
	{
		String valueStr;
		if(null != mSleepData)
		{
			valueStr = mSleepData.breathe_curve;
		}else{
			valueStr = mModelData.breathe_curve;
		}
		
		if(StringUtils.isEmpty(valueStr))
		{
			return;
		}
		
		//截去结束标志181及其后的数据
		valueStr = this.subEffectiveBreathData(valueStr);
		if(StringUtils.isEmpty(valueStr))
		{
			return;
		}
		
		// Each piece must parse as a float; a non-numeric piece, such as an empty one between two
		// commas, makes Float.valueOf throw NumberFormatException.
		String[] value =  valueStr.split(",");
		
		float[] floatValue = new float[value.length];
		for(int i=0;i<floatValue.length;i++)
		{
			floatValue[i] = Float.valueOf(value[i]);
		}
		
		//调用D值算法
		DValueAlgorithm dValue = new DValueAlgorithm(this.getContext(), floatValue,"caluateBreatheRate",mSleepData);
		// The points drawn are the ones returned by DValueAlgorithm, not the parsed input; a null
		// result draws nothing.
		floatValue = dValue.getResultCurve();
		
		if(null == floatValue)
		{
			return;
		}
		Paint mPaint = new Paint();
		mPaint.setColor(getResources().getColor(R.color.cyvofen_green));
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		
		//y轴代表呼吸数，范围为0--30次
		float maxY = 30;
		//数据所占的高度
		float offsetY = (this.getHeight() - marginBottom ) / maxY;
		//数据所占宽度
		float offsetX = (this.getWidth() - marginRight) / floatValue.length;
		
		System.out.println("getWidth()" + getWidth());
		// Example: height 320 gives offsetY = (320-20)/30 = 10 px per unit, so a value of 12 sits
		// 120 px above the axis; width 630 with 60 points gives offsetX = (630-30)/60 = 10 px.
		// Point j is joined to j+1, so n points give n-1 segments and the last one ends at
		// offsetX*(n-1), one step short of the axis end.
		for(int j=0;j<floatValue.length-1;j++ )
		{
			float abstructValue = floatValue[j];
			// Values outside 0–30 are pinned to the nearest edge so the line stays between the
			// axis and the top of the view.
			if(abstructValue < 0)
			{
				abstructValue = 0;
			}else if(abstructValue > maxY)
			{
				abstructValue = maxY;
			}
			
			float abstructValue1 = floatValue[j+1];
			if(abstructValue1 < 0)
			{
				abstructValue1 = 0;
			}else if(abstructValue1 > maxY)
			{
				abstructValue1 = maxY;
			}
	
			// Y is counted up from the axis: 0 maps to getHeight() - marginBottom, and maxY
			// maps to the top edge.
			canvas.drawLine(offsetX * j, this.getHeight() - marginBottom - offsetY * abstructValue,
					offsetX * (j + 1),this.getHeight() - marginBottom - offsetY * abstructValue1,mPaint);
			System.out.println("breathe floatValue[j]" + floatValue[j]);
		}
	}
	
	/**
	 *绘制横轴刻度文字
	 *@param canvas
	 */
	private void drawGraduationX(Canvas canvas)
	{
		// textSize is recomputed on every draw from the breathe_x_textsize dimension, truncated to
		// int and passed through Util.dip2px.
		int size = (int) this.getContext().getResources().getDimension(R.dimen.breathe_x_textsize);
		textSize = Util.dip2px(this.getContext(), size);
		Date startTime = null;
		Date endTime = null;
		// If a time string fails to parse, the exception is only printed and that date stays null;
		// the label array from TimeUtils.getHourGraduation then decides whether anything is drawn.
		try {
			if(null != mSleepData)
			{
				startTime = TimeUtils.Str2Date(mSleepData.start_time);
				endTime = TimeUtils.Str2Date(mSleepData.end_time);
			}else{
				startTime = TimeUtils.Str2Date(mModelData.start_time);
				endTime = TimeUtils.Str2Date(mModelData.end_time);
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		//获取刻度名称
		String[] graduation  = TimeUtils.getHourGraduation(startTime,endTime);
		
		if((null == graduation) || (0 == graduation.length))
		{
			return;
		}
		
		//计算开始时间到结束时间所占的分钟
		long minutes = (endTime.getTime() - startTime.getTime()) / 1000 / 60;
		
		// Pixels per hour: width 630 with marginRight 30 over a 480-minute span gives 600/480*60 =
		// 75 px.
		hourWidth = (this.getWidth() - marginRight) / minutes * 60;
		
		Paint mPaint = new Paint();
		mPaint.setColor(this.getResources().getColor(R.color.cyvofen_black));
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setTextSize(textSize);		
		
		//第一个小时和最后一个小时的刻度文字
		String[] firstHoTime = graduation[0].split(":");
		String s = graduation[graduation.length - 1];
		// The first label is split at the colon, e.g. "22:40" gives hour 22 and minute 40.
		float tempHoTime = Float.valueOf(firstHoTime[0]);
		float tempLiTime = Float.valueOf(firstHoTime[1]);
		int startHoTime= (int) tempHoTime;
		int startLiTime = (int)tempLiTime;
		
		float hourWidth = this.hourWidth;
		//第一个整小时的刻度位置
		int minute = Integer.valueOf(startLiTime) ;
		// Distance from the left edge to the first full hour: a 22:40 start with hourWidth 75
		// gives (60-40)*75/60 = 25 px.
		float firstOffsetX = (60 - minute) * this.hourWidth / 60;
		// Labels use the view's bottom edge as baseline; the first is left-aligned at x 0 and the
		// last right-aligned against marginRight.
		canvas.drawText(graduation[0], 0,this.getHeight(), mPaint);
		//绘制最后一个刻度文字
		String timeString = graduation[graduation.length - 1];
		canvas.drawText(timeString, getWidth()-this.marginRight - mPaint.measureText(timeString), this.getHeight(), mPaint);
		
		float postY = super.getHeight() - marginBottom - 1;
		
		// startHoTime advances one hour per index and wraps from 23 to 0, so after a 22:40 start
		// index 1 is 23 and index 2 is 0. Label i sits at firstOffsetX + (i-1)*hourWidth, centred
		// using the width of the last label string.
		for(int i=1;i<graduation.length-1;i++)
		{
			if(startHoTime != 23)
			{
				startHoTime++;
			}else{
				startHoTime = 0;
			}
			
			//刻度文字位置
			float positionX = firstOffsetX - mPaint.measureText(timeString) / 2 + (i - 1) * this.hourWidth;
			//刻度线位置
			float positonXLine = firstOffsetX + (i-1) * this.hourWidth;
			
			// Only even indices get a label and tick. The second-to-last index is drawn only when
			// its hour differs from the final label's hour, so one hour is not labelled twice.
			if(i % 2 == 0)
			{
				//第二个刻度文字及倒数第二个刻度文字要进行特殊处理
				if(( i == 1) || (i == graduation.length - 2))
				{
					if(i == graduation.length - 2)
					{
						String[] temTimeArray = graduation[i].split(":");
						String[] endTimeArray = graduation[graduation.length -1].split(":");
						if(!(temTimeArray[0].equals(endTimeArray[0])))
						{
							canvas.drawText(getAddZero(String.valueOf(startHoTime)),
									positionX, this.getHeight(), mPaint);
							//刻度线
							canvas.drawLine(positonXLine, postY - 15,positonXLine, postY, mPaint);	
						}
					}
				}
				else{
					canvas.drawText(getAddZero(String.valueOf(startHoTime)),
							positionX, this.getHeight(), mPaint);
					//刻度线
					canvas.drawLine(positonXLine, postY - 15,positonXLine, postY, mPaint);	
				}
			} 
		}
	}
	

	/**
	 * Each dimension takes the parent's spec size under EXACTLY or AT_MOST and 0 under
	 * UNSPECIFIED.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	/**
	 * 测量布局宽度
	 * 
	 * @param measureSpec
	 * @return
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

	/**
	 * 测量布局高度
	 * 
	 * @param measureSpec
	 * @return
	 */
	private int measureHeight(int measureSpec) {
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
	
	/**
	 * Turns an hour number into an HH:00 label, e.g. "7" becomes "07:00" and "23" stays "23:00".
	 */
	private String getAddZero(String date)
	{
		String result = date;
		if(date.length() == 1)
		{
			result = "0" + result;
		}
		return result +":" + "00";
	}
	
	/**
	 * 截去结束标志181及其后的数据
	 * @param breathetData
	 * @return
	 */
	private String subEffectiveBreathData(String breathetData)
	{
		String endflag = String.valueOf(181);
		
		// Cuts from the first "181" and also drops the comma before it: "12,14,181,0" has index 6
		// and returns "12,14". A string that starts with "181" gives an empty string.
		int index = breathetData.indexOf(endflag);
		if(index >= 0)
		{
			return breathetData.substring(0,Math.max(index-1, 0));
		}
		return breathetData;
	}
}
