/*
 * Base for the circle-site screen's view layer. The constructor looks up the list, the empty-data
 * message and the bottom toolbar from the given activity, and wires the leave-message, sign and
 * share bars to this object's click handler. onClick routes each of those three ids to an abstract
 * hook that a subclass supplies, and setNullContent shows or hides the empty message. The activity
 * must already have its layout set before construction, since every view is fetched by id from it.
 */
package com.xx.yoju.activity.CircleSite;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;

public abstract class CircleSiteView implements View.OnClickListener{

	//显示List的View
	public PullToRefreshListView mListView = null;	
	
	//底部工具栏		赞  留言 签到 分享
	public LinearLayout mLlLls = null;		//赞
	public LinearLayout mLlLiuYan = null;	//留言
	public LinearLayout mLlSign = null;		//签到
	public LinearLayout mLlShare = null;	//分享
	
	//没有数据时显示的消息
	public RelativeLayout mRlNullText = null;
	public TextView mTvNull = null;
	
	public CircleSiteView(Context context,MyBaseActivity mBaseActivity){
		
		mListView = (PullToRefreshListView) mBaseActivity.findViewById(R.id.activity_circlesite_listview);
		
		mRlNullText = (RelativeLayout) mBaseActivity.findViewById(R.id.include_list_headview_circle_sita_item_rl_null);
		mTvNull = (TextView) mBaseActivity.findViewById(R.id.include_list_headview_circle_sita_item_tv_null);
		// These params replace the ones from the layout file. The empty message sits at the
		// parent's bottom with an 80 px bottom margin, indented by a quarter of
		// MyPhoneInfo.mIntKuangDu. The bottom rule only takes effect inside a RelativeLayout
		// parent.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT); 
		layoutParams.setMargins(MyPhoneInfo.mIntKuangDu / 4, 0, 0, 80);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mRlNullText.setLayoutParams(layoutParams);	

		//底部工具栏：赞 留言 签到 分享
		mLlLls = (LinearLayout)mBaseActivity.findViewById(R.id.activity_circlesite_LL_lls);
		
		// The like bar above is only looked up; only the three bars below get this object as click
		// listener.
		mLlLiuYan = (LinearLayout) mBaseActivity.findViewById(R.id.activity_circlesite_ll_liuyan);
		mLlLiuYan.setOnClickListener(this);
		
		mLlSign = (LinearLayout) mBaseActivity.findViewById(R.id.activity_circlesite_ll_sign);
		mLlSign.setOnClickListener(this);
		
		mLlShare = (LinearLayout) mBaseActivity.findViewById(R.id.activity_circlesite_ll_share);	
		mLlShare.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//留言
		case R.id.activity_circlesite_ll_liuyan:
			onLiuYan();
			break;
			
		//签到
		case R.id.activity_circlesite_ll_sign:
			onSign();
			break;
		
		//分享
		case R.id.activity_circlesite_ll_share:
			onShare();
			break;
		}	
	}
	
	protected abstract void onLiuYan();
	protected abstract void onSign();

	protected abstract void onShare();
	
	/**
	 * true hides both the container and its text; false shows both.
	 */
	public void setNullContent(boolean hasContent){
		if(hasContent){			
			mRlNullText.setVisibility(View.GONE);
			mTvNull.setVisibility(View.GONE);
		}else{
			mRlNullText.setVisibility(View.VISIBLE);
			mTvNull.setVisibility(View.VISIBLE);
		}
	}
}
