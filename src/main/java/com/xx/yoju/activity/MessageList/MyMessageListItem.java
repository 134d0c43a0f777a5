/*
 * Holds the child views of one message row so the adapter can fill them without repeated lookups.
 * myFindView inflates the row layout, finds each child, tags the root view with this holder so it
 * can be recovered from a reused view, and blanks it. myFormatView clears the content left by the
 * last item before the adapter binds the next one.
 */
package com.xx.yoju.activity.MessageList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

public class MyMessageListItem extends MyBaseAdapterItem {

	/**
	 * 当前自定义View中所有控件
	 */
	protected RelativeLayout mRLAllLayout = null;
	protected RoundedImageView mIvHeadIcon = null;
	protected TextView mTvName = null;
	protected TextView mTvContent = null;
	protected TextView mTvTime = null;
	protected TextView mTvLocation = null;
	protected RelativeLayout mOldMessageLayout = null;
	protected ImageView mIvOldMessagePic = null;
	protected TextView mTvOldMessageContent = null;
	protected ImageView mIvVideoIcon = null;//视频标识
	// ------------------------------------------------------------
	/**
	 * 构造函数
	 */
	public MyMessageListItem(Context context) {
		super(context);
	}

	// ------------------------------------------------------------
	@Override
	public View myFindView(int position,View view) {
		// 布局 初始化
		view = super.myGetResourceLayou(R.layout.listview_item_message_list);
		// Each cast must match the widget type in listview_item_message_list, or findViewById's
		// result throws ClassCastException here.
		mRLAllLayout = (RelativeLayout) view.findViewById(R.id.listview_item_message_list_ll_all);
		mIvHeadIcon = (RoundedImageView) view.findViewById(R.id.listview_item_message_list_iv_icon);
		mTvName = (TextView) view.findViewById(R.id.listview_item_message_list_tv_name);
		mTvContent = (TextView) view.findViewById(R.id.listview_item_message_list_tv_info);
		mTvTime = (TextView) view.findViewById(R.id.listview_item_message_list_tv_time);
		mTvLocation = (TextView) view.findViewById(R.id.listview_item_message_list_tv_address);
		mOldMessageLayout = (RelativeLayout) view.findViewById(R.id.listview_item_message_list_rl_old_info);
		mIvOldMessagePic = (ImageView) view.findViewById(R.id.listview_item_message_list_iv_old_info_pic);
		mTvOldMessageContent = (TextView) view.findViewById(R.id.listview_item_message_list_iv_old_info_text);
		mIvVideoIcon = (ImageView) view.findViewById(R.id.listview_item_message_list_iv_old_info_pic_video);
		// The adapter reads this tag back through getTag when a view is reused, so the tag must be
		// set before the view is handed out.
		view.setTag(this);
		// Starts the new row in the same blank state as a reused one.
		myFormatView();
		return view;
	}
	// ------------------------------------------------------------
	@Override
	public void myFormatView() {
		// 总体
		mIvHeadIcon.setBackgroundDrawable(null);
		// Both background and image are cleared so an old avatar does not flash before the new
		// image loads.
		mIvHeadIcon.setImageDrawable(null);
		// 昵称
		mTvName.setText("");
		// 内容
		mTvContent.setText("");
		// 时间
		mTvTime.setText("");
		// 地址
		mTvLocation.setText("");
		//原信息
		mIvOldMessagePic.setBackgroundDrawable(null);
		mIvOldMessagePic.setImageDrawable(null);
		mTvOldMessageContent.setText("");
		// Hidden here because the adapter only ever makes the video icon visible; visibility of
		// the location and old-message views is not reset here, since the adapter sets it on every
		// bind.
		mIvVideoIcon.setVisibility(View.GONE);
	}

	// ------------------------------------------------------------
}
