/*
 * Lists photos whose upload failed and lets the user retry one, delete one or delete all of them.
 * On create, the failed entries are read as a JSON array from MySPUpYunUpLoaderErrUtils, turned
 * into a list of maps and given to the adapter, and the starting count is kept in
 * mJsonArrayLength. A retry first uploads the file through UpYunReTryUploadPicsTask, then posts
 * the returned URL to the server with UserAddPicAtPost. On a code 0 reply the entry is removed
 * from the failed store and the returned item is added to MySpPhotoAlbum. After each delete,
 * failed retry or server reply, formatShowView rereads the stored array, sets the result when the
 * count changed and closes the screen once nothing is left.
 */
package com.xx.yoju.activity.PersonalPhotoAlbumErr;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.upyun.api.MySPUpYunUpLoaderErrUtils;
import com.upyun.api.UpYunReTryUploadPicsTask;
import com.xx.yoju.MyHttpAT.UserAddPicAtPost;
import com.xx.yoju.MyView.MyPop.MyPopSelectTextTwo;
import com.xx.yoju.R;
import com.xx.yoju.activity.PersonalData.PersonalDataActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.SharedPreferences.MySpPhotoAlbum;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalPhotoAlbumErrActivity extends MyBaseActivity {

	/**
	 * One map per failed entry, built from mJsonArray by MyMapOrJson.addList; the adapter reads
	 * the PATH, TAG and ISOK keys from these maps.
	 */
	private ArrayList<Map<String, Object>> mList = null;
	/**
	 * Replaced by initJsonArray on every formatShowView, so its length always reflects the stored
	 * list after the latest change.
	 */
	private JSONArray mJsonArray = null;
	//剩下的个数
	private int mJsonArrayLength = -1;
	
	//显示listview的 adapter
	private PersonalPhotoAlbumErrAdapter mPersonalPhotoAlbumErrAdapter = null;
	//显示的listview
	private ListView mListView = null;
	//用户信息的单列类
	private MyUserDbInfo mMyUserDbInfo = null;

	/**
	 * Instance shared by the upload and server-reply callbacks, which update or delete stored
	 * entries by their tag.
	 */
	private MySPUpYunUpLoaderErrUtils mMySPUpYunUpLoaderErrUtils = null;
	//当前是否在反馈Pop中，默认为：false
	private boolean mIsShowPopToFeedBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_personalphotoalbum_err);
		myFindView();
		myInitData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Compares the current count with the one taken in myInitData; -1 is the value of
		// Activity.RESULT_OK.
		if(mJsonArrayLength != mJsonArray.length()){
			setResult(-1);
		}
	}

	@Override
	public void onClick(View v) {

	}
	
	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_personalphotoalbum_err_inculde_title) {
			
			@Override
			public void myOnClickRight() {
				
			}
			
			@Override
			public void myOnClickLeft() {
				PersonalPhotoAlbumErrActivity.this.finish();
			}
		});
		// The right title button has an empty handler, so it is hidden.
		mTitleViewItem.mBtnRight.setVisibility(View.GONE);
		mTitleViewItem.mTvName.setText("上传照片");

		mListView = (ListView)findViewById(R.id.activity_personalphotoalbum_err_listview);
	}

	@Override
	protected void myOnClivk() {

	}

	@Override
	protected void myFormatView() {
	}

	/**
	 * An empty stored string gives an empty array; a JSON parse failure leaves mJsonArray holding
	 * whatever it held before.
	 */
	private void initJsonArray(){
		String strJsonArray = MyPreference.getInstance().getUpLoaderErrJsonArrayStr();
		if(!MyString.isEmptyStr(strJsonArray)){
			try {
				mJsonArray = new JSONArray(strJsonArray);
				MyLog.d(this, "上传失败：count = "+mJsonArray.length()+", mJsonArray = "+mJsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			mJsonArray = new JSONArray();
		}
	}
	
	@Override
	protected void myInitData() {
		
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		
		mList = new ArrayList<Map<String,Object>>();
		
		

		MySPUpYunUpLoaderErrUtils mySPUpYunUpLoaderErrUtils = new MySPUpYunUpLoaderErrUtils();
		// The length taken here is the baseline that onDestroy and formatShowView compare against.
		mJsonArray = mySPUpYunUpLoaderErrUtils.getSpUpLoaderErrJsonArray();
		//剩下的个数
		mJsonArrayLength = mJsonArray.length();
		
		MyLog.d(this, "上传失败：count = "+mJsonArray.length()+", mJsonArray = "+mJsonArray);
		mList = MyMapOrJson.addList(mJsonArray.toString(), mList);
		
		
		
		// The adapter calls back with the row position and the entry's TAG value, which is the key
		// the store uses for that entry.
		mPersonalPhotoAlbumErrAdapter = new PersonalPhotoAlbumErrAdapter(mContext, PersonalPhotoAlbumErrActivity.this) {
			@Override
			protected void onReTry(final int position, final String tagValue) {
				MyLog.d(this, "onReTry("+position+")");
				setUpYunUploadPicsTask(tagValue);
			}
			@Override
			protected void onMove(final int position, final String tagValue) {
				MyLog.d(this, "onMove("+position+")");
				setPop(position, tagValue);
			}
		};
		mListView.setAdapter(mPersonalPhotoAlbumErrAdapter);
		mPersonalPhotoAlbumErrAdapter.mySetList(mList);

		mMySPUpYunUpLoaderErrUtils = new MySPUpYunUpLoaderErrUtils();
	}

	@Override
	protected void myGetData() {

	}

	/**
	 * The popup's show and dismiss callbacks keep mIsShowPopToFeedBack current, so taps on another
	 * row's more button are ignored while a popup is open.
	 */
	private void setPop(final int position, final String tagValue) {
		//当前没有显示反馈 PoP
		if(!mIsShowPopToFeedBack){
			final MySPUpYunUpLoaderErrUtils mySPUpYunUpLoaderErrUtils = new MySPUpYunUpLoaderErrUtils();
			ArrayList<String> listItem = new ArrayList<String>();
			listItem.add("重新上传");
			listItem.add("删除");
			listItem.add("全部删除");
			MyPopSelectTextTwo item = new MyPopSelectTextTwo(mContext, mActivity, mListView) {
				
				@Override
				protected void selectItemContent(int pos, String name) {
					// pos follows the order of listItem: 0 retries, 1 deletes this tag, 2 deletes
					// every stored entry; any other value matches no case.
					switch(pos){
					//重新上传
					case 0: 
						setUpYunUploadPicsTask(tagValue); break;
					//删除
					case 1:
						mySPUpYunUpLoaderErrUtils.delSpData(tagValue);
						formatShowView();
						break;
					//全部删除
					case 2:
						mySPUpYunUpLoaderErrUtils.delAllSpData();
						formatShowView();
						break;
					}
				}
				
				@Override
				protected void onPopDismiss(boolean isShow) {
					mIsShowPopToFeedBack = isShow;
				}
				
				@Override
				protected void onPopShow(boolean isShow) {
					mIsShowPopToFeedBack = isShow;
				}
			};
			item.show(" ", listItem, "取消");
		}
	}
	
	@Override
	protected void mySetData() {

	}
	
	//重新上传一张图片到云台
	private void setUpYunUploadPicsTask(final String tagValue){
		// On success the stored entry is updated and the URL goes on to the server; on failure the
		// list is rebuilt from storage, which also replaces the row the adapter had marked as in
		// progress.
		new UpYunReTryUploadPicsTask(tagValue, mMyUserDbInfo.mStrUserId, 1) {
			@Override
			protected void UpLoaderReTryOk(String strFileUrl, String mTag) {
				// Writes the uploaded URL under the tag before the server post, so the entry holds
				// it even if that post fails.
				mMySPUpYunUpLoaderErrUtils.upDataSpData(mTag, 20, strFileUrl);
				MyLog.d(this, "UpYun上传成功 strFileUrl = "+strFileUrl);
				//上传  uyun  的地址 重新上传到 自己的服务器上
				myUserAddPic(strFileUrl, mTag);
			}

			@Override
			protected void UpLoaderReTryErr(String mTag) {
				MyLog.d(this, "UpYun上传失败= "+mTag);
				formatShowView();
			}
		};
	}
	
	//删除 失败的部分，一键式刷新view
	private void formatShowView(){
		//清空
		mList.clear();
		//重新加载
		initJsonArray();
		// Same count check as in onDestroy, made here while the activity is still running.
		if(mJsonArrayLength != mJsonArray.length()){
			setResult(-1);
		}
		mList = MyMapOrJson.addList(mJsonArray.toString(), mList);
		//没有失败的了，关闭。否则刷新相册界面
		if(mList == null || mList.size() < 1){
			// finish() does not return early, so the adapter below is still given the empty list.
			finish();
		}
		mPersonalPhotoAlbumErrAdapter.mySetList(mList);
		mPersonalPhotoAlbumErrAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The only URL parameter is the user id, and the body carries the one uploaded URL.
	 */
	private void myUserAddPic(final String pisUrl, final String tagValue){
		
		UserAddPicAtPost add = new UserAddPicAtPost(mContext, false) {
			//提交参数--url地址中的类容
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> listUrl = new ArrayList<String>();
				listUrl.add(mMyUserDbInfo.mStrUserId);
				return listUrl;
			}
			
			//要提交的资源Map集合
			@Override
			protected Map<String, Object> getMapRequest() {
				// For a URL u the request map becomes data = [{"pic": u}].
				Map<String, Object> params = new HashMap<String, Object>();
				//提交参数
				JSONArray dataAll = new JSONArray();
				JSONObject data = new JSONObject();
				try {
					data.put("pic", pisUrl);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dataAll.put(data);
				params.put("data", dataAll);
				return params;
			}

			//等待数据返回--自己封装
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			//等待数据返回--需要自己接收网络数据
			@Override
			public void myResult(String info) {
				if(!MyString.isEmptyStr(info)){
					try {
						JSONObject jsonObject = new JSONObject(info);
						//访问失败
						int code = -1;
						if(jsonObject.has("code")){
							code = jsonObject.getInt("code");
						}
						switch(code){
						//访问成功
						case 0:
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							JSONObject jo = null;
							if(jsonArray.length() > 0){
								jo = jsonArray.getJSONObject(0);
								//数据放入本地缓存中，只有上传成功的时候才需要更新本地缓存内容。因为在界面有用到的信息
								if(!MyString.isEmptyStr(tagValue)){
									mMySPUpYunUpLoaderErrUtils.delSpData(tagValue);
								}
								MyLog.d(this, "上传 至 相册——length 0000： "+MySpPhotoAlbum.getListJsonArray().length()+";");
								MySpPhotoAlbum.addItemToList(jo);
								MyLog.d(this, "上传 至 相册——length 1111： "+MySpPhotoAlbum.getListJsonArray().length()+";");
								//相片刷新
								PersonalDataActivity.isRefresh = true;
							}
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				//格式化显示页面
				formatShowView();
			}
		};
		add.execute("");
	}
}
