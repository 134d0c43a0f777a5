/*
 * Hosts three child screens in a TabHost under the tags NearSite, HotSite and FocusSite, switched
 * from three text buttons of a custom title bar, with NearSite shown first. onCreate runs
 * myFindView, then myInitData, which loads the current user and the friend named by the friendId
 * extra and creates the tab host and tab intents, then myAddTabAll, which needs both. Public
 * helpers report the friend's stored shop and fetch nearby circle data, handing the raw reply to
 * whichever SiteDataCallBack was last registered.
 */
package com.xx.yoju.activity.DaYiDa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.xx.yoju.MyHttpAT.GetNearCircleAtGet;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseTabActivity;
import com.xx.yoju.include.ItemMyIncludeCharmTitle;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyFirendUserDbInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppointmentSiteActivity extends MyBaseTabActivity {

	private Intent mIntentNearSite = null;
	private Intent mIntentHotSite = null;
	private Intent mIntentFocusSite = null;
	private String mStrNearSite = "NearSite";
	private String mStrHotSite = "HotSite";
	private String mStrFocusSite = "FocusSite";
	private TabHost mTabHost = null;
	private MyUserDbInfo myUserDbInfo = null;
	private MyFirendUserDbInfo myFirendUserDbInfo = null;
	/**
	 * Receives myGetNearCircleData replies; while it is null those replies are dropped.
	 */
	private SiteDataCallBack mySiteDataCallBack = null;
	private String mStrFriendId = "";

	public interface SiteDataCallBack {
		public void result(String result);
	}

	/**
	 * Replaces any earlier callback, so only one listener is served at a time; passing null stops
	 * delivery.
	 */
	public void setSiteDataCallBack(SiteDataCallBack callBack) {
		this.mySiteDataCallBack = callBack;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_site);
		myFindView();
		myInitData();
		myAddTabAll();
	}

	@Override
	protected void myFindView() {
		// The message button opens the site search screen, and finish closes this activity. The
		// day, month and all buttons pass 1, 2 or 3 to mySetFormatView and then switch to the
		// matching tab tag.
		ItemMyIncludeCharmTitle myItemMyIncludeCharmTitle = new ItemMyIncludeCharmTitle(
				mActivity, R.id.activity_appointment_site_inculde_title) {

			@Override
			public boolean myIsShowTextName() {
				return true;
			}

			@Override
			public void myOnClickMsg() {
				Intent intent = new Intent(AppointmentSiteActivity.this.mContext,
						DaNearSearchSiteActivity.class);
				AppointmentSiteActivity.this.startActivity(intent);
			}

			@Override
			public void myOnClickFinish() {
				this.mActivity.finish();
			}

			@Override
			public void myOnClickCharmAll() {

			}

			@Override
			public void myOnClickCharmLocal() {
			}

			@Override
			public void myOnClickDay() {
				mySetFormatView(1);
				MyLog.v(this, "【附近——现场】");
				mTabHost.setCurrentTabByTag(mStrNearSite);
			}

			@Override
			public void myOnClickMonth() {
				mySetFormatView(2);
				MyLog.v(this, "【热门——现场】");
				mTabHost.setCurrentTabByTag(mStrHotSite);
			}

			@Override
			public void myOnClickAll() {
				mySetFormatView(3);
				MyLog.v(this, "【关注——现场】");
				mTabHost.setCurrentTabByTag(mStrFocusSite);
			}
		};

		// Clearing the text and setting a background turns the message button into an icon-only
		// search button.
		myItemMyIncludeCharmTitle.mBtnMsg.setText("");
		myItemMyIncludeCharmTitle.mBtnMsg
				.setBackgroundResource(R.drawable.xzyhxc_search);
		myItemMyIncludeCharmTitle.mBtnMsg.setPadding(0, 0, 20, 0);
		myItemMyIncludeCharmTitle.mBtnFinish.setBackgroundDrawable(null);
		myItemMyIncludeCharmTitle.mBtnFinish.setText("  返回");
		myItemMyIncludeCharmTitle.mBtnFinish.setTextColor(0xffffffff);
		myItemMyIncludeCharmTitle.mTvName.setText("选择约会现场");
		myItemMyIncludeCharmTitle.mTv1.setText("附近现场");
		myItemMyIncludeCharmTitle.mTv2.setText("热门现场");
		myItemMyIncludeCharmTitle.mTv3.setText("关注现场");
	}

	@Override
	protected void myInitData() {
		myUserDbInfo = new MyUserDbInfo(mContext);
		myUserDbInfo.myGetUserInfoLast();
		// The tab host and the three intents must exist before myAddTabAll, which onCreate calls
		// right after this method.
		mTabHost = getTabHost();
		mIntentNearSite = new Intent(mContext, NearSiteActivity.class);
		mIntentHotSite = new Intent(mContext, HotSiteActivity.class);
		mIntentFocusSite = new Intent(mContext, FouseSiteActivity.class);
		// Null when the starting intent has no friendId extra; the value is still passed on to the
		// friend lookup below.
		mStrFriendId = getIntent().getStringExtra("friendId");
		MyLog.d(this, "mStrFriendId = " + mStrFriendId);
		myFirendUserDbInfo = new MyFirendUserDbInfo(mContext);
		// Loads the friend's record for this user pair, which fills the shop fields read by
		// isFriendHasSite and myGetFriendSiteInfo.
		myFirendUserDbInfo.myGetUserInfo(mStrFriendId, myUserDbInfo.mStrUserId);
	}

	/**
	 * The tags added here must match the ones the title buttons pass to setCurrentTabByTag, or
	 * switching tabs will not find them.
	 */
	private void myAddTabAll() {
		myAddTab(mTabHost, mStrNearSite, mIntentNearSite);
		myAddTab(mTabHost, mStrHotSite, mIntentHotSite);
		myAddTab(mTabHost, mStrFocusSite, mIntentFocusSite);
		mTabHost.setCurrentTabByTag(mStrNearSite);
	}

	// 如果有门店就返回true
	// 否则false
	public boolean isFriendHasSite() {
		// The check needs both a non-empty shop name and a positive shop id, so id 0 with a name
		// still gives false.
		if (MyString.isEmptyStr(myFirendUserDbInfo.mStrShopName)
				|| myFirendUserDbInfo.mLongShopId <= 0) {
			return false;
		} else {
			return true;
		}
	}

	// 获取现场信息
	// index = 0 ： [0] = mLongShopId[0]
	// index = 1 ： [1] = mStrShopName[1]
	// index = 2 ： [2] = mIntShopType[2]
	// index = 3 ： [3] = mStrShopPerPerson[3]
	public String[] myGetFriendSiteInfo() {
		String[] str = new String[4];
		str[0] = myFirendUserDbInfo.mLongShopId + "";
		str[1] = myFirendUserDbInfo.mStrShopName;
		str[2] = myFirendUserDbInfo.mIntShopType + "";
		// A stored -1 is replaced by an unknown label. For example, id 12, type 3 and per-person
		// -1 give the array "12", the name, "3" and that label.
		str[3] = ("-1".equals(myFirendUserDbInfo.mStrShopPerPerson)) ? "未知"
				: myFirendUserDbInfo.mStrShopPerPerson;
		MyLog.d(this, "ShopId = " + str[0] + ", ShopName = " + str[1]
				+ ", ShopType = " + str[2] + ", ShopPerPerson = " + str[3]);
		return str;
	}

	/**
	 * 请求附近圈子数据，结果交给 SiteDataCallBack
	 */
	public void myGetNearCircleData(final Context context, final int type,
			final int sort, final int page) {
		// The GET's URL parameter list holds only the current city id, while the request map
		// carries type, sort, page, user and location values read from the shared location holder.
		new GetNearCircleAtGet(context, false) {

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(MyBDLocationInfo.mStrCityId);
				return list;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("type", type);
				map.put("sort", sort);
				map.put("userId", myUserDbInfo.mStrUserId);
				map.put("longitude", MyBDLocationInfo.mStrLongitude);
				map.put("latitude", MyBDLocationInfo.mStrLatitude);
				map.put("page", page);
				map.put("apiVersion", 2);
				map.put("cityId", MyBDLocationInfo.mStrCityId);
				map.put("city", MyBDLocationInfo.mStrCity);
				map.put("provinceId", MyBDLocationInfo.mStrShengId);
				map.put("province", MyBDLocationInfo.mStrSheng);
				map.put("currentLocation", MyBDLocationInfo.mStrAddress);
				// The viewing position sent is the same longitude and latitude as the user's own
				// position.
				map.put("seeLongitude", MyBDLocationInfo.mStrLongitude);
				map.put("seeLatitude", MyBDLocationInfo.mStrLatitude);
				return map;
			}

			@Override
			public void myResult(String result) {
				// The callback used is whichever one is set when the reply arrives, not the one
				// that was set when the request was made.
				if (mySiteDataCallBack != null) {
					mySiteDataCallBack.result(result);
				}
			}
		}.execute("");
	}
}
