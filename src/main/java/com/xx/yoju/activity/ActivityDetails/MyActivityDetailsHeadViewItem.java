/*
 * Builds a header view for a details list by inflating a layout and wrapping two included blocks:
 * an info block and a participants block with six avatar views. The constructor inflates the
 * layout, finds the sub-views and then attaches click listeners, and it must keep that order
 * because the listeners go on views that myFindView looks up. mySetPeopleIcon fills the avatars
 * from a list of maps keyed by "userPic" and "sex". Clicks on the info block's head icon and on
 * the avatars go to toPersonalData, which subclasses implement: the head icon passes -1 and the
 * six avatars pass 0 through 5.
 */
package com.xx.yoju.activity.ActivityDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeDetailsPeople;
import com.xx.yoju.include.ItemMyIncludeNewActivity;
import com.xx.yoju.include.MyBaseItemMyInclude;
import com.xx.yoju.utils.Image.MyImageDownLoader;

import java.util.List;
import java.util.Map;

public abstract class MyActivityDetailsHeadViewItem extends MyBaseItemMyInclude {
	
	protected MyBaseActivity mActivity = null;
	protected Context mContext = null;
	
	protected ItemMyIncludeNewActivity myIncludeNewActivity = null;
	
	protected ItemMyIncludeDetailsPeople myIncludeDetailsPeople = null;
	protected View myPeopleView = null;
	
	public MyActivityDetailsHeadViewItem(Context context, MyBaseActivity activity,
			int layouId) {
		super(activity, layouId);
		
		// Set before inflating, because the inflater is obtained from this context.
		mContext = context;
		mActivity = activity;
		mView = LayoutInflater.from(mContext).inflate(layouId, null);
		myFindView();
		myOnClick();
	}

	@Override
	public void myFindView() {
		myIncludeNewActivity = new ItemMyIncludeNewActivity(mView, R.id.listview_headview_item_activitydetails_include_info);
		myIncludeNewActivity.myFindView();
		
		// Kept as its own reference so the whole participants block can be hidden when nobody has
		// joined.
		myPeopleView = mView.findViewById(R.id.listview_headview_item_activitydetails_include_people);
		myIncludeDetailsPeople = new ItemMyIncludeDetailsPeople(mView, R.id.listview_headview_item_activitydetails_include_people);
		myIncludeDetailsPeople.myFindView();
		
	}

	public void mySetPeopleIcon(List<Map<String, Object>> joinList) {
		// The more control appears only past six entries. Seven joiners show it, while exactly six
		// leave it invisible but still taking up its space.
		if(joinList.size() > 6){
			myIncludeDetailsPeople.mIbMore.setVisibility(View.VISIBLE);
		}else{
			myIncludeDetailsPeople.mIbMore.setVisibility(View.INVISIBLE);
		}
		if(joinList.size() > 0){
			myPeopleView.setVisibility(View.VISIBLE);
		}else{
			myPeopleView.setVisibility(View.GONE);
		}
		
		int i = 0;
		// Every avatar is hidden first so that slots filled by an earlier, longer list don't stay
		// visible. For example, going from five joiners to two leaves only slots 0 and 1 shown.
		for(RoundedImageView m : myIncludeDetailsPeople.mImageViews){
			m.setVisibility(View.INVISIBLE);
		}
		
		// at most six avatars are shown
		for(i = 0; i < joinList.size(); i++){
			if(i < 6){	
				myIncludeDetailsPeople.mImageViews.get(i).setVisibility(View.VISIBLE);
				
				// Each map must hold non-null "userPic" and "sex" values, since toString is called
				// on both.
				MyImageDownLoader.displayImage(joinList.get(i).get("userPic").toString(), 
						myIncludeDetailsPeople.mImageViews.get(i), 1, true,
						joinList.get(i).get("sex").toString());
			}
		}
	}
	
	private void myOnClick(){
		myIncludeNewActivity.mIvheadIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toPersonalData(-1);
			}
		});
		
		myIncludeDetailsPeople.mImageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPersonalData(0);
			}
		});
		myIncludeDetailsPeople.mImageView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPersonalData(1);
			}
		});
		myIncludeDetailsPeople.mImageView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPersonalData(2);
			}
		});
		myIncludeDetailsPeople.mImageView4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPersonalData(3);
			}
		});
		
		myIncludeDetailsPeople.mImageView5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPersonalData(4);
			}
		});
		
		myIncludeDetailsPeople.mImageView6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPersonalData(5);
			}
		});
		
	}
	
	protected abstract void toPersonalData(int position);
}
