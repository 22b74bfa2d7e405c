package com.cyvofen.isleep.view.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Score grid for the last days: the Y titles sit on evenly spaced latitude lines from the bottom
 * (first title) to the top (last title), and each X title marks one day column with its longitude
 * line. A day value is a fraction of the axis height (0 on the lowest line, 1 on the highest, -1
 * for a day without data) and the days with data are joined by a line. The average score is mapped
 * onto the range of the first and last Y titles and drawn as a dashed reference line.
 */
public class GridChart extends View {

	/** Gap between the axes and their titles, in dp. */
	private static final float TITLE_GAP_DP = 4;
	/** Space kept right of the last column, in dp. */
	private static final float MARGIN_RIGHT_DP = 8;

	private static final int AXIS_COLOR = Color.WHITE;
	private static final int LONGITUDE_COLOR = Color.WHITE;
	private static final int VALUE_COLOR = Color.WHITE;
	private static final int AVERAGE_COLOR = Color.YELLOW;

	private int mBackgroudColor = Color.TRANSPARENT;
	private int mLatitudeColor = Color.WHITE;
	private int mLatitudeFontColor = Color.WHITE;
	private int mLongtitudeFontColor = Color.WHITE;

	private float mLatitudeFontSize;
	private float mLongtitudeFontSize;
	private float mAxisMarginTop;

	private boolean mDisplayAxisXTitle = true;
	private boolean mDisplayAxisYTitle = true;
	private boolean mDisplayLatitude = true;
	private boolean mDisplayLongitude = true;

	private List<String> mAxisXTitles;
	private List<String> mAxisYTitles;
	private List<Float> mAxisYItemScale;
	/** 0 or less means no average line. */
	private int mAverageScore;

	private Paint mPaint;
	private Path mPath;

	public GridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		mLatitudeFontSize = 12 * scaledDensity;
		mLongtitudeFontSize = 12 * scaledDensity;
		mAxisMarginTop = dp(4);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPath = new Path();
	}

	private float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	public void setBackgroudColor(int color) {
		this.mBackgroudColor = color;
		invalidate();
	}

	public void setLatitudeColor(int color) {
		this.mLatitudeColor = color;
		invalidate();
	}

	public void setLatitudeFontColor(int color) {
		this.mLatitudeFontColor = color;
		invalidate();
	}

	public void setLongtitudeFontColor(int color) {
		this.mLongtitudeFontColor = color;
		invalidate();
	}

	/**
	 * Text size of the X titles, in pixels.
	 */
	public void setLongtitudeFontSize(int size) {
		this.mLongtitudeFontSize = size;
		invalidate();
	}

	/**
	 * Space above the highest latitude line, in pixels.
	 */
	public void setAxisMarginTop(float margin) {
		this.mAxisMarginTop = margin;
		invalidate();
	}

	public void setDisplayAxisXTitle(boolean display) {
		this.mDisplayAxisXTitle = display;
		invalidate();
	}

	public void setDisplayAxisYTitle(boolean display) {
		this.mDisplayAxisYTitle = display;
		invalidate();
	}

	public void setDisplayLatitude(boolean display) {
		this.mDisplayLatitude = display;
		invalidate();
	}

	public void setDisplayLongitude(boolean display) {
		this.mDisplayLongitude = display;
		invalidate();
	}

	public void setAxisXTitles(List<String> titles) {
		this.mAxisXTitles = titles;
		invalidate();
	}

	public void setAxisYTitles(List<String> titles) {
		this.mAxisYTitles = titles;
		invalidate();
	}

	/**
	 * One value per day column, as a fraction of the axis height between the lowest and the
	 * highest latitude line. Values outside 0..1 are clamped, and a negative value marks a day
	 * without data.
	 */
	public void setAxisYItemScale(List<Float> scale) {
		this.mAxisYItemScale = scale;
		invalidate();
	}

	/**
	 * Score of the reference line, on the scale of the Y titles. 0 or less hides the line.
	 */
	public void setAverageScore(int score) {
		this.mAverageScore = score;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(mBackgroudColor);

		int yCount = mAxisYTitles == null ? 0 : mAxisYTitles.size();
		int xCount = mAxisXTitles == null ? 0 : mAxisXTitles.size();
		if (mAxisYItemScale != null && mAxisYItemScale.size() > xCount) {
			xCount = mAxisYItemScale.size();
		}
		float gap = dp(TITLE_GAP_DP);

		// Margins around the plot area, sized from the titles they hold.
		mPaint.setTextSize(mLatitudeFontSize);
		Paint.FontMetrics yMetrics = mPaint.getFontMetrics();
		float yTextHeight = yMetrics.descent - yMetrics.ascent;
		float marginLeft = gap;
		if (mDisplayAxisYTitle && yCount > 0) {
			float maxWidth = 0;
			for (String title : mAxisYTitles) {
				if (title != null) {
					maxWidth = Math.max(maxWidth, mPaint.measureText(title));
				}
			}
			marginLeft = maxWidth + gap * 2;
		}
		float marginTop = mAxisMarginTop;
		if (mDisplayAxisYTitle && yCount > 0) {
			marginTop += yTextHeight / 2;
		}
		mPaint.setTextSize(mLongtitudeFontSize);
		Paint.FontMetrics xMetrics = mPaint.getFontMetrics();
		float marginBottom = gap;
		if (mDisplayAxisXTitle && xCount > 0) {
			marginBottom = xMetrics.descent - xMetrics.ascent + gap * 2;
		} else if (mDisplayAxisYTitle && yCount > 0) {
			marginBottom = Math.max(gap, yTextHeight / 2);
		}

		float left = getPaddingLeft() + marginLeft;
		float top = getPaddingTop() + marginTop;
		float right = getWidth() - getPaddingRight() - dp(MARGIN_RIGHT_DP);
		float bottom = getHeight() - getPaddingBottom() - marginBottom;
		if (right <= left || bottom <= top) {
			return;
		}
		float plotHeight = bottom - top;
		float columnWidth = xCount > 0 ? (right - left) / xCount : 0;

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setPathEffect(null);

		// Latitude lines and Y titles, the first title on the lowest line.
		if (yCount > 0) {
			float step = yCount > 1 ? plotHeight / (yCount - 1) : 0;
			for (int j = 0; j < yCount; j++) {
				float y = bottom - step * j;
				if (mDisplayLatitude && j > 0) {
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setStrokeWidth(1);
					mPaint.setColor(mLatitudeColor);
					canvas.drawLine(left, y, right, y, mPaint);
				}
				String title = mAxisYTitles.get(j);
				if (mDisplayAxisYTitle && title != null) {
					mPaint.setStyle(Paint.Style.FILL);
					mPaint.setTextSize(mLatitudeFontSize);
					mPaint.setColor(mLatitudeFontColor);
					mPaint.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(title, left - gap,
							y - (yMetrics.ascent + yMetrics.descent) / 2, mPaint);
				}
			}
		}

		// Longitude lines and X titles, one centred in each day column.
		for (int i = 0; i < xCount; i++) {
			float x = left + columnWidth * (i + 0.5f);
			if (mDisplayLongitude) {
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeWidth(1);
				mPaint.setColor(LONGITUDE_COLOR);
				canvas.drawLine(x, top, x, bottom, mPaint);
			}
			if (mDisplayAxisXTitle && mAxisXTitles != null && i < mAxisXTitles.size()
					&& mAxisXTitles.get(i) != null) {
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setTextSize(mLongtitudeFontSize);
				mPaint.setColor(mLongtitudeFontColor);
				mPaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(mAxisXTitles.get(i), x, bottom + gap - xMetrics.ascent, mPaint);
			}
		}

		// The axes.
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(dp(1));
		mPaint.setColor(AXIS_COLOR);
		canvas.drawLine(left, top, left, bottom, mPaint);
		canvas.drawLine(left, bottom, right, bottom, mPaint);

		// The day values: a dot for each day with data, joined to the previous day when that day
		// has data too.
		if (mAxisYItemScale != null) {
			float dotRadius = dp(3);
			float lastX = 0;
			float lastY = 0;
			boolean hasLast = false;
			mPaint.setColor(VALUE_COLOR);
			for (int i = 0; i < mAxisYItemScale.size(); i++) {
				Float value = mAxisYItemScale.get(i);
				if (value == null || value < 0) {
					hasLast = false;
					continue;
				}
				float x = left + columnWidth * (i + 0.5f);
				float y = bottom - Math.min(value, 1f) * plotHeight;
				if (hasLast) {
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setStrokeWidth(dp(2));
					canvas.drawLine(lastX, lastY, x, y, mPaint);
				}
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(x, y, dotRadius, mPaint);
				lastX = x;
				lastY = y;
				hasLast = true;
			}
		}

		// The average score as a dashed line across the plot.
		if (mAverageScore > 0) {
			float y = bottom - getAverageFraction() * plotHeight;
			mPath.reset();
			mPath.moveTo(left, y);
			mPath.lineTo(right, y);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(dp(1.5f));
			mPaint.setColor(AVERAGE_COLOR);
			mPaint.setPathEffect(new DashPathEffect(new float[] {dp(6), dp(4)}, 0));
			canvas.drawPath(mPath, mPaint);
			mPaint.setPathEffect(null);
		}
	}

	/**
	 * Places the average score between the first (lowest) and last (highest) Y titles when both
	 * are numbers, otherwise on a 0..100 scale. The result is clamped to 0..1.
	 */
	private float getAverageFraction() {
		float min = 0;
		float max = 100;
		if (mAxisYTitles != null && mAxisYTitles.size() > 1) {
			String firstTitle = mAxisYTitles.get(0);
			String lastTitle = mAxisYTitles.get(mAxisYTitles.size() - 1);
			if (firstTitle != null && lastTitle != null) {
				try {
					float first = Float.parseFloat(firstTitle.trim());
					float last = Float.parseFloat(lastTitle.trim());
					if (last != first) {
						min = first;
						max = last;
					}
				} catch (NumberFormatException e) {
					// Not numeric titles: keep the 0..100 scale.
				}
			}
		}
		float fraction = (mAverageScore - min) / (max - min);
		return Math.max(0f, Math.min(1f, fraction));
	}
}
