/*
 * Shows the signed-in user's personal tab inside a MainTabActivity host: the latest user record
 * from the local database fills a header card and a column of menu rows, and each row opens its
 * own screen. The host's tab badge (setMsg3Visibility) is driven by three flags: a missing avatar,
 * the app-wide new-version flag and whether the visitor list holds someone newer than the last
 * time the user opened it. Tapping an empty avatar opens a photo popup, and onActivityResult
 * receives the uploaded picture URL. That URL is posted to the server, and only a code 0 reply
 * writes it to the local database and redraws. myInitData must run before myFormatView, because
 * every formatting step reads mMyUserDbInfo.
 */
package com.xx.yoju.activity.MainTabPersonal;

import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.xx.yoju.MyHttpAT.UpDateUserInfoAtPost;
import com.xx.yoju.MyView.MyPop.MyPopPhotosOrImages;
import com.xx.yoju.MyView.MyPop.PhotoOrSelectPic;
import com.xx.yoju.R;
import com.xx.yoju.activity.BuyWealth.BuyWealthActivity;
import com.xx.yoju.activity.LastVisitorsList.LastVisitorsListActivity;
import com.xx.yoju.activity.LastVisitorsList.MyLastVisitorsListInfo;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.PeopleDoTask.PeopleDoTaskActivity;
import com.xx.yoju.activity.PersonalContact.PersonalContactActivity;
import com.xx.yoju.activity.PersonalData.PersonalDataActivity;
import com.xx.yoju.activity.Set.FeedBack.SetFeedBackActivity;
import com.xx.yoju.activity.Set.Main.SetMainActivity;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.activity.WinningRecord.WinningRecordActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyIncludeIvTvIvsExplore;
import com.xx.yoju.include.ItemMyIncludeIvTvTvIv;
import com.xx.yoju.utils.Charm.MyUserCharm;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTabPersonalActivity extends MyBaseActivity
{
	/**
	 * Header card; tapping anywhere on it other than the avatar opens the personal data screen.
	 */
	private MyPersonalInfoItem mMyPersonalInfoItem = null;
	protected ItemMyIncludeIvTvIvsExplore mIncludeVisitorsList = null;
	private ItemMyIncludeIvTvTvIv mItemContact = null;
	protected ItemMyIncludeIvTvTvIv mIncludeShop = null;
    private ItemMyIncludeIvTvTvIv mItemWinningRecord = null; 
    private ItemMyIncludeIvTvTvIv mItemDoTask = null;
    private ItemMyIncludeIvTvTvIv mItemPointFor = null;
    private ItemMyIncludeIvTvTvIv mItemFeedBack = null;
    private ItemMyIncludeIvTvTvIv mItemSeting = null;
	
	/**
	 * Local copy of the latest user row; created in myInitData, re-read on each resume and after a
	 * successful avatar update, and read by all formatting code.
	 */
	private MyUserDbInfo mMyUserDbInfo = null;
	/**
	 * Snapshot of MyAppLication.mHasUpDataVision taken by the last myFormatView, used by the badge
	 * decisions.
	 */
	private boolean mHasNewVision = false;
	/**
	 * Host activity whose tab badge this screen controls; it may be null, so every badge call
	 * checks it first.
	 */
	private MainTabActivity mMainTabActivity = null;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainpersonal);
		// The cast only succeeds when the parent is a MainTabActivity or null; the null case is
		// handled wherever the badge is touched.
		mMainTabActivity = (MainTabActivity) this.getParent();
		// Order matters: views must exist and mMyUserDbInfo must be loaded before myFormatView
		// dereferences both.
		myFindView();
		myInitData();
		myGetData();
		myFormatView();
		myOnClivk();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Re-reads the stored user so changes saved while this screen was hidden appear on return.
		mMyUserDbInfo.myGetUserInfoLast();
		myFormatView();
    	// mySetLastListVisitorsIcon sets mHasHeadPic, which setShowHongDian reads next to make the
    	// final badge decision.
    	mySetLastListVisitorsIcon();
    	setShowHongDian();
	}
	
	@Override
	protected void myFindView()
	{
		// Both title callbacks are empty because myFormatView hides the left and right buttons.
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,R.id.activity_mainpersonal_inculde_title) {
			@Override
			public void myOnClickRight() {
				
			}
			@Override
			public void myOnClickLeft() {
				
			}
		});
		
		mMyPersonalInfoItem = new MyPersonalInfoItem(this, mContext) {
			@Override
			protected void myOnClick() {
				startActivity(new Intent(mContext, PersonalDataActivity.class));
			}
		};
		
		mIncludeVisitorsList = new ItemMyIncludeIvTvIvsExplore(mActivity, R.id.activity_mainpersonal_include_visitorsList);
		mItemContact = new ItemMyIncludeIvTvTvIv(mActivity,R.id.activity_mainpersonal_include_contact); 
		mIncludeShop = new ItemMyIncludeIvTvTvIv(mActivity,R.id.activity_mainpersonal_include_shop); 		
		mItemWinningRecord = new ItemMyIncludeIvTvTvIv(mActivity,R.id.activity_mainpersonal_include_winningRecord); 
		mItemDoTask = new ItemMyIncludeIvTvTvIv(mActivity,R.id.activity_mainpersonal_include_dotask); 
		mItemPointFor = new ItemMyIncludeIvTvTvIv(mActivity,R.id.activity_mainpersonal_include_PointsFor); 
		mItemFeedBack = new ItemMyIncludeIvTvTvIv(mActivity,R.id.activity_mainpersonal_include_feedback); 
		mItemSeting = new ItemMyIncludeIvTvTvIv(mActivity,R.id.activity_mainpersonal_include_seting); 	
	}
	
	@Override
	protected void myFormatView()
	{
		mMyPersonalInfoItem.setUserId(mMyUserDbInfo.mStrUserId);
		mTitleViewItem.mBtnleft.setVisibility(View.GONE);mTitleViewItem.mTvName.setText("个人");
	    mTitleViewItem.mBtnRight.setVisibility(View.GONE);
		
		//--------------头像
		MyImageDownLoader.displayImage(mMyUserDbInfo.mStrPic,mMyPersonalInfoItem.mIvHeanIcon, 1, true, mMyUserDbInfo.mIntSex+"");
		
		
		//---------------年龄
		if (!MyString.isEmptyStr(mMyUserDbInfo.mStrBirthday))
		{
			// Only runs for a non-empty birthday, which must match the given pattern; otherwise
			// the age label keeps its previous text.
			int age = MyTimes.getAge(mMyUserDbInfo.mStrBirthday, "yyyy-MM-dd HH:mm:ss");
			mMyPersonalInfoItem.mTvAge.setText(age+"");
		}
		
		//----------------性别
		if (mMyUserDbInfo.mIntSex == 1)
		{
			// Sex value 1 picks the male icon; every other value, 0 included, picks the female
			// icon.
			mMyPersonalInfoItem.mRlSex.setBackgroundResource(R.drawable.icon_xingbie_nan);
		}else 
		{
			mMyPersonalInfoItem.mRlSex.setBackgroundResource(R.drawable.icon_xingbie_nv);
		}
		
		//-------用户名称
		mMyPersonalInfoItem.mTvNickName.setText(mMyUserDbInfo.mStrName);
		
		//----约聚号
		mMyPersonalInfoItem.mTvNumber.setText("约聚号："+mMyUserDbInfo.mStrUserId);
		
		//-----魅力
		mMyPersonalInfoItem.mRlCharm.setBackgroundResource(R.drawable.android_gr_mldj);
		// Created with null arguments and used only for setMyUserCharm, which writes the charm
		// value into the given text view.
		MyUserCharm my = new MyUserCharm(null, null, null);
		my.setMyUserCharm(mMyUserDbInfo.mIntCharm, mMyPersonalInfoItem.mTvCharm, false);
		
		//----积分
		mMyPersonalInfoItem.mRlIntegral.setBackgroundResource(R.drawable.android_gr_jifen);
		// Zero or negative points both display as "0".
		if(mMyUserDbInfo.mIntPoint<=0)
		{
			mMyPersonalInfoItem.mTvIntegral.setText("0");
		}else
		{
			mMyPersonalInfoItem.mTvIntegral.setText(""+mMyUserDbInfo.mIntPoint);
		}
		
		
		//------------谁看过我
		mIncludeVisitorsList.mTv1.setText("谁看过我");
		mIncludeVisitorsList.mIv1.setImageResource(R.drawable.gr_visitor_icon);
		mIncludeVisitorsList.mTv1.setTextColor(Color.BLACK);
		mIncludeVisitorsList.mLineLongTop.setVisibility(View.VISIBLE);
		mIncludeVisitorsList.mLine.setVisibility(View.VISIBLE);
		
		//-------------联系人
		mItemContact.mIv1.setImageResource(R.drawable.icon_lianxiren);
		mItemContact.mTv1.setText("联系人");
		mItemContact.mTv1.setTextColor(Color.BLACK);
		mItemContact.mLineLongBelow.setVisibility(View.VISIBLE);
		
		//-----------商城
		mIncludeShop.mIv1.setImageResource(R.drawable.geren_jinbiicon);
		mIncludeShop.mTv1.setText("购买金币");
		mIncludeShop.mTv1.setTextColor(Color.BLACK);
		// mStrPrice must hold a numeric string; a price of 0 or less leaves the label blank, while
		// "50" shows as 50金币.
		if(Double.valueOf(mMyUserDbInfo.mStrPrice) <= 0)
		{
			mIncludeShop.mTv2.setText("");
		}else
		{
			mIncludeShop.mTv2.setText(mMyUserDbInfo.mStrPrice+"金币");
		}
		mIncludeShop.mTv2.setTextColor(0xff969696);
		mIncludeShop.mTv2.setTextSize(16);
		mIncludeShop.mLineLongTop.setVisibility(View.VISIBLE);
		mIncludeShop.mLineLongBelow.setVisibility(View.GONE);
		
		//--------------中奖记录
		mItemWinningRecord.mIv1.setImageResource(R.drawable.icon_zhongjiangjilu);
		mItemWinningRecord.mTv1.setText("优惠券");
		mItemWinningRecord.mTv1.setTextColor(Color.BLACK);
		mItemWinningRecord.mLineLongTop.setVisibility(View.VISIBLE);
		
		//----------做任务
		mItemDoTask.mIv1.setImageResource(R.drawable.gr_zrw_icon);
		mItemDoTask.mTv1.setText("做任务");
		mItemDoTask.mTv1.setTextColor(Color.BLACK);
		mItemDoTask.mTv2.setText("领金币");
		mItemDoTask.mTv2.setTextColor(0xff969696);
		mItemDoTask.mTv2.setTextSize(16);
		mItemDoTask.mLineLongTop.setVisibility(View.VISIBLE);
		mItemDoTask.mLineLongBelow.setVisibility(View.VISIBLE);
		
		//-------------积分兑换
		mItemPointFor.mIv1.setImageResource(R.drawable.gr_jfdh_icon);
		mItemPointFor.mTv1.setText("积分兑换");
		mItemPointFor.mTv1.setTextColor(Color.BLACK);
		mItemPointFor.mLineLongBelow.setVisibility(View.VISIBLE);
		
		//------------意见反馈
		mItemFeedBack.mIv1.setImageResource(R.drawable.gr_yjfk_ic);
		mItemFeedBack.mTv1.setText("意见反馈");
		mItemFeedBack.mTv1.setTextColor(Color.BLACK);
		mItemFeedBack.mTv2.setText("");
		mItemFeedBack.mLineLongTop.setVisibility(View.VISIBLE);
		mItemFeedBack.mLine.setVisibility(View.VISIBLE);
		
		mItemSeting.mIv1.setImageResource(R.drawable.gr_setup);
		mItemSeting.mTv1.setText("设置");
		mItemSeting.mTv1.setTextColor(Color.BLACK);
		mItemSeting.mLineLongBelow.setVisibility(View.VISIBLE);
		
		// The settings row dot follows the app-wide update flag, and the same flag is kept in
		// mHasNewVision for the badge logic.
		if (MyAppLication.mHasUpDataVision)
		{
			mHasNewVision = true;
			mItemSeting.mViewPoint.setVisibility(View.VISIBLE);
		}else
		{
			mHasNewVision = false;
			mItemSeting.mViewPoint.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void myInitData()
	{
		// Must be created here, before myFormatView runs in onCreate.
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
	}
	
	@Override
	protected void myGetData()
	{
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result this screen receives goes through this helper; resultPicUrl gets
		// the remote URL and the local file path of the chosen picture.
		PhotoOrSelectPic photoOrSelectPic = new PhotoOrSelectPic(mActivity,mContext) {
			
			@Override
			protected void resultPicUrl(String strPicUrl,String localPath)
			{	
				// The local file is shown at once, and the remote URL is kept in memory and sent
				// to the server.
				mMyPersonalInfoItem.mIvHeanIcon.setImageURI(Uri.parse(localPath));
				mMyUserDbInfo.mStrPic = strPicUrl;
				myUpDataUserInfo(mMyUserDbInfo.mStrPic);
			}
		};
		// Passes the raw result together with the avatar view and user id to the helper, which
		// owns the callback defined above.
		photoOrSelectPic.setOnActivityResult(true, mMyPersonalInfoItem.mIvHeanIcon, 3, mMyUserDbInfo.mStrUserId, requestCode, resultCode, data);
	}
	
	/**
	 * Prevents a second popup while one is open; the popup's show and dismiss callbacks keep this
	 * flag current.
	 */
	private boolean mIsShowPop = false;
	private void myPoptoPop()
	{
		if (!mIsShowPop)
		{
			MyPopPhotosOrImages myPopPhotosOrImages = new MyPopPhotosOrImages(mContext,mActivity,mMyPersonalInfoItem.mIvHeanIcon) {
				@Override
				protected void onPopShow(boolean isShowPop)
				{
					mIsShowPop = isShowPop;
				}
				@Override
				protected void onPopDismiss(boolean isShowPop)
				{
					mIsShowPop = isShowPop;
				}
			};
			myPopPhotosOrImages.show();
		}
	}
	/**
	 * Sends the new avatar URL for the current user. The local database is changed only when the
	 * server answers with code 0.
	 */
	private void myUpDataUserInfo(final String picUrl)
	{
		new UpDateUserInfoAtPost(mContext,false) {
			
			@Override
			public ArrayList<String> mySetUrlParamasList()
			{
				// The user id is the only URL parameter.
				ArrayList<String> listUrl = new ArrayList<String>();
				listUrl.add(mMyUserDbInfo.mStrUserId);
				return listUrl;
			}
			
			@Override
			public boolean isToSPData()
			{
				return false;
			}
			
			@Override
			protected Map<String, Object> getMapRequest()
			{
				// Request body is {"data": {"pic": picUrl}, "userId": id}; a JSON error while
				// building it leaves "data" as an empty object.
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject mapRequest = new JSONObject();
				try
				{
					mapRequest.put("pic",picUrl);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				map.put("data", mapRequest);
				map.put("userId", mMyUserDbInfo.mStrUserId);
				return map;
			}
			@Override
			public void myResult(String result)
			{
				// An empty reply is ignored. A reply without "code" keeps -1 and matches no case;
				// 1002 shows a toast, and any other code does nothing.
				if (!MyString.isEmptyStr(result))
				{
					try
					{
						int code = -1;
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code"))
						{
							code = reJson.getInt("code");
						}
						switch (code)
						{
						case 0://成功返回
							upDataMyDb();
							break;
						case 1002://不能非本人操作
							MyToast.showToast(mContext,"不能非本人操作");
							break;
						}
						
					} catch (JSONException e)
					{
						e.printStackTrace();
						MyToast.showToast(mContext,"服务器数据异常！");
					}
				}
			}
			// Writes the picture URL into the latest user row, then re-reads the row and redraws
			// so the header matches what was stored.
			private void upDataMyDb()
			{
				//更改数据库中的用户信息
				MyDBAdapter myDBAdapter;
				try
				{
					myDBAdapter = new MyDBAdapter(mContext);
					myDBAdapter.open();
					ContentValues args=new ContentValues();
					args.put("user_pic", picUrl);
					myDBAdapter.updateLastUserTableUser(args);
					myDBAdapter.close();
					MyToast.showToast(mContext,"修改成功");
				} catch (SQLException e)
				{
					e.printStackTrace();
				}
				// Runs even after a SQLException, so a failed write brings the stored picture
				// value back into memory.
				mMyUserDbInfo.myGetUserInfoLast();
				myFormatView();
			}
		}.execute("");
	}
	/**
	 * True when the stored user has an avatar; while false, the tab badge is kept visible.
	 */
	private boolean mHasHeadPic = false;
	/**
	 * Shows the avatar hint dot and visitor preview, then sets the host badge; it must run after
	 * mMyUserDbInfo is refreshed.
	 */
	private void mySetLastListVisitorsIcon()
	{
		if (!MyString.isEmptyStr(mMyUserDbInfo.mStrPic))
		{
			mHasHeadPic = true;
			mMyPersonalInfoItem.mTvHeadPicPoint.setVisibility(View.GONE);
		}else
		{
			mHasHeadPic = false;
			// A missing avatar alone is enough to show the host badge.
			mMyPersonalInfoItem.mTvHeadPicPoint.setVisibility(View.VISIBLE);
			if (mMainTabActivity != null)//显示主tab部分的红点
			{
				mMainTabActivity.setMsg3Visibility(View.VISIBLE);
			}
		}
		// Only index 0 is examined, so the list is read as newest first; an empty list skips all
		// visitor and badge work here.
		for (int i = 0 ; i < MyLastVisitorsListInfo.mListVisitors.size() ;i++)
		{
			Map<String, Object> map = MyLastVisitorsListInfo.mListVisitors.get(i);
			if (i == 0 && map.containsKey("updatedAt"))
			{
				String updatedAtEnd = MyPreference.getInstance().getLastVisitors();//上次进入谁看过我时记录的最新时间
				String updatedAtBegin = map.get("updatedAt").toString();//请求到的最新的时间
				// Reset first so that a visitor no newer than the stored time leaves the flag
				// false.
				MyLastVisitorsListInfo.mHasLastVisitors  = false;
				// A visitor counts as new when no time was ever stored, or when isTimeOut reports
				// the fetched time against the stored one.
				if (MyString.isEmptyStr(updatedAtEnd) || MyTimes.isTimeOut(updatedAtBegin,"yyyy-MM-dd HH:mm:ss",updatedAtEnd, "yyyy-MM-dd HH:mm:ss"))//未记录过时间或有新的访客
				{//显示
					MyLastVisitorsListInfo.mHasLastVisitors  = true;
					mIncludeVisitorsList.mViewPoint3.setVisibility(View.VISIBLE);
					mIncludeVisitorsList.mIvCharm3.setVisibility(View.VISIBLE);
					if (map.containsKey("pic"))
					{
						// A missing "sex" key falls back to "0" for the default picture.
						MyImageDownLoader.displayImage(map.get("pic").toString(), mIncludeVisitorsList.mIvCharm3, 1, true, map.containsKey("sex") ? map.get("sex").toString():"0");
					}
				}
				// Shows the badge for new visitors or a new version. Otherwise it is hidden only
				// when an avatar exists; with no avatar it stays as set above.
				if (MyLastVisitorsListInfo.mHasLastVisitors || mHasNewVision)
				{
					if (mMainTabActivity != null)
					{
						mMainTabActivity.setMsg3Visibility(View.VISIBLE);
					}
				}else 
				{
					if (mHasHeadPic)
					{
						if (mMainTabActivity != null)
						{
							mMainTabActivity.setMsg3Visibility(View.INVISIBLE);
						}
					}
				} 
			}
		}
		
	}

	private void setShowHongDian()
	{
		// Same decision as above, but it runs even when the visitor list is empty, so the badge is
		// always settled on resume.
		if (!MyLastVisitorsListInfo.mHasLastVisitors && !mHasNewVision && mHasHeadPic)
		{
			if (mMainTabActivity != null)
			{
				mMainTabActivity.setMsg3Visibility(View.INVISIBLE);
			}
		}else if (mMainTabActivity != null)
		{
			mMainTabActivity.setMsg3Visibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void mySetData()
	{
		
	}

	@Override
	public void onClick(View v)
	{
		
	}

	@Override
	protected void myOnClivk()
	{
		mMyPersonalInfoItem.mIvHeanIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (MyString.isEmptyStr(mMyUserDbInfo.mStrPic))
				{
					myPoptoPop();//弹出选择头像
				}else
				{
					startActivity(new Intent(mContext, PersonalDataActivity.class));
				}
			}
		});
		mItemContact.mRl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(mContext, PersonalContactActivity.class));
				MyUmeng.onEvent(mContext, "10059");
			}
		});
		mIncludeShop.mRl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mActivity.startActivity(new Intent(mContext, BuyWealthActivity.class));
			}
		});
		
		mItemWinningRecord.mRl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(mContext, WinningRecordActivity.class));
				MyUmeng.onEvent(mContext, "10060");
			}
		});
		
		mItemDoTask.mRl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(mContext, PeopleDoTaskActivity.class));
			}
		});
		
		mItemPointFor.mRl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MyDataAll myDataAll = new MyDataAll(mContext);
				// getInfo(11) supplies the base URL, and user id, uuid and current milliseconds
				// are appended as query parameters, so each URL differs.
				String url = myDataAll.getInfo(11) + 
						"&userId=" + mMyUserDbInfo.mStrUserId + 
						"&uuid=" + mMyUserDbInfo.mStrUserUuId + 
						"&time=" + System.currentTimeMillis();
				MyLog.d(this, "url = "+url);
				Intent intent = new Intent(mContext, MyWebViewActivity.class);
				intent.putExtra("url",url);
				intent.putExtra("name","积分兑换");
				startActivity(intent);
				MyUmeng.onEvent(mContext, "10063");
			}
		});
		
		mItemFeedBack.mRl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(mContext, SetFeedBackActivity.class));
			}
		});
		
		mItemSeting.mRl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(mContext, SetMainActivity.class));
			}
		});
		
		mIncludeVisitorsList.mRl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clearing the flag first reduces the check below to the new-version flag and the
				// avatar.
				MyLastVisitorsListInfo.mHasLastVisitors = false;
				if (!MyLastVisitorsListInfo.mHasLastVisitors && !mHasNewVision)
				{
					if (mHasHeadPic)
					{
						if (mMainTabActivity != null)
						{
							mMainTabActivity.setMsg3Visibility(View.INVISIBLE);
						}
					}
				}else
				{
					if (mMainTabActivity != null)
					{
						mMainTabActivity.setMsg3Visibility(View.VISIBLE);
					}
				} 
				
				// Hides the new-visitor preview before the list screen opens.
				mIncludeVisitorsList.mViewPoint3.setVisibility(View.INVISIBLE);
				mIncludeVisitorsList.mIvCharm3.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(mContext, LastVisitorsListActivity.class);
				// Hands over the raw visitor reply that is stored in MyLastVisitorsListInfo.
				intent.putExtra("data", MyLastVisitorsListInfo.mStrVisitorsResult);
				startActivity(intent);
				if (MyLastVisitorsListInfo.mListVisitors != null && MyLastVisitorsListInfo.mListVisitors.size() > 0)
				{
					Map<String, Object> map = MyLastVisitorsListInfo.mListVisitors.get(0);
					if (map.containsKey("updatedAt"))
					{
						String updatedAtBegin = map.get("updatedAt").toString();//请求到的最新的时间
						MyLastVisitorsListInfo.mHasLastVisitors  = false;
						// Stores the newest visitor time, so the next mySetLastListVisitorsIcon
						// treats only later visitors as new.
						MyPreference.getInstance().setLastVisitors(updatedAtBegin);
					}
				}
				MyUmeng.onEvent(mContext, "10058");
			}
		});
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only Back is consumed: it opens the home screen instead of closing this tab. Other keys
		// return false without calling super.
		boolean isKeyDown = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent i = new Intent(Intent.ACTION_MAIN);  
	        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        i.addCategory(Intent.CATEGORY_HOME);  
	        startActivity(i);
	        isKeyDown = true;
		}
		return isKeyDown;
	}
}
