package com.lorviren.common.ui.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for widget view adapter
 */
public interface WheelViewAdapter {
	
	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * get view which represents item
	 * @param index the item index
	 * @param convertView the old view to reuse if possible. 
	 * @param parent the parent that this view will eventually be attached to.
	 * @return the items view
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * get view which represents an empty item
	 * @param convertView the old view to reuse if possible. 
	 * @param parent the parent that this view will eventually be attached to.
	 * @return the items view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	// Get count of items
	int getItemsCount();
}
