/*
 * Abstract pager adapter that shows one ImageView per map in its data list. mySetList installs the
 * list and takes page views from the subclass's setListImageView, or builds plain ones with
 * myInitListImageView when that returns null, then notifies the pager. instantiateItem adds the
 * view at a position, lets the subclass fill it through mySetItemView and attaches a listener that
 * forwards clicks to mySetItemOnClick; destroyItem removes the view again. Each page object is the
 * ImageView itself, so isViewFromObject compares by identity.
 */
package com.xx.yoju.utils.MyBaseViewPageAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyBaseViewPageAdapter extends PagerAdapter {
	
	public Context mContext = null;
	public Activity mActivity = null;
	
	public ArrayList<Map<String, Object>> mListData = new ArrayList<Map<String,Object>>();
	public ArrayList<ImageView> mListImageView = new ArrayList<ImageView>();
	public Drawable mDrawableMoRongIcon = null;
	
	public MyBaseViewPageAdapter(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
		// Reads the activity's resources, so the activity passed in must not be null.
		mDrawableMoRongIcon = mActivity.getResources().getDrawable(R.drawable.icon_dada);
	}
	
	public void mySetList(ArrayList<Map<String, Object>> listData) {
		// The adapter keeps the caller's list, not a copy, so this drops the previous list without
		// emptying it. With null input nothing is notified.
		mListData = new ArrayList<Map<String,Object>>();
		
		if (listData != null) {
			mListData = listData;
			mListImageView = setListImageView();
			// Null from the subclass means it supplies no views of its own.
			if (mListImageView == null) {
				mListImageView = myInitListImageView(mListData);
			}
			super.notifyDataSetChanged();
		}
	}
	
	protected ArrayList<ImageView> myInitListImageView(ArrayList<Map<String, Object>> listData) {
		ArrayList<ImageView> tempListImageView = new ArrayList<ImageView>();
		tempListImageView.clear();
		
		// One view per map: three maps give three views, each full width and as tall as its
		// content.
		for (int i = 0; i < listData.size(); i++) {
			ImageView img1 = new ImageView(mContext);
			img1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tempListImageView.add(img1);
		}
		
		return tempListImageView;
	}

	@Override
	public int getCount() {
		// The count follows the data, not the views, so the position checks below cover a view
		// list shorter than the data.
		return mListData.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		MyLog.d(this, "从ViewGroup中removeView:" + position);
		if (mListImageView != null && mListImageView.size() > position) {
			((ViewPager)container).removeView(mListImageView.get(position));
		}
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		MyLog.d(this, "从ViewGroup中addView:" + position);
		
		if (mListImageView != null && mListImageView.size() > position) {
			((ViewPager)container).addView(mListImageView.get(position), 0);
			mySetItemView(mListImageView.get(position), position);
			
			// Runs on every instantiation and replaces any listener set on this view earlier.
			myOnClick(mListImageView, container, position);
		}

		return mListImageView.get(position);
	}
	
	protected void myOnClick(final List<ImageView> views, View contanier, final int position) {
		views.get(position).setClickable(false);
		views.get(position).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Uses the list and position captured when the page was instantiated.
				mySetItemOnClick(views.get(position), position);
			}
		});
	}

	/**
	 * Called with the tapped view and its page position.
	 */
	protected abstract void mySetItemOnClick(ImageView imageView, int position);

	/**
	 * Fills the view each time its page is added to the pager.
	 */
	protected abstract void mySetItemView(ImageView imageView, int position);

	/**
	 * Returning null asks for the default views built by myInitListImageView.
	 */
	public abstract ArrayList<ImageView> setListImageView();
}
