/*
 * Shows a swipeable stack of user cards fetched page by page from the server, and prompts the user
 * to add a profile picture while none is stored. onCreate must run myFindView before myInitData,
 * because myInitData reads mPersonalEncounterItem both in setPicView and when building
 * mMyAnimationUtlis on its picture container. The animation helper draws cards from mListData by
 * position and asks for the next page when it needs more. A right swipe sends a follow request for
 * a user not yet followed. The bottom item's buttons move the top card in the same two directions.
 */
package com.xx.yoju.activity.PersonalEncounter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.xx.yoju.MyHttpAT.GetQiaoYuPersonalAtGet;
import com.xx.yoju.MyHttpAT.UserFocusAtPost;
import com.xx.yoju.R;
import com.xx.yoju.activity.PersonalContact.PersonalContactActivity;
import com.xx.yoju.activity.PersonalDataEdit.PersonalDataEditActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyQiaoYuInclude;
import com.xx.yoju.utils.Animation.MyAnimationUtlis;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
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

/**
 * 功能描述：个人巧遇
 */
@SuppressWarnings("deprecation")
public class PersonalEncounterActivity extends MyBaseActivity {
	// 用户信息数据
	private MyUserDbInfo mMyUserDbInfo = null;
	// 底部布局
	private PersonalEncounterItem mPersonalEncounterItem = null;
	// 最新一页的数据
	private ArrayList<Map<String, Object>> mListData = new ArrayList<Map<String, Object>>();
	// 移动图片类
	private MyAnimationUtlis<ItemMyQiaoYuInclude> mMyAnimationUtlis = null;
	// 最新一页的页码
	private int mIntLastPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_personalencounter);
		// The content view is set first because both this title item and PersonalEncounterItem
		// look their views up in the activity.
		this.myFindView();
		// Needs mPersonalEncounterItem from the previous call; run earlier, setPicView would hit a
		// null item.
		myInitData();
		// Loads page 1, since mIntLastPage starts at 1; later pages are requested from
		// addListData.
		this.myGetData();
		this.myOnClivk();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecks only while no picture is known, so coming back from PersonalDataEditActivity
		// after adding one hides the upload prompt.
		if (MyString.isEmptyStr(mMyUserDbInfo.mStrPic))
			setPicView();
	}

	@Override
	protected void myFindView() {
		this.myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,
				R.id.activity_personalencounter_inculde_title) {

			@Override
			public void myOnClickLeft() {
				finish();
			}

			@Override
			public void myOnClickRight() {
				Intent mIntent = new Intent(mContext,
						PersonalContactActivity.class);
				// Opens the contact list with ShowLikeMe set to true and records analytics event
				// 10059.
				mIntent.putExtra("ShowLikeMe", true);
				startActivity(mIntent);
				MyUmeng.onEvent(mContext, "10059");
			}
		});

		mTitleViewItem.mTvName.setText("巧遇");
		mTitleViewItem.mRlTitle.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setBackgroundResource(R.drawable.btn_lxr_topbar);
		mTitleViewItem.mViewLine.setVisibility(View.INVISIBLE);
		// The bottom buttons animate the top card, right for yo and left for not yo;
		// mMyAnimationUtlis is only assigned later in myInitData, so these callbacks rely on it
		// existing by the time a button is tapped.
		mPersonalEncounterItem = new PersonalEncounterItem(mContext, mActivity) {
			@Override
			protected void onYo() {
				mMyAnimationUtlis.setToRight();
			}

			@Override
			protected void onUpDataPic() {
				// Opens profile editing so the user can add a picture; onResume checks the picture
				// again on return.
				startActivity(new Intent(mContext, PersonalDataEditActivity.class));
			}

			@Override
			protected void onNotYo() {
				mMyAnimationUtlis.setToLeft();
			}

			@Override
			protected void onDismiss() {

			}
		};
	}

	@Override
	protected void myOnClivk() {

	}

	@Override
	protected void myFormatView() {

	}

	@Override
	protected void myInitData() {
		// Loads the stored user record; its picture, sex and user id are read throughout this
		// activity.
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		setPicView();
		// Cards are placed in the container owned by the bottom item; the methods below let the
		// helper build and fill cards, fetch more data and react to swipes.
		mMyAnimationUtlis = new MyAnimationUtlis<ItemMyQiaoYuInclude>(mContext,
				mPersonalEncounterItem.getRlPics()) {

			// 初始化view
			@Override
			protected ItemMyQiaoYuInclude addItemView() {
				ItemMyQiaoYuInclude mMyPicInclude = new ItemMyQiaoYuInclude(mCxt, R.layout.list_item_translate);
				return mMyPicInclude;
			}

			// 动态view
			@Override
			protected View setItemView(ArrayList<ItemMyQiaoYuInclude> listItemViews, int position) {
				// The same position indexes both mListData and listItemViews, so each card view
				// shows the record at the same index.
				Map<String, Object> map = mListData.get(position);
				ItemMyQiaoYuInclude mMyPicInclude = listItemViews.get(position);
				if (map.containsKey("pic")) {
					// sex stays empty when the record has no sex key, and is passed to the image
					// loader together with the URL.
					String sex = "";
					if (map.containsKey("sex") && map.get("sex").toString() != null) {
						sex = map.get("sex").toString();
					}
					MyImageDownLoader.displayImage(map.get("pic").toString(), mMyPicInclude.mIvBig, 0, true, sex);
				}
				if (map.containsKey("name")) {
					mMyPicInclude.mTvName.setText(map.get("name").toString());
				}

				if (map.containsKey("birthday")) {
					int age = MyTimes.getAge(map.get("birthday").toString(),
							"yyyy-MM-dd HH:mm:ss");
					// An age below 1 leaves the label empty instead of showing 0岁.
					mMyPicInclude.mTvAge.setText(age < 1 ? "" : age + "岁");
				}

				if (map.containsKey("fanCnt")) {
					mMyPicInclude.mTvLike.setText(map.get("fanCnt").toString());
				}

				return mMyPicInclude.myGetView();
			}

			// 添加数据
			@Override
			protected void addListData(RelativeLayout parentLayout) {
				// The counter is advanced before fetching, so the first request for more data asks
				// for page 2.
				mIntLastPage = mIntLastPage + 1;
				getQiaoYuData(mIntLastPage);
			}

			// 添加view
			@Override
			protected View getItemView(ItemMyQiaoYuInclude item) {
				return item.myGetView();
			}

			// 向右滑动事件
			@Override
			protected void viewToRight(int position) {
				myLog("向右 的回调事件" + String.valueOf(mListData.get(position).get("isAttention")));
				Map<String, Object> map = mListData.get(position);
				// A follow request goes out only when isAttention is present and equals 0; the
				// record's id is sent as the target.
				if (map.containsKey("isAttention")
						&& MyMapOrJson.getInt(map, "isAttention") == 0)
					myUserFocus(map.get("id").toString());
			}

			@Override
			protected void showViewLeft(ItemMyQiaoYuInclude item, int alpha) {
				// Alpha is applied only below 256; at 256 or above the icons keep their last
				// values. Dragging left fades in the not-like icon and hides the like icon.
				if (alpha < 256) {
					item.mIvNotLike.setAlpha(alpha);
					item.mIvLike.setAlpha(0);
				}
			}

			@Override
			protected void showViewRight(ItemMyQiaoYuInclude item, int alpha) {
				if (alpha < 256) {
					item.mIvNotLike.setAlpha(0);
					item.mIvLike.setAlpha(alpha);
				}
			}

			@Override
			protected void showViewOrigin(ItemMyQiaoYuInclude item, int alpha) {
				item.mIvNotLike.setAlpha(0);
				item.mIvLike.setAlpha(0);
			}
		};
	}

	// ======================== 自定义方法 ===============================

	/** 设置头像 */
	private void setPicView() {
		// Re-reads the latest stored user so a newly saved picture is seen; the prompt shows only
		// while the picture string is empty.
		mMyUserDbInfo.myGetUserInfoLast();
		if (MyString.isEmptyStr(mMyUserDbInfo.mStrPic))
			mPersonalEncounterItem.setVisibility(View.VISIBLE);
		else
			mPersonalEncounterItem.setVisibility(View.GONE);
	}

	/** 无数据 */
	private void myNotData(RelativeLayout parentLayout) {
		// Builds one placeholder card from the same layout with its text drawables cleared,
		// picking the boy image for sex 0 and the girl image otherwise, and adds it directly to
		// the container.
		ItemMyQiaoYuInclude mMyPicInclude = new ItemMyQiaoYuInclude(
				mContext, R.layout.list_item_translate);
		mMyPicInclude.cleanTextViewDrawables();
		if (mMyUserDbInfo.mIntSex == 0) {
			mMyPicInclude.mIvBig.setImageResource(R.drawable.no_main_boy);
		} else {
			mMyPicInclude.mIvBig.setImageResource(R.drawable.no_main_girl);
		}
		parentLayout.addView(mMyPicInclude.myGetView());
	}

	// ==========================继承方法================================
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void myGetData() {
		getQiaoYuData(mIntLastPage);
	}

	/** 获取巧遇页面的数据 */
	private void getQiaoYuData(final int page) {
		new GetQiaoYuPersonalAtGet(mContext, false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> mListAt = new ArrayList<String>();
				mListAt.add("-1");
				return mListAt;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				map.put("cityId", MyBDLocationInfo.mStrCityId);
				map.put("page", page);
				// likeSex is 0 when the user's sex is 1, and -1 for any other value.
				int likeSex = -1;
				if (mMyUserDbInfo.mIntSex == 1) {
					likeSex = 0;
				}
				map.put("likeSex", likeSex);
				return map;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String result) {
				// An empty response or a code other than 0 changes nothing, so the current cards
				// stay.
				if (MyString.isEmptyStr(result))
					return;

				int code = -1;
				try {
					JSONObject reJson = new JSONObject(result);

					if (reJson.has("code")) {
						code = reJson.getInt("code");
					}

					switch (code) {
					case 0:
						if (reJson.has("data")) {
							JSONObject data = reJson.getJSONObject("data");
							if (data.has("list")) {

								// Each page replaces the list instead of appending, so positions
								// from the helper refer only to the newest page; the new list goes
								// back to the helper, and touch is then enabled.
								mListData.clear();
								JSONArray list = data.getJSONArray("list");
								mListData = MyMapOrJson.addList(list.toString(), mListData);
								mMyAnimationUtlis.setListData(mListData);
								mMyAnimationUtlis.setIsOnTouch(true);
								// An empty page shows the placeholder card in place of user cards.
								if (mListData.size() < 1) {
									myNotData(mPersonalEncounterItem.getRlPics());
								}
							}
						}
						break;
					default:
						break;
					}

				} catch (JSONException e) {
					// Malformed JSON is only printed; the user sees no message.
					e.printStackTrace();
				}
			}
		}.execute("");
	}

	/** 用户关注用户 */
	private void myUserFocus(final String mStrOpenfireId) {
		new UserFocusAtPost(mContext, false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				// The URL parameters are, in order, the current user id, the action attention and
				// the target user's id.
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(mMyUserDbInfo.mStrUserId);
				arrayList.add("attention");
				arrayList.add(mStrOpenfireId);
				return arrayList;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				return map;
			}

			@Override
			public void myResult(String result) {
				if (MyString.isEmptyStr(result))
					return;
				int code = -1;
				try {
					JSONObject reJson = new JSONObject(result);

					if (reJson.has("code")) {
						code = reJson.getInt("code");
					}

					switch (code) {
					case 0:
						// data is read without a has check, so a code 0 response without data
						// throws JSONException and ends in the toast below.
						JSONObject data = reJson.getJSONObject("data");
						if (data.has("isDeleted")) {
							// isDeleted 0 means the follow was added and any other value that it
							// was removed; both cases are only logged.
							if (data.getInt("isDeleted") == 0) {
								MyLog.d(mContextAt, "喜欢TA");
							} else {
								MyLog.d(mContextAt, "取消喜欢");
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
		}.execute("");
	}

	@Override
	protected void mySetData() {

	}
}
