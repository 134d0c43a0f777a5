/*
 * Shows a paged, pull-to-refresh grid of nearby users, with a sex filter chosen from a popup on
 * the title's right button and saved in preferences so that it lasts after the app exits. Every
 * load goes through myGetNearPersonalData, which records the requested page, stamps the request
 * with a sequence number and sends the user id, the filter and the static location fields of
 * MyBDLocationInfo. A reply to any request but the newest is dropped; a page-1 reply replaces the
 * list and later pages append to it. Pull-to-refresh first asks the application for a fresh
 * location and then reloads page 1, while the adapter asks for further pages.
 */
package com.xx.yoju.activity.NearPersonal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.GetNearPersonalAtGet;
import com.xx.yoju.MyView.MyPop.MyPopSelectTextTwo;
import com.xx.yoju.R;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.listview.MyCircleUsersAdapter;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Baidu.Location.MyGetBDLocation;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearPersonalActivity extends MyBaseActivity {

	private MyUserDbInfo mMyUserDbInfo = null;	// 个人信息
	
	private PullToRefreshListView mListView = null;			// 九宫格列表
	
	private RelativeLayout mRLNullLayout = null;			// 无数据的加载视图
	private TextView mTvNullText = null;					// 无数据的提示文字
	
	private ArrayList<Map<String, Object>> mListData = null;		// 数据
	private MyCircleUsersAdapter mMyNearPersonalAdapter = null;	// 九宫格数据源适配器
	
	private int mIntType = -1;				// 筛选，该值为发送给服务器的用户性别
	private int mIntLastPage = 1;			// 最近请求的页码
	private int mIntRequestSeq = 0;			// 最近请求的序号
	
	/**
	 * True while the filter popup is on screen, set through the popup's show and dismiss
	 * callbacks, so tapping the title button again doesn't open a second popup.
	 */
	private boolean mIsShowPop = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearpersonal);
		
		myFindView();
		// myFormatView runs before the first request because it loads the saved filter into
		// mIntType, which that request sends; myInitData must also run first, since the reply
		// handler uses the list and adapter it creates.
		myFormatView();
		myInitData();
		myGetNearPersonalData(mIntType, 1);
		mySetData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		
		}

	}

	
	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_nearpersonal_inculde_title) {
			
			@Override
			public void myOnClickRight() {
				
				if(!mIsShowPop) {
					ArrayList<String> list = new ArrayList<String>();
					list.add("全部");
					list.add("只看男");
					list.add("只看女");
					new MyPopSelectTextTwo(mContext, mActivity, mTitleViewItem.mBtnRight) {

						@Override
						protected void selectItemContent(int posttion, String content) {
							mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
							if("全部".equals(content)) {
								mIntType = -1;
								mTitleViewItem.mBtnRight.setText("筛选(全部)");
							} else if("只看女".equals(content)) {
								mIntType = 0;
								mTitleViewItem.mBtnRight.setText("筛选(女)");
							} else {
								mIntType = 1;
								mTitleViewItem.mBtnRight.setText("筛选(男)");
							}
							
							// 将选择对象存入偏好设置，应用退出后仍保留
							MyPreference.getInstance(mContext).setNearPersonalChoose(mIntType);
							
							// A new filter always restarts from page 1, so its reply clears the
							// old results instead of appending to them.
							myGetNearPersonalData(mIntType, 1);
						}
						
						@Override
						protected void onPopDismiss(boolean isShow) {
							mIsShowPop = isShow;
						}
						
						@Override
						protected void onPopShow(boolean isShow) {
							mIsShowPop = isShow;
						}
					}.show("筛选", list, "取消");
				}
				
			}
			
			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
		
		mListView = (PullToRefreshListView)findViewById(R.id.activity_nearpersonal_inculde_listview);
		
		mRLNullLayout = (RelativeLayout) mActivity.findViewById(R.id.activity_nearpersonal_rl_null);
		mTvNullText = (TextView) mActivity.findViewById(R.id.activity_nearpersonal_tv_null);
	}

	@Override
	protected void myOnClivk() {
		
	}

	
	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText("附近的人");	// 标题名称
		
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		
		// 初始化筛选对象
		mIntType = MyPreference.getInstance(mContext).getNearPersonalChoose();
		// A saved value other than -1, 0 or 1 leaves the button text unchanged. The trailing
		// spaces are added only here; selectItemContent sets the label without them.
		switch (mIntType) {
		case -1:
			mTitleViewItem.mBtnRight.setText("筛选(全部)" + "   ");
			break;
		case 0:
			mTitleViewItem.mBtnRight.setText("筛选(女)" + "   ");
			break;
		case 1:
			mTitleViewItem.mBtnRight.setText("筛选(男)" + "   ");
			break;
		}
		// Switching the width to WRAP_CONTENT lets the button grow to fit the longer filter label.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleViewItem.mBtnRight.getLayoutParams();
		layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		mTitleViewItem.mBtnRight.setLayoutParams(layoutParams);
	}
	
	
	@Override
	protected void myInitData() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		
		mListData = new ArrayList<Map<String,Object>>();
		mMyNearPersonalAdapter = new MyCircleUsersAdapter(mContext, mActivity) {
			
			@Override
			public void myAddListData(int page) {
				// A call for the page last requested is ignored, so repeated calls while page 2 is
				// loading send only one page-2 request, while a call for page 3 still goes out.
				if(mIntLastPage != page)
					myGetNearPersonalData(mIntType, page);
			}
			
			@Override
			protected void mySetItemOnClick(int viewId, int position) {
				// Only entries carrying an "id" open a profile; a tap on any other entry does
				// nothing.
				if(mList.get(position).containsKey("id")) {
					Map<String, Object> map = mList.get(position);
					ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
				}
			}
		};
		mListView.setAdapter(mMyNearPersonalAdapter);
		
		
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reload runs once the location attempt finishes, whether or not it succeeded,
				// using whatever MyBDLocationInfo holds at that point.
				MyAppLication.getInstance().myGetBaiduLocationNow(new MyGetBDLocation.MyGetBDLocationCallback() {	// 获取定位
					
					@Override
					public void hasLocation(boolean isReceiveSucceed) {
						myGetNearPersonalData(mIntType, 1);
					}
				});
			}
		});
	}
	
	
	/**
	 * 获取附近的人九宫格数据
	 */
	protected void myGetNearPersonalData(final int mIntType, final int page) {
		// The mIntType parameter shadows the field, so the request and the empty-list hint use the
		// value passed in. Recording the page here lets the reply handler and myAddListData know
		// which page is pending.
		mIntLastPage = page;
		// For example, a filter change sends seq 3 and a refresh then sends seq 4; if the seq-3
		// reply arrives afterwards, it is discarded.
		final int seq = ++mIntRequestSeq;
		new GetNearPersonalAtGet(mContext, true) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(MyBDLocationInfo.mStrCityId);
				return list;
			}
			
			@Override
			public boolean isToSPData() {
				return false;
			}	
		
			@Override
			public void myResult(String result) {
				// This runs before the staleness check, so the refresh indicator stops even when
				// the reply is dropped.
				mListView.onRefreshComplete();
				// Only the response to the latest request changes the list.
				if(seq != mIntRequestSeq) return;
				if(!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						// A missing "code" leaves -1, and only code 0 updates the screen; any
						// other code leaves the list as it was.
						if(jsonObject.has("code")) code = jsonObject.getInt("code");
						switch (code) {
						case 0:
							// Because stale replies are dropped, mIntLastPage still holds this
							// reply's page here; page 1 clears the old entries and later pages
							// append to them.
							if(mIntLastPage == 1) {
								mListData.clear();
							}
							
							if(jsonObject.has("data")) {
								JSONObject jsonData = jsonObject.getJSONObject("data");
								JSONArray jsonArrayData = new JSONArray();
								// A "data" object without "list" yields an empty array, so nothing
								// is added.
								if(jsonData.has("list")) jsonArrayData = jsonData.getJSONArray("list");
								
								// The field is replaced by the list addList returns, and that list
								// is what the adapter receives.
								mListData = MyMapOrJson.addList(jsonArrayData.toString(), mListData);
								MyLog.d(this, "mListData = " + mListData + "");
								
								if(mListData.size() > 0) {
									mMyNearPersonalAdapter.mySetList(mListData);
									mRLNullLayout.setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);
								} else {
									// With no entries, the hint depends on whether this request
									// used a filter, and the empty view takes the grid's place.
									if(mIntType == -1) mTvNullText.setText("附近熊出没，就是没人，要不刷新下试试。");
									else mTvNullText.setText("没有符合条件的人，换个条件试试");
									mRLNullLayout.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.INVISIBLE);
								}
							}
							break;
						}
					} catch (JSONException e) {
						// A malformed reply is only logged; the shown list stays unchanged.
						e.printStackTrace();
					}
				}
			}
		
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>() ;
				
				map.put("userId", mMyUserDbInfo.mStrUserId);		// 用户 ID
				map.put("type", mIntType);							// 要筛选的类型，-1、全部 0、只看女 1、只看男
				map.put("longitude", MyBDLocationInfo.mStrLongitude);// 本机所在位置经度
				map.put("latitude", MyBDLocationInfo.mStrLatitude);	// 本机所在位置纬度
				map.put("page", page);								// 页码
				map.put("cityId", MyBDLocationInfo.mStrCityId);		// 定位的城市ID
				map.put("city", MyBDLocationInfo.mStrCity);			// 定位的城市
				map.put("provinceId", MyBDLocationInfo.mStrShengId); // 定位的省份ID
				map.put("province", MyBDLocationInfo.mStrSheng);	// 定位的省份
				map.put("currentLocation", MyBDLocationInfo.mStrAddress);// 经纬度生成的详细位置
				// The same longitude and latitude are sent twice, under the plain keys and the
				// "see" keys.
				map.put("seeLongitude", MyBDLocationInfo.mStrLongitude);// 本机所在位置经度
				map.put("seeLatitude", MyBDLocationInfo.mStrLatitude);// 本机所在位置纬度
				// "likeSex" is always sent as -1, whatever filter is chosen.
				map.put("likeSex",  -1);
				return map;
			}
		}.execute("");
	}
	
	
	@Override
	protected void mySetData() {
		
	}

	@Override
	protected void myGetData() {
		
	}

}
