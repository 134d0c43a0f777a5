/*
 * Pages through a fixed list of prebuilt views. The adapter adds a position's view to the pager's
 * container when asked and removes it when the pager drops that page.
 */
package com.xx.yoju.utils.Chat.Emoji;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面为给定 View 列表的 PagerAdapter（表情面板的各页）
 */
public class MyEmojiPagerAdapter extends PagerAdapter {

	private List<View> mViews = null;

	public MyEmojiPagerAdapter(List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		// Views are kept and reused, not rebuilt, so destroyItem must remove a view before the
		// same view can be added again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
