package com.beldaria.com.yistudent.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Contract between a wheel and its data. getItemsCount() sets how many indices getItem may be
 * asked for. cachedView lets an implementation reuse an old view instead of building a new one.
 * Observers registered here are how the wheel learns the data changed.
 */
public interface WheelViewAdapter {
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered via {@link #registerDataSetObserver} method.
	 * @param observer the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Get a View that displays the data at the specified position in the data set.
	 * @param index the item index
	 * @param cachedView a old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return a View corresponding to the data at the specified position.
	 */
	View getItem(int index, View cachedView, ViewGroup parent);
	
	/**
	 * Gets the empty item view.
	 * @param cachedView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item view
	 */
	View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Gets items count.
	 * @return the count of wheel items
	 */
	int getItemsCount();
}
