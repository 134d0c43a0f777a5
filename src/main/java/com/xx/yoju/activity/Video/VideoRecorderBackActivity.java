/*
 * Press-and-hold video recording screen: holding the start button records through
 * NewMediaRecorderUtils into a square SurfaceView, and sliding the finger up by 50 pixels or more
 * marks the take as cancelled. Releasing either returns the file path to the caller (chat mode) or
 * opens MySendVideoActivity for a result. onCreate runs myInitData, myFindView, myFormatView and
 * myOnClivk in that order, because the recorder needs mMyViews and the user id, and the touch
 * listener needs the recorder. The recorder's time-out hook and the touch handler share isCancel
 * and isTimeOut, so releasing after a time-out does not show the "too short" toast.
 */
package com.xx.yoju.activity.Video;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.MyView.SeekBarView.VerticalSeekBar;
import com.xx.yoju.R;
import com.xx.yoju.activity.Chat.ChatActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.Toast.MyToast;

public class VideoRecorderBackActivity extends MyBaseActivity{
    /**
     * Request code for MySendVideoActivity. onActivityResult forwards that screen's data only when
     * this code comes back with RESULT_OK.
     */
    private final int INTENT_CODE=250;
    /**
     * downY is the Y of the press and upY the Y of the latest move; for example, down at 400 and
     * move to 340 gives 60, which is at least 50, so the take counts as cancelled.
     */
    private float downY;  
    private float upY;  
    /**
     * Holder for the recording views. It is handed whole to the NewMediaRecorderUtils constructor,
     * so mMyViews must be filled before myFormatView runs.
     */
    protected class MyViews {
        protected SurfaceView mSurfaceView = null;//视频底板
        protected Button btnStart = null;
        protected ProgressBar progressBar = null;
        protected ImageView ivHint = null;
        protected VerticalSeekBar mZoomBar = null;
    }
    private MyViews mMyViews = null;
    private NewMediaRecorderUtils mNewMediaRecorderUtils = null;
    /**
     * Set only by ACTION_MOVE. Its last value decides whether ACTION_UP or the time-out hook
     * delivers the recording.
     */
    private boolean isCancel = false;
    private Drawable mProgress_s = null, mProgress_r = null;
    private Drawable mFrontOrBackCamera = null;
    /**
     * Starts true and is flipped by the title's right button before being passed to
     * mySwitchCamera.
     */
    private boolean isFrontOrBack = true;
    private MyUserDbInfo myUserDbInfo = null;//保存自己
    /**
     * Compared against the exact string "true". Any other value, including a missing extra, takes
     * the MySendVideoActivity path.
     */
    private String myIsChatVideo = "false";
    private String mStrShopId = "";
    /**
     * Set by the time-out hook and cleared at the end of ACTION_UP. While set, upward moves are
     * ignored and the "too short" toast is suppressed.
     */
    private boolean isTimeOut=false;
    // .//////////////////////////////////////common/////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videorecorderback);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
        // Initialisation order matters: data, then views, then the recorder built from both, then
        // the touch listener that drives the recorder.
        myInitData();
        myFindView();
        myFormatView();
        myOnClivk();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the result, finish() runs afterwards, so once the send screen closes the user
        // never lands back on this screen.
        if(resultCode==RESULT_OK && requestCode==INTENT_CODE){
            setResult(RESULT_OK,data);
        }
        finish();
    }
    // .//////////////////////////////////////common/////////////////////////////////
    
    // .//////////////////////////////////////////////init/////////////////////////////////
    
    
    @Override
    protected void myFindView() {
    	// Title bar: the right button toggles between cameras, and the left button closes the
    	// screen without delivering anything.
    	myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,R.id.activity_videorecorderback_videoView_inculde_title){
			@Override
			public void myOnClickRight() {
				if(isFrontOrBack){
					isFrontOrBack=false;
				}else{
					isFrontOrBack=true;
				}
				mNewMediaRecorderUtils.mySwitchCamera(isFrontOrBack);
			}
			@Override
			public void myOnClickLeft() { 
				finish();
			}}); 
        mMyViews = new MyViews();
        mMyViews.mSurfaceView = (SurfaceView) findViewById(R.id.activity_videorecorderback_videoView);
        mMyViews.mZoomBar = (VerticalSeekBar) findViewById(R.id.activity_videorecorderback_seekBar);
        mMyViews.btnStart = (Button) findViewById(R.id.activity_videorecorderback_videoView_press_button);
        mMyViews.progressBar = (ProgressBar) findViewById(R.id.activity_videorecorderback_videoView_progress);
        // Progress starts at zero and is reset to zero after every stop.
        mMyViews.progressBar.setProgress(0);
        mMyViews.ivHint = (ImageView) findViewById(R.id.activity_videorecorderback_videoView_iv_hint);
        
    }
    @Override
    public void onClick(View v) {
    }
    
    @SuppressWarnings("deprecation")
    @Override
    protected void myInitData() {
        // _s is the normal progress look, and _r is swapped in while the finger sits in the upward
        // cancel zone.
        mProgress_s = getResources().getDrawable(R.drawable.my_progressbar_s);
        mProgress_r = getResources().getDrawable(R.drawable.my_progressbar_r);
        mFrontOrBackCamera = getResources().getDrawable(R.drawable.camare_qiehuanbtn);
        
        Intent mIntent = getIntent();
        // Both extras are optional. Without shopid the empty string is still passed on as
        // intent_key_circle_id.
        if (mIntent.hasExtra("shopid")) {
            mStrShopId = mIntent.getStringExtra("shopid");
            MyLog.d(this, "店铺ID："+mStrShopId);
        }
        if(mIntent.hasExtra("isChatVideo")){
        	myIsChatVideo=mIntent.getStringExtra("isChatVideo");
        	MyLog.d(this, "是否是发聊天视频："+myIsChatVideo);  
        }
        
        // Loads the most recent stored user. Its mStrUserId is read in myFormatView, so this must
        // run first.
        myUserDbInfo = new MyUserDbInfo(mContext);
        myUserDbInfo.myGetUserInfoLast();
    }
    
    
    @Override
    protected void myFormatView() {
        // 初始化MediaRecorder
        mNewMediaRecorderUtils = new NewMediaRecorderUtils(mMyViews, myUserDbInfo.mStrUserId) {
            @Override
            protected void isTimeOut() {
            	// Set before stopping, so the ACTION_UP that follows knows not to show the "too
            	// short" toast.
            	isTimeOut=true;
                mNewMediaRecorderUtils.stopRecorder();
                mMyViews.ivHint.setBackgroundResource(R.drawable.xsp_tip_1);
                mMyViews.btnStart.setBackgroundResource(R.drawable.xsp_btn_ture);
                mMyViews.progressBar.setProgressDrawable(mProgress_s);
                mMyViews.progressBar.setProgress(0);
                if (!isCancel) {
	                // Chat mode returns the path to the caller through setResult and closes.
	                // Otherwise the path and shop id go to MySendVideoActivity, whose result
	                // reaches onActivityResult.
	                if(myIsChatVideo.equals("true")){
	                		Intent mIntent=new Intent(mContext, ChatActivity.class);
	                		mIntent.putExtra("file", mNewMediaRecorderUtils.myGetVideoPath());
	        				setResult(RESULT_OK, mIntent);
	        				mActivity.finish();	
	        		}else{
        			Intent mIntent = new Intent(mContext, MySendVideoActivity.class);
    				mIntent.putExtra("file", mNewMediaRecorderUtils.myGetVideoPath());
    				mIntent.putExtra("intent_key_circle_id", mStrShopId);
    				startActivityForResult(mIntent, INTENT_CODE);
	        		}
                }
            }
        };
        
        mTitleViewItem.mTvName.setText("");
        mTitleViewItem.mBtnRight.setBackgroundDrawable(mFrontOrBackCamera);
        mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
        mTitleViewItem.mBtnleft.setText("   取消");
        
        // Makes the preview square: both sides are set to MyPhoneInfo.mIntKuangDu.
        ViewGroup.LayoutParams mLayoutParams = mMyViews.mSurfaceView.getLayoutParams();
        mLayoutParams.width = MyPhoneInfo.mIntKuangDu;
        mLayoutParams.height = MyPhoneInfo.mIntKuangDu;
        mMyViews.mSurfaceView.setLayoutParams(mLayoutParams);
        
        // Without an SD card the screen cannot be used. The dialog cannot be dismissed by back or
        // by touching outside, and its only button closes the activity.
        if (!MySDCard.isSDCardExist()) {
			new MyBuilderText(mContext) {
				@Override
				public ItemDataMyBuilderText setItemDataMyBuilderText() {
					ItemDataMyBuilderText itemDataMyBuilderText=new ItemDataMyBuilderText();
					itemDataMyBuilderText.myTitle="提示";
					itemDataMyBuilderText.myMsg="未检测到SD卡";
					itemDataMyBuilderText.myOk="知道了";
					return itemDataMyBuilderText;
				}
			}.setPositiveButton(new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			}).setCancelable(false)
					.create().show();
		}
    }
    
    @Override
    protected void myGetData() {
    }
    
    @Override
    protected void mySetData() {
    }
    
    @Override
    protected void myOnClivk() {
        mMyViews.btnStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns true for every action, so it keeps receiving the whole
                // gesture, including MOVE, UP and CANCEL.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MyLog.d(this, "aaaa_MotionEvent.ACTION_DOWN");
                        downY=event.getY();
                        mMyViews.ivHint.setBackgroundResource(R.drawable.xsp_tip_1);
                        mMyViews.btnStart.setBackgroundResource(R.drawable.xsp_btn_ture);
                        mMyViews.progressBar.setProgressDrawable(mProgress_s);
                        // Any recording still running is stopped before a new one starts, so one
                        // press never overlaps a previous take.
                        mNewMediaRecorderUtils.stopRecorder();
                        mNewMediaRecorderUtils.startRecorder();
                        break;
                    case MotionEvent.ACTION_UP:
                        MyLog.d(this, "aaaa_MotionEvent.ACTION_UP");
                        mMyViews.ivHint.setBackgroundResource(R.drawable.xsp_tip_1);
                        mMyViews.btnStart.setBackgroundResource(R.drawable.xsp_btn_ture);
                        mMyViews.progressBar.setProgressDrawable(mProgress_s);
                        mMyViews.progressBar.setProgress(0);
                        // The boolean from stopRecorder decides the branch: true delivers the file
                        // unless cancelled; false shows the "too short" toast, unless the user
                        // cancelled or the time-out already stopped recording.
                        if (mNewMediaRecorderUtils.stopRecorder()) {
                            if (!isCancel) {
                                if(myIsChatVideo.equals("true")){
                                		Intent mIntent=new Intent(mContext, ChatActivity.class);
                                		mIntent.putExtra("file", mNewMediaRecorderUtils.myGetVideoPath());
                        				setResult(RESULT_OK, mIntent);
                        				mActivity.finish();	
                                }else{
	                                Intent mIntent = new Intent(mContext, MySendVideoActivity.class);
	                                mIntent.putExtra("file", mNewMediaRecorderUtils.myGetVideoPath());
	                                mIntent.putExtra("intent_key_circle_id", mStrShopId);
	                                startActivityForResult(mIntent, INTENT_CODE);
                                }
                            }
                        } else {
                        	if (!isCancel&&!isTimeOut) {
                        		MyToast.showToast("时间太短，无法录制");
							}
                        }
                        // Clears the time-out flag so the next press starts fresh.
                        isTimeOut=false;
                        break;
                    // System-cancelled gesture: recording stops and nothing is delivered.
                    case MotionEvent.ACTION_CANCEL:
                        MyLog.d(this, "aaaa_MotionEvent.ACTION_CANCEL");
                        mMyViews.ivHint.setBackgroundResource(R.drawable.xsp_tip_1);
                        mMyViews.btnStart.setBackgroundResource(R.drawable.xsp_btn_ture);
                        mMyViews.progressBar.setProgressDrawable(mProgress_s);
                        mMyViews.progressBar.setProgress(0);
                        mNewMediaRecorderUtils.stopRecorder();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        MyLog.d(this, "aaaa_MotionEvent.ACTION_MOVE");
                        // After a time-out, further moves no longer switch the UI between normal
                        // and cancel states.
                        if (!isTimeOut) {
	                        upY=event.getY();  
	                        // View Y grows downward, so a positive downY minus upY means the
	                        // finger moved up; 50 pixels or more counts as cancel.
	                        if(downY-upY>=50){  
	                        	isCancel=true;
	                        	mMyViews.ivHint.setBackgroundResource(R.drawable.xsp_tip_2);
	                        	mMyViews.btnStart.setBackgroundResource(R.drawable.xsp_btn_lose);
	                        	mMyViews.progressBar.setProgressDrawable(mProgress_r);
	                        }else{
	                        	// Sliding back below the threshold un-cancels the take and
	                        	// restores the normal visuals.
	                        	isCancel=false;
	                        	mMyViews.ivHint.setBackgroundResource(R.drawable.xsp_tip_1);
	                        	mMyViews.btnStart.setBackgroundResource(R.drawable.xsp_btn_ture);
	                        	mMyViews.progressBar.setProgressDrawable(mProgress_s);
	                        } 
						}
                        break;
                        
                        
                }
                return true;
            }
            
            
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean isDown=false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mNewMediaRecorderUtils.stopRecorder();
            finish();
            isDown= true;
        }else{
        	isDown= false;
        }
        return isDown;
    }
}
