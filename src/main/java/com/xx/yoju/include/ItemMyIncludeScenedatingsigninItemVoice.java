/*
 * Binds a recorded voice entry of a scene dating sign-in item: its clickable area, duration text,
 * icon and delete button, from an Activity layout or a recycled convertView. myFindView registers
 * both the voice area and the delete button with this listener. onClick then sends a tap on the
 * area to playVoice and a tap on delete to deleteVoice, and subclasses supply both actions.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;

public abstract class ItemMyIncludeScenedatingsigninItemVoice extends MyBaseItemMyInclude implements View.OnClickListener
{
	/**
	 * Clickable area whose tap starts playback through playVoice.
	 */
	public RelativeLayout mRLVoice = null;
	public TextView mTvVoiceTime = null;
	public ImageView mTvVoiceIcon = null;
	public Button mBtnDelete = null;
	
	public ItemMyIncludeScenedatingsigninItemVoice(Activity activity, int layouId)
	{
		super(activity, layouId);
		myFindView();
	}
	
	public ItemMyIncludeScenedatingsigninItemVoice(View convertView, int layouId)
	{
		super(convertView, layouId);
		myFindView();
	}

	@Override
	public void myFindView()
	{
		mRLVoice = (RelativeLayout) mView.findViewById(R.id.include_scenedatingsignin_item_voice_rl_voice);
		mTvVoiceTime = (TextView) mView.findViewById(R.id.include_scenedatingsignin_item_voice_tv_voice_time);
		mTvVoiceIcon = (ImageView) mView.findViewById(R.id.include_scenedatingsignin_item_voice_iv_voice);
		mBtnDelete = (Button) mView.findViewById(R.id.include_scenedatingsignin_item_voice_ib_delete);
		
		mRLVoice.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
        switch (v.getId())
        {
		case R.id.include_scenedatingsignin_item_voice_rl_voice:
			playVoice();
			break;
		case R.id.include_scenedatingsignin_item_voice_ib_delete:
			deleteVoice();
			break;
		default:
			break;
		}
	}
	
	protected abstract void deleteVoice();
	
	protected abstract void playVoice();

}
