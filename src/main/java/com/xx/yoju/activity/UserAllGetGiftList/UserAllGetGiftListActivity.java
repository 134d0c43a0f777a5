/*
 * Shows in a grid the gifts a user has received, for the user id passed in the starting intent.
 * onCreate finds the views and reads the intent and the current user, which also builds and
 * attaches the grid adapter. It then styles the title and requests page 1. Further pages are
 * requested through the adapter's myAddListData, and each server response either replaces (page 1)
 * or extends the shared mListGift before it is handed back to the adapter. The title's right
 * button opens the gift-sending screen for the same user, unless that user is the current one.
 */
package com.xx.yoju.activity.UserAllGetGiftList;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.xx.yoju.MyHttpAT.GetUserAllGetGiftListAtGet;
import com.xx.yoju.R;
import com.xx.yoju.activity.SendUserGiftList.SendUserGiftListActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.listview.MyTGridviewAdapter;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAllGetGiftListActivity extends MyBaseActivity
{

	private MyUserDbInfo mMyUserDbInfo = null;
	private String mStrName = "", mStrFirendId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_userallgetgiftlist);
		// myFindView must run before myInitData, whose testRun attaches the adapter to the grid
		// found here. myInitData must run before myFormatView, which reads the user id and name it
		// sets. The fetch comes last so the results have an adapter to go to.
		myFindView();
		myInitData();
		myFormatView();
		myGetData();
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	protected void myFindView()
	{
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_userallgetgiftlist_inculde_title){
			@Override
			public void myOnClickLeft()
			{
				UserAllGetGiftListActivity.this.finish();
			}

			@Override
			public void myOnClickRight()
			{
				Intent mIntent = new Intent(UserAllGetGiftListActivity.this.mContext, SendUserGiftListActivity.class);
				// Passes on the same user id this screen was opened with.
				mIntent.putExtra("userId", mStrFirendId);
				UserAllGetGiftListActivity.this.startActivity(mIntent);
			}
		});
		
		mGridViewGift = (GridView) findViewById(R.id.activity_userallgetgiftlist_girdview);
		// Color 0 is fully transparent, so tapped cells show no selection highlight.
		mGridViewGift.setSelector(new ColorDrawable(0));
		mRlNullLayout = (RelativeLayout) findViewById(R.id.activity_userallgetgiftlist_rl_null);
	}

	@Override
	protected void myOnClivk()
	{
	}

	@Override
	protected void myFormatView()
	{
		if(!MyString.isEmptyStr(mStrName))
		{
			mTitleViewItem.mTvName.setText(mStrName);
		}
		else
		{
			mTitleViewItem.mTvName.setText("礼物列表");
		}
		// Viewing one's own gift list hides the send button. A missing userId extra leaves the
		// friend id empty, which keeps the button shown whenever the current user id is non-empty.
		if(mMyUserDbInfo.mStrUserId.equals(mStrFirendId))
		{
			mTitleViewItem.mBtnRight.setVisibility(View.GONE);
		}
		else
		{
			mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
			mTitleViewItem.mBtnRight.setText("送TA礼物");
		}
	}

	@Override
	protected void myInitData()
	{
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		
		Intent mIntent = getIntent();
		if(mIntent.hasExtra("userId"))
		{
			mStrFirendId = mIntent.getStringExtra("userId");
		}
		if(mIntent.hasExtra("name"))
		{
			mStrName = mIntent.getStringExtra("name");
		}
		testRun();
	}
	private ArrayList<Map<String, Object>> mListGift = new ArrayList<Map<String, Object>>();
	private GridView mGridViewGift = null;
	private RelativeLayout mRlNullLayout = null;
	/** 设置width占整屏的比例 */
	private final double widthThan = 0.3;
	private MyTGridviewAdapter<MyUserAllGetGiftsItem> mGridviewAdapter = null;
	private void testRun()
	{
		mGridviewAdapter = new MyTGridviewAdapter<MyUserAllGetGiftsItem>(mContext, mActivity, widthThan){
			@Override
			protected View myInitItem(final int position, View convertView)
			{
				// New cells get a fresh holder sized by the adapter's width. Recycled cells
				// recover theirs from the tag set in myFindView and are blanked before rebinding.
				if (convertView == null)
				{
					mItemView = new MyUserAllGetGiftsItem(mContext , mIntWidth);
					convertView = mItemView.myFindView(position, convertView);
				}
				else
				{
					mItemView = (MyUserAllGetGiftsItem) convertView.getTag();
					mItemView.myFormatView();
				}
				return convertView;
			}
			@Override
			public void mySetItemViewData(final int position)
			{
				// Each field is set only when its key is present; missing ones stay blank from
				// myFormatView.
				Map<String, Object> mMapData = mList.get(position);
				if(mMapData.containsKey("cnt"))
				{
					mItemView.mTvCount.setText(mMapData.get("cnt").toString());
				}
				if(mMapData.containsKey(mPisKey) )
				{
					MyImageDownLoader.displayImage(mMapData.get(mPisKey).toString(), mItemView.mIvIcon, 0, false, "");
				}
				if(mMapData.containsKey("name") )
				{
					mItemView.mTvName.setText(mMapData.get("name").toString());
				}
				if(mMapData.containsKey("price"))
				{
					mItemView.mTvYo.setText(mMapData.get("price").toString());
				}
			}
			@Override
			protected void mySetOnClick(final int position)
			{
				super.mySetOnClick(position);
			}
			@Override
			public void myAddListData(int pages)
			{
				super.myAddListData(pages);
				// A page equal to the last one requested is not fetched again, so repeated calls
				// for the same page send only one request.
				if (mIntLastPage != pages)
				{
					myGetActivityUsers(pages);
				}
			}
		};
		
		mGridViewGift.setAdapter(mGridviewAdapter);
		
	}

	@Override
	protected void myGetData()
	{
		myGetActivityUsers(1);
	}
	private int mIntLastPage = 1;
	private void myGetActivityUsers(final int page)
	{
		// Recorded before sending. The result handler reads page, not this field, to tell a
		// first-page reload from an appended page.
		mIntLastPage = page;
		new GetUserAllGetGiftListAtGet(mContext, false){
			@Override
			public  ArrayList<String> mySetUrlParamasList(){
				ArrayList<String> mArrayParmars = new ArrayList<String>();
				// The user id goes into the URL parameters, while the page number goes into the
				// request map.
				mArrayParmars.add(mStrFirendId);
				return mArrayParmars;
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> mapRe = new HashMap<String, Object>();
				mapRe.put("page", page);
				return mapRe;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			public void myResult(String result)
			{
				if (!MyString.isEmptyStr(result))
				{
					try
					{
						JSONObject reJson = new JSONObject(result);
						// A missing code leaves -1, which falls to the default branch and changes
						// nothing.
						int code = -1;
						if (reJson.has("code"))
						{
							code = reJson.getInt("code");
						}
						switch (code)
						{
							case 0:
							{
								if(page == 1)
									mListGift.clear();
								// A code-0 reply without a data object throws JSONException and
								// ends in the error toast.
								JSONObject data = reJson.getJSONObject("data");
								if(data.has("list"))
								{
									JSONArray list = data.getJSONArray("list");
									// addList's return value replaces the field, so later pages
									// add to what page 1 built. If data has no list, neither the
									// adapter nor the empty layout is updated.
									mListGift = MyMapOrJson.addList(list.toString() , mListGift);
									if(mListGift.size() < 1)
									{
										mRlNullLayout.setVisibility(View.VISIBLE);
									}
									else
									{
										mRlNullLayout.setVisibility(View.GONE);
									}
									mGridviewAdapter.mySetList(mListGift);
								}
								
								
								break;
                            }
							default:
							{

								break;
                            }
                        }
                    }
					catch (JSONException e)
					{
						e.printStackTrace();
						MyToast.showToast(UserAllGetGiftListActivity.this.mContext, "服务器数据异常！");
                    }
                }
            }
        }.execute("");
	}

	@Override
	protected void mySetData()
	{
	}

}
