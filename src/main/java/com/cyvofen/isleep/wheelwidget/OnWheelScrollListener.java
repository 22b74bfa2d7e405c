package com.cyvofen.isleep.wheelwidget;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() method is called when the wheel view is being scrolled
 * or touched.<br>
 * The onScrollingFinished() method is called when the wheel view is just stopped.
 */
public interface OnWheelScrollListener {

    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view
     */
	
    public void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view
     */
    public void onScrollingFinished(WheelView wheel);
}
