/*
 * Hosts two swipeable pages, a latest page and a friends page, built from the same
 * activity_newthings layout and each driven by its own MyYoJuCricleControl with type 0 or 1. Tabs
 * and the ViewPager switch pages, a tap on the title bar scrolls the chosen page to its top, and
 * the right title button opens a popup that starts posting activities. Results from those
 * activities, message broadcasts and send-complete broadcasts are each forwarded to both controls
 * so the two pages stay in step. Voice playback is killed and adapters are reset on pause;
 * receivers are unregistered and video is stopped on destroy.
 */
package com.xx.yoju.activity.YoJuCircle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.MyPop.MyPopActivitySelect;
import com.xx.yoju.R;
import com.xx.yoju.activity.CircleSiteLeaveMsg.CircleSiteLeaveMessageActivity;
import com.xx.yoju.activity.NewThings.MySendNewsBroadcastReceiver;
import com.xx.yoju.activity.SendActivity.SendActivity;
import com.xx.yoju.activity.Video.VideoRecorderBackActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.DB.Info.MyUploadErrItemData;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;

import java.util.ArrayList;
import java.util.List;

/**
   * 描述 悠聚圈
   */
  public class MyYoJuCircleActivity extends MyBaseActivity {

  	private RelativeLayout mRlTittleTvAll = null;
  	private Button mBtnTitleLeft = null;
  	private Button mBtnTitleRight = null;

  	private LinearLayout mLlNewThing = null;	//最新
  	private TextView mTvNewThing = null;		//最新表示
  	private View mLineNewThing = null;			//最新表线

  	private LinearLayout mLlFriendThing = null;		//朋友
  	private TextView mTvFriendThing = null;			//朋友表示
  	private View mLineFriendThing = null;			//朋友表线

  	private ViewPager mViewPager = null;
  	private View mNewTingPager = null;
  	private View mFriendTingPager = null;
  	private List<View> mViewList = null;

  	/**
  	 * Controls for page 0 and page 1. Lifecycle events, activity results and broadcasts are passed
  	 * to both.
  	 */
  	private MyYoJuCricleControl myNewThingClass = null;
  	private MyYoJuCricleControl myNewFriendClass = null;

  	/**
  	 * Kept in fields so registration happens once and unregistration gets the same instances; null
  	 * means the receiver is not registered.
  	 */
  	private MsgAllBroadcastListener msgAllBroadcastListener = null;
  	private MySendNewsBroadcastReceiver mMySendNewsOkBroadcastListener = null;

  	private MyUserDbInfo myUserDbInfo = null;

  	/**
  	 * True while the posting popup is showing. It is set through the popup's show and dismiss
  	 * callbacks and stops a second popup from opening.
  	 */
  	private boolean mIsShowPop = false;

  	/**
  	 * Read from the launching intent's hasFriendNewThing extra; when true, the activity opens on
  	 * the friends page.
  	 */
  	private boolean mHasFriendNewThing = false;

  	private class MsgAllBroadcastListener extends BroadcastReceiver{
  		@Override
  		public void onReceive(Context context, Intent intent){
  			// Only broadcasts carrying ThingType 1 refresh the message counts on both pages; a
  			// missing extra or any other value is ignored.
  			if (intent.hasExtra("ThingType")){
  				int thingType = intent.getIntExtra("ThingType", -1);
  				if (thingType == 1){
  					myNewThingClass.reViewMsgCount();
  					myNewFriendClass.reViewMsgCount();
  				}
  			}
  		}
  	}

  	/**
  	 * @描述 判断是谁在操作
  	 *     0：新鲜事
  	 *     1：好友圈
  	 */
  	private int mVpTag = 0;

  	@Override
  	protected void onCreate(Bundle savedInstanceState){
  		super.onCreate(savedInstanceState);
  		setContentView(R.layout.activity_yoju_circle);
  		// myInitData runs before myFindView because myFindView adds pages to mViewList and passes
  		// myUserDbInfo to the controls, and both are created in myInitData. Receivers are
  		// registered last because their callbacks use the controls.
  		myInitData();
  		myFindView();
  		myFormatView();
  		myGetData();
  		myOnClivk();
  		myRegisterReceiver();
  	}

  	@Override
  	protected void onPause(){
  		super.onPause();
  		// Stops any playing voice clip and resets both pages' adapter views when the activity
  		// leaves the foreground.
  		MyVoiceUtil.killMediaPlayer();
  		myNewThingClass.mNewThingsUtils.getMyNewThingsAdapterOne().resetView();
  		myNewFriendClass.mNewThingsUtils.getMyNewThingsAdapterOne().resetView();
  	}

  	@Override
  	protected void onDestroy(){
  		// Unregisters both receivers and stops video playback on both pages before the base class
  		// teardown.
  		myUnRegisterReceiver();
  		myNewThingClass.mNewThingsUtils.getMyNewThingsAdapterOne().myStopPlayVideo();
  		myNewFriendClass.mNewThingsUtils.getMyNewThingsAdapterOne().myStopPlayVideo();
  		super.onDestroy();
  	}

  	@Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent data){
  		super.onActivityResult(requestCode, resultCode, data);
  		// Request 244 refreshes the message counts whatever the result code, while the cases below
  		// run only on RESULT_OK.
  		if (requestCode == 244){
  			myNewThingClass.reViewMsgCount();
  			myNewFriendClass.reViewMsgCount();
  		}
  		if (resultCode == RESULT_OK){
  			// 241 and 242 are the request codes used by the popup in myOnNearCircleSelect. 241
  			// hands the returned post to both pages, 242 reloads page 1 of both lists, and 243
  			// passes a details result to both.
  			switch (requestCode) {
  			case 241:																// 返回的是发布的新鲜事和好友圈
  				myNewThingClass.mNewThingsUtils.onActivityResultFaBuNewThing(data);
  				myNewFriendClass.mNewThingsUtils.onActivityResultFaBuNewThing(data);
  				break;
  			case 242:
  				myNewThingClass.myGetNewThingList(1);
  				myNewFriendClass.myGetFriendNewThingList(1);
  				break;
  			case 243:
  				myNewThingClass.mNewThingsUtils.onActivityResultFaBuNewThingDetails(data);
  				myNewFriendClass.mNewThingsUtils.onActivityResultFaBuNewThingDetails(data);
  				break;
  			default:
  				break;
  			}
  		}
  	}

  	//监听点击事件
  	@Override
  	public void onClick(View v){
  		switch (v.getId()) {
  		case R.id.activity_yoju_circle_btn_left: {
  			finish();
  			break;
  		}
  		case R.id.activity_yoju_circle_btn_right: {
  			myOnNearCircleSelect();
  			break;
  		}
  		case R.id.activity_yoju_circle_ll_new:
  			mVpTag = 0;
  			mySetTitleText(0);
  			mViewPager.setCurrentItem(0);
  			break;
  		case R.id.activity_yoju_circle_ll_firend:
  			mVpTag = 1;
  			mySetTitleText(1);
  			mViewPager.setCurrentItem(1);
  			break;
  		default:
  			break;
  		}
  	}


  	/**
  	 * @描述  绑定视图 以findViewById 绑定出来的 一般不做处理
  	 */
  	@Override
  	protected void myFindView(){
  		mRlTittleTvAll = (RelativeLayout) findViewById(R.id.activityt_yoju_circle_rl_title);
  		mBtnTitleLeft = (Button) findViewById(R.id.activity_yoju_circle_btn_left);
  		mBtnTitleRight = (Button) findViewById(R.id.activity_yoju_circle_btn_right);

  		mLlNewThing = (LinearLayout) findViewById(R.id.activity_yoju_circle_ll_new);
  		mTvNewThing = (TextView) findViewById(R.id.activity_yoju_circle_tv_new);
  		mLineNewThing = (View) findViewById(R.id.activity_yoju_circle_line_new);

  		mLlFriendThing = (LinearLayout) findViewById(R.id.activity_yoju_circle_ll_firend);
  		mTvFriendThing = (TextView) findViewById(R.id.activity_yoju_circle_tv_firend);
  		mLineFriendThing = (View) findViewById(R.id.activity_yoju_circle_line_firend);

  		mViewPager = (ViewPager) findViewById(R.id.activity_yoju_circle_ViewPager);
  		// Each page gets its own inflated copy of the same layout; the control built for it below
  		// receives type 0 or 1.
  		mNewTingPager = getLayoutInflater().inflate(R.layout.activity_newthings, null);
  		mFriendTingPager = getLayoutInflater().inflate(R.layout.activity_newthings, null);

  		// Each control's callbacks update both pages, so a praise or a failed-note deletion on one
  		// page is mirrored on the other.
  		myNewThingClass = new MyYoJuCricleControl(mContext, mActivity, mNewTingPager, myUserDbInfo, 0){

  			@Override
  			protected void myPointPraise(Intent data){
  				myNewThingClass.mNewThingsUtils.onActivityResultFaBuNewThingDetails(data);
  				myNewFriendClass.mNewThingsUtils.onActivityResultFaBuNewThingDetails(data);
  			}

  			@Override
  			protected void myDeleteFailNote(int position, String strItemId){
  				myNewThingClass.mNewThingsUtils.myDelFailNotes(position, strItemId);
  				myNewFriendClass.mNewThingsUtils.myDelFailNotes(position, strItemId);
  			}

  		};
  		myNewFriendClass = new MyYoJuCricleControl(mContext, mActivity, mFriendTingPager, myUserDbInfo, 1){

  			@Override
  			protected void myPointPraise(Intent data){
  				myNewThingClass.mNewThingsUtils.onActivityResultFaBuNewThingDetails(data);
  				myNewFriendClass.mNewThingsUtils.onActivityResultFaBuNewThingDetails(data);
  			}

  			@Override
  			protected void myDeleteFailNote(int position, String strItemId){
  				myNewThingClass.mNewThingsUtils.myDelFailNotes(position, strItemId);
  				myNewFriendClass.mNewThingsUtils.myDelFailNotes(position, strItemId);
  			}

  		};
  		// This order makes page 0 the latest page and page 1 the friends page, matching mVpTag and
  		// mySetTitleText.
  		mViewList.add(mNewTingPager);
  		mViewList.add(mFriendTingPager);
  	}

  	/**
  	 * @描述 点击事件的监听
  	 */
  	@Override
  	protected void myOnClivk(){
  		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

  			@Override
  			public void onPageSelected(int index){
  				// Swiping restyles the tabs only; mVpTag keeps the value set by the last tab click
  				// or by myFormatView.
  				mySetTitleText(index);
  			}

  			@Override
  			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
  			}

  			@Override
  			public void onPageScrollStateChanged(int state){
  			}

  		});
  		mRlTittleTvAll.setOnClickListener(new View.OnClickListener(){
  			@Override
  			public void onClick(View v){
  				// Scrolls the list of the page chosen by mVpTag back to its top.
  				if (mVpTag == 0){
  					myNewThingClass.setListUpTop();
  				} else {
  					myNewFriendClass.setListUpTop();
  				}

  			}
  		});
  	}

  	/**
  	 * @描述 数据在表格上的展现形式
  	 */
  	@Override
  	protected void myFormatView(){
  		mBtnTitleLeft.setOnClickListener(this);
  		mBtnTitleRight.setOnClickListener(this);
  		mLlNewThing.setOnClickListener(this);
  		mLlFriendThing.setOnClickListener(this);
  		// The adapter is built from mViewList, so both pages must already have been added in
  		// myFindView.
  		MyYoJuCircleAdapter adapter = new MyYoJuCircleAdapter(mViewList);
  		mViewPager.setAdapter(adapter);
  		// Both branches set mVpTag, the tab styling and the current page together, so all three
  		// agree on the starting page.
  		if (mHasFriendNewThing){
  			mVpTag = 1;
  			mySetTitleText(1);
  			mViewPager.setCurrentItem(1);
  		} else {
  			mVpTag = 0;
  			mySetTitleText(0);
  			mViewPager.setCurrentItem(0);
  		}

  	}

  	/**
  	 * @描述 初始化数据 逻辑层所使用的数据
  	 */
  	@Override
  	protected void myInitData(){
  		mHasFriendNewThing = this.getIntent().getBooleanExtra("hasFriendNewThing", false);
  		mViewList = new ArrayList<View>();
  		myUserDbInfo = new MyUserDbInfo(mContext);
  		myUserDbInfo.myGetUserInfoLast();
  	}

  	private void myRegisterReceiver(){
  		// The null checks keep each receiver from being registered twice, and myUnRegisterReceiver
  		// nulls the fields so registration can run again.
  		if (msgAllBroadcastListener == null){
  			msgAllBroadcastListener = new MsgAllBroadcastListener();
  			IntentFilter intentFilter = new IntentFilter(MyBaseBroadcastReceiver.ACTION_MESSAGE_RECIVE);
  			registerReceiver(msgAllBroadcastListener, intentFilter);
  		}
  		if (mMySendNewsOkBroadcastListener == null){
  			mMySendNewsOkBroadcastListener = new MySendNewsBroadcastReceiver(){
  				@Override
  				protected void sendOk(String strItemId, String id, MyUploadErrItemData myUploadErrItemData){
  					// A finished upload is reported to both pages with the item id, the returned
  					// id and the upload record.
  					myNewThingClass.mNewThingsUtils.mySendNewsBroadcastSendOk(strItemId, id, myUploadErrItemData);
  					myNewFriendClass.mNewThingsUtils.mySendNewsBroadcastSendOk(strItemId, id, myUploadErrItemData);
  				}

  			};
  			IntentFilter intentFilter = new IntentFilter(MyBaseBroadcastReceiver.ACTION_SEND_NEWS);
  			registerReceiver(mMySendNewsOkBroadcastListener, intentFilter);
  		}
  	}

  	private void myUnRegisterReceiver(){
  		if (msgAllBroadcastListener != null){
  			unregisterReceiver(msgAllBroadcastListener);
  			msgAllBroadcastListener = null;
  		}
  		if (mMySendNewsOkBroadcastListener != null){
  			unregisterReceiver(mMySendNewsOkBroadcastListener);
  			mMySendNewsOkBroadcastListener = null;
  		}
  	}

  	/**
  	 * @描述 获取需要展现的数据
  	 */
  	@Override
  	protected void myGetData(){

  	}

  	/**
  	 * @描述 设置默认值
  	 */
  	@Override
  	protected void mySetData(){

  	}

  	private void mySetTitleText(int tag){
  		// Both tabs are first reset to size 13 grey with their underlines hidden. Then the tab
  		// matching tag is raised to size 18 white with its underline shown. For example, tag 1
  		// highlights only the friends tab, and any tag other than 0 or 1 leaves both tabs dimmed.
  		mTvNewThing.setTextSize(13);
  		mTvNewThing.setTextColor(0xffd3d3d3);
  		mLineNewThing.setVisibility(View.GONE);

  		mTvFriendThing.setTextSize(13);
  		mTvFriendThing.setTextColor(0xffd3d3d3);
  		mLineFriendThing.setVisibility(View.GONE);
  		switch (tag) {
  		case 0:
  			mTvNewThing.setTextSize(18);
  			mTvNewThing.setTextColor(0xffffffff);
  			mLineNewThing.setVisibility(View.VISIBLE);
  			break;
  		case 1:
  			mTvFriendThing.setTextSize(18);
  			mTvFriendThing.setTextColor(0xffffffff);
  			mLineFriendThing.setVisibility(View.VISIBLE);
  			break;
  		default:
  			break;
  		}
  	}

  	private void myOnNearCircleSelect(){

  		// Opens the popup only when none is showing.
  		if (!mIsShowPop){
  			MyPopActivitySelect myPopActivitySelect = new MyPopActivitySelect(mContext, mActivity, mViewPager){

  				@Override
  				public boolean setShowIvBtnRight(){
  					return true;
  				}

  				@Override
  				protected void onPopItemClick(int position){
  					// Positions 11 and 14 start activities with request code 241, whose result is
  					// handed to both pages. Every other position opens SendActivity with the
  					// position as its code extra and request code 242, which reloads both lists on
  					// success.
  					if (position == 11){
  						Intent Intent1 = new Intent(mContext, CircleSiteLeaveMessageActivity.class);
  						Intent1.putExtra("type", 2);
  						startActivityForResult(Intent1, 241);
  					} else if (position == 14){
  						Intent sendActivity = new Intent(mContext, VideoRecorderBackActivity.class);
  						startActivityForResult(sendActivity, 241);
  					} else {
  						Intent sendActivity = new Intent(mContext, SendActivity.class);
  						sendActivity.putExtra("code", position);
  						startActivityForResult(sendActivity, 242);
  					}
  				}

  				@Override
  				protected void onPopDismiss(boolean tag){
  					mIsShowPop = tag;
  				}

  				@Override
  				protected void onPopShow(boolean tag){
  					mIsShowPop = tag;
  				}

  			};
  			myPopActivitySelect.showActivity(false, true);
  		}
  	}

  }
