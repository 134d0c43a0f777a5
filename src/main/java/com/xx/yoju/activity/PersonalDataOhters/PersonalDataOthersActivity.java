/*
 * Shows another user's profile and the actions the current user can take on it. myInitData reads
 * the viewed user's id and a few display fields from the launching Intent and loads cached records
 * for both users. myGetData then fires network requests whose callbacks refresh those records or
 * fill the photo, circle, gift and news sections. myFormatView redraws every view from
 * myFirendUserDbInfo and myUserDbInfo, and it runs again from onResume and from the user-info and
 * gift callbacks. Actions such as like, friend, block, report, invite, gift and chat each send a
 * request and then update fields, the local friend table or views; boolean flags stop each popup
 * opening twice.
 */
package com.xx.yoju.activity.PersonalDataOhters;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.xx.yoju.MyHttpAT.GetPersonalDataNewsAtGet;
import com.xx.yoju.MyHttpAT.GetUserInfoAtGet;
import com.xx.yoju.MyHttpAT.GetUserLastGetGiftListAtGet;
import com.xx.yoju.MyHttpAT.GetUserPartyListAtGet;
import com.xx.yoju.MyHttpAT.GetUserPicListAtGet;
import com.xx.yoju.MyHttpAT.InviteOtherAtPost;
import com.xx.yoju.MyHttpAT.UserAddBlackAtPost;
import com.xx.yoju.MyHttpAT.UserApplyForFirendAtPost;
import com.xx.yoju.MyHttpAT.UserDelFirendAtDelete;
import com.xx.yoju.MyHttpAT.UserFocusAtPost;
import com.xx.yoju.MyHttpAT.UserSendPaperAtPost;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.MyView.Dialog.MyBuilderTextBtns;
import com.xx.yoju.MyView.MyPop.MyPopBlackAndReport;
import com.xx.yoju.MyView.MyPop.MyPopSelectTextTwo;
import com.xx.yoju.MyView.MyPop.PhotoOrSelectPic;
import com.xx.yoju.MyView.ScrollView.MyOnTouchListener;
import com.xx.yoju.R;
import com.xx.yoju.activity.Chat.ChatActivity;
import com.xx.yoju.activity.ChatInput.ChatInput;
import com.xx.yoju.activity.CircleMore.CircleMoreActivity;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.FriendApply.FriendApplyActivity;
import com.xx.yoju.activity.PersonalData.PersonalDataItem;
import com.xx.yoju.activity.PersonalDynamic.PersonalDynamicActivity;
import com.xx.yoju.activity.PersonalPhotoAlbumOther.PersonalPhotoAlbumOtherActivity;
import com.xx.yoju.activity.SendUserGiftList.SendUserGiftListActivity;
import com.xx.yoju.activity.UserAllGetGiftList.UserAllGetGiftListActivity;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.easemob.chat.MyHXSDKHelper;
import com.xx.yoju.easemob.chat.util.CommonUtils;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.DB.Info.MyFirendUserDbInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.DES.DES;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Interface.MyBaseCallback;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(11)
public class PersonalDataOthersActivity extends MyBaseActivity {

	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to decide
	 * which section to reload.
	 */
	private final int INTENT_KEY_SEND_GIFT_REQUEST_CODE = 65521;
	private final int INTENT_KEY_ADD_FRIEND_REQUEST_CODE = 65522;

	/**
	 * Holds every view of the layout. It is built in myFindView, and myInitData already reaches
	 * into it, so myFindView must run first.
	 */
	private PersonalDataOthersItem mPersonalDataItem = null;

	/**
	 * The logged-in user, loaded by myGetUserInfoLast. Its id is the owner in every request path
	 * and the userId in every request map.
	 */
	private MyUserDbInfo myUserDbInfo = null;
	/**
	 * The profile being viewed. It is created only when the launching Intent carries an "id"
	 * extra, and later code reads it without a null check, so that extra is a precondition of this
	 * screen.
	 */
	private MyFirendUserDbInfo myFirendUserDbInfo = null;

	private ArrayList<Map<String, Object>> mListPics = null;// 照片列表
	private ArrayList<Map<String, Object>> mListCircle = null;// 關注圈
	/**
	 * Cleared when page 1 is loaded in myGetUserLastGetGiftList. A non-empty list is one of the
	 * two conditions for opening the full gift list.
	 */
	private ArrayList<Map<String, Object>> mListGift = null; // 最近的礼物列表
	private ArrayList<Map<String, Object>> mListPersonalDataNews = null;// 个人资料动态

	// 最后一个礼物
	private String mStrGiftPic = "";
	/**
	 * Id of the gift most recently chosen in the send-gift screen. When non-empty,
	 * myUserUserApplyForFirend sends it as data.gift.id.
	 */
	private String mStrGiftId = "";
	/**
	 * Non-null from the first time a report-with-picture popup is built. After that, every
	 * activity result is also routed to the picture uploader.
	 */
	private MyPopBlackAndReport mMyPopBlackAndReport = null;
	/**
	 * Server URL of the uploaded report picture, set by resultPicUrl. It is empty until an upload
	 * finishes.
	 */
	private String mStrPic = "";
	/**
	 * Charm, name and price of the last gift sent, copied from the gift screen's result.
	 * myUserUserApplyForFirend updates points only while mIntPrice is above zero.
	 */
	private String mStrGiftCharm = "";
	private String mStrGiftName = "";
	private int mIntPrice = 0;

	/**
	 * Like-button icons, loaded once in myInitData and swapped by myFormatView and myUserFocus
	 * according to mIntIsAttention.
	 */
	private Drawable mDrLikeSel = null;
	private Drawable mDrLikeUnSel = null;
	/**
	 * URL of the last avatar handed to the image loader. The seed "123" differs from any real pic,
	 * so the first myFormatView loads the image, and later redraws reload it only when the URL
	 * changes.
	 */
	private String strLastHeadPic = "123";
	/**
	 * Upload handshake for reports. isPicUploadOK is false while a picture is uploading, and
	 * isSend records that the user pressed send during that time so resultPicUrl finishes the
	 * report.
	 */
	private boolean isPicUploadOK = true, isSend = false;
	/**
	 * Report reason last picked in myBlackAndReport, kept so a report deferred until the upload
	 * ends still carries its text.
	 */
	private String mStrText = "";

	/**
	 * Busy flag for myUserAddBlack: it is set before a block request is sent and cleared when its
	 * result arrives, so a second tap meanwhile is dropped.
	 */
	private boolean logading = false;
	/**
	 * Friend status read from the local database at start-up. After a plain block it selects
	 * friend state 2 (was a friend) or 3 (was not).
	 */
	private boolean mIsFriend = false;

	/**
	 * Each flag mirrors whether one popup is on screen. onPopShow and onPopDismiss keep them
	 * current, and the opening code shows a popup only while its flag is false.
	 */
	private boolean mIsShowPopBlack = false;
	private boolean mIsShowPopMore = false;
	private boolean mIsShowPopReport = false;
	private boolean mIsShowPopReportUserInfo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_personaldataothers);
		// Order matters: views first, then records, which need mPersonalDataItem; then requests,
		// which need myFirendUserDbInfo; then drawing and listeners.
		myFindView();
		myInitData();
		myGetData();
		myFormatView();
		myOnClivk();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		MyLog.d(this, "aaaa_选择图片返回");
		// While a report popup exists, every activity result is handed to PhotoOrSelectPic,
		// whatever its request code. isPicUploadOK is false only while a picture upload runs.
		if (mMyPopBlackAndReport != null) {
			MyLog.d(this, "aaaa_准备上传图片");
			// resultPicUrl stores the uploaded URL and hides the popup's text. If the user already
			// pressed send, it completes the type 1 report now with the saved reason and isShow
			// false, because send() already showed the success toast.
			PhotoOrSelectPic photoOrSelectPic = new PhotoOrSelectPic(mActivity,
					mContext) {

				@Override
				protected void resultPicUrl(String strPicUrl, String localPathp) {
					MyLog.d(this, "aaaa_上传图片成功 : " + mStrPic);
					isPicUploadOK = true;
					mStrPic = strPicUrl;
					mMyPopBlackAndReport.getTextView().setVisibility(
							View.INVISIBLE);
					if (isSend) {
						isSend = false;
						myUserAddBlack(1, mStrText, mStrPic, false);
					}
				}
			};
			// Only onSetResultCode matters: the upload-in-progress code clears isPicUploadOK and
			// the upload-not-running code sets it, which is what send() checks.
			photoOrSelectPic.setCallback(new MyBaseCallback() {
				@Override
				public void onSetResultCode(int... code) {
					if (code[0] == MyBaseCallback.PhotoOrSelectPicUpPicIn) {
						isPicUploadOK = false;
					} else if (code[0] == MyBaseCallback.PhotoOrSelectPicUpPicNo) {
						isPicUploadOK = true;
					}
				}

				@Override
				public void onCallback() {
				}

				@Override
				public void onSetResultMap(Map<String, Object> map) {
				}

				@Override
				public void onSetResultString(String... string) {
				}
			});
			// Hands the raw request code, result code and Intent to the uploader together with the
			// popup's image view and the current user id, so it can handle the picked or taken
			// image.
			photoOrSelectPic.setOnActivityResult(false,
					mMyPopBlackAndReport.getImagetView(), 6, myUserDbInfo.mStrUserId,
					requestCode, resultCode, intent);
		}

		switch (requestCode) {
		// On success, copies whichever gift extras are present. The price arrives as a double and
		// is cut to an int, so 9.9 becomes 9. Then page 1 of the received-gift list is reloaded.
		case INTENT_KEY_SEND_GIFT_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				if (intent != null) {
					if (intent.hasExtra("pic"))
						mStrGiftPic = intent.getStringExtra("pic");
					if (intent.hasExtra("id"))
						mStrGiftId = intent.getStringExtra("id");
					if (intent.hasExtra("addCharm"))
						mStrGiftCharm = intent.getStringExtra("addCharm");
					if (intent.hasExtra("name"))
						mStrGiftName = intent.getStringExtra("name");
					if (intent.hasExtra("price"))
						mIntPrice = (int) intent.getDoubleExtra("price", 0);
				}
				myGetUserLastGetGiftList(1);
			}
			break;
		case INTENT_KEY_ADD_FRIEND_REQUEST_CODE:
			// A finished friend application only reloads the gift list; the friend state itself
			// comes back with the next user-info refresh.
			if (resultCode == RESULT_OK) {
				myGetUserLastGetGiftList(1);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		myFormatView();
		// PersonalDataItem.isRefresh is a static flag set when the match web page is opened. Both
		// users are fetched again, because match data on either side may have changed, and the
		// flag is cleared so it fires once.
		if (PersonalDataItem.isRefresh) {
			myGetUserInfnAll(myUserDbInfo.mStrUserId);
			myGetUserInfnAll(myFirendUserDbInfo.mStrFirendId);
			PersonalDataItem.isRefresh = false;
		}
	}

	@Override
	protected void myFindView() {
		// Title bar: the left button closes the screen and the right button opens the more menu.
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,
				R.id.activity_personaldata_others_inculde_title) {

			@Override
			public void myOnClickRight() {
				if (MyString.isEmptyStr(myFirendUserDbInfo.mStrFirendId)) {
					myFirendUserDbInfo.myGetUserInfo(
							myFirendUserDbInfo.mStrFirendId,
							myUserDbInfo.mStrUserId);
				}
				// Passes true only when mIntIsFriend is exactly 1, so the delete-friend entry
				// appears only for confirmed friends.
				myGetMore(myFirendUserDbInfo.mIntIsFriend == 1 ? true : false);
			}

			@Override
			public void myOnClickLeft() {
				finish();
			}
		});

		mPersonalDataItem = new PersonalDataOthersItem(mContext, mActivity) {

			@Override
			void myOnClickGiftNew() {
				// The full received-gift list opens only when at least one gift has loaded and the
				// viewed user allows the list to be shown (mIntIsShowGiftList 1).
				if (mListGift != null && mListGift.size() >= 1) {
					if (myFirendUserDbInfo.mIntIsShowGiftList == 1) {
						Intent intent = new Intent(mContext,
								UserAllGetGiftListActivity.class);
						intent.putExtra("userId",
								myFirendUserDbInfo.mStrFirendId);
						mActivity.startActivity(intent);
					}
				}
			}
		};
	}

	@Override
	protected void myInitData() {
		// The lists must exist before myGetData, because the response handlers append to them.
		mListPics = new ArrayList<Map<String, Object>>();
		mListCircle = new ArrayList<Map<String, Object>>();
		mListGift = new ArrayList<Map<String, Object>>();
		mListPersonalDataNews = new ArrayList<Map<String, Object>>();

		myUserDbInfo = new MyUserDbInfo(mContext);
		myUserDbInfo.myGetUserInfoLast();

		mDrLikeSel = mActivity.getResources().getDrawable(
				R.drawable.trzl_likeit_sel);
		mDrLikeUnSel = mActivity.getResources().getDrawable(
				R.drawable.trzl_likeit_unsel);

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("id")) {
			String strUseridOthers = intent.getStringExtra("id");

			// The cached row for this id is loaded first. The id is then written into both
			// mStrFirendId and mStrOpenfireId, so requests have an id even when no cached row
			// exists.
			myFirendUserDbInfo = new MyFirendUserDbInfo(mContext);
			myFirendUserDbInfo.myGetUserInfo(strUseridOthers,
					myUserDbInfo.mStrUserId);
			myFirendUserDbInfo.mStrFirendId = strUseridOthers;
			myFirendUserDbInfo.mStrOpenfireId = strUseridOthers;
			// Tells the photo section whose album it shows; this needs mPersonalDataItem from
			// myFindView.
			mPersonalDataItem.mIncludePersonalPhotos.setFriend(myFirendUserDbInfo.mStrFirendId);

			// Extras override the cached values so the screen shows fresh data before the network
			// answer. They stay only until a user-info refresh reloads the record.
			if (intent.hasExtra("charm"))
				myFirendUserDbInfo.mIntCharm = intent.getIntExtra("charm", 0);
			if (intent.hasExtra("info"))
				myFirendUserDbInfo.mStrInfo = intent.getStringExtra("info");
			if (intent.hasExtra("name"))
				myFirendUserDbInfo.mStrName = intent.getStringExtra("name");
			if (intent.hasExtra("sex"))
				myFirendUserDbInfo.mIntSex = intent.getIntExtra("sex", 0);
			if (intent.hasExtra("birthday"))
				myFirendUserDbInfo.mStrBirthday = intent
						.getStringExtra("birthday");
			if (intent.hasExtra("isVip"))
				myFirendUserDbInfo.mIntIsVip = intent.getIntExtra("isVip", 0);
			if (intent.hasExtra("pic"))
				myFirendUserDbInfo.mStrPic = intent.getStringExtra("pic");
		}
		// Looked up once here and not refreshed later in this class.
		mIsFriend = isFriend(myFirendUserDbInfo);
	}

	@Override
	protected void myFormatView() {
		// The gift section is drawn locked unless the user allows the gift list to be shown.
		mPersonalDataItem.mIncludePersonalGiftNew
				.myIsLock(myFirendUserDbInfo.mIntIsShowGiftList == 1 ? false
						: true);

		if ("1000000".equals(myFirendUserDbInfo.mStrFirendId))
			mTitleViewItem.mBtnRight.setVisibility(View.GONE);

		// The title starts transparent with the name hidden; the scroll listener below switches
		// between this state and an opaque bar.
		mTitleViewItem.mViewLine.setVisibility(View.GONE);
		mTitleViewItem.mTvName.setText(myFirendUserDbInfo.mStrName);
		mTitleViewItem.mTvName.setVisibility(View.INVISIBLE);
		mTitleViewItem.mRlTitle.getBackground().setAlpha(0);
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setBackgroundResource(R.drawable.trzl_more);

		mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
		mTitleViewItem.mBtnleft.setBackgroundResource(R.drawable.icon_back);

		// A shop id of -1 means no site, so the site line is hidden. Otherwise it shows
		// mStrSignInfo and clicking it opens that shop id.
		if (myFirendUserDbInfo.mLongShopId != -1) {
			mPersonalDataItem.mTvSiteName
					.setText(myFirendUserDbInfo.mStrSignInfo);
			mPersonalDataItem.mTvSiteName.setVisibility(View.VISIBLE);
		} else {
			mPersonalDataItem.mTvSiteName.setVisibility(View.GONE);
		}
		// A new listener is installed on every redraw. Moving up past the 50 threshold makes the
		// title opaque and shows the name; moving down reverses it. isAlpha lets each direction
		// act only once until the other direction happens.
		mPersonalDataItem.mScrollView
				.setOnTouchListener(new MyOnTouchListener() {
					boolean isAlpha = false;

					@Override
					protected void onMoveUpMin(View v, MotionEvent event) {
						super.onMoveUpMin(v, event);
						if (isAlpha) {
							isAlpha = false;
							mTitleViewItem.mTvName.setVisibility(View.VISIBLE);
							mTitleViewItem.mRlTitle.getBackground().setAlpha(255);
						}
					}

					@Override
					protected void onMoveDownMin(View v, MotionEvent event) {
						super.onMoveDownMin(v, event);
						if (!isAlpha) {
							isAlpha = true;
							mTitleViewItem.mTvName
									.setVisibility(View.INVISIBLE);
							mTitleViewItem.mRlTitle.getBackground().setAlpha(0);
						}
					}

					@Override
					protected int getMoveMinY() {
						return 50;
					}

					@Override
					protected int getMoveMinX() {
						return -1;
					}
				});

		// 个人信息
		mPersonalDataItem.mIncludePersonalUserInfo.mTvName
				.setText(myFirendUserDbInfo.mStrName);
		// Only mIntSex 1 is shown as male, and any other value, including 0 and -1, as female.
		String strSex = "男";
		if (myFirendUserDbInfo.mIntSex != 1) {
			strSex = "女";
		}
		String strAage = "";
		String strStart = "";
		// Age and constellation are left blank when the birthday is empty or "-1". Otherwise both
		// come from MyTimes with the "yyyy-MM-dd HH:mm:ss" pattern.
		if (!MyString
				.isEmptyStr(myFirendUserDbInfo.mStrBirthday)
				&& !myFirendUserDbInfo.mStrBirthday.equals("-1")) {
			int age = MyTimes.getAge(
					myFirendUserDbInfo.mStrBirthday,
					"yyyy-MM-dd HH:mm:ss");
			strAage = "" + age;
			strStart = MyTimes.getConstellation(MyTimes
					.getMillisFromDate(
							myFirendUserDbInfo.mStrBirthday,
							"yyyy-MM-dd HH:mm:ss"));
		}

		// Builds one line such as "男  25岁  <constellation>  ID:". The id itself goes into mTvId
		// right after, so the two views read as one line.
		mPersonalDataItem.mIncludePersonalUserInfo.mTvInfo
				.setText(strSex+"  "+strAage+"岁  "+strStart+"  ID:");

		mPersonalDataItem.mIncludePersonalUserInfo.mTvId
				.setText(myFirendUserDbInfo.mStrFirendId);

		// A blocked user always gets the illegal-user picture. Otherwise the avatar is downloaded
		// only when its URL differs from strLastHeadPic and sex is not -1.
		if (myFirendUserDbInfo.mIntIsBlock == 1) {
			mPersonalDataItem.mIvbigBg.setImageDrawable(mActivity
					.getResources().getDrawable(R.drawable.user_illegal));
		} else if (!strLastHeadPic.equals(myFirendUserDbInfo.mStrPic)
				&& myFirendUserDbInfo.mIntSex != -1) {// 图片改变后刷新头像
			strLastHeadPic = myFirendUserDbInfo.mStrPic;

			// The last argument is the sex as text; the doubled plus is a unary plus, so sex 1
			// gives "1".
			MyImageDownLoader
					.displayImage(
							myFirendUserDbInfo.mStrPic,
							mPersonalDataItem.mIvbigBg,
							0,
							true,
							""
									+ +myFirendUserDbInfo.mIntSex);

		}

		// 个人照片
		mPersonalDataItem.mIncludePersonalPhotos.mTvPhotos.setText("个人相册");
		mPersonalDataItem.mIncludePersonalPhotos.mTvNullText
				.setVisibility(View.GONE);

		// 个人信息(性别、年龄、星座、魅力值)
		if (myFirendUserDbInfo.mIntIsVip == 2) {
			mPersonalDataItem.mIncludePersonalInfo.mIvVip
					.setImageResource(R.drawable.geren_icon_vip);
		} else if (myFirendUserDbInfo.mIntIsVip == 1) {
			mPersonalDataItem.mIncludePersonalInfo.mIvVip
					.setImageResource(R.drawable.geren_icon_vip);
		} else {
			mPersonalDataItem.mIncludePersonalInfo.mIvVip
					.setVisibility(View.GONE);
		}

		// 性别界面显示
		mPersonalDataItem.mIncludePersonalInfo.mRlSex
				.setBackgroundResource(R.drawable.icon_xingbie_nv);
		if (myFirendUserDbInfo.mIntSex == 1) {
			mPersonalDataItem.mIncludePersonalInfo.mRlSex
					.setBackgroundResource(R.drawable.icon_xingbie_nan);
		}
		mPersonalDataItem.mIncludePersonalInfo.mTvConstellation.setText("");

		// With no usable birthday the age shows "0". A birthday that does not parse only prints a
		// stack trace, leaving the constellation blank.
		if (MyString.isEmptyStr(myFirendUserDbInfo.mStrBirthday)
				|| "-1".equals(myFirendUserDbInfo.mStrBirthday)) {
			mPersonalDataItem.mIncludePersonalInfo.mTvAge.setText("0");
		} else {
			int age = MyTimes.getAge(myFirendUserDbInfo.mStrBirthday,
					"yyyy-MM-dd HH:mm:ss");
			mPersonalDataItem.mIncludePersonalInfo.mTvAge.setText(age + "");
			try {
				long tiem = MyTimes.getMillisFromDate(
						myFirendUserDbInfo.mStrBirthday, "yyyy-MM-dd HH:mm:ss");
				mPersonalDataItem.mIncludePersonalInfo.mTvConstellation
						.setText(MyTimes.getConstellation(tiem));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		// Charm is reset to 0 and shown only when a birthday string is present. A birthday of "-1"
		// still counts as present here.
		mPersonalDataItem.mIncludePersonalInfo.mySetProgress(0);
		// 魅力值设定
		if (!MyString.isEmptyStr(myFirendUserDbInfo.mStrBirthday)) {
			int charm = myFirendUserDbInfo.mIntCharm;
			mPersonalDataItem.mIncludePersonalInfo.mySetProgress(charm);
		}
		if (MyString.isEmptyStr(myFirendUserDbInfo.mStrInfo)) {
			mPersonalDataItem.mIncludePersonalInfo.mLLSingName
					.setVisibility(View.GONE);
		} else {
			mPersonalDataItem.mIncludePersonalInfo.mTvSingName
					.setText(myFirendUserDbInfo.mStrInfo);
			mPersonalDataItem.mIncludePersonalInfo.mLLSingName
					.setVisibility(View.VISIBLE);
		}
		// con counts how many of the four optional rows (emotional state, body size, hometown,
		// interests) are empty and hidden. At 4 the whole info block is hidden; for example, only
		// an interest set gives con 3 and keeps the block.
		int con = 0;
		if (MyString.isEmptyStr(myFirendUserDbInfo.mStrEmotionalState)) {
			con++;
			mPersonalDataItem.mIncludePersonalInfo.mViewEmotionalState
					.setVisibility(View.GONE);
		} else {
			mPersonalDataItem.mIncludePersonalInfo.myIncludeEmotionalStateItem.mTv2
					.setText(myFirendUserDbInfo.mStrEmotionalState);
			mPersonalDataItem.mIncludePersonalInfo.mViewEmotionalState
					.setVisibility(View.VISIBLE);
		}

		if (MyString.isEmptyStr(myFirendUserDbInfo.mStrBodySize)) {
			con++;
			mPersonalDataItem.mIncludePersonalInfo.mViewBodySize
					.setVisibility(View.GONE);
		} else {
			mPersonalDataItem.mIncludePersonalInfo.myIncludeBodySizeItem.mTv2
					.setText(myFirendUserDbInfo.mStrBodySize);
			mPersonalDataItem.mIncludePersonalInfo.mViewBodySize
					.setVisibility(View.VISIBLE);
		}
		if (MyString.isEmptyStr(myFirendUserDbInfo.mStrHometown)) {
			con++;
			mPersonalDataItem.mIncludePersonalInfo.mViewHometown
					.setVisibility(View.GONE);
		} else {
			mPersonalDataItem.mIncludePersonalInfo.myIncludeHometownItem.mTv2
					.setText(myFirendUserDbInfo.mStrHometown);
			mPersonalDataItem.mIncludePersonalInfo.mViewHometown
					.setVisibility(View.VISIBLE);
		}
		if (MyString.isEmptyStr(myFirendUserDbInfo.mStrInterest)) {
			con++;
			mPersonalDataItem.mIncludePersonalInfo.mLLXingQu
					.setVisibility(View.GONE);
		} else {
			mPersonalDataItem.mIncludePersonalInfo.mTvXingQu
					.setText(myFirendUserDbInfo.mStrInterest);
			mPersonalDataItem.mIncludePersonalInfo.mLLXingQu
					.setVisibility(View.VISIBLE);
		}

		MyLog.d(this, "con = " + con + ";");
		if (con == 4) {
			mPersonalDataItem.mIncludePersonalInfo.mLLInfoLayout
					.setVisibility(View.GONE);
		} else {
			mPersonalDataItem.mIncludePersonalInfo.mLLInfoLayout
					.setVisibility(View.VISIBLE);
		}

		// 匹配
		if (myUserDbInfo.mLongProblemMatchType == 0) {
			mPersonalDataItem.mIncludePersonalInfo.mTvPiPeiInfo
					.setText("开始前，请先完善缘分信息");
			mPersonalDataItem.mIncludePersonalInfo.mProgressBarPiPei
					.setVisibility(View.GONE);
			mPersonalDataItem.mIncludePersonalInfo.mIvProgressBarPiPeiBg
					.setVisibility(View.GONE);
			mPersonalDataItem.mIncludePersonalInfo.mTvPiPei
					.setVisibility(View.GONE);
		} else {
			if (myFirendUserDbInfo.mLongProblemMatchType == 0) {
				if (myFirendUserDbInfo.mIntSex == 0) {
					mPersonalDataItem.mIncludePersonalInfo.mTvPiPeiInfo
							.setText("邀请她完善缘分信息");
				} else {
					mPersonalDataItem.mIncludePersonalInfo.mTvPiPeiInfo
							.setText("邀请他完善缘分信息");
				}
				mPersonalDataItem.mIncludePersonalInfo.mTvPiPei
						.setText("?%");
				mPersonalDataItem.mIncludePersonalInfo.mProgressBarPiPei
						.setProgress(80);
				mPersonalDataItem.mIncludePersonalInfo.mProgressBarPiPei
						.setVisibility(View.VISIBLE);
				mPersonalDataItem.mIncludePersonalInfo.mIvProgressBarPiPeiBg
						.setVisibility(View.VISIBLE);
				mPersonalDataItem.mIncludePersonalInfo.mTvPiPei
						.setVisibility(View.VISIBLE);
			} else {
				// Both users have match profiles, so the server rate is shown as text. The bar is
				// moved only when the rate is non-empty and not "?", because it goes through
				// Integer.parseInt.
				mPersonalDataItem.mIncludePersonalInfo.mTvPiPeiInfo
						.setText("缘分信息越完善，缘分配对越精准");
				mPersonalDataItem.mIncludePersonalInfo.mTvPiPeiInfo
						.setTextSize(14);

				mPersonalDataItem.mIncludePersonalInfo.mTvPiPei
						.setText(myFirendUserDbInfo.mStrProblemMatchRate + "%");
				if (!MyString.isEmptyStr(myFirendUserDbInfo.mStrProblemMatchRate)&&!"?".equals(myFirendUserDbInfo.mStrProblemMatchRate))
					mPersonalDataItem.mIncludePersonalInfo.mProgressBarPiPei
						.setProgress(Integer
								.parseInt(myFirendUserDbInfo.mStrProblemMatchRate));
				mPersonalDataItem.mIncludePersonalInfo.mProgressBarPiPei
						.setVisibility(View.VISIBLE);
				mPersonalDataItem.mIncludePersonalInfo.mIvProgressBarPiPeiBg
						.setVisibility(View.VISIBLE);
				mPersonalDataItem.mIncludePersonalInfo.mTvPiPei
						.setVisibility(View.VISIBLE);
			}
		}

		MyLog.d(this, "mDrLikeUnSel = " + mDrLikeUnSel + "、mDrLikeSel = "
				+ mDrLikeSel);

		mPersonalDataItem.mTvLike.setVisibility(View.VISIBLE);
		// A fan count of -1 is shown as "0". The icon follows mIntIsAttention: 0 is not liked, and
		// any other value is liked.
		mPersonalDataItem.mTvLike
				.setText(""
						+ (myFirendUserDbInfo.mIntFanCnt == -1 ? "0"
								: myFirendUserDbInfo.mIntFanCnt));
		if (myFirendUserDbInfo.mIntIsAttention == 0) {
			mPersonalDataItem.mTvLike.setCompoundDrawablesWithIntrinsicBounds(
					mDrLikeUnSel, null, null , null);
		} else {
			mPersonalDataItem.mTvLike.setCompoundDrawablesWithIntrinsicBounds(
					mDrLikeSel, null, null , null);
		}
		showAddFriendBtn();
	}

	/**
	 * The add-friend button is hidden for state 1 (friend) and state 2 (set after blocking a
	 * friend) and shown for every other state.
	 */
	private void showAddFriendBtn() {
		switch (myFirendUserDbInfo.mIntIsFriend) {
		case 1:
		case 2:
			mPersonalDataItem.mIncludePersonalUserInfo.mIvAddFriend
					.setVisibility(View.GONE);
			mPersonalDataItem.mIncludePersonalUserInfo.mIvAddFriend
					.setBackgroundResource(R.drawable.makefriends_btn_sel);
			break;
		default:
			mPersonalDataItem.mIncludePersonalUserInfo.mIvAddFriend
					.setVisibility(View.VISIBLE);
			mPersonalDataItem.mIncludePersonalUserInfo.mIvAddFriend
					.setBackgroundResource(R.drawable.makefriends_btn_unsel);
			break;
		}

	}

	/**
	 * Clicks are not routed here; each view gets its own listener in myOnClivk.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Sends the match invitation as a chat text message, and only when the chat login is done and
	 * the connection is up; otherwise a connection-error toast is shown. Extra attributes carry
	 * type, sender and receiver ids, device ids and avatar, and the sender's name goes
	 * DES-encrypted when non-empty.
	 */
	private void mySendPiPeiMsg() {
		if (MyHXSDKHelper.getInstance().isLogined() && EMChatManager.getInstance().isConnected()) {
			final EMMessage messages = EMMessage.createSendMessage(EMMessage.Type.TXT);
			TextMessageBody txtBody = new TextMessageBody("邀请你参与缘分配对");
			messages.setChatType(EMMessage.ChatType.Chat);
			messages.addBody(txtBody);
			messages.setAttribute("type", 2007);
			messages.setAttribute("time", System.currentTimeMillis() + "");
			messages.setAttribute("userId", myUserDbInfo.mStrUserId);
			messages.setAttribute("otherDeviceId", myFirendUserDbInfo.mStrDeviceId);
			messages.setAttribute("deviceId", myUserDbInfo.mStrDeviceId);
			messages.setAttribute("toUserId", myFirendUserDbInfo.mStrFirendId);
			messages.setAttribute("imageWidth", 210 + "");
			messages.setAttribute("imageHeight", 100 + "");
			messages.setAttribute("sex", myUserDbInfo.mIntSex);
			messages.setAttribute("pic", myUserDbInfo.mStrPic);
			if (!MyString.isEmptyStr(myUserDbInfo.mStrName)) {
				messages.setAttribute("name", new DES().Encrypt(myUserDbInfo.mStrName));
			} else {
				messages.setAttribute("name", "");
			}

			// The conversation and the receipt both use the chat login name derived from the
			// friend id. The unread count is reset before the message is added locally and sent.
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(CommonUtils.myGetHxLoginUserName(myFirendUserDbInfo.mStrFirendId));
			conversation.resetUnsetMsgCount();
			messages.setReceipt(CommonUtils.myGetHxLoginUserName(myFirendUserDbInfo.mStrFirendId));
			conversation.addMessage(messages);
			// 发送状态在callback中处理
			EMChatManager.getInstance().sendMessage(messages, new EMCallBack() {

				@Override
				public void onSuccess() {
					// Toasts are posted through runOnUiThread so they run on the UI thread
					// whichever thread the SDK calls back on.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MyToast.showToast(PersonalDataOthersActivity.this, "匹配邀请消息发送成功!");
							MyLog.d("My_HxSDK", "匹配邀请消息发送成功: " + messages);
						}
					});
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int code, final String message) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MyToast.showToast(PersonalDataOthersActivity.this, "匹配邀请消息发送失败：" + message);
							MyLog.d("My_HxSDK", "匹配邀请消息发送失败：" + message);
						}
					});

				}
			});
		} else {
			MyToast.showToast("聊天服务器连接异常，请稍后重试");
		}
	}

	@Override
	protected void myOnClivk() {
		// If the current user has no match profile, the match web page opens with the query
		// "?uuid=U&userId=A&type=2&oUserId=B" appended to the configured base URL, and isRefresh
		// is set so onResume reloads both users. If only the viewed user lacks one, an invite is
		// sent unless they have blocked the current user. If both have profiles, the click does
		// nothing.
		mPersonalDataItem.mIncludePersonalInfo.mLLPiPeiLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (myUserDbInfo.mLongProblemMatchType == 0) {
							MyDataAll myDataAll = new MyDataAll(mContext);
							String mStrUrl = myDataAll.getInfo(12);
							MyLog.d(this, "mStrUrl = " + mStrUrl);
							mStrUrl += "?uuid=" + myUserDbInfo.mStrUserUuId
									+ "&userId=" + myUserDbInfo.mStrUserId
									+ "&type=2&oUserId="
									+ myFirendUserDbInfo.mStrFirendId;
							Intent intent = new Intent(mContext,
									MyWebViewActivity.class);
							intent.putExtra("url", mStrUrl);
							mActivity.startActivity(intent);
							PersonalDataItem.isRefresh = true;
						} else {
							if (myFirendUserDbInfo.mLongProblemMatchType == 0) {
								if(myFirendUserDbInfo.mIntIsBlacked==1){
									MyToast.showToast(mContext, "由于对方设置，您无法发送消息给对方");
								}else{
									myInviteOther();//邀请对方
								}
							}
						}

					}
				});
		mPersonalDataItem.mTvSiteName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						CircleSiteNewTabActivity.class);
				// The shop id is passed as a string, so -1 would become "-1", but the view is
				// hidden in that case.
				intent.putExtra("id", myFirendUserDbInfo.mLongShopId + "");
				startActivity(intent);

			}
		});
		// Opening the album passes the id, name and charm; the dynamic and circle pages below get
		// the same id with name and other fields.
		mPersonalDataItem.mIncludePersonalPhotos.mTvPhotos
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								PersonalPhotoAlbumOtherActivity.class);
						intent.putExtra("FirendId",
								myFirendUserDbInfo.mStrFirendId);
						intent.putExtra("FirendName",
								myFirendUserDbInfo.mStrName);
						intent.putExtra("Charm",
								myFirendUserDbInfo.mIntCharm);

						startActivity(intent);
					}
				});

		mPersonalDataItem.mIncludePersonalInfo.mItemMyIncludeGeRenXiu.mLlInfo
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								PersonalDynamicActivity.class);
						intent.putExtra("userid",
								myFirendUserDbInfo.mStrFirendId);
						intent.putExtra("name",
								myFirendUserDbInfo.mStrName);
						intent.putExtra("pic",
								myFirendUserDbInfo.mStrPic);
						intent.putExtra("sex",
								myFirendUserDbInfo.mIntSex);
						startActivity(intent);
					}
				});
		mPersonalDataItem.mIncludePersonalFocusSite.mLlayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								CircleMoreActivity.class);
						intent.putExtra("FirendId",
								myFirendUserDbInfo.mStrFirendId);
						intent.putExtra("FirendName",
								myFirendUserDbInfo.mStrName);

						startActivity(intent);
					}
				});

		// The same request both likes and unlikes; the server's isDeleted value says which
		// happened.
		mPersonalDataItem.mTvLike.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myUserFocus();
			}
		});

		mPersonalDataItem.mIncludeSendGift.mBtnMsg
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A user with mIntIsReceiveStrangerMessage 0 cannot be messaged. Otherwise
						// ChatActivity gets the peer's name, avatar, id and device id, and the
						// static ChatInput.isFriend is cleared first.
						if(myFirendUserDbInfo.mIntIsReceiveStrangerMessage==0){
							MyToast.showToast(mContext, "该用户设置了禁止陌生人消息");
						}else{
						MyChatMsgItem myChatMsgItem = new MyChatMsgItem();
						myChatMsgItem.mStrNickName = myFirendUserDbInfo.mStrName;
						myChatMsgItem.mStrNickHeadIcon = myFirendUserDbInfo.mStrPic;
						myChatMsgItem.mStrFromUserId = myFirendUserDbInfo.mStrFirendId;
						myChatMsgItem.mStrDeviceId = myFirendUserDbInfo.mStrDeviceId;
						ChatInput.isFriend = false;
						Intent intent = new Intent(mContext,
								ChatActivity.class);
						intent.putExtra("INTENT_KEY_MESSAGE_INFO",
								myChatMsgItem);
						mActivity.startActivity(intent);
						}
					}
				});
		mPersonalDataItem.mIncludeSendGift.mBtnGift
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// When mIntIsBlacked is 1, gifts are refused. Otherwise the gift screen
						// opens for a result, so onActivityResult can record the gift and reload
						// the list.
						if(myFirendUserDbInfo.mIntIsBlacked==1){
							MyToast.showToast(mContext, "由于对方设置，您无法赠送礼物给对方");
						}else{
						Intent intent = new Intent(mContext,
								SendUserGiftListActivity.class);
						intent.putExtra("userId",
								myFirendUserDbInfo.mStrFirendId);
						startActivityForResult(intent,
								INTENT_KEY_SEND_GIFT_REQUEST_CODE);
						}
					}
				});
		mPersonalDataItem.mIncludePersonalUserInfo.mIvAddFriend
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myAddFriend();
					}
				});
		mPersonalDataItem.mIncludeSendGift.mBtnMore
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Fixed two-entry menu, so positions map directly: 0 is a plain block
						// after confirmation and 1 is block-and-report.
						if (!mIsShowPopBlack) {
							ArrayList<String> arrayList = new ArrayList<String>();
							arrayList.add("拉黑");
							arrayList.add("拉黑并举报");
							MyPopSelectTextTwo myPopSelectTextTwo = new MyPopSelectTextTwo(
									mContext, mActivity,
									mPersonalDataItem.mRlParentView) {

								@Override
								protected void selectItemContent(int position,
										String content) {

									switch (position) {
									case 0:
										new MyBuilderText(mContext) {

											@Override
											public ItemDataMyBuilderText setItemDataMyBuilderText() {
												ItemDataMyBuilderText builderText = new ItemDataMyBuilderText();
												builderText.myTitle = "提示";
												builderText.myMsg = "拉黑后将不会收到对方发来的消息，可以再“个人->设置->黑名单”中解除，确认拉黑？";
												builderText.myOk = "确定";
												builderText.myCancel = "取消";
												return builderText;
											}
										}.setPositiveButton(
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Type 0 is a plain block: no data body is sent, and
														// success updates the local friend state.
														myUserAddBlack(0, "", "", true);
													}
												})
												.setNegativeButton(null)
												.create().show();
										break;
									case 1:
										myBlackAndReport();
										break;

									default:
										break;
									}

								}

								@Override
								protected void onPopDismiss(boolean isShowPop) {
									mIsShowPopBlack = isShowPop;
								}

								@Override
								protected void onPopShow(boolean isShowPop) {
									mIsShowPopBlack = isShowPop;
								}
							};
							myPopSelectTextTwo.show("更多", arrayList, "取消");
						}
					}
				});
	}

	private void myAddFriend() {
		// State 1 (friend) asks before deleting. Every other state, including 2, applies for
		// friendship unless the viewed user has blocked the current user; the application screen
		// opens for a result.
		switch (myFirendUserDbInfo.mIntIsFriend) {
		case 1:
			new MyBuilderText(mContext) {

				@Override
				public ItemDataMyBuilderText setItemDataMyBuilderText() {
					ItemDataMyBuilderText builderText = new ItemDataMyBuilderText();
					builderText.myMsg = "确定删除好友？";
					return builderText;
				}
			}.setPositiveButton(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					myUserDelFirend();
				}
			}).setNegativeButton(null).create().show();
			break;
		default:
			if (myFirendUserDbInfo.mIntIsBlacked == 1) {
				MyToast.showToast(mContext, "由于对方设置，您无法申请添加好友");
			} else {
				Intent intent = new Intent(mContext, FriendApplyActivity.class);
				intent.putExtra("id", myFirendUserDbInfo.mStrFirendId);
				startActivityForResult(intent,
						INTENT_KEY_ADD_FRIEND_REQUEST_CODE);
			}
			break;
		}
	}

	/**
	 * Menu items are matched by their text, not by position, because the delete entry is present
	 * only for friends. For example, the block entry is position 1 for a friend and position 0
	 * otherwise.
	 */
	private void myGetMore(boolean isFriend) {
		if (!mIsShowPopMore) {

			ArrayList<String> arrayList = new ArrayList<String>();
			if (isFriend) {
				arrayList.add("删除好友");
			}

			arrayList.add("拉黑");
			arrayList.add("拉黑并举报");
			MyPopSelectTextTwo myPopSelectTextTwo = new MyPopSelectTextTwo(
					mContext, mActivity, mPersonalDataItem.mRlParentView) {

				@Override
				protected void selectItemContent(int position, String content) {
					if ("删除好友".equals(content)) {
						new MyBuilderText(mContext) {

							@Override
							public ItemDataMyBuilderText setItemDataMyBuilderText() {
								ItemDataMyBuilderText builderText = new ItemDataMyBuilderText();
								builderText.myTitle = "提示";
								builderText.myMsg = "确定删除好友？";
								builderText.myOk = "确定";
								builderText.myCancel = "取消";
								return builderText;
							}
						}.setPositiveButton(new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								myUserDelFirend();
							}
						}).setCancelable(true).setNegativeButton(null).create()
								.show();
					} else if ("拉黑".equals(content)) {

						new MyBuilderText(mContext) {

							@Override
							public ItemDataMyBuilderText setItemDataMyBuilderText() {
								ItemDataMyBuilderText builderText = new ItemDataMyBuilderText();
								builderText.myTitle = "提示";
								builderText.myMsg = "拉黑后将不会收到对方发来的消息，可以再“个人->设置->黑名单”中解除，确认拉黑？";
								builderText.myOk = "确定";
								builderText.myCancel = "取消";
								return builderText;
							}
						}.setPositiveButton(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								myUserAddBlack(0, "", "", true);
							}
						}).setCancelable(true).setNegativeButton(null).create()
								.show();

					} else if ("拉黑并举报".equals(content)) {
						myBlackAndReport();
					}
				}

				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mIsShowPopMore = isShowPop;
				}

				@Override
				protected void onPopShow(boolean isShowPop) {
					mIsShowPopMore = isShowPop;
				}
			};
			myPopSelectTextTwo.show("更多", arrayList, "取消");

		}
	}

	/**
	 * Positions 0, 1 and 2 map to request types 2, 1 and 3; any other position sends -1. When
	 * isSite is false, only an info text is shown, and the request goes out only if a button is
	 * pressed.
	 */
	protected void mySetHuDong(final boolean isSite) {
		MyBuilderTextBtns myBuilderTextBtns = new MyBuilderTextBtns(mContext,
				mActivity) {

			@Override
			public void setOnItemClickBtn(int position) {
				int type = -1;
				switch (position) {
				case 0:
					type = 2;
					break;
				case 1:
					type = 1;
					break;
				case 2:
					type = 3;
					break;

				default:
					break;
				}

				myUserSendPaper(myFirendUserDbInfo.mLongShopId, type);
			}

			@Override
			public ItemDataTextBtns setItemDataOne() {
				ItemDataTextBtns dataTextBtns = new ItemDataTextBtns();
				if (isSite) {
					dataTextBtns.mArrayList.add("替TA买单");
					dataTextBtns.mArrayList.add("求买单");
					dataTextBtns.mArrayList.add("求同桌");
				} else {
					dataTextBtns.myInfo = "需要双方都在同一现场才能发起互动";
				}

				return dataTextBtns;
			}
		};
		myBuilderTextBtns.create().show();
	}

	/**
	 * Picking the profile reason ("资料不当") reports at once as type 2 without a picture. Any other
	 * entry opens the picture popup, and the chosen text is kept in mStrText for a report that is
	 * sent later.
	 */
	protected void myBlackAndReport() {
		if (!mIsShowPopReport) {
			ArrayList<String> arrayList = new ArrayList<String>();
			arrayList.add("举报");
			arrayList.add("骚扰消息");
			arrayList.add("色情相关");
			arrayList.add("资料不当");
			arrayList.add("钓鱼欺诈信息");
			arrayList.add("垃圾广告");
			MyPopSelectTextTwo myPopSelectText = new MyPopSelectTextTwo(
					mContext, mActivity, mPersonalDataItem.mRlParentView) {

				@Override
				protected void selectItemContent(int position, String content) {
					mStrText = content;
					if ("资料不当".equals(content)) {
						myUserAddBlack(2, content, "", true);
					} else {
						if (!mIsShowPopReportUserInfo) {
							mMyPopBlackAndReport = new MyPopBlackAndReport(
									mContext, mActivity,
									mPersonalDataItem.mRlParentView) {
								@Override
								protected void send() {
									MyLog.d(this, "aaaa_上传图片 : " + mStrPic);
									if (isPicUploadOK) {
										isSend = false;
										myUserAddBlack(1, content, mStrPic,
												true);
									} else {
										isSend = true;
										MyToast.showToast(mContext,
												"成功举报该用户，约聚会尽快处理，并已屏蔽TA消息");
									}
								}

								@Override
								protected void onPopDismiss(boolean isShowPop) {
									mIsShowPopReportUserInfo = isShowPop;
								}

								@Override
								protected void onPopShow(boolean isShowPop) {
									mIsShowPopReportUserInfo = isShowPop;
								}
							};
							mMyPopBlackAndReport.show();
						}
					}
				}

				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mIsShowPopReport = isShowPop;
				}

				@Override
				protected void onPopShow(boolean isShowPop) {
					mIsShowPopReport = isShowPop;
				}
			};
			myPopSelectText.show("更多", arrayList, "取消");
		}
	}

	@Override
	protected void myGetData() {
		// All requests start together with no set order of completion; each handler updates only
		// its own section. Photos are asked for in the range 1 to 20.
		myGetUserInfnAll(myFirendUserDbInfo.mStrFirendId);

		myGetUserPicListAtGet(1, 20);
		myGetUserPatryList(1);
		myGetUserLastGetGiftList(1);
		myGetPersonalDataNewsAtGet();
	}

	/**
	 * Used for both the viewed user and the current user. When dataToDBOk fires, the matching
	 * record is reread, the current user by myGetUserInfoLast and anyone else by id, and the whole
	 * screen is redrawn.
	 */
	private void myGetUserInfnAll(final String userid) {
		GetUserInfoAtGet mGetUserInfo = new GetUserInfoAtGet(mContext, false,
				userid) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> mArrayList2 = new ArrayList<String>();
				mArrayList2.add(userid);
				return mArrayList2;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected void dataToDBOk() {
				if (!userid.equals(myUserDbInfo.mStrUserId)) {
					myFirendUserDbInfo.myGetUserInfo(userid,
							myUserDbInfo.mStrUserId);
				} else {
					myUserDbInfo.myGetUserInfoLast();
				}
				myFormatView();
			}

			@Override
			public void myResult(String result) {
				// Beyond a toast for unparsable JSON, the result code triggers nothing; the data
				// arrives through dataToDBOk.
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
				map.put("userId", myUserDbInfo.mStrUserId);
				return map;
			}

		};
		mGetUserInfo.execute("");
	}

	private void myGetUserPicListAtGet(final int begin, final int end) {

		GetUserPicListAtGet mGetUserPicListAtGet = new GetUserPicListAtGet(
				mContext, false, myFirendUserDbInfo.mStrFirendId) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> mArrayList2 = new ArrayList<String>();
				mArrayList2.add(myFirendUserDbInfo.mStrFirendId);

				return mArrayList2;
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
						case 0:
							// 成功
							JSONObject data = reJson.getJSONObject("data");

							if (data.has("list")) {
								// New entries are appended to mListPics, which is never cleared
								// here. The photo section is hidden when the list is still empty
								// afterwards.
								mListPics = MyMapOrJson.addList(data.getJSONArray("list")
										.toString(), mListPics);
								MyLog.d(PAGETAG, "mListPics.size() = " + mListPics.size() + ";");
								if (mListPics.size()<1) {
									mPersonalDataItem.mIncludePersonalPhotos.myGetView().setVisibility(View.GONE);
								}
								mPersonalDataItem.mIncludePersonalPhotos
										.setPicsList(mListPics);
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

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("begin", begin);
				map.put("end", end);

				return map;
			}

		};
		mGetUserPicListAtGet.execute("");
	}

	private void myGetUserPatryList(final int page) {
		GetUserPartyListAtGet mGetUserPartyListAtGet = new GetUserPartyListAtGet(
				mContext, false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> mArrayList2 = new ArrayList<String>();
				mArrayList2.add(myFirendUserDbInfo.mStrFirendId);

				return mArrayList2;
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
					try {
						int code = -1;
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}
						switch (code) {
						case 0:
							// 成功
							JSONObject data = reJson.getJSONObject("data");
							// count is the total number of circles the user follows, while list
							// holds only the returned entries. An empty list hides the section.
							int length = 0;
							if (data.has("count")) {
								length = data.getInt("count");
							}
							if (data.has("list")) {
								JSONArray list = data.getJSONArray("list");
								mListCircle = MyMapOrJson.addList(
										list.toString(), mListCircle);
								if (list.length()<1) {
									mPersonalDataItem.mIncludePersonalFocusSite
									.myGetView().setVisibility(View.GONE);
								}else{
									// Only the first circle is shown. Its type picks the icon: 1
									// drink, 2 ktv, 3 nightclub, 5 coffee; any other type passes a
									// null drawable.
									JSONObject json = list.getJSONObject(0);
									if (json != null) {
										int type = 0;
										Drawable drawable = null;
										if (json.has("type")) {
											type = json.getInt("type");
										}

										String name = null;
										if (json.has("name")) {
											name = json.getString("name");
										}

										// 按场所类型选择图标
										switch (type) {
										case 1:
											drawable = mActivity
													.getResources()
													.getDrawable(
															R.drawable.tab_drink_ic);
											break;
										case 2:
											drawable = mActivity
													.getResources()
													.getDrawable(
															R.drawable.tab_ktv_ic);
											break;
										case 3:
											drawable = mActivity
													.getResources()
													.getDrawable(
															R.drawable.tab_nightclub_ic);
											break;
										case 5:
											drawable = mActivity
													.getResources()
													.getDrawable(
															R.drawable.tab_coffee_ic);
											break;
										default:
											break;
										}
										mPersonalDataItem.mIncludePersonalFocusSite
												.setShow(drawable, name, length);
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
		};
		mGetUserPartyListAtGet.execute("");
	}

	private void myGetUserLastGetGiftList(final int page) {
		GetUserLastGetGiftListAtGet userLastGetGiftList = new GetUserLastGetGiftListAtGet(
				mContext, false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(myFirendUserDbInfo.mStrFirendId);
				return arrayList;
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
						switch (code) {
						case 0:
							// 成功
							JSONObject data = reJson.getJSONObject("data");
							int length = 0;
							if (data.has("count")) {
								length = data.getInt("count");
							}
							// Page 1 replaces the list rather than extending it, so reloads after
							// sending a gift do not duplicate entries. The section gets the
							// server's total count separately.
							if (page == 1) {
								mListGift.clear();
							}
							if (data.has("list")) {
								JSONArray list = data.getJSONArray("list");
								mListGift = MyMapOrJson.addList(
										list.toString(), mListGift);
								mPersonalDataItem.mIncludePersonalGiftNew
										.setPicsList(mListGift, length, false);
							}
							// Redraws the screen so the lock state and other fields match the
							// newly loaded gifts.
							myFormatView();
							break;
						case 1010:
							MyToast.showToast(mContext, "由于对方设置，您无法发送消息给对方");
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
		};
		userLastGetGiftList.execute("");
	}

	protected void myGetPersonalDataNewsAtGet() {
		GetPersonalDataNewsAtGet getPersonalDataNewsAtGet = new GetPersonalDataNewsAtGet(
				mContext, false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>();
				// The news request uses mStrOpenfireId as its path id, which myInitData sets equal
				// to the friend id, and always asks for page 1.
				arrayList.add(myFirendUserDbInfo.mStrOpenfireId);
				return arrayList;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", myUserDbInfo.mStrUserId);
				map.put("page", 1);
				return map;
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
						case 0:
							// 成功
							JSONObject data = reJson.getJSONObject("data");
							int length = 0;
							if (data.has("count")) {
								length = data.getInt("count");
							}

							if (data.has("list")) {
								mListPersonalDataNews = MyMapOrJson.addList(
										data.getJSONArray("list").toString(),
										mListPersonalDataNews);
								mPersonalDataItem.mIncludePersonalInfo.mItemMyIncludeGeRenXiu
										.setShowView(length,
												mListPersonalDataNews, 1);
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
		};
		getPersonalDataNewsAtGet.execute("");
	}

	private void myUserFocus() {
		UserFocusAtPost userFocus = new UserFocusAtPost(mContext, false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>();
				// Path is current user, "attention", viewed user.
				arrayList.add(myUserDbInfo.mStrUserId);
				arrayList.add("attention");
				arrayList.add(myFirendUserDbInfo.mStrOpenfireId);
				return arrayList;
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
						case 0:
							// 成功
							JSONObject data = reJson.getJSONObject("data");
							int isDeleted;
							if (data.has("isDeleted")) {
								isDeleted = data.getInt("isDeleted");
								MyLog.d(this, "myFirendUserDbInfo.mIntFanCnt = " + myFirendUserDbInfo.mIntFanCnt);
								// isDeleted 0 means the like now exists, so the count goes up by
								// one; any other value removes it. For example 5 becomes 6 or 4,
								// and a count of -1 liked becomes 0.
								if (isDeleted == 0) {
									MyToast.showToast(mContext, "喜欢TA");
									myFirendUserDbInfo.mIntIsAttention = 1;
									myFirendUserDbInfo.mIntFanCnt = myFirendUserDbInfo.mIntFanCnt + 1;
									mPersonalDataItem.mTvLike
											.setCompoundDrawablesWithIntrinsicBounds(
													mDrLikeSel, null, null,
													null);

								} else {
									myFirendUserDbInfo.mIntIsAttention = 0;
									myFirendUserDbInfo.mIntFanCnt = myFirendUserDbInfo.mIntFanCnt - 1;
									mPersonalDataItem.mTvLike
											.setCompoundDrawablesWithIntrinsicBounds(
													mDrLikeUnSel, null, null,
													null);
									MyToast.showToast(mContext, "取消喜欢");
								}

								mPersonalDataItem.mTvLike.setText(myFirendUserDbInfo.mIntFanCnt + "");
							}
							break;
						case 1010:
							MyToast.showToast(mContext, "由于对方设置，您无法发送消息给对方");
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

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", myUserDbInfo.mStrUserId);
				return map;
			}
		};
		userFocus.execute("");
	}

	private void myUserDelFirend() {
		UserDelFirendAtDelete delete = new UserDelFirendAtDelete(mContext,
				false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(myUserDbInfo.mStrUserId);
				arrayList.add("friend");
				arrayList.add(myFirendUserDbInfo.mStrOpenfireId);
				return arrayList;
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
						case 0:
							// 成功
							myFirendUserDbInfo.mIntIsFriend = 0;
							changeIsFriend(0);
							showAddFriendBtn();
							MyToast.showToast(mContext, "删除成功");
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
		};
		delete.execute("");
	}

	/**
	 * Writes the friend state into the row identified by friend_id and friend_belongsUserId.
	 * Exceptions are only printed, and the adapter is closed after the try either way.
	 */
	private void changeIsFriend(int mIntIsFriend) {

		MyDBAdapter dbAdapter = new MyDBAdapter(mContext);
		dbAdapter.open();
		try {
			ContentValues values = new ContentValues();

			values.put("friend_isFriend", mIntIsFriend);
			values.put("friend_id", myFirendUserDbInfo.mStrFirendId);
			values.put("friend_belongsUserId",
					myFirendUserDbInfo.mStrBelongsUserId);

			dbAdapter.updateOtherUserInfo(values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dbAdapter.close();
	}

	private void myUserUserApplyForFirend(final String content) {
		UserApplyForFirendAtPost applyForFirend = new UserApplyForFirendAtPost(
				mContext, false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(myUserDbInfo.mStrUserId);
				arrayList.add("friend");
				arrayList.add(myFirendUserDbInfo.mStrOpenfireId);
				arrayList.add("message");
				return arrayList;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				// The body holds the message text and, when a gift was chosen, its id under
				// "gift". A JSON error leaves the body partly filled and the request is still
				// sent.
				JSONObject data = new JSONObject();
				try {
					if (!MyString.isEmptyStr(mStrGiftId)) {
						JSONObject gift = new JSONObject();
						gift.put("id", mStrGiftId);
						data.put("gift", gift);
					}
					data.put("content", content);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", myUserDbInfo.mStrUserId);
				map.put("data", data);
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
						switch (code) {
						case 0:
							// 成功
							if (mIntPrice > 0) {
								JSONObject data = reJson.getJSONObject("data");
								if (data != null) {
									int addPoint = 0;
									int addCharm = 0;
									int addPrice = 0;
									if (data.has("addCharm")) {
										addCharm = data.getInt("addCharm");
									}

									if (data.has("addPoint")) {
										addPoint = data.getInt("addPoint");
									}

									if (data.has("addPrice")) {
										addPrice = (int) Double
												.parseDouble(data.getString("addPrice"));
									}

									MyUserDbInfo myUserDbInfo = new MyUserDbInfo(
											mContext);
									if (myUserDbInfo.myUpdataPircePointCharm(
											addPrice, addPoint, addCharm)) {
										myGetUserLastGetGiftList(1);
									}
								}

							}
							MyToast.showToast(mContext, "申请发送成功");
							break;
						// Known refusal codes each get their own toast; any other code shows
						// nothing.
						case 1005:
							MyToast.showToast(mContext, "已经是好友，不要重复添加");
							break;
						case 1023:
							MyToast.showToast(mContext, "不能重复添加好友");
							break;
						case 1010:
							MyToast.showToast(mContext, "由于对方设置，您无法发送消息给对方");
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
		};
		applyForFirend.execute("");
	}

	private void myUserSendPaper(final long shopId, final int type) {
		UserSendPaperAtPost userSendPaper = new UserSendPaperAtPost(mContext,
				false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				// Path is current user, "paper", viewed user, "in", shop id; the action type goes
				// in the body.
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(myUserDbInfo.mStrUserId);
				arrayList.add("paper");
				arrayList.add(myFirendUserDbInfo.mStrOpenfireId);
				arrayList.add("in");
				arrayList.add(shopId + "");
				return arrayList;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", myUserDbInfo.mStrUserId);
				map.put("type", type);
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
						switch (code) {
						case 0:
							// 成功
							MyToast.showToast(mContext, "发送成功");
							break;
						case 1010:
							MyToast.showToast(mContext, "由于对方设置，您无法发送消息给对方");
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
		};
		userSendPaper.execute("");
	}

	private void myUserAddBlack(final int type, final String content,
			final String pic, final boolean isShow) {
		// Only one block or report request may be in flight. The flag is cleared as soon as a
		// result arrives, before parsing.
		if (!logading) {
			logading = true;
			UserAddBlackAtPost userAddBlack = new UserAddBlackAtPost(mContext,
					false) {

				@Override
				public ArrayList<String> mySetUrlParamasList() {
					ArrayList<String> arrayList = new ArrayList<String>();
					arrayList.add(myUserDbInfo.mStrUserId);
					arrayList.add("black");
					arrayList.add(myFirendUserDbInfo.mStrOpenfireId);
					return arrayList;
				}

				@Override
				public boolean isToSPData() {
					return false;
				}

				@Override
				protected Map<String, Object> getMapRequest() {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("userId", myUserDbInfo.mStrUserId);
					// Type 0 sends only userId. Type 1 adds the reason and, if present, the
					// picture URL. Type 2 adds the reason only.
					if (type != 0) {
						JSONObject data = new JSONObject();
						try {
							data.put("content", content);
							if (type != 2 && !MyString.isEmptyStr(pic)) {
								data.put("pic", pic);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						map.put("data", data);
					}
					return map;
				}

				@Override
				public void myResult(String result) {
					logading = false;
					if (!MyString.isEmptyStr(result)) {
						try {
							int code = -1;
							JSONObject reJson = new JSONObject(result);
							if (reJson.has("code")) {
								code = reJson.getInt("code");
							}
							switch (code) {
							case 0:
								// 成功
								switch (type) {
								// A plain block records state 2 if the user was a friend at
								// start-up and 3 otherwise. Reports only toast, and only when
								// isShow is true, so a deferred send does not toast twice.
								case 0:

									MyToast.showToast(mContext, "拉黑成功");
									if (mIsFriend) {
										changeIsFriend(2);
									} else {
										changeIsFriend(3);
									}
									showAddFriendBtn();
									break;

								default:
									if (isShow) {
										MyToast.showToast(mContext,
												"成功举报该用户，约聚会尽快处理，并已屏蔽TA消息");
									}
									break;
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
			};
			userAddBlack.execute("");
		}
	}

	private void myInviteOther() {
		InviteOtherAtPost userAddBlack = new InviteOtherAtPost(mContext, false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>();
				// Path is current user, "invite", viewed user. Success is followed by the chat
				// invitation message; 1109 means an invitation already exists.
				arrayList.add(myUserDbInfo.mStrUserId);
				arrayList.add("invite");
				arrayList.add(myFirendUserDbInfo.mStrFirendId);
				return arrayList;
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
						case 0:
							mySendPiPeiMsg();
							break;
						case 1109:
							MyToast.showToast(mContext, "已经邀请过了");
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
		};
		userAddBlack.execute("");
	}

	@Override
	protected void mySetData() {

	}

	/**
	 * Asks the local database whether the viewed id is a friend of the current user; a database
	 * error yields false.
	 */
	private boolean isFriend(MyFirendUserDbInfo myFirendUserDbInfo) {
		boolean isFriend = false;
		MyDBAdapter dbAdapter = new MyDBAdapter(mContext);
		dbAdapter.open();
		try {
			isFriend = dbAdapter.isFriend(myFirendUserDbInfo.mStrFirendId,
					myUserDbInfo.mStrUserId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dbAdapter.close();
		return isFriend;
	}

}
