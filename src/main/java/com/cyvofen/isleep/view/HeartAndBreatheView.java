/*
 * Builds the combined heart-rate and breathing panel by inflating heart_breathe_chart_pager and
 * wiring its four child views: the two Y axes get fixed label lists and the two charts get the
 * current SleepData and ModelData. Each refreshView stores one record and rebuilds the whole
 * layout, so the charts always see the latest fields. The record not passed keeps its earlier
 * value.
 */
package com.cyvofen.isleep.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.provider.data.ModelData;
import com.cyvofen.isleep.provider.data.SleepData;

import java.util.ArrayList;
import java.util.List;

/**
 *绘制心跳曲线和呼吸曲线的View
 *@filename HeartAndBreatheView.java
 */
public class HeartAndBreatheView extends LinearLayout{

	/**
	 * Both stay null until the matching refreshView is called.
	 */
	private SleepData mSleepData;
	private ModelData mModelData;
	
	private HeartGraduationY heartGraduationY;
	private HeartChart  mHBChart;
	
	private BreatheGraduationY breatheGraduationY;
	private BreatheChart mBreatheChart;

	//绘制所有chart的LinearLayout
	private LinearLayout mHBChartView;
	
	//各坐标轴的留白大小
	public static final float MARGIN_TOP = 10;
	/**
	 * These equal the defaults BreatheChart sets for its own marginRight, marginBottom and
	 * hourWidth fields.
	 */
	public static final float MARGIN_RIGHT = 30;
	public static final float MARGIN_BOTTOM = 20;
	public static final float HOUR_WIDTH = 80;
	
	
	public HeartAndBreatheView(Context context) {
		super(context);
		
		initView(context);
	}
	
	/**
	 * Clearing the children first stops repeated refreshes from stacking copies of the inflated
	 * layout. The child lookups must follow inflation, and each cast requires the layout to hold
	 * that view type under that id.
	 */
	private void initView(Context context)
	{
		//先清理掉所有的view
		this.removeAllViews();
		
		//用于绘制图形
		mHBChartView = (LinearLayout) ((LayoutInflater) context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.heart_breathe_chart_pager, null);
		this.addView(mHBChartView,new LayoutParams
				(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		//初始化心率的纵坐标
		initHeatGraduationY(context);
		//初始化心率曲线
		initHeartCurve(context);
		
		//初始化呼吸的纵坐标
		initBreatheGraduationY(context);
		//初始化呼吸速率曲线
		initBreatheCurve(context);
	}
	
	
	/**
	 *初始化心跳Y列
	 *@param context
	 */
	private void initHeatGraduationY(Context context)
	{
		heartGraduationY = (HeartGraduationY)mHBChartView.findViewById(R.id.heartTitleY);
		heartGraduationY.setTitleList(getHeartTilteY());
	}
	
	/**
	 *设定呼吸频率Y轴
	 *@param context
	 */
	private void initBreatheGraduationY(Context context)
	{
		breatheGraduationY = (BreatheGraduationY)mHBChartView.findViewById(R.id.breatheTitleY);
		breatheGraduationY.setTitleList(getBreatheTilteY());
	}
	
	/**
	 *初始化呼吸波形曲线
	 */
	private void initBreatheCurve(Context context)
	{
		mBreatheChart = (BreatheChart)mHBChartView.findViewById(R.id.breatheCurve);
		// Both setters are always called, even with null. BreatheChart reads SleepData whenever it
		// is non-null.
		mBreatheChart.setmModelData(mModelData);
		mBreatheChart.setmSleepData(mSleepData);
	}

	/**
	 *初始化心率曲线
	 */
	private void initHeartCurve(Context context)
	{
		mHBChart = (HeartChart)mHBChartView.findViewById(R.id.heartCurve);
		mHBChart.setmModelData(mModelData);
		mHBChart.setmSleepData(mSleepData);
	}
	
	/**
	 *设定心率Y轴文字刻度
	 *@return
	 */
	private List<String> getHeartTilteY()
	{
		// The loop adds 40, 60 and 80, and the add after it appends 100, giving four labels. max -
		// min must be a multiple of the step of 20, or min never equals max.
		List<String> titleY = new ArrayList<String>();
		
		int min = 40;
		int max = 100;
		
		//心率范围为40--100，每次文字刻度加20
		for(;min != max;min+=20)
		{
			titleY.add(String.valueOf(min));
		}
		//再加一次，保证100也加入刻度
		titleY.add(String.valueOf(min));
		return titleY;
	}
	
	/**
	 * 设定呼吸频率Y轴文字刻度
	 *@return
	 */
	private List<String> getBreatheTilteY()
	{
		// Gives 0, 10, 20 and 30, the same 0–30 range BreatheChart clamps its curve to.
		List<String> titleY = new ArrayList<String>();
		
		//呼吸频率范围为0----30，每次文字刻度加10
		int min = 0;
		int max = 30;
		for(;min != max;min+=10)
		{
			titleY.add(String.valueOf(min));
		}
		//再加一次，保证30也加入刻度
		titleY.add(String.valueOf(min));
		return titleY;
	}
	
	/**
	 * Rebuilds the whole panel so the new record reaches both charts.
	 */
	public void refreshView(SleepData sleepData)
	{
		mSleepData = sleepData;
		
		initView(this.getContext());
	}
	
	public void refreshView(ModelData sleepData)
	{
		mModelData = sleepData;
		
		initView(this.getContext());
	}
}
