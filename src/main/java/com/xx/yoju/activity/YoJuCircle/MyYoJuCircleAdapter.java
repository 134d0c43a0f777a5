/*
 * Adds nothing of its own: the list of page views goes unchanged to MyEmojiPagerAdapter's
 * constructor.
 */
package com.xx.yoju.activity.YoJuCircle;

import android.view.View;

import com.xx.yoju.utils.Chat.Emoji.MyEmojiPagerAdapter;

import java.util.List;

/**
 * 悠聚圈 ViewPager 的适配器：页面为给定的 View 列表（最新、好友圈），同表情面板的 MyEmojiPagerAdapter
 */
public class MyYoJuCircleAdapter extends MyEmojiPagerAdapter {

	public MyYoJuCircleAdapter(List<View> views) {
		super(views);
	}
}
