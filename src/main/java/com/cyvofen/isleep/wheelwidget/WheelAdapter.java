package com.cyvofen.isleep.wheelwidget;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	
	/** 
	 * Gets items count 
	 */
    public int getItemsCount();
	
    /**
     * Gets the text of the item specified by index
     */
    public String getItem(int index);
    
    /** 
     * Gets maximum item length. It is used to determine the width of wheel.
     * If it is positive value the will be used or wheel layout wrap its content otherwise
     */
    public int getMaximumLength();
    
}
