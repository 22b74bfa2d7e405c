package com.cyvofen.isleep.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * Pager of the trend screen's three pages.
 */
public class TrendViewPager extends ViewPager {

	public TrendViewPager(Context context) {
		super(context);
	}
}
