/*
 * Shows a ranked user list for the current city, with a three-slot header, loaded from the server
 * and reloaded by pull-to-refresh. onCreate finds the views, sets up the header and adapter,
 * requests page 1, and then adds header click handlers. Each request sends
 * MyBDLocationInfo.mStrCityId as it stands at call time, so a refresh picks up any newer value. A
 * response with code 0 fills mListDataAll and the adapter, or shows the empty-state text.
 * mySetHeadView saves the head list to mListHead, fills up to three header slots, and supplies the
 * entries that header clicks open.
 */
package com.xx.yoju.activity.CharmLocalAll;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.LocalTalentAtGet;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeHeadViewList;
import com.xx.yoju.include.ItemMyIncludeHeadViewListFirst;
import com.xx.yoju.listview.MyListAdapter;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地全球魅力榜
 */
public class CharmLocalAllActivity extends MyBaseActivity {
	
	/**
	 * List with pull-to-refresh; the header and adapter are attached in myInitData.
	 */
	private PullToRefreshListView mListView = null;

	/**
	 * Empty-state layout, made visible and the list hidden when a successful response has no rows.
	 */
	private RelativeLayout mRLNullLayout = null;
	private TextView mTvNullText = null;
	
	//当前加载到了第几页数据
	private int mIntLastPage = 1;
	//数据list
	private ArrayList<Map<String, Object>> mListDataAll = new ArrayList<Map<String,Object>>();
	//list适配器
	private MyListAdapter myListAdapter = null;
	
	//自定义list头部
	private ItemMyIncludeHeadViewList mMyIncludeHeadViewList = null;
	/**
	 * Remains null until head data arrives; myToPersonalData treats null as "nothing to open".
	 */
	private List<Map<String, Object>> mListHead = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 布局
		super.setContentView(R.layout.activity_charmchild);
		
		// Must come before myInitData, which adds the header to mListView.
		myFindView();
		myInitData();
		// Requests page 1 right away; the rows appear once myResult processes the reply.
		myGetUserWealthListDataAll(1);
		// Placed after myInitData because it attaches listeners to header views built there; moved
		// earlier, mMyIncludeHeadViewList would still be null.
		myOnClivk();
	}

	/*************************************************
	 * 初始化类中控件
	 * 
	 *************************************************/
	@Override
	protected void myFindView() {
		// Valid only after setContentView, since the lookups search the inflated layout.
		mListView = (PullToRefreshListView) mActivity.findViewById(R.id.activity_charmchild_listview);
		mRLNullLayout = (RelativeLayout) mActivity.findViewById(R.id.activity_charmchild_rl_null);
		mTvNullText = (TextView) mActivity.findViewById(R.id.activity_charmchild_tv_null);
	}

	/*************************************************
	 * view监听
	 * 
	 *************************************************/
	@Override
	protected void myOnClivk() {
		//自定义list头部
		mMyIncludeHeadViewList.mViewFirst.mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(this, "mViewFirst-------------");
				// Passes the slot index; myToPersonalData skips positions that mListHead does not
				// contain.
				myToPersonalData(0);
			}
		});
		mMyIncludeHeadViewList.mViewSecond.mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(this, "mViewSecond-------------");
				myToPersonalData(1);
			}
		});
		mMyIncludeHeadViewList.mViewThird.mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(this, "mViewThird-------------");
				myToPersonalData(2);
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}

	/*************************************************
	 * 布局改变
	 * 
	 *************************************************/
	@Override
	protected void myFormatView() {
		
	}

	/*************************************************
	 * 初始化数据
	 * 
	 *************************************************/
	@Override
	protected void myInitData() {
		//自定义list头部
		mMyIncludeHeadViewList=new ItemMyIncludeHeadViewList(mContext, R.layout.include_list_headview_item);
		// Binds the header's inner views before myGetView hands the root to the list.
		mMyIncludeHeadViewList.myFindView();
		mListView.addHeaderView(mMyIncludeHeadViewList.myGetView());
		
		//初始化listview
		myListAdapter = new MyListAdapter(mContext, mActivity) {
			
			/*************************************************
			 * 添加数据
			 * 
			 * @param pages
			 *************************************************/
			@Override
			public void myAddListData(int pages) {
			}

			/*************************************************
			 * 为listview头部的View设置数据
			 * 
			 * @param listHead
			 *************************************************/
			@Override
			public void mySetHeadView(List<Map<String, Object>> listHead) {
				// Saved so the header click handlers can later find the entry behind each slot.
				mListHead = listHead;
				// Entries past index 2 have no slot and are skipped. With one entry, only the
				// first slot changes and the other two keep their old content.
				for (int i = 0; i < listHead.size(); i++) {
					switch (i) {
					case 0:
						setHeadViewData(i, mMyIncludeHeadViewList.mViewFirst);
						break;
					case 1:
						setHeadViewData(i, mMyIncludeHeadViewList.mViewSecond);
						break;
					case 2:
						setHeadViewData(i, mMyIncludeHeadViewList.mViewThird);
						break;
					}
				}
			}
			
			/*************************************************
			 * 为listview头部的View设置数据具体实现
			 * 
			 * @param position
			 * @param myHeadViewChildView
			 *************************************************/
			private void setHeadViewData(int position,final ItemMyIncludeHeadViewListFirst myHeadViewChildView) {
				Map<String, Object> map = mListHead.get(position);
				
				myHeadViewChildView.mIvIcon.setVisibility(View.VISIBLE);// 显示头像框
				myHeadViewChildView.mTvLevel.setVisibility(View.VISIBLE);// 显示等级头部
				myHeadViewChildView.mRlInfo.setVisibility(View.VISIBLE);// 显示消息框

				// The blocked check wins over "pic", so a blocked user never has an avatar
				// downloaded.
				if (map.containsKey("isBlock") && MyMapOrJson.getInt(map, "isBlock") == 1) {// 非法用户
					myHeadViewChildView.mIvIcon.setImageResource(R.drawable.user_illegal);
				} else {
					if (map.containsKey("pic")) {
						// When "sex" is absent, "0" is passed to the image loader.
						MyImageDownLoader.displayImage(map.get("pic").toString(), myHeadViewChildView.mIvIcon, 0, true,
								map.containsKey("sex") ? map.get("sex").toString() : "0");
					}
				}

				// Any value other than "0" counts as VIP.
				if (map.containsKey("isVip") && !"0".equals(map.get("isVip").toString())) {// Vip
					myHeadViewChildView.mIvVip.setVisibility(View.VISIBLE);
					myHeadViewChildView.mIvVip.setBackgroundDrawable(mDrawableVip);
				} else {
					// Reset to GONE because slot views persist across refreshes, and a previous
					// VIP's icon would otherwise remain.
					myHeadViewChildView.mIvVip.setVisibility(View.GONE);
				}

				// Missing "name" or "addCharm" leaves the slot's earlier text in place.
				if (map.containsKey("name")) {// 姓名
					myHeadViewChildView.mTvName.setText(map.get("name").toString());
				}

				if (map.containsKey("addCharm")) {// 魅力
					// For example, addCharm 45 shows as "魅力新增+45".
					myHeadViewChildView.mTvInfo.setText("魅力新增+" + map.get("addCharm").toString());
				}
			}
		};
		//设置适配器
		mListView.setAdapter(myListAdapter);
		
		//刷新
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				myGetUserWealthListDataAll(1);
			}
		});
	}
	
	/*************************************************
	 * 跳转到个人信息
	 * 
	 * @param position
	 *************************************************/
	private void myToPersonalData(int position) {
		// Guards against null head data, a list shorter than position + 1, and entries without
		// "id".
		if(mListHead!=null&&mListHead.size()>position&&mListHead.get(position).containsKey("id")){
			Map<String, Object> map=mListHead.get(position);
			ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
		}
	}
	
	/*************************************************
	 * 获取数据
	 * 
	 * @param page
	 *************************************************/
	private void myGetUserWealthListDataAll(final int page) {
		// Stored in the field that myResult checks to decide whether to clear mListDataAll.
		mIntLastPage = page;
		
		//联网访问服务器
		new LocalTalentAtGet(mContext, true, "本地全球魅力榜") {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList =new ArrayList<String>();
				// The current city id comes first, then a fixed "-1", in the order the request
				// expects them.
				arrayList.add(MyBDLocationInfo.mStrCityId);
				arrayList.add("-1");
				return arrayList;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map=new HashMap<String, Object>();
				// Sends the requested page number with the query.
				map.put("page",page);
				return map;
			}
			
			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String string) {
				// Ends the refresh animation before any parsing, so it stops on every path,
				// including empty or bad replies.
				mListView.onRefreshComplete();// 刷新完成
				if (!MyString.isEmptyStr(string)) {
					try {
						JSONObject jsonObject = new JSONObject(string);
						// A reply without "code" keeps -1 and is ignored by the default branch.
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:// 请求数据成功
							if (mIntLastPage == 1) {
								// Clearing on page 1 makes a pull-to-refresh replace the rows
								// rather than append to them.
								mListDataAll.clear();
							}
							if (jsonObject.has("data")) {
								JSONObject jsonData = jsonObject.getJSONObject("data");
								// Starts empty so that a "data" object without "list" yields zero
								// rows and the empty state.
								JSONArray jsonArrayData = new JSONArray();
								if (jsonData.has("list")) {
									jsonArrayData = jsonData.getJSONArray("list");
								}
								// addList's return value is stored back, and the following check
								// handles a null result.
								mListDataAll = MyMapOrJson.addList(jsonArrayData.toString(), mListDataAll);
								MyLog.d(this, "mListDataAll = " + mListDataAll);
								// One or more rows: give them to the adapter and show the list.
								// Zero rows: show the message and hide the list.
								if (mListDataAll != null && mListDataAll.size() > 0) {// 添加数据
									myListAdapter.mySetList(mListDataAll);
									
									mRLNullLayout.setVisibility(View.INVISIBLE);
									mListView.setVisibility(View.VISIBLE);
								} else {//数据为空
									mTvNullText.setText("你信不信明天你能上榜。");
									
									mRLNullLayout.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.INVISIBLE);
								}
							}
							break;
						default:// 其他错误暂不处理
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
	protected void myGetData() {
		
	}

	@Override
	protected void mySetData() {
		
	}

}
