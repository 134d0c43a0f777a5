/*
 * Composes a circle-site message from text, up to nine photos, one voice clip and an optional
 * location, then stores it and hands it to MyDataUploadUtils. The shared state is mListData: index
 * 0 holds the voice entry, new photos are inserted at index 1 so the newest comes first, and the
 * entry built by myAddListAddPhoto in myFindView trails them. Camera, gallery, photo-preview and
 * location screens report back through onActivityResult, which edits that list or the location
 * fields. Sending reads the list by index in getJsonObjectData, appends the item to a stored
 * record, starts the upload and returns the item to the caller.
 */
package com.xx.yoju.activity.CircleSiteLeaveMsg;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.MyView.MyPop.MyPopPhotoVoice;
import com.xx.yoju.MyView.MyPop.MyPopTwoSelect;
import com.xx.yoju.R;
import com.xx.yoju.activity.BaiDuMap.MySelectLocationActivity;
import com.xx.yoju.activity.ChatInput.DuoGongNengAdapter;
import com.xx.yoju.activity.ConfirmPhoto.ConfirmPhotoActivity;
import com.xx.yoju.activity.SelectPhoto.SelectPhotoActivity;
import com.xx.yoju.activity.SelectPhoto.SelectPhotoRequestCode;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyIncludeIvTvTvIv;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.DB.Info.MyUpLoadErrRecordDbInfo;
import com.xx.yoju.utils.DB.Info.MyUploadErrItemData;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Image.PictureUtil;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleSiteLeaveMessageActivity extends MyBaseActivity {

	private ItemMyBaseIncludeActivityTitle myIncludeActivityTitle = null;
	/** uiInit */
	private EditText mEditContent = null;
	private GridView mGridView = null;
	private ItemMyIncludeIvTvTvIv myIncludeLocation = null;

	/**
	 * Request code for ConfirmPhotoActivity; its result may carry the grid position of a photo to
	 * remove.
	 */
	private final int INTENT_PHOTO_REQUEST_CODE = 241;
	/**
	 * Request code for the location picker; the click listener in myOnClivk passes the same value
	 * as the literal 242, so both must change together.
	 */
	private final int INTENT_LOCATION_REQUEST_CODE = 242;

	/** initData */
	private ArrayList<Map<String, Object>> mListData = null;
	/**
	 * Every edit to mListData in this class is followed by mySetList on this adapter so the grid
	 * shows the new order.
	 */
	private NewMsgJiuPicAdapter mNewMsgJiuPicAdapter = null;
	/**
	 * Circle id from the starting intent; it stays empty when the extra is missing and is passed
	 * unchanged into the upload item.
	 */
	private String mStrCircleId = "";
	private String mStrUserId = "";

	/**
	 * Empty means no voice clip; the send button and finishBack both test it, and deleting the
	 * clip resets it together with mVoiceLength.
	 */
	private String mStrVoiceLocalPath = "";// 语音本地路径
	private int mVoiceLength = 0;// 语音长度

	private String mStrLocation = "";
	/**
	 * Latitude and longitude keep these defaults until a location is picked, and getJsonObjectData
	 * sends whatever they hold.
	 */
	private String mStrLatitude = "-180";
	private String mStrLongitude = "-180";
	/**
	 * City handed to MyDataUploadUtils; replaced by the picker's "city" extra.
	 */
	private String mStrBaiduCity = "杭州市";
	private String mStrBaiduShopId = "";

	/**
	 * These flags stop a second popup from opening while one is showing; the popups set them
	 * through onPopShow and onPopDismiss.
	 */
	private boolean mIsShowMyPopTwoSelect = false;
	private boolean mIsShowMyPopPhotoVoice = false;

	/**
	 * Read from the "type" extra in myInitData; myFormatView hides the location row when it is 1.
	 */
	private int mIntType = -1;// 1：不显示位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlesiteleavemessage);
		// Static flag held true for this screen's lifetime and cleared again in onDestroy.
		DuoGongNengAdapter.isPutView = true;
		// myInitData must run first because myFormatView reads mIntType; myFindView must run
		// before myFormatView and myOnClivk, which use the views it creates.
		myInitData();
		myFindView();
		myFormatView();
		myOnClivk();
		// The camera opens when the screen is first created. Its result arrives in the 5432103
		// case.
		if (savedInstanceState == null) {
			SelectPhotoRequestCode.myOpenCamera(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		MyVoiceUtil.killMediaPlayer();
		DuoGongNengAdapter.isPutView = false;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback is stopped on pause as well, so a preview started here ends when the screen
		// leaves the foreground.
		MyVoiceUtil.killMediaPlayer();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case INTENT_PHOTO_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// -1 is the default when no position extra comes back; any other value removes
				// that grid entry.
				int position = data.getIntExtra("position", -1);
				if (position != -1) {
					mListData.remove(position);
					mNewMsgJiuPicAdapter.mySetList(mListData);
				}
			}
			break;

		case INTENT_LOCATION_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if (data.hasExtra("location")) {
						// All five location fields are overwritten from the extras; an empty
						// location resets the row to its unselected icon and label.
						mStrLocation = data.getStringExtra("location");
						mStrLatitude = data.getStringExtra("latitude");
						mStrLongitude = data.getStringExtra("longitude");
						mStrBaiduShopId = data.getStringExtra("baiduId");
						mStrBaiduCity = data.getStringExtra("city");
						MyLog.d(this, "选择的位置：mStrLocation = " + mStrLocation + ", mStrLatitude = " + mStrLatitude + ", mStrLatitude = "
								+ mStrLatitude);
						if (!MyString.isEmptyStr(mStrLocation)) {
							myIncludeLocation.mTv1.setText(mStrLocation);
							myIncludeLocation.mIv1.setBackgroundResource(R.drawable.ly_location_sel);
						} else {
							myIncludeLocation.mTv1.setText("所在位置");
							myIncludeLocation.mIv1.setBackgroundResource(R.drawable.ly_location_unsel);
						}
					}
				}
			}
			break;

		case 5432101:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// Gallery result: a JSON array of photo objects whose path_absolute values
					// become grid entries.
					String JsonArrayPhotoInfos = data.getExtras().getString("JsonArrayPhotoInfos");
					try {
						JSONArray jsonArray = new JSONArray(JsonArrayPhotoInfos);
						ArrayList<String> myListLoadPath = new ArrayList<String>();
						for (int i = 0; i < jsonArray.length(); i++) {
							try {
								JSONObject jsonObject = (JSONObject) jsonArray.get(i);
								MyLog.i(this, i + "__jsonObject = " + jsonObject);

								myListLoadPath.add(jsonObject.getString("path_absolute"));

								Map<String, Object> map = InItMapData.myAddListAddPhoto();
								map.put("IsAddPic", false);
								map.put("PicPath", jsonObject.getString("path_absolute"));
								// Each photo is inserted at index 1, so picks A, B, C end up as
								// [voice, C, B, A, add]; an element that fails to parse is skipped
								// and the rest are still added.
								mListData.add(1, map);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						mNewMsgJiuPicAdapter.mySetList(mListData);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					MyLog.d(this, "选择多张图片 ");
				}
			}
			break;

		case 5432103:
			if (resultCode == RESULT_OK) {
				// The camera wrote to the path held in SelectPhotoRequestCode.mStrFileName; the
				// reduced copy from PictureUtil.saveBitmapSmall is what goes into the grid.
				String paiZhaoPath = SelectPhotoRequestCode.mStrFileName;
				MyLog.d(this, "拍照11 : paiZhaoPath = " + paiZhaoPath);
				String smallPath = PictureUtil.saveBitmapSmall(paiZhaoPath);
				MyLog.d(this, "拍照22 : smallPath = " + smallPath);
				try {
					// Asks the system to rescan external storage; any exception is caught and
					// printed so the photo is still added below.
					mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The size counts the voice entry and the trailing add entry, so more than 10
				// means nine photos are present: [voice, 9 photos, add] is 11.
				if (mListData.size() > 10) {
					MyToast.showToast("最多可发9张");
				} else {
					Map<String, Object> map = InItMapData.myAddListAddPhoto();
					map.put("IsAddPic", false);
					map.put("PicPath", smallPath);
					mListData.add(1, map);
					mNewMsgJiuPicAdapter.mySetList(mListData);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Returns the PicPath at index 1, the newest photo; with no photo that index holds the
	 * trailing add entry. Returns "" when the list has fewer than two entries or the map has no
	 * PicPath key.
	 */
	private String getPic1() {
		String strPicLocalPath = "";
		if (mListData != null && mListData.size() > 1 && mListData.get(1) != null) {
			Map<String, Object> map1 = mListData.get(1);
			if (map1.containsKey("PicPath")) {
				strPicLocalPath = map1.get("PicPath").toString();
			}
		}
		return strPicLocalPath;
	}

	@Override
	protected void myFindView() {
		myIncludeActivityTitle = new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_circlesiteleavemessage_inculde_title) {
			@Override
			public void myOnClickRight() {
				// Sending needs at least one of trimmed text, a first photo or a voice path;
				// otherwise only a toast is shown and nothing is stored.
				String strContent = mEditContent.getText().toString().trim();
				if (!MyString.isEmptyStr(strContent) || !MyString.isEmptyStr(getPic1()) || !MyString.isEmptyStr(mStrVoiceLocalPath)) {
					myUpDataUserSceneSign(strContent);
				} else {
					MyToast.showToast(CircleSiteLeaveMessageActivity.this.mContext, "内容不能为空!");
				}
			}

			@Override
			public void myOnClickLeft() {
				finishBack();
			}
		};

		mListData = new ArrayList<Map<String, Object>>();
		mGridView = (GridView) findViewById(R.id.activity_circlesiteleavemessage_girdview);
		// Vertical spacing is 4% of MyPhoneInfo.mIntKuangDu, truncated: 720 gives 28.
		mGridView.setVerticalSpacing((int) (MyPhoneInfo.mIntKuangDu * 0.04));
		mNewMsgJiuPicAdapter = new NewMsgJiuPicAdapter(mContext, mActivity) {
			@Override
			protected void mySelectPhoto(Map<String, Object> map, int position) {
				// An empty PicPath marks the add tile and opens the photo popup; otherwise the
				// photo opens in ConfirmPhotoActivity with its position, so a removal can come
				// back under INTENT_PHOTO_REQUEST_CODE.
				String path = map.get("PicPath").toString();
				if (MyString.isEmptyStr(path)) {// 添加
					showMyPopPhotoVoice(true);
				} else {// 查看
					MyKeyboardUtil.hideKeyboard(mActivity);
					Intent intent = new Intent(mContext, ConfirmPhotoActivity.class);
					intent.putExtra("path", path);
					intent.putExtra("type", 1);
					intent.putExtra("position", position);
					startActivityForResult(intent, INTENT_PHOTO_REQUEST_CODE);
				}
			}

			@Override
			protected void myOpenVoice(Map<String, Object> map, ImageView imageView) {
				// Same split for the voice tile: an empty path opens the voice popup, a playing
				// clip is stopped and its icon reset, otherwise the listen/delete popup appears.
				String strPath = map.get("VociePath").toString();
				if (MyString.isEmptyStr(strPath)) {// 添加
					showMyPopPhotoVoice(false);
				} else {
					if (MyVoiceUtil.isPlaying()) {
						MyVoiceUtil.killMediaPlayer();
						imageView.setBackgroundResource(R.drawable.ly_speech_three);
					} else {
						myShowVociePop(imageView);
					}
				}
			}
		};
		mGridView.setAdapter(mNewMsgJiuPicAdapter);

		// Seeds the two fixed entries in order, voice at 0 and the add entry at 1; every index
		// rule in this class depends on this order.
		mListData.add(InItMapData.myInItYuYin());
		mListData.add(InItMapData.myAddListAddPhoto());
		mNewMsgJiuPicAdapter.mySetList(mListData);

		mEditContent = (EditText) findViewById(R.id.activity_circlesiteleavemessage_edit_content);

		myIncludeLocation = new ItemMyIncludeIvTvTvIv(mActivity, R.id.activity_circlesiteleavemessage_location);
		myIncludeLocation.myFindView();
		myIncludeLocation.mIv1.setBackgroundResource(R.drawable.ly_location_unsel);
		myIncludeLocation.mTv1.setText("所在位置");
		myIncludeLocation.mTv2.setText("");
		myIncludeLocation.mViewPoint.setVisibility(View.GONE);
	}

	/**
	 * Hides the keyboard, then shows the popup only if none is up; isShowPhoto is passed to show()
	 * to choose its photo or voice mode.
	 */
	private void showMyPopPhotoVoice(boolean isShowPhoto) {
		MyKeyboardUtil.hideKeyboard(mActivity);
		if (!mIsShowMyPopPhotoVoice) {
			new MyPopPhotoVoice(mContext, mActivity, mEditContent) {
				@Override
				protected void onPopShow(boolean isShowPop) {
					mIsShowMyPopPhotoVoice = isShowPop;
				}

				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mIsShowMyPopPhotoVoice = isShowPop;
				}

				@Override
				protected void photo() {
					if (CircleSiteLeaveMessageActivity.this.mListData.size() > 10) {
						MyToast.showToast("最多可发9张");
					} else {
						Intent intent = new Intent(mContext, SelectPhotoActivity.class);
						// Remaining slots are 11 minus the list size: 2 entries (no photos) allows
						// 9, 10 entries (8 photos) allows 1.
						int maxCount = 11 - CircleSiteLeaveMessageActivity.this.mListData.size();
						intent.putExtra("MaxCount", maxCount);
						mActivity.startActivityForResult(intent, 5432101);
					}
				}

				@Override
				protected void paiZhao() {
					SelectPhotoRequestCode.myOpenCamera(mActivity);
				}

				@Override
				protected void voiceLoadPath(String voiceLoadPath, int length) {
					CircleSiteLeaveMessageActivity.this.mStrVoiceLocalPath = voiceLoadPath;
					CircleSiteLeaveMessageActivity.this.mVoiceLength = length;

					// The recorded clip replaces the entry at index 0 instead of adding one, so
					// the list keeps exactly one voice entry.
					CircleSiteLeaveMessageActivity.this.mListData.remove(0);
					Map<String, Object> map = InItMapData.myInItYuYin();
					map.put("HasVocie", true);
					map.put("VociePath", mStrVoiceLocalPath);
					map.put("VoiceDuration", mVoiceLength + "");
					mListData.add(0, map);
					mNewMsgJiuPicAdapter.mySetList(mListData);
				}
			}.show(isShowPhoto);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed and routed to finishBack; other keys return false without
		// reaching the superclass.
		boolean isFinish = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isFinish = true;
			finishBack();
		}
		return isFinish;
	}

	private void finishBack() {
		// Same emptiness test as sending: with no text, no first photo and no voice the screen
		// closes at once, otherwise a dialog asks before discarding.
		if (MyString.isEmptyStr(mEditContent.getText().toString().trim()) && MyString.isEmptyStr(getPic1())
				&& MyString.isEmptyStr(mStrVoiceLocalPath)) {
			finish();
		} else {
			new MyBuilderText(mActivity) {
				@Override
				public ItemDataMyBuilderText setItemDataMyBuilderText() {
					ItemDataMyBuilderText builderText = new ItemDataMyBuilderText();
					builderText.myTitle = "提示";
					builderText.myMsg = "你确定要放弃此次编辑吗？";
					builderText.myOk = "确定";
					builderText.myCancel = "取消";
					return builderText;
				}
			}.setPositiveButton(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setNegativeButton(null).setCancelable(true).create().show();
		}
	}

	private void myShowVociePop(final ImageView ivVoicoOpen) {
		// Offers listen and delete for the recorded clip; ivVoicoOpen is the grid icon that
		// playback updates.
		if (mIsShowMyPopTwoSelect == false) {
			new MyPopTwoSelect(mContext, mActivity, mGridView) {
				@Override
				protected String mySetSelectOne() {
					return "试听";
				}

				@Override
				protected String mySetSelectTwo() {
					return "删除";
				}

				@Override
				protected String mySetTitle() {
					return "";
				}

				@Override
				protected void onPopShow(boolean isShowPop) {
					mIsShowMyPopTwoSelect = isShowPop;
				}

				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mIsShowMyPopTwoSelect = isShowPop;
				}

				@Override
				protected void onClickSelectTwo() {
					MyVoiceUtil.killMediaPlayer();
					// Delete removes the file if it exists, clears path and length, and puts an
					// empty voice entry back at index 0; with no path nothing changes.
					if (!MyString.isEmptyStr(mStrVoiceLocalPath)) {
						File file = new File(mStrVoiceLocalPath);
						if (file != null && file.exists()) {
							file.delete();
						}
						mStrVoiceLocalPath = "";
						mVoiceLength = 0;

						CircleSiteLeaveMessageActivity.this.mListData.remove(0);
						Map<String, Object> map = InItMapData.myInItYuYin();
						map.put("HasVocie", false);
						map.put("VociePath", mStrVoiceLocalPath);
						map.put("VoiceDuration", mVoiceLength + "");
						mListData.add(0, map);
						mNewMsgJiuPicAdapter.mySetList(mListData);
					}
				}

				@Override
				protected void onClickSelectOne() {
					MyVoiceUtil.myPlayVoice(mContext, mStrVoiceLocalPath, ivVoicoOpen);
				}
			}.show();
		}
	}

	@Override
	protected void myOnClivk() {
		mGridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MyKeyboardUtil.hideKeyboard(mActivity);
				return false;
			}
		});
		myIncludeLocation.mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyKeyboardUtil.hideKeyboard(mActivity);
				Intent intent = new Intent(mContext, MySelectLocationActivity.class);
				intent.putExtra("type", 11);
				// The result arrives in onActivityResult under INTENT_LOCATION_REQUEST_CODE, which
				// has the same value.
				startActivityForResult(intent, 242);
			}
		});
		mEditContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}

	@Override
	protected void myFormatView() {
		myIncludeActivityTitle.mTvName.setText("");
		myIncludeActivityTitle.mBtnleft.setBackgroundDrawable(null);
		myIncludeActivityTitle.mBtnleft.setText("  取消");
		myIncludeActivityTitle.mBtnRight.setBackgroundDrawable(null);
		myIncludeActivityTitle.mBtnRight.setText("发送  ");

		// Runs after myInitData, so mIntType already holds the intent's value.
		if (mIntType == 1) {
			myIncludeLocation.myGetView().setVisibility(View.GONE);
		} else {
			myIncludeLocation.myGetView().setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void myInitData() {
		Intent intent = getIntent();
		if (intent.hasExtra("intent_key_circle_id")) {
			mStrCircleId = intent.getStringExtra("intent_key_circle_id");
			MyLog.d(this, "mStrCircleId = " + mStrCircleId);
		}
		mIntType = intent.getIntExtra("type", -1);

		// The user id comes from MyAppLication.mStrUserID; if it is empty the last user in
		// MyUserDbInfo is loaded and written back to that static field.
		if (MyString.isEmptyStr(MyAppLication.mStrUserID)) {
			MyUserDbInfo myUserDbInfo = new MyUserDbInfo(mContext);
			myUserDbInfo.myGetUserInfoLast();
			mStrUserId = myUserDbInfo.mStrUserId;
			MyAppLication.mStrUserID = mStrUserId;
		} else {
			mStrUserId = MyAppLication.mStrUserID;
		}
	}

	@Override
	protected void myGetData() {
	}

	@Override
	protected void mySetData() {
	}

	/************************ 发布钩钩 *******************/
	private void myUpDataUserSceneSign(String strContent) {
		// The item wraps the current city id, user, circle and the field JSON built from the form.
		MyUploadErrItemData myUploadErrItemData = new MyUploadErrItemData();
		JSONObject data = getJsonObjectData(strContent);
		MyUploadErrItemData.ItemDataErr mItemDataErr = myUploadErrItemData.getMyUploadErrItemData(MyBDLocationInfo.mStrCityId, mStrUserId, mStrCircleId, data);

		try {
			JSONArray jsonArrayInfo = new JSONArray();
			MyUpLoadErrRecordDbInfo myUpLoadErrRecordDbInfo = new MyUpLoadErrRecordDbInfo();
			// Loads the stored record; a non-empty one is parsed, the new item appended and saved
			// with myUpData, otherwise a one-item array is saved with myAddData. A JSON failure
			// skips storing, but the upload and result below still happen.
			myUpLoadErrRecordDbInfo.myGetData(2, 2);

			if (!MyString.isEmptyStr(myUpLoadErrRecordDbInfo.mStrInfo)) {// 有记录
				JSONArray jsonArrayInfo2 = new JSONArray(myUpLoadErrRecordDbInfo.mStrInfo);
				MyLog.w(this, "Old有记录：" + jsonArrayInfo2.length() + "条");
				jsonArrayInfo2.put(mItemDataErr.mJSONObject);
				myUpLoadErrRecordDbInfo.myUpData(jsonArrayInfo2.toString(), 2, 2);
				MyLog.w(this, "Now有记录：" + jsonArrayInfo2.length() + "条");
			} else {// 无记录
				MyLog.w(this, "无记录");
				jsonArrayInfo.put(mItemDataErr.mJSONObject);
				myUpLoadErrRecordDbInfo.myAddData(jsonArrayInfo.toString(), 2, 2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The upload starts after storing; the caller then receives the item id and its JSON, and
		// the screen closes.
		new MyDataUploadUtils(mItemDataErr, mStrBaiduCity);
		Intent intent = new Intent();
		intent.putExtra("Id", "");
		intent.putExtra("ItemId", mItemDataErr.mItemId);
		intent.putExtra("ItemData", mItemDataErr.mJSONObject.toString());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Collects text and location, then the voice from index 0 and photo paths from indexes 1 to 9.
	 */
	private JSONObject getJsonObjectData(String strIfo) {
		JSONObject data = new JSONObject();
		try {
			data.put("info", strIfo);
			data.put("longitude", mStrLongitude);
			data.put("latitude", mStrLatitude);
			data.put("location", mStrLocation);
			data.put("baiduId", mStrBaiduShopId);

			for (int i = 0; i < mListData.size(); i++) {
				Map<String, Object> map = mListData.get(i);
				// The index picks the key. With three photos the list is [voice, p3, p2, p1, add],
				// giving signPicPath p3, signPic2Path p2, signPic3Path p1 and signPic4Path the add
				// entry's PicPath; index 10 falls to default.
				switch (i) {
				case 0:
					data.put("signVoicePath", map.get("VociePath").toString());
					data.put("signVoiceDuration", map.get("VoiceDuration").toString());
					break;
				case 1:
					String strPath = map.get("PicPath").toString();
					data.put("signPicPath", strPath);
					if (!MyString.isEmptyStr(strPath)) {
						// Only the first photo gets width and height, read through MyFileWH.
						MyFileWH myFileWH = new MyFileWH(strPath);
						data.put("signPicSizeWidth", myFileWH.width);
						data.put("signPicSizeHeight", myFileWH.height);
					}
					break;
				case 2:
					data.put("signPic2Path", map.get("PicPath").toString());
					break;
				case 3:
					data.put("signPic3Path", map.get("PicPath").toString());
					break;
				case 4:
					data.put("signPic4Path", map.get("PicPath").toString());
					break;
				case 5:
					data.put("signPic5Path", map.get("PicPath").toString());
					break;
				case 6:
					data.put("signPic6Path", map.get("PicPath").toString());
					break;
				case 7:
					data.put("signPic7Path", map.get("PicPath").toString());
					break;
				case 8:
					data.put("signPic8Path", map.get("PicPath").toString());
					break;
				case 9:
					data.put("signPic9Path", map.get("PicPath").toString());
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			// Any exception stops the filling, and the fields put so far are still returned.
			e.printStackTrace();
		}
		return data;
	}
}
