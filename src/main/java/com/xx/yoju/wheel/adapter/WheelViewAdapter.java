package com.xx.yoju.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**Adapters for wheel views.
 * 
 *
 */
public interface WheelViewAdapter {

	/**Gets number of elements in the adapter.
	 * First element is 0
	 * @return number of elements
	 */
    int getItemsCount();

	/**Gets view for specified wheel position.
	 * View can be recycled and cast to required subclass. 
	 * The view MUST not be null
	 * @return view for wheel element
	 */
    View getItem(int index, View convertView, ViewGroup parent);

	/**Gets an empty view that can be used by wheel adapter as placeholder. 
	 * Called when element amount in adapter exceeds maximum amount of items visible at time. 
	 * Can return null, in that case item wouldn't be scrolled. 
	 * Can be recycled, as it is guaranteed that wouldn't be reused by adapter.
	 * @return empty view for wheel or null if wheel must check child count when scrolling
	 */
    View getEmptyItem(View convertView, ViewGroup parent);

	/**Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when content changes.
	 */
    void registerDataSetObserver(DataSetObserver observer);

	/**Unregister an observer that is called when changes happen to the data used by this adapter.  
	 * @param observer the observer to remove
	 */
    void unregisterDataSetObserver(DataSetObserver observer);
}
