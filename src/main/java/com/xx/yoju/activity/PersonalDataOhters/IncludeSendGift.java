/*
 * Looks up the container and the message, gift and more buttons inside an included layout, which
 * is reached through either a row view or an activity. The views are exposed as public fields so
 * that callers can attach listeners to them.
 */
package com.xx.yoju.activity.PersonalDataOhters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.MyBaseItemMyInclude;

public class IncludeSendGift extends MyBaseItemMyInclude {
		
	public LinearLayout mLlAll = null;
	public ImageButton mBtnMsg = null , mBtnGift = null , mBtnMore = null;
	
	public IncludeSendGift(View convertView, int layouId) {
		super(convertView, layouId);		
	}
	
	public IncludeSendGift(MyBaseActivity activity , int layouId) {
		super(activity, layouId);		
	}	

	@Override
	public void myFindView() {
		mLlAll = (LinearLayout)mView.findViewById(R.id.include_personaldata_send_gift_item_all);
		mBtnMsg = (ImageButton)mView.findViewById(R.id.include_personaldata_send_gift_item_btn_msg);
		mBtnGift = (ImageButton)mView.findViewById(R.id.include_personaldata_send_gift_item_btn_send);
		mBtnMore = (ImageButton)mView.findViewById(R.id.include_personaldata_send_gift_item_btn_more);
	}
}
