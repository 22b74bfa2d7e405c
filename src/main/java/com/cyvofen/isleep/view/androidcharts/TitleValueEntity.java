package com.cyvofen.isleep.view.androidcharts;

/**
 * A value with the title drawn beside it in a chart. SpiderWebChart reads one of these per axis
 * point of a polygon.
 */
public class TitleValueEntity {
	private String mTitle;
	private float mValue;

	public TitleValueEntity(String title, float value) {
		this.mTitle = title;
		this.mValue = value;
	}

	public String getTitle() {
		return mTitle;
	}

	public float getValue() {
		return mValue;
	}
}
