/*
 * Screen for creating an activity. The user fills in a theme, an end time picked from bottom
 * popups, an address from a map picker or a fixed shop name, an optional description and an
 * optional photo, then taps the right title button to post it. Form values live in this class's
 * fields: the popup callbacks, onActivityResult and the title button write them, and
 * mySendActivity reads them to build the request. A post goes out only once mIsSend is set by the
 * button and, if a photo was picked, its URL has arrived, so whichever of the two happens last
 * sends it. A server code of 0 returns RESULT_OK and closes the screen.
 */
package com.xx.yoju.activity.SendActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.xx.yoju.MyHttpAT.SendActivityAtPost;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.MyView.MyPop.ActivitySelectItem;
import com.xx.yoju.MyView.MyPop.MyPopActivitySelectCode;
import com.xx.yoju.MyView.MyPop.MyPopPhotosOrImages;
import com.xx.yoju.MyView.MyPop.MyPopThreeSelect;
import com.xx.yoju.MyView.MyPop.MyPopTimeSelect;
import com.xx.yoju.MyView.MyPop.PhotoOrSelectPic;
import com.xx.yoju.R;
import com.xx.yoju.activity.BaiDuMap.MySelectLocationActivity;
import com.xx.yoju.activity.ConfirmPhoto.ConfirmPhotoActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.Times.VeDate;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendActivity extends MyBaseActivity {
	
	/*加载布局、查找控件、监听、数据初始化、显示格式化等参考以下命名执行处理事件*/

	/*onCreate*/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendactivity);
		// myFindView must run before myInitData, because myInitData writes the preset theme into
		// the view holder that myFindView creates. myFormatView relies on the shop name that
		// myInitData reads.
		myFindView();
		myInitData();
		myFormatView();
		myOnClivk();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Address returned by the map picker.
		case INTENT_LOCATION_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				boolean hashLocation = data.hasExtra("location");
				if (hashLocation) {
					mStrLocation = data.getStringExtra("location");
					mStrLongitude = data.getStringExtra("longitude");
					mStrLatitude = data.getStringExtra("latitude");
					mStrBaiDuId = data.getStringExtra("baiduId");
					mStrBaiduCity = data.getStringExtra("city");
					MyLog.d(this, "mStrBaiDuId = " + mStrBaiDuId
							+ ", mStrLocation = " + mStrLocation
							+ ", mStrLongitude = " + mStrLongitude
							+ ", mStrLatitude = " + mStrLatitude);
					mySendActivityItem.mLocationEdit.setText(mStrLocation);
					// A non-empty baiduId means a place was chosen on the map, so the text is
					// locked. Without one the user can still type the address.
					if (!MyString.isEmptyStr(mStrBaiDuId)) {
						mySendActivityItem.mLocationEdit.setEnabled(false);
					} else {
						mySendActivityItem.mLocationEdit.setEnabled(true);
					}
				}
			}
			break;
		// ConfirmPhotoActivity, opened on an existing photo, returned OK. This screen treats that
		// as removing the photo: all photo state is reset and the placeholder image comes back.
		case INTENT_PHOTO_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				mStrLocalPic = "";
				mStrPic = "";
				mIsHasPhoto = false;
				mySendActivityItem.mIvPhoto
						.setImageResource(R.drawable.take_activity_add_img);
			}
			break;
		// Every other request code is taken as a camera or gallery result and handed to
		// PhotoOrSelectPic. mIsHasPhoto is set before the URL arrives, so a publish tap made in
		// the meantime waits instead of posting without the picture.
		default:
			if (resultCode == RESULT_OK) {
				mIsHasPhoto = true;
				PhotoOrSelectPic photoOrSelectPic = new PhotoOrSelectPic(
						mActivity, mContext) {
					@Override
					protected void resultPicUrl(String strPicUrl, String localPath) {
						mStrLocalPic = localPath;
						mySendActivityItem.mIvPhoto.setImageURI(Uri.parse(localPath));
						// 是否有图片
						if (!MyString.isEmptyStr(localPath)) {
							mIsHasPhoto = true;
						} else {
							mIsHasPhoto = false;
						}
						// 是否发送提交
						if (mIsHasPhoto) {
							mStrPic = strPicUrl;
							MyLog.d(this, "上传照片成功：mStrPic = " + mStrPic);
							mySendActivity();
						}
					}
				};
				photoOrSelectPic.setIsMyToastShow(false);
				photoOrSelectPic.setOnActivityResult(false,
						mySendActivityItem.mIvPhoto,
						4, myUserDbInfo.mStrUserId,
						requestCode, resultCode, data);
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/*findVIew*/
	
	private SendActivityItem mySendActivityItem = null;

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,
				R.id.activity_sendactivity_inculde_title) {
			public void myOnClickRight() {
				// Theme, end time and address are required; the description may be empty. The
				// progress dialog can be dismissed by the user and is otherwise closed in
				// myResult.
				mStrDescribe = mySendActivityItem.mActivityInfoEdit.getText()
						.toString().trim();
				mStrActivityName = mySendActivityItem.mIncludeTheme.mEdit
						.getText().toString().trim();
				mStrLocation = mySendActivityItem.mLocationEdit.getText()
						.toString().trim();
				if (!MyString.isEmptyStr(mStrActivityName)
						&& !MyString.isEmptyStr(mStrEndTime)
						&& !MyString.isEmptyStr(mStrLocation)) {
					mIsSend = true;
					progressDialog = ProgressDialog.show(mContext, "",
							"网络数据上传中...");
					progressDialog.setCancelable(true);
					// While a picked photo has no URL yet, this call returns without posting, and
					// resultPicUrl calls it again once the URL is known.
					mySendActivity();
				} else {
					MyToast.showToast("请填写完整信息");
				}
			}

			public void myOnClickLeft() {
				finishBack();
			}

		});
		mySendActivityItem = new SendActivityItem(mContext, mActivity);
	}

	/*onClick*/
	
	@Override
	protected void myOnClivk() {
		mySendActivityItem.mIncludeTime.mRl
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyKeyboardUtil.hideKeyboard(mActivity);
						myPopSelectTime();
					}
				});
		// The map picker receives the activity type read from the intent and reports back under
		// INTENT_LOCATION_REQUEST_CODE.
		mySendActivityItem.mLlLocation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, MySelectLocationActivity.class);
						intent.putExtra("type", mIntType);
						startActivityForResult(intent, INTENT_LOCATION_REQUEST_CODE);
					}
				});
		mySendActivityItem.mIvPhoto.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyKeyboardUtil.hideKeyboard(mActivity);
						// An existing photo opens the confirmation screen, whose OK result clears
						// the photo. With no photo, the source chooser popup is shown.
						if (mIsHasPhoto) {
							Intent intent = new Intent(mContext,
									ConfirmPhotoActivity.class);
							intent.putExtra("path", mStrLocalPic);
							intent.putExtra("type", 1);
							startActivityForResult(intent,
									INTENT_PHOTO_REQUEST_CODE);
						} else {
							myPoptoPopImage();
						}
					}
				});
	}
	
	/*formatView*/
	
	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText("发起活动");
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setText("发布");
		// When the screen is launched for a shop, the shop name becomes the address. Both the text
		// field and the row that opens the map picker are disabled, so the address cannot change.
		if (!MyString.isEmptyStr(mStrShopName)) {

			mStrLocation = mStrShopName;
			mySendActivityItem.mLocationEdit.setText(mStrShopName);
			mySendActivityItem.mLocationEdit.setEnabled(false);
			mySendActivityItem.mLlLocation.setEnabled(false);
		}
	}

	/**
	 * Only these two codes are matched explicitly, and any other request code reaching
	 * onActivityResult is handled as a photo result. A new request started from this screen
	 * therefore needs its own case there.
	 */
	private final int INTENT_LOCATION_REQUEST_CODE = 241;
	private final int INTENT_PHOTO_REQUEST_CODE = 242;

	/**
	 * mIsShowPopPhoto is shared by all three popups here, so none of them opens while another is
	 * showing. The popups reset it through onPopDismiss.
	 */
	private void myPoptoPopImage() {
		if (!mIsShowPopPhoto) {
			MyPopPhotosOrImages myPopPhotosOfImags = new MyPopPhotosOrImages(mContext,
					mActivity, mySendActivityItem.mRLLocationLayout) {
				protected void onPopShow(boolean isShowPop) {
					mIsShowPopPhoto = isShowPop;
				}

				protected void onPopDismiss(boolean isShowPop) {
					mIsShowPopPhoto = isShowPop;
				}

				protected String mySetTitle() {
					return "上传照片";
				}
			};
			myPopPhotosOfImags.show();
		}
	}

	/**
	 * The first two choices store a label plus an end time a century ahead via myGetEndTime. The
	 * third opens the exact date and time picker.
	 */
	private void myPopSelectTime() {
		if (!mIsShowPopPhoto) {
			MyPopThreeSelect myPopSelectTime = new MyPopThreeSelect(mContext,
					mActivity, mySendActivityItem.mRLLocationLayout) {
				protected void onPopShow(boolean isShowPop) {
					mIsShowPopPhoto = isShowPop;
				}

				protected void onPopDismiss(boolean isShowPop) {
					mIsShowPopPhoto = isShowPop;
				}
				
				@Override
				protected void onClickSelectOne() {
					mStrEndTimeInfo = "不限时间";
					myGetEndTime();
					mySendActivityItem.mIncludeTime.mTv2.setText("不限时间");
					mySendActivityItem.mIncludeTime.mTv2.setTextColor(0XFF000000);
				}
				@Override
				protected void onClickSelectTwo() {
					mStrEndTimeInfo = "平时周末";
					myGetEndTime();
					mySendActivityItem.mIncludeTime.mTv2.setText("平时周末");
					mySendActivityItem.mIncludeTime.mTv2.setTextColor(0XFF000000);
				}
				@Override
				protected void onClickSelectThree() {
					myPopSelectTimes();
				}
			};
			myPopSelectTime.show();
		}
	}

	// 底部弹出结束时间选择弹出窗
	private void myPopSelectTimes() {
		if (!mIsShowPopPhoto) {
			MyPopTimeSelect myPopSelectTimes = new MyPopTimeSelect(mContext,
					mActivity, mySendActivityItem.mRLLocationLayout) {
				protected void onPopShow(boolean isShowPop) {
					mIsShowPopPhoto = isShowPop;
				}

				protected void onPopDismiss(boolean isShowPop) {
					mIsShowPopPhoto = isShowPop;
				}

				@Override
				protected void mySelectTime(String timeInfo, String time) {
					// A time is accepted when it is empty or not yet past, and when it is no later
					// than midnight at the start of the 30th day after today. For example, 29 days
					// ahead at 23:59 is accepted, while 30 days ahead at 10:00 falls past that
					// midnight and is refused.
					Date curDate = new Date(System.currentTimeMillis());
					if (MyString.isEmptyStr(time)
							|| !MyTimes.isTimeOut(time,
									"yyyy-MM-dd HH:mm:ss")) {
						MyLog.d(this, "mStrEndTime = " + time);
						long endTime = MyTimes.getMillisFromDate(time,
								"yyyy-MM-dd HH:mm:ss");
						MyLog.d(this, "结束时间long = " + endTime);
						String time3 = MyTimes.getCalendarFromMillis(
								System.currentTimeMillis(), "yyyy-MM-dd");
						MyLog.d(this, "30天后时间 = "
								+ VeDate.getNextDay(time3, "30"));
						long oneMouth = MyTimes.getMillisFromDate(
								VeDate.getNextDay(time3, "30"), "yyyy-MM-dd");
						if (endTime <= oneMouth) {
							mStrBeginTime = formatter.format(curDate);
							mStrEndTime = time;
							// For an exact time the label sent as endTimeInfo is the time string
							// itself, while the row shows the friendlier timeInfo.
							mStrEndTimeInfo = mStrEndTime;
							mySendActivityItem.mIncludeTime.mTv2
									.setText(timeInfo);
							mySendActivityItem.mIncludeTime.mTv2
									.setTextColor(0XFF000000);
						} else {
							MyToast.showToast("暂不支持发布一个月后的活动");
						}
					} else {
						MyToast.showToast("请勿选择过期时间");
					}
				}
			};
			myPopSelectTimes.show();
		}
	}
	
	/**
	 * Begin time is now, and end time is the same stamp with its four-digit year raised by 100, so
	 * an open-ended choice still sends a concrete endTime. getYear counts from 1900, hence the
	 * added 1900.
	 */
	private void myGetEndTime() {
		Date curDate = new Date(System.currentTimeMillis());
		mStrBeginTime = formatter.format(curDate);
		int year = curDate.getYear() + 1900 + 100;
		mStrEndTime = mStrBeginTime.replace(
				mStrBeginTime.substring(0, 4) + "", year + "");
		MyLog.d(this, "mStrBeginTime = " + mStrBeginTime + ", mStrEndTime = "
				+ mStrEndTime);
	}
	
	/*onData*/
	
	private MyUserDbInfo myUserDbInfo = null;
	/**
	 * Shop id from the intent; it is sent as shopId only when non-empty.
	 */
	private String mStrShopId = "";
	private String mStrShopName = "";
	/**
	 * Activity type from the intent's code extra, 0 when that extra is missing; it stays -1 only
	 * when there is no intent.
	 */
	private int mIntType = -1;
	private String mStrActivityName = "", mStrBeginTime = "", mStrEndTime = "", mStrEndTimeInfo = "",
			mStrDescribe = "";

	// 百度地图相关字段
	private String mStrBaiDuId = "";
	/**
	 * Both coordinates keep -180 until the intent or the map picker supplies values, and are sent
	 * as they are otherwise.
	 */
	private String mStrLocation = "", mStrLongitude = "-180", mStrLatitude = "-180", mStrBaiduCity = "杭州市";
	
	// 照片
	private String mStrPic = "";
	private String mStrLocalPic = "";

	/**
	 * Shared guard of the three bottom popups.
	 */
	private boolean mIsShowPopPhoto = false;
	/**
	 * True once a photo is picked, even before its URL is known.
	 */
	private boolean mIsHasPhoto = false;
	/**
	 * Set by the publish button and cleared when the server answers; mySendActivity posts only
	 * while it is true.
	 */
	private boolean mIsSend = false;
	private ProgressDialog progressDialog = null;

	@Override
	protected void myInitData() {
		myUserDbInfo = new MyUserDbInfo(mContext);
		myUserDbInfo.myGetUserInfoLast();
		Intent intent = this.getIntent();
		if (intent != null) {
			mIntType = intent.getIntExtra("code", 0);
		}
		if (intent != null && intent.hasExtra("name")) {
			mStrShopName = intent.getStringExtra("name");
		}
		if (intent != null && intent.hasExtra("latitude")) {
			mStrLatitude = intent.getStringExtra("latitude");
		}
		if (intent != null && intent.hasExtra("longitude")) {
			mStrLongitude = intent.getStringExtra("longitude");
		}
		if (intent != null && intent.hasExtra("id")) {
			mStrShopId = intent.getStringExtra("id");
		}
		// The selected item supplies the type sent in the request. A non-zero getTepy pre-fills
		// the theme field with its text, while type 0 leaves the theme for the user.
		mActivitySelectItem = MyPopActivitySelectCode.getItem(mIntType);
		MyLog.d(this, "mActivitySelectItem:"
				+ mActivitySelectItem.getTepy()
				+ "、" + mActivitySelectItem.getInfo()+ ";");
		if (mActivitySelectItem.getTepy() != 0) {
			mySendActivityItem.mIncludeTheme.mEdit.setText(mActivitySelectItem
					.getInfo());
		}
	}

	/*CallActivity*/
	
	private void finishBack() {
		// Confirms leaving: only the positive button finishes the screen, so both the back key and
		// the left title button keep the form unless the user confirms.
		new MyBuilderText(mActivity) {
			public MyBuilderText.ItemDataMyBuilderText setItemDataMyBuilderText() {
				MyBuilderText.ItemDataMyBuilderText item = new MyBuilderText.ItemDataMyBuilderText();
				item.myTitle = "提示";
				item.myMsg = "你确定要放弃发起活动吗？";
				item.myOk = "确定";
				item.myCancel = "取消";
				return item;
			}
		}
		.setPositiveButton(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		})
		.setNegativeButton(null)
		.setCancelable(true)
		.create()
		.show();
	}

	@Override
	protected void myGetData() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void mySetData() {
	}

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private ActivitySelectItem mActivitySelectItem = null;

	private void mySendActivity() {
		// Called from both the publish button and the photo callback. It posts only after the
		// publish tap and, when a photo was picked, only once its URL is set.
		if (mIsSend && (!mIsHasPhoto || !MyString.isEmptyStr(mStrPic))) {
			SendActivityAtPost sendActivityAtPost = new SendActivityAtPost(
					mContext, false) {
				@Override
				public boolean isToSPData() {
					return false;
				}

				@Override
				public void myResult(String result) {
					// Clearing mIsSend first stops a later photo callback from posting again. An
					// empty reply or a JSON error leaves the screen open for another tap.
					mIsSend = false;
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.cancel();
					}
					if (!MyString.isEmptyStr(result)) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result);
							int code = -1;
							if (jsonObject.has("code")) {
								code = jsonObject.getInt("code");
							}
							// 剥离出result数据
							refreshsendActivity(code);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				private void refreshsendActivity(int code) {
					// Code 0 hands RESULT_OK back to the caller and closes the screen. 2000 only
					// shows a permission message, and other codes are ignored.
					switch (code) {
					case 0:
						setResult(RESULT_OK);
						finish();
						break;
					case 2000:
						MyToast.showToast("没有修改权限");
						break;
					default:
						break;
					}
				}

				@Override
				public ArrayList<String> mySetUrlParamasList() {
					return null;
				}

				@Override
				protected Map<String, Object> getMapRequest() {
					// Form fields go into one JSON object sent as the data string. The address is
					// sent twice, as address and as location, and baiduId is added only when a map
					// place was chosen.
					Map<String, Object> map = new HashMap<String, Object>();
					// 要传入的参数
					JSONObject jo = new JSONObject();
					try {
						jo.put("name", mStrActivityName);
						jo.put("info", mStrDescribe);
						jo.put("pic", mStrPic);
						// 百度地图相关字段 创建活动地址
						jo.put("longitude", mStrLongitude);
						jo.put("latitude", mStrLatitude);
						jo.put("address", mStrLocation);
						jo.put("beginTime", mStrBeginTime);
						jo.put("endTime", mStrEndTime);
						jo.put("endTimeInfo", mStrEndTimeInfo);
						if (!MyString.isEmptyStr(mStrBaiDuId)) {
							jo.put("baiduId", mStrBaiDuId);
						}
						jo.put("type", mActivitySelectItem.getTepy());
						jo.put("location", mStrLocation);
						jo.put("city", mStrBaiduCity);
					} catch (Exception e) {
						e.printStackTrace();
					}
					map.put("userId", myUserDbInfo.mStrUserId);
					map.put("cityId", MyBDLocationInfo.mStrCityId);
					map.put("data", jo.toString());
					// shopId is present only when the screen was launched for a shop.
					if (!MyString.isEmptyStr(mStrShopId)) {
						map.put("shopId", mStrShopId);
					}
					return map;
				}
			};
			sendActivityAtPost.execute("");
		}
	}
	
	/*Other*/
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed through the same confirmation as the left title
		// button.
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			finishBack();
			result = true;
		}
			break;
		default:
			break;
		}
		return result;
	}
	
}
