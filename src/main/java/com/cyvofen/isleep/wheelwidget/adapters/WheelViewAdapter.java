package com.cyvofen.isleep.wheelwidget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a view for an item specified by index
     * @param index the item index
     * @param cachedView the old view for reusage
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    public View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Gets a view for an empty item
     * @param cachedView the old view for reusage
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item view
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer to register
     */

	public void registerDataSetObserver(DataSetObserver observer);
	
    /**
     * Unregister an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
	
}
