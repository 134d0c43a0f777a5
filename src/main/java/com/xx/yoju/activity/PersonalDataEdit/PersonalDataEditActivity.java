/*
 * Shows the current user's profile loaded from the local user database and lets each field be
 * edited. Signature, nickname, emotional state, body size and interest are edited in child
 * activities started for result, sex and birthday in popups here, and the avatar through a photo
 * popup whose result returns via onActivityResult. Avatar, sex, birthday, emotional state and body
 * size changes go to myUpDataUserInfo, which posts the one field to the server; on code 0,
 * upDataMyDb writes that same field into the last user row of the local table. The mStr fields and
 * mIntSex hold the shared state: they are loaded in myInitData, changed by edits, and read when
 * the request and the database values are built.
 */
package com.xx.yoju.activity.PersonalDataEdit;

import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;

import com.xx.yoju.MyHttpAT.UpDateUserInfoAtPost;
import com.xx.yoju.MyView.Dialog.MyBuilderAddCharm;
import com.xx.yoju.MyView.MyPop.MyPopPhotosOrImages;
import com.xx.yoju.MyView.MyPop.MyPopSelectTextTwo;
import com.xx.yoju.MyView.MyPop.PhotoOrSelectPic;
import com.xx.yoju.R;
import com.xx.yoju.activity.PersoanlDataInfo.PersonalDataInfoActivity;
import com.xx.yoju.activity.PersoanlDataNickName.PersonalDataNickNameActivity;
import com.xx.yoju.activity.PersonalDataChoose.PersonalDataChooseActivity;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.datepickdialog.DatePickWheelDialog;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyDBIsFirst;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataEditActivity extends MyBaseActivity {

	/**
	 * Bundle keys passed to PictureBrowsingActivity when the avatar is opened for viewing.
	 */
	private final String LIST_DATA = "LIST_DATA";
	private final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";
	/**
	 * Holds the row views; it is created in myFindView and must exist before any other method
	 * touches a row.
	 */
	private PersonalDataEditItem myPersonalDataEditItem = null;
	// 个人信息
	private int mIntSex = 0;
	/**
	 * Working copies of the profile fields. They are filled from mMyUserDbInfo in myInitData and
	 * are the values sent to the server and written to the database.
	 */
	private String mStrPic = "", mStrInfo = "", mStrNickName = "", mStrBirthday = "", mStrEmotionalState = "",
			mStrBodySize = "", mStrHometown = "", mStrInterest = "";
	// 回传码
	private final int mIntInfo = 100122;
	/**
	 * Request codes for startActivityForResult. The same constants are the type switched on in
	 * myUpDataUserInfo and upDataMyDb, so each one names a profile field in all three places.
	 */
	private final int mIntNickName = 100123;
	/**
	 * The avatar and sex constants are never passed to startActivityForResult here; they are only
	 * used as update types.
	 */
	private final int mIntTypePic = 100124;
	private final int mIntTypeSex = 100125;
	private final int mIntTypeAge = 100126;
	private final int mIntTypeEmotionalState = 100127;
	private final int mIntTypeBodySize = 100128;
	private final int mIntTypeHometown = 100129;
	private final int mIntTypeInterest = 100130;
	// DB
	private MyUserDbInfo mMyUserDbInfo = null;
	// 弹框
	private DatePickWheelDialog datePickWheelDialog = null;
	/**
	 * Set by the popups' show and dismiss callbacks, so a second tap does not open another popup
	 * while one is showing.
	 */
	private boolean mIsShowPopPhoto = false, mIsShowPop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_personaldataedit);
		// The order matters: myFindView creates the row holder; myInitData loads the fields that
		// mySetData puts on screen; myOnClivk attaches listeners to rows that already exist.
		myFindView();
		myFormatView();
		myInitData();
		mySetData();
		myOnClivk();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only the holder's fields from the database; the mStr copies and the text on
		// screen are not refreshed here.
		mMyUserDbInfo.myGetUserInfoLast();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The row and the first image open the avatar source popup. The second image shows the
		// avatar and opens it full screen.
		case R.id.include_layout_tv_iv_iv_item_rl:
		case R.id.include_layout_tv_iv_iv_item_iv_1:
			myPoptoPop();
			break;
		case R.id.include_layout_tv_iv_iv_item_iv_2:// 浏览头像
			// Nothing opens without an avatar URL; the viewer gets a one-item list with
			// BROWS_OR_ALBUM set to false.
			if (!MyString.isEmptyStr(mStrPic)) {
				List<String> list = new ArrayList<String>();
				list.add(mStrPic);
				Bundle bundle = new Bundle();
				Intent intent = new Intent(mContext, PictureBrowsingActivity.class);
				bundle.putBoolean(BROWS_OR_ALBUM, false);
				bundle.putSerializable(LIST_DATA, (Serializable) list);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, goes through PhotoOrSelectPic first. When it
		// produces a new picture URL, the URL is stored in both the field and the holder, and the
		// avatar change is posted.
		PhotoOrSelectPic photoOrSelectPic = new PhotoOrSelectPic(mActivity, mContext) {

			@Override
			protected void resultPicUrl(String strPicUrl, String mUrlInfo) {
				mStrPic = strPicUrl;
				mMyUserDbInfo.mStrPic = mStrPic;
				myUpDataUserInfo(mIntTypePic);
			}
		};
		photoOrSelectPic.setOnActivityResult(true, myPersonalDataEditItem.mItemHeadPic.mIv2,
				3, mMyUserDbInfo.mStrUserId, requestCode, resultCode, data);
		switch (requestCode) {
		case mIntInfo:// 结果 个人化签名
			// The signature is updated on screen and in the in-memory holder only; no request is
			// posted and no database write happens on this path.
			if (data != null && data.hasExtra("Info")) {
				mStrInfo = data.getStringExtra("Info");
				mMyUserDbInfo.mStrInfo = mStrInfo;
				myPersonalDataEditItem.mItemInfo.mTv2.setText(mStrInfo);
			}
			// A positive "charm" extra from the child activity is shown in the charm dialog; zero
			// or missing shows nothing.
			if (data != null && data.hasExtra("charm")) {
				final int addCharm = data.getIntExtra("charm", 0);
				System.out.println("getcharm : " + addCharm);
				if (addCharm > 0) {
					new MyBuilderAddCharm(mContext) {

						@Override
						public ItemDataEveryDayLogin setItemData() {
							MyLog.d(this, "itemDataEveryDayLogin");
							ItemDataEveryDayLogin itemDataEveryDayLogin = new ItemDataEveryDayLogin();
							itemDataEveryDayLogin.myCharm = addCharm + "";
							return itemDataEveryDayLogin;
						}
					}.create().show();
				}
			}
			break;
		case mIntNickName:// 结果 昵称
			if (data != null && data.hasExtra("NickName")) {
				mStrNickName = data.getStringExtra("NickName");
				mMyUserDbInfo.mStrName = mStrNickName;
				myPersonalDataEditItem.mItemNickName.mTv2.setText(mStrNickName);
			}
			if (data != null && data.hasExtra("charm")) {
				final int addCharm = data.getIntExtra("charm", 0);
				System.out.println("getcharm : " + addCharm);
				if (addCharm > 0) {
					new MyBuilderAddCharm(mContext) {

						@Override
						public ItemDataEveryDayLogin setItemData() {
							MyLog.d(this, "itemDataEveryDayLogin");
							ItemDataEveryDayLogin itemDataEveryDayLogin = new ItemDataEveryDayLogin();
							itemDataEveryDayLogin.myCharm = addCharm + "";
							return itemDataEveryDayLogin;
						}
					}.create().show();
				}
			}
			break;
		case mIntTypeEmotionalState:// 情感状态
			// Unlike signature and nickname, the chosen emotional state is also posted to the
			// server, and the database is updated if the post succeeds.
			if (data != null && data.hasExtra("ChooseInfo")) {
				mStrEmotionalState = data.getStringExtra("ChooseInfo");
				myPersonalDataEditItem.mItemEmotionalState.mTv2.setText(mStrEmotionalState);
				myUpDataUserInfo(mIntTypeEmotionalState);
			}
			break;
		case mIntTypeBodySize:// 身材
			if (data != null && data.hasExtra("ChooseInfo")) {
				mStrBodySize = data.getStringExtra("ChooseInfo");
				myPersonalDataEditItem.mItemBodySize.mTv2.setText(mStrBodySize);
				myUpDataUserInfo(mIntTypeBodySize);
			}
			break;
		case mIntTypeInterest:// 兴趣爱好
			// The interest result only updates the field and its text view; the holder is not
			// changed and nothing is posted.
			if (data != null && data.hasExtra("Info")) {
				mStrInterest = data.getStringExtra("Info");
				myPersonalDataEditItem.mItemInterest.mTv2.setText(mStrInterest);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * pop 修改头像 弹出框
	 */
	private void myPoptoPop() {
		// Skips opening while mIsShowPopPhoto says the photo popup is already showing.
		if (!mIsShowPopPhoto) {
			new MyPopPhotosOrImages(mContext, mActivity, myPersonalDataEditItem.mItemHeadPic.mIv2) {

				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mIsShowPopPhoto = isShowPop;
				}

				@Override
				protected void onPopShow(boolean isShowPop) {
					mIsShowPopPhoto = isShowPop;
				}
			}.show();
		}
	}

	@Override
	protected void myFindView() {
		// Left title button closes the screen; the right one does nothing and is hidden in
		// myFormatView.
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_personaldataedit_inculde_title) {

			@Override
			public void myOnClickRight() {

			}

			@Override
			public void myOnClickLeft() {
				PersonalDataEditActivity.this.finish();
			}
		});
		myPersonalDataEditItem = new PersonalDataEditItem(mContext, mActivity);
		// All three avatar views share the activity's onClick, which routes on the view id.
		myPersonalDataEditItem.mItemHeadPic.mRl.setOnClickListener(this);
		myPersonalDataEditItem.mItemHeadPic.mIv1.setOnClickListener(this);
		myPersonalDataEditItem.mItemHeadPic.mIv2.setOnClickListener(this);
	}

	@Override
	protected void myFormatView() {
		mTitleViewItem.mBtnRight.setVisibility(View.INVISIBLE);
		mTitleViewItem.mTvName.setText("编辑资料");
	}

	@Override
	protected void myInitData() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		// Loads the most recent user row into the holder before its fields are copied into the
		// working fields.
		mMyUserDbInfo.myGetUserInfoLast();
		mStrPic = mMyUserDbInfo.mStrPic;
		mStrInfo = mMyUserDbInfo.mStrInfo;
		mStrNickName = mMyUserDbInfo.mStrName;
		mStrBirthday = mMyUserDbInfo.mStrBirthday;
		mIntSex = mMyUserDbInfo.mIntSex;
		mStrEmotionalState = mMyUserDbInfo.mStrEmotionalState;
		mStrBodySize = mMyUserDbInfo.mStrBodySize;
		mStrHometown = mMyUserDbInfo.mStrHometown;
		mStrInterest = mMyUserDbInfo.mStrInterest;
		MyLog.d(this, "mMyUserDbInfo.mIntSex = " + mMyUserDbInfo.mIntSex + ";");
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {
		// The sex string is passed along with the avatar URL to the image loader.
		MyImageDownLoader.displayImage(mStrPic, myPersonalDataEditItem.mItemHeadPic.mIv2, 1, true,
				mMyUserDbInfo.mIntSex + "");
		myPersonalDataEditItem.mItemInfo.mTv2.setText(mStrInfo);
		myPersonalDataEditItem.mItemNickName.mTv2.setText(mStrNickName);
		MyLog.d(this, "mIntSex = " + mIntSex + ";");
		// Female is the default text; only mIntSex equal to 1 shows male, so any other value
		// displays as female.
		myPersonalDataEditItem.mItemGender.mTv2.setText("女");
		if (mIntSex == 1) {
			myPersonalDataEditItem.mItemGender.mTv2.setText("男");
		}
		// An age of 0 from MyTimes.getAge leaves the row blank instead of showing "0".
		myPersonalDataEditItem.mItemAge.mTv2.setText(MyTimes.getAge(mStrBirthday, "yyyy-MM-dd") == 0 ? ""
				: MyTimes.getAge(mStrBirthday, "yyyy-MM-dd") + "");
		myPersonalDataEditItem.mItemEmotionalState.mTv2.setText(mStrEmotionalState);
		myPersonalDataEditItem.mItemBodySize.mTv2.setText(mStrBodySize);
		myPersonalDataEditItem.mItemHometown.mTv2.setText(mStrHometown);
		myPersonalDataEditItem.mItemInterest.mTv2.setText(mStrInterest);
	}

	@Override
	protected void myOnClivk() {
		myPersonalDataEditItem.mItemInfo.mRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonalDataInfoActivity.class);
				intent.putExtra("Info", myPersonalDataEditItem.mItemInfo.mTv2.getText().toString());
				intent.putExtra("UserId", mMyUserDbInfo.mStrUserId);
				intent.putExtra("Type", 1);
				startActivityForResult(intent, mIntInfo);
			}
		});
		myPersonalDataEditItem.mItemNickName.mRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonalDataNickNameActivity.class);
				intent.putExtra("NickName", myPersonalDataEditItem.mItemNickName.mTv2.getText().toString());
				intent.putExtra("UserId", mMyUserDbInfo.mStrUserId);
				startActivityForResult(intent, mIntNickName);
			}
		});

		myPersonalDataEditItem.mItemGender.mRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mIsShowPop) {
					ArrayList<String> arrayList = new ArrayList<String>();
					// Index order in the list does not matter; the selection is mapped by its text
					// below.
					arrayList.add("男");
					arrayList.add("女");
					new MyPopSelectTextTwo(mContext, mActivity, myPersonalDataEditItem.mItemGender.mTv2) {

						@Override
						protected void selectItemContent(int position, String content) {
							myPersonalDataEditItem.mItemGender.mTv2.setText(content);
							// "女" maps to 0 and anything else to 1. The analytics event fires only
							// when the pick differs from MyUserDbInfo.USER_SEX; for example,
							// USER_SEX 1 and picking "女" sends 10073. The sex update is posted
							// either way.
							if ("女".equals(content)) {
								mIntSex = 0;
								if (1 == MyUserDbInfo.USER_SEX) {
									MyUmeng.onEvent(mContext, "10073");
								}
							} else {
								mIntSex = 1;
								if (0 == MyUserDbInfo.USER_SEX) {
									MyUmeng.onEvent(mContext, "10074");
								}
							}

							myUpDataUserInfo(mIntTypeSex);
						}

						@Override
						protected void onPopDismiss(boolean isShowPop) {
							mIsShowPop = isShowPop;
						}

						@Override
						protected void onPopShow(boolean isShowPop) {
							mIsShowPop = isShowPop;
						}
					}.show("编辑性别", arrayList, "取消");
				}
			}
		});
		myPersonalDataEditItem.mItemAge.mRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				datePickWheelDialog = new DatePickWheelDialog.Builder(mContext)
						.setPositiveButton("保存", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Calendar mCalendar = datePickWheelDialog.getSetCalendar();
								// The formatted date gets " 00:00:00" appended, and the age is
								// then computed with the "yyyy-MM-dd" pattern.
								mStrBirthday = MyTimes.getFormatTime(mCalendar).toString() + " 00:00:00";
								int mIntAge = MyTimes.getAge(mStrBirthday, "yyyy-MM-dd");
								// A non-positive age clears mStrBirthday, shows a toast, and
								// leaves the dialog open so another date can be picked; only a
								// positive age is shown, posted and closes the dialog.
								if (mIntAge <= 0) {
									mStrBirthday = "";
									MyToast.showToast(mContext, "您选择的出生日期不合理，请重新选择！");
								} else {
									myPersonalDataEditItem.mItemAge.mTv2.setText(mIntAge + "");
									myUpDataUserInfo(mIntTypeAge);
									datePickWheelDialog.dismiss();
								}
							}
						}).setTitle("请选择日期").setNegativeButton("取消", null).create();
				datePickWheelDialog.show();
			}
		});

		myPersonalDataEditItem.mItemEmotionalState.mRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Emotional state and body size share PersonalDataChooseActivity; Type 1 or 2
				// tells it which list to offer, and the result comes back in the "ChooseInfo"
				// extra.
				Intent intent = new Intent(mContext, PersonalDataChooseActivity.class);
				intent.putExtra("Info", myPersonalDataEditItem.mItemEmotionalState.mTv2.getText().toString());
				intent.putExtra("UserId", mMyUserDbInfo.mStrUserId);
				intent.putExtra("Type", 1);
				startActivityForResult(intent, mIntTypeEmotionalState);
			}
		});
		myPersonalDataEditItem.mItemBodySize.mRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonalDataChooseActivity.class);
				intent.putExtra("Info", myPersonalDataEditItem.mItemBodySize.mTv2.getText().toString());
				intent.putExtra("UserId", mMyUserDbInfo.mStrUserId);
				intent.putExtra("Type", 2);
				startActivityForResult(intent, mIntTypeBodySize);
			}
		});
		myPersonalDataEditItem.mItemHometown.mRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The hometown row only shows a toast; no editor is opened, so the hometown update
				// type is never reached from this screen.
				MyToast.showToast(mContext, "家乡");
			}
		});
		myPersonalDataEditItem.mItemInterest.mRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Interest reuses the signature editor with Type 2 instead of 1; its result comes
				// back in the "Info" extra.
				Intent intent = new Intent(mContext, PersonalDataInfoActivity.class);
				intent.putExtra("Info", myPersonalDataEditItem.mItemInterest.mTv2.getText().toString());
				intent.putExtra("UserId", mMyUserDbInfo.mStrUserId);
				intent.putExtra("Type", 2);
				startActivityForResult(intent, mIntTypeInterest);
			}
		});
	}

	/**
	 * 修改用户资料
	 * 
	 * @param type
	 */
	private void myUpDataUserInfo(final int type) {
		// type is final so the callbacks, which run later, can read it; the field values are read
		// when getMapRequest runs, not when this method is called. The request map holds "data", a
		// JSON object with only the changed field, plus "userId" and sometimes "isFirst".
		new UpDateUserInfoAtPost(mContext, false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> listUrl = new ArrayList<String>();
				// Index 0 of the URL parameter list is the user id.
				listUrl.add(mMyUserDbInfo.mStrUserId);// 0
				return listUrl;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject mapRequest = new JSONObject();
				try {
					switch (type) {
					case mIntTypePic:
						mapRequest.put("pic", mStrPic);
						// "isFirst" is sent as 1 only when picture, nickname and signature are
						// non-empty, the birthday is not "-1", and MyDBIsFirst.getHasOne reports
						// false for the stored mLongIsFirst value.
						if (!MyString.isEmptyStr(mStrPic) && !MyString.isEmptyStr(mStrNickName)
								&& !MyString.isEmptyStr(mIntSex + "") && !mStrBirthday.equals("-1")
								&& !MyString.isEmptyStr(mStrInfo) && !MyDBIsFirst.getHasOne(mMyUserDbInfo.mLongIsFirst + "", 0))
							map.put("isFirst", 1);
						break;
					case mIntTypeSex:
						mapRequest.put("sex", mIntSex);
						if (!MyString.isEmptyStr(mStrPic) && !MyString.isEmptyStr(mStrNickName)
								&& !MyString.isEmptyStr(mIntSex + "") && !mStrBirthday.equals("-1")
								&& !MyString.isEmptyStr(mStrInfo) && !MyDBIsFirst.getHasOne(mMyUserDbInfo.mLongIsFirst + "", 0))
							map.put("isFirst", 1);
						break;
					case mIntTypeAge:
						mapRequest.put("birthday", mStrBirthday);
						// The birthday case checks that mStrBirthday is non-empty, while the
						// avatar and sex cases compare it against "-1".
						if (!MyString.isEmptyStr(mStrPic) && !MyString.isEmptyStr(mStrNickName)
								&& !MyString.isEmptyStr(mIntSex + "") && !MyString.isEmptyStr(mStrBirthday)
								&& !MyString.isEmptyStr(mStrInfo) && !MyDBIsFirst.getHasOne(mMyUserDbInfo.mLongIsFirst + "", 0))
							map.put("isFirst", 1);
						break;
					case mIntTypeEmotionalState:
						mapRequest.put("emotionalState", mStrEmotionalState);
						break;
					case mIntTypeBodySize:
						mapRequest.put("bodySize", mStrBodySize);
						break;
					case mIntTypeHometown:
						mapRequest.put("hometown", mStrHometown);
						break;
					case mIntTypeInterest:
						mapRequest.put("interest", mStrInterest);
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					// A JSON put failure is only printed; the request still goes out with whatever
					// "data" holds at that point.
					e.printStackTrace();
				}
				map.put("data", mapRequest);
				map.put("userId", mMyUserDbInfo.mStrUserId);
				return map;
			}

			@Override
			public void myResult(String result) {
				// An empty result is ignored. A reply without "code" keeps -1 and falls to
				// default, so nothing happens.
				if (!MyString.isEmptyStr(result)) {
					int code = -1;
					JSONObject reJson;
					try {
						reJson = new JSONObject(result);
						if (reJson.has("code"))
							code = reJson.getInt("code");
						switch (code) {
						case 0:
							// A reply carrying "addCharm" shows the charm dialog with that amount
							// before the local write.
							if (reJson.has("addCharm")) {
								final int addCharm = reJson.getInt("addCharm");
								MyLog.d(this, "addCharm : " + addCharm);
								new MyBuilderAddCharm(PersonalDataEditActivity.this.mContext) {

									@Override
									public ItemDataEveryDayLogin setItemData() {
										MyLog.d(this, "itemDataEveryDayLogin");
										ItemDataEveryDayLogin itemDataEveryDayLogin = new ItemDataEveryDayLogin();
										itemDataEveryDayLogin.myCharm = addCharm + "";
										return itemDataEveryDayLogin;
									}
								}.create().show();
							}
							// The local row is only updated after the server answers with code 0,
							// so a failed post leaves the database unchanged.
							upDataMyDb(type);
							break;
						case 1002:
							MyToast.showToast(PersonalDataEditActivity.this.mContext, "不能非本人操作");
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Unparsable replies show a data error toast and skip the database update.
						MyToast.showToast(PersonalDataEditActivity.this.mContext, "服务器数据异常！");
					}
				}
			}
		}.execute("");

	}

	/**
	 * 更新DB
	 * 
	 * @param type
	 */
	private void upDataMyDb(int type) {
		try {
			MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
			myDBAdapter.open();
			// Each type writes one column; emotional state, body size, hometown and interest use
			// the user_tempStr2 to user_tempStr5 columns. An unknown type leaves the values empty
			// but still calls the update.
			ContentValues args = new ContentValues();
			switch (type) {
			case mIntTypePic:// 头像
				args.put("user_pic", mStrPic);
				break;
			case mIntTypeSex:// 性别
				args.put("user_sex", mIntSex);
				break;
			case mIntTypeAge:// 年龄
				args.put("user_birthday", mStrBirthday);
				break;
			case mIntTypeEmotionalState:// 情感状态
				args.put("user_tempStr2", mStrEmotionalState);
				break;
			case mIntTypeBodySize:// 身材
				args.put("user_tempStr3", mStrBodySize);
				break;
			case mIntTypeHometown:// 家乡
				args.put("user_tempStr4", mStrHometown);
				break;
			case mIntTypeInterest:// 兴趣爱好
				args.put("user_tempStr5", mStrInterest);
				break;
			default:
				break;
			}
			// Updates the last user row, the same row myGetUserInfoLast reads back in onResume.
			myDBAdapter.updateLastUserTableUser(args);
			myDBAdapter.close();
		} catch (SQLException e) {
			// SQL errors are only printed; the screen shows no error.
			e.printStackTrace();
		}
	}
}
