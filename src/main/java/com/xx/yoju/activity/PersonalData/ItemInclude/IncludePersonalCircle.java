/*
 * A circle block on a profile page that shows up to three entries, each with an image and a name,
 * plus a "more" row. The constructor looks up every view and hides the three items, the more row,
 * its divider line and the whole block. setPicsList then fills the items from a list of maps in
 * order and reveals the block. Each filled item opens CircleSiteNewTabActivity with that entry's
 * "id" when tapped. myFindView is empty because all view lookup happens in the constructor.
 */
package com.xx.yoju.activity.PersonalData.ItemInclude;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.MyBaseItemMyInclude;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;

import java.util.ArrayList;
import java.util.Map;

public class IncludePersonalCircle extends MyBaseItemMyInclude {

	public LinearLayout mLlInfo = null ;
	public TextView mTvName = null ;
	public TextView mTvCount = null ;
	
	private IncludePersonalCircleItem includePersonalCircleItem1 = null ;
	private IncludePersonalCircleItem includePersonalCircleItem2 = null ;
	private IncludePersonalCircleItem includePersonalCircleItem3 = null ;

	public RelativeLayout mRlMore = null ;
	public Button mBtnMore = null ; 

	public View mViewLine = null ;
	
	public LinearLayout mLLAll = null ;

	
	public IncludePersonalCircle(Context context, MyBaseActivity activity ,int LayouId) {
		super(activity ,LayouId);
		// These are base-class fields. The click listener in setTempItem uses context to build its
		// Intent and activity to start it.
		this.context = context ;
		this.activity = activity ;
		
		mLlInfo = (LinearLayout) mView.findViewById(R.id.include_personaldata_circle_item_ll_circle_hint) ;
		mTvName = (TextView) mView.findViewById(R.id.include_personaldata_circle_item_tv_circle_hint) ;
		mTvCount = (TextView) mView.findViewById(R.id.include_personaldata_circle_item_tv_circle_count) ;
		
		
		
		//获取控件上下型
		includePersonalCircleItem1 = new IncludePersonalCircleItem(activity, R.id.include_personaldata_circle_item_include_1) ;
		// Each child item needs myFindView before its mLlAll is touched, because that field stays
		// null until the lookup runs.
		includePersonalCircleItem1.myFindView();
		includePersonalCircleItem1.mLlAll.setVisibility(View.GONE);
		
		includePersonalCircleItem2 = new IncludePersonalCircleItem(activity, R.id.include_personaldata_circle_item_include_2) ;
		includePersonalCircleItem2.myFindView();
		includePersonalCircleItem2.mLlAll.setVisibility(View.GONE);
		
		includePersonalCircleItem3 = new IncludePersonalCircleItem(activity, R.id.include_personaldata_circle_item_include_3) ;
		includePersonalCircleItem3.myFindView();
		includePersonalCircleItem3.mLlAll.setVisibility(View.GONE);
		
		//图标更多
		mRlMore = (RelativeLayout) mView.findViewById(R.id.include_personaldata_circle_item_circle_rl_more) ;
		//图标更多按钮
		mBtnMore = (Button) mView.findViewById(R.id.include_personaldata_circle_item_circle_btn_icon_more) ;
		mBtnMore.setBackgroundResource(R.drawable.android_more_box) ;
		//默认隐藏
		mRlMore.setVisibility(View.GONE) ;
		
		//图标更多的线
		mViewLine = (View) mView.findViewById(R.id.include_personaldata_circle_item_circle_line) ;
		//默认隐藏
		mViewLine.setVisibility(View.GONE);
		

		mLLAll = (LinearLayout) mView.findViewById(R.id.include_personaldata_circle_item_ll_info) ;
		mLLAll.setVisibility(View.GONE);

	}

	@Override
	public void myFindView() {
		
	}
	
	
	/**
	 * Index 0 to 2 fill the three items, index 3 shows the more row and its line, and later
	 * entries are ignored. For example, five maps fill three items, show the more row, and leave
	 * the last map unused. An empty list leaves the whole block hidden. Items are never hidden
	 * again here, so a later, shorter list leaves earlier items showing.
	 */
	public void setPicsList(ArrayList<Map<String, Object>> arrayList){
		for(int i = 0 ; i < arrayList.size(); i++){
			Map<String, Object> map = arrayList.get(i) ;
			switch (i) {
			case 0:
				setTempItem(includePersonalCircleItem1,map) ;
				break;
			case 1:
				setTempItem(includePersonalCircleItem2,map) ;
				break;
			case 2:
				setTempItem(includePersonalCircleItem3,map) ;
				break;
			case 3:
				mRlMore.setVisibility(View.VISIBLE) ;
				mViewLine.setVisibility(View.VISIBLE) ;
				break;
			default:
				break;
			}
			// This runs on every pass, but its effect is only to show the block once at least one
			// entry exists.
			mLLAll.setVisibility(View.VISIBLE);
		}
	}
		
	
	/**
	 * 第几个图片设置头像等
	 * @param tempItem
	 * @param map
	 */
	private void setTempItem(IncludePersonalCircleItem tempItem, final Map<String, Object> map){
		//是否可见
		tempItem.mLlAll.setVisibility(View.VISIBLE);
		//设置图片
		MyImageDownLoader.displayImage(map.get("pic").toString(), tempItem.mIvIcon, 1, false, "") ;
		//设置名字
		tempItem.mTvName.setText(map.get("name").toString()) ;
		//点击事件
		tempItem.mLlAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyLog.d(this, "map = " + map + ";") ;
				// Every map needs non-null "pic", "name" and "id" values, since each is read with
				// toString. "pic" and "name" are read when the item is filled, and "id" only on
				// tap, where a missing value throws NullPointerException.
				Intent intent = new Intent(context,CircleSiteNewTabActivity.class) ;
				intent.putExtra("id", map.get("id").toString()) ;
				//跳转现场详情页面
				activity.startActivity(intent) ;
			}
		}) ;
	}

	
}
