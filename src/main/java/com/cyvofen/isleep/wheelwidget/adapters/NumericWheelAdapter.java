package com.cyvofen.isleep.wheelwidget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter for the whole numbers from minValue to maxValue inclusive: item i is a centred
 * TextView showing minValue + i.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	private static final int TEXT_SIZE_SP = 20;
	private static final int TEXT_COLOR = 0xFF333333;
	private static final int VERTICAL_PADDING_DP = 8;

	private Context mContext;
	private int mMinValue;
	private int mMaxValue;

	private DataSetObservable mObservable = new DataSetObservable();

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.mContext = context;
		this.mMinValue = minValue;
		this.mMaxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return Math.max(0, mMaxValue - mMinValue + 1);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView textView = getTextView(cachedView);
		textView.setText(String.valueOf(mMinValue + index));
		return textView;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		TextView textView = getTextView(cachedView);
		textView.setText("");
		return textView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}

	/**
	 * Reuses cachedView when it is a TextView, otherwise builds a new one.
	 */
	private TextView getTextView(View cachedView) {
		if (cachedView instanceof TextView) {
			return (TextView) cachedView;
		}
		TextView textView = new TextView(mContext);
		// TextView.setText on a laid-out view reads its layout params, so it needs some even
		// though it is never attached.
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
		textView.setTextColor(TEXT_COLOR);
		textView.setBackgroundColor(Color.TRANSPARENT);
		// Not setSingleLine: its horizontal scrolling is only undone by a pre-draw pass of an
		// attached view, and the wheel draws its items unattached.
		textView.setMaxLines(1);
		int padding = (int) (VERTICAL_PADDING_DP * mContext.getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
		return textView;
	}
}
