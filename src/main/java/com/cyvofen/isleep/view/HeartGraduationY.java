/*
 * Draws the vertical axis and its value labels in a separate strip beside the heart chart. The
 * labels come from titleList: the first label goes at the bottom and the rest are spaced evenly
 * upward. The margins and text size are recomputed on each onDraw, using the same margin values
 * and dimension resource as HeartChart. The setters do not invalidate, so changes appear on the
 * next redraw.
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

public class HeartGraduationY extends View {
	private float marginBottom = 20f;
	private float marginTop = 10f;
	private float titleFontSize;
	private List<String> titleList;
	private boolean isDisplayTitle = true;

	public HeartGraduationY(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public HeartGraduationY(Context context) {
		super(context);

	}

	public HeartGraduationY(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// This recomputes marginBottom from a constant, so it stays at 10 however many times the
		// view draws.
		marginBottom = 20f - marginTop;
		int textsizeHeart = (int) (getContext().getResources().getDimension(R.dimen.heart_x_textsize)); // 心跳的字体dp
		titleFontSize = Util.dip2px(getContext(), textsizeHeart);
		drawYAxis(canvas);// 画Y轴
		drawTitleText(canvas);
	}



	/**
	 * 画坐标系的Y轴
	 * 
	 * @param canvas
	 */
	private void drawYAxis(Canvas canvas) {
		float top = super.getHeight() - marginBottom - marginTop;
		// Despite its name, this is an x position: the rightmost pixel column, where the axis line
		// is drawn.
		float bottom = super.getWidth() - 1;
		Paint mPaint = new Paint();
		mPaint.setColor(getResources().getColor(R.color.cyvofen_green));
		canvas.drawLine(bottom, marginTop, bottom, top, mPaint);

	}

	/**
	 * 画坐标系的文本
	 * 
	 * @param canvas
	 */
	private void drawTitleText(Canvas canvas) {
		// Hiding titles skips only the labels. The axis line is still drawn.
		if (titleList == null || !isDisplayTitle) {
			return;
		}
		int counts = titleList.size(); // 刻度的分割系数
		Paint mPaintFont = new Paint();
		mPaintFont.setColor(getResources().getColor(R.color.cyvofen_black));
		// 设置文本的大小
		mPaintFont.setTextSize(titleFontSize);
		mPaintFont.setAntiAlias(true);

		// Spacing needs at least two labels. A list with one label or none draws no text.
		if (counts > 1) {
			// The labels span from the bottom line up to marginTop + marginBottom below the top. A
			// 200 px height with 7 labels gives 170 / 6 ≈ 28.3 px between labels.
			float intervalValue = (super.getHeight() - marginBottom - 2 * marginTop) / (counts - 1);// 坐标系上每移动一个单位的像素个数

			float top = super.getHeight() - marginBottom - marginTop;
			for (int i = 0; i < counts; i++) {
				// The text width is estimated as character count × font size. The centred x is
				// then shifted right by one font size.
				float startX = super.getWidth() / 2 - titleList.get(i).length() * titleFontSize / 2 + titleFontSize;
				if (i > 0) {
					// Upper labels are moved down by half the font size so they sit roughly
					// centred on their level. The bottom label keeps its baseline on the line.
					canvas.drawText(titleList.get(i), startX, top - i * intervalValue + titleFontSize / 2, mPaintFont);
				} else if (i == 0) {
					canvas.drawText(titleList.get(i), startX, top, mPaintFont);
				}
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	/**
	 * Same sizing rule as HeartChart: an exact or at-most spec gives its size.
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

	public List<String> getTitleList() {
		return titleList;
	}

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
