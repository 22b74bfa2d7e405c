package com.cyvofen.isleep.view.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.cyvofen.isleep.view.androidcharts.TitleValueEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Radar chart on a 0..10 scale. The axes, one per entry of the first polygon, start at twelve
 * o'clock and go clockwise; each inner list of the data is one polygon over the same axes, drawn
 * in its own colour. The web has longitude lines (the spokes) and latitude polygons (evenly spaced
 * rings). Beyond each axis end the axis icon is drawn with the title of the first polygon under it
 * as the axis name; the titles of the other polygons are drawn beside their points. Only the
 * background is drawn while there is no data.
 */
public class SpiderWebChart extends View {

	private static final float MAX_VALUE = 10f;

	/** Fill and line colours of the polygons, used in turn. */
	private static final int[] POLYGON_FILL_COLORS = {0x40999999, 0x662E7BCF, 0x66FF9800};
	private static final int[] POLYGON_LINE_COLORS = {0xFF999999, 0xFF2E7BCF, 0xFFFF9800};

	private List<List<TitleValueEntity>> mData;
	private List<Drawable> mIcons = new ArrayList<Drawable>();

	private int mBackgroudColor = Color.TRANSPARENT;
	private int mLongtitudeColor = Color.LTGRAY;
	private int mLatitudeColor = Color.LTGRAY;
	private int mLatitudeNum = 5;

	private Paint mPaint;
	private Path mPath;
	private float mTextSize;

	public SpiderWebChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPath = new Path();
		mTextSize = 12 * getResources().getDisplayMetrics().scaledDensity;
	}

	private float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	/**
	 * Sets the polygons. The first one fixes the number of axes; points missing from a later one
	 * count as 0 and extra points are ignored. Values are clamped to 0..10.
	 */
	public void setData(List<List<TitleValueEntity>> data) {
		this.mData = data;
		invalidate();
	}

	/**
	 * Drawable ids drawn at the axis ends, in axis order.
	 */
	public void setIcon(List<Integer> iconIds) {
		mIcons.clear();
		if (iconIds != null) {
			for (Integer id : iconIds) {
				mIcons.add(id == null ? null : getResources().getDrawable(id));
			}
		}
		invalidate();
	}

	/**
	 * Removes the data, leaving only the background.
	 */
	public void clear() {
		mData = null;
		invalidate();
	}

	/**
	 * Colour of the spokes.
	 */
	public void setLongtitudeColor(int color) {
		this.mLongtitudeColor = color;
		invalidate();
	}

	/**
	 * Colour of the rings.
	 */
	public void setLatitudeColor(int color) {
		this.mLatitudeColor = color;
		invalidate();
	}

	public void setBackgroudColor(int color) {
		this.mBackgroudColor = color;
		invalidate();
	}

	/**
	 * Number of rings, evenly spaced up to the outer one at 10.
	 */
	public void setLatitudeNum(int num) {
		this.mLatitudeNum = num;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(mBackgroudColor);
		if (mData == null || mData.isEmpty() || mData.get(0) == null || mData.get(0).isEmpty()) {
			return;
		}
		List<TitleValueEntity> axes = mData.get(0);
		int axisCount = axes.size();

		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float centerX = getPaddingLeft() + width / 2;
		float centerY = getPaddingTop() + height / 2;
		float gap = dp(4);
		float iconSize = getIconSize(Math.min(width, height));

		mPaint.setTextSize(mTextSize);
		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		float textHeight = metrics.descent - metrics.ascent;

		// Each axis end carries a label block: the icon with the axis name centred under it. The
		// block is pushed out along the axis until it clears the web, and the radius is the
		// largest that keeps every block inside the view.
		float[] cos = new float[axisCount];
		float[] sin = new float[axisCount];
		float[] blockHalfWidth = new float[axisCount];
		float[] blockHalfHeight = new float[axisCount];
		float[] blockOffset = new float[axisCount];
		float radius = Math.min(width, height) / 2 - gap;
		for (int i = 0; i < axisCount; i++) {
			double angle = Math.toRadians(-90 + 360.0 * i / axisCount);
			cos[i] = (float) Math.cos(angle);
			sin[i] = (float) Math.sin(angle);
			String title = axes.get(i) == null ? null : axes.get(i).getTitle();
			float textWidth = title == null ? 0 : mPaint.measureText(title);
			float iconHeight = i < mIcons.size() && mIcons.get(i) != null ? iconSize + gap : 0;
			blockHalfWidth[i] = Math.max(iconSize, textWidth) / 2;
			blockHalfHeight[i] = (iconHeight + (title == null ? 0 : textHeight)) / 2;
			float absCos = Math.abs(cos[i]);
			float absSin = Math.abs(sin[i]);
			// Distance from the web's end to the block centre: enough for the block's extent in
			// the axis direction.
			blockOffset[i] = gap + blockHalfWidth[i] * absCos + blockHalfHeight[i] * absSin;
			if (absCos > 0.01f) {
				radius = Math.min(radius, (width / 2 - blockHalfWidth[i]) / absCos - blockOffset[i]);
			}
			if (absSin > 0.01f) {
				radius = Math.min(radius, (height / 2 - blockHalfHeight[i]) / absSin - blockOffset[i]);
			}
		}
		if (radius <= 0) {
			return;
		}

		// Latitude rings.
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1);
		mPaint.setColor(mLatitudeColor);
		for (int ring = 1; ring <= mLatitudeNum; ring++) {
			float[] radii = new float[axisCount];
			Arrays.fill(radii, radius * ring / mLatitudeNum);
			tracePolygon(centerX, centerY, cos, sin, radii);
			canvas.drawPath(mPath, mPaint);
		}

		// Longitude spokes.
		mPaint.setColor(mLongtitudeColor);
		for (int i = 0; i < axisCount; i++) {
			canvas.drawLine(centerX, centerY, centerX + cos[i] * radius, centerY + sin[i] * radius,
					mPaint);
		}

		// Polygons, each filled and outlined in its colour.
		for (int p = 0; p < mData.size(); p++) {
			List<TitleValueEntity> polygon = mData.get(p);
			if (polygon == null) {
				continue;
			}
			float[] radii = new float[axisCount];
			for (int i = 0; i < axisCount; i++) {
				radii[i] = radius * getScaledValue(polygon, i);
			}
			tracePolygon(centerX, centerY, cos, sin, radii);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(POLYGON_FILL_COLORS[p % POLYGON_FILL_COLORS.length]);
			canvas.drawPath(mPath, mPaint);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(dp(1.5f));
			mPaint.setColor(POLYGON_LINE_COLORS[p % POLYGON_LINE_COLORS.length]);
			canvas.drawPath(mPath, mPaint);
		}

		// Point titles of the later polygons, just outside their points.
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int p = 1; p < mData.size(); p++) {
			List<TitleValueEntity> polygon = mData.get(p);
			if (polygon == null) {
				continue;
			}
			mPaint.setColor(POLYGON_LINE_COLORS[p % POLYGON_LINE_COLORS.length]);
			for (int i = 0; i < axisCount && i < polygon.size(); i++) {
				TitleValueEntity entity = polygon.get(i);
				if (entity == null || entity.getTitle() == null) {
					continue;
				}
				float r = radius * getScaledValue(polygon, i) + textHeight / 2 + gap;
				float x = centerX + cos[i] * r;
				float y = centerY + sin[i] * r - (metrics.ascent + metrics.descent) / 2;
				canvas.drawText(entity.getTitle(), x, y, mPaint);
			}
		}

		// The label blocks: icon on top, axis name under it.
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setColor(Color.DKGRAY);
		for (int i = 0; i < axisCount; i++) {
			float distance = radius + blockOffset[i];
			float blockX = centerX + cos[i] * distance;
			float blockTop = centerY + sin[i] * distance - blockHalfHeight[i];
			Drawable icon = i < mIcons.size() ? mIcons.get(i) : null;
			if (icon != null) {
				int left = Math.round(blockX - iconSize / 2);
				int top = Math.round(blockTop);
				int size = Math.round(iconSize);
				icon.setBounds(left, top, left + size, top + size);
				icon.draw(canvas);
				blockTop += iconSize + gap;
			}
			TitleValueEntity entity = axes.get(i);
			if (entity != null && entity.getTitle() != null) {
				canvas.drawText(entity.getTitle(), blockX, blockTop - metrics.ascent, mPaint);
			}
		}
	}

	/**
	 * The icon edge length: the largest intrinsic size among the icons, but at most a sixth of the
	 * chart size.
	 */
	private float getIconSize(float chartSize) {
		float size = 0;
		for (Drawable icon : mIcons) {
			if (icon != null) {
				size = Math.max(size, Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight()));
			}
		}
		return Math.min(size, chartSize / 6);
	}

	/**
	 * The value of point i as a fraction of the radius, 0 when the point is missing.
	 */
	/** Sets mPath to the closed polygon with the given distance from the centre on each axis. */
	private void tracePolygon(float centerX, float centerY, float[] cos, float[] sin, float[] radii) {
		mPath.reset();
		for (int i = 0; i < radii.length; i++) {
			float x = centerX + cos[i] * radii[i];
			float y = centerY + sin[i] * radii[i];
			if (i == 0) {
				mPath.moveTo(x, y);
			} else {
				mPath.lineTo(x, y);
			}
		}
		mPath.close();
	}

	private float getScaledValue(List<TitleValueEntity> polygon, int i) {
		if (i >= polygon.size() || polygon.get(i) == null) {
			return 0;
		}
		float value = polygon.get(i).getValue();
		return Math.max(0, Math.min(MAX_VALUE, value)) / MAX_VALUE;
	}
}
