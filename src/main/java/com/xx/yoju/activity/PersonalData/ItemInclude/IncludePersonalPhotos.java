/*
 * Builds a photo grid whose cells open a picture browser. myFindView sizes the grid and attaches
 * an anonymous MyPicsListMapGridviewAdapter. That adapter's click handler packs all picture
 * values, their ids, the clicked position and the friend id into an Intent for
 * PictureBrowsingActivity. setFriend and setPicsList supply the data afterwards, and setPicsList
 * needs myFindView to have run, since it uses the adapter.
 */
package com.xx.yoju.activity.PersonalData.ItemInclude;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.MyBaseItemMyInclude;
import com.xx.yoju.listview.MyPicsListMapGridviewAdapter;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IncludePersonalPhotos extends MyBaseItemMyInclude {
	
	/**
	 * Width ratio handed to the adapter constructor; the visitors grid passes 0.13 instead.
	 */
	private final double widthThan = 0.22;
	
	/**
	 * Extra keys under which each click packs its data into the Bundle for
	 * PictureBrowsingActivity.
	 */
	private final String SELECT_POSITION = "SELECT_POSITION";
	private final String LIST_DATA = "LIST_DATA";
	private final String LIST_DATA_ID = "LIST_DATA_ID";	
	private final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";
	private final String ALBUM_FOR_FRIENDID = "ALBUM_FOR_FRIENDID";
	public MyPicsListMapGridviewAdapter mMyPicsListAdapter = null;
	
	public RelativeLayout mRlayoutPhotos = null;
	public TextView mTvPhotos = null;
	public TextView mTvNullText = null;
	public GridView mGridViwephotos = null;
	
	/**
	 * Stays an empty string until setFriend is called, and is sent as it stands with every click.
	 */
	private String mStrFriendId = "";
	
	private MyBaseActivity mActivity = null;

	public IncludePersonalPhotos(Context context, MyBaseActivity activity,int layouId) {
		super(activity, layouId);
		mActivity = activity;
		// context is the inherited field, and it must be set here because myFindView passes it to
		// the adapter.
		this.context = context;
	}

	@Override
	public void myFindView() {
		mRlayoutPhotos =(RelativeLayout)this.mView.findViewById(R.id.include_personaldata_photos_item_rl_photos);
		mTvPhotos =(TextView)this.mView.findViewById(R.id.include_personaldata_photos_item_tv_photos);
		
		mGridViwephotos = (GridView)this.mView.findViewById(R.id.include_personaldata_photos_item_gridview_photos);
		// A ColorDrawable of 0 is fully transparent, so tapping a cell draws no selector
		// highlight.
		mGridViwephotos.setSelector(new ColorDrawable(0));
		
		mTvNullText =(TextView)this.mView.findViewById(R.id.include_personaldata_photos_item_tv_null);
		
		// The cast requires the grid's parent in the layout to be a RelativeLayout. The height is
		// MyPhoneInfo.mIntKuangDu times 0.26, truncated: 1080 gives 280.8, which is stored as 280.
		RelativeLayout.LayoutParams layoutParamsGridView = (RelativeLayout.LayoutParams) mGridViwephotos
				.getLayoutParams();
		layoutParamsGridView.height = (int) (MyPhoneInfo.mIntKuangDu * 0.26);

		mGridViwephotos.setLayoutParams(layoutParamsGridView);
		
		mMyPicsListAdapter = new MyPicsListMapGridviewAdapter(context, mActivity, widthThan) {
			@Override
			public void myItemOnClick(View v, int position) {
				if (!MyString.isEmptyStr(mySetPicKey())) {
					mPisKey = mySetPicKey();
				}

				// The loop fills the two lists independently and skips any map that lacks that key
				// or holds an empty value, so list and listId can differ in length.
				// SELECT_POSITION still carries the index into mList, not into these filtered
				// lists.
				List<String> list = new ArrayList<String>();
				List<String> listId = new ArrayList<String>();
				for (Map<String, Object> map : mList) {
					if (map.containsKey(mPisKey) && !MyString.isEmptyStr(map.get(mPisKey).toString())) {
						list.add(map.get(mPisKey).toString());
					}
					if (map.containsKey("id") && !MyString.isEmptyStr(map.get("id").toString())) {
						listId.add(map.get("id").toString());
						MyLog.d(this, "map_id = " + map.get("id").toString() + ";");
					}
				}

				Bundle bundle = new Bundle();
				Intent intent = new Intent(mContext, PictureBrowsingActivity.class);
				bundle.putBoolean(BROWS_OR_ALBUM, true);
				bundle.putInt(SELECT_POSITION, position);
				bundle.putString(ALBUM_FOR_FRIENDID, IncludePersonalPhotos.this.mStrFriendId);
				bundle.putSerializable(LIST_DATA, (Serializable) list);
				bundle.putSerializable(LIST_DATA_ID, (Serializable) listId);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}

			public boolean myIsOval() {
				return false;
			}

			public int mySetPicMaxCount() {
				return 4;
			}

			public String mySetPicKey() {
				return null;
			}
		};
		mGridViwephotos.setAdapter(mMyPicsListAdapter);
	}
	
	public void setFriend(String strId) {
		mStrFriendId = strId;
	}

	public void setPicsList(ArrayList<Map<String, Object>> list) {
		MyLog.d("cc", " 222 -" + list.size());
		mMyPicsListAdapter.mySetList(list);
	}

}
