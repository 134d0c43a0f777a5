/*
 * Shows a pull-to-refresh list of venues near the user's current position and lets the user enter
 * one. onCreate runs myInitData, myFindView, myFormatView, myOnClivk and myGetData in that order.
 * myGetData first asks the application for a fresh Baidu location, then myGetExpressSignShop sends
 * a GET request built from the located coordinates, the city id and the user id. The returned list
 * is merged into mListData, which the adapter displays. Tapping a row goes through onSign, which
 * opens the venue screen and closes this one. A header view carries the scan entry, the
 * empty-state layout and its button, and a one-time guide overlay can cover the screen.
 */
package com.xx.yoju.activity.ExpressSignIn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.GetExpressSignShopAtGet;
import com.xx.yoju.R;
import com.xx.yoju.activity.Capture.ErWeiMaActivity;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.SiteExplain.SiteExplainActivity;
import com.xx.yoju.activity.YuLeTab.YuLeTabActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Baidu.Location.MyBDDistanceUtil;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Baidu.Location.MyGetBDLocation;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpressSignInActivity extends MyBaseActivity
{
	// 自定义
	private PullToRefreshListView mListView = null;
	private RelativeLayout mNoDataLayout = null;// 没有数据
	private Button mBtnLookCite = null;// 查看附近场所
	private TextView mTvMoreDatas = null;// 更多场所

	// 扫描二维码
	private RelativeLayout mRLSaoMiao = null;

	private MyExpressSignAdapter myExpressSignAdapter = null;// 适配组

	private MyUserDbInfo myUserDbInfo = null;// 用户信息
	/**
	 * Backing list handed to the adapter through mySetList; page 1 responses clear it and later
	 * pages append to it.
	 */
	private ArrayList<Map<String, Object>> mListData = null;

	/** 上一页 **/
	private int mIntLastPage = 1;

	// 选中的场所
	private String mStrShopId = "";
	private String mStrShopName = "";

	/**
	 * Shared by myGetData, the more-data click and myResult, which cancels whichever dialog is
	 * current.
	 */
	private ProgressDialog mProgressDialogs = null;

	/** 引导页 **/
	private RelativeLayout mRlLayoutLead = null;
	private ImageView mIvLeadTop = null;
	private ImageView mIvLeadCenter = null;
	private ImageView mIvLeadBeLow = null;
	private Drawable mDrawableLeadTop = null;
	private Drawable mDrawableLeadCenter = null;
	private Drawable mDrawableLeadBelow = null;

	/**
	 * A showLead boolean extra can turn this off; even when it is true, the guide appears only
	 * while the preference flag is still set.
	 */
	private boolean mIsShowLead = true;// 默认显示引导页

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expresssignin);
		myInitData();
		myFindView();
		myFormatView();
		myOnClivk();
		myGetData();
	}

	@Override
	public void onClick(View arg0)
	{

	}

	@Override
	protected void myFindView()
	{
		// The title's right button opens the explanation screen and the left one closes this
		// activity.
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_expresssignin_title_view)
		{
			@Override
			public void myOnClickRight()
			{
				// 说明页
				ExpressSignInActivity.this.startActivity(new Intent(ExpressSignInActivity.this.mContext, SiteExplainActivity.class));
			}

			@Override
			public void myOnClickLeft()
			{
				ExpressSignInActivity.this.finish();
			}
		});
		mTitleViewItem.mTvName.setText("进入现场");
		mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
		mTitleViewItem.mBtnleft.setText("   关闭");
		mTitleViewItem.mBtnRight.setBackgroundResource(R.drawable.android_contact_info2);

		mListView = (PullToRefreshListView) findViewById(R.id.activity_expresssignin_listview);
		mTvMoreDatas = (TextView) findViewById(R.id.activity_expresssignin_tv_more_data);

		mRlLayoutLead = (RelativeLayout) findViewById(R.id.activity_expresssignin_leadll);
		mIvLeadTop = (ImageView) findViewById(R.id.activity_expresssignin_top);
		mIvLeadCenter = (ImageView) findViewById(R.id.activity_expresssignin_center);
		mIvLeadBeLow = (ImageView) findViewById(R.id.activity_expresssignin_below);
		// Hidden by default; myFormatView makes it visible only on the first display.
		mRlLayoutLead.setVisibility(View.GONE);
	}

	@Override
	protected void myOnClivk()
	{
		// mRLSaoMiao and mBtnLookCite come from the list header inflated in myFormatView, so this
		// method has to run after myFormatView or these fields would still be null.
		mRLSaoMiao.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// 扫一扫

				startActivity(new Intent(mContext, ErWeiMaActivity.class));
			}
		});
		mBtnLookCite.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// 查看附近场所
				startActivity(new Intent(mContext, YuLeTabActivity.class));
			}
		});
		mTvMoreDatas.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// 更多数据
				mProgressDialogs = ProgressDialog.show(mContext, "", "正在加载数据。。。");
				myGetExpressSignShop(1, false);
			}
		});
		// ----------------引导图
		mIvLeadBeLow.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				// Dropping the drawable references and clearing the views means the activity no
				// longer holds the guide images once the overlay is dismissed.
				mDrawableLeadTop = null;
				mDrawableLeadCenter = null;
				mDrawableLeadBelow = null;
				mIvLeadTop.setImageDrawable(mDrawableLeadTop);
				mIvLeadCenter.setImageDrawable(mDrawableLeadCenter);
				mIvLeadBeLow.setBackgroundDrawable(mDrawableLeadBelow);
				mRlLayoutLead.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void myFormatView()
	{

		// Shown only once: the preference flag is cleared right after the overlay becomes visible,
		// so later launches skip it.
		if (mIsShowLead)
		{
			if (MyPreference.getInstance().getExpressSignLead())
			{

				mDrawableLeadTop = getResources().getDrawable(R.drawable.nearme_text);
				mDrawableLeadCenter = getResources().getDrawable(R.drawable.nearme_main);
				mDrawableLeadBelow = getResources().getDrawable(R.drawable.nearme_btn);
				mIvLeadTop.setImageDrawable(mDrawableLeadTop);
				mIvLeadCenter.setImageDrawable(mDrawableLeadCenter);
				mIvLeadBeLow.setBackgroundDrawable(mDrawableLeadBelow);
				mRlLayoutLead.setVisibility(View.VISIBLE);
				MyPreference.getInstance().setExpressSignLead(false);
			}
		}
		// 适配组
		myExpressSignAdapter = new MyExpressSignAdapter(mContext, mActivity)
		{
			@Override
			public void myAddListData(int page)
			{
				// 添加数据
				if (mIntLastPage != page)
				{
					myGetExpressSignShop(page, false);
				}

			}

			@Override
			protected void onSign(int positon)
			{
				// positon comes from the adapter's mySetOnClick and indexes mListData, the list
				// given to the adapter through mySetList.
				Map<String, Object> map = mListData.get(positon);
				// If id or name is missing, the value from an earlier tap stays in the field and
				// is sent instead.
				if (map.containsKey("id"))
				{
					mStrShopId = map.get("id").toString();
				}
				if (map.containsKey("name"))
				{
					mStrShopName = map.get("name").toString();
				}
				// 第一个跳转，定位加入场所
				Intent intent = new Intent(mContext, CircleSiteNewTabActivity.class);
				intent.putExtra("id", mStrShopId);
				intent.putExtra("qrcode", true);
				ExpressSignInActivity.this.startActivity(intent);
				ExpressSignInActivity.this.finish();
				// Only USER_SEX values 0 and 1 record an event; any other value records nothing.
				if(MyUserDbInfo.USER_SEX == 0){
					MyUmeng.onEvent(mContext,"10026");//从扫一扫男-进入现场
				}else if(MyUserDbInfo.USER_SEX == 1){
					MyUmeng.onEvent(mContext,"10025");//从扫一扫女-进入现场
				}
			}
		};
		// -----------------加头文件
		View view = getLayoutInflater().inflate(R.layout.listview_headview_item_expresssign, null);
		mRLSaoMiao = (RelativeLayout) view.findViewById(R.id.listview_headview_item_express_saoyisao);

		mNoDataLayout = (RelativeLayout) view.findViewById(R.id.listview_headview_item_express_has_no_data_layout);// 没有数据的布局
		mBtnLookCite = (Button) view.findViewById(R.id.listview_headview_item_express_btn_look);// 查看更多场所

		mListView.addHeaderView(view);

		// 设置listview
		mListView.setAdapter(myExpressSignAdapter);
		// Pull-to-refresh repeats the whole locate-then-load flow, so the list restarts from page
		// 1 with fresh coordinates.
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// 刷新
				myGetData();
			}
		});

	}

	@Override
	protected void myInitData()
	{
		Intent intent = getIntent();
		// Without the extra, mIsShowLead keeps its default of true.
		if (intent.hasExtra("showLead"))
		{
			mIsShowLead = intent.getBooleanExtra("showLead", true);
		}
		myUserDbInfo = new MyUserDbInfo(mContext);
		// Loads the stored user so that getMapRequest can send mStrUserId.
		myUserDbInfo.myGetUserInfoLast();
		mListData = new ArrayList<Map<String, Object>>();
	}

	@Override
	protected void myGetData()
	{
		mProgressDialogs = ProgressDialog.show(mContext, "", "正在定位。。。");
		// Cancelable, so the user can dismiss it while the location request runs.
		mProgressDialogs.setCancelable(true);
		MyAppLication.getInstance().myGetBaiduLocationNow(new MyGetBDLocation.MyGetBDLocationCallback()
		{
			@Override
			public void hasLocation(boolean isReceiveSucceed)
			{
				// The list load starts whether or not isReceiveSucceed is true, and uses whatever
				// coordinates MyBDLocationInfo holds at that moment.
				MyLog.w(this,"ExpressSignInActivity = 重新定位");
				mProgressDialogs.setMessage("正在加载数据。。。");
				myGetExpressSignShop(1, false);
			}
		});

	}

	@Override
	protected void mySetData()
	{

	}

	/** 获取列表 **/
	private void myGetExpressSignShop(final int page, final boolean isTwoM)
	{
		// This is set before the request goes out and reflects the most recently requested page.
		// myResult reads page, the page of this response, to decide whether to clear the list.
		mIntLastPage = page;
		// When isTwoM is true, only venues closer than a threshold are kept, and a more-data link
		// is offered if every fetched venue was filtered out; when it is false, every returned
		// venue is appended.
		new GetExpressSignShopAtGet(mContext, false)
		{
			@Override
			public ArrayList<String> mySetUrlParamasList()
			{
				ArrayList<String> list = new ArrayList<String>();
				// The city id from the last Baidu location is the only URL parameter.
				list.add(MyBDLocationInfo.mStrCityId);
				return list;
			}

			@Override
			protected boolean getIsShowProgressDialog()
			{
				// This activity manages its own ProgressDialog, so the request class is told not
				// to show one.
				return false;
			}

			@Override
			public void myResult(String result)
			{
				// Ends any pull-to-refresh animation before parsing, so it stops even on an empty
				// or malformed response.
				mListView.onRefreshComplete();
				if (mProgressDialogs != null)
				{
					if (mProgressDialogs.isShowing())
					{
						mProgressDialogs.cancel();
					}
				}
				if (!MyString.isEmptyStr(result))
				{
					try
					{
						JSONObject jsonObject = new JSONObject(result);
						// A missing code stays at -1 and, like any non-zero code, leaves the list
						// and views untouched.
						int code = -1;
						if (jsonObject.has("code"))
						{
							code = jsonObject.getInt("code");
						}
						switch (code)
						{
							case 0:
							{
								// Only the first page replaces the list; for example, a response
								// for page 3 is appended after the rows of pages 1 and 2.
								if (page == 1)
								{
									mListData.clear();
								}
								if (jsonObject.has("data"))
								{
									JSONObject jsonData = jsonObject.getJSONObject("data");
									// An empty array is used when data has no list, so such a
									// response adds no rows.
									JSONArray jsonArrayData = new JSONArray();
									if (jsonData.has("list"))
									{
										jsonArrayData = jsonData.getJSONArray("list");
									}
									// 添加
									ArrayList<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
									tempList = MyMapOrJson.addList(jsonArrayData.toString(), tempList);

									MyDataAll myDataAll = new MyDataAll(ExpressSignInActivity.this.mContext);

									if (isTwoM)
									{
										// 只保留在限定距离内的场所
										for (Map<String, Object> map : tempList)
										{
											if (map.containsKey("longitude") && map.containsKey("latitude"))
											{
												// Longitude and latitude are parsed from strings
												// with Double.valueOf; a non-numeric value throws,
												// is caught below, and leaves the rows added so far.
												double distance = MyBDDistanceUtil.distanceByLngLatCurrent(Double.valueOf(map.get("longitude").toString()), Double.valueOf(map.get("latitude").toString()));
												// The threshold is parsed from MyDataAll.getInfo(14)
												// for every row; for example, a distance of 120
												// against a parsed 200 keeps the row, while 250
												// drops it.
												if (distance < Integer.parseInt(myDataAll.getInfo(14)))
												{
													mListData.add(map);
												}
											}
										}
										if (mListData != null && mListData.size() > 0)
										{
											myExpressSignAdapter.mySetList(mListData);
											mNoDataLayout.setVisibility(View.GONE);
										} else
										{
											// The more-data link appears only when the server
											// returned venues but none passed the distance check,
											// so the user can reload them unfiltered.
											if (tempList != null && tempList.size() > 0)
											{
												mTvMoreDatas.setVisibility(View.VISIBLE);
											} else
											{
												mTvMoreDatas.setVisibility(View.GONE);
											}
											mNoDataLayout.setVisibility(View.VISIBLE);
										}
									} else
									{
										mListData.addAll(tempList);
										if (mListData != null && mListData.size() > 0)
										{
											myExpressSignAdapter.mySetList(mListData);
											mNoDataLayout.setVisibility(View.GONE);
										} else
										{
											mNoDataLayout.setVisibility(View.VISIBLE);
										}
										// After an unfiltered load every returned venue is already
										// listed, so the more-data link is hidden.
										mTvMoreDatas.setVisibility(View.GONE);
									}

								}
							}
								break;
							default:
								break;
						}
					} catch (Exception e)
					{
						// Parsing errors are only printed; the dialog and refresh state were
						// already reset above.
						e.printStackTrace();
					}
				}
			}

			@Override
			public boolean isToSPData()
			{
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest()
			{
				MyDataAll myDataAll = new MyDataAll(ExpressSignInActivity.this.mContext);
				Map<String, Object> map = new HashMap<String, Object>();
				// 这里经纬度使用百度拿来的
				map.put("seeLatitude", MyBDLocationInfo.mStrLatitude);
				map.put("seeLongitude", MyBDLocationInfo.mStrLongitude);
				map.put("userId", myUserDbInfo.mStrUserId);
				// page is the value captured by this call, so each response seen in myResult
				// matches its own request.
				map.put("page", page);
				map.put("distance", myDataAll.getInfo(3));// 附近场所距离
				map.put("apiVersion", 2);
				return map;
			}
		}.execute("");
	}

}
