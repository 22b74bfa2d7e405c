/*
 * Draws a legend strip for the heart-rate and breathing charts. The unit text sits at the left,
 * below the vertical centre. On the right, the heart-rate title sits above the centre and the
 * breathing title below it, both right-aligned, each with a short coloured bar: orange for heart
 * rate, green for breathing. Sizes are computed through Util.dip2px and positions from the view's
 * current width and height on every draw.
 */
package com.cyvofen.isleep.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.Util;

/**
 *绘制三个标题的title
 * 心率、呼吸率、次分
 *@filename HeartAndBreatheTitle.java
 */
public class HeartAndBreatheTitle extends View {

	/**
	 * Field initialisers run after super(context) in each constructor, so getContext() already
	 * returns the view's context here.
	 */
	private float textSize  = Util.dip2px(this.getContext(), 12);
	
	public HeartAndBreatheTitle(Context context) {
		super(context);
	}

	public HeartAndBreatheTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeartAndBreatheTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//绘制标题文字
		this.drawTitleText(canvas);
	}
	
	/**
	 *绘制标题文字
	 *@param canvas
	 */
	private void drawTitleText(Canvas canvas)
	{
		float mHeight = this.getHeight();
		float mWidth  = this.getWidth();
		float margin = Util.dip2px(this.getContext(), 2);
		float rectWidth  = Util.dip2px(this.getContext(), 20);
		float rectHeight = Util.dip2px(this.getContext(), 8);
		
		String heartTitle = getResources().getString(R.string.heart_rate_curve);
		String breatheTitle = getResources().getString(R.string.breathe_curve);
		String unitTitle = getResources().getString(R.string.breathe_heart_unit);
		
		Paint mPaint = new Paint();
		mPaint.setColor(this.getResources().getColor(R.color.cyvofen_black));
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setTextSize(textSize);
		
		// The unit and breathing titles share the baseline mHeight/2 + textSize + margin; the
		// heart title's baseline is mHeight/2 - margin, placing the pair on either side of the
		// centre.
		canvas.drawText(unitTitle, 1, mHeight / 2 + textSize + margin, mPaint);
		
		canvas.drawText(heartTitle, 
				mWidth - mPaint.measureText(heartTitle), mHeight / 2 - margin, mPaint);
		
		canvas.drawText(breatheTitle, 
				mWidth - mPaint.measureText(breatheTitle), mHeight / 2 + textSize + margin, mPaint);
		
		Paint mPaintRect = new Paint();
		mPaintRect.setAntiAlias(true);
		// The bars are thick lines: the stroke width equals rectHeight, so each drawLine paints a
		// rectWidth by rectHeight bar centred on its y.
		mPaintRect.setStrokeWidth(rectHeight);
		mPaintRect.setStyle(Paint.Style.FILL);
		
		
		// The x position is derived from the heart title's width only and reused for the breathing
		// bar.
		float rectStartX = mWidth - mPaint.measureText(heartTitle) - rectWidth - 2 * margin ;
		// The heart bar is centred on half a bar height above its title's baseline; the breathing
		// bar's y is fixed at three quarters of the height rather than taken from its title.
		float rectHeartStartY = mHeight / 2 - margin - rectHeight / 2;
		float rectBreatheStartY = 3 * mHeight / 4;
		
		//绘制心率标志
		mPaintRect.setColor(getResources().getColor(R.color.cyvofen_orange));
		canvas.drawLine(rectStartX,rectHeartStartY,
				rectStartX  + rectWidth, rectHeartStartY, mPaintRect);
		
		//绘制呼吸标志
		mPaintRect.setColor(getResources().getColor(R.color.cyvofen_green));
		canvas.drawLine(rectStartX,rectBreatheStartY,
				rectStartX  + rectWidth, rectBreatheStartY, mPaintRect);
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
	
}
