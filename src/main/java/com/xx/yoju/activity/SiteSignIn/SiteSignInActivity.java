/*
 * Shows a store's sign-in page: the shop id from the launching intent drives a GET for the store's
 * circle data, which fills a shared CircleInfo and then the views. Sign-in goes through a popup,
 * and the chosen text is posted with the user's location; on success the page sets a flag and
 * opens the store circle screen, and later taps on the sign-in button go straight there. Other
 * buttons follow or unfollow the circle, open the shake page, or open a customer service web page.
 * Every request reads the shop and user id fields set in myInitData, so myInitData must run before
 * any request.
 */
package com.xx.yoju.activity.SiteSignIn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.GetCircleDataAtGet;
import com.xx.yoju.MyHttpAT.GetCircleSceneUserListAtGet;
import com.xx.yoju.MyHttpAT.PartyFcousAtPost;
import com.xx.yoju.MyHttpAT.UserInSceneActivityAtPost;
import com.xx.yoju.MyView.MyPop.MyPopSiteSignNew;
import com.xx.yoju.R;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.CircleData.CircleInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：门店签到主页
 */

public class SiteSignInActivity extends MyBaseActivity {
	/**
	 * Set only after a sign-in post returns code 0; while true, the sign-in button skips the popup
	 * and opens the circle screen with mCircleInfo.id.
	 */
	private boolean isSecondTime = false; 		//签到成功后再次点击签到直接进入门店圈子

	//布局----------------------------------------
	private LinearLayout mAllLayout = null;
	private ImageButton mSiteFriendButton = null; 		//签到 
	private ImageButton mSiteYaoYiYaoButton = null; 		//摇一摇
	private ImageButton	mSiteService = null; 			//客服
	
	private TextView mTvWifi = null;
	private TextView mTvHint = null;
	private TextView mTvSiteName = null;
	private ImageButton	mImBtnSiteFocus = null;

	//别的String变量---------------------------------
	private String mStrShopId = "";
	/**
	 * Taken from the INTENT_KEY_CONTENT extra and passed as the content query value to the
	 * customer service page; stays empty when the extra is absent.
	 */
	private String mStrContent = "";
	/**
	 * Filled by myInitData from MyAppLication, or else from the last user in the local database;
	 * used as userId in every request of this page.
	 */
	private String mStrUserId = "";
	private String mStrUserUuId = "";
	//别的Object变量---------------------------------
	private CircleInfo mCircleInfo = null;
	/**
	 * Kept in step by the popup's show and dismiss callbacks, so a second tap on sign-in cannot
	 * open a second popup while one is showing.
	 */
	private boolean mIsShowPop = false;
	//--------------------------------Override------------------------------部分
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sitesignin);
		// Views must be found before myGetData, whose response writes into them; myInitData must
		// come before myGetData because the request uses mStrShopId and mStrUserId.
		myFindView();
		myInitData(); 
		myGetData();
	}
	@Override
	protected void onDestroy() {
		isSecondTime = false;
		super.onDestroy(); 
	}
	@Override
	protected void mySetData() {
		
	}
	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_sitesignin_inculde_title) {
			@Override
			public void myOnClickRight() {
			}
			@Override
			public void myOnClickLeft() {
				SiteSignInActivity.this.finish();
			}
		});
		// Clears the right title button's background and blanks the title; myFormatView later puts
		// the store name there.
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null); 
		mTitleViewItem.mTvName.setText("");
		
		mTvHint = (TextView) findViewById(R.id.acitivty_sitesignin_tv_hint);
		mTvSiteName = (TextView) findViewById(R.id.acitivty_sitesignin_tv_name);
		mTvSiteName.setText("");  
		mImBtnSiteFocus = (ImageButton) findViewById(R.id.acitivty_sitesignin_imbtn_icon);
		mSiteFriendButton = (ImageButton) findViewById(R.id.acitivty_sitesignin_imagebutton_sitefriend);
		LinearLayout.LayoutParams  layoutParams = (LinearLayout.LayoutParams)mSiteFriendButton.getLayoutParams();
		// Each of the three buttons gets a height of 0.1875 times MyPhoneInfo.mIntKuangDu, cast
		// down to int: for 1080 that is 202.5, so 202.
		layoutParams.height = (int) (MyPhoneInfo.mIntKuangDu * 0.1875);     
		mSiteFriendButton.setLayoutParams(layoutParams);  
		mSiteYaoYiYaoButton = (ImageButton) findViewById(R.id.acitivty_sitesignin_imagebutton_yaoyiyao);
		LinearLayout.LayoutParams  layoutParams2 = (LinearLayout.LayoutParams)mSiteYaoYiYaoButton.getLayoutParams();
		layoutParams2.height = (int) (MyPhoneInfo.mIntKuangDu * 0.1875);     
		mSiteYaoYiYaoButton.setLayoutParams(layoutParams2);  
		mSiteService = (ImageButton) findViewById(R.id.acitivty_sitesignin_imagebutton_siteService);
		LinearLayout.LayoutParams  layoutParams3 = (LinearLayout.LayoutParams)mSiteService.getLayoutParams();
		layoutParams3.height = (int) (MyPhoneInfo.mIntKuangDu * 0.1875);     
		mSiteService.setLayoutParams(layoutParams3);  
		mAllLayout = (LinearLayout) findViewById(R.id.activity_sitesignin_all);
		mTvWifi = (TextView) findViewById(R.id.acitivty_sitesignin_tv_wifi); 
		// Left blank until store data arrives; myFormatView writes the wifi text.
		mTvWifi.setText("");
	}

	@Override
	protected void myOnClivk() {
	}

	@Override
	public void onClick(View v) {
		// Only the four buttons given this listener in myFormatView reach here, and that happens
		// only after store data loads with code 0, so taps before then do nothing.
		switch (v.getId()) { 
		case R.id.acitivty_sitesignin_imbtn_icon: 
			myOnFocusCircle();
			break;
		case R.id.acitivty_sitesignin_imagebutton_sitefriend:  		//签到 
			if (isSecondTime) {
				Intent intent = new Intent(mContext, CircleSiteNewTabActivity.class);
				intent.putExtra("id", mCircleInfo.id);
				startActivity(intent);
			}else {
				myOnSign();
			}
			break;
		case R.id.acitivty_sitesignin_imagebutton_yaoyiyao: 	//摇一摇
			Intent intent2 = new Intent(mContext, YaoYiYaoActivity.class);
			intent2.putExtra("INTENT_KEY_SHOPID", mStrShopId);
			startActivity(intent2);
			break;
		case R.id.acitivty_sitesignin_imagebutton_siteService: //客服
			// The base address is entry 13 of MyDataAll; the four values are appended as they are,
			// in fixed order, so content a, shop 5, user 9 and uuid u give
			// base?content=a&shopId=5&userId=9&uuid=u.
			String mStrUrl = new MyDataAll(mContext).getInfo(13);
			String url=mStrUrl+"?content="+mStrContent+"&shopId="+mStrShopId+"&userId="+mStrUserId+"&uuid="+mStrUserUuId;
			MyLog.d(this, "url = " + url);
			Intent intent3 = new Intent(mContext, MyWebViewActivity.class);
			intent3.putExtra("url", url);
			mActivity.startActivity(intent3);
			break;

		default:
			break;
		}
	}
	 
	//--------------------------------自己的函数-----------------------------部分
	@Override
	protected void myInitData() {
		mCircleInfo = new CircleInfo();
		Intent intent = getIntent();
		// A missing extra leaves the field as the empty string.
		if (intent.hasExtra("INTENT_KEY_SHOPID")) {
			mStrShopId = intent.getStringExtra("INTENT_KEY_SHOPID");
		}
		if (intent.hasExtra("INTENT_KEY_CONTENT")) {
			mStrContent = intent.getStringExtra("INTENT_KEY_CONTENT");
		}
		
		// Uses the user ids already held in MyAppLication; if the user id is empty, it reads the
		// last stored user from the database and writes both ids back into MyAppLication, so later
		// pages find them there.
		if (!MyString.isEmptyStr(MyAppLication.mStrUserID)) {
			mStrUserId = MyAppLication.mStrUserID;
			mStrUserUuId = MyAppLication.mStrUuID;
		}else {
			MyUserDbInfo myUserDbInfo = new MyUserDbInfo(mContext);
			myUserDbInfo.myGetUserInfoLast();
			 mStrUserId = myUserDbInfo.mStrUserId;
			 mStrUserUuId = myUserDbInfo.mStrUserUuId;
			 MyAppLication.mStrUserID = mStrUserId;
			 MyAppLication.mStrUuID = mStrUserUuId;
			
			// Called only after both values have been copied out of the helper.
			myUserDbInfo.myHuiShou();
		}
	}
	@Override
	protected void myGetData() {
		// Sends the shop id as the URL parameter, with userId and apiVersion 2 as request fields.
		// A code-0 reply with a data object reaches myFormatView, code 1080 shows a toast and
		// closes the page, and any other code, an empty body or a JSON error leaves the page
		// unchanged.
		new GetCircleDataAtGet(mContext, false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrShopId);
				return list;
			}
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mStrUserId);
				map.put("apiVersion", 2);
				return map;
			}
			@Override
			public boolean isToSPData() {
				return false;
			}
			@Override
			public void myResult(String str) {
				if (!MyString.isEmptyStr(str)) {
					try {
						JSONObject jsonObject = new JSONObject(str);
						int mIntCode = -1;
						// A reply without code keeps -1 and falls to the default branch.
						if (jsonObject.has("code")) 	 mIntCode = jsonObject.getInt("code");
						switch (mIntCode) {
						case 0:
							if (jsonObject.has("data")) { 
								JSONObject jdata = jsonObject.getJSONObject("data");
								if(jdata.has("id")){
									// The numeric id is stored as text, so 42 becomes "42",
									// because the sign and follow requests put it into string
									// lists of URL parameters.
									mCircleInfo.id = new StringBuilder(String.valueOf(jdata.getInt("id"))).toString();
								}
								if(jdata.has("name")){
									 mCircleInfo.name  =  jdata.getString("name");
								}
								if(jdata.has("perPerson")){
									 mCircleInfo.perPerson  =  jdata.getDouble("perPerson");
								}
								if(jdata.has("info")){
									 mCircleInfo.info  =  jdata.getString("info");
									// Strips this store-intro heading and its newline when
									// present, keeping only the text after it.
									if(mCircleInfo.info.contains("描述：门店介绍：\n")){
										 mCircleInfo.info  = mCircleInfo.info.replace("描述：门店介绍：\n", "");
									}
								}
								if(jdata.has("pic")){
									 mCircleInfo.pic  =  jdata.getString("pic");
								}
								if(jdata.has("phone")){
									 mCircleInfo.phone  =  jdata.getString("phone");
								}
								if(jdata.has("attentionCnt")){
									 mCircleInfo.attentionCnt  = jdata.getInt("attentionCnt");
								}
								
								if(jdata.has("address")){
									 mCircleInfo.address  =  jdata.getString("address");
								}
								if(jdata.has("latitude")){
									 mCircleInfo.latitude  =  jdata.getDouble("latitude");
								}
								if(jdata.has("longitude")){
									 mCircleInfo.longitude  =  jdata.getDouble("longitude");
								}
								if(jdata.has("isJoin")){
									 mCircleInfo.isJoin  =  jdata.getInt("isJoin");
								}
								if(jdata.has("allActiveCnt")){
									 mCircleInfo.allActiveCnt  =  jdata.getInt("allActiveCnt");
								}
								if(jdata.has("sceneCnt")){
									 mCircleInfo.sceneCnt  = jdata.getInt("sceneCnt");
								}
								if(jdata.has("activityTip")){
									 mCircleInfo.activityTip  =  jdata.getString("activityTip");
								}
								if(jdata.has("pics")){
									JSONArray jsonPics = jdata.getJSONArray("pics");
									 // Passes the array's JSON text and the current list to
									 // MyMapOrJson.addList and stores what it returns.
									 mCircleInfo.pics = MyMapOrJson.addList(jsonPics.toString(), mCircleInfo.pics);
								}
								if(jdata.has("shopWinningId")){
									 // myFormatView reads -1 here as a store without the shake
									 // feature.
									 mCircleInfo.shopWinningId  = jdata.getLong("shopWinningId");
								}
								if(jdata.has("type")){
									 mCircleInfo.type  = jdata.getInt("type");
								}
								if(jdata.has("wifiAccount")){
									 // The server key wifiAccount is stored in the wifi field,
									 // which decides whether the wifi line is shown.
									 mCircleInfo.wifi  =  jdata.getString("wifiAccount");
								}
								if(jdata.has("isCertification")){
									 mCircleInfo.isCertification  = jdata.getInt("isCertification");
								}
								if(jdata.has("activityId")){
									 mCircleInfo.activityId  = jdata.getLong("activityId");
								}
								if(jdata.has("activityName")){
									 mCircleInfo.activityName  = jdata.getString("activityName");
								}
								if(jdata.has("activityThingId")){
									 mCircleInfo.activityThingId  = jdata.getString("activityThingId");
								}
								if(jdata.has("activityPic")){
									 mCircleInfo.activityPic  = jdata.getString("activityPic");
								}
								
								if(jdata.has("thingList")){
									JSONArray jsonPics = jdata.getJSONArray("thingList"); 
									 mCircleInfo.thingList = MyMapOrJson.addList(jsonPics.toString(), mCircleInfo.thingList);
								}
								
								if(jdata.has("serviceType")){
									 mCircleInfo.serviceType  =  jdata.getString("serviceType");
								}
								if(jdata.has("bindUserId")){
									 mCircleInfo.bindUserId  =  jdata.getString("bindUserId");
								}
							 
								// Runs only when a data object was present; this call is also what
								// attaches the click listeners.
								SiteSignInActivity.this.myFormatView();
							}
							break;
						case 1080:
							MyToast.showToast(SiteSignInActivity.this.mContext, "没有该店铺");
							// Closes the page, so no further views are filled for an unknown shop.
							SiteSignInActivity.this.finish();
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute("");
	}
	@Override
	protected void myFormatView() {
		mTvSiteName.setText(mCircleInfo.name);
		mTitleViewItem.mTvName.setText(mCircleInfo.name);
		// INVISIBLE keeps the line's space in the layout; the text below is set either way.
		if (MyString.isEmptyStr(mCircleInfo.wifi)) {
			mTvWifi.setVisibility(View.INVISIBLE);
		}else {
			mTvWifi.setVisibility(View.VISIBLE);
		}
		mTvWifi.setText("wifi信息：\n"+mCircleInfo.wifi); 
		// GONE removes the shake button and its hint from the layout when shopWinningId is -1.
		if (mCircleInfo.shopWinningId ==  -1) {
			mSiteYaoYiYaoButton.setVisibility(View.GONE);
			mTvHint.setVisibility(View.GONE);
		}else {
			mSiteYaoYiYaoButton.setVisibility(View.VISIBLE);
			mTvHint.setVisibility(View.VISIBLE);
		} 
		// isJoin 0 shows the unfollowed icon; any other value shows the followed one, the same
		// rule myIsAttention applies after a follow request.
		if (mCircleInfo.isJoin == 0) {
			mImBtnSiteFocus.setBackgroundResource(R.drawable.xcgs_follow_unsel);
		}else {
			mImBtnSiteFocus.setBackgroundResource(R.drawable.xcgs_follow_sel);
		}
		// The service button is hidden only when MyString.isEmptyStrAndOne holds for both
		// serviceType and bindUserId.
		if (MyString.isEmptyStrAndOne(mCircleInfo.serviceType) && MyString.isEmptyStrAndOne(mCircleInfo.bindUserId)) {
			mSiteService.setVisibility(View.GONE);
		}else {
			mSiteService.setVisibility(View.VISIBLE);
		}
		
		// Listeners are attached only here, so the buttons stay inactive until the first
		// successful data load.
		mSiteFriendButton.setOnClickListener(this);
		mSiteYaoYiYaoButton.setOnClickListener(this);
		mSiteService.setOnClickListener(this);
		mImBtnSiteFocus.setOnClickListener(this);
	}
	/**
	 * Requests page 1 of the scene user list for the shop id and stores the count and the list in
	 * mCircleInfo; it updates no views and ignores any code other than 0.
	 */
	protected void myGetCircleSceneUserListAtGet() {
		new GetCircleSceneUserListAtGet(mContext, false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrShopId);
				return list;
			}
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("page", 1);
				return map;
			}
			@Override
			public boolean isToSPData() {
				return false;
			}
			@Override
			public void myResult(String str) {
				if (!MyString.isEmptyStr(str)) {
					try {
						JSONObject jsonObject = new JSONObject(str);
						int mIntCode = -1;
						if (jsonObject.has("code")) 	 mIntCode = jsonObject.getInt("code");
						switch (mIntCode) {
						case 0:
							if (jsonObject.has("data")) { 
								JSONObject jdata = jsonObject.getJSONObject("data");
								
								if(jdata.has("count")){
									mCircleInfo.userSiteCount = jdata.getInt("count");
								}
								if(jdata.has("list")){
									JSONArray jsonPics = jdata.getJSONArray("list"); 
									// Passes the list's JSON text and the current userSiteList to
									// MyMapOrJson.addList and stores what it returns.
									mCircleInfo.userSiteList = MyMapOrJson.addList(jsonPics.toString(), mCircleInfo.userSiteList);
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
		}.execute("");
	}
	/**
	 * Opens the sign-in popup over mAllLayout unless one is already showing; the text the user
	 * picks is handed to myUpDataUserSceneSign.
	 */
	private void myOnSign(){
		if (! mIsShowPop) {
			MyPopSiteSignNew popSiteSignNew = new MyPopSiteSignNew(mContext, mActivity, mAllLayout){
				@Override
				protected void onPopShow(boolean b){ 
					mIsShowPop = b;
				}
				@Override
				protected void onPopDismiss(boolean b) {
					mIsShowPop = b;
				}
				
				@Override
				protected void onSign(int position, String text) {
					// Builds two strings from the picked text and the store name: text A and store
					// S give "A我在#S#" as info and "AS" as signInfo.
					myUpDataUserSceneSign(text+"我在#"+mCircleInfo.name+"#", text+mCircleInfo.name);
				}
			};
			popSiteSignNew.show();
		}
	}
	/**
	 * Posts a scene sign-in with the user id, "scene" and the circle id as URL parameters. On code
	 * 0 it sets isSecondTime and opens the circle screen; on 1020 it shows a too-frequent toast;
	 * any other code is ignored without a message.
	 */
	private void myUpDataUserSceneSign(final String info,final String signInfo) {
		new UserInSceneActivityAtPost(mContext, false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrUserId);
				list.add("scene");
				list.add(mCircleInfo.id);
				return list;
			}
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject data = new JSONObject();
					try {
						// Only non-empty strings are put into data, so an empty value leaves its
						// key out.
						if (!MyString.isEmptyStr(info)) data.put("info", info);
						if (!MyString.isEmptyStr(signInfo)) data.put("signInfo", signInfo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				map.put("userId", mStrUserId);
				// Sends whatever location strings MyBDLocationInfo holds at the moment the request
				// is built.
				map.put("longitude", MyBDLocationInfo.mStrLongitude);
				map.put("latitude", MyBDLocationInfo.mStrLatitude);
				map.put("data", data);
				return map;
			}
			@Override
			public boolean isToSPData() {
				return false;
			}
			@Override
			public void myResult(String str) {
				if (!MyString.isEmptyStr(str)) {
					try {
						JSONObject jsonObject = new JSONObject(str);
						int mIntCode = -1;
						if (jsonObject.has("code")) 	 mIntCode = jsonObject.getInt("code");
						switch (mIntCode) {
						case 0:
							// Set before the circle screen opens, so returning to this page and
							// tapping sign-in goes straight to the circle.
							isSecondTime = true;
							Intent intent = new Intent(SiteSignInActivity.this.mContext, CircleSiteNewTabActivity.class);
							intent.putExtra("id", mCircleInfo.id);
							intent.putExtra("name", mCircleInfo.name);
							SiteSignInActivity.this.startActivity(intent);
							break;
						case 1020:
							MyToast.showToast(SiteSignInActivity.this.mContext, "签到太频繁了哦~");
							break; 
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute("");
	}
	/**
	 * Posts a join request with the user id, "join" and the circle id as URL parameters; a code-0
	 * reply carrying isJoin picks the toast and updates the follow icon, and any other reply
	 * changes nothing.
	 */
	private void myOnFocusCircle() {
		new PartyFcousAtPost(mContext, false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(mStrUserId);
				arrayList.add("join");
				arrayList.add(mCircleInfo.id);
				return arrayList;
			}
			@Override
			public boolean isToSPData() {
				return false;
			}
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mStrUserId);
				return map;
			}
			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int mIntCode = -1;
						if (jsonObject.has("code")) 	 mIntCode = jsonObject.getInt("code");
						switch (mIntCode) {
						case 0:
							if (jsonObject.has("data")) {
								JSONObject jdata = jsonObject.getJSONObject("data");
								if (jdata.has("isJoin")) {
									int isJion = jdata.getInt("isJoin");
									// isJoin 1 shows the followed message; any other value shows
									// the unfollowed one.
									if (isJion == 1)	MyToast.showToast(SiteSignInActivity.this.mContext, "关注成功");
									else 				MyToast.showToast(SiteSignInActivity.this.mContext, "成功取消关注");
									myIsAttention(isJion);
								}
							}
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Stores the server's join state in mCircleInfo and sets the same icons as
			// myFormatView, so the icon follows the reply rather than the tap.
			private void myIsAttention(int isAttention){
				mCircleInfo.isJoin = isAttention;
				if (mCircleInfo.isJoin == 0) {
					mImBtnSiteFocus.setBackgroundResource(R.drawable.xcgs_follow_unsel);
				}else {
					mImBtnSiteFocus.setBackgroundResource(R.drawable.xcgs_follow_sel);
				}
			}
		}.execute("");
	}
	
}
