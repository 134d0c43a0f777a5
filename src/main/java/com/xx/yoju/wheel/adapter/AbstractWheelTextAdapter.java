/*
 * A base for WheelView adapters whose rows are inflated layouts showing text. getItem inflates a
 * view when none is recycled, finds its TextView and fills it from getItemText, while subclasses
 * supply the count and the text. Observers registered by WheelView are kept in a list created on
 * first use and are called in order by notifyDataChangedEvent.
 */
package com.xx.yoju.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的文字适配器：每项由 itemResource 布局生成，文字（getItemText）写进其中 id 为 itemTextResource
 * 的 TextView；itemTextResource 为 0 时布局本身须是 TextView，否则文字由子类在 getItem 里自己写。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;
	private List<DataSetObserver> datasetObservers = null;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;
		// The inflater is fetched once here, so context must not be null.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/** 第 index 项的文字 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An index out of range returns null, and WheelView then puts a blank view of item height
		// in its place.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			// The parent is passed for layout params, but the view is not attached, because
			// WheelView adds it itself.
			convertView = inflater.inflate(itemResourceId, parent, false);
		}
		TextView textView = null;
		if (itemTextResourceId != 0) {
			textView = (TextView) convertView.findViewById(itemTextResourceId);
		} else if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		}
		if (textView != null) {
			CharSequence text = getItemText(index);
			// Null text is shown as an empty string.
			textView.setText(text == null ? "" : text);
		}
		return convertView;
	}

	/** 首尾之外的空位不画 */
	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// A null return makes WheelView fill the positions before the first item and after the
		// last with blank views of item height, which keeps the spacing.
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The list is created on the first registration. Duplicates are kept, so an observer
		// registered twice is called twice, and one unregister removes only one copy.
		if (datasetObservers == null) {
			datasetObservers = new ArrayList<DataSetObserver>();
		}
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (datasetObservers != null) {
			datasetObservers.remove(observer);
		}
	}

	/** 数据变了：通知滚轮重画 */
	protected void notifyDataChangedEvent() {
		// With no observers registered, nothing happens.
		if (datasetObservers != null) {
			for (DataSetObserver observer : datasetObservers) {
				observer.onChanged();
			}
		}
	}
}
