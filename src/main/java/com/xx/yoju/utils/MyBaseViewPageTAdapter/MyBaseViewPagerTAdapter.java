/*
 * Generic pager adapter that pairs each view in mListViews with the T item at the same index.
 * mySetList stores the data and creates one T per map through myInitItemView. It also empties
 * mListViews, and the page count follows that list, so only views placed there become pages.
 * instantiateItem adds the view and hands the matching T to mySetItemView and myOnClick.
 */
package com.xx.yoju.utils.MyBaseViewPageTAdapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyBaseViewPagerTAdapter <T> extends PagerAdapter {

	
	public List<View> mListViews = new ArrayList<View>();
	public List<T> mListTs = new ArrayList<T>();
	public List<Map<String, Object>> mListData = new ArrayList<Map<String,Object>>();
	public Context mContext = null;
	public Activity mActivity = null;
	
	
	public MyBaseViewPagerTAdapter(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
	}
	
	public void mySetList(ArrayList<Map<String, Object>> listData) {
		// A different list replaces the old one, which is the caller's own object and gets
		// emptied; passing the same list again skips this so its data survives.
		if (mListData != listData) {
			mListData.clear();
		}
		mListViews.clear();
		mListTs.clear();
		
		if (listData != null) {
			mListData = listData;
			for (int i=0; i<listData.size();i++) {
				mListTs.add(myInitItemView());
			}
		}
		// Null input still clears views and items and notifies the pager.
		super.notifyDataSetChanged();
	}
	
	
	public abstract T myInitItemView();

	@Override
	public Object instantiateItem(View container, int position) {
		if (mListViews != null && mListViews.size() > position) {
			((ViewPager)container).addView(mListViews.get(position), 0);
			mySetItemView(mListTs.get(position), position);
			myOnClick(mListTs.get(position), position);
		}
		
		return mListViews.get(position);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		if (mListViews != null && mListViews.size() > position) {
			((ViewPager)container).removeView(mListViews.get(position));
		}
	}


	@Override
	public int getCount() {
		return mListViews.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	public abstract void mySetItemView(T t, int i);

	public abstract void myOnClick(T t, int position);
}
