/*
 * One circle entry in a rounded-icon-plus-name layout, used three times by IncludePersonalCircle.
 * Its view fields stay null until myFindView runs. That method also clears the icon's background
 * and image, so nothing shows there before a picture is loaded.
 */
package com.xx.yoju.activity.PersonalData.ItemInclude;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.MyBaseItemMyInclude;

/**圈子里面的类 */
class IncludePersonalCircleItem extends MyBaseItemMyInclude {

	public LinearLayout mLlAll = null ;//全部信息包括下面一下内容
	public RoundedImageView mIvIcon = null ;
	public TextView mTvName = null ;

	public IncludePersonalCircleItem(View Mview,int LayouId) {
		super(Mview, LayouId);
	}
	
	
	public IncludePersonalCircleItem(MyBaseActivity activity, int LayouId) {
		super(activity , LayouId);
	}

	
	@Override
	public void myFindView() {
		mLlAll = (LinearLayout) mView.findViewById(R.id.listview_item_circle_ll_all) ;
		mIvIcon = (RoundedImageView) mView.findViewById(R.id.listview_item_circle_iv_icon) ;
		mIvIcon.setBackgroundDrawable(null);
		mIvIcon.setImageDrawable(null);
		mTvName = (TextView) mView.findViewById(R.id.listview_item_circle_tv_name) ;
	}
	


}
