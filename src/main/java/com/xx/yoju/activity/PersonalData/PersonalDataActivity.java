/*
 * Shows the current user's own profile page from the user record stored locally in MyUserDbInfo,
 * and fills it in further with lists loaded from the server. onCreate runs a fixed order: find
 * views, create the lists and load the stored user, start the requests, fill the views, then
 * attach click listeners. myFormatView reads only mMyUserDbInfo, so a refresh means reloading that
 * record and calling it again. This happens in onResume and when the user-info request finishes.
 * Each request is an anonymous subclass that supplies URL parameters and a request map, then
 * parses the JSON reply in myResult and hands the data to the matching section of
 * mPersonalDataItem.
 */
package com.xx.yoju.activity.PersonalData;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.xx.yoju.MyHttpAT.GetPersonalDataNewsAtGet;
import com.xx.yoju.MyHttpAT.GetUserInfoAtGet;
import com.xx.yoju.MyHttpAT.GetUserLastGetGiftListAtGet;
import com.xx.yoju.MyHttpAT.GetUserPartyListAtGet;
import com.xx.yoju.MyHttpAT.GetUserPicListAtGet;
import com.xx.yoju.MyView.MyPop.MyPopQrCode;
import com.xx.yoju.MyView.ScrollView.MyOnTouchListener;
import com.xx.yoju.R;
import com.xx.yoju.activity.CircleMore.CircleMoreActivity;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.PersonalDataEdit.PersonalDataEditActivity;
import com.xx.yoju.activity.PersonalDynamic.PersonalDynamicActivity;
import com.xx.yoju.activity.PersonalPhotoAlbum.PersonalPhotoAlbumActivity;
import com.xx.yoju.activity.UserAllGetGiftList.UserAllGetGiftListActivity;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Charm.MyUserCharm;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.SharedPreferences.MySpPhotoAlbum;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataActivity extends MyBaseActivity {
	public static boolean isRefresh = false;

	private MyUserDbInfo mMyUserDbInfo = null;
	private MyUserCharm myUserCharm = null;
	/**
	 * Upper bound ("end") for the photo request; the 30 is replaced by the charm-based count
	 * before each photo request is sent.
	 */
	private int mIntLastEnd = 30;
	// 容器
	private PersonalDataItem mPersonalDataItem = null;

	// 相册图片
	private ArrayList<Map<String, Object>> mListPics = null;
	// 圈子
	private ArrayList<Map<String, Object>> mListCircle = null;
	// 获得的礼物
	private ArrayList<Map<String, Object>> mListGift = null;
	// 动态
	private ArrayList<Map<String, Object>> mListPersonalDataNews = null;

	/**
	 * Last picture string sent to the image loader, so the big background is only downloaded again
	 * when mStrPic changes; the starting value makes the first pass download unless the picture
	 * string happens to equal it.
	 */
	private String strLastHeadPic = "123";
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to
	 * choose which list to reload.
	 */
	private final int RequestCodeToCircleMore = 200015;
	private final int RequestCodeToPersonalDynamic = 200016;
	/**
	 * True while the QR popup is on screen; the popup callbacks keep it in step so a second tap
	 * does not open another popup.
	 */
	private boolean mIsShowQrCode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// myInitData must run before myGetData and myFormatView, because both read mMyUserDbInfo
		// and myUserCharm. The requests started in myGetData finish later, so the first
		// myFormatView pass uses only the stored record.
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_personaldata);
		myFindView();
		myInitData();
		myGetData();
		myFormatView();
		myOnClivk();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the stored user and the cached photo album on every return to this screen, so
		// changes made on the edit or album pages show up without a new request.
		mMyUserDbInfo.myGetUserInfoLast();
		myFormatView();
		toPrhotoAlbum();
		// The pairing web page sets this flag when it opens; the user info is fetched again once,
		// on the next resume, and the flag is then cleared.
		if (PersonalDataItem.isRefresh) {
			myGetUserInfnAll();
			PersonalDataItem.isRefresh = false;
		}
	}

	// ----------------初始化的方法-----
	@Override
	protected void myFindView() {
		// 导航条初始化
		super.myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,
				R.id.activity_personaldata_inculde_title) {

			@Override
			public void myOnClickRight() {
				// The right title button opens the profile editor; onResume then redraws from the
				// stored record when the user comes back.
				startActivity(new Intent(mContext, PersonalDataEditActivity.class));
			}

			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
		// 内容Item初始化
		mPersonalDataItem = new PersonalDataItem(mContext, mActivity) {
			@Override
			protected void myOnCliclGiftNew() {
				// 获得的礼物列表
				Intent intent = new Intent(mContext, UserAllGetGiftListActivity.class);
				// The gift list is opened for this user's id, with a fixed page title.
				intent.putExtra("userId", mMyUserDbInfo.mStrUserId);
				intent.putExtra("name", "礼物列表");
				mActivity.startActivity(intent);
			}
		};
	}

	@Override
	protected void myInitData() {
		mListPics = new ArrayList<Map<String, Object>>();
		mListCircle = new ArrayList<Map<String, Object>>();
		mListGift = new ArrayList<Map<String, Object>>();
		mListPersonalDataNews = new ArrayList<Map<String, Object>>();
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		// Built with all-null arguments; here it serves only to turn the charm value into a photo
		// count in myGetUserPicListAtGet.
		myUserCharm = new MyUserCharm(null, null, null);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void myFormatView() {
		// 编辑按钮
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setBackgroundResource(R.drawable.trzl_edit);
		// 返回按钮
		mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
		mTitleViewItem.mBtnleft.setBackgroundResource(R.drawable.icon_back);
		// title名字
		mTitleViewItem.mTvName.setText(mMyUserDbInfo.mStrName);
		mTitleViewItem.mViewLine.setVisibility(View.GONE);

		mTitleViewItem.mTvName.setVisibility(View.INVISIBLE);
		// The title starts with a fully transparent background and a hidden name, so it sits over
		// the big background picture until the user scrolls.
		mTitleViewItem.mRlTitle.getBackground().setAlpha(0);
		// 滚动容器滑动监听
		mPersonalDataItem.mScrollView.setOnTouchListener(new MyOnTouchListener() {
			// The flag lets each branch below act only when the state actually changes, so
			// repeated move events do not reset the title again and again.
			boolean isAlpha = false;// 默认为false:透明

			@Override
			protected int getMoveMinY() {
				// Vertical movement must pass 50 before the move callbacks fire; returning -1 for
				// X leaves horizontal movement without a threshold value.
				return 50;
			}

			@Override
			protected int getMoveMinX() {
				return -1;
			}

			@SuppressWarnings("deprecation")
			@Override
			protected void onMoveDownMin(View v, MotionEvent event) {
				super.onMoveDownMin(v, event);
				if (!isAlpha) {
					isAlpha = true;
					mTitleViewItem.mTvName.setVisibility(View.INVISIBLE);
					mTitleViewItem.mRlTitle.getBackground().setAlpha(0);
				}
			}

			@SuppressWarnings("deprecation")
			@Override
			protected void onMoveUpMin(View v, MotionEvent event) {
				super.onMoveUpMin(v, event);
				if (isAlpha) {
					isAlpha = false;
					mTitleViewItem.mTvName.setVisibility(View.VISIBLE);
					mTitleViewItem.mRlTitle.getBackground().setAlpha(255);
				}
			}
		});
		// 名字
		mPersonalDataItem.mIncludePersonalUserInfo.mTvName.setText(mMyUserDbInfo.mStrName);
		// 性别
		String strSex;
		// Any sex value other than 1 is shown as female, including unset values.
		if (mMyUserDbInfo.mIntSex == 1) {
			strSex = "男";
		} else {
			strSex = "女";
		}
		// 年龄/星座
		String strAage = "";
		String strStart = "";
		// An empty birthday or "-1" means none is set. Age and star sign then stay empty, and the
		// line reads like "女  岁    ID:".
		if (!MyString.isEmptyStr(mMyUserDbInfo.mStrBirthday)
				&& !mMyUserDbInfo.mStrBirthday.equals("-1")) {
			int age = MyTimes.getAge(mMyUserDbInfo.mStrBirthday, "yyyy-MM-dd HH:mm:ss");
			strAage = age + "";
			strStart = MyTimes.getConstellation(MyTimes.getMillisFromDate(
					mMyUserDbInfo.mStrBirthday, "yyyy-MM-dd HH:mm:ss"));
		}
		mPersonalDataItem.mIncludePersonalGiftNew.mTvNullText.setText("不得不说，你身边的人挺抠啊...");
		// 性别/年龄/星座
		mPersonalDataItem.mIncludePersonalUserInfo.mTvInfo.setText(strSex + "  " + strAage
				+ "岁" + "  " + strStart + "  " + "ID:");
		// ID
		mPersonalDataItem.mIncludePersonalUserInfo.mTvId.setText(mMyUserDbInfo.mStrUserId);
		// 背景照片
		if (mMyUserDbInfo.mIntIsBlock == 1) {
			mPersonalDataItem.mIvbigBg.setImageDrawable(mActivity.getResources().getDrawable(
					R.drawable.user_illegal));
		} else {

			if (!strLastHeadPic.equals(mMyUserDbInfo.mStrPic)) {
				strLastHeadPic = mMyUserDbInfo.mStrPic;
				MyImageDownLoader.displayImage(mMyUserDbInfo.mStrPic,
						mPersonalDataItem.mIvbigBg, 0, true, mMyUserDbInfo.mIntSex + "");
			}
		}
		// 去的地方名
		if (mMyUserDbInfo.mLongShopId != -1) {
			mPersonalDataItem.mTvSiteName.setText(mMyUserDbInfo.mStrSignInfo);
			mPersonalDataItem.mTvSiteName.setVisibility(View.VISIBLE);
		} else {
			mPersonalDataItem.mTvSiteName.setVisibility(View.GONE);
		}
		// VIP
		switch (mMyUserDbInfo.mIntIsVip) {
		case 1:
			mPersonalDataItem.mIncludePersonalInfo.mIvVip
					.setImageResource(R.drawable.geren_icon_vip);
			break;
		case 2:
			mPersonalDataItem.mIncludePersonalInfo.mIvVip
					.setImageResource(R.drawable.geren_icon_vip);
			break;
		default:
			mPersonalDataItem.mIncludePersonalInfo.mIvVip.setVisibility(View.GONE);
			break;
		}
		// 粉丝量
		mPersonalDataItem.mTvLike.setVisibility(View.VISIBLE);
		mPersonalDataItem.mTvLike
				.setText("" + (mMyUserDbInfo.mIntFanCnt == -1 ? "0" : mMyUserDbInfo.mIntFanCnt));
		// 性别
		mPersonalDataItem.mIncludePersonalInfo.mRlSex
				.setBackgroundResource(R.drawable.icon_xingbie_nv);
		if (mMyUserDbInfo.mIntSex == 1) {
			mPersonalDataItem.mIncludePersonalInfo.mRlSex
					.setBackgroundResource(R.drawable.icon_xingbie_nan);
		}
		// 星座
		mPersonalDataItem.mIncludePersonalInfo.mTvConstellation.setText("");
		// Same birthday rule as above; without a birthday, the age badge shows "0".
		if (MyString.isEmptyStr(mMyUserDbInfo.mStrBirthday)
				|| mMyUserDbInfo.mStrBirthday.equals("-1")) {
			mPersonalDataItem.mIncludePersonalInfo.mTvAge.setText("0");
			mPersonalDataItem.mIncludePersonalInfo.mTvAge.setTextColor(Color.WHITE);
			mPersonalDataItem.mIncludePersonalInfo.mTvConstellation.setText("");
		} else {
			// 年龄
			int age = MyTimes.getAge(mMyUserDbInfo.mStrBirthday, "yyyy-MM-dd HH:mm:ss");
			mPersonalDataItem.mIncludePersonalInfo.mTvAge.setText(age + "");
			mPersonalDataItem.mIncludePersonalInfo.mTvAge.setTextColor(Color.WHITE);
			// 星座
			try {
				long tiem = MyTimes.getMillisFromDate(mMyUserDbInfo.mStrBirthday,
						"yyyy-MM-dd HH:mm:ss");
				mPersonalDataItem.mIncludePersonalInfo.mTvConstellation.setText(MyTimes
						.getConstellation(tiem));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// 魅力
		mPersonalDataItem.mIncludePersonalInfo.mySetProgress(mMyUserDbInfo.mIntCharm);
		// 个性签名
		if (MyString.isEmptyStr(mMyUserDbInfo.mStrInfo)) {
			mPersonalDataItem.mIncludePersonalInfo.mLLSingName.setVisibility(View.GONE);
		} else {
			mPersonalDataItem.mIncludePersonalInfo.mTvSingName.setText(mMyUserDbInfo.mStrInfo);
			mPersonalDataItem.mIncludePersonalInfo.mLLSingName.setVisibility(View.VISIBLE);
		}
		// Counts how many of the four optional fields below are empty. For example, empty
		// emotional state and hometown give 2, so the block stays visible; only when all four are
		// empty (4) is the whole block hidden.
		int con = 0;
		// 情感状态
		if (MyString.isEmptyStr(mMyUserDbInfo.mStrEmotionalState)) {
			con++;
			mPersonalDataItem.mIncludePersonalInfo.mViewEmotionalState.setVisibility(View.GONE);
		} else {
			mPersonalDataItem.mIncludePersonalInfo.myIncludeEmotionalStateItem.mTv2
					.setText(mMyUserDbInfo.mStrEmotionalState);
			mPersonalDataItem.mIncludePersonalInfo.mViewEmotionalState.setVisibility(View.VISIBLE);
		}
		// 身高体重
		if (MyString.isEmptyStr(mMyUserDbInfo.mStrBodySize)) {
			con++;
			mPersonalDataItem.mIncludePersonalInfo.mViewBodySize.setVisibility(View.GONE);
		} else {
			mPersonalDataItem.mIncludePersonalInfo.myIncludeBodySizeItem.mTv2
					.setText(mMyUserDbInfo.mStrBodySize);
			mPersonalDataItem.mIncludePersonalInfo.mViewBodySize.setVisibility(View.VISIBLE);
		}
		// 家乡
		if (MyString.isEmptyStr(mMyUserDbInfo.mStrHometown)) {
			con++;
			mPersonalDataItem.mIncludePersonalInfo.mViewHometown.setVisibility(View.GONE);
		} else {
			mPersonalDataItem.mIncludePersonalInfo.myIncludeHometownItem.mTv2
					.setText(mMyUserDbInfo.mStrHometown);
			mPersonalDataItem.mIncludePersonalInfo.mViewHometown.setVisibility(View.VISIBLE);
		}
		// 兴趣爱好
		if (MyString.isEmptyStr(mMyUserDbInfo.mStrInterest)) {
			con++;
			mPersonalDataItem.mIncludePersonalInfo.mLLXingQu.setVisibility(View.GONE);
		} else {
			mPersonalDataItem.mIncludePersonalInfo.mTvXingQu.setText(mMyUserDbInfo.mStrInterest);
			mPersonalDataItem.mIncludePersonalInfo.mLLXingQu.setVisibility(View.VISIBLE);
		}
		// 资料区域是否隐藏
		if (con == 4) {
			mPersonalDataItem.mIncludePersonalInfo.mLLInfoLayout.setVisibility(View.GONE);
		} else {
			mPersonalDataItem.mIncludePersonalInfo.mLLInfoLayout.setVisibility(View.VISIBLE);
		}
		// 缘分
		if (mMyUserDbInfo.mLongProblemMatchType != 2) {
			mPersonalDataItem.mIncludePersonalInfo.mTvPiPeiInfo.setText("完善缘分信息，以查看你与TA人的配对程度");
		} else {
			mPersonalDataItem.mIncludePersonalInfo.mTvPiPeiInfo
					.setText("你已经完善了缘分信息，请查看TA人资料以了解你们的匹配度");
			mPersonalDataItem.mIncludePersonalInfo.mTvPiPeiInfo.setTextSize(14);
		}
		mPersonalDataItem.mIncludePersonalInfo.mProgressBarPiPei.setVisibility(View.GONE);
		mPersonalDataItem.mIncludePersonalInfo.mIvProgressBarPiPeiBg.setVisibility(View.GONE);
		mPersonalDataItem.mIncludePersonalInfo.mTvPiPei.setVisibility(View.GONE);
	}

	// ----------------View的OnClik的监听的地方---
	@Override
	public void onClick(View v) {

	}

	/**
	 * The analytics event depends on the static USER_SEX: 0 and 1 each log their own event id, and
	 * other values log nothing. The popup is still shown either way.
	 */
	private void showQrCode() {
		if (!mIsShowQrCode) {
			if (MyUserDbInfo.USER_SEX == 0) {
				MyUmeng.onEvent(mContext, "10168"); // [女]我的二维码
			} else if (MyUserDbInfo.USER_SEX == 1) {
				MyUmeng.onEvent(mContext, "10167"); // [男]我的二维码
			}
			MyPopQrCode popQrCode = new MyPopQrCode(mContext, mActivity,
					mPersonalDataItem.mIncludePersonalUserInfo.mLlQrCode) {
				@Override
				protected void onPopShow(boolean isShowPop) {
					mIsShowQrCode = isShowPop;
				}

				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mIsShowQrCode = isShowPop;
				}
			};
			// The popup is built for this user's id; the caller has already checked that the id is
			// not empty.
			popQrCode.show(mMyUserDbInfo.mStrUserId);
		}
	}

	@Override
	protected void myOnClivk() {
		// 二维码
		mPersonalDataItem.mIncludePersonalUserInfo.mLlQrCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a user id there is nothing to encode, so the tap is ignored.
				if (!MyString.isEmptyStr(mMyUserDbInfo.mStrUserId)) {
					showQrCode();
				}
			}
		});
		// 配对
		mPersonalDataItem.mIncludePersonalInfo.mLLPiPeiLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Takes the base address stored under key 12 and adds uuid, userId and type=1. A
				// base "B" becomes "B?uuid=<uuid>&userId=<id>&type=1", with the values added as
				// they are.
				String mStrUrl = new MyDataAll(mContext).getInfo(12);
				MyLog.d(this, "mStrUrl = " + mStrUrl);
				mStrUrl = mStrUrl + "?uuid=" + mMyUserDbInfo.mStrUserUuId;
				mStrUrl = mStrUrl + "&userId=" + mMyUserDbInfo.mStrUserId;
				mStrUrl = mStrUrl + "&type=1";
				Intent intent = new Intent(mContext, MyWebViewActivity.class);
				intent.putExtra("url", mStrUrl);
				mActivity.startActivity(intent);
				// Matching details may change on the web page, so the next onResume fetches the
				// user info again.
				PersonalDataItem.isRefresh = true;
			}
		});
		// 去这个地方
		mPersonalDataItem.mTvSiteName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked again at click time because the view might still receive a click before
				// being hidden.
				if (mMyUserDbInfo.mLongShopId != -1) {
					Intent intent = new Intent(mContext, CircleSiteNewTabActivity.class);
					intent.putExtra("id", "" + mMyUserDbInfo.mLongShopId);
					startActivity(intent);
				}
			}
		});
		// 我的相册
		mPersonalDataItem.mIncludePersonalPhotos.mTvPhotos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, PersonalPhotoAlbumActivity.class));
			}
		});
		// 魅力帮助
		mPersonalDataItem.mIncludePersonalInfo.mRlCharmTiaoZhuang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The help page address is stored under key 8 in MyDataAll.
				String mStrUrl = new MyDataAll(mContext).getInfo(8);
				Intent intent = new Intent(mContext, MyWebViewActivity.class);
				intent.putExtra("url", mStrUrl);
				intent.putExtra("name", "帮助提示");
				mActivity.startActivity(intent);
			}
		});
		// 圈子
		mPersonalDataItem.mIncludePersonalFocusSite.mLlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CircleMoreActivity.class);
				intent.putExtra("FirendId", mMyUserDbInfo.mStrUserId);
				intent.putExtra("FirendName", mMyUserDbInfo.mStrName);
				// A RESULT_OK return reloads the circle list (see onActivityResult).
				startActivityForResult(intent, RequestCodeToCircleMore);
			}
		});
		// 动态
		mPersonalDataItem.mIncludePersonalInfo.mItemMyIncludeGeRenXiu.mLlInfo
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, PersonalDynamicActivity.class);
						intent.putExtra("userid", mMyUserDbInfo.mStrUserId);
						intent.putExtra("name", mMyUserDbInfo.mStrName);
						intent.putExtra("pic", mMyUserDbInfo.mStrPic);
						intent.putExtra("sex", mMyUserDbInfo.mIntSex);
						// The result of this launch decides whether the activity list is fetched
						// again.
						startActivityForResult(intent, RequestCodeToPersonalDynamic);
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for the two known request codes triggers a reload; a cancel or any other
		// code leaves the page as it is.
		switch (requestCode) {
		case RequestCodeToCircleMore:
			if (resultCode == RESULT_OK) {
				myGetUserPatryList(1);
			}
			break;
		case RequestCodeToPersonalDynamic:
			if (resultCode == RESULT_OK) {
				myGetPersonalDataNewsAtGet();
			}
			break;
		default:
			break;
		}
	}

	// ----------------联网，请求数据的地方-------
	@Override
	protected void myGetData() {
		// Starts five independent requests; each updates its own section when its reply arrives,
		// in whatever order the replies come.
		myGetUserInfnAll();
		myGetUserPicListAtGet();
		myGetUserPatryList(1);// 这个是圈子列表
		myGetUserLastGetGiftList(1);// 这个是获得的礼物列表
		myGetPersonalDataNewsAtGet();// 动态列表
	}

	// 获取用户参团列表
	private void myGetUserPatryList(final int page) {
		// Loads one page of the user's circles. Only the first entry is drawn, along with the
		// total count from the reply.
		new GetUserPartyListAtGet(mContext, false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mMyUserDbInfo.mStrUserId);
				return list;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("page", page);
				return map;
			}

			@Override
			public void myResult(String result) {
				// A missing "code" leaves -1, and only code 0 is handled, so error replies change
				// nothing. Malformed JSON shows a toast instead.
				if (!MyString.isEmptyStr(result)) {
					try {
						int code = -1;
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}
						JSONObject data;
						switch (code) {
						case 0:
							int count = 0;
							data = reJson.getJSONObject("data");
							if (data.has("count")) {
								count = data.getInt("count");
							}
							if (data.has("list")) {
								JSONArray list = data.getJSONArray("list");
								// The parsed entries are added to mListCircle, which is passed in
								// as the existing list.
								mListCircle = MyMapOrJson.addList(list.toString(), mListCircle);
								// An empty list hides the whole circle section; this is the only
								// place in this page's code that hides it.
								if (list.length() < 1) {
									mPersonalDataItem.mIncludePersonalFocusSite.myGetView()
											.setVisibility(View.GONE);
								} else {
									JSONObject json = list.getJSONObject(0);
									if (json != null) {
										int type = 0;
										Drawable drawable = null;
										String name = null;
										if (json.has("type")) {
											type = json.getInt("type");
										}
										if (json.has("name")) {
											name = json.getString("name");
										}
										// Place types 1, 2, 3 and 5 each get their own icon. Any
										// other type, including a missing one (0), passes a null
										// drawable to setShow.
										switch (type) {
										case 1:
											drawable = mActivity.getResources().getDrawable(
													R.drawable.tab_drink_ic);
											break;
										case 2:
											drawable = mActivity.getResources().getDrawable(
													R.drawable.tab_ktv_ic);
											break;
										case 3:
											drawable = mActivity.getResources().getDrawable(
													R.drawable.tab_nightclub_ic);
											break;
										case 5:
											drawable = mActivity.getResources().getDrawable(
													R.drawable.tab_coffee_ic);
											break;

										default:
											break;
										}
										mPersonalDataItem.mIncludePersonalFocusSite.setShow(
												drawable, name, count);
									}
								}
							}
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						MyToast.showToast(mContext, "服务器数据异常！");
					}
				}
			}
		}.execute("");
	}

	// 获取用户 最后 获得的一批 礼物
	private void myGetUserLastGetGiftList(final int page) {
		// Loads the user's latest gifts; the same code-0 rule applies.
		new GetUserLastGetGiftListAtGet(mContext, false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mMyUserDbInfo.mStrUserId);
				return list;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("page", page);
				return map;
			}

			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					int code = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}
						int count = 0;
						JSONObject data;
						JSONArray list = null;
						switch (code) {
						case 0:
							data = reJson.getJSONObject("data");
							if (data.has("count")) {
								count = data.getInt("count");
							}
							if (data.has("list")) {
								list = data.getJSONArray("list");
								mListGift = MyMapOrJson.addList(list.toString(), mListGift);
								// Passes the gift list and the server's total count to the gift
								// section, together with a true flag.
								mPersonalDataItem.mIncludePersonalGiftNew.setPicsList(mListGift,
										count, true);
							}
							break;
						default:
							break;
						}

					} catch (JSONException e) {
						e.printStackTrace();
						MyToast.showToast(mContext, "服务器数据异常！");
					}
				}
			}
		}.execute("");
	}

	// 获取用户信息
	private void myGetUserInfnAll() {
		// Fetches the full user record. dataToDBOk does the screen update; the reply is only
		// checked here for valid JSON.
		new GetUserInfoAtGet(mContext, false, mMyUserDbInfo.mStrUserId) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mMyUserDbInfo.mStrUserId);
				return list;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					int code = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}
						switch (code) {
						default:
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
				map.put("userId", mMyUserDbInfo.mStrUserId);
				return map;
			}

			@Override
			protected void dataToDBOk() {
				// Rereads the stored user and redraws every view, so the screen shows the record
				// the request has just delivered.
				mMyUserDbInfo.myGetUserInfoLast();
				myFormatView();
			}

		}.execute("");
	}

	// 查询 图片列表，结果存入偏好缓存
	private void myGetUserPicListAtGet() {
		// The number of photos requested depends on the user's charm value, through myUserCharm,
		// and is sent as the "end" of a range that starts at 1.
		mIntLastEnd = myUserCharm.getPicCount(mMyUserDbInfo.mIntCharm);
		new GetUserPicListAtGet(mContext, false, mMyUserDbInfo.mStrUserId) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mMyUserDbInfo.mStrUserId);
				return list;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					// The raw reply is saved to preferences, then the album section is rebuilt
					// from MySpPhotoAlbum.
					MyPreference.getInstance().setMyPhotoAlbumJsonArrayStr(result);
					toPrhotoAlbum();
				}
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("begin", 1);
				map.put("end", mIntLastEnd);
				return map;
			}
		}.execute("");
	}

	protected void toPrhotoAlbum() {
		// A null array shows an error toast and leaves the current photos unchanged. Otherwise the
		// list is cleared and rebuilt, and the empty-text view is shown only when no photos
		// remain.
		JSONArray listJsonArray = MySpPhotoAlbum.getListJsonArray();
		if (listJsonArray == null) {
			MyToast.showToast(mContext, "服务器数据异常！");
		} else {
			mListPics.clear();
			mListPics = MyMapOrJson.addList(listJsonArray.toString(), mListPics);
			mPersonalDataItem.mIncludePersonalPhotos.setPicsList(mListPics);
			if (mListPics.size() > 0) {
				mPersonalDataItem.mIncludePersonalPhotos.mTvNullText.setVisibility(View.GONE);
			} else {
				mPersonalDataItem.mIncludePersonalPhotos.mTvNullText.setVisibility(View.VISIBLE);
			}

		}
	}

	// 获取个人动态列表
	protected void myGetPersonalDataNewsAtGet() {
		// Fetches page 1 of the user's activity posts. The user id goes into both the URL list and
		// the request map.
		new GetPersonalDataNewsAtGet(mContext, false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mMyUserDbInfo.mStrUserId);
				return list;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				map.put("page", 1);
				return map;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String result) {
				// An empty reply returns early without a toast; only code 0 fills the activity
				// section.
				if (MyString.isEmptyStr(result)) {
					return;
				}
				int code = -1;
				try {
					JSONObject reJson = new JSONObject(result);
					int count = 0;
					if (reJson.has("code")) {
						code = reJson.getInt("code");
					}
					JSONObject data;
					JSONArray list;
					switch (code) {
					case 0:
						data = reJson.getJSONObject("data");
						if (data.has("count")) {
							count = data.getInt("count");
						}
						if (data.has("list")) {
							list = data.getJSONArray("list");
							mListPersonalDataNews = MyMapOrJson.addList(list.toString(),
									mListPersonalDataNews);
							// The list and the server's total count go to the activity section,
							// with 0 as the last argument.
							mPersonalDataItem.mIncludePersonalInfo.mItemMyIncludeGeRenXiu
									.setShowView(count, mListPersonalDataNews, 0);
						}
						break;

					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					MyToast.showToast(mContext, "服务器数据异常！");
				}
			}
		}.execute("");
	}

	@Override
	protected void mySetData() {

	}

}
