/*
 * Builds the input panel of a scene dating sign-in item. myFindView binds the widgets, then
 * myInitView fills the ViewPager with a multi-function adapter whose take-photo and pick-picture
 * callbacks are wired here. myClickInputPic and myClickInputVoice share mIntPicCount and
 * mIntVoiceCount to toggle the button panel and to switch between the pager and the voice button.
 * The camera path records its target file in mPhotoFile and starts the camera from mActivity with
 * REQUEST_CODE_PHOTO.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.activity.ChatInput.DuoGongNengPagerAdapter;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

import java.io.File;
import java.util.Date;

public abstract class ItemMyIncludeScenedatingsigninItemInput extends MyBaseItemMyInclude implements View.OnClickListener
{
	/**
	 * The request codes are public so the hosting activity can match them when results return;
	 * this class itself sends only REQUEST_CODE_PHOTO.
	 */
	public static final int REQUEST_CODE_IMAGE = 4081;
	public static final int REQUEST_CODE_PHOTO = 4082;
	public static final int REQUEST_CODE_BIG_PICTURE = 4084;
	private Context mContext = null;
    public RelativeLayout mRLButtonLayout = null;
    public Button mBtnVoice = null;
    public TextView mTvHint = null;
    public ViewPager mViewPager = null;
    public LinearLayout mLLPoint = null;
	private Activity mActivity = null;
	/**
	 * Target file of the last camera launch, kept so the code handling the REQUEST_CODE_PHOTO
	 * result can read the picture the camera writes there.
	 */
	public File mPhotoFile = null;
	public DuoGongNengPagerAdapter myDuoGongNengPagerAdapter = null;
	/**
	 * Each toggle counter only ever holds 0 or 1: mIntPicCount for the picture panel,
	 * mIntVoiceCount for the voice panel.
	 */
	public int mIntPicCount = 0;
	public int mIntVoiceCount = 0;
	
	public ItemMyIncludeScenedatingsigninItemInput(Context context,Activity activity, int layouId)
	{
		super(activity, layouId);
		mContext = context;
		mActivity = activity;
		// myFindView must run before myInitView, because myInitView sets the adapter on
		// mViewPager, which is null until myFindView assigns it.
		myFindView();
		myInitView();
	}

	private void myInitView()
	{
        myDuoGongNengPagerAdapter = new DuoGongNengPagerAdapter(mContext)
		{
			@Override
			protected void onClickVideoRecorder()
			{
				
			}
			
			@Override
			protected void onClickTakePic()
			{
				MyLog.d(this, "拍照");
				// When the subclass hook returns true, the action stops before the SD card check;
				// onClickPic uses the same gate.
				if (onClickTakePics()) 
				{
					return;
				}
				if (!MySDCard.isSDCardExist())
				{
					MyToast.showToast(mContext, "SD卡不存在");
					return;
				}
				myPaiZhao();
				String localTempImageFileName = "";
				Intent intentPhoto = null;
				try {
					// The name is the current time in milliseconds plus .jpg, so a time of 1234 ms
					// gives 1234.jpg.
					localTempImageFileName = String.valueOf(new Date().getTime()) + ".jpg";
					if(!MySDCard.FILE_PIC_PICTURE.exists()){
						MySDCard.FILE_PIC_PICTURE.mkdirs();
					}
					intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// mPhotoFile is assigned before the launch and stays set even if
					// startActivityForResult throws ActivityNotFoundException, which the catch
					// only prints.
					mPhotoFile = new File(MySDCard.FILE_PIC_PICTURE, localTempImageFileName);
					Uri u = Uri.fromFile(mPhotoFile);
					intentPhoto.putExtra("hotoName", localTempImageFileName);
					intentPhoto.putExtra("orientation", 0);
					intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, u);
					mActivity.startActivityForResult(intentPhoto, REQUEST_CODE_PHOTO);
					MyLog.d(this, "拍照照片名字："+localTempImageFileName);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				} 
				
			}
			
			@Override
			protected void onClickPic()
			{
				MyLog.d(this, "图片");
				if (onClickTakePics()) 
				{
					return;
				}
				if (!MySDCard.isSDCardExist())
				{
					MyToast.showToast(mContext, "SD卡不存在");
					return;
				}
				onClickSelectPhoto();
				
			}
			
			@Override
			protected void onClickLookForWard()
			{
				
			}
			
			@Override
			protected void onClickLocation()
			{
				
			}
			
			@Override
			protected void onClickGift()
			{
				
			}
			
			@Override
			protected int getCounts()
			{
				return 2;
			}
		};
		mViewPager.setAdapter(myDuoGongNengPagerAdapter);
	    mViewPager.setVisibility(View.VISIBLE);
	}
	protected void onClickSelectPhoto()
	{
		
	}
	
	protected void myPaiZhao()
	{

	}
	protected abstract boolean onClickTakePics();
	
	@Override
	public void myFindView()
	{
		mRLButtonLayout = (RelativeLayout) mView.findViewById(R.id.include_scenedatingsignin_item_input_rl_input);
		mBtnVoice = (Button) mView.findViewById(R.id.include_scenedatingsignin_item_input_btn_voice_input);
		mTvHint = (TextView) mView.findViewById(R.id.include_scenedatingsignin_item_input_tv_viewpager_hint);
		mViewPager = (ViewPager) mView.findViewById(R.id.include_scenedatingsignin_item_input_viewpager);
		mLLPoint = (LinearLayout) mView.findViewById(R.id.include_scenedatingsignin_item_input_ll_viewpager_point);
		mBtnVoice.setOnClickListener(this);
	}

	public void myClickInputPic()
	{
		MyKeyboardUtil.hideKeyboard(mActivity);

		// Resetting the other counter makes the next voice click show the panel again. For
		// example, pic then pic shows the panel and then hides it (count 1, then 0), while pic
		// then voice shows it both times.
		mIntVoiceCount = 0;
		if (mIntPicCount == 0) 
		{
			mRLButtonLayout.setVisibility(View.VISIBLE);
			mIntPicCount++;
		}
		else
		{
			mRLButtonLayout.setVisibility(View.GONE);
			mIntPicCount --;
		}
		mBtnVoice.setVisibility(View.GONE);
		mViewPager.setVisibility(View.VISIBLE);
	}
	public void myClickInputVoice()
	{	
		MyKeyboardUtil.hideKeyboard(mActivity);
		mIntPicCount = 0;
		if (mIntVoiceCount==0) 
		{
			mRLButtonLayout.setVisibility(View.VISIBLE);
			mIntVoiceCount++;
		}
		else
		{
			mRLButtonLayout.setVisibility(View.GONE);
			mIntVoiceCount --;
		}
		mViewPager.setVisibility(View.GONE);
		mBtnVoice.setVisibility(View.VISIBLE);
	}
	/**
	 * The voice button is registered with this listener in myFindView, so subclasses override this
	 * to react to it.
	 */
	@Override
	public void onClick(View v)
	{
	}

	
	
}
