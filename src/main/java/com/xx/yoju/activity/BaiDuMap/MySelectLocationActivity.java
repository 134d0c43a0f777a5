/*
 * Lets the user pick a place on a Baidu map and returns it to the caller. myInitMap centres the
 * map on the position stored in MyBDLocationInfo and reverse-geocodes it.
 * MySearchListener.onGetAddrResult then fills the header row with the address and starts a 5000 m
 * nearby search, using a keyword chosen from the "type" extra. onGetPoiResult turns each page of
 * places into maps in mList for the adapter. Lifting a finger on the map reruns this chain from
 * the map centre. The "locate" button reruns it from the stored position. Choosing the header row,
 * a place row or the no-location row ends in forResult, which sets the result and finishes.
 */
package com.xx.yoju.activity.BaiDuMap;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.xx.yoju.MyView.MyBaioDuMapView.MyBaiDuMapView;
import com.xx.yoju.R;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseBDMapActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySelectLocationActivity extends MyBaseBDMapActivity{
	/**
	 * 百度搜索功能类
	 */
	private MKSearch mMKSearch = null;
	/**
	 * 列表
	 */
	private ListView mListView = null;
	/**
	 * 点击按钮获取位置信息
	 */
	private Button mBtnGetLocation = null;
	/**
	 * 地图中间位置经纬度
	 */
	private GeoPoint locPoint = null;
	/**
	 * 上次搜索的位置经纬度
	 */
	private GeoPoint lastPoint = null;
	/**
	 * 适配器
	 */
	private MySelectLocationAdapter mySelectLocationAdapter = null;
	/**
	 * 当前位置标签
	 */
	private RelativeLayout mRLCurrentLocation = null;
	/**
	 * 不公开位置
	 */
	private TextView mTvNoLocation = null;
	/**
	 * 地理位置
	 */
	private TextView mTvLocation = null;
	/**
	 * 列表数据
	 */
	private List<Map<String, Object>> mList = null;
	/**
	 * 搜索中的提示弹窗
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * 传过来的类型值,用于确定搜索关键词
	 */
	private int mIntType = -1;
	/**
	 * mGeoPoint 经纬度信息
	 */
	private GeoPoint mGeoPoint = null;
	/**
	 * 最后加载的页码
	 */
	private int mIntLastPage = 0;
	/**
	 * 当前位置的经纬度信息
	 */
	private String mStrLatitude = "";
	private String mStrLongitude = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_location);
		// myInitData must come first: it reads the "type" extra that myFindView checks, and it
		// creates mList.
		myInitData();
		myFindView();
		// The adapter and header text are created here, before myInitMap starts the first reverse
		// geocode whose callbacks write to them.
		myFormatView();
		myInitMap();
		myOnClivk();
	}
	@Override
	public void onClick(View v) {

	}
	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_select_location_inculde_title) {
			@Override
			public void myOnClickRight() {}
			@Override
			public void myOnClickLeft() {
				MySelectLocationActivity.this.finish();
			}
		});
		mMapView = (MyBaiDuMapView) findViewById(R.id.activity_select_location_bmapView);
		mBtnGetLocation = (Button) findViewById(R.id.activity_select_location_btn_getLocation);
		mListView = (ListView) findViewById(R.id.activity_select_location_list);
		View view = getLayoutInflater().inflate(R.layout.listview_headview_item_select_location, null);
		mRLCurrentLocation = (RelativeLayout) view.findViewById(R.id.listview_headview_item_select_location_rl_location);
		mTvNoLocation = (TextView) view.findViewById(R.id.listview_headview_item_select_location_tv_no_location);
		mTvLocation = (TextView) view.findViewById(R.id.listview_headview_item_select_location_tv_content);
		mListView.addHeaderView(view);
		// Only type 11 shows the no-location row; any other value, including the default -1, hides
		// it.
		if (mIntType == 11) {
			// 不公开位置
			mTvNoLocation.setVisibility(View.VISIBLE);
		} else {
			mTvNoLocation.setVisibility(View.GONE);
		}
	}

	@Override
	protected void myOnClivk() {

		mBtnGetLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMKSearch == null) {
					return;
				}
				// Re-centres on the stored device position and reverse-geocodes it; through
				// onGetAddrResult this leads to a fresh nearby search.
				GeoPoint point = new GeoPoint(MyBDLocationInfo.mIntGeoPointLatitude, MyBDLocationInfo.mIntGeoPointLongitude);
				mMapController.setCenter(point);
				mMapController.setZoom(28);
				if (mList != null && mList.size() > 0) {
					mList.clear();
				}
				mMKSearch.reverseGeocode(point);
				mMapView.invalidate();
			}
		});
		mTvNoLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 不公开位置   传递为空
				forResult("", "-180", "-180", "", "");
			}
		});
		mRLCurrentLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//存储当前位置地址 经纬度为当前位置 百度地点id为空 城市为当前位置城市
				forResult(mStrLocationAddress, mStrLatitude, mStrLongitude, "", MyBDLocationInfo.mStrCity);
			}
		});
		
		mMapView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only when the finger lifts, and only if myInitMap created the search;
				// progressDialog is created in the same block.
				if (event.getAction() == MotionEvent.ACTION_UP && mMKSearch != null){
					locPoint = mMapView.getMapCenter();
					MyLog.d(this, "locPoint : " + locPoint.getLatitudeE6() + " - " + locPoint.getLongitudeE6());
					if (lastPoint != null) {
						MyLog.d(this, "差值： " + Math.abs((locPoint.getLatitudeE6()/1e6) - (lastPoint.getLatitudeE6()/1e6)));
					}
					if (mList != null && mList.size() > 0) {
						mList.clear();
						mySelectLocationAdapter.notifyDataSetChanged();
					}
					// Resetting the page to 0 makes onGetPoiResult replace the list instead of
					// appending to it.
					mIntLastPage = 0;
					progressDialog.show();
					lastPoint = locPoint;
					mMKSearch.reverseGeocode(locPoint);
					mMKSearch.goToPoiPage(mIntLastPage);
					mMapController.animateTo(locPoint);
					mMapView.invalidate();
				}
				// Returning false leaves the event unconsumed, so the map still handles its own
				// drag and zoom gestures.
				return false;
			}
		});
	}
	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText("选择地点");
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
		mTitleViewItem.mBtnleft.setText("    取消");
		mTvLocation.setText(MyBDLocationInfo.mStrAddress);
		mySelectLocationAdapter = new MySelectLocationAdapter(mContext, mActivity) {
			@Override
			protected void onItemClick(int position) { // 选择地点
				Map<String, Object> map = mList.get(position);
				// 传递数据 location,latitude,longitude,baiduId,city
				forResult(map.get("name").toString(), map.get("latitude").toString(), map.get("longitude").toString(), map.get("uid").toString(), map.get("city").toString());
			}

			@Override
			public void myAddListData(int pages) { // 加载更多
				MyLog.d(this, "mIntLastPage = " + mIntLastPage + ", pages = " + pages);
				// Treats pages - 1 as the zero-based result page and requests it only when it
				// differs from the last page requested; for example, pages = 2 twice fetches page
				// 1 once.
				if (mIntLastPage != pages - 1) {
					progressDialog.show();
					MyLog.d(this, "goToPoiPage.pages = " + (pages - 1));
					mMKSearch.goToPoiPage(pages - 1);
					mIntLastPage = pages - 1;
				}
			}
		};
		mListView.setAdapter(mySelectLocationAdapter);
	}

	/**
	 * 传送数据
	 * @param location 位置
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @param baiduId 百度地点Id
	 * @param city 城市
	 */
	private void forResult(String location, String latitude, String longitude, String baiduId, String city){
		MyLog.d(this, "forResult() : location = " + location + ", baiduId = " + baiduId + ", latitude = " + latitude + ", longitude = " + longitude + ", city = " + city);
		Intent intent = new Intent();
		intent.putExtra("location", location);
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		intent.putExtra("baiduId", baiduId);
		intent.putExtra("city", city);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 初始化地图信息
	 */
	private void myInitMap(){
		// If either stored coordinate string is empty, nothing here runs, mMKSearch and
		// progressDialog stay null, and the null-checked listeners do nothing.
		if (!MyString.isEmptyStr(MyBDLocationInfo.mStrLatitude) && !MyString.isEmptyStr(MyBDLocationInfo.mStrLongitude)) {
			mDLatitude = Double.parseDouble(MyBDLocationInfo.mStrLatitude);
			mDLongitude = Double.parseDouble(MyBDLocationInfo.mStrLongitude);
			mStrLocationAddress = MyBDLocationInfo.mStrAddress;
			MyLog.d(this, "mDLatitude = " + mDLatitude + ", mDLongitude = " + mDLongitude);
			MyLog.d(this, "mStrLocationAddress = " + mStrLocationAddress);
			// Degrees become the integer microdegrees GeoPoint takes; for example, 39.915 becomes
			// 39915000, and the cast truncates any remainder.
			lastPoint = new GeoPoint((int)(mDLatitude * 1e6), (int)(mDLongitude * 1e6));
			myInitDBMap(lastPoint, 14);
			mySetLocationClientOption(1, true, true);
			mMKSearch = new MKSearch();
			mMKSearch.init(MyAppLication.mBMapMan, new MySearchListener());
			// Sets the page size for nearby results to 20.
			MKSearch.setPoiPageCapacity(20);
			mMyBDLocationOverlay.setMarker(null);
			// The dialog is shown before the first search; onGetPoiResult cancels it.
			progressDialog = ProgressDialog.show(mContext, "", "正在搜索....");
			progressDialog.setCancelable(true);
			// 反Geo搜索,从经纬度查询位置
			mMKSearch.reverseGeocode(lastPoint);
		}
	}
	
	@Override
	protected void myInitData() {
		mList = new ArrayList<Map<String,Object>>();
		// Defaults to -1 when the extra is missing, which myGetSearchType maps to its default
		// keyword.
		mIntType = getIntent().getIntExtra("type", -1);
		
		// Initial coordinates for the header row, used until the first address result replaces
		// them.
		mStrLatitude = MyBDLocationInfo.mStrLatitude;
		mStrLongitude = MyBDLocationInfo.mStrLongitude;
	}

	/**
	 * Maps the type to a search keyword. Codes 21–24 and 26–28 have their own categories. Codes 11
	 * and 29, and any other value such as 25 or -1, give the initial "休闲娱乐".
	 */
	private String myGetSearchType(int type){
		String str = "休闲娱乐";
		switch (type) {
		case 21: // KTV
			str = "KTV";
			break;
		case 22: // 餐饮
			str = "餐饮";
			break;
		case 23: // 酒吧
			str = "酒吧";
			break;
		case 24: // 电影院
			str = "电影院";
			break;
		case 26: // 运动
			str = "运动";
			break;
		case 27: // 景点
			str = "景点";
			break;
		case 28: // 购物
			str = "购物";
			break;
		case 29: // 休闲娱乐
			str = "休闲娱乐";
			break;
		case 11:
			str = "休闲娱乐";
			break;
		default:
			break;
		}
		MyLog.d(this, "type = " + type + ", str = " + str);
		return str;
	}
	
	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {

	}
	
	/**
	 * 百度地图位置搜索相关的
	 */
	public class MySearchListener implements MKSearchListener{
		
		@Override
		public void onGetAddrResult(MKAddrInfo result, int iError) {
			if (result != null) {
				MyLog.d(this, "result.strAddr = " + result.strAddr);
				mStrLocationAddress = result.strAddr;
				mGeoPoint = result.geoPt;
				// Converts microdegrees to degree text, for example 39915000 / 1e6 gives "39.915".
				mStrLatitude = String.valueOf(result.geoPt.getLatitudeE6()/ 1e6);
				mStrLongitude = String.valueOf(result.geoPt.getLongitudeE6() / 1e6);
				mTvLocation.setText(mStrLocationAddress);
				MyLog.d(this, "MKSearch.getPoiPageCapacity() = " + MKSearch.getPoiPageCapacity());
				// Each address result starts a new nearby search within 5000 m of the returned
				// point and asks for its first page.
				mMKSearch.poiSearchNearBy(myGetSearchType(mIntType), mGeoPoint, 5000);
				mMKSearch.goToPoiPage(0);
			}
		}
		
		@Override
		public void onGetPoiResult(MKPoiResult result, int type, int iError) {
			// The dialog is cancelled on every POI callback, including ones with an error or a
			// null result.
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			MyLog.d(this, "type = " +type+"iError = "+ iError + ", result = " + result);
			if(result != null){
				ArrayList<MKPoiInfo> list = result.getAllPoi();
				if (list != null) {
					// Page 0 replaces the list and later pages append to it, so mList grows page
					// by page as more is loaded.
					if (mIntLastPage == 0) {
						if (mList != null && mList.size() > 0) {
							mList.clear();
						}
					}
					for (MKPoiInfo mkPoiInfo : list) {
						MyLog.d(this, "mkPoiInfo[uid = " + mkPoiInfo.uid + "、" + mkPoiInfo.city + "、" + mkPoiInfo.name + "、" + mkPoiInfo.address + "、" + mkPoiInfo.phoneNum + "、" + mkPoiInfo.pt + "]");
						Map<String, Object> tempMap = new HashMap<String, Object>();
						tempMap.put("name", mkPoiInfo.name);
						tempMap.put("address", mkPoiInfo.address);
						tempMap.put("phoneNum", mkPoiInfo.phoneNum);
						tempMap.put("city", mkPoiInfo.city);
						tempMap.put("uid", mkPoiInfo.uid);
						// Stored as Double; forResult in onItemClick relies on toString of these
						// values.
						tempMap.put("latitude", mkPoiInfo.pt.getLatitudeE6() / 1e6);
						tempMap.put("longitude", mkPoiInfo.pt.getLongitudeE6() / 1e6);
						mList.add(tempMap);
					}
					// The same mList instance is handed to the adapter on every page.
					mySelectLocationAdapter.mySetList(mList);
				}
			}
		}

		/**
		 * The remaining callbacks are for search kinds this screen does not start and are left
		 * empty.
		 */
		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int arg1) {
			
		}
		
		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
			
		}

		@Override
		public void onGetPoiDetailSearchResult(int arg0, int arg1) {
			
		}
		
		@Override
		public void onGetShareUrlResult(MKShareUrlResult result, int arg1, int arg2) {
			
		}
		
		@Override
		public void onGetSuggestionResult(MKSuggestionResult result, int arg1) {
			
		}
		
		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
			
		}
		
		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
			
		}
		
	}
	
	
}
