package com.cyvofen.isleep.view.androidcharts;

/**
 * A titled value with a display name and the colour it is drawn in. PieChart reads one of these
 * per sector: the title labels the sector and the name labels its legend entry.
 */
public class TitleValueColorEntity extends TitleValueEntity {
	private String mName;
	private int mColor;

	public TitleValueColorEntity(String title, String name, float value, int color) {
		super(title, value);
		this.mName = name;
		this.mColor = color;
	}

	public String getName() {
		return mName;
	}

	public int getColor() {
		return mColor;
	}
}
