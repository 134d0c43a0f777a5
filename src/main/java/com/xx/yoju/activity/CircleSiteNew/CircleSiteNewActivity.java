/*
 * Shows one site screen. On create it sends an enter-site request for the id from the launching
 * intent, fills the header (name, picture, sign and follow state, live button) from the reply, and
 * then loads page 1 of the user grid. The sign, leave, follow, mood and filter actions each start
 * a request and update the shared fields (mIntIsDeleted, mBlQianDaoOk, mIntIsJoin, mListUsers)
 * from the reply. The live button signs in first when needed and then opens a web page;
 * mBlPaoMaGetOn and isPaoMaClick change how that sign reply is handled. The activity must be
 * hosted by CircleSiteNewTabActivity, whose mIsQrCode flag it reads and clears.
 */
package com.xx.yoju.activity.CircleSiteNew;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.xx.yoju.MyHttpAT.GetCircleSceneUserListAtGet;
import com.xx.yoju.MyHttpAT.PartyFcousAtPost;
import com.xx.yoju.MyHttpAT.UpDataUserSceneMoodNewAtPost;
import com.xx.yoju.MyHttpAT.UpDataUserSceneSignAtPost;
import com.xx.yoju.MyHttpAT.UserInSceneActivityAtPost;
import com.xx.yoju.MyHttpAT.UserOutSceneActivityAtDelete;
import com.xx.yoju.MyView.Dialog.MyBuilderAddCharm;
import com.xx.yoju.MyView.Dialog.MyBuilderSiteSignErr;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.MyView.MyPop.MyPopShaiXuanView;
import com.xx.yoju.MyView.MyPop.MyPopSiteSignNew;
import com.xx.yoju.R;
import com.xx.yoju.activity.CircleData.CircleDataActivity;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.base.GetServerData.MyBaseServletPublicParams;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyIncludeDataNull;
import com.xx.yoju.include.ItemMyIncludeHeadViewListCiecleSiteNew;
import com.xx.yoju.listview.MyCircleSiteUsersAdapter;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.CircleData.CircleInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshGridView;
import com.xx.yoju.utils.SiteSignRemind.SiteSignRemind;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站点活动
 */
public class CircleSiteNewActivity extends MyBaseActivity {

	/**
	 * Header view whose overridden callbacks send the site-info, follow, sign and mood taps back
	 * into this activity.
	 */
	private ItemMyIncludeHeadViewListCiecleSiteNew mHeadViewSiteInfo = null;
	private MyCircleSiteUsersAdapter mMyCircleUsersListAdapter = null;
	/**
	 * Sign error dialog, built on first need and then reused. Both the local distance check in
	 * toQianDao and the 1018 reply of the sign request use it.
	 */
	private MyBuilderSiteSignErr mMyBuilderSiteSignErr = null;
	/**
	 * Request code for opening the site detail screen; onActivityResult only passes results on to
	 * the base class.
	 */
	private final int RequestCodeToCircleData = 10004;

	/**
	 * Leave confirmation dialog; myIsUserOut replaces it with a new builder whenever it is missing
	 * or hidden.
	 */
	private MyBuilderText mMyBuilderText = null;

	private ItemMyIncludeDataNull mItemMyIncludeDataNull = null;

	/**
	 * Presence flag from the server. 0 means the user is signed in here: the sign button shows the
	 * leave icon and a tap asks to leave. Any other value means not signed in. It is 1 until the
	 * enter-site reply arrives, becomes 0 after a successful sign and goes back to 1 after
	 * leaving.
	 */
	private int mIntIsDeleted = 1;

	/**
	 * Follow state from the server, where 1 means followed; myIsAttention uses it to pick the
	 * icon.
	 */
	private int mIntIsJoin = 0;

	private PullToRefreshGridView mGridView = null;

	private ImageView mIvYaoYiYao = null;

	private CircleInfo mCircleInfo = null;

	private MyUserDbInfo mMyUserDbInfo = null;

	/**
	 * Users shown in the grid. A page-1 load clears it, later pages extend it, and the result is
	 * handed to the adapter.
	 */
	private ArrayList<Map<String, Object>> mListUsers = null;

	/**
	 * Guard flags, kept in step by the popups' show and dismiss callbacks, so that a second mood
	 * or filter popup is not opened while one is up.
	 */
	private boolean mIsShowPopQianDao = false, mIsShowPopShaiXuan = false;

	/**
	 * mIntLastPage is the page of the latest list request, which getMapRequest and the reply
	 * handler both read. mIntType and mIntSexType are the filter values sent with it and stay -1
	 * until the filter popup sets them.
	 */
	private int mIntLastPage = 1, mIntType = -1, mIntSexType = -1;

	/**
	 * Distances compared in toQianDao; a sign is refused locally when mDistanceD is greater than
	 * mMinDistanceD.
	 */
	private double mDistanceD = -1, mMinDistanceD = -1;

	/**
	 * Mood text picked in the mood popup; myOnXinQing sends it and shows it again after a
	 * successful post.
	 */
	private String mStrSignInfo = null;

	private MyDataAll myDataAll = null;
	private Drawable mDbGuanZhuYes = null, mDbGuanZhuNo = null, mDbQianDaoYes = null, mDbQianDaoNo = null;

	private boolean canLoad = true;

	private ProgressBar mProgressBar = null;

	/**
	 * mBlQianDaoOk tracks whether the user is signed in and goes into the live URL as isSign.
	 * mBlPaoMaGetOn is true while a sign started from the live button is running; it suppresses
	 * the sign error dialog and the plain success toast.
	 */
	private boolean mBlQianDaoOk = false, mBlPaoMaGetOn = false;

	/**
	 * Sent as exceedTime in the live URL; myInitData derives it.
	 */
	private String mExceedTime = "";
	
	private CircleSiteNewTabActivity siteNewTabActivity=null;

	/**
	 * Copied from the parent tab activity. When true, the enter-site request carries a sign
	 * payload, and its reply shows the charm dialog and starts the sign reminder; both copies of
	 * the flag are then cleared.
	 */
	private boolean mIsQrCode = false;
	
	/**
	 * Set by the live button so that the sign reply opens the live page afterwards; a tap on the
	 * sign button sets it back to false.
	 */
	private boolean isPaoMaClick=false;
	
	private MyBaseServletPublicParams myPublicParams=null;
	/**
	 * Common request values appended to the live URL; stays an empty map if building it throws.
	 */
	private Map<String, Object> myMapPublicParams=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlesite_new);
		// Order matters. myInitData reads the parent and intent and loads the drawables,
		// myFindView builds the header and grid, and myGetData runs last so its replies find those
		// views in place.
		myInitData();
		myFindView();
		myFormatView();
		myGetData();
	}

	@Override
	protected void myFormatView() {
		// The right title button opens the filter popup. The title text starts empty and is filled
		// with the site name from the enter-site reply.
		mTitleViewItem.mBtnRight.setBackgroundResource(R.drawable.icon_xcgs_screen);
		mTitleViewItem.mTvName.setText("");
		mTitleViewItem.mViewLine.setVisibility(View.GONE);
		// Opaque dark grey title bar, given as ARGB.
		mTitleViewItem.mRlTitle.setBackgroundColor(0xff2e2e2e);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void myFindView() {

		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_circlesite_new_inculde_title) {

			@Override
			public void myOnClickRight() {
				myShaiXuan();
			}

			@Override
			public void myOnClickLeft() {
				finish();
			}
		});

		mItemMyIncludeDataNull = new ItemMyIncludeDataNull(mActivity, R.id.activity_circlesite_new_include_null);

		mHeadViewSiteInfo = new ItemMyIncludeHeadViewListCiecleSiteNew(mActivity, R.id.activity_circlesite_new_include_shop) {

			@Override
			protected void toSiteInfo() {
				Intent intent = new Intent(mContext, CircleDataActivity.class);
				intent.putExtra("id", mCircleInfo.id);
				intent.putExtra("name", mCircleInfo.name);
				startActivityForResult(intent, RequestCodeToCircleData);
			}

			@Override
			protected void onClickGuanZhu() {
				myOnFocusCircle();
			}

			@Override
			protected void onClickQianDao() {
				// A signed-in user is asked to confirm leaving. Anyone else starts a plain sign;
				// both live-button flags are cleared so the reply shows its dialogs and toasts and
				// does not open the live page.
				if (mIntIsDeleted == 0) {
					myIsUserOut();
				}
				else {
					MyLog.d(this, "mMinDistanceD = " + mMinDistanceD + ", mDistanceD = " + mDistanceD + ";");
					isPaoMaClick=false;
					mBlPaoMaGetOn = false;
					toQianDao();
				}
			}

			@Override
			protected void onClickXinQing() {
				if (!mIsShowPopQianDao) {

					// The popup is anchored on the grid. onSign stores the chosen text before
					// posting it because myOnXinQing and its reply both read mStrSignInfo.
					new MyPopSiteSignNew(mContext, mActivity, mGridView) {

						@Override
						protected void onPopShow(boolean isShowPop) {
							mIsShowPopQianDao = isShowPop;
						}

						@Override
						protected void onPopDismiss(boolean isShowPop) {
							mIsShowPopQianDao = isShowPop;
						}

						@Override
						protected void onSign(int position, String content) {
							mStrSignInfo = content;
							myOnXinQing();
							// The analytics event id depends on the stored user sex, 0 or 1; any
							// other value sends no event.
							if (MyUserDbInfo.USER_SEX == 0) {
								MyUmeng.onEvent(mContext, "10026");
							}
							else if (MyUserDbInfo.USER_SEX == 1) {
								MyUmeng.onEvent(mContext, "10025");
							}
						}

					}.setcancelable(true).show();

				}
			}
		};

		mProgressBar = (ProgressBar) findViewById(R.id.activity_circlesite_new_progressBar);

		mIvYaoYiYao = (ImageView) findViewById(R.id.activity_circlesite_new_yaoyiyao);
		// Clicks on the live button go to onClick below.
		mIvYaoYiYao.setOnClickListener(this);

		mGridView = (PullToRefreshGridView) findViewById(R.id.activity_circlesite_new_gridveiw);
		// A fully transparent selector removes the default press highlight from grid cells.
		mGridView.setSelector(new ColorDrawable(0));
		mMyCircleUsersListAdapter = new MyCircleSiteUsersAdapter(mContext, mActivity, mGridView) {
			@Override
			protected void myYuJiaZai(int pages) {
				// The adapter asks for pages while the user scrolls. This check skips a page that
				// is already the latest one requested, so repeated callbacks send one request:
				// after page 2 is requested, further calls with 2 do nothing and a call with 3
				// loads it.
				if (mIntLastPage != pages) {
					getUsersList(pages);
				}
			}
		};
		LinearLayout head = (LinearLayout) findViewById(R.id.activity_circlesite_new_gridveiw_head);
		// Width MATCH_PARENT (-1), height WRAP_CONTENT (-2), weight 17.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2, 17);
		head.addView(mGridView.getView(), p);
		mGridView.setAdapter(mMyCircleUsersListAdapter);
		mGridView.setOnRefreshListener(new PullToRefreshGridView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull to refresh always reloads from page 1, so the reply replaces the list.
				mProgressBar.setVisibility(View.VISIBLE);
				getUsersList(1);
			}
		});

	}
	
	private void toQianDao(){
		if (!"-1".equals(mMinDistanceD)) {
			// If the measured distance is beyond the allowed one, the sign is refused here without
			// a request. The error dialog is shown only for a plain sign tap, not for a sign
			// started by the live button. Otherwise the sign request is sent.
			if (mDistanceD > mMinDistanceD) {
				mBlQianDaoOk = false;
				if (!mBlPaoMaGetOn) {
					// The dialog is built once and later shown again only if it is not already
					// visible, so repeated taps do not stack dialogs.
					if (mMyBuilderSiteSignErr == null) {
						mMyBuilderSiteSignErr = new MyBuilderSiteSignErr(mContext) {
							@Override
							public ItemDataSiteSignErr setItemDataSiteSignErr() {
								return null;
							}
						};
						mMyBuilderSiteSignErr.setPositiveButton(null).create().show();
					}
					else if (!mMyBuilderSiteSignErr.getDialog().isShowing()) {
						mMyBuilderSiteSignErr.getDialog().show();
					}
				}
			}
			else {
				myUpDataUserSceneSign();
			}
		}
		else {
			myUpDataUserSceneSign();
		}
	}

	@Override
	protected void myInitData() {
		// The activity must be hosted inside CircleSiteNewTabActivity; the cast or the field read
		// throws otherwise.
		siteNewTabActivity=(CircleSiteNewTabActivity) getParent();
		mIsQrCode=siteNewTabActivity.mIsQrCode;
		// A QR entry clears both live-button flags.
		if (mIsQrCode) {
			mBlPaoMaGetOn = false;
			isPaoMaClick=false;
		}
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		// Loads the stored user. Its id goes into every request, and its mStrSignedAt feeds the
		// live URL.
		mMyUserDbInfo.myGetUserInfoLast();
		mCircleInfo = new CircleInfo();
		mListUsers = new ArrayList<Map<String, Object>>();
		myDataAll = new MyDataAll(mContext);
		MyLog.d(this, "签到失效时间 = " + myDataAll.getInfo(2));
		// The stored value is parsed as an integer and multiplied by 60, so "30" gives "1800". A
		// non-numeric value makes Integer.valueOf throw NumberFormatException here.
		mExceedTime = String.valueOf(Integer.valueOf(myDataAll.getInfo(2)) * 60);
		myPublicParams=new MyBaseServletPublicParams();
		myMapPublicParams=new HashMap<String, Object>();
		try {
			// If encoding fails, the map stays empty and each lookup in toPaoMa adds the text
			// "null" to the URL.
			myMapPublicParams=myPublicParams.getHttpGetPublicParams(mContext, false);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Intent intentdata = getIntent();
		// Without an id extra, mCircleInfo.id keeps its initial value.
		if (intentdata.hasExtra("id")) {
			mCircleInfo.id = intentdata.getStringExtra("id");
		}

		// These drawables are loaded once and swapped into the header as the sign and follow
		// states change. mDrPaoMaPic is the live button image used when the reply gives no
		// livePic.
		mDrPaoMaPic = mActivity.getResources().getDrawable(R.drawable.xcgs_yyy_ic);
		mDbGuanZhuYes = mActivity.getResources().getDrawable(R.drawable.icon_xcgs_follow_sel);
		mDbGuanZhuNo = mActivity.getResources().getDrawable(R.drawable.icon_xcgs_follow_unsel);
		mDbQianDaoYes = mActivity.getResources().getDrawable(R.drawable.icon_xcgs_leave);
		mDbQianDaoNo = mActivity.getResources().getDrawable(R.drawable.icon_xcgs_signin);
	}

	@Override
	protected void myOnClivk() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_circlesite_new_yaoyiyao:
			/*** 跑马*/
			isPaoMaClick=true;
			// Both flags are set first so the sign reply knows the request came from here. When
			// the user is not signed in, it signs first and the sign reply opens the live page;
			// when signed in, it opens the page at once.
			mBlPaoMaGetOn = true;
			if (mIntIsDeleted == 1) {
				toQianDao();
			}
			else {
				toPaoMa();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void myGetData() {
		// Loading starts with the enter-site request; the user list is fetched only after that
		// reply.
		myUserInSceneActivity();
	}

	@Override
	protected void mySetData() {

	}

	/**
	 * 点击跑马
	 */
	private void toPaoMa() {
		// The URL starts from the first liveUrls entry, which exists only when the enter-site
		// reply had a liveUrl (the button is hidden otherwise). isSign is the text true or false.
		// arrivalTime is the stored sign time in epoch milliseconds from getStringToDate. dataTime
		// is the current time in milliseconds. Values are concatenated as they are, and a key
		// missing from the common map appears as "null".
		String mStrUrl = mCircleInfo.liveUrls[0] + "?shopId=" + mCircleInfo.id + "&userId=" + mMyUserDbInfo.mStrUserId + "&isSign=" + mBlQianDaoOk
				+ "&arrivalTime=" + getStringToDate(mMyUserDbInfo.mStrSignedAt) + "&exceedTime=" + mExceedTime+ "&uuid=" + myMapPublicParams.get("uuid")+ "&cityId=" + myMapPublicParams.get("cityId")+ "&city=" + myMapPublicParams.get("city")+ "&longitude=" + myMapPublicParams.get("longitude")+ "&latitude=" + myMapPublicParams.get("latitude")
				+"&apiVersion="+myMapPublicParams.get("apiVersion") +"&softVersion="+myMapPublicParams.get("softVersion") +"&phoneVersion="+myMapPublicParams.get("phoneVersion") +"&systemVersion="+myMapPublicParams.get("systemVersion") +"&currentLocation="+myMapPublicParams.get("currentLocation") +"&openfireId="+myMapPublicParams.get("openfireId") +"&mobileType="+myMapPublicParams.get("mobileType") +"&getuiId="+myMapPublicParams.get("getuiId") +"&isFirst="+myMapPublicParams.get("isFirst") +"&deviceId="+myMapPublicParams.get("deviceId") +"&networkType="+myMapPublicParams.get("networkType") +"&dataTime="+System.currentTimeMillis();
		MyLog.d(this, "mStrUrl----" + mStrUrl);
		Intent intent = new Intent(mContext, MyWebViewActivity.class);
		intent.putExtra("url", mStrUrl);
		mActivity.startActivity(intent);
	}

	/**
	 * 关注或取消关注现场
	 */
	private void myOnFocusCircle() {

		// The follow reply returns the resulting isJoin, which decides the toast and the icon.
		// Non-zero codes and replies without data.isJoin change nothing.
		new PartyFcousAtPost(mContext, false) {

			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							if (jsonObject.has("data")) {
								JSONObject data = jsonObject.getJSONObject("data");
								if (data.has("isJoin")) {
									mIntIsJoin = data.getInt("isJoin");
									if (mIntIsJoin == 1) {
										MyToast.showToast(mContext, "关注成功");
									}
									else {
										MyToast.showToast(mContext, "成功取消关注");
									}
									myIsAttention(mIntIsJoin);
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

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				return map;
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(mMyUserDbInfo.mStrUserId);
				// URL parts in order: user id, the word join, site id.
				arrayList.add("join");
				arrayList.add(mCircleInfo.id);
				return arrayList;
			}
		}.execute("");
	}

	/**
	 * 按当前关注状态（mIntIsJoin为1即已关注）设置关注按钮。
	 */
	private void myIsAttention(int isJoin) {
		// A value of 1 shows the selected follow icon; any other value shows the unselected one.
		if (mIntIsJoin == 1) {
			mHeadViewSiteInfo.setGuanZhu(true, mDbGuanZhuYes);
		}
		else {
			mHeadViewSiteInfo.setGuanZhu(false, mDbGuanZhuNo);
		}
	}

	private void getUsersList(int page) {

		// The page is stored before the request so getMapRequest sends it and the reply handler
		// knows whether to clear the list. A reply that arrives after a newer request reads the
		// newer page.
		mIntLastPage = page;

		new GetCircleSceneUserListAtGet(mContext, false) {

			@Override
			public void myResult(String result) {
				// The progress bar and the pull-to-refresh indicator are completed as soon as any
				// response arrives, before the result is checked.
				mProgressBar.setVisibility(View.GONE);
				mGridView.onRefreshComplete();
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							if (jsonObject.has("dateTime")) {
								String dateTime = jsonObject.getString("dateTime");
								// The server time from each successful reply is handed to the
								// adapter.
								mMyCircleUsersListAdapter.mySetDataTime(dateTime);
							}
							if (jsonObject.has("data")) {
								JSONObject data = jsonObject.getJSONObject("data");
								// Page 1 replaces the list. Later pages keep the current entries
								// and pass them to addList together with the new items.
								if (mIntLastPage == 1) {
									mListUsers.clear();
								}
								if (data.has("list")) {
									mListUsers = MyMapOrJson.addList(data.getJSONArray("list").toString(), mListUsers);
								}
								if (mIntLastPage == 1) {
									if (mListUsers != null) {
										mListUsers.size();
									}
								}
								// If nothing matches, the grid is hidden while keeping its space
								// and the no-match message is shown in its place.
								if (mListUsers != null && mListUsers.size() > 0) {
									mMyCircleUsersListAdapter.mySetList(mListUsers);
									mGridView.setVisibility(View.VISIBLE);
									mItemMyIncludeDataNull.mRl.setVisibility(View.GONE);
									// Finds the current user's entry by id and shows its signInfo
									// as the mood text; the loop stops at the first match.
									for (int i = 0; i < mListUsers.size(); i++) {
										Map<String, Object> map = mListUsers.get(i);
										if (map.containsKey("id") && map.get("id").toString().equals(mMyUserDbInfo.mStrUserId)) {
											if (map.containsKey("signInfo")) {
												showXinqing(map.get("signInfo").toString());
											}
											break;
										}
									}
								}
								else {
									mGridView.setVisibility(View.INVISIBLE);
									mItemMyIncludeDataNull.mRl.setVisibility(View.VISIBLE);
									mItemMyIncludeDataNull.mTvText.setText("没有符合条件的人，换个条件试试");
								}
							}
							break;
						default:
							mProgressBar.setVisibility(View.GONE);
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				// Filter values are sent as they are, so -1 reaches the server until a filter is
				// chosen. apiVersion is fixed at 2 for this list.
				map.put("sexType", mIntSexType);
				map.put("type", mIntType);
				map.put("page", mIntLastPage);
				map.put("apiVersion", 2);
				return map;
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mCircleInfo.id);
				return list;
			}

		}.execute("");
	}

	/**
	 * 筛选
	 */
	private void myShaiXuan() {

		// Only one filter popup is open at a time. The popup is shown on the parent tab activity
		// and starts from the current filter values; a chosen sex and scope replace the filter and
		// reload from page 1.
		if (!mIsShowPopShaiXuan) {
			new MyPopShaiXuanView(mContext, mActivity.getParent(), mGridView, mIntSexType, mIntType) {

				@Override
				protected void onPopShow(boolean isShowPop) {
					mIsShowPopShaiXuan = isShowPop;
				}

				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mIsShowPopShaiXuan = isShowPop;
				}

				@Override
				protected void onClickTiaojian(int sex, int scope) {
					mIntType = scope;
					mIntSexType = sex;
					getUsersList(1);
				}

			}.show();
		}


	}

	/**
	 * 设置心情
	 */
	private void myOnXinQing() {
		// Posts the mood text. On code 0 it shows the text in the header, marks the result OK for
		// the caller and reloads page 1 so the grid shows the new mood too.
		new UpDataUserSceneMoodNewAtPost(mContext, false) {

			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							MyToast.showToastImage("发表心情成功", R.drawable.totis_success);
							showXinqing(mStrSignInfo);
							setResult(Activity.RESULT_OK);
							getUsersList(1);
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
			public boolean isToSPData() {
				return false;
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				return null;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				JSONObject data = new JSONObject();
				try {
					// The text goes inside a nested JSON object sent under data.
					data.put("signInfo", mStrSignInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				map.put("data", data);
				return map;
			}

		}.execute("");
	}

	// 显示心情
	public void showXinqing(String mStrSignInfo) {
		// Non-empty text loses its first and last characters and gains "!" before display, so
		// "xabcx" shows as "abc!". Such text needs at least two characters, or substring throws.
		// Empty text shows the placeholder label, and a null argument throws on equals.
		if (!mStrSignInfo.equals("")) {
			String mStrContext = mStrSignInfo.substring(1, mStrSignInfo.length() - 1);
			mStrContext += "!";
			mHeadViewSiteInfo.mTvXinQing.setText(mStrContext);
		}
		else {
			mHeadViewSiteInfo.mTvXinQing.setText("设置心情");
		}
	}

	/**
	 * Fallback image for the live button; myInitData loads it.
	 */
	private Drawable mDrPaoMaPic = null;

	/**
	 * 签到
	 */
	private void myUpDataUserSceneSign() {

		// canLoad keeps a second sign request from starting while one is pending. It is set back
		// to true when any response arrives.
		if (canLoad) {
			canLoad = false;
			if (MyUserDbInfo.USER_SEX == 0) {
				MyUmeng.onEvent(mContext, "10026");
				}
				else if (MyUserDbInfo.USER_SEX == 1) {
					MyUmeng.onEvent(mContext, "10025");
				}
			// The sign record holds the site id, parsed as a long so a non-numeric id throws, plus
			// the site name and the current time. It is passed to the request constructor.
			UpDataUserSceneSignAtPost.CircleSignInfo circleSignInfo = new UpDataUserSceneSignAtPost.CircleSignInfo();
			circleSignInfo.mLongShopId = Long.parseLong(mCircleInfo.id);
			circleSignInfo.mStrShopName = mCircleInfo.name;
			circleSignInfo.mStrSignInfo = "";
			circleSignInfo.mStrSignedAt = MyTimes.getCalendarFromMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
			new UpDataUserSceneSignAtPost(mContext, false, circleSignInfo) {
				@Override
				public ArrayList<String> mySetUrlParamasList() {
					ArrayList<String> list = new ArrayList<String>();
					list.add(mCircleInfo.id);
					return list;
				}

				@Override
				public void myResult(String result) {
					canLoad = true;
					if (!MyString.isEmptyStr(result)) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							int code = -1;
							if (jsonObject.has("code")) {
								code = jsonObject.getInt("code");
							}
								switch (code) {
								// On code 0 the user is marked as signed in, the list is reloaded
								// and the mood row and leave icon are shown. The sign time is
								// stored, and mIntIsDeleted becomes 0 so the next sign tap asks to
								// leave.
								case 0:
									mBlQianDaoOk = true;
									getUsersList(1);
									mHeadViewSiteInfo.mRlXinQing.setVisibility(View.VISIBLE);
									mHeadViewSiteInfo.setQianDao(true, mDbQianDaoYes);
									// After a successful sign, the sign time is stored in the
									// yyyy-MM-dd form that getStringToDate parses.
									mMyUserDbInfo.mStrSignedAt = MyTimes.getCalendarFromMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
									mIntIsDeleted = 0;
									if (jsonObject.has("data")) {

										JSONObject data = jsonObject.getJSONObject("data");

										if (data.has("addCharm")) {

											final int addCharm = data.getInt("addCharm");

											// A positive charm gain shows the reward dialog on the
											// parent window. Otherwise a toast is shown, unless
											// the sign came from the live button. There is no
											// toast at all when the reply lacks data.addCharm.
											if (addCharm > 0) {

												new MyBuilderAddCharm(mActivity.getParent()) {

													@Override
													public ItemDataEveryDayLogin setItemData() {
														ItemDataEveryDayLogin itemDataEveryDayLogin = new ItemDataEveryDayLogin();
														itemDataEveryDayLogin.myCharm = String.valueOf(addCharm);
														itemDataEveryDayLogin.myName = "首次签到";
														itemDataEveryDayLogin.myInfo = "天天签到，魅力天天送";
														return itemDataEveryDayLogin;
													}
												}.create().show();

											}
											else {
												if (!mBlPaoMaGetOn) {
													MyToast.showToastImage("签到成功",R.drawable.totis_success);
												}
											}
										}
									}
									MyLog.d(this, "mIntIsDeleted = " + mIntIsDeleted + (mIntIsDeleted == 0 ? "__在现场" : "__退出了现场"));
									if (MyUserDbInfo.USER_SEX == 0) {
										MyUmeng.onEvent(mContext, "10028");
										}
										else if (MyUserDbInfo.USER_SEX == 1) {
											MyUmeng.onEvent(mContext, "10027");
										}
									break;
								// Code 1018 is handled like the local distance refusal: the
								// signed-in state is cleared and the shared error dialog is shown
								// for plain sign taps only.
								case 1018:
									mBlQianDaoOk = false;
									mHeadViewSiteInfo.mRlXinQing.setVisibility(View.GONE);
									if (!mBlPaoMaGetOn) {
										if (mMyBuilderSiteSignErr == null) {
											mMyBuilderSiteSignErr = new MyBuilderSiteSignErr(mContext) {
												@Override
												public ItemDataSiteSignErr setItemDataSiteSignErr() {
													return null;
												}
											};
											mMyBuilderSiteSignErr.setPositiveButton(null).create().show();
										}
										else if (!mMyBuilderSiteSignErr.getDialog().isShowing()) {
											mMyBuilderSiteSignErr.getDialog().show();
										}
									}
									break;
								case 1020:
									// Code 1020 clears the signed-in state and shows a
									// too-frequent toast.
									mBlQianDaoOk = false;
									mHeadViewSiteInfo.mRlXinQing.setVisibility(View.GONE);
									MyToast.showToast(mContext, "签到太频繁了哦~");
									break;
								default:
									mBlQianDaoOk = false;
									mHeadViewSiteInfo.mRlXinQing.setVisibility(View.GONE);
									break;
								}
								// This runs after every parsed reply, success or not, so a live
								// button tap ends on the live page, with isSign false when signing
								// failed. It does not run for an empty reply or after a JSON
								// error.
								if (isPaoMaClick) {
									toPaoMa();
								}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
	
				@Override
				public boolean isToSPData() {
					return false;
				}
	
				@Override
				protected Map<String, Object> getMapRequest() {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("userId", mMyUserDbInfo.mStrUserId);
					map.put("longitude", MyBDLocationInfo.mStrLongitude);
					map.put("latitude", MyBDLocationInfo.mStrLatitude);
					// Unlike the enter-site request, this one always sends the data object, plus
					// requireLocation 1 with the coordinates.
					map.put("requireLocation", 1);
					map.put("apiVersion", 3);
					JSONObject data = new JSONObject();
					try {
						data.put("signPic", "");
						data.put("signVoice", "");
						data.put("info", "");
						data.put("signInfo", "");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					map.put("data", data);
					return map;
				}
	
			}.execute("");
		}

	}

	/**
	 * 用户进入现场
	 */
	private void myUserInSceneActivity() {
		// Sent once from myGetData. Its code 0 reply sets up the whole header and then loads page
		// 1.
		new UserInSceneActivityAtPost(mContext, false) {

			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							/*** 现场数据*/
							JSONObject data = jsonObject.getJSONObject("data");
							if (data.has("name")) {
								mCircleInfo.name = data.getString("name");
								mTitleViewItem.mTvName.setText(mCircleInfo.name);
							}
							if (data.has("pic")) {
								mCircleInfo.pic = data.getString("pic");
								MyImageDownLoader.displayImage(mCircleInfo.pic, mHeadViewSiteInfo.mIvSiteIcon, 1, false, "0");
							}
							// isDeleted 0 shows the signed-in state with the leave icon and mood
							// row; any other value shows the sign icon and hides the mood row.
							if (data.has("isDeleted")) {
								mIntIsDeleted = data.getInt("isDeleted");
								MyLog.d(this, "mIntIsDeleted = " + mIntIsDeleted + (mIntIsDeleted == 0 ? "__在现场" : "__退出了现场"));
								if (mIntIsDeleted == 0) {
									mBlQianDaoOk = true;
									mHeadViewSiteInfo.setQianDao(true, mDbQianDaoYes);
									mHeadViewSiteInfo.mRlXinQing.setVisibility(View.VISIBLE);
								} else {
									mBlQianDaoOk = false;
									mHeadViewSiteInfo.setQianDao(false, mDbQianDaoNo);
									mHeadViewSiteInfo.mRlXinQing.setVisibility(View.GONE);
								}
							
							}
							if (data.has("isJoin")) {
								mIntIsJoin = data.getInt("isJoin");
								MyLog.d(this, "mIntIsJoin = " + mIntIsJoin + (mIntIsJoin == 0 ? "__成功关注" : "__取消关注"));
								myIsAttention(mIntIsJoin);
							}
							if (data.has("liveUrl") && !MyString.isEmptyStr(data.getString("liveUrl"))) {
								String mStrliveUrl = data.getString("liveUrl");
								// Both values are comma-separated lists. The live button is shown
								// only for a non-empty liveUrl and uses the first livePic, or the
								// default picture.
								mCircleInfo.liveUrls = mStrliveUrl.split(",");
								if (data.has("livePic") && !MyString.isEmptyStr(data.getString("livePic"))) {
									String mStrlivePic = data.getString("livePic");
									mCircleInfo.livePics = mStrlivePic.split(",");
									MyImageDownLoader.displayImage(mCircleInfo.livePics[0], mIvYaoYiYao, 1, false, "");
								}
								else {
									mIvYaoYiYao.setImageDrawable(mDrPaoMaPic);
								}
								mIvYaoYiYao.setVisibility(View.VISIBLE);
							}
							else {
								mIvYaoYiYao.setVisibility(View.GONE);
							}
							
							if (mIsQrCode) {
								// A QR entry is handled once: both flags are cleared first, so
								// later requests and replies act as a normal entry.
								mIsQrCode=false;
								siteNewTabActivity.mIsQrCode=false;
								if (data.has("addCharm")) {
									final int addCharm = data.getInt("addCharm");
									if (addCharm > 0) {
										// If the parent is finishing, break leaves the switch and
										// skips the reminder, the events and the list load.
										if (mActivity.getParent().isFinishing()) {
											break;
										}
										new MyBuilderAddCharm(mActivity.getParent()) {

											@Override
											public ItemDataEveryDayLogin setItemData() {
												ItemDataEveryDayLogin itemDataEveryDayLogin = new ItemDataEveryDayLogin();
												itemDataEveryDayLogin.myCharm = String.valueOf(addCharm);
												itemDataEveryDayLogin.myName = "首次签到";
												itemDataEveryDayLogin.myInfo = "天天签到，魅力天天送";
												return itemDataEveryDayLogin;
											}
										}.create().show();
									}
									else {
										MyToast.showToastImage("签到成功", R.drawable.totis_success);
									}
								}
								
								// The reminder gets a record built the same way as in
								// myUpDataUserSceneSign, timed now.
								UpDataUserSceneSignAtPost.CircleSignInfo circleSignInfo = new UpDataUserSceneSignAtPost.CircleSignInfo();
								circleSignInfo.mLongShopId = Long.parseLong(mCircleInfo.id);
								circleSignInfo.mStrShopName = mCircleInfo.name;
								circleSignInfo.mStrSignInfo = "";
								circleSignInfo.mStrSignedAt = MyTimes.getCalendarFromMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
								SiteSignRemind.startRemind(mContextAt, circleSignInfo);
								if (MyUserDbInfo.USER_SEX == 0) {
									MyUmeng.onEvent(mContext, "10164");
									}
									else if (MyUserDbInfo.USER_SEX == 1) {
										MyUmeng.onEvent(mContext, "10163");
									}

							}
							
							// Runs for every code 0 reply that is not cut short above.
							getUsersList(1);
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
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				map.put("longitude", MyBDLocationInfo.mStrLongitude);
				map.put("latitude", MyBDLocationInfo.mStrLatitude);
				map.put("apiVersion", 3);
				JSONObject data = new JSONObject();
				try {
					data.put("signPic", "");
					data.put("signVoice", "");
					data.put("info", "");
					data.put("signInfo", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The sign payload is sent only with a QR entry, so it depends on mIsQrCode at the
				// time the request is built.
				if (mIsQrCode) {
					map.put("data", data);
				}
				return map;
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				// URL parts: user id, the word scene, site id. The leave request uses the same
				// parts.
				list.add(mMyUserDbInfo.mStrUserId);
				list.add("scene");
				list.add(mCircleInfo.id);
				return list;
			}
		}.execute("");
	}

	/**
	 * 是否退出现场。
	 */
	private void myIsUserOut() {
		// A new dialog is built only when none exists or the last one is hidden, so repeated taps
		// show one dialog.
		if (mMyBuilderText == null || !mMyBuilderText.getDialog().isShowing()) {
			mMyBuilderText = new MyBuilderText(mContext) {
				@Override
				public ItemDataMyBuilderText setItemDataMyBuilderText() {
					ItemDataMyBuilderText builderText = new ItemDataMyBuilderText();
					builderText.myTitle = "提醒";
					builderText.myMsg = "当前现场状态，离开现场将无法参与现场互动，确定离开？";
					builderText.myOk = "确定";
					builderText.myCancel = "取消";
					return builderText;
				}
			};
			mMyBuilderText.setPositiveButton(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The leave request is sent only from the positive button.
					myUserOutSceneActivity();
				}
			}).setNegativeButton(null).setCancelable(true).create().show();
		}
	}

	/**
	 * 退出现场
	 */
	private void myUserOutSceneActivity() {
		// On code 0 it resets the signed-in state, clears the stored sign time, stops the sign
		// reminder, returns RESULT_OK with Code 6 and closes the screen. Other codes change
		// nothing.
		new UserOutSceneActivityAtDelete(mContext, false) {

			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							mIntIsDeleted = 1;
							mBlQianDaoOk = false;
							mMyUserDbInfo.mStrSignedAt = "";
							SiteSignRemind.stopRemind(mContext, -1, "清除现场签到并退出");
							mHeadViewSiteInfo.mRlXinQing.setVisibility(View.GONE);
							mHeadViewSiteInfo.setQianDao(false, mDbQianDaoNo);
							Intent intent = new Intent();
							intent.putExtra("Code", 6);
							setResult(Activity.RESULT_OK, intent);
							finish();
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
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				return map;
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mMyUserDbInfo.mStrUserId);
				list.add("scene");
				list.add(mCircleInfo.id);
				return list;
			}
		}.execute("");
	}
	/**
	 * Input that does not parse, such as an empty string, logs the error and returns the current
	 * time. A null argument is not caught.
	 */
	public long getStringToDate(String time) { 
        // Parses the same pattern used when sign times are stored, in the device's default time
        // zone, and returns epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
       Date date = new Date(); 
       try{ 
           date = sdf.parse(time); 
       } catch(ParseException e) { 
           e.printStackTrace(); 
       } 
       return date.getTime(); 
	}

}
