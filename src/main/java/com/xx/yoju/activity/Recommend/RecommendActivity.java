/*
 * Screen where the user enters the ID of the person who recommended them, sees how many people
 * they have recommended, and shares the app to four social targets. onCreate loads the local user
 * record and share text, binds views, then picks the input or result layout from the stored
 * recommend value and asks the server for the recommend count. Submitting an ID checks for a bound
 * phone, looks the person up in the local friend table or on the server, and confirms in a dialog
 * before posting the recommendation. Network callbacks write fields that the handler and share
 * code read later.
 */
package com.xx.yoju.activity.Recommend;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.upyun.api.UpYunStrings;
import com.xx.yoju.MyHttpAT.GetRecommendListAtGet;
import com.xx.yoju.MyHttpAT.GetUserInfoAtGet;
import com.xx.yoju.MyHttpAT.RecommendOthersAtPost;
import com.xx.yoju.MyView.Dialog.MyBuilderRecommendPeople;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.activity.LoginWeiXin.WxLoginUtil;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyFirendUserDbInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.ShareQQ.ShareToQzone;
import com.xx.yoju.utils.ShareSina.ShareToSinaActivity;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendActivity extends MyBaseActivity {

	private EditText mEditInput = null;
	private Button mBtnGetGold = null;
	private LinearLayout mLayoutPengYouQuan = null, mLayoutWeiXin = null, mLayoutKongJian = null, mLayoutWeiBo = null;
	private ImageButton mBtnPengYouQuan = null, mBtnWeiXin = null, mBtnKongJian = null, mBtnWeiBo = null;
	private MyBuilderText myBuilderText = null;

	private LinearLayout mLayoutInput = null, mLayoutShow = null;
	private TextView mTvUserID = null, mTvNumb = null;
	private MyUserDbInfo myUserDbInfo = null;
	/**
	 * Recommend count from the server; it is written in the list callback and only shown through
	 * the handler's message 1.
	 */
	private int mIntCount = 0;
	/**
	 * Name and picture of the looked-up person, filled by the server lookup; shareApp's Qzone
	 * branch later reads and may prefix mStrPic.
	 */
	private String mStrName = "", mStrPic = "";
	private String mStrOtherId = "";

	private String mStrShareName = null, mStrShareContent = null,
			mStrShareUrl = null;
	private Bitmap mLogoBitmap = null;
	/**
	 * Last chosen share target, using the same codes as shareApp: 0 is Moments, 1 is WeChat
	 * friend, 2 is Qzone, 3 is Weibo.
	 */
	private int shareType = -1;

	/**
	 * Moves the count onto the TextView; message 1 is sent after the recommend list response is
	 * parsed.
	 */
	private MyHandler myHandler = new MyHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Any count below 1 is shown as zero, so -2 shows "0人" while 5 shows "5人".
				if (mIntCount < 1) {
					mTvNumb.setText("0人");
				} else {
					mTvNumb.setText(mIntCount + "人");
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_recommend);

		// Data must be loaded first, because myFormatView reads myUserDbInfo and
		// myGetRecommendList uses its user ID. myFindView must also run before myOnClivk, which
		// attaches listeners to the views it finds.
		myInitData();
		myFindView();
		myOnClivk();
		myFormatView();
		myGetRecommendList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the user record and share fields each time the screen returns, but does not call
		// myFormatView, so which layout is visible stays as it was.
		myInitData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 领金币
		case R.id.activity_new_recommend_btn_getgold:
			// The typed ID is trimmed; an empty result stops here with a toast and no request.
			String otherId = mEditInput.getText().toString().trim();
			if (MyString.isEmptyStr(otherId)) {
				MyToast.showToast(mContext, "请输入约聚号先");
				break;
			}
			// 判断自己是否绑定手机
			if (myUserDbInfo.mStrPhone.equals("") || MyString.isEmptyStr(myUserDbInfo.mStrPhone)) {
				myBuilderText = new MyBuilderText(mContext) {
					@Override
					public ItemDataMyBuilderText setItemDataMyBuilderText() {
						ItemDataMyBuilderText itemData = new ItemDataMyBuilderText();
						itemData.myTitle = "提醒";
						itemData.myMsg = "您还未绑定手机号，双方无法获得\n金币奖励，请先绑定手机号\n（请在设置-账户绑定中绑定手机）";
						itemData.myOk = "确定";
						return itemData;
					}
				};
				myBuilderText.setPositiveButton(null);
				myBuilderText.create().show();
				break;
			}

			// The adapter is opened only for the friend check and closed after the try block;
			// because any Exception is caught, the close still runs when the lookup throws.
			final MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
			// 打开数据库连接
			myDBAdapter.open();

			try {
				// 若输入用户的ID在数据库中已经存在，说明该用户为我的朋友
				if (myDBAdapter.isFriendIdExist(otherId, myUserDbInfo.mStrUserId)) {
					MyFirendUserDbInfo myFirendUserDbInfo = new MyFirendUserDbInfo(mContext);
					myFirendUserDbInfo.myGetUserInfo(otherId, myUserDbInfo.mStrUserId);

					showDialog(otherId, myFirendUserDbInfo.mStrName, myFirendUserDbInfo.mStrPic);
				} else {
					myGetPersonalData(otherId);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// 关闭数据库连接
			myDBAdapter.close();
			break;

			// 朋友圈
		case R.id.activity_new_recommend_ly_pengyouquan:

			// Each target has both a layout and an image button, and the two cases for a target
			// pass the same code to shareApp.
			shareType = 0;
			shareApp(mStrShareName, mStrShareContent, mStrSharePic, shareType, mStrShareUrl, mLogoBitmap);

			break;
		case R.id.activity_new_recommend_btn_pengyouquan:

			shareType = 0;
			shareApp(mStrShareName, mStrShareContent, mStrSharePic, shareType, mStrShareUrl, mLogoBitmap);

			break;
			// 微信
		case R.id.activity_new_recommend_ly_weixin:

			shareType = 1;
			shareApp(mStrShareName, mStrShareContent, mStrSharePic, shareType, mStrShareUrl, mLogoBitmap);

			break;
		case R.id.activity_new_recommend_btn_weixin:

			shareType = 1;
			shareApp(mStrShareName, mStrShareContent, mStrSharePic, shareType, mStrShareUrl, mLogoBitmap);

			break;
			// 空间
		case R.id.activity_new_recommend_ly_kongjian:

			shareType = 2;
			shareApp(mStrShareName, mStrShareContent, mStrSharePic, shareType, mStrShareUrl, mLogoBitmap);

			break;
		case R.id.activity_new_recommend_btn_kongjian:

			shareType = 2;
			shareApp(mStrShareName, mStrShareContent, mStrSharePic, shareType, mStrShareUrl, mLogoBitmap);

			break;
			// 微博
		case R.id.activity_new_recommend_ly_weibo:

			shareType = 3;

			shareApp(mStrShareName, mStrShareContent, mStrSharePic, shareType, mStrShareUrl, mLogoBitmap);

			break;
		case R.id.activity_new_recommend_btn_weibo:

			shareType = 3;

			shareApp(mStrShareName, mStrShareContent, mStrSharePic, shareType, mStrShareUrl, mLogoBitmap);

			break;

		default:
			break;
		}
	}

	@Override
	protected void myFindView() {
		// The right title button does nothing and is hidden in myFormatView; the left one closes
		// the screen.
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_new_recommend_inculde_title) {
			@Override
			public void myOnClickRight() {
			}

			@Override
			public void myOnClickLeft() {
				RecommendActivity.this.finish();
			}
		});

		mLayoutInput = (LinearLayout) findViewById(R.id.activity_new_recommend_ly_input);
		mLayoutShow = (LinearLayout) findViewById(R.id.activity_new_recommend_ly_show);

		mEditInput = (EditText) findViewById(R.id.activity_new_recommend_et_input);
		mBtnGetGold = (Button) findViewById(R.id.activity_new_recommend_btn_getgold);
		mTvUserID = (TextView) findViewById(R.id.activity_new_recommend_tv_userid);
		mTvNumb = (TextView) findViewById(R.id.activity_new_recommend_tv_numb);
		mLayoutPengYouQuan = (LinearLayout) findViewById(R.id.activity_new_recommend_ly_pengyouquan);
		mBtnPengYouQuan = (ImageButton) findViewById(R.id.activity_new_recommend_btn_pengyouquan);
		mLayoutWeiXin = (LinearLayout) findViewById(R.id.activity_new_recommend_ly_weixin);
		mBtnWeiXin = (ImageButton) findViewById(R.id.activity_new_recommend_btn_weixin);
		mLayoutKongJian = (LinearLayout) findViewById(R.id.activity_new_recommend_ly_kongjian);
		mBtnKongJian = (ImageButton) findViewById(R.id.activity_new_recommend_btn_kongjian);
		mLayoutWeiBo = (LinearLayout) findViewById(R.id.activity_new_recommend_ly_weibo);
		mBtnWeiBo = (ImageButton) findViewById(R.id.activity_new_recommend_btn_weibo);
	}

	@Override
	protected void myOnClivk() {
		// All nine clickable views go to this activity's onClick, which tells them apart by view
		// ID.
		mBtnGetGold.setOnClickListener(this);
		mLayoutPengYouQuan.setOnClickListener(this);
		mLayoutWeiXin.setOnClickListener(this);
		mLayoutKongJian.setOnClickListener(this);
		mLayoutWeiBo.setOnClickListener(this);

		mBtnPengYouQuan.setOnClickListener(this);
		mBtnWeiXin.setOnClickListener(this);
		mBtnKongJian.setOnClickListener(this);
		mBtnWeiBo.setOnClickListener(this);
	}

	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText("推荐码");
		mTitleViewItem.mBtnRight.setVisibility(View.INVISIBLE);

		MyLog.d(this, "是否填写过推荐人，0没有，大于0有，返回的是推荐过的人的主键id  = " + myUserDbInfo.mIntRecommend);
		// A value above 0 means a recommender was already entered, so the input is hidden and the
		// value is shown; 0 or less resets the input and shows a zero count.
		if (myUserDbInfo.mIntRecommend > 0) {
			mTvUserID.setText(myUserDbInfo.mIntRecommend + "");
			mLayoutShow.setVisibility(View.VISIBLE);
			mLayoutInput.setVisibility(View.GONE);
		} else {
			mEditInput.setText("");
			mTvUserID.setText("");
			mTvNumb.setText("0人");
			mLayoutShow.setVisibility(View.GONE);
			mLayoutInput.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void myInitData() {
		mStrShareName = "约聚";
		mStrShareContent = "这款App不错哈，约聚，零距离现场交友约会平台！";
		mStrShareUrl = MyServletUrls.OfficialUrl;
		// The logo bitmap is decoded again on every myInitData call, including each onResume, and
		// is the image used for the WeChat and Weibo shares.
		mLogoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_120);

		myUserDbInfo = new MyUserDbInfo(mContext);
		// A fresh MyUserDbInfo replaces the old one each time, so later code reads the most recent
		// stored user.
		myUserDbInfo.myGetUserInfoLast();
	}

	@Override
	protected void myGetData() {
	}

	@Override
	protected void mySetData() {
	}

	/**
	 * Confirmation dialog with the person's name and picture; only the positive button posts the
	 * recommendation, and the negative button or a cancel does nothing.
	 */
	private void showDialog(final String otherId, final String name, final String pic) {
		new MyBuilderRecommendPeople(mContext) {
			@Override
			public ItemDataRecommendOther setItemDataOne() {

				ItemDataRecommendOther itemData = new ItemDataRecommendOther();
				itemData.myName = name;
				itemData.myPic = pic;

				return itemData;
			}
		}.setPositiveButton(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				myRecommendOthers(otherId);
			}
		})
				.setNegativeButton(null).setCancelable(true).create().show();

	}

	private void myGetPersonalData(final String otherId) {
		// The false argument and isToSPData returning false are passed the same way to all three
		// requests made on this screen.
		new GetUserInfoAtGet(mContext, false, otherId) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(otherId);
				return list;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String result) {
				// An empty response is ignored. A missing "code" stays -1 and matches no case, so
				// no dialog and no toast appear.
				if (!MyString.isEmptyStr(result)) {
					int code = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}

						switch (code) {
						case 0:
							// Code 0 opens the dialog only when "data" is present; a missing name
							// or pic keeps whatever the fields held from an earlier lookup.
							if (reJson.has("data")) {
								JSONObject data = reJson.getJSONObject("data");
								if (data.has("name")) {
									mStrName = data.getString("name");
								}
								if (data.has("pic")) {
									mStrPic = data.getString("pic");
								}

								showDialog(otherId, mStrName, mStrPic);
							}
							break;

						// Code 1004 means the ID matched no user; other codes are ignored without
						// a message.
						case 1004:
							MyToast.showToast(mContext, "没有这个人");
							break;
						}

					} catch (JSONException e) {
						e.printStackTrace();
						MyToast.showToast(mContext, "服务器数据异常！");
					}
				}
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", myUserDbInfo.mStrUserId);

				return map;
			}

			// After the request layer stores data, the friend record is read back for this ID and
			// owner, and the result is not kept.
			@Override
			protected void dataToDBOk() {
				MyFirendUserDbInfo myFirendUserDbInfo = new MyFirendUserDbInfo(mContext);
				myFirendUserDbInfo.myGetUserInfo(otherId, myUserDbInfo.mStrUserId);
			}
		}.execute("");
	}

	/**
	 * 推荐此人
	 * 
	 * @param otherId
	 */
	private void myRecommendOthers(final String otherId) {
		// On success the recommendation is saved locally and the layout switches to the result
		// view, without a reload of the user record.
		new RecommendOthersAtPost(mContext, false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				// Supplies the target ID followed by the literal "recommend" as the request's URL
				// parameters.
				list.add(otherId);
				list.add("recommend");
				return list;
			}

			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);

						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							// The ID is saved to the local user record, the count is refreshed,
							// and the layout is switched. That mirrors what myFormatView shows
							// when the stored value is above 0.
							mStrOtherId = otherId;

							MyUserDbInfo myUserDbInfo = new MyUserDbInfo(mContext);
							myUserDbInfo.setIsRecommend(mStrOtherId);

							myGetRecommendList();

							mTvUserID.setText(mStrOtherId);
							mLayoutShow.setVisibility(View.VISIBLE);
							mLayoutInput.setVisibility(View.GONE);

							break;

						// Code 1108 is the server saying a recommendation already exists; unknown
						// codes are ignored.
						case 1108:
							MyToast.showToast(mContext, "亲，您已经推荐过了哦~");
							break;

						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", myUserDbInfo.mStrUserId);

				return map;
			}
		}.execute("");
	}

	/**
	 * 获取推荐列表
	 */
	private void myGetRecommendList() {
		new GetRecommendListAtGet(mContext, false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				// URL parameters are the current user ID, then "recommend", then "list".
				ArrayList<String> list = new ArrayList<String>();
				list.add(myUserDbInfo.mStrUserId);
				list.add("recommend");
				list.add("list");
				return list;
			}

			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);

						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}

						switch (code) {
						case 0:
							if (jsonObject.has("data")) {
								JSONObject jsonData = jsonObject.getJSONObject("data");
								if (jsonData.has("count")) {
									// If "count" is missing the previous mIntCount is kept, yet
									// the handler still redraws it.
									mIntCount = jsonData.getInt("count");
								}

								myHandler.sendEmptyMessage(1);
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

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", myUserDbInfo.mStrUserId);
				map.put("page", 1);

				return null;
			}
		}.execute("");
	}

	// name:名字， content:内容， pic：图片， type：分享到哪里，0微信朋友圈，
	// 1微信好友， 2空间，3微博， url：地址
	public void shareApp(String name, String content, String pic, int type, String url, Bitmap bitmap) {
		// A type of -1 shares nothing. An empty picture falls back to the app icon path under the
		// UpYun image host.
		if (type != -1) {
			mStrSharePic = pic;
			if (MyString.isEmptyStr(mStrSharePic)) {
				mStrSharePic = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD + "/aileyou/icon/icon_120.png";
			}
			// 分享到哪里，0微信朋友圈， 1微信好友， 2空间，3微博
			switch (type) {
			case 0:
				// Moments receives the content as both title and description, while the WeChat
				// friend share uses the name as title.
				new WxLoginUtil().sendPager(content, content, url, bitmap, WxLoginUtil.WXShareType.CIRCLEOFFRIEND);

				break;
			case 1:
				new WxLoginUtil().sendPager(name, content, url, bitmap, WxLoginUtil.WXShareType.FRIENDMESSAGE);

				break;

			case 2:
				if (!mStrSharePic.contains("http://")) {
					mStrSharePic = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD + pic;
				}

				if (!mStrPic.contains("http://")) {
					mStrPic = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD + mStrPic;
					ThirdPartyUtils.mStrSharePic = mStrPic;
				}

				// 分享到QQ
				new ShareToQzone(mContext, mActivity) {
					@Override
					protected void shareToQQOk() {
					}
				}.share(name, content, url, mStrSharePic);

				break;

			case 3:
				// Content, URL and bitmap reach the Weibo screen through its static fields, so
				// they are set before startActivity and stay set afterward.
				ShareToSinaActivity.mStrContent = content;
				ShareToSinaActivity.mStrUrl = url;
				ShareToSinaActivity.mBitmap = bitmap;
				startActivity(new Intent(mContext, ShareToSinaActivity.class));

				break;
			}
		}
	}

}
