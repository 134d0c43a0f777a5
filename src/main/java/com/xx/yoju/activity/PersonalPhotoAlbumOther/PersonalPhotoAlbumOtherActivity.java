/*
 * Shows another user's photo album as a grid and opens a full-screen picture browser when a cell
 * is tapped. onCreate runs the base-class steps in order: find views and the title bar, read the
 * friend id, name and charm from the intent, build the grid adapter, and then request the picture
 * list. The request asks for entries 1 through mIntLastEnd. That value defaults to 30 and is
 * replaced by a count derived from the charm value when the intent carries one. A response with
 * code 0 replaces mListPics and hands it to the adapter, and a tap packs every picture value and
 * id from the adapter's list into a bundle for PictureBrowsingActivity.
 */
package com.xx.yoju.activity.PersonalPhotoAlbumOther;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.xx.yoju.MyHttpAT.GetUserPicListAtGet;
import com.xx.yoju.R;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.listview.MySelfPicsListMapGridviewAdapter;
import com.xx.yoju.utils.Charm.MyUserCharm;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalPhotoAlbumOtherActivity extends MyBaseActivity {

	/**
	 * Bundle keys under which the tap handler passes the selected position, picture list, id list
	 * and album owner to PictureBrowsingActivity.
	 */
	private final String SELECT_POSITION = "SELECT_POSITION";
	private final String LIST_DATA = "LIST_DATA";
	private final String LIST_DATA_ID = "LIST_DATA_ID";
	private final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";
	private final String ALBUM_FOR_FRIENDID = "ALBUM_FOR_FRIENDID";

	// 默认请求30条相册数据
	private int mIntLastEnd = 30;
	/**
	 * Charm read from the intent; it stays 0 when the extra is absent and is only used to compute
	 * the request size.
	 */
	private int mIntCharm = 0;
	private MyUserCharm myUserCharm = null;
	
	private GridView mGridView = null;
	private ArrayList<Map<String, Object>> mListPics = new ArrayList<Map<String, Object>>();
	private MySelfPicsListMapGridviewAdapter mMyPicsListAdapter = null;
	/**
	 * Friend id, empty by default; it is sent as the URL parameter of the picture request and
	 * passed on to the browser as the album owner.
	 */
	private String mStrFirendId = "";
	private String mStrFirendName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_personalphotoalbumother);
		myFindView();
		myInitData();
		myFormatView();
		myGetData();
	}

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_personalphotoalbumother_inculde_title) {

			@Override
			public void myOnClickLeft() {
				finish();
			}

			@Override
			public void myOnClickRight() {
			}
		});
		// The right title button has no action here, so it is hidden.
		mTitleViewItem.mBtnRight.setVisibility(View.GONE);
		
		mGridView = (GridView) findViewById(R.id.activity_personalphotoalbumother_gridview);
		// A transparent selector removes the default highlight drawn over a pressed grid cell.
		mGridView.setSelector(new ColorDrawable(0));
	}

	@Override
	protected void myInitData() {
		
		Intent intent = getIntent();
		if (intent.hasExtra("FirendId")) {
			mStrFirendId = intent.getStringExtra("FirendId");
		}

		if (intent.hasExtra("FirendName")) {
			mStrFirendName = intent.getStringExtra("FirendName");
		}
		myUserCharm = new MyUserCharm(null, null, null);
		if (intent.hasExtra("Charm")) {
			mIntCharm = intent.getIntExtra("Charm", 0);
			// Only when the Charm extra is present does getPicCount replace the default request
			// size of 30.
			mIntLastEnd = myUserCharm.getPicCount(mIntCharm);
		}
		
		// Without a friend name the title falls back to the plain album label.
		if (MyString.isEmptyStr(mStrFirendName)) {
			mTitleViewItem.mTvName.setText("相册");
		} else {
			mTitleViewItem.mTvName.setText(mStrFirendName+"的相册");
		}
	}

	@Override
	protected void myFormatView() {
		mMyPicsListAdapter = new MySelfPicsListMapGridviewAdapter(mContext, mActivity, 0.25) {

			@Override
			public void myItemOnClick(View v, int position) {

				// mySetPicKey returns null below, so mPisKey keeps the adapter's own default key.
				if (!MyString.isEmptyStr(mySetPicKey())) {
					mPisKey = mySetPicKey();
				}

				List<String> list = new ArrayList<String>();
				List<String> listId = new ArrayList<String>();

				// An entry whose picture or id value is missing or empty is skipped in that list
				// only. The tapped position is passed unchanged, so it matches an index in both
				// lists only while every entry carries both values.
				for (Map<String, Object> map : mList) {

					if (map.containsKey(mPisKey)) {
						if (!MyString.isEmptyStr(map.get(mPisKey).toString())) {
							list.add(map.get(mPisKey).toString());
						}
					}

					if (map.containsKey("id")) {
						if (!MyString.isEmptyStr(map.get("id").toString())) {
							listId.add(map.get("id").toString());
							MyLog.d(this, "map_id = " + map.get("id").toString() + ";");
						}
					}
				}

				Bundle bundle = new Bundle();
				Intent intent = new Intent(mContext, PictureBrowsingActivity.class);
				bundle.putBoolean(BROWS_OR_ALBUM, true);
				bundle.putInt(SELECT_POSITION, position);
				bundle.putSerializable(LIST_DATA, (Serializable) list);
				bundle.putSerializable(LIST_DATA_ID, (Serializable) listId);
				bundle.putString(ALBUM_FOR_FRIENDID, mStrFirendId);

				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}

			@Override
			public void myAddPic(View view) {
			}

			@Override
			public void myAddListData(int pages) {
			}

			@Override
			public String mySetPicKey() {
				// Returning null makes myItemOnClick keep the adapter's default picture key.
				return null;
			}

			@Override
			public int mySetPicMaxCount() {
				return -1;
			}
		};
		mGridView.setAdapter(mMyPicsListAdapter);
	}

	@Override
	protected void myGetData() {
		myGetUserPicListAtGet();
	}

	@Override
	protected void mySetData() {
	}

	@Override
	protected void myOnClivk() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 获取个人的相册信息
	 */
	private void myGetUserPicListAtGet() {
		// The friend id goes to the constructor and also through mySetUrlParamasList, and
		// execute("") starts the request.
		new GetUserPicListAtGet(mContext, false, mStrFirendId) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {

				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrFirendId);
				return list;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				// Requests the range from 1 to mIntLastEnd, for example entries 1 to 30 with the
				// default.
				map.put("begin", 1);
				map.put("end", mIntLastEnd);
				return map;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String result) {

				// An empty result is ignored. Code starts at -1, so a response without "code"
				// takes the default branch and leaves the grid unchanged.
				if (!MyString.isEmptyStr(result)) {
					JSONObject reJson;
					int code = -1;
					try {
						reJson = new JSONObject(result);

						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}

						switch (code) {
						case 0:

							// The list is cleared before "list" is checked, so a code-0 response
							// without "list" leaves mListPics empty and mySetList is not called.
							mListPics.clear();
							JSONObject data = reJson.getJSONObject("data");
							if (data.has("list")) {
								mListPics = MyMapOrJson.addList(data.getJSONArray("list").toString(), mListPics);
								mMyPicsListAdapter.mySetList(mListPics);
							}
							break;
						default:
							break;
						}

					} catch (JSONException e) {
						e.printStackTrace();
						// Any JSONException, including a missing "data" object, shows a
						// server-data error toast.
						MyToast.showToast(PersonalPhotoAlbumOtherActivity.this.mContext, "服务器数据异常！");
					}
				}
			}

		}.execute("");
	}

}
