/*
 * Composes a share of a chat-message item (shop name, live-activity name and an optional picture)
 * and sends it to one of three channels: WeChat moments (1), Weibo (2) or QQ Zone (3). onCreate
 * runs myInitData, myFindView, myFormatView and myOnClivk in that order, and myFormatView needs
 * the item loaded by myInitData. The title's right button starts the send. If a photo is chosen
 * but its upload URL is not known yet, the send waits, and the upload callback in onActivityResult
 * calls myShare when the URL arrives. Text, picture and shop id are also copied into static
 * ThirdPartyUtils fields that other share classes read.
 */
package com.xx.yoju.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.upyun.api.UpYunStrings;
import com.xx.yoju.MyHttpAT.SendNewThingAtPost;
import com.xx.yoju.MyView.MyPop.MyPopPhotosOrImages;
import com.xx.yoju.MyView.MyPop.PhotoOrSelectPic;
import com.xx.yoju.R;
import com.xx.yoju.activity.ConfirmPhoto.ConfirmPhotoActivity;
import com.xx.yoju.activity.LoginWeiXin.WxLoginUtil;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyIncludeIvTvTvIv;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.ShareQQ.ShareToQzone;
import com.xx.yoju.utils.ShareSina.ShareToSinaActivity;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShareActivity extends MyBaseActivity {
	/**
	 * 照片Intent
	 */
	private final int INTENT_PHOTO_REQUEST_CODE = 241;
	/**
	 * 输入
	 */
	private EditText mEditText = null;

	/**
	 * ui-图片
	 */
	private ImageView mIvPic = null;

	/**
	 * Tappable row and icon for the WeChat channel; mySelectDitch swaps the icon background to
	 * show which channel is selected.
	 */
	private LinearLayout mLlShareWx = null;
	private ImageView mIvShareWx = null;

	private LinearLayout mLlShareWb = null;
	private ImageView mIvShareWb = null;

	private LinearLayout mLlShareQq = null;
	private ImageView mIvShareQq = null;

	/**
	 * ui-地址
	 */
	private ItemMyIncludeIvTvTvIv myIncludeLocation = null;

	/**
	 * popupwindow是否显示
	 */
	private boolean mIsShowPopPhoto = false;

	/**
	 * 是否有照片
	 */
	private boolean mIsHasPhoto = false;

	/**
	 * 判断是否点了发送
	 */
	private boolean mIsSend = false;

	/**
	 * 图片地址
	 */
	private String mStrPic = "";
	/**
	 * Local file path of a freshly picked photo; while it is empty, the preview opens the remote
	 * mStrPic instead.
	 */
	private String mStrLocalPic = "";

	/**
	 * Selected channel code: 1 WeChat moments, 2 Weibo, 3 QQ Zone. It starts at 1, so sending
	 * without tapping a channel shares to WeChat.
	 */
	private int mIntSelect = 1;

	/**
	 * 要分享的聊天消息Item
	 */
	private MyChatMsgItem myChatMsgItem = null;

	/**
	 * 分享信息
	 */
	private String mStrShareInfo = "";

	/**
	 * 图片的Bitmap
	 */
	private Bitmap mBitmap = null;

	/**
	 * 用户数据库信息
	 */
	private MyUserDbInfo myUserDbInfo = null;

	/**
	 * Shown while a send waits for the photo upload; the upload callback cancels it.
	 */
	private ProgressDialog mProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		myInitData();
		myFindView();
		myFormatView();
		myOnClivk();
	}

	@Override
	protected void myInitData() {
		myUserDbInfo = new MyUserDbInfo();
		// Loads the last stored user; its id is the userId for the photo upload and the server
		// post.
		myUserDbInfo.myGetUserInfoLast();

		// The launching Intent must carry a MyChatMsgItem under "info", because the next line
		// dereferences it.
		myChatMsgItem = (MyChatMsgItem) getIntent()
				.getSerializableExtra("info");
		ThirdPartyUtils.mStrShareShopId = myChatMsgItem.mStrShopId;

		MyAppLication.mStrUserID = myUserDbInfo.mStrUserId;
	}

	@Override
	protected void myGetData() {
	}

	@Override
	protected void mySetData() {
	}

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,
				R.id.activity_share_inculde_title) {

			@Override
			public void myOnClickRight() {
				// Text is read at send time, so the user's edits replace the default text set in
				// myFormatView.
				MyShareActivity.this.mStrShareInfo = MyShareActivity.this.mEditText
						.getText().toString();
				if (MyString.isEmptyStr(MyShareActivity.this.mStrShareInfo)) {
					MyToast.showToast("至少说点什么吧！");
				} else {
					// While mIsSend is true a send is already waiting for the upload, so further
					// taps are ignored.
					if (!MyShareActivity.this.mIsSend) {

						ThirdPartyUtils.mStrShareInfo = MyShareActivity.this.mStrShareInfo;

						// 如果有图片
						if (MyShareActivity.this.mIsHasPhoto) {
							// 如果还没有图片的Bitmap
							if (MyShareActivity.this.mBitmap == null) {
								// 取缓存
								MyShareActivity.this.mBitmap = MyImageDownLoader
										.getCacheBitmap(
												MyShareActivity.this.mStrPic,
												MyShareActivity.this.mIvPic, 1);
								MyLog.d(this, "重新获取Bitmap");
							}
							// 如果图片已经上传成功
							if (!MyString.isEmptyStr(MyShareActivity.this.mStrPic)) {
								MyLog.d(this, "有照片，且已上传成功");
								MyShareActivity.this.myShare();
							} else {
								MyLog.d(this, "有照片，但未上传成功");
								// resultPicUrl in onActivityResult checks this flag and completes
								// the share once the upload reports its URL.
								MyShareActivity.this.mIsSend = true;
								MyShareActivity.this.mProgressDialog = ProgressDialog
										.show(MyShareActivity.this.mContext, "",
												"图片正在上传。。。");
								// Cancelling the dialog does not reset mIsSend, so the share still
								// runs when the upload finishes.
								MyShareActivity.this.mProgressDialog
										.setCancelable(true);
							}
						} else {
							MyLog.d(this, "没有照片");
							MyShareActivity.this.myShare();
						}
					}
				}
			}

			@Override
			public void myOnClickLeft() {
				MyShareActivity.this.finish();
			}

		});
		this.mEditText = (EditText) findViewById(R.id.activity_share_edit_content);

		this.mIvPic = (ImageView) findViewById(R.id.activity_share_iv_pic);

		mLlShareWx = (LinearLayout) findViewById(R.id.activity_share_ll_wx);
		mIvShareWx = (ImageView) findViewById(R.id.activity_share_iv_wx);

		mLlShareWb = (LinearLayout) findViewById(R.id.activity_share_ll_wb);
		mIvShareWb = (ImageView) findViewById(R.id.activity_share_iv_wb);

		mLlShareQq = (LinearLayout) findViewById(R.id.activity_share_ll_qq);
		mIvShareQq = (ImageView) findViewById(R.id.activity_share_iv_qq);

		this.myIncludeLocation = new ItemMyIncludeIvTvTvIv(this.mActivity,
				R.id.activity_share_location);

		this.myIncludeLocation.myFindView();

		this.myIncludeLocation.mTv2.setText("");
		this.myIncludeLocation.mViewPoint.setVisibility(View.GONE);
	}

	/**
	 * Builds the landing URL, dispatches it to the selected channel, then finishes the activity
	 * whichever channel ran.
	 */
	private void myShare() {
		String url = "";
		try {
			// Concatenates share URL, SHARE_IS_AWARD, the encoded shop name, and activityName and
			// pic parameters, each value UTF-8 encoded.
			url = myChatMsgItem.mStrShareUrl + ThirdPartyUtils.SHARE_IS_AWARD
					+ URLEncoder.encode(myChatMsgItem.mStrShopName, "utf-8")
					+ "&activityName="
					+ URLEncoder.encode(myChatMsgItem.mStrLiveName, "utf-8")
					+ "&pic=" + URLEncoder.encode(mStrPic, "utf-8");

			// URLEncoder turns spaces into '+' and a literal '+' into "%2B", so every '+' here is
			// a space; for example "Live Show" becomes "Live+Show" and then "Live%20Show".
			if (url.contains("+")) {
				url = url.replace("+", "%20");
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		switch (mIntSelect) {
		case 1:
			MyLog.d(this, "WX_share : " + mBitmap + ", " + url);
			// Title and description are both the share text; the bitmap, possibly null, is the
			// thumbnail.
			WxLoginUtil wxLoginUtil = new WxLoginUtil();
			wxLoginUtil.sendPager(mStrShareInfo, mStrShareInfo, url, mBitmap,
					WxLoginUtil.WXShareType.CIRCLEOFFRIEND);
			break;
		case 2:
			MyLog.d(this, "WB_share : " + mBitmap + ", " + url);
			// ShareToSinaActivity takes its content from static fields, so these must be set
			// before it is started.
			ShareToSinaActivity.mStrContent = mStrShareInfo;
			ShareToSinaActivity.mStrUrl = url;
			ShareToSinaActivity.mBitmap = mBitmap;
			startActivity(new Intent(mContext, ShareToSinaActivity.class));
			break;
		case 3:
			// The QQ share needs an image URL, so a default icon under the UpYun address head is
			// used when no picture exists.
			if (MyString.isEmptyStr(mStrPic)) {
				mStrPic = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD
						+ "/aileyou/icon/icon_120.png";
			}
			// A relative path gets the address head, for example "/a/b.jpg" becomes head +
			// "/a/b.jpg"; the shared static picture is updated only in this branch.
			if (!mStrPic.contains("http://")) {
				mStrPic = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD + mStrPic;
				ThirdPartyUtils.mStrSharePic = mStrPic;
			}
			MyLog.d(this, "QQ_share : " + mStrPic + ", " + url);
			new ShareToQzone(mContext, mActivity) {
				@Override
				protected void shareToQQOk() {
					// Only after QQ reports success is the share posted to the app server and
					// shareAddCharm called; the post uses the static share picture, not mStrPic.
					MyShareActivity.this.mySendToYoJu(MyShareActivity.this.mStrShareInfo,
							ThirdPartyUtils.mStrSharePic);
					MyShareActivity.this.shareAddCharm(ThirdPartyUtils.SHOP_ID);
				}
			}.share(mStrShareInfo, mStrShareInfo, url, mStrPic);
			break;
		}

		finish();
	}

	@Override
	protected void myOnClivk() {
		// With a photo present, the preview opens under INTENT_PHOTO_REQUEST_CODE, and a RESULT_OK
		// from it removes the photo in onActivityResult; without a photo, the picker popup opens.
		this.mIvPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyKeyboardUtil.hideKeyboard(mActivity);
				if (MyShareActivity.this.mIsHasPhoto) {
					Intent intent = new Intent(mContext,
							ConfirmPhotoActivity.class);
					intent.putExtra(
							"path",
							MyString
									.isEmptyStrAndOne(MyShareActivity.this.mStrLocalPic) ? MyShareActivity.this.mStrPic
									: MyShareActivity.this.mStrLocalPic);
					intent.putExtra("type", 1);
					startActivityForResult(intent, INTENT_PHOTO_REQUEST_CODE);
				} else {
					MyShareActivity.this.myPoptoPopImage();
				}
			}
		});

	}

	@Override
	protected void myFormatView() {
		// Both title buttons lose their background and show text only: cancel on the left, send on
		// the right.
		this.mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
		this.mTitleViewItem.mBtnleft.setText("    取消");

		this.mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		this.mTitleViewItem.mBtnRight.setText("发送");

		this.mTitleViewItem.mTvName.setText("");

		// The default share text is built from the shop and activity names and copied to
		// ThirdPartyUtils, so it is set even if the text is never edited.
		this.mStrShareInfo = "我在#" + myChatMsgItem.mStrShopName + "#参与的"
				+ myChatMsgItem.mStrLiveName + "出手不凡，这个现场很有意思，大家快来吧。";
		ThirdPartyUtils.mStrShareInfo = mStrShareInfo;
		this.mEditText.setText(this.mStrShareInfo);

		// The item's live picture counts as an already uploaded photo, so a send can share at once
		// without waiting.
		if (!MyString.isEmptyStrAndOne(myChatMsgItem.mStrLivePic)) {
			this.mStrPic = myChatMsgItem.mStrLivePic;
			ThirdPartyUtils.mStrSharePic = mStrPic;
			this.mIsHasPhoto = true;
			MyImageDownLoader.displayImage(mStrPic, this.mIvPic, 1, false, "");
		}

		this.myIncludeLocation.mIv1
				.setBackgroundResource(R.drawable.ly_location_sel);
		this.myIncludeLocation.mTv1.setText(myChatMsgItem.mStrShopName);
		this.myIncludeLocation.mTv1.setTextColor(0xff969696);
		this.myIncludeLocation.mIv2.setVisibility(View.INVISIBLE);

		// The three channel rows route to this activity's onClick.
		this.mLlShareWx.setOnClickListener(this);
		this.mLlShareWb.setOnClickListener(this);
		this.mLlShareQq.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Maps the tapped row to a channel code; an unknown id leaves mIntSelect unchanged and
		// only refreshes the icons.
		switch (v.getId()) {
		case R.id.activity_share_ll_wb:
			this.mIntSelect = 2;
			break;
		case R.id.activity_share_ll_wx:
			this.mIntSelect = 1;
			break;
		case R.id.activity_share_ll_qq:
			this.mIntSelect = 3;
			break;
		}

		this.mySelectDitch(mIntSelect);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// RESULT_OK from the photo preview means the photo was removed: all picture state is
			// cleared and the add-image placeholder returns.
			case INTENT_PHOTO_REQUEST_CODE:
				this.mStrLocalPic = "";
				this.mStrPic = "";
				ThirdPartyUtils.mStrSharePic = "";
				this.mIsHasPhoto = false;
				this.mIvPic.setImageResource(R.drawable.ly_add_img);
				break;
			// Any other request code is passed to PhotoOrSelectPic, which uploads the photo and
			// reports back through resultPicUrl.
			default:
				// Set before the upload ends, so a send made meanwhile waits behind the progress
				// dialog instead of sharing without the picture.
				this.mIsHasPhoto = true;

				PhotoOrSelectPic photoOrSelectPic = new PhotoOrSelectPic(
						this.mActivity, mContext) {

					@Override
					protected void resultPicUrl(String strPicUrl,
							String localPath) {
						MyShareActivity.this.mStrLocalPic = localPath;

						BitmapFactory.Options options = new BitmapFactory.Options();
						// A sample size of 2 halves each side, for example a 1600x1200 file
						// decodes as 800x600, using a quarter of the memory.
						options.inSampleSize = 2; // 图片宽高都为原来的二分之一，即图片为原来的四分之一
						MyShareActivity.this.mBitmap = BitmapFactory.decodeFile(
								MyShareActivity.this.mStrLocalPic, options);

						MyShareActivity.this.mIvPic.setImageURI(Uri
								.parse(localPath));
						// An empty local path means nothing was picked, so the photo flag is
						// cleared and the URL below is not stored.
						if (!MyString.isEmptyStr(localPath)) {
							MyShareActivity.this.mIsHasPhoto = true;
						} else {
							MyShareActivity.this.mIsHasPhoto = false;
						}

						if (MyShareActivity.this.mIsHasPhoto) {
							MyShareActivity.this.mStrPic = strPicUrl;
							ThirdPartyUtils.mStrSharePic = strPicUrl;
							MyLog.d(this, "上传照片成功：mStrPic = "
									+ MyShareActivity.this.mStrPic);

							// 点发送时未传完图片
							if (MyShareActivity.this.mIsSend) {
								MyShareActivity.this.mIsSend = false;
								if (MyShareActivity.this.mProgressDialog != null) {
									if (MyShareActivity.this.mProgressDialog
											.isShowing()) {
										MyShareActivity.this.mProgressDialog
												.cancel();
									}
								}
								MyShareActivity.this.myShare();
							}
						}
					}
				};
				photoOrSelectPic.setIsMyToastShow(false);
				// Hands the original request code, result code and data to the picker helper, with
				// the current user id for the upload.
				photoOrSelectPic.setOnActivityResult(false,
						this.mIvPic, 4, myUserDbInfo.mStrUserId,
						requestCode, resultCode, data);

				break;
			}
		}
	}

	/**
	 * 切换分享渠道的选中状态
	 */
	private void mySelectDitch(int type) {
		// All three icons are reset to unselected before one is highlighted, so any other type
		// leaves none selected.
		this.mIvShareWx.setBackgroundResource(R.drawable.xx_share_pyq_unsel);
		this.mIvShareWb.setBackgroundResource(R.drawable.xx_share_wb_unsel);
		this.mIvShareQq.setBackgroundResource(R.drawable.xx_share_qzone_unsel);
		switch (type) {
		case 1:
			this.mIvShareWx.setBackgroundResource(R.drawable.xx_share_pyq_sel);
			break;
		case 2:
			this.mIvShareWb.setBackgroundResource(R.drawable.xx_share_wb_sel);
			break;
		case 3:
			this.mIvShareQq.setBackgroundResource(R.drawable.xx_share_qzone_sel);
			break;
		}
	}

	/**
	 * 上传照片
	 */
	private void myPoptoPopImage() {
		// mIsShowPopPhoto is kept current by the popup's show and dismiss callbacks, which stops a
		// second popup opening over the first.
		if (!this.mIsShowPopPhoto) {
			MyPopPhotosOrImages myPopPhotosOrImages = new MyPopPhotosOrImages(
					this.mContext, this.mActivity, this.mEditText) {
				@Override
				protected void onPopShow(boolean isShowPop) {
					MyShareActivity.this.mIsShowPopPhoto = isShowPop;
				}

				@Override
				protected void onPopDismiss(boolean isShowPop) {
					MyShareActivity.this.mIsShowPopPhoto = isShowPop;
				}

				@Override
				protected String mySetTitle() {
					return "上传照片";
				}

			};
			myPopPhotosOrImages.show();
		}
	}

	/**
	 * Posts the shared text and picture to the app server as a new entry for the item's shop;
	 * called only from the QQ success callback.
	 */
	private void mySendToYoJu(final String info, final String pic) {
		new SendNewThingAtPost(MyAppLication.getInstance(), false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				// The only URL path parameter is the current city id.
				list.add(MyBDLocationInfo.mStrCityId);
				return list;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				JSONObject jsonObject = new JSONObject();
				try {
					// Only picture, text, address and city carry values; longitude and latitude
					// are the fixed string "-180", and the other keys are sent as empty strings.
					jsonObject.put("signPic", pic);
					jsonObject.put("signPicSizeWidth", "");
					jsonObject.put("signPicSizeHeight", "");
					jsonObject.put("signVoice", "");
					jsonObject.put("signVoiceDuration", "");
					jsonObject.put("info", info);
					jsonObject.put("longitude", "-180");
					jsonObject.put("latitude", "-180");
					jsonObject.put("location", MyBDLocationInfo.mStrAddress);

					jsonObject.put("baiduId", "");
					jsonObject.put("signPic2", "");
					jsonObject.put("signPic3", "");
					jsonObject.put("signPic4", "");
					jsonObject.put("signPic5", "");
					jsonObject.put("signPic6", "");
					jsonObject.put("signPic7", "");
					jsonObject.put("signPic8", "");
					jsonObject.put("signPic9", "");
					jsonObject.put("city", MyBDLocationInfo.mStrCity);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Form fields: user id, shop id, and the JSON above as text under "data".
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", myUserDbInfo.mStrUserId);
				map.put("shopId", myChatMsgItem.mStrShopId);
				map.put("data", jsonObject.toString());
				return map;
			}

			@Override
			public void myResult(String str) {
				// The post counts as successful only when the reply is JSON with code 0; an empty
				// reply, bad JSON or a missing code (left at -1) counts as failure, and either way
				// the outcome is only logged.
				boolean isIntnet = false;
				if (!MyString.isEmptyStr(str)) {
					try {
						JSONObject jsonObject = new JSONObject(str);
						int result = -1;
						if (jsonObject.has("code")) {
							result = jsonObject.getInt("code");
						}
						switch (result) {
						case 0:
							isIntnet = true;
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (isIntnet) {
					MyLog.w(this, "新鲜事————发送服务器  成功");
				} else {
					MyLog.w(this, "新鲜事————发送服务器 失败");
				}
			}
		}.execute("");
	}
}
