package com.cyvofen.isleep.view.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyvofen.isleep.view.androidcharts.TitleValueColorEntity;

import java.util.List;

/**
 * Pie of the sleep stages. Each entity is a sector in its own colour, sized by its share of the
 * total and labelled with its title, starting at twelve o'clock and going clockwise. A legend row
 * under the pie shows each entity's colour and name. Nothing is drawn until data is set, and only
 * the legend while the values add up to 0.
 */
public class PieChart extends View {

	private List<TitleValueColorEntity> mData;

	private Paint mPaint;
	private RectF mOval;
	private float mTextSize;

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mOval = new RectF();
		mTextSize = 12 * getResources().getDisplayMetrics().scaledDensity;
	}

	private float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	/**
	 * Sets the sectors. Negative values count as 0.
	 */
	public void setData(List<TitleValueColorEntity> data) {
		this.mData = data;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mData == null || mData.isEmpty()) {
			return;
		}
		float padding = dp(4);
		float left = getPaddingLeft() + padding;
		float top = getPaddingTop() + padding;
		float right = getWidth() - getPaddingRight() - padding;
		float bottom = getHeight() - getPaddingBottom() - padding;

		mPaint.setTextSize(mTextSize);
		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		float textHeight = metrics.descent - metrics.ascent;

		// Legend: one row across the bottom, one equal slot per entity.
		float legendTop = bottom - textHeight;
		float slotWidth = (right - left) / mData.size();
		float swatch = textHeight * 0.6f;
		for (int i = 0; i < mData.size(); i++) {
			TitleValueColorEntity entity = mData.get(i);
			String name = entity.getName() == null ? "" : entity.getName();
			float itemWidth = swatch + dp(4) + mPaint.measureText(name);
			float x = left + slotWidth * i + Math.max(0, (slotWidth - itemWidth) / 2);
			float centerY = legendTop + textHeight / 2;
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(entity.getColor());
			canvas.drawRect(x, centerY - swatch / 2, x + swatch, centerY + swatch / 2, mPaint);
			mPaint.setColor(Color.DKGRAY);
			mPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(name, x + swatch + dp(4),
					centerY - (metrics.ascent + metrics.descent) / 2, mPaint);
		}

		float total = 0;
		for (TitleValueColorEntity entity : mData) {
			total += Math.max(0, entity.getValue());
		}
		float pieBottom = legendTop - dp(8);
		float radius = Math.min(right - left, pieBottom - top) / 2;
		if (total <= 0 || radius <= 0) {
			return;
		}
		float centerX = (left + right) / 2;
		float centerY = (top + pieBottom) / 2;
		mOval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

		// Sectors, from -90 degrees (twelve o'clock) clockwise.
		float startAngle = -90;
		mPaint.setStyle(Paint.Style.FILL);
		for (TitleValueColorEntity entity : mData) {
			float sweep = Math.max(0, entity.getValue()) / total * 360;
			if (sweep > 0) {
				mPaint.setColor(entity.getColor());
				canvas.drawArc(mOval, startAngle, sweep, true, mPaint);
			}
			startAngle += sweep;
		}

		// Titles, in the middle of each non-empty sector at two thirds of the radius.
		startAngle = -90;
		mPaint.setColor(Color.WHITE);
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (TitleValueColorEntity entity : mData) {
			float sweep = Math.max(0, entity.getValue()) / total * 360;
			if (sweep > 0 && entity.getTitle() != null) {
				double middle = Math.toRadians(startAngle + sweep / 2);
				float x = centerX + (float) Math.cos(middle) * radius * 2 / 3;
				float y = centerY + (float) Math.sin(middle) * radius * 2 / 3;
				canvas.drawText(entity.getTitle(), x, y - (metrics.ascent + metrics.descent) / 2,
						mPaint);
			}
			startAngle += sweep;
		}
	}
}
