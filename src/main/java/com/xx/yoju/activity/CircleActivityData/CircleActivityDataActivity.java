/*
 * Shows one activity's details and the users who want to go, starting from the id and name in the
 * launching Intent. onCreate builds the views, fills a CircleActivityInfo with defaults and
 * renders it, then sends two requests. The details response refills mCircleInfo and renders the
 * header again, and the users request loads pages into the adapter. The interest button posts a
 * toggle and then reloads page 1 of users. The share title button gets the picture off the main
 * thread and passes it to myHandler, which opens the share popup.
 */
package com.xx.yoju.activity.CircleActivityData;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.xx.yoju.MyHttpAT.GetActivityDataAtGet;
import com.xx.yoju.MyHttpAT.GetActivityUsersAtGet;
import com.xx.yoju.MyHttpAT.SetInterestedActivityAtPost;
import com.xx.yoju.R;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.listview.MyCircleUsersAdapter;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Image.MyImageBitmapUtil;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *活动专区资料
 */
public class CircleActivityDataActivity extends MyBaseActivity{

	/**列表数据标识*/
	private final String LIST_DATA = "LIST_DATA";
	/**选择浏览还是相册标识*/
	private final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";
	/**用户数据库*/
	private MyUserDbInfo mMyUserDbInfo = null;
	/**视图对象*/
	private CircleActivityDataItemHeadView mCircleDataItem = null;
	/**专区信息*/
	private CircleActivityInfo mCircleInfo = null;
	/**最后请求的页*/
	private int mIntLastPage = 1;
	/**专区用户adapter*/
	private MyCircleUsersAdapter mActivityUsersAdapter = null;
	/**
	 * Picture passed to the share popup. It is written by the download thread in myOnClickRight
	 * and read in myHandler once the share message arrives.
	 */
	private Bitmap bitmap = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_circleactivitydata);
		// Must run before myInitData, which attaches the header and adapter to the list created
		// here, and before myOnClivk, which uses the header image view.
		myFindView();
		//对数据进行初始化
		myInitData();
		// Renders the Intent's name and the default fields at once; myGetActivityData calls this
		// again when the details arrive.
		myFormatView();
		myGetData();
		//设置监听器
		myOnClivk();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//感兴趣
		case R.id.activity_circleactivitydata_btn_interested:
			mySetInterested();
			// The analytics event depends on sex (0 or 1; any other value sends nothing) and on
			// isJoin before the toggle answers, because mySetInterested only updates isJoin in its
			// asynchronous callback.
			if(MyUserDbInfo.USER_SEX == 0){
				if(mCircleInfo.isJoin == 1){
					MyUmeng.onEvent(mContext, "10044");
				}else{
					MyUmeng.onEvent(mContext, "10046");
				}
			}else if(MyUserDbInfo.USER_SEX == 1){
				if(mCircleInfo.isJoin == 1){
					MyUmeng.onEvent(mContext, "10043");
				}else{
					MyUmeng.onEvent(mContext, "10045");
				}
			}
			break;
		}
	}
	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_circleactivitydata_inculde_title) {
			
			@Override
			public void myOnClickRight() {
				// Tries the cached copy of the header picture first, so the share can open at once
				// without a network fetch.
				bitmap = MyImageDownLoader.getCacheBitmap(mCircleInfo.pic,mCircleDataItem.mMyHeadView.mIvPic,0);
				if (bitmap == null) {
					
					/**
					 * 开启线程
					 */
					new Thread() {
						public void run() {
							// The download stays off the main thread and hands its result back
							// through myHandler. If getBitmap throws, no message is sent and no
							// popup appears.
							try {
								bitmap = MyImageBitmapUtil
										.getBitmap(mCircleInfo.pic);
								myHandler.sendEmptyMessage(share);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
				}else {
					myHandler.sendEmptyMessage(share);
				}
			}
			
			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
		//列表+HeadView
		mCircleDataItem = new CircleActivityDataItemHeadView(mContext, mActivity);
		mCircleDataItem.mBtnInterested.setOnClickListener(this);
	}
	@Override
	protected void myOnClivk() {
		mCircleDataItem.mMyHeadView.mIvPic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing happens when pic is empty; otherwise the browser gets a one-element list
				// holding the header picture, with false stored under BROWS_OR_ALBUM.
				if(!MyString.isEmptyStr(mCircleInfo.pic)){
					List<String> list = new ArrayList<String>();
					list.add(mCircleInfo.pic);
					Bundle bundle = new Bundle();
					Intent intent = new Intent(mContext, PictureBrowsingActivity.class);
					bundle.putBoolean(BROWS_OR_ALBUM, false);
					bundle.putSerializable(LIST_DATA, (Serializable)list);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
				}
			}
		});
	}
	@Override
	protected void myInitData() {
		//专区信息类
		mCircleInfo = new CircleActivityInfo();
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		//传值获取活动id和名称
		Intent intent = getIntent();
		// A missing extra leaves that field at its CircleActivityInfo default, and the later
		// requests send it as it is.
		if (intent.hasExtra("id")) {
			mCircleInfo.id = intent.getStringExtra("id");
		}
		if (intent.hasExtra("name")) {
			mCircleInfo.name = intent.getStringExtra("name");
		}
		mTitleViewItem.mTvName.setText(mCircleInfo.name);
		//分享
		mTitleViewItem.mBtnRight.setBackgroundResource(R.drawable.icon44_fenxiang);
		//专区用户
		mActivityUsersAdapter = new MyCircleUsersAdapter(mContext, mActivity) {
			@Override
			public void myAddListData(int pages) {
				// mIntLastPage is set when each request starts, so a repeat call for the page just
				// asked for is dropped. For example, after page 2 was requested, a call with 2 is
				// ignored, while a call with 3 fetches page 3.
				if(mIntLastPage != pages){
					//加载更多
					myGetActivityUsers(pages);
				}
			}
			@Override
			protected void mySetItemOnClick(int id, int position) {
				// Rows without an "id" key do not open a profile.
				if(mList.get(position).containsKey("id")){
					Map<String, Object> map = mList.get(position);
					ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
				}
			}
		};
		//添加HeadView
		mCircleDataItem.mListViewUser.addHeaderView(mCircleDataItem.mMyHeadView.getConvertView());
		mCircleDataItem.mListViewUser.setAdapter(mActivityUsersAdapter);
		//下拉刷新监听
		mCircleDataItem.mListViewUser.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			// A pull reloads the details and page 1 of users, and page 1 clears the list before it
			// is filled again.
			@Override
			public void onRefresh() {
				//刷新
				myGetData();
			}
		});
	}
	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText(mCircleInfo.name);
		mCircleDataItem.mMyHeadView.mTvBrowseCount.setText("浏览(" + mCircleInfo.seeCnt + ")");
		MyImageDownLoader.displayImage(mCircleInfo.pic, mCircleDataItem.mMyHeadView.mIvPic, 0, false, "");
		mCircleDataItem.mMyHeadView.mIncludeName.mTv.setText(mCircleInfo.name + "");
		mCircleDataItem.mMyHeadView.mIncludeTime.mTv.setText(MyAppTime.getPartyTime(mCircleInfo.beginTime, mCircleInfo.endTime));
		mCircleDataItem.mMyHeadView.mIncludeAddress.mTv.setText(mCircleInfo.address + "");
		mCircleDataItem.mMyHeadView.mIncludeInfo.mTv.setText(mCircleInfo.info + "");
		mCircleDataItem.mMyHeadView.mIncludeCircleName.mTv2.setText(mCircleInfo.shopName + "");
		// The label follows isJoin, and the two checks below may override it. The deleted check
		// runs last, so an expired activity that is also deleted shows "活动下架".
		if(mCircleInfo.isJoin == 1){
			mCircleDataItem.mBtnInterested.setText("不感兴趣");
		}else{
			mCircleDataItem.mBtnInterested.setText("感兴趣");
		}
		// Each render first restores the active colour and clickability, so a button disabled by
		// an earlier render is enabled again when newer data is neither expired nor deleted.
		mCircleDataItem.mBtnInterested.setBackgroundColor(0xFFDD3F26);
		mCircleDataItem.mBtnInterested.setClickable(true);
		// endTime is parsed with the pattern "yyyy-MM-dd HH:mm"; once the current time passes it,
		// the button is disabled.
		if(System.currentTimeMillis() > MyTimes.getMillisFromDate(mCircleInfo.endTime, "yyyy-MM-dd HH:mm")){
			mCircleDataItem.mBtnInterested.setText("活动过期");
			mCircleDataItem.mBtnInterested.setClickable(false);
			mCircleDataItem.mBtnInterested.setBackgroundColor(0xFFCDCDCD);
		}
		if(mCircleInfo.isDeleted == 1){
			mCircleDataItem.mBtnInterested.setText("活动下架");
			mCircleDataItem.mBtnInterested.setClickable(false);
			mCircleDataItem.mBtnInterested.setBackgroundColor(0xFFCDCDCD);
		}
	}
	@Override
	protected void myGetData() {
		myGetActivityData();
		// Both requests run independently, and the user list always restarts from page 1.
		myGetActivityUsers(1);
	}
	@Override
	protected void mySetData() {}

	/**专区详情*/
	private void myGetActivityData(){
		new GetActivityDataAtGet(mContext,false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				// The activity id goes into the URL parameters and the user id into the request
				// map.
				list.add(mCircleInfo.id);
				return list;
			}
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> mMapResquest = new HashMap<String, Object>();
				mMapResquest.put("userId", mMyUserDbInfo.mStrUserId);
				return mMapResquest;
			}
			@Override
			public boolean isToSPData() {
				return false;
			}
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject = new JSONObject(result);
						// code stays -1 when absent, so only an explicit 0 is handled. Any other
						// code or an empty result leaves the screen unchanged, and JSON errors are
						// only printed.
						int code = -1;
						if(jsonObject.has("code")){
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							if(jsonObject.has("data")){
								JSONObject data = jsonObject.getJSONObject("data");
								if(data.has("id")){
									// The server sends id as an int, and it is stored back as its
									// string form.
									mCircleInfo.id = data.getInt("id") + "";
								}
								if(data.has("name")){
									mCircleInfo.name = data.getString("name");
								}
								if(data.has("info")){
									mCircleInfo.info = data.getString("info");
								}
								if(data.has("pic")){
									mCircleInfo.pic = data.getString("pic");
								}
								if(data.has("address")){
									mCircleInfo.address = data.getString("address");
								}
								if(data.has("longitude")){
									mCircleInfo.longitude = data.getDouble("longitude");
								}
								if(data.has("latitude")){
									mCircleInfo.latitude = data.getDouble("latitude");
								}
								if(data.has("beginTime")){
									mCircleInfo.beginTime = data.getString("beginTime");
								}
								if(data.has("endTime")){
									mCircleInfo.endTime = data.getString("endTime");
								}
								if(data.has("joinCnt")){
									mCircleInfo.joinCnt = data.getInt("joinCnt");
								}
								if(data.has("seeCnt")){
									mCircleInfo.seeCnt = data.getInt("seeCnt");
								}
								if(data.has("shopName")){
									mCircleInfo.shopName = data.getString("shopName");
								}
								if(data.has("isJoin")){
									mCircleInfo.isJoin = data.getInt("isJoin");
								}
								if(data.has("isDeleted")){
									mCircleInfo.isDeleted = data.getInt("isDeleted");
								}
								// The header is rendered again only when a "data" object was
								// present.
								myFormatView();
							}
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute("");
	}
	/**专区用户*/
	private void myGetActivityUsers(final int page){
		// Recorded before sending, so myAddListData skips a duplicate load of this page.
		mIntLastPage = page;
		new GetActivityUsersAtGet(mContext,false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mCircleInfo.id);
				return list;
			}
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> mMapResquest = new HashMap<String, Object>();
				mMapResquest.put("page", page);
				return mMapResquest;
			}
			@Override
			public boolean isToSPData() {
				return false;
			}
			@Override
			public void myResult(String result) {
				// Runs before any check, so the pull-to-refresh indicator stops even when the
				// result is empty or unusable.
				mCircleDataItem.mListViewUser.onRefreshComplete();
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if(jsonObject.has("code")){
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							// Page 1 replaces the list; later pages are appended to the existing
							// entries by MyMapOrJson.addList.
							if (page == 1) {
								//重新下载
								mCircleInfo.userList.clear();
							}
							if(jsonObject.has("data")){
								JSONObject data = jsonObject.getJSONObject("data");
								if(data.has("count")){
									mCircleInfo.usersCnt = data.getInt("count");
									// The header count label is updated only when the response
									// carries "count".
									mCircleDataItem.mMyHeadView.mTvUserCount.setText("想去的人(" + mCircleInfo.usersCnt + ")");
								}
								if(data.has("list")){
									mCircleInfo.userList = MyMapOrJson.addList(data.getJSONArray("list").toString(), mCircleInfo.userList);
									mActivityUsersAdapter.mySetList(mCircleInfo.userList);
								}
							}
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute("");
	}
	/**感兴趣*/
	private void mySetInterested(){
		new SetInterestedActivityAtPost(mContext,false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				// URL parameters in order: user id, "join", activity id.
				list.add(mMyUserDbInfo.mStrUserId);
				list.add("join");
				list.add(mCircleInfo.id);
				return list;
			}
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> mMapResquest = new HashMap<String, Object>();
				mMapResquest.put("userId", mMyUserDbInfo.mStrUserId);
				return mMapResquest;
			}
			@Override
			public boolean isToSPData() {
				return false;
			}
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if(jsonObject.has("code")){
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							// Clears the user list when the last requested page was 1; the page-1
							// reload below fills it again.
							if (mIntLastPage == 1) {
								//重新下载
								mCircleInfo.userList.clear();
							}
							if(jsonObject.has("data")){
								JSONObject data = jsonObject.getJSONObject("data");
								if(data.has("isJoin")){
									// The server's isJoin is the new state. The toast and label
									// follow it, then page 1 of users is reloaded so the list and
									// count reflect the change.
									mCircleInfo.isJoin = data.getInt("isJoin");
									if(mCircleInfo.isJoin == 1){
										MyToast.showToast(mContext, "我们不见不散哦~");
										mCircleDataItem.mBtnInterested.setText("不感兴趣");
									}else{
										MyToast.showToast(mContext, "好遗憾，期待下一次哦~");
										mCircleDataItem.mBtnInterested.setText("感兴趣");
									}
									myGetActivityUsers(1);
								}
							}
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
	 * A compile-time constant, which is what lets it serve as a switch case label in myHandler.
	 */
	private final int share = 10002;
	private MyHandler myHandler = new MyHandler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case share:
				// The share link is UrlMyQrCode + SHARE_IS_ACTIVITY + the activity id, the same
				// string passed to mySharePop below.
				MyLog.d(this, "跳转的url = " + MyServletUrls.UrlMyQrCode + ThirdPartyUtils.SHARE_IS_ACTIVITY + mCircleInfo.id);
				type = 1;
				mySharePop(mCircleDataItem.mListViewUser, mCircleInfo.name, "向大家分享这个活动#" + mCircleInfo.name + "#感兴趣的一起报名同去。"
						,MyServletUrls.UrlMyQrCode + ThirdPartyUtils.SHARE_IS_ACTIVITY + mCircleInfo.id
						,mCircleInfo.pic
						,bitmap
						,"分享");
				break;
			}
		}
	};

}
