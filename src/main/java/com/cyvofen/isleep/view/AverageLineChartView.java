/*
 * Draws three line series of sleep hours (real, light and deep) across evenly spaced columns. The
 * constructor sizes the chart once from the display metrics. onDraw converts hours to Y positions
 * with pointXYCalculate and draws each series' segments, bridging over zero values. It then places
 * a marker bitmap on every nonzero point and finally writes each nonzero value as a label above
 * its marker.
 */
package com.cyvofen.isleep.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyvofen.isleep.R;
import com.cyvofen.isleep.common.Util;

/**
 * 主要用于折线图的显示
 *         
 */
public class AverageLineChartView extends View {
	
	private float mViewWidth;
	private float mViewHeight;
	private float mMarginWidth;
	private float mMarginHeight;
	private float mCellWidth;

	private float[] mRealSleepTime = null;
	private float[] mLowSleepTime = null;
	private float[] mDeepSleepTime = null;

	public AverageLineChartView(Context context,
			float[] mRealSleepTime, float[] mLowSleepTime, float[] mDeepSleepTime) {
		super(context);
		
		this.mRealSleepTime = mRealSleepTime;
		this.mLowSleepTime = mLowSleepTime;
		this.mDeepSleepTime = mDeepSleepTime;
		getAttribute();
	}

	/**
	 * The context must be an Activity. Width is split into twelfths: on a 1080-px screen
	 * mMarginWidth is 90 and mCellWidth 180, so point k sits at x = 90 + 180k.
	 */
	private void getAttribute() {

		DisplayMetrics dm = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		mViewWidth = dm.widthPixels;
		int outheight = (int) getContext().getResources().getDimension(R.dimen.trend_out_height);
		mViewHeight = dm.heightPixels - Util.dip2px(getContext(), outheight) - 50 - 32; 
		mMarginWidth = mViewWidth / 12;
		mMarginHeight = mViewHeight / 18;
		mCellWidth = mMarginWidth * 2;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// 确定每个点的颜色
		int[] mColor = new int[] {
				getContext().getResources().getColor(R.color.light_blue_color),
				getContext().getResources().getColor(R.color.cyvofen_green),
				getContext().getResources().getColor(R.color.cyvofen_dark_blue), };
		//线宽
		float mLineWidth=4;
		//圆半径
	    float mCircleR = 9;
	    //调整上下长方形大小距离
	    float mTopBottomRect = -0x4b;
	
		// 计算每一个点的Y坐标
		float[][] pointYResult = new float[3][];
		pointYResult[0] = pointXYCalculate(mRealSleepTime);
		pointYResult[1] = pointXYCalculate(mLowSleepTime);
		pointYResult[2] = pointXYCalculate(mDeepSleepTime);
		//计算每一个点的实际时间值
		float[][] pointYResultForText = new float[3][];
		pointYResultForText[0] = mRealSleepTime;
		pointYResultForText[1] = mLowSleepTime;
		pointYResultForText[2] = mDeepSleepTime;
		
	
		// 画每一条线
		for (int i = 0; i < mColor.length; i++) {

			Paint paint = new Paint();
			paint.setColor(mColor[i]);
			paint.setStrokeWidth(mLineWidth);
			paint.setAntiAlias(true); // 抗锯齿
			paint.setAlpha(0xa0);

			float startX = mMarginWidth;
			
			// All three series are walked with mRealSleepTime's length, so the other two arrays
			// must be at least as long.
			for (int j = 0; j < mRealSleepTime.length - 1; j++) {
				
				// A zero value means no data and is not drawn. A nonzero point followed by zeros
				// is joined directly to the next nonzero point: [3, 0, 0, 5] draws one segment
				// from column 0 to column 3, and a trailing run of zeros draws nothing.
				if ((pointYResultForText[i][j + 1] == 0) || (pointYResultForText[i][j] == 0)) {
					if (pointYResultForText[i][j + 1] == 0 && pointYResultForText[i][j] != 0) {
						for (int k = j + 1; k < mRealSleepTime.length; k++) {
							if (pointYResultForText[i][k] != 0) {								
								canvas.drawLine(startX + j * mCellWidth, pointYResult[i][j] + mTopBottomRect,
										startX + k * mCellWidth, pointYResult[i][k] + mTopBottomRect, paint);
								break;
							}
						}
					}
				} else {
					canvas.drawLine(startX + j * mCellWidth,
							pointYResult[i][j] + mTopBottomRect, startX
									+ (j + 1) * mCellWidth, pointYResult[i][j + 1]
									+ mTopBottomRect, paint);
				}
			}
			// Markers are drawn fully opaque over the semi-transparent lines. Each bitmap is
			// decoded for its point and recycled right after drawing.
			paint.setAlpha(0xff);
	        for (int k = 0; k < mRealSleepTime.length; k++) {
	            if (pointYResultForText[i][k] != 0) {

	                Bitmap bitmap = null;

	                if (i == 0) {
	                    bitmap = BitmapFactory.decodeResource(getResources(),
	                            R.drawable.month_color_circle_blue);
	                } else if (i == 1) {
	                    bitmap = BitmapFactory.decodeResource(getResources(),
	                            R.drawable.month_color_circle_green);
	                } else if (i == 2) {
	                    bitmap = BitmapFactory.decodeResource(getResources(),
	                            R.drawable.month_color_circle_deep_blue);
	                }

	                float startLeft = startX + k * mCellWidth - mCircleR;
	                // Subtracting the radius from x and y puts the bitmap's top-left corner up and
	                // to the left of the point, and the same mTopBottomRect shift used for the
	                // lines is applied.
	                float startTop = pointYResult[i][k] - mCircleR + mTopBottomRect;
	                canvas.drawBitmap(bitmap, startLeft, startTop, paint);

	                bitmap.recycle();
	            }
	        }
		}
		
		//画文字
		for (int i = 0; i < mColor.length; i++) {
		    Paint paint = new Paint();
		    paint.setColor(mColor[i]);
		    
		    paint.setStrokeWidth(mLineWidth*3/2);
		    paint.setAntiAlias(true); //抗锯齿
		    paint.setAlpha(0x63);
            paint.setTextSize(Util.dip2px(getContext(), 12));
		    
            float startX = mMarginWidth;
		
		    for (int k = 0; k < mRealSleepTime.length; k++) {
		        if (pointYResultForText[i][k] != 0) {
		        	paint.setColor(Color.BLACK);
                    // The value is truncated, not rounded, to one decimal, so 7.86 becomes "7.8h".
                    // The label starts two radii left of the point and one and a half radii above
                    // it.
                    String text = (float) (Math.floor(
                            pointYResultForText[i][k] * 10) / 10) + "h";

                    float textX = startX + k * mCellWidth - mCircleR * 2;
                    float textY = pointYResult[i][k] - mCircleR * 3 / 2
                            + mTopBottomRect;
                    canvas.drawText(text, textX, textY, paint);
		        }
		    }
		}		
	}
	
	// 计算Y坐标
	private float[] pointXYCalculate(float[] realSleepTimeY) {

		// The result array has room for six points, one per column.
		float[] result = new float[6];
		for (int i = 0; i < realSleepTimeY.length; i++) {
			if(realSleepTimeY[i] > 8.9f) {
				// 超过8.9小时按8.9 / 9的比例画在顶部
				result[i] = mViewHeight	- (0.98888886f * (mViewHeight - 2 * mMarginHeight) - 2 * mMarginHeight);
			} else {
				// Hours map linearly over 0–9 between the margins. With mViewHeight 1800 and
				// mMarginHeight 100, 4.5 hours gives 1800 - (1600 * 0.5 - 200) = 1200. Values
				// above 8.9 take the top-clamped branch instead, and the mTopBottomRect offset is
				// added later, when drawing.
				result[i] = mViewHeight	- ((mViewHeight - 2 * mMarginHeight) * (realSleepTimeY[i] / 9 ) - 2 * mMarginHeight);
			}
		}
		
		return result;
	}
}
