/*
 * Draws the vertical breathing-rate axis: a green line on the right edge, with the strings of
 * titleList spread from just above the bottom margin up to the top. Its marginBottom equals the 20
 * px BreatheChart uses, so the bottom label sits just above the chart's horizontal axis. Labels
 * appear only when titleList holds at least two entries and isDisplayTitle is true. The text size
 * is re-read from resources on every draw.
 */
package com.cyvofen.isleep.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.Util;

import java.util.List;

/**
 *绘制呼吸纵轴
 *@filename BreatheGraduationY.java
 */
public class BreatheGraduationY extends View {

	//呼吸频率纵轴的数据列表
	private List<String> titleList;
	/**
	 * Must stay equal to the chart's bottom margin for the axis and labels to line up.
	 */
	private float marginBottom  = 20;
	//呼吸频率纵轴文字大小
	private float titleFontSize;
	
	/**
	 * When false, only the axis line is drawn.
	 */
	private boolean isDisplayTitle = true;
	
	public BreatheGraduationY(Context context) {
		super(context);
	}

	public BreatheGraduationY(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BreatheGraduationY(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//设置纵轴刻度文字大小
		int textsize = (int) this.getContext().getResources().getDimension(R.dimen.breathe_x_textsize);
		titleFontSize = Util.dip2px(this.getContext(), textsize);
	
		//绘制纵轴
		this.drawYAxis(canvas);
		//绘制标题文字及刻度文字
		this.drawTitleText(canvas);
	}
	
	/**
	 *绘制纵轴
	 *@param canvas
	 */
	private void drawYAxis(Canvas canvas)
	{
		//纵轴高度
		float length = super.getHeight() - marginBottom;
		//纵轴X坐标位置
		float postX = this.getWidth() -1 ;
		Paint mPaint = new Paint();
		mPaint.setColor(getResources().getColor(R.color.cyvofen_green));
		//绘制纵轴线
		canvas.drawLine(postX, 0, postX, length, mPaint);
	}
	
	/**
	 *绘制标题文字及刻度
	 *@param canvas
	 */
	private void drawTitleText(Canvas canvas)
	{
		//纵轴刻度数目
		if(null == titleList)
		{
			return;
		}
		int counts = titleList.size();
		Paint mPaintFont = new Paint();
		mPaintFont.setColor(getResources().getColor(R.color.cyvofen_black));
		mPaintFont.setTextSize(titleFontSize);
		mPaintFont.setAntiAlias(true);
		
		if(counts > 1)
		{
			// Label spacing: height 320, font 20 and four labels give (320-20-10)/3 ≈ 96.7 px. The
			// top label's baseline lands at 300 - 290 + 10 = 20 px, one font size from the top, so
			// its text stays inside the view.
			float postOffset = (super.getHeight() - marginBottom - titleFontSize / 2 ) / (counts -1);
			
			float offset = super.getHeight() - marginBottom;
			for(int i=0;i<counts;i++)
			{
				//如果纵轴上的字符需要显示，才进行绘制
				if(isDisplayTitle)
				{
					// Centres the text using titleFontSize as a per-character width estimate, then
					// shifts right by one font size; width 60, font 20 and "30" give 30 - 20 + 20
					// = 30.
					float startX = getWidth() / 2 - titleList.get(i).length() * titleFontSize / 2 + titleFontSize;
					//底部刻度单独处理(x坐标位置不变)
					if(i > 0){
						//从下到上绘制中间刻度的数字
						canvas.drawText(titleList.get(i), startX, 
								offset - i * postOffset + titleFontSize / 2, mPaintFont);					}
					else if(i == 0)
					{
						//底部刻度绘制在横轴上方2像素处
						canvas.drawText(titleList.get(i), startX, 
								this.getHeight() - marginBottom -2, mPaintFont);					}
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
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		}
		return result;
	}
	
	public List<String> getTitleList() {
		return titleList;
	}

	/**
	 * The list reference is stored as given and is only drawn on the next onDraw.
	 */
	public void setTitleList(List<String> titleList) {
		this.titleList = titleList;
	}
	
	public boolean getIsDisplayTitle() {
		return isDisplayTitle;
	}

	public void setIsDisplayTitle(boolean isDisplayTitle) {
		this.isDisplayTitle = isDisplayTitle;
	}
}
