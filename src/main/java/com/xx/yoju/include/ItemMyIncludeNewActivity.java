/*
 * Holds the views of a home-tab activity feed item. myFindView looks up the title strip, the
 * poster's avatar, name, time, age and content, a shop icon row, the activity photo, time and
 * address block, and the praise and message counters into public fields. It binds no data and sets
 * no listeners, so callers fill these fields themselves. Both constructors just pass their
 * arguments through to the base class.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

// 主 tab 首页 动态
public class ItemMyIncludeNewActivity extends MyBaseItemMyInclude {

	// 关联 view
	 public RelativeLayout mRlAllLayout = null;
	 
	 public RelativeLayout mRlTitleLayout = null;
	 public ImageView mIvTitleIcon = null;
	 public TextView mTvTitleName = null;
	 
	 public RoundedImageView mIvheadIcon = null;
	 public TextView mTvName = null;
	 public TextView mTvTime = null;
	 public TextView mTvAge = null;
	 public TextView mTvContent = null;
	 
	 public LinearLayout mShopIconLayout = null;
	 
	 public LinearLayout mLLNewThingsLayout = null;
	 public ImageView mIvPhoto = null;
	 public TextView mTvActivityTime = null;
	 public TextView mTvAddress = null;
	 
	 public TextView mTvPraiseCount = null;
	 public TextView mTvLeaveMsgCount = null;
		
		/**
		 * 构造方法 base activity
		 * @param baseActivity
		 * @param layouId
		 */
		public ItemMyIncludeNewActivity(MyBaseActivity baseActivity, int layouId) {
			super(baseActivity, layouId);
		}

		/**
		 * 构造方法 view
		 * @param convertView
		 * @param layouId
		 */
		public ItemMyIncludeNewActivity(View convertView, int layouId) {
			super(convertView, layouId);
		}
	 
		/**
		 * Every lookup reads from the inherited mView, so the inflated layout must contain each of
		 * these ids, or the matching field stays null.
		 */
		@Override
		public void myFindView() {
			mRlAllLayout = (RelativeLayout)mView.findViewById(R.id.include_new_activity_ll_all);
			 
			this.mRlTitleLayout = (RelativeLayout)mView.findViewById(R.id.include_new_activity_rl_title);
			this.mIvTitleIcon = (ImageView)mView.findViewById(R.id.include_new_activity_iv_title_icon);
			this.mTvTitleName = (TextView)mView.findViewById(R.id.include_new_activity_iv_title_name);
			
			mIvheadIcon = (RoundedImageView)mView.findViewById(R.id.include_new_activity_iv_icon);
			mTvName = (TextView)mView.findViewById(R.id.include_new_activity_tv_name);
			mTvTime = (TextView)mView.findViewById(R.id.include_new_activity_tv_time);
			this.mTvAge = (TextView)mView.findViewById(R.id.include_new_activity_tv_age);
			mTvContent = (TextView)mView.findViewById(R.id.include_new_activity_tv_info);
			 
			mShopIconLayout = (LinearLayout)mView.findViewById(R.id.include_new_activity_ll_shop_icon);
			
			mLLNewThingsLayout = (LinearLayout)mView.findViewById(R.id.include_new_activity_ll_info);
			mIvPhoto = (ImageView)mView.findViewById(R.id.include_new_activity_iv_pic);
			mTvActivityTime = (TextView)mView.findViewById(R.id.include_new_activity_tv_activity_time);
			mTvAddress = (TextView)mView.findViewById(R.id.include_new_activity_tv_address);
			 
			// The two counters are only located here, and filling in praise and message counts is
			// left to the caller.
			mTvPraiseCount = (TextView)mView.findViewById(R.id.include_new_activity_tv_praisecount);
			mTvLeaveMsgCount = (TextView)mView.findViewById(R.id.include_new_activity_tv_leavemsgcount);
			
		}

}
