/*
 * Shows the logged-in user's blacklist in a pull-to-refresh list, loading page 1 on start and on
 * pull, and further pages when the adapter asks for them. Each page comes from a GET request keyed
 * by the user id and "black"; page 1 replaces mListData, later pages are merged into it, and the
 * result is handed back to the adapter. A long press on an entry with an "id" opens a confirmation
 * dialog; confirming sends a delete request, and on code 0 the entry is removed from mListData by
 * position and either the list or the empty layout is shown. mIntLastPage is shared between the
 * loader and the adapter's paging callback to avoid asking twice for the same page.
 */
package com.xx.yoju.activity.Set.BlackList;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.xx.yoju.MyHttpAT.DeleteBlackListAtDelete;
import com.xx.yoju.MyHttpAT.UpDateBlackListAtGet;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.listview.MyBlackListAdapter;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单页面
 */
public class SetBlackeListActivity extends MyBaseActivity{

	// 当前获取页数
	private int mIntLastPage = 1 ;
	// 数据
	private ArrayList<Map<String, Object>> mListData = new ArrayList<Map<String,Object>>() ;
	// 列表
	private PullToRefreshListView mListView = null ;
	// 空布局
	private RelativeLayout mRLNullLayout = null ;
	// 数据库,登陆用户信息
	private MyUserDbInfo mMyUserDbInfo = null ;
	// 适配器
	private MyBlackListAdapter  mMyBlackListAdapter = null ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// myFindView must run before myInitData, which attaches the adapter and refresh listener
		// to mListView; myGetData then starts the first load, and myFormatView styles the title
		// after the views exist.
		super.onCreate(savedInstanceState);
		// 显示布局
		super.setContentView(R.layout.activity_setblacklist) ;
		
		// 找布局
		myFindView() ;
		// 初始化数据
		myInitData() ;
		// 获取数据
		myGetData() ;
		// 排版
		myFormatView() ;
	}

	@Override
	protected void myFindView() {
		// 标题
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_setblacklist_inculde_title) {
			@Override
			public void myOnClickLeft() {
				// 退出
				SetBlackeListActivity.this.finish() ;
			}
			
			@Override
			public void myOnClickRight() {
				MyToast.showToast(SetBlackeListActivity.this.mContext, "解除"+"   ");
			}
		});
		// 黑名单列表
		mListView = (PullToRefreshListView)findViewById(R.id.activity_setblacklist_listview) ;
		 //没有数据时候的的控件
        mRLNullLayout = (RelativeLayout) mActivity.findViewById(R.id.activity_setblacklist_rl_null);
	}

	@Override
	protected void myOnClivk() {
		
	}

	@Override
	protected void myInitData() {
		
		// 获取登陆用户信息
		mMyUserDbInfo = new MyUserDbInfo(mContext) ;
		// The user id loaded here feeds every request URL, so this has to happen before myGetData.
		mMyUserDbInfo.myGetUserInfoLast() ;
		
		// 适配器
		mMyBlackListAdapter = new MyBlackListAdapter(mContext, mActivity) {
			
			// The adapter passes the page it wants; the request is skipped when mPages equals
			// mIntLastPage, so asking for page 2 twice in a row sends one request. A
			// pull-to-refresh resets mIntLastPage to 1.
			@Override
			public void myAddListData(int mPages) {
				// 判断
				if(mIntLastPage != mPages){
					myUpDataBlackList(mPages) ;
				}
			}

			@Override
			protected void OnLongClickListener(final int position) {
				// 弹窗
				final Map<String, Object> map = mList.get(position);
				// Entries without "id" ignore the long press, since delete needs that id as the
				// target in its URL.
				if(map.containsKey("id")){
					new MyBuilderText(mContext) {
						@Override
						public ItemDataMyBuilderText setItemDataMyBuilderText() {
							ItemDataMyBuilderText myItemDataMyBuilderText = new ItemDataMyBuilderText() ;
							myItemDataMyBuilderText.myTitle = "解除黑名单？" ;
							// String.valueOf turns a missing "name" into the text "null" rather
							// than throwing.
							myItemDataMyBuilderText.myMsg = "您确定要将“" + String.valueOf(map.get("name")) + "”的黑名单解除" ;
							myItemDataMyBuilderText.myOk = "确定" ;
							myItemDataMyBuilderText.myCancel =  "取消" ;
							return myItemDataMyBuilderText ;
						}
						
					}.setPositiveButton(new DialogInterface.OnClickListener() {
							
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 提交
							deleteBlackList(map.get("id").toString(), position) ;
						}
					}).setNegativeButton(null).create().show() ;
				}
			}
		};
		
		// 适配器
		mListView.setAdapter(mMyBlackListAdapter) ;
		// 刷新
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// 刷新数据
				myUpDataBlackList(1) ;
			}

		});

	}

	@Override
	protected void myFormatView() {
		// 标题
		mTitleViewItem.mTvName.setText("黑名单");
		// 隐藏按钮
		mTitleViewItem.mBtnRight.setVisibility(View.GONE);
	}

	@Override
	protected void myGetData() {
		// 加载
		myUpDataBlackList(1) ;
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void mySetData() {
		
	}

	/**
	 * 获取黑名单
	 * @param page 页数
	 */
	private void myUpDataBlackList(final int page){
		// 赋值，上一页数目
		mIntLastPage = page ;
		// 网络
		new UpDateBlackListAtGet(mContext, false) {
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				// 链接参数
				ArrayList<String> arrayList = new ArrayList<String>() ;
				arrayList.add(mMyUserDbInfo.mStrUserId) ;
				arrayList.add("black") ;
				return arrayList ;
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				// 参数
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("page", page) ;
				return map ;
			}
			
			@Override
			public boolean isToSPData() {
				return false ;
			}
			@Override
			public void myResult(String result) {
				// 关闭加载
				mListView.onRefreshComplete();
				// 判断
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject = new JSONObject(result) ;
						// 错误码
						int code = -1 ;
						if(jsonObject.has("code")){
							code = jsonObject.getInt("code") ;
						}
						
						// Only code 0 changes data; clearing on page 1 makes a refresh replace the
						// rows instead of duplicating them, while later pages are merged by
						// MyMapOrJson.addList and the returned list becomes mListData.
						switch(code){
						case 0 :
							// 判断本次请求的页是不是第一页
							if(page == 1){
								// 先清空旧数据
								mListData.clear() ;
							}

							if(jsonObject.has("data")){
								JSONObject data = jsonObject.getJSONObject("data") ;

								data.has("count") ;

								if(data.has("list")){
									// 写入
									JSONArray list = data.getJSONArray("list") ;
									mListData = MyMapOrJson.addList(list.toString(), mListData) ;

									MyLog.d(this, "mListCircle = " + String.valueOf(mListData) + ";");
									
									// The empty layout appears only when page 1 comes back with no
									// entries; an empty later page leaves the visible list as it
									// is.
									if(page == 1 && (mListData == null || mListData.size() == 0)){
										mRLNullLayout.setVisibility(View.VISIBLE);
										mListView.setVisibility(View.INVISIBLE);
									}
							
									mMyBlackListAdapter.mySetList(mListData) ;
									}
							}
							break;
						}
						
					} catch (JSONException e) {
						// Parse errors are only logged, and the list keeps its previous contents.
						e.printStackTrace();
					}
				}
			}
		}.execute("") ;
	}
	
	/**
	 * 删除黑名单
	 * @param toUserId 用户Id
	 * @param position 列表位置
	 */
	private void deleteBlackList(final String toUserId,final int position){
		
		
		// 初始化
		new DeleteBlackListAtDelete(mContext, false){
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				// 链接参数
				ArrayList<String> urlList = new ArrayList<String>() ;
				// The URL is the user id, "black", then the user to remove; the body repeats the
				// caller's user id.
				urlList.add(mMyUserDbInfo.mStrUserId) ;
				urlList.add("black") ;
				urlList.add(toUserId) ;
				return urlList ;
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				// 传入服务器参数
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("userId", mMyUserDbInfo.mStrUserId) ;
				return map ;
			}
			
			@Override
			public boolean isToSPData() {
				return false ;
			}
			@Override
			public void myResult(String result) {
				
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject = new JSONObject(result) ;
						// 错误码
						int code = -1 ;
						if(jsonObject.has("code")){
							code = jsonObject.getInt("code") ;
						}
						switch(code){
						case 0 :
							// Removal by position assumes mListData still has the order the
							// adapter showed when the row was long-pressed.
							MyToast.showToast(SetBlackeListActivity.this.mContext, "解除成功！");
							// 删除刚才位置的数据
							mListData.remove(position) ;
							// 判断
							if(mListData == null || mListData.size() == 0){
								mRLNullLayout.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.INVISIBLE);
							}
							// With rows left, the adapter gets the shortened list and the list is
							// shown; e.g. deleting the only entry leaves size 0, so the empty
							// layout becomes visible and the list is hidden without updating the
							// adapter.
							if(mListData != null && mListData.size()>0){
								// 更新
								mMyBlackListAdapter.mySetList(mListData) ;
								mRLNullLayout.setVisibility(View.INVISIBLE);
								mListView.setVisibility(View.VISIBLE);
							}else {
								mRLNullLayout.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.INVISIBLE);
							}
							break ;
						// Any other code leaves the list unchanged and shows no message.
						default :
							break ;
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}
		}.execute("") ;
	}
	
}
