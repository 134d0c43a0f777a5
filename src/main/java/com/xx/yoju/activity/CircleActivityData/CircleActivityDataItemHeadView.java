/*
 * Holds the views of the activity-detail screen. The user list and interest button are looked up
 * in the activity's already set layout, while MyHeadView inflates a separate header layout that
 * the activity adds above the list rows. Because of those lookups, an instance has to be created
 * after setContentView.
 */
package com.xx.yoju.activity.CircleActivityData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeTvTvIv;
import com.xx.yoju.include.ItemMyIncludeTvView;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;

public class CircleActivityDataItemHeadView {

	protected MyHeadView mMyHeadView = null;
	protected PullToRefreshListView mListViewUser = null;
	protected Button mBtnInterested = null;
	
	/**
	 * findViewById searches the activity's content view, so both fields are null if setContentView
	 * has not run yet.
	 */
	public CircleActivityDataItemHeadView(Context context,MyBaseActivity activity){
		mMyHeadView = new MyHeadView(context);
		
		mListViewUser = (PullToRefreshListView) activity.findViewById(R.id.activity_circleactivitydata_listview_user);
		
		mBtnInterested = (Button) activity.findViewById(R.id.activity_circleactivitydata_btn_interested);
	}
	
	/**活动资料头视图*/
	protected class MyHeadView{
		protected RelativeLayout mRlPic = null;//为了适配
		protected ImageView mIvPic = null;
		
		protected TextView mTvBrowseCount = null;
		
		protected ItemMyIncludeTvView mIncludeName = null;
		protected ItemMyIncludeTvView mIncludeTime = null;
		protected ItemMyIncludeTvView mIncludeAddress = null;
		protected ItemMyIncludeTvView mIncludeInfo = null;
		
		protected ItemMyIncludeTvTvIv mIncludeCircleName = null;
		
		protected TextView mTvUserCount = null;
		
		
		
		protected Context mContext = null;
		
		private View convertView = null;
		
		public MyHeadView(Context context){
			mContext = context;
			// Inflated with no parent; the activity attaches this view to the list through
			// addHeaderView.
			convertView = myGetResourceLayou(R.layout.listview_headview_item_circleactivitydata);
			mRlPic = (RelativeLayout) convertView.findViewById(R.id.listview_headview_item_circleactivitydata_rl_pic);
			mIvPic = (ImageView) convertView.findViewById(R.id.listview_headview_item_circleactivitydata_iv_pic);
			RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) mIvPic.getLayoutParams();
			// The picture height scales with the stored width. For example, if mIntKuangDu is
			// 1080, then (int)(1080 × 0.618) gives 667, with the fraction dropped.
			layoutParams.height = (int) (MyPhoneInfo.mIntKuangDu * 0.618);
			mIvPic.setLayoutParams(layoutParams);
			
			mTvBrowseCount = (TextView) convertView.findViewById(R.id.listview_headview_item_circleactivitydata_tv_browseCount);
			
			mIncludeName = new ItemMyIncludeTvView(convertView, R.id.listview_headview_item_circleactivitydata_include_name);
			mIncludeName.myFindView();
			// Placeholder texts stay until myFormatView fills in the real name, time and address;
			// the info row gets no placeholder.
			mIncludeName.mTv.setText("name");
			mIncludeTime = new ItemMyIncludeTvView(convertView, R.id.listview_headview_item_circleactivitydata_include_time);
			mIncludeTime.myFindView();
			mIncludeTime.mTv.setText("time");
			mIncludeAddress = new ItemMyIncludeTvView(convertView, R.id.listview_headview_item_circleactivitydata_include_address);
			mIncludeAddress.myFindView();
			mIncludeAddress.mTv.setText("address");
			mIncludeInfo = new ItemMyIncludeTvView(convertView, R.id.listview_headview_item_circleactivitydata_include_info);
			mIncludeInfo.myFindView();
			
			mIncludeCircleName = new ItemMyIncludeTvTvIv(convertView, R.id.listview_headview_item_circleactivitydata_include_circle_name);
			mIncludeCircleName.myFindView();
			// The organiser row keeps its "主办方" label and hides its icon and divider; the activity
			// writes the shop name into mTv2.
			mIncludeCircleName.mTv1.setText("主办方");
			mIncludeCircleName.mRl.setBackgroundResource(R.color.g);
			mIncludeCircleName.mIv1.setVisibility(View.GONE);
			mIncludeCircleName.mViewLine.setVisibility(View.GONE);
			
			mTvUserCount = (TextView) convertView.findViewById(R.id.listview_headview_item_circleactivitydata_tv_circle_userCount);
			mTvUserCount.setText("想去的人");
			
		}
		
		public View getConvertView(){
			return convertView;
		}
		/**
		 * 
		 * @param intResource	布局资源id
		 * @return	<br>返回转化的view
		 */
		protected View myGetResourceLayou(int intResource){
			View mConvertView = LayoutInflater.from(mContext).inflate(intResource, null);
			return mConvertView;
		}
	}
}
