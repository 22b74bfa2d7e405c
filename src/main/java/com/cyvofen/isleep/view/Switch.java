package com.cyvofen.isleep.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The binding screens' Bluetooth on/off switch.
 */
public class Switch extends android.widget.Switch {

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
