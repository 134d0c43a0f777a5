/*
 * Shows a pull-to-refresh list of nearby venues for the current location, topped by a header that
 * describes the user's own shop. onCreate binds the views, wires the title, builds the adapter and
 * header, fills the list from the page-1 response cached in MyPreference, then relocates (which
 * requests page 1 again) and loads the shop details. The venue list and the shop header come from
 * two independent requests that share mListData, mCircleInfo and mStrLastShopId. A filter chosen
 * on the selection screen updates mIntType and mIntSort and reloads from page 1. The adapter asks
 * for later pages through myAddListData.
 */
package com.xx.yoju.activity.YuLeSite;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.xx.yoju.MyHttpAT.GetCircleDataAtGet;
import com.xx.yoju.MyHttpAT.GetNearCircleAtGet;
import com.xx.yoju.R;
import com.xx.yoju.activity.NearCircleSelect.NearCircleSelectActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyIncludeListHeadViewYuLeSiteNew;
import com.xx.yoju.listview.MySitesAdapter;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Baidu.Location.MyGetBDLocation;
import com.xx.yoju.utils.Baidu.Location.MySetBDLocationInfo;
import com.xx.yoju.utils.CircleData.CircleInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.SiteSignRemind.SiteSignRemind;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 娱乐现场
 */
public class SiteNewActivity extends MyBaseActivity {

	private MyUserDbInfo mMyUserDbInfo = null;
	private CircleInfo mCircleInfo = null;
	/**
	 * Id of the shop whose details now sit in mCircleInfo; "" forces myGetData to fetch them
	 * again, and "-1" marks a user with no shop.
	 */
	private String mStrLastShopId = "";

	private ArrayList<Map<String, Object>> mListData = null;
	private MySitesAdapter mMySitesAdapter = null;
	/**
	 * -1 means no type filter; the empty-list message depends on it.
	 */
	private int mIntType = -1;
	private int mIntSort = 2;// 排序规则：默认2
	/**
	 * myAddListData skips a request whose page equals this value, so a page already asked for is
	 * not fetched twice while scrolling.
	 */
	private int mIntLastPage = 1;// 手动标记网络处理 的页面，防止多次加载同一页面

	// head view
	private ItemMyIncludeListHeadViewYuLeSiteNew mHeadView = null;

	// 界面元素
	private SiteItemNew mViewItem = null;// 显示的View Item

	// 标题栏
	private ItemMyBaseIncludeActivityTitle mItemMyInculdeSiteActivityTitle = null;

	/**
	 * Passed to the adapter as the request code for a venue's detail screen; its result updates
	 * that venue's allActiveCnt in onActivityResult.
	 */
	private final int RequestCodeToCircleSite = 2000016;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_site_new);
		// Order matters: myOnClivk and myInitData use the title and mViewItem created here, and
		// myShowLastData needs the list and adapter created in myInitData.
		myFindView();
		myOnClivk();
		myInitData();
		myShowLastData();
		toRePosition();
		myGetData();
	}

	/**
	 * 重新定位获取数据
	 */
	private void toRePosition() {
		// pIsSuccess is not checked, so page 1 is requested with whatever MyBDLocationInfo holds
		// once the location call returns.
		MyAppLication.getInstance().myGetBaiduLocationNow(new MyGetBDLocation.MyGetBDLocationCallback() {
			@Override
			public void hasLocation(boolean pIsSuccess) {
				MyLog.i(this, "SiteNewActivity = 重新定位" + MySetBDLocationInfo.myInfoToString());
				myGetNearCircleData(mIntType, mIntSort, 1);
			}
		});
	}

	@Override
	public void onActivityResult(int pRequestCode, int pResultCode, Intent pIntent) {
		super.onActivityResult(pRequestCode, pResultCode, pIntent);
		MyLog.e(this, "mIntToNearCircleSelectActivity:11111mIntType = " + mIntType + ",mIntSort = " + mIntSort + ";");
		// Cancelled or failed results are ignored for both request codes.
		if (pResultCode == RESULT_OK) {
			switch (pRequestCode) {
			// Matches the request code used in myOnNearCircleSelect.
			case 20001:
				Bundle bundle = pIntent.getExtras();
				// The keys must be spelled exactly as the selection screen puts them, including
				// "selectTepy".
				if (bundle != null && bundle.containsKey("selectTepy") && bundle.containsKey("selectSort")) {
					mIntType = bundle.getInt("selectTepy");
					mIntSort = bundle.getInt("selectSort");
					MyLog.e(this, "mIntToNearCircleSelectActivity:22222mIntType = " + mIntType + ",mIntSort = " + mIntSort + ";");
					toRePosition();
					// An analytics event is sent for USER_SEX 0 or 1, plus one for three type/sort
					// combinations; other combinations send only the first event, and other
					// USER_SEX values send none.
					if (MyUserDbInfo.USER_SEX == 0) {
						MyUmeng.onEvent(mContext, "10002");
						if (mIntType == -1 && mIntSort == 1) {
							MyUmeng.onEvent(mContext, "10004");
						} else if (mIntType == 1 && mIntSort == 1) {
							MyUmeng.onEvent(mContext, "10006");
						} else if (mIntType == 1 && mIntSort == 2) {
							MyUmeng.onEvent(mContext, "10008");
						}
					} else if (MyUserDbInfo.USER_SEX == 1) {
						MyUmeng.onEvent(mContext, "10001");
						if (mIntType == -1 && mIntSort == 1) {
							MyUmeng.onEvent(mContext, "10003");
						} else if (mIntType == 1 && mIntSort == 1) {
							MyUmeng.onEvent(mContext, "10005");
						} else if (mIntType == 1 && mIntSort == 2) {
							MyUmeng.onEvent(mContext, "10007");
						}
					}
				}
				break;
			case RequestCodeToCircleSite:
				if (pIntent != null) {
					Bundle bundle1 = pIntent.getExtras();
					// Only a result carrying both "id" and "HuoYueDu" changes the list.
					if (bundle1 != null && bundle1.containsKey("id") && bundle1.containsKey("HuoYueDu") && pIntent.hasExtra("id") && pIntent.hasExtra("HuoYueDu")) {
						String id = bundle1.getString("id");
						int HuoYueDu = bundle1.getInt("HuoYueDu");
						// Every row whose id matches is updated; ids are compared through
						// toString, so a numeric id in the map still matches the string extra.
						for (int i = 0; i < mListData.size(); i++) {
							Map<String, Object> tempMap = mListData.get(i);
							if (tempMap.containsKey("id") && (tempMap.get("id").toString().equals(id))) {
								tempMap.put("allActiveCnt", HuoYueDu);
							}
						}
						// The maps are changed in place, so the adapter must be told in order to
						// redraw.
						mMySitesAdapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	// 签到提醒并重新读取用户信息
	private void myHasSiteCircle() {
		// Runs on every onResume, so user data changed on other screens is reloaded before the
		// next refresh reads mMyUserDbInfo.
		SiteSignRemind.hasSiteCircleRemind(mContext);// 签到提醒
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
	}

	@Override
	protected void onResume() {
		super.onResume();
		myHasSiteCircle();
	}

	private void myShowLastData() {
		// Shows the last saved page-1 response at once, before the network reply arrives.
		String strResult = MyPreference.getInstance().getLastCiteData();
		if (!MyString.isEmptyStr(strResult)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(strResult);
				int code = -1;
				if (jsonObject.has("code")) {
					code = jsonObject.getInt("code");
				}
				switch (code) {
				case 0:
					// mIntLastPage is still 1 at startup, so this branch runs: the cached string
					// is saved again unchanged and the empty list is cleared.
					if (mIntLastPage == 1) {
						MyPreference.getInstance().setLastCiteData(strResult);
						mListData.clear();
					}
					if (jsonObject.has("data")) {
						JSONObject jsonDataA = jsonObject.getJSONObject("data");
						JSONArray jsonDataArray = new JSONArray();
						if (jsonDataA.has("list")) {
							jsonDataArray = jsonDataA.getJSONArray("list");
						}
						// addList's return value replaces mListData, so the adapter is given the
						// list it returns.
						mListData = MyMapOrJson.addList(jsonDataArray.toString(), mListData);
						MyLog.d("获取附近的店铺", "mListData = " + mListData);
						if (mListData != null && mListData.size() > 0) {
							mViewItem.mRlNull.setVisibility(View.GONE);
							mMySitesAdapter.mySetList(mListData);
							mViewItem.mListView.setVisibility(View.VISIBLE);
						} else {
							// Uses the current filter: -1 picks the "no venues at all" text, any
							// other type picks the "change the filter" text.
							if (mIntType == -1) {
								mViewItem.mTvNullText.setText("现场都没有，产品汪要发飙了。");
								mViewItem.mRlNull.setVisibility(View.VISIBLE);
							} else {
								mViewItem.mTvNullText.setText("没有符合条件的现场，换个条件试试");
								mViewItem.mRlNull.setVisibility(View.VISIBLE);
							}
							mViewItem.mListView.setVisibility(View.GONE);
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

	private void myOnNearCircleSelect() {
		MyLog.w(this, "MainTabHome——————SiteActivity ____ onSelect");
		// The current Type and Sort go along as extras; the choice comes back in onActivityResult
		// under 20001.
		Intent intent = new Intent(mContext, NearCircleSelectActivity.class);
		intent.putExtra("Type", mIntType);
		intent.putExtra("Sort", mIntSort);
		startActivityForResult(intent, 20001);
	}

	@Override
	protected void myOnClivk() {
		// 标题栏事件
		this.mItemMyInculdeSiteActivityTitle.mTvName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title scrolls the list back to its first row.
				mViewItem.mListView.setSelection(0);
			}
		});
	}

	@Override
	protected void myFormatView() {
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void myFindView() {

		// 标题
		this.mItemMyInculdeSiteActivityTitle = new ItemMyBaseIncludeActivityTitle(this.mActivity, R.id.activity_site_new_inculde_title) {
			@Override
			public void myOnClickRight() {
				myOnNearCircleSelect();
			}

			@Override
			public void myOnClickLeft() {
				finish();
			}
		};

		this.mItemMyInculdeSiteActivityTitle.mTvName.setText("娱乐现场");
		// Removing the background leaves the right button as plain white text.
		this.mItemMyInculdeSiteActivityTitle.mBtnRight.setBackgroundDrawable(null);
		this.mItemMyInculdeSiteActivityTitle.mBtnRight.setText("筛选 ");
		this.mItemMyInculdeSiteActivityTitle.mBtnRight.setTextColor(Color.WHITE);

		// 具体内容
		this.mViewItem = new SiteItemNew(this.mContext, this.mActivity) {

		};

	}

	@Override
	protected void myInitData() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		mCircleInfo = new CircleInfo();
		mListData = new ArrayList<Map<String, Object>>();
		mMySitesAdapter = new MySitesAdapter(mContext, mActivity) {
			@Override
			public void myAddListData(int pIntPager) {
				MyLog.d(this, "pages = " + pIntPager + "、mIntLastPage ＝ " + mIntLastPage + ";");
				// Example: after page 1, the adapter asks for page 2, so the request is sent and
				// mIntLastPage becomes 2; if page 2 is asked for again while that request runs, it
				// is skipped.
				if (mIntLastPage != (pIntPager)) {
					myGetNearCircleData(mIntType, mIntSort, pIntPager);
				}
			}

			@Override
			protected int getRequestCodeToCircleSite() {
				return RequestCodeToCircleSite;
			}
		};
		mHeadView = new ItemMyIncludeListHeadViewYuLeSiteNew(mContext, mActivity) {

		};
		// The header is added before setAdapter, which older ListView versions require.
		mViewItem.mListView.addHeaderView(mHeadView.myGetView());
		mViewItem.mListView.setAdapter(mMySitesAdapter);
		mViewItem.mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads page 1 by relocating, and clears mStrLastShopId so
				// myGetData fetches the shop details again instead of reusing mCircleInfo.
				toRePosition();
				mStrLastShopId = "";
				myGetData();
			}
		});
	}

	/**
	 * 获取附近的店铺
	 */
	protected void myGetNearCircleData(final int type, final int sort, final int page) {
		// Set before sending; the response handler reads its own page to decide whether to clear
		// and cache.
		mIntLastPage = page;
		GetNearCircleAtGet mGetNearCricleMyAsyncHttpGet = new GetNearCircleAtGet(this.mContext, false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> url = new ArrayList<String>();
				// The city id is the only URL path parameter; location and filter travel in the
				// request map.
				url.add(MyBDLocationInfo.mStrCityId);
				return url;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("type", type);
				map.put("sort", sort);
				map.put("page", page);
				map.put("userId", mMyUserDbInfo.mStrUserId);
				map.put("longitude", MyBDLocationInfo.mStrLongitude);
				map.put("latitude", MyBDLocationInfo.mStrLatitude);
				map.put("cityId", MyBDLocationInfo.mStrCityId);
				map.put("city", MyBDLocationInfo.mStrCity);
				map.put("provinceId", MyBDLocationInfo.mStrShengId);
				map.put("province", MyBDLocationInfo.mStrSheng);
				map.put("currentLocation", MyBDLocationInfo.mStrAddress);
				map.put("seeLongitude", MyBDLocationInfo.mStrLongitude);
				map.put("seeLatitude", MyBDLocationInfo.mStrLatitude);
				map.put("apiVersion", 2);
				return map;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String pStrResult) {
				// The refresh spinner is stopped for every reply, including empty, failed or
				// unparsable ones.
				mViewItem.mListView.onRefreshComplete();
				if (!MyString.isEmptyStr(pStrResult)) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(pStrResult);
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							// Only a page-1 success is cached, for myShowLastData on the next
							// launch, and only page 1 clears the list; later pages append to it.
							if (page == 1) {
								MyPreference.getInstance().setLastCiteData(pStrResult);
								mListData.clear();
							}
							if (jsonObject.has("data")) {
								JSONObject jsonDataA = jsonObject.getJSONObject("data");
								JSONArray jsonDataArray = new JSONArray();
								if (jsonDataA.has("list")) {
									jsonDataArray = jsonDataA.getJSONArray("list");
								}
								mListData = MyMapOrJson.addList(jsonDataArray.toString(), mListData);
								MyLog.d("获取附近的店铺", "mListData = " + String.valueOf(mListData));
								if (mListData != null && mListData.size() > 0) {
									mViewItem.mRlNull.setVisibility(View.GONE);
									mMySitesAdapter.mySetList(mListData);
									mViewItem.mListView.setVisibility(View.VISIBLE);
								} else {
									// Uses the captured type of this request, not the current
									// mIntType, which may have changed while the request ran.
									if (type == -1) {
										mViewItem.mTvNullText.setText("现场都没有，产品汪要发飙了。");
										mViewItem.mRlNull.setVisibility(View.VISIBLE);
									} else {
										mViewItem.mTvNullText.setText("没有符合条件的现场，换个条件试试");
										mViewItem.mRlNull.setVisibility(View.VISIBLE);
									}
									mViewItem.mListView.setVisibility(View.GONE);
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
		};
		mGetNearCricleMyAsyncHttpGet.execute("");
	}

	@Override
	protected void mySetData() {
	}

	@Override
	protected void myGetData() {
		MyLog.d(this, "mMyUserDbInfo.mStrShopId = " + mMyUserDbInfo.mLongShopId + ";");
		// -1 means the user has no shop; the header's info part is hidden, and the adapter is told
		// "-1".
		if (-1 != mMyUserDbInfo.mLongShopId) {
			MyLog.d(this, "mStrLastShopId = " + mStrLastShopId + ";");
			// Example: mLongShopId 42 and mStrLastShopId "" differ, so details are fetched; once
			// the reply sets mStrLastShopId to "42", later calls reuse mCircleInfo without a
			// request.
			if (!String.valueOf(mMyUserDbInfo.mLongShopId).equals(mStrLastShopId)) {
				// A fresh CircleInfo keeps fields from an earlier shop from staying when the reply
				// omits a key.
				mCircleInfo = new CircleInfo();
				myGetCircleDataAtGet(String.valueOf(mMyUserDbInfo.mLongShopId));
			} else {
				MyLog.d(this, "mCircleInfo = " + mCircleInfo.toString() + ";");
				mMySitesAdapter.serCurrentShopId(mStrLastShopId);
				mHeadView.setItemData(mCircleInfo);
			}
		} else {
			mStrLastShopId = "-1";
			mHeadView.setVisibilityInfoLayout(View.GONE);
			mMySitesAdapter.serCurrentShopId(mStrLastShopId);
		}
	}

	private void myGetCircleDataAtGet(final String shopId) {
		GetCircleDataAtGet mGetCircleDataAtGet = new GetCircleDataAtGet(mContext, false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> url = new ArrayList<String>();
				// The shop id is the only URL path parameter.
				url.add(shopId);
				return url;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				map.put("apiVersion", 2);
				map.put("needThingList", 1);
				return map;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String pStrResult) {
				if (!MyString.isEmptyStr(pStrResult)) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(pStrResult);
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							if (jsonObject.has("data")) {
								JSONObject jsonDataA = jsonObject.getJSONObject("data");
								if (jsonDataA.has("id")) {
									// The numeric id becomes a decimal string, which is the form
									// myGetData compares with String.valueOf(mLongShopId).
									mCircleInfo.id = String.valueOf(jsonDataA.getInt("id"));
								}
								if (jsonDataA.has("name")) {
									mCircleInfo.name = jsonDataA.getString("name");
								}
								if (jsonDataA.has("perPerson")) {
									mCircleInfo.perPerson = jsonDataA.getDouble("perPerson");
								}
								if (jsonDataA.has("info")) {
									mCircleInfo.info = jsonDataA.getString("info");
									// A leading label is removed so that only the shop's
									// description is shown.
									if (mCircleInfo.info.contains("描述：门店介绍：\n")) {
										mCircleInfo.info = mCircleInfo.info.replace("描述：门店介绍：\n", "");
									}
								}
								if (jsonDataA.has("pic")) {
									mCircleInfo.pic = jsonDataA.getString("pic");
								}
								if (jsonDataA.has("phone")) {
									mCircleInfo.phone = jsonDataA.getString("phone");
								}
                                if (jsonDataA.has("attentionCnt")) {
									mCircleInfo.attentionCnt = jsonDataA.getInt("attentionCnt");
								}
								if (jsonDataA.has("address")) {
									mCircleInfo.address = jsonDataA.getString("address");
								}
								if (jsonDataA.has("latitude")) {
									mCircleInfo.latitude = jsonDataA.getDouble("latitude");
								}
								if (jsonDataA.has("longitude")) {
									mCircleInfo.longitude = jsonDataA.getDouble("longitude");
								}
								if (jsonDataA.has("isJoin")) {
									mCircleInfo.isJoin = jsonDataA.getInt("isJoin");
								}
								if (jsonDataA.has("allActiveCnt")) {
									mCircleInfo.allActiveCnt = jsonDataA.getInt("allActiveCnt");
								}
								if (jsonDataA.has("sceneCnt")) {
									mCircleInfo.sceneCnt = jsonDataA.getInt("sceneCnt");
								}
								if (jsonDataA.has("activityTip")) {
									mCircleInfo.activityTip = jsonDataA.getString("activityTip");
								}
								if (jsonDataA.has("pics")) {
									// The list is cleared before addList appends, so pics from an
									// earlier reply are not kept.
									mCircleInfo.pics.clear();
									mCircleInfo.pics = MyMapOrJson.addList(jsonDataA.getJSONArray("pics").toString(), mCircleInfo.pics);
								}
								if (jsonDataA.has("shopWinningId")) {
									mCircleInfo.shopWinningId = jsonDataA.getLong("shopWinningId");
								}
								if (jsonDataA.has("type")) {
									mCircleInfo.type = jsonDataA.getInt("type");
								}
								if (jsonDataA.has("wifiAccount")) {
									mCircleInfo.wifi = jsonDataA.getString("wifiAccount");
								}
								if (jsonDataA.has("isCertification")) {
									mCircleInfo.isCertification = jsonDataA.getInt("isCertification");
								}
								if (jsonDataA.has("activityId")) {
									mCircleInfo.activityId = jsonDataA.getLong("activityId");
								}
								if (jsonDataA.has("activityName")) {
									mCircleInfo.activityName = jsonDataA.getString("activityName");
								}
								if (jsonDataA.has("activityThingId")) {
									mCircleInfo.activityThingId = jsonDataA.getString("activityThingId");
								}
								if (jsonDataA.has("activityPic")) {
									mCircleInfo.activityPic = jsonDataA.getString("activityPic");
								}
								if (jsonDataA.has("thingList")) {
									// Cleared for the same reason as pics before new entries are
									// added.
									mCircleInfo.thingList.clear();
									mCircleInfo.thingList = MyMapOrJson.addList(jsonDataA.getJSONArray("thingList").toString(), mCircleInfo.thingList);
								}

								// Set only after a successful reply with data; after a failure it
								// keeps its old value, so a later myGetData call with a different
								// shop id asks again.
								mStrLastShopId = mCircleInfo.id;
								MyLog.d(this, "mCircleInfo = " + mCircleInfo.toString() + ";");
								mMySitesAdapter.serCurrentShopId(mStrLastShopId);
								mHeadView.setItemData(mCircleInfo);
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
		};
		// The request runs asynchronously; myResult receives the reply afterwards.
		mGetCircleDataAtGet.execute("");
	}
}
