/*
 * Binds the image and duration text that show a voice clip's length in a scene dating sign-in
 * item, from an Activity layout or a recycled convertView. It has no click handling; callers set
 * the duration text and the image through the public fields.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xx.yoju.R;

public class ItemMyIncludeScenedatingsigninItemVoiceLength extends MyBaseItemMyInclude
{
	public ImageView mIvVoiceLength = null;
	public TextView mTvVoiceTime = null;
	
	public ItemMyIncludeScenedatingsigninItemVoiceLength(Activity activity, int layouId)
	{
		super(activity, layouId);
		myFindView();
	}
	
	public ItemMyIncludeScenedatingsigninItemVoiceLength(View convertView, int layouId)
	{
		super(convertView, layouId);
		myFindView();
	}

	@Override
	public void myFindView()
	{
		mIvVoiceLength = (ImageView) mView.findViewById(R.id.include_scenedatingsignin_item_voice_length_iv_voice_leng);
		mTvVoiceTime = (TextView) mView.findViewById(R.id.include_scenedatingsignin_item_voice_length_tv_voice_time);
	}

}
