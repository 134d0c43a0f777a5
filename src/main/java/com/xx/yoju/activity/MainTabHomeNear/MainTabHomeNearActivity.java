/*
 * Runs the "nearby" tab inside MainTabActivity: it locates the user, loads a paged grid of nearby
 * people, and shows a sign-in popup for nearby sites. Each relocation always checks for nearby
 * sign-in sites, then reloads people either when forced or when the user has moved more than 500
 * from the point of the last reload. The page-1 people list gets two summary cards (site and
 * activity) from a separate request whose result is kept in mMyNearSitesActivitys. A registered
 * broadcast receiver rewrites the title and the offline bar as the connection state changes. The
 * filter type and the coordinates used for the distance checks are kept in MyPreference, so they
 * survive restarts.
 */
package com.xx.yoju.activity.MainTabHomeNear;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.xx.yoju.MyHttpAT.GetExpressSignShopAtGet;
import com.xx.yoju.MyHttpAT.GetNearPersonalAtGet;
import com.xx.yoju.MyHttpAT.GetNearSitesActivitysAtGet;
import com.xx.yoju.MyView.MyPop.MyPopActivitySelect;
import com.xx.yoju.MyView.MyPop.MyPopSiteSignIn;
import com.xx.yoju.R;
import com.xx.yoju.activity.Capture.ErWeiMaActivity;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.ExpressSignIn.ExpressSignInActivity;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.PersonalFirendAdd.PersonalFirendAddActivity;
import com.xx.yoju.activity.SendActivity.SendActivity;
import com.xx.yoju.activity.UserAgreement.UserAgreementActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.include.ItemMyIncludeMainTabHomeTitle;
import com.xx.yoju.utils.AppState.MyGetAppState;
import com.xx.yoju.utils.Baidu.Location.MyBDDistanceUtil;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Baidu.Location.MyGetBDLocation;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.NetWork.MyNetWork;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshGridView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works only as a child of MainTabActivity, because myInitData casts getParent() and later code
 * calls myGetCurrentTab() and registers listeners on it. The base-class fields mContext and
 * mActivity and the hook methods come from MyBaseActivity.
 */
public class MainTabHomeNearActivity extends MyBaseActivity {

	/**
	 * Title bar. Its left button opens the filter popup, its right button opens the same popup in
	 * menu form, and its text shows the connection state.
	 */
	private ItemMyIncludeMainTabHomeTitle
					   mItemMyInculdeNearActivityTitle				  	  = null ;
	private PullToRefreshGridView mGridView                   				  = null ;
	private MyMainTabHomeNearAdapter myMainTabHomeNearAdapter 				  = null ;
	private MyUserDbInfo   myUserDbInfo  					  				  = null ;
	/**
	 * Holds the people maps from the server, plus the inserted "site" and "activity" cards on page
	 * 1. It is cleared whenever a page-1 response arrives.
	 */
	private ArrayList<Map<String, Object>> mListData		         	      = null;
	private ArrayList<Map<String, Object>> mSiteList		         	      = null;
	/**
	 * The "count" value from the last sign-in sites response. It stays -1 until a response carries
	 * that key.
	 */
	private int 	    	mIntCount 				 		  				  = -1;
	
	//网络状态
	private LinearLayout      mLlOffline			                          = null ;
	
	//刷新布局
	private RelativeLayout    mRlNullLayout			                      = null ;
	private TextView 		  mTvNull 					 	 				  = null ;
	private ImageView 		  mImNullRefresh 		        				  = null;
	/**
	 * Layout params of the offline bar, shared with the receiver. Height 0 hides the bar and 40dp
	 * shows it.
	 */
	private RelativeLayout.LayoutParams layoutParams							= null ;
	
	//签到
	private LinearLayout 	  mLlSignShop							          = null ;
	private TextView 		  mTvSignShop                        		      = null ;
	
	//筛选
	private boolean           isShaiXuanOrOther                               = true ;
	
	//附近公众号  附近活动
	private MyNearSitesActivitys mMyNearSitesActivitys 						  = null ;
	
	/**
	 * Message code for scrolling the grid to the top. The handler below matches the literal
	 * 255000, so both values must change together.
	 */
	private final int 		  GridViewSetSelection0							  = 255000 ;
	
	
	//筛选
	private int 			mIntType 										  = -1 ;
	/**
	 * The page of the most recent people request. It is set before the response arrives and read
	 * by the response to decide between replacing and appending.
	 */
	private int 			mIntLastPage 									  = 1 ;
	/**
	 * Tracks whether the filter/menu popup is showing, so a second one is not built over it.
	 */
	private boolean         mIsShowPop                                 	      = false ;
	
	private StatusBroadcastListener statusBroadcastListener                   = null ;
	
	private  Drawable 		   mDrThreePoint 								  = null ;
	/**
	 * The same object as mDrThreePoint, cast in myInitData. The three_point resource must
	 * therefore be an animation drawable, or the cast throws.
	 */
	private  AnimationDrawable playAudioAnimation 							  = null ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintabhomenear);
		// Order matters: myInitData creates the drawables and the parent reference used by
		// myFindView and myFormatView, and myFindView creates the grid and title that myFormatView
		// needs.
		myInitData() ;
		myRegisterReceiver() ;
		myFindView() ;
		myFormatView() ;
		myOnClivk() ;		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Rereads the database on every resume, so a shop signed in elsewhere shows up when the
		// user returns.
		myShowSignShop();
		
		if (hasShowSiteSign ) {
			hasShowSiteSign = false ;
			if (mIntCount > 0 ) {
				mSiteList.size() ;
			}
		}
		MyLog.d(this,TG+"是否是从后台切换回来？" + (MyPreference.getInstance().getInBackground()?"是":"不是")) ;
		// The background flag is set in onStop only when the app left the foreground while this
		// tab (index 1) was current. It is cleared before relocating, so each return from the
		// background triggers one non-forced relocation.
		if (MyPreference.getInstance().getInBackground() && MyLog.isWakeUplLocation) {
			MyPreference.getInstance().setInBackground(false);
			MyLog.d(this,TG+"从后台切换回来去定位") ;
			toRePosition(false);
		}
	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		String activity = MyAppLication.getCurrentActivity().toString() ;
		MyLog.d(this,TG+activity) ;
		// Marks the app as backgrounded only when the app-state map reports it is not in the
		// foreground and the parent's current tab is 1.
		boolean myIsAppIsQianTai = (Boolean) MyGetAppState.isGetAppState().get("appIsForeGround") ;
		if(!myIsAppIsQianTai){
			if (myMainTabActivity.myGetCurrentTab() ==  1) {
				MyLog.d(this,TG+"在附近页切换至后台") ;
				MyPreference.getInstance().setInBackground(true);
			}
		}
		MyLog.d(this,TG+"myMainTabActivity.myGetCurrentTab() = " + myMainTabActivity.myGetCurrentTab()) ;
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		myUnRegisterReceiver();
		
	}

	
	
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			
			default:
				break;
			}
		}
	}
	
	/**
	 * Nudges the grid up by 20 first, then posts the scroll-to-top message for 300 ms later.
	 * smoothScrollByOffset needs a newer API level, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	public void myParentViewDoubleClick() {
		try {
			mGridView.smoothScrollByOffset(-20);
			mMyHandler.sendEmptyMessageDelayed(GridViewSetSelection0, 300) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps the "type" extra to a title state. 0 (also the default when the extra is missing) shows
	 * "connecting" with animated dots, 1 shows the plain title, 2 and 3 show "not connected" with
	 * the 40dp offline bar, and any other value shows the plain title with the bar hidden.
	 */
	private class StatusBroadcastListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int type = intent.getIntExtra("type", 0);
			MyLog.d(this, "连接状态广播：type = " + type );
			switch (type) {
			case 0:
				mItemMyInculdeNearActivityTitle.setTextName("连接中  ");
				mItemMyInculdeNearActivityTitle.mTvName.setCompoundDrawables(null, null, mDrThreePoint, null);
				playAudioAnimation.start();
				layoutParams.height = 0 ;
				break;
			case 1:
				mItemMyInculdeNearActivityTitle.mTvName.setCompoundDrawables(null, null, null, null);
				playAudioAnimation.stop();
				mItemMyInculdeNearActivityTitle.setTextName("约聚");
				layoutParams.height = 0 ;
				break;
				
			case 2:
			case 3:
				mItemMyInculdeNearActivityTitle.mTvName.setCompoundDrawables(null, null, null, null);
				playAudioAnimation.stop();
				mItemMyInculdeNearActivityTitle.setTextName("约聚(未连接)");
				layoutParams.height = MyAppLication.getMyDp(40);
				
				break;
			default:
				mItemMyInculdeNearActivityTitle.mTvName.setCompoundDrawables(null, null, null, null);
				playAudioAnimation.stop();
				mItemMyInculdeNearActivityTitle.setTextName("约聚");
				layoutParams.height = 0 ;
				break;
			}
		}
	}
	
	/**
	 * The null check keeps repeated calls from registering twice. The unregister method in
	 * onDestroy resets the field to null.
	 */
	private void myRegisterReceiver() {
		if (statusBroadcastListener == null) {
			statusBroadcastListener = new StatusBroadcastListener() ;
			IntentFilter intentFilter = new IntentFilter(MyBaseBroadcastReceiver.ACTION_STATUS_RECIVE);
			registerReceiver(statusBroadcastListener, intentFilter);
		}
	}
	
	private void myUnRegisterReceiver() {
		if (statusBroadcastListener != null) {
			unregisterReceiver(statusBroadcastListener);
			statusBroadcastListener = null ;
		}
	}

	@Override
	protected void myFindView() {
		
		// Both buttons pass isActivity=false, so both end in showShaiXuan. Only the isSeeSex flag
		// differs: true for the left button, false for the right one.
		mItemMyInculdeNearActivityTitle  = new ItemMyIncludeMainTabHomeTitle(mActivity, R.id.activity_maintabhomenear_inculde_title) {

			@Override
			public void myOnClickRight() {
				myOnNearCircleSelect(false, false);
			}

			@Override
			public void myOnClickLeft() {
				myOnNearCircleSelect(false, true);
			}
		};
		
		mItemMyInculdeNearActivityTitle.mBtnRight.setBackgroundResource(R.drawable.home_plus_icon);
		
		mLlOffline = (LinearLayout) findViewById(R.id.activity_maintabhomenear_ll_offline);
		
		
		//刷新布局
		mRlNullLayout = (RelativeLayout) findViewById(R.id.activity_maintabhomenear_inculde_rl_null);
		mTvNull = (TextView) findViewById(R.id.activity_maintabhomenear_inculde_tv_null);
		mImNullRefresh = (ImageView) findViewById(R.id.activity_maintabhomenear_inculde_iv_null);
		mLlSignShop = (LinearLayout) findViewById(R.id.activity_maintabhomenear_ll_signshop);
		mTvSignShop = (TextView) findViewById(R.id.activity_maintabhomenear_tv_signshop);
		// The offline bar height comes from the network state, but the title text set here is
		// always overwritten by the chat-connection check just below.
		layoutParams = (RelativeLayout.LayoutParams)mLlOffline.getLayoutParams() ;
		if (MyNetWork.getConnectState() != MyNetWork.NetWorkState.NONE) {
			layoutParams.height = 0 ;
			mItemMyInculdeNearActivityTitle.setTextName("约聚");
		}else {
			layoutParams.height = MyAppLication.getMyDp(40);
			mItemMyInculdeNearActivityTitle.setTextName("约聚(未连接)");
		} 
		
		// If the chat server is not connected, the title shows "connecting" with the animated dots
		// until the receiver reports another state.
		if (EMChatManager.getInstance().isConnected()) {
			mItemMyInculdeNearActivityTitle.setTextName("约聚");
		}else {
			mItemMyInculdeNearActivityTitle.setTextName("连接中  ");
			mItemMyInculdeNearActivityTitle.mTvName.setCompoundDrawables(null, null, mDrThreePoint, null);
			playAudioAnimation.start();
		}	
		
		mGridView = (PullToRefreshGridView) findViewById(R.id.activity_maintabhomenear_gridveiw);
		// A transparent selector hides the default pressed highlight on grid items.
		mGridView.setSelector(new ColorDrawable(0)) ;
		LinearLayout head = (LinearLayout) findViewById(R.id.activity_maintabhomenear_gridveiw_head);
		// Uses weight 17 in the header container, and the grid's inner view is added there rather
		// than being placed in the layout directly.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,17);
		head.addView(mGridView.getView(), p); //添加入header view
		// Pull-down refresh relocates and then forces a reload of the first page.
		mGridView.setOnRefreshListener(new PullToRefreshGridView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				toRePosition(true);
			}
		});
	}

	@Override
	protected void myOnClivk() {
		
		mImNullRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//重新定位
				toRePosition(true);
			}
		});
		
		mLlOffline.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The offline bar opens UserAgreementActivity with type 2.
				Intent intent = new Intent(mContext, UserAgreementActivity.class) ;
				intent.putExtra("type", 2) ;
				mActivity.startActivity(intent) ;
				
			}
		});
		
		mLlSignShop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CircleSiteNewTabActivity.class) ;
		        // The shop id is sent as a String built from the long id.
		        intent.putExtra("id", myUserDbInfo.mLongShopId + "");
		        mActivity.startActivity(intent);
			}
		});
		
		mItemMyInculdeNearActivityTitle.mTvName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Tapping the title text jumps the grid straight to the first item, without
				// animation.
				mGridView.setSelection(0);
			}
		});
		
	}

	/**
	 * Builds a fresh MyUserDbInfo each time, which also replaces the one used by request bodies.
	 * The bar is shown only when the shop id is positive and the name is non-empty; a shop named
	 * A, for example, displays " A!".
	 */
	private void myShowSignShop() {
		myUserDbInfo = new MyUserDbInfo(mContext) ;
		myUserDbInfo.myGetUserInfoLast() ;
		if (myUserDbInfo.mLongShopId > 0 && !MyString.isEmptyStr(myUserDbInfo.mStrShopName)) {
			mTvSignShop.setText(" "+myUserDbInfo.mStrShopName+"!");
			mLlSignShop.setVisibility(View.VISIBLE) ;
		}else {
			mTvSignShop.setText("");
			mLlSignShop.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void myFormatView() {
		// The adapter asks for a page as the user scrolls. A request is skipped when the page
		// equals the last one requested, so asking twice for page 2 sends only one request.
		myMainTabHomeNearAdapter = new MyMainTabHomeNearAdapter(mContext, mActivity, mGridView) {
			
			@Override
			public void myAddListData(int pages) {
				if (mIntLastPage != pages) {
					myGetNearPersonalData(mIntType, pages) ;
				}
			}
		} ;
		mGridView.setAdapter(myMainTabHomeNearAdapter) ;
		
		
		// Once MainTabActivity reports its data ready, this forced relocation loads the first page
		// and runs the sign-in popup check.
		myMainTabActivity.setGetDataAllListener(new MainTabActivity.GetDataAllListener() {
			@Override
			public void myGetDataAllOk() {
				MyLog.d(this, TG+"获取DataAll数据及加魅力框显示已完成，开始检测附近现场弹框") ;
				toRePosition(true);
			}
		});
		
		// After personal info loads, the page is reloaded straight away with the current location,
		// without relocating first.
		myMainTabActivity.setGetPersonalDataOKListener(new MainTabActivity.GetPersonalDataOKListener() {
			
			@Override
			public void myGetDataAllOk() {
				MyLog.d(this, "aaaa_个人信息获取成功 - 获取附近的人") ;
				myGetData() ;
			}
		});
		
		// Applies the restored filter to the left button, saves it again, and sends the matching
		// analytics event.
		myPopShaiXuan(mIntType);
	}

	@Override
	protected void myInitData() {
		// Restores the last chosen filter (-1 all, 0 female, 1 male).
		mIntType = MyPreference.getInstance().getNearPersonalChoose();
		myUserDbInfo = new MyUserDbInfo(mContext) ;
		myUserDbInfo.myGetUserInfoLast() ;
		mListData  = new ArrayList<Map<String,Object>>() ;
		mSiteList  = new ArrayList<Map<String,Object>>() ;
		// getParent() must be a MainTabActivity, since many later calls dereference this field.
		myMainTabActivity = (MainTabActivity) getParent() ;
		
		mDrThreePoint = mActivity.getResources().getDrawable(R.drawable.three_point) ;
		// Bounds must be set explicitly because setCompoundDrawables draws with the bounds it is
		// given.
		mDrThreePoint.setBounds(0, 0, mDrThreePoint.getMinimumWidth(), mDrThreePoint.getMinimumHeight());
		playAudioAnimation  =  (AnimationDrawable) mDrThreePoint;
		
	}
	
	//是否需要刷新数据
	private void toRePosition(final boolean toRefresh){
		MyAppLication.getInstance().myGetBaiduLocationNow(new MyGetBDLocation.MyGetBDLocationCallback() {
			
			@Override
			public void hasLocation(boolean isReceiveSucceed) {
				MyLog.d(this, TG+"定位是否成功 : "+isReceiveSucceed) ;
				if (!isReceiveSucceed) {
					mGridView.onRefreshComplete();
				}else {
					// These coordinates are read before myGetData, because myGetNearSitesActivitys
					// overwrites them with the current location.
					String lat = MyPreference.getInstance().getLastLatitude() ;
					String lon = MyPreference.getInstance().getLastLongtitude() ;
					MyLog.d(this, TG+"定位成功，获取上一次刷新数据的经纬度") ;
					getEveryDayData();
					
					if (toRefresh) {
						MyLog.d(this, TG+"主动刷新数据 : 刷新首页数据") ;
						myGetData() ;
					}else {
						// If either saved coordinate is rejected by isEmptyStrAndOne, nothing
						// reloads. For example, a saved point 800 away reloads, while one 300 away
						// keeps the current list.
						if (!MyString.isEmptyStrAndOne(lat) && !MyString.isEmptyStrAndOne(lon)) {
							MyLog.d(this, TG+"数据 : 计算距离，检测刷新数据") ;
							double dis = MyBDDistanceUtil.distanceByLngLatCurrent(Double.valueOf(lon), Double.valueOf(lat));
							MyLog.d(this, TG+"数据 : 计算上次首页定位与本地定位的距离差 ： " + dis) ;
							if (dis > 500) {
								MyLog.d(this, TG+"数据 : 刷新首页数据") ;
								myGetData() ;
							}
						}
					}
				}
				
			}
		});


	}
	
	/**
	 * Sends the sites/activities summary request and the page-1 people request one after the
	 * other. Their responses can arrive in either order.
	 */
	@Override
	protected void myGetData() {
		//附近公众号  附近活动
		myGetNearSitesActivitys() ;
		myGetNearPersonalData(mIntType, 1) ;
	}

	/**
	 * With no saved dismissal point, the sites request runs at once. Otherwise it runs only after
	 * the user moves more than 500 from where the popup was last dismissed, so a dismissed popup
	 * does not reappear nearby.
	 */
	private void getEveryDayData() {
		String latitude = MyPreference.getInstance().getMainLatitude() ;
		String longtitude = MyPreference.getInstance().getMainLongtitude() ;
		MyLog.d(this, TG+"弹框 : 获取上一次取消弹框的经纬度") ;
		if (MyString.isEmptyStrAndOne(latitude) || MyString.isEmptyStrAndOne(longtitude)) {
			myGetExpressSignShop();
		}else {
			MyLog.d(this, TG+"弹框 : 计算距离，检测附近现场弹框") ;
			double dis = MyBDDistanceUtil.distanceByLngLatCurrent(Double.valueOf(longtitude), Double.valueOf(latitude));
			MyLog.d(this, TG+"弹框 : 计算上次首页定位与本地定位的距离差 ： " + dis) ;
			if (dis > 500) {
				MyLog.d(this, TG+"弹框 : 检测可签到现场并弹框") ;
				myGetExpressSignShop();
			}
		}
	}


	@Override
	protected void mySetData() {}

	@Override
	public void onClick(View v) {}
	
	
	/**
	 * Back sends the user to the home screen instead of finishing, so the tab host stays alive.
	 * Every other key returns false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean myToBack = false ;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);  
			mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			mHomeIntent.addCategory(Intent.CATEGORY_HOME);  
			startActivity(mHomeIntent);  
			myToBack = true ;
		}
		return myToBack;
	}
	
	/**
	 * Builds a new popup on each call unless one is already showing. Position codes: 13 sign-in,
	 * 33 scan, 32 add friend, 42/43/44 filters; any other code is forwarded to SendActivity.
	 */
	private void myOnNearCircleSelect(boolean isActivity,boolean isSeeSex)  {
		if (!mIsShowPop) {
			
			myPopMainSelect  = 
					new MyPopActivitySelect(mContext, mActivity, mGridView) {
				
						@Override
						protected void onPopItemClick(int position) {
							switch (position) {
							case 13:  //签到
								isShaiXuanOrOther = true ;
								startActivity(new Intent(mContext,ExpressSignInActivity.class));
								if (MyUserDbInfo.USER_SEX == 0) {
									MyUmeng.onEvent(mContext, "10166");
								}else if(MyUserDbInfo.USER_SEX == 1) {
									MyUmeng.onEvent(mContext, "10165");
								}
								break;
							case 33: 	//扫一扫
								isShaiXuanOrOther = true ;
								startActivity(new Intent(mContext,ErWeiMaActivity.class));
								MyUmeng.onEvent(mContext, "10184"); //附近扫一扫
								break;
									
							case 32: 	//添加好友
								isShaiXuanOrOther = true ;
								startActivity(new Intent(mContext,PersonalFirendAddActivity.class));			
								MyUmeng.onEvent(mContext, "10183"); //附近页添加好友
								break;
									
							// Each filter choice stores the type, reloads page 1 with it, and
							// scrolls to the top at once.
							case 42:   //附近所有                           Type  -1
								isShaiXuanOrOther = true ;
								myPopShaiXuan(-1);
								myGetData() ;
								mMyHandler.sendEmptyMessage(GridViewSetSelection0);
								break;
							case 43: //附近女性  0
								isShaiXuanOrOther = false ;
								myPopShaiXuan(0);
								myGetData() ;
								mMyHandler.sendEmptyMessage(GridViewSetSelection0);
								break;
							case 44: 	//附近男性  1
								isShaiXuanOrOther = false ;
								myPopShaiXuan(1);
								myGetData() ;
								mMyHandler.sendEmptyMessage(GridViewSetSelection0);
								break;
							
							default:
								// Unknown positions are passed on as the "code" extra, so
								// SendActivity decides what they mean.
								isShaiXuanOrOther = true ;
								Intent intent = new Intent(mContext, SendActivity.class) ;
								intent.putExtra("code", position) ;
								startActivity(intent);
								break;
							}
						}

						@Override
						protected void onPopDismiss(boolean isShowPop) {
							// Keeps mIsShowPop in step with the popup's own shown state, which
							// gates the next call.
							mIsShowPop = isShowPop ;
						}

						@Override
						protected void onPopShow(boolean isShowPop) {
							mIsShowPop = isShowPop ;
						}

						@Override
						public boolean setShowIvBtnLeft() {
							// The left icon is shown only in activity mode and the right icon only
							// in filter mode; this screen always passes false.
							return isActivity ;
						}

						@Override
						public boolean setShowIvBtnRight() {
							return !isActivity ;
						}
			};
			if (isActivity) {
				myPopMainSelect.showActivity(true, false);			//只显示附近活动
			}else {
				myPopMainSelect.showShaiXuan(isSeeSex);				//显示筛选
			}
		}
	}
	
	/**
	 * Stores the type, swaps the left button image, records an analytics event keyed by the user's
	 * sex, and persists the type. Unlisted types change no image but are still saved.
	 */
	private void  myPopShaiXuan(int type) {
		mIntType = type ;
		switch (mIntType) {
		case -1:
			mItemMyInculdeNearActivityTitle.mBtnleft.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_sxbtn)) ;
			if (MyUserDbInfo.USER_SEX == 0) {
				MyUmeng.onEvent(mContext, "10014"); //全部
			}else if(MyUserDbInfo.USER_SEX == 1) {
				MyUmeng.onEvent(mContext, "10013"); //全部
			}
			break;
		case 0:
			mItemMyInculdeNearActivityTitle.mBtnleft.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_womanbtn)) ;

			if (MyUserDbInfo.USER_SEX == 0) {
				MyUmeng.onEvent(mContext, "10012"); //女
			}else if(MyUserDbInfo.USER_SEX == 1) {
				MyUmeng.onEvent(mContext, "10011"); //女
			}
			break;
		
		case 1:
			mItemMyInculdeNearActivityTitle.mBtnleft.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_manbtn)) ;

			if (MyUserDbInfo.USER_SEX == 0) {
				MyUmeng.onEvent(mContext, "10010"); //男
			}else if(MyUserDbInfo.USER_SEX == 1) {
				MyUmeng.onEvent(mContext, "10009"); //男
			}
			break;

		default:
			break;
		}
		MyPreference.getInstance().setNearPersonalChoose(mIntType);
		
	}
	
	
	/*--------------------------------------------------网络-------------------------------------------------------------------------*/
	//附近公众号  附近活动
	private void myGetNearSitesActivitys(){
		// Saves the current location as the last-reload point before the request is sent, so it is
		// saved even if the request fails.
		MyPreference.getInstance().setLastLatitude(MyBDLocationInfo.mStrLatitude);
		MyPreference.getInstance().setLastLongtitude(MyBDLocationInfo.mStrLongitude);
		MyLog.d(this, TG+"数据 : 保存本次刷新数据的经纬度") ;
		new GetNearSitesActivitysAtGet(mContext,false) {
			
			@Override
			public boolean isToSPData() {return false;}
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>() ;
				// The city id is the single URL path parameter.
				arrayList.add(MyBDLocationInfo.mStrCityId) ; 
				return arrayList;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>() ;
			    map.put("userId", myUserDbInfo.mStrUserId) ;
				return map;
			}
			
			@Override
			public void myResult(String result) {
				// Only a response whose "code" is 0 and that has "data" replaces
				// mMyNearSitesActivitys. A missing code counts as -1 and is ignored. Keys missing
				// from data keep the new object's defaults.
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject= new JSONObject(result) ;
						int code =-1 ;
						if(jsonObject.has("code")){
							code=jsonObject.getInt("code");	
						}
						switch (code) {
						case 0:

							if (jsonObject.has("data")) {
								JSONObject jsonData = jsonObject.getJSONObject("data") ;
								mMyNearSitesActivitys = new MyNearSitesActivitys() ;
								
								if (jsonData.has("nearActivityCount")) {
									mMyNearSitesActivitys.nearActivityCount = jsonData.getInt("nearActivityCount") ;
								}
								
								if (jsonData.has("nearPersonCount")) {
									mMyNearSitesActivitys.nearPersonCount= jsonData.getInt("nearPersonCount") ;
								}
								
								if (jsonData.has("recommendActivityName")) {
									mMyNearSitesActivitys.recommendActivityName = jsonData.getString("recommendActivityName") ;
								}
								
								if (jsonData.has("recommendActivityId")) {
									mMyNearSitesActivitys.recommendActivityId = jsonData.getLong("recommendActivityId") ;
								}
								
								if (jsonData.has("recommendShopName")) {
									mMyNearSitesActivitys.recommendShopName = jsonData.getString("recommendShopName") ;
								}
								
								if (jsonData.has("recommendShopId")) {
									mMyNearSitesActivitys.recommendShopId = jsonData.getLong("recommendShopId") ;
								}
								
								if (jsonData.has("recommendActivityThingId")) {
									mMyNearSitesActivitys.recommendActivityThingId = jsonData.getString("recommendActivityThingId") ;
								}
							}
							
							break;
						default:
							break;
						}	
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute("") ;
	} 
	
	//附近的人  type 0是女/ 1是男  / -1全部
	protected void myGetNearPersonalData(int type,int page) {
		// Recorded before the async request, so the adapter's duplicate check and this response
		// both see the new page.
		mIntLastPage = page ;
		new GetNearPersonalAtGet(mContext,true) {
			
			@Override
			public boolean isToSPData() {return false;}
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>() ;
				arrayList.add(MyBDLocationInfo.mStrCityId) ; 
				return arrayList;
			}
			
			@Override
			public void myResult(String result) {
				// Ends the refresh animation on every response, including empty or failed ones.
				mGridView.onRefreshComplete();
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject= new JSONObject(result) ;
						
						
						
						int code =-1 ;
						if(jsonObject.has("code")){
							code=jsonObject.getInt("code");	
						}

						switch (code) {
						case 0:
							// Page 1 replaces the list; later pages are appended by
							// MyMapOrJson.addList.
							if (mIntLastPage == 1) {
								mListData.clear();
							}
							
							if (jsonObject.has("data")) {
								JSONObject jsonData = jsonObject.getJSONObject("data") ;
								JSONArray jsonArrayData = new JSONArray() ;
								if (jsonData.has("list")) {
									jsonArrayData = jsonData.getJSONArray("list") ;
								}
								mListData =  MyMapOrJson.addList(jsonArrayData.toString(),mListData);
								
								// Needs more than 3 people so that index 4 still exists after the
								// site card is added. For example, with 4 people the order becomes
								// p0, p1, site, p2, activity, p3. If no summary has arrived yet,
								// the cards carry only their type.
								if (mIntLastPage == 1 && mListData.size() > 3) {
									mRlNullLayout.setVisibility(View.GONE) ;
									Map<String, Object> mapSite = new HashMap<String, Object>();
									mapSite.put("type", "site");
									if (mMyNearSitesActivitys != null) {
										mapSite.put("site_id", mMyNearSitesActivitys.recommendShopId);
										mapSite.put("site_count", mMyNearSitesActivitys.nearPersonCount);
										mapSite.put("site_name", mMyNearSitesActivitys.recommendShopName);
									}
									mListData.add(2, mapSite) ;//只有首页第三个位置显示

									Map<String, Object> mapActivity = new HashMap<String, Object>();
									mapActivity.put("type", "activity");
									if (mMyNearSitesActivitys != null) {
										mapActivity.put("activity_id", mMyNearSitesActivitys.recommendActivityId);
										mapActivity.put("activity_count", mMyNearSitesActivitys.nearActivityCount);
										mapActivity.put("activity_name", mMyNearSitesActivitys.recommendActivityName);
										mapActivity.put("activity_thingId", mMyNearSitesActivitys.recommendActivityThingId);
									}
									mListData.add(4, mapActivity) ;
								}else if(mListData.size() <= 0){
									if (isShaiXuanOrOther) {
										mTvNull.setText("附近熊出没，就是没人，\n要不刷新下试试。") ;
										mImNullRefresh.setImageDrawable(getResources().getDrawable(R.drawable.icon_sy_again));
									}else {
										mImNullRefresh.setImageDrawable(getResources().getDrawable(R.drawable.icon_emptypage_pic));
										mTvNull.setText("没有符合条件的人，换个条件试试");
									}

									mRlNullLayout.setVisibility(View.VISIBLE) ;
								}else {
									mRlNullLayout.setVisibility(View.GONE) ;
								}

								// The adapter receives the whole list plus the page, so it can
								// tell a replacement from an append.
								myMainTabHomeNearAdapter.mySetList(mListData,mIntLastPage) ;
							}
							break;
						default:
							break;
						}	
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>() ;
			    map.put("userId", myUserDbInfo.mStrUserId) ;
				map.put("type", type) ;
				map.put("longitude", MyBDLocationInfo.mStrLongitude) ;
				map.put("latitude", MyBDLocationInfo.mStrLatitude) ;
				map.put("page", page) ;
				map.put("cityId", MyBDLocationInfo.mStrCityId) ;
				map.put("city", MyBDLocationInfo.mStrCity) ;
				map.put("provinceId", MyBDLocationInfo.mStrShengId) ;
				map.put("province", MyBDLocationInfo.mStrSheng) ;
				map.put("currentLocation", MyBDLocationInfo.mStrAddress) ;
				map.put("seeLongitude", MyBDLocationInfo.mStrLongitude) ;
				map.put("seeLatitude", MyBDLocationInfo.mStrLatitude) ;
				map.put("likeSex", -1) ;
				return map;
			}
		}.execute("") ;
	}
	
	//=====   附近现场弹框   ========//
	
	
	private void myGetExpressSignShop(){
		// Requests all sign-in sites in one page (perPage -1) within the radius read from
		// MyDataAll slot 14, using the current location.
		new GetExpressSignShopAtGet(mContext,false) {
			@Override
			public boolean isToSPData() {return false;}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>() ;
				list.add(MyBDLocationInfo.mStrCityId) ;
				return list ;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				MyDataAll myDataAll = new MyDataAll(mContext) ;
				String disNum = myDataAll.getInfo(14) ;
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("seeLatitude", MyBDLocationInfo.mStrLatitude) ;
				map.put("seeLongitude", MyBDLocationInfo.mStrLongitude) ;
				map.put("userId", myUserDbInfo.mStrUserId) ;
				map.put("page",1) ;
				map.put("distance",disNum) ;
				map.put("apiVersion",2) ;
				map.put("perPage", -1) ;
				return map;
			}

			@Override
			protected boolean getIsShowProgressDialog() {return false;}
			
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject= new JSONObject(result) ;



						int code =-1 ;
						if(jsonObject.has("code")){
							code=jsonObject.getInt("code");	
						}

						switch (code) {
						case 0:
							// This clear depends on the people list's page counter, so when that
							// counter is above 1, new sites are appended to the old ones.
							if (mIntLastPage == 1) {
								mSiteList.clear();
							}

							if (jsonObject.has("data")) {
								JSONObject jsonData = jsonObject.getJSONObject("data") ;
								JSONArray jsonArrayData = new JSONArray() ;
								
								if (jsonData.has("count")) {
									mIntCount = jsonData.getInt("count") ;
								}
								
								if (jsonData.has("list")) {
									jsonArrayData = jsonData.getJSONArray("list") ;
								}
								mSiteList =  MyMapOrJson.addList(jsonArrayData.toString(),mSiteList);
								MyLog.d(this,TG+"附近现场数量："+ mSiteList.size()) ;
								// The popup is attempted only when at least one site came back.
								if (mSiteList!= null && mSiteList.size() > 0) {
									myShowSitePop(mIntCount,mSiteList);
								}
							}
							break;
						default:
							break;
						}	
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.execute("") ;
	}
	
	private final int GET_EXPRESSSIGNSITE_SHOW = 241 ;
	/**
	 * Set when sites arrived while another tab was current. onResume resets it.
	 */
	private boolean hasShowSiteSign  = false ;
	
	/**
	 * Shows nothing when offline or when the popup is already open. When another tab is current,
	 * it only sets hasShowSiteSign.
	 */
	private void myShowSitePop(final int count,final ArrayList<Map<String, Object>> list){
		if (MyNetWork.getConnectState() != MyNetWork.NetWorkState.NONE) {
			MyLog.d(this, TG+"是否在附近TAb："+myMainTabActivity.myGetCurrentTab()) ;
			if (myMainTabActivity.myGetCurrentTab() != 1) {
				hasShowSiteSign = true ;
			}else {
				hasShowSiteSign = false ;
				if (!mIsShowSitePop ) {
					MyLog.d(this, TG+"附近现场弹框") ;
					myPopSiteSignIn = new MyPopSiteSignIn(mContext, mActivity, 
							mItemMyInculdeNearActivityTitle.mBtnleft) {

						@Override
						protected void popDimiss() {
							MyLog.d(this, TG+"记录取消的位置") ;
							MyPreference.getInstance().setMainLongtitude(MyBDLocationInfo.mStrLongitude);
							MyPreference.getInstance().setMainLatitude(MyBDLocationInfo.mStrLatitude);
						}
						
						@Override
						protected void selectItemContent(int position) {
							MyLog.d(this, TG+"点击签到："+position) ;
							// A position from 0 up to the list size opens that site's page with
							// the qrcode flag; position must be below list.size(). A negative
							// position or an empty list opens the sign-in page instead.
							if (list != null && !list.isEmpty() && position >= 0 ) {
								Intent intent = new Intent(mContext, CircleSiteNewTabActivity.class) ;
								intent.putExtra("id", list.get(position).get("id").toString());
								intent.putExtra("qrcode", true) ;
								startActivity(intent);
							}else {
								Intent intent = new Intent(mContext, ExpressSignInActivity.class) ;
								intent.putExtra("showLead", false) ;
								startActivity(intent);
								MyUmeng.onEvent(mContext, "10181"); // 气球签到
							}
							
							// Positions 0 to 9 each send their own analytics event; higher
							// positions send none.
							switch (position) {
							case 0:
								MyUmeng.onEvent(mContext, "10171");
								break;
								
							case 1:
								MyUmeng.onEvent(mContext, "10172");
								break;
								
							case 2:
								MyUmeng.onEvent(mContext, "10173");
								break;
								
							case 3:
								MyUmeng.onEvent(mContext, "10174");
								break;
							case 4:
								MyUmeng.onEvent(mContext, "10175");
								break;
							case 5:
								MyUmeng.onEvent(mContext, "10176");
								break;
							case 6:
								MyUmeng.onEvent(mContext, "10177");
								break;
							case 7:
								MyUmeng.onEvent(mContext, "10178");
								break;
							case 8:
								MyUmeng.onEvent(mContext, "10179");
								break;
							case 9:
								MyUmeng.onEvent(mContext, "10180");
								break;

							default:
								break;
							}
							
						}

						@Override
						protected void onPopDismiss(boolean isShowPop) {
							mIsShowSitePop = isShowPop ;
						}

						@Override
						protected void onPopShow(boolean isShowPop) {
							mIsShowSitePop = isShowPop ;
						}
					};
					// Passes the site count, the list, and the dismiss button label to the popup.
					myPopSiteSignIn.show(count,  list,"取消");
					MyUmeng.onEvent(mContext, "10182"); // 现在签到 - 气球弹出
					mMyHandler.sendEmptyMessageDelayed(GET_EXPRESSSIGNSITE_SHOW, 8000) ;
				}
			}
		}
	}
	
	private MyPopActivitySelect myPopMainSelect                         		  = null ;
	private MyPopSiteSignIn myPopSiteSignIn							  		  = null ;
	private boolean            mIsShowSitePop                                 = false ;
	
	private MainTabActivity myMainTabActivity						  		  = null ;
	
	/**
	 * Log prefix used throughout this class.
	 */
	private String TG = "aaaa_" ;
	@SuppressLint("HandlerLeak")
	private MyHandler mMyHandler = new MyHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 255000:
				mGridView.setSelection(0);
				break;
			default:
				break;
			}
		}
	};
	
}
