/*
 * Lets the user preview a recorded video, add text and an optional location, and send it as a post
 * that is queued locally and then uploaded. onCreate runs init, find, format, set-data and click
 * setup in that order; the selected location comes back through onActivityResult and is held in
 * fields until send. On send, getJsonObjectData builds one JSON record from the text, location
 * fields and media paths. myUpDataUserSceneSign appends that record to a stored JSON array, starts
 * MyDataUploadUtils and finishes with the record as the result. Playback is muted and loops, and
 * its position is saved in onPause and restored in onResume.
 */
package com.xx.yoju.activity.Video;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.MyView.VideoView.MyVideoView;
import com.xx.yoju.R;
import com.xx.yoju.activity.BaiDuMap.MySelectLocationActivity;
import com.xx.yoju.activity.CircleSiteLeaveMsg.MyDataUploadUtils;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyIncludeInput;
import com.xx.yoju.include.ItemMyIncludeIvTvTvIv;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyUpLoadErrRecordDbInfo;
import com.xx.yoju.utils.DB.Info.MyUploadErrItemData;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySendVideoActivity extends MyBaseActivity {

	private EditText mEditText = null;
	private ItemMyIncludeIvTvTvIv myIncludeLocation = null;
	private ItemMyIncludeInput myIncludeInput = null;
	private MyVideoView mVideoView;
	private LinearLayout mLlVideo = null;

	private MyUserDbInfo myUserDbInfo = null;
	// 视频的存储地址
	private String mVideoPath = "";
	/** 是否已经重新加载过视频 */
	private boolean mHasReloaded = false;
	private String mPicPath = "";// 视屏图片路径
	private String mStrShopId = "";// 店铺的id
	private String mStrLocation = "";// 选择的位置
	
	
	/**
	 * Stays "-180" until a location is picked and is sent as that string in the JSON when the user
	 * never picks one.
	 */
	private String mStrLatitude = "-180";//选择位置的纬度
	private String mStrLongitude = "-180";//选择位置的经度
	/**
	 * Default city handed to MyDataUploadUtils; a location result overwrites it, and may set it to
	 * null if the result has no "city" extra.
	 */
	private String mStrBaiduCity = "杭州市";// 百度定位的城市
	private String mStrBaiduShopId = "";// 百度定位的店铺id

	/**
	 * Zero means nothing to restore, so onResume only seeks and restarts when a positive position
	 * was saved.
	 */
	private int mIntCurrentPosition = 0;// 播放位置
	// 地理位置
	private final int INTENT_LOCATION_REQUEST_CODE = 241;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysendvideo);

		// Order matters: myFindView must run before myFormatView and myOnClivk, which use the
		// views it finds, and mySetData needs mVideoPath set by myInitData.
		myInitData();
		myFindView();
		myFormatView();
		mySetData();
		myOnClivk();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mVideoView.pause();
		// Position is read after pausing; if playback was at 0 it stays 0 and onResume will not
		// restart the video.
		mIntCurrentPosition = mVideoView.getCurrentPosition();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mIntCurrentPosition > 0) {
			mVideoView.seekTo(mIntCurrentPosition);
			mVideoView.start();
			// Cleared so the same saved position is not seeked to again on a later resume.
			mIntCurrentPosition = 0;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mVideoView.stopPlayback();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick leaves the earlier location fields untouched.
		if (resultCode == RESULT_OK) {
			if (requestCode == INTENT_LOCATION_REQUEST_CODE) {
				if (data == null)
					return;
				// All five extras are read whenever "location" is present; any absent one becomes
				// null through getStringExtra.
				if (data.hasExtra("location")) {
					mStrLocation = data.getStringExtra("location");
					mStrLatitude = data.getStringExtra("latitude");
					mStrLongitude = data.getStringExtra("longitude");
					mStrBaiduShopId = data.getStringExtra("baiduId");
					mStrBaiduCity = data.getStringExtra("city");
					MyLog.d(this, "选择的位置：mStrLocation = " + mStrLocation + ", mStrLatitude = " + mStrLatitude + ", mStrLongitude = " + mStrLongitude);
					// An empty location puts the row back into its unselected label and icon.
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
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit confirmation instead of closing at once; every other key returns
		// false.
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			finishBack();
			result = true;
		}
		}
		return result;
	}

	/**
	 * Asks before leaving; confirming finishes without calling setResult, so the caller gets the
	 * default RESULT_CANCELED and nothing is saved.
	 */
	private void finishBack() {
		new MyBuilderText(mContext) {
			@Override
			public ItemDataMyBuilderText setItemDataMyBuilderText() {
				ItemDataMyBuilderText builderText = new ItemDataMyBuilderText();
				builderText.myTitle = "提示";
				builderText.myMsg = "退出此次编辑？";
				builderText.myOk = "确定";
				builderText.myCancel = "取消";
				return builderText;
			}
		}
				.setPositiveButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton(null).setCancelable(true).create().show();
	}

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_mysendvideo_inculde_title) {
			@Override
			public void myOnClickRight() {
				// Sending is refused only when both the trimmed text and the video path are empty,
				// so a video with no text can still be sent.
				String strContent = mEditText.getText().toString().trim();
				if (MyString.isEmptyStr(strContent) && MyString.isEmptyStr(mVideoPath)) {
					MyToast.showToast(mContext, "内容不能为空!");
				} else {
					myUpDataUserSceneSign(strContent);
				}
			}

			@Override
			public void myOnClickLeft() {
				finishBack();
			}
		});
		mEditText = (EditText) findViewById(R.id.activity_mysendvideo_edit_content);
		mVideoView = (MyVideoView) findViewById(R.id.activity_mysendvideo_surface);
		mLlVideo = (LinearLayout) findViewById(R.id.activity_mysendvideo_ll);

		// The location row starts in its unselected state, with the second text cleared and the
		// point view hidden.
		myIncludeLocation = new ItemMyIncludeIvTvTvIv(mActivity, R.id.activity_mysendvideo_location);
		myIncludeLocation.myFindView();
		myIncludeLocation.mIv1.setBackgroundResource(R.drawable.ly_location_unsel);
		myIncludeLocation.mTv1.setText("所在位置");
		myIncludeLocation.mTv2.setText("");
		myIncludeLocation.mViewPoint.setVisibility(View.GONE);

		// The input include gets empty callbacks; its own send button is hidden in myFormatView
		// and the title's right button sends instead.
		myIncludeInput = new ItemMyIncludeInput(mContext, mActivity, mEditText, R.id.activity_mysendvideo_include_input) {
			@Override
			protected void mySend() {

			}

			@Override
			protected void myEmptyClick() {

			}
		};
	}

	@SuppressLint("NewApi")
	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText("");
		mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnleft.setText("    取消");
		mTitleViewItem.mBtnRight.setText("发送");
		myIncludeInput.mBtnSend.setVisibility(View.INVISIBLE);
		// ARGB colour: fully opaque, near-white background.
		myIncludeInput.mRlAllLayout.setBackgroundColor(0xFFFEFFFA);
		// The location row is shown only when MyString.isEmptyStrAndOne holds for the shop id from
		// the intent; otherwise it is hidden.
		if (!MyString.isEmptyStrAndOne(mStrShopId)) {
			myIncludeLocation.myGetView().setVisibility(View.GONE);
		} else {
			myIncludeLocation.myGetView().setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void myOnClivk() {
		myIncludeLocation.mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 所在位置
				MyKeyboardUtil.hideKeyboard(mActivity);
				Intent intent = new Intent(mContext, MySelectLocationActivity.class);
				// The pick returns through onActivityResult under INTENT_LOCATION_REQUEST_CODE.
				intent.putExtra("type", 11);
				startActivityForResult(intent, INTENT_LOCATION_REQUEST_CODE);
			}
		});

		mLlVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(this, "放大视频");
				Intent intent = new Intent(mContext, MyVideoPlayerActivity.class);
				intent.putExtra("video_path", mVideoPath);
				startActivity(intent);
			}
		});

		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Left and right volume set to 0, so the preview plays muted.
				mp.setVolume(0, 0);
			}
		});
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				MyLog.d(this, "视频播放完成");
				// start() after completion plays again from the beginning, so the preview loops.
				mVideoView.pause();
				mVideoView.start();
			}
		});
		// On the first error, reload the same path and restart. Returning true marks the error
		// as handled, so the completion listener is not called for it.
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				MyLog.d(this, "视频无法播放 " + what + " " + extra);
				// The flag is never reset, so only the first error gets a reload; later errors are
				// only logged.
				if (!mHasReloaded) {
					mHasReloaded = true;
					mVideoView.setVideoPath(mVideoPath);
					mVideoView.start();
					mVideoView.requestFocus();
				}
				return true;
			}
		});
	}

	@Override
	protected void myInitData() {
		myUserDbInfo = new MyUserDbInfo(mContext);
		myUserDbInfo.myGetUserInfoLast();

		Intent intent = getIntent();
		// Null when the "file" extra is missing, replacing the "" default.
		mVideoPath = intent.getStringExtra("file");
		MyLog.d(this, "视频地址：" + mVideoPath);

		// Without this extra the shop id stays "", which also decides the location row's
		// visibility in myFormatView.
		if (intent.hasExtra("intent_key_circle_id"))
			mStrShopId = intent.getStringExtra("intent_key_circle_id");
		MyLog.d(this, "店铺的ID：" + mStrShopId);

	}

	@Override
	protected void myGetData() {

	}

	@SuppressLint("NewApi")
	@Override
	protected void mySetData() {
		// Without an SD card or a path, mPicPath stays "" and that empty value goes into the JSON.
		if (MySDCard.isSDCardExist() && !MyString.isEmptyStr(mVideoPath)) {
			mPicPath = NewMediaRecorderUtils.getVideoThumbnail(mVideoPath);
			MyLog.d(this, "视频缩略图地址：" + mPicPath);
			mVideoView.setVideoPath(mVideoPath);
			mVideoView.start();
			mVideoView.requestFocus();
		}
	}

	/****************************** 用户评论 **************************************/
	// 保存本地-用户评论
	private void myUpDataUserSceneSign(String strContent) {
		// Builds the record, stores it in the local pending list, starts the upload, then returns
		// the record to the caller and closes.
		MyUploadErrItemData myUploadErrItemData = new MyUploadErrItemData();
		JSONObject data = getJsonObjectData(strContent);
		MyUploadErrItemData.ItemDataErr mItemDataErr = myUploadErrItemData.getMyUploadErrItemData(MyBDLocationInfo.mStrCityId, myUserDbInfo.mStrUserId, mStrShopId, data);

		try {
			JSONArray jsonArrayInfo = new JSONArray();
			MyUpLoadErrRecordDbInfo myUpLoadErrRecordDbInfo = new MyUpLoadErrRecordDbInfo();
			// The same (2, 2) pair is passed to read, update and add, so all three address one
			// stored entry.
			myUpLoadErrRecordDbInfo.myGetData(2, 2);
			// Example: a stored array of 3 records is parsed, gains this record and is written
			// back with 4; with no stored text a new 1-element array is added.
			if (!MyString.isEmptyStr(myUpLoadErrRecordDbInfo.mStrInfo)) {
				JSONArray jsonArrayInfo1 = new JSONArray(myUpLoadErrRecordDbInfo.mStrInfo);
				MyLog.w(this, "Old有记录：" + jsonArrayInfo1.length() + "条");
				jsonArrayInfo1.put(mItemDataErr.mJSONObject);

				myUpLoadErrRecordDbInfo.myUpData(jsonArrayInfo1.toString(), 2, 2);
				MyLog.w(this, "Now有记录：" + jsonArrayInfo1.length() + "条");
			} else {
				MyLog.w(this, "无记录");
				jsonArrayInfo.put(mItemDataErr.mJSONObject);
				myUpLoadErrRecordDbInfo.myAddData(jsonArrayInfo.toString(), 2, 2);
			}
		} catch (JSONException e) {

			// A parse failure skips local storage, but the upload and the result below still run.
			e.printStackTrace();
		}

		// The constructed object is not kept; constructing it is the whole call.
		new MyDataUploadUtils(mItemDataErr, mStrBaiduCity);

		Intent intent = new Intent();
		intent.putExtra("Id", "");
		intent.putExtra("ItemId", mItemDataErr.mItemId);
		// The caller receives both the item id and the full record as a JSON string.
		intent.putExtra("ItemData", mItemDataErr.mJSONObject.toString());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Puts the text, location fields and media paths into one JSON object under fixed keys;
	 * latitude and longitude are stored as strings. A failure is only printed, so a partly filled
	 * object may be returned.
	 */
	private JSONObject getJsonObjectData(String strIfo) {
		JSONObject data = new JSONObject();
		try {
			data.put("info", strIfo);

			data.put("longitude", mStrLongitude);
			data.put("latitude", mStrLatitude);
			data.put("location", mStrLocation);
			data.put("baiduId", mStrBaiduShopId);

			data.put("signPicPath", mPicPath);
			data.put("signVideoPath", mVideoPath);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
}
