/*
 * Lists nearby sites inside the parent AppointmentSiteActivity. When the parent reports a friend's
 * site, that site is pinned as a header row above the list. Requests go through the parent's
 * myGetNearCircleData with -1 and 1 as leading arguments, and responses return through the
 * callback registered in onResume. Page 1 replaces the list and later pages append to it.
 * myInitData loads the icons, builds the adapter and header, then attaches them in the order the
 * list view needs. Choosing either a listed site or the header's friend site saves its id and name
 * to MyPreference and finishes the screen.
 */
package com.xx.yoju.activity.DaYiDa;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearSiteActivity extends MyBaseActivity {

	//控件
	private PullToRefreshListView mListView = null;
	private RelativeLayout mRLNullLayout = null;
	//变量
	private int mIntLastPage = 1;
	private ArrayList<Map<String,Object>> mListData = new ArrayList<Map<String,Object>>();
	private MyNearSiteAdapter myNearSiteAdapter = null;
	private AppointmentSiteActivity mParentActivity = null;
	//头布局
	private NearSiteHeadView mNearSiteHeadView = null;
	//图片
	public Drawable mDrawableJiuBa = null;
    public Drawable mDrawableKtv = null;
    public Drawable mDrawableNightClub = null;
    public Drawable mDrawableCoffee = null;
	
	/** 
	 * onCreate方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_nearsite);
		// Requires the host to be an AppointmentSiteActivity, which supplies both the list data
		// and the friend-site info.
		mParentActivity = (AppointmentSiteActivity)getParent();
		
		myFindView();
		myInitData();
		myOnClivk();
		myGetData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A stored shop id means a choice already exists, so the screen closes and leaves the
		// callback unregistered.
		if(!MyString.isEmptyStr(MyPreference.getInstance(mContext).getDaShopID())){
			finish();
			return;
		}

			// Set on each resume, so the parent's responses are handled here while this screen is
			// in front.
			mParentActivity.setSiteDataCallBack(new AppointmentSiteActivity.SiteDataCallBack() {
			@Override
			public void result(String result) {
				MyLog.d(this, " FouseSiteActivity : callback");
				// Ends the refresh indicator before parsing, so it stops even when the result is
				// empty or invalid.
				mListView.onRefreshComplete();
				if(!MyString.isEmptyStr(result)){
					try {
							JSONObject jsonObject = new JSONObject(result);
							// Without a code the value stays -1, which the switch ignores, leaving
							// the list as it was.
							int code = -1;
	                		if (jsonObject.has("code")){
	                			code = jsonObject.getInt("code");
	                        }
	                		
	                		switch (code) {
							case 0:
								// Example: a refresh resets to page 1, so 10 new items replace 30
								// old ones. Page 2 then brings the total to 20.
								if(mIntLastPage == 1){
									mListData.clear();
								}
								
								JSONObject jsonData;
								JSONArray jsonArrayData;
								if(jsonObject.has("data")){
									jsonData = jsonObject.getJSONObject("data");
									jsonArrayData = new JSONArray();
									if(jsonData.has("list")){
										jsonArrayData = jsonData.getJSONArray("list");
									}
									mListData = MyMapOrJson.addList(jsonArrayData.toString(), mListData);
									MyLog.d("获取附近现场","mListData = " + mListData);
									// With no rows at all, the placeholder layout takes the list's
									// place.
									if(mListData != null && mListData.size() > 0){
										myNearSiteAdapter.mySetList(mListData);
										mListView.setVisibility(View.VISIBLE);
										mRLNullLayout.setVisibility(View.INVISIBLE);
									}else{
										mListView.setVisibility(View.INVISIBLE);
										mRLNullLayout.setVisibility(View.VISIBLE);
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
		});
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void myFindView() {
		mListView = (PullToRefreshListView) mActivity.findViewById(R.id.activity_nearsite_listview);
		mRLNullLayout = (RelativeLayout) mActivity.findViewById(R.id.activity_nearsite_rl_null);
	}

	@Override
	protected void myOnClivk() {
		
	}

	@Override
	protected void myFormatView() {
		
	}
	
	@Override
	protected void myInitData() {
		// Loaded before the header is filled, because mySetHeadViewData picks one of these by
		// type.
		mDrawableJiuBa = mActivity.getResources().getDrawable(R.drawable.barpub_icon);
		mDrawableKtv = mActivity.getResources().getDrawable(R.drawable.ktv_icon);
		mDrawableCoffee = mActivity.getResources().getDrawable(R.drawable.coffee_icon);
		mDrawableNightClub =  mActivity.getResources().getDrawable(R.drawable.nightclub_icon);
		
		myNearSiteAdapter = new MyNearSiteAdapter(mContext, mActivity) {
			@Override
			public void myAddListData(int pages) {
				// Ignores a repeat request for the page already fetched.
				if (mIntLastPage != pages) {
					mIntLastPage = pages;
					mParentActivity.myGetNearCircleData(mContext, -1, 1, pages);
				}
			}
			
			@Override
			public void myChoose(String shopId, String shopName) {
				MyPreference.getInstance(mContext).setDaShopID(shopId);
				MyPreference.getInstance(mContext).setDaShopName(shopName);
				finish();
			}
		}; 
		
		mNearSiteHeadView = new NearSiteHeadView(mContext, mActivity, R.layout.listview_headview_item_near_site) {
			@Override
			protected void myChooseBack() {
				// Index 0 of the parent's friend-site info is saved as the shop id and index 1 as
				// the name, the same pair myChoose saves for list rows.
				MyPreference.getInstance(mContext).setDaShopID(mParentActivity.myGetFriendSiteInfo()[0]);
				MyPreference.getInstance(mContext).setDaShopName(mParentActivity.myGetFriendSiteInfo()[1]);
				finish();
			}
		};
		
		// The header is added before setAdapter, as ListView requires on older Android versions.
		// With no friend site, no header is shown.
		if(mParentActivity.isFriendHasSite()){
			mListView.addHeaderView(mNearSiteHeadView.myGetView());
			mySetHeadViewData();
		}
		
		mListView.setAdapter(myNearSiteAdapter);
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				mIntLastPage = 1;
				mParentActivity.myGetNearCircleData(mContext, -1, 1, 1);
			}
		});
	}
	
	@Override
	protected void myGetData() {
		// The first load uses the same arguments as a pull-to-refresh, and mIntLastPage already
		// starts at 1.
		mParentActivity.myGetNearCircleData(mContext, -1, 1, 1);
	}

	private void mySetHeadViewData(){
		// Reads the name from index 1, per-person from index 3 and the type from index 2 of the
		// friend-site info. The type must be an integer string, or valueOf throws.
		String[] info = mParentActivity.myGetFriendSiteInfo();
		mNearSiteHeadView.mTvTitle.setText(info[1]);
		mNearSiteHeadView.mTvGdp.setText("人均：" + info[3]);
		
		int type = Integer.valueOf(info[2]);
		// Same mapping as the list rows: 1 uses barpub, 2 ktv, 5 coffee, 3 and 4 nightclub, and
		// any other type shows no icon.
		switch (type) {
		case 1:
			mNearSiteHeadView.mIvIcon.setImageDrawable(mDrawableJiuBa);
			break;
		case 2:
			mNearSiteHeadView.mIvIcon.setImageDrawable(mDrawableKtv);
			break;
		case 5:
			mNearSiteHeadView.mIvIcon.setImageDrawable(mDrawableCoffee);
			break;
		case 3:
		case 4:
			mNearSiteHeadView.mIvIcon.setImageDrawable(mDrawableNightClub);
        default:
			break;
		}
	}
	
	@Override
	protected void mySetData() {
	}
}
