/*
 * Shows one activity post and lets the user act on it: myGetData fires three requests (details,
 * sign-up list, comments), and each reply writes into the shared fields and redraws the list
 * header or the comment adapter. mDataMap holds the latest detail record, and most click handlers
 * and mySetData read from it. The mNet*Page fields track which contiguous range of comment pages
 * is held in mCommentList, so scrolling or pull-to-refresh can append, prepend or reset it. User
 * actions (comment, reply, delete, sign up, end, report) send their own requests and patch local
 * state from the reply. When isNeedToRefresh is set, the back paths return the changed counts to
 * the caller through mySetResult.
 */
package com.xx.yoju.activity.ActivityDetails;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.DelMyLeaveMgsAtDelete;
import com.xx.yoju.MyHttpAT.DelPraiseNewThingAtDelete;
import com.xx.yoju.MyHttpAT.DelReportThingAtDelete;
import com.xx.yoju.MyHttpAT.GetThingArrentionListAtGet;
import com.xx.yoju.MyHttpAT.GetThingCommentListAtGet;
import com.xx.yoju.MyHttpAT.GetThingDetailsAtGet;
import com.xx.yoju.MyHttpAT.PraiseNewThingAtPost;
import com.xx.yoju.MyHttpAT.RePlayCommentAtPost;
import com.xx.yoju.MyHttpAT.ReportThingAtPost;
import com.xx.yoju.MyHttpAT.SendCommentAtPost;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.MyView.MyPop.MyPopTwoSelect;
import com.xx.yoju.R;
import com.xx.yoju.activity.BaiDuMap.BDMapTowPointActivity;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.LeaveMessageDetails.MyLeaveMessageDetailsAdapter;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.activity.SignOrPraiseList.SignOrPraiseListActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyIncludeInput;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Image.MyImageBitmapUtil;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Linkmovement.MySpanForLink;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyActivityDetailsActivity extends MyBaseActivity {

	/**
	 * Bundle keys for the picture browser. The photo click sends a false flag under BROWS_OR_ALBUM
	 * and a one-element URL list under LIST_DATA.
	 */
	private final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";
	private final String LIST_DATA = "LIST_DATA";

	private PullToRefreshListView mListView = null;
	private MyActivityDetailsHeadViewItem myActivityDetailsHeadViewItem = null;
	private MyLeaveMessageDetailsAdapter myLeaveMessageDetailsAdapter = null;

	private LinearLayout mLLBottomLayout = null;
	private RelativeLayout mRLGuanLi = null;
	private TextView mTvGuanLi = null;
	private RelativeLayout mRLPingLun = null;
	private TextView mTvPingLun = null;
	private RelativeLayout mRLFenXiang = null;
	private TextView mTvFenXiang = null;
	private View mInputView = null;
	private ItemMyIncludeInput myIncludeInput = null;

	/**
	 * Sign-up count shown in the header. setDianZanCount reads it from "attentionCnt",
	 * setBaoMingListData moves it up or down by one, and mySetResult returns it as "attentionCnt".
	 */
	private int mIntPraiseCount = 0;
	/**
	 * Trimmed input text captured at the moment of sending; it is passed by value to the comment
	 * or reply request.
	 */
	private String mStrContent = "";
	/**
	 * Server time from the last details reply ("dateTime"). It stays "" until that reply arrives,
	 * and isActivityOutTime compares it with the activity end time.
	 */
	private String mStrDateTime = "";
	/**
	 * Current detail record. myInitData creates it empty so readers never see null, and each
	 * successful details reply replaces it.
	 */
	private Map<String, Object> mDataMap = null;
	/**
	 * Id of the shown post from the intent "thingId". Every request except the comment delete puts
	 * it in the URL parameters.
	 */
	private String mStrThingId = "";
	private MyUserDbInfo myUserDbInfo = null;
	private boolean mIsLeaveMsg = false;// 是否显示留言键盘
	private boolean mIsLocationShow = true;// 是否显示地址
	private boolean mIsShowPopPhoto = false;// 是否正在显示pop选择框

	/**
	 * Sign-up entries from the attention request, plus local inserts and removals. Indexes passed
	 * to toPersonalData point into this list.
	 */
	private ArrayList<Map<String, Object>> mPeopleList = null;
	/**
	 * Comment pages currently loaded, kept in page order: pages mNetFirstPage through mNetLastPage
	 * joined end to end.
	 */
	private ArrayList<Map<String, Object>> mCommentList = null;
	

	private Drawable mActivityTimeDrawable = null;
	private Drawable mLeaveMsgDrawable = null;
	private Drawable mNanDrawable = null;
	private Drawable mNvDrawable = null;
	private Drawable mBaoMingDeRenDrawable = null;
	private Drawable mBaoMingJiaDrawable = null;
	private Drawable mBaoMingJianDrawable = null;
	private Drawable mGuanLiDrawable = null;
	private Drawable mPingLunDrawable = null;
	private Drawable mFenXiangDrawable = null;
	/**
	 * Image handed to the share pop. It is filled from the image cache or a background download
	 * before SHARE is sent, and it stays null when there is no picture.
	 */
	private Bitmap mBitmapFenXiang = null;

	/**
	 * Handler message code that opens the share pop, so sharing always starts on the handler's
	 * thread.
	 */
	private final int SHARE = 10002;

	private boolean isNeedToRefresh = false;// 是否需要在上一个界面刷新

	// 回复或者评论
	private String mCommentUserId = null;
	/**
	 * Reply target. myClickToReplay sets these when someone else's comment is tapped, and
	 * myRePlayComment reads them as toUserId and thingCommentId.
	 */
	private String mCommentId = null;
	private String mCommentUserName = null;
	private Boolean isCommentOrReplay = true; // true为评论，otherwise为回复

	/**
	 * 标示定位到指定的位置
	 */
	private String mStrThingCommentId = "";

	/**
	 * Handler message code that scrolls the list after a comment page has been merged.
	 */
	private final int reflesh = 111;

	/**
	 * Total comment count from the comment reply's "count". It is -1 until the first such reply,
	 * and it is adjusted by one locally on send, reply and delete.
	 */
	private int mIntCommentCount = -1;

	/**
	 * True while the page before mNetFirstPage is being loaded. The reflesh handler then moves the
	 * selection so that the rows already visible stay in view.
	 */
	private boolean isUpLoad = false;

	/**
	 * First visible list position, updated on every scroll callback. It drives the near-top check
	 * and the selection offset.
	 */
	private int firstItem = -1;

	/**
	 * 定位的留言位置
	 */
	private int mIntCommentPosition = 0;

	/**
	 * 和服务器对应的页码
	 */
	private int mNetFirstPage = -1;
	/**
	 * Page range bookkeeping. A value of -1 means unset, and the first comment reply adopts the
	 * server's page for all three values. Pull-to-refresh, send and reply reset them to 1.
	 * mViewPage remembers the adapter page count that last triggered a next-page load.
	 */
	private int mNetLastPage = -1;
	private int mNetLoadPage = -1;
	private int mViewPage = -1;

	/**
	 * Log tag used by the paging and comment log lines.
	 */
	private String TG = "0000";

	/**
	 * Type from the intent "intType". Only the value 1 puts the city in front of the address.
	 */
	private int mIntType = -1;

	/**
	 * List position from the intent, handed back as "position" so the caller can tell which row to
	 * update.
	 */
	private int mPosition = -1;

	/**
	 * Whether the current user is signed up. It is set by setBtnGuanLi and setBaoMingListData and
	 * returned as "IsPraise".
	 */
	private boolean mIsAdd = false;

	/**
	 * Order matters: myInitData must create the lists, map, drawables and user info before views
	 * are built and formatted. myGetData runs last because its replies write into those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_details);
		myInitData();
		myFindView();
		myFormatView();
		myGetData();
		myOnClivk();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Back with pending changes sets the result and finishes first, then still passes the key on.
	 * Without changes, back uses only the default handling and returns no result.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isNeedToRefresh) {
			mySetResult();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Packs the local counts and sign-up flag for the caller. commentCnt is -1 if no comment reply
	 * arrived, and "id" is taken from the current detail record.
	 */
	private void mySetResult() {
		Intent intent = new Intent();
		intent.putExtra("position", mPosition);
		intent.putExtra("attentionCnt", mIntPraiseCount);
		intent.putExtra("commentCnt", mIntCommentCount);
		intent.putExtra("IsPraise", mIsAdd);
		intent.putExtra("isDel", false);
		intent.putExtra("id", mDataMap.get("id").toString());
		setResult(Activity.RESULT_OK, intent);
	}

	/**
	 * Wires the title bar, input bar, list header and pull-to-refresh. The right title button
	 * opens the action pop only when no pop is already showing.
	 */
	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(
				mActivity, R.id.activity_activity_listview_inculde_title) {
			@Override
			public void myOnClickRight() {
				if (!mIsShowPopPhoto) {
					myShowPop();
				}

			}

			@Override
			public void myOnClickLeft() {
				if (isNeedToRefresh) {
					mySetResult();
				}
				finish();
			}
		});
		mListView = (PullToRefreshListView) findViewById(R.id.activity_activity_listview);
		mLLBottomLayout = (LinearLayout) findViewById(R.id.activity_activity_ll_comment);
		mRLGuanLi = (RelativeLayout) findViewById(R.id.activity_activity_rl_guanli);
		mTvGuanLi = (TextView) findViewById(R.id.activity_activity_tv_guanli);
		mRLPingLun = (RelativeLayout) findViewById(R.id.activity_activity_rl_pinglun);
		mTvPingLun = (TextView) findViewById(R.id.activity_activity_tv_pinglun);
		mRLFenXiang = (RelativeLayout) findViewById(R.id.activity_activity_rl_fenxiang);
		mTvFenXiang = (TextView) findViewById(R.id.activity_activity_tv_fenxiang);

		// 输入栏
		mInputView = (View) findViewById(R.id.activity_activity_include_input);
		// Input bar callbacks. Tapping the transparent cover closes the bar and restores the
		// bottom action bar. Sending refuses empty text, then sends a comment or a reply depending
		// on isCommentOrReplay.
		myIncludeInput = new ItemMyIncludeInput(mContext, mActivity, null,
				R.id.activity_activity_include_input) {

			@Override
			protected void myEmptyClick() {
				MyKeyboardUtil.hideKeyboard(mActivity);
				mEmptyView.setVisibility(View.GONE);
				MyActivityDetailsActivity.this.mInputView.setVisibility(View.GONE);
				mInputEdit.setText("");
				mLLBottomLayout.setVisibility(View.VISIBLE);
			}

			@Override
			protected void mySend() {
				mStrContent = mInputEdit.getText().toString().trim();
				if (MyString.isEmptyStr(mStrContent)) {
					MyToast.showToast("先写点东西吧！");
				} else {
					if (isCommentOrReplay) {
						mySendComment(mStrContent);
					} else {
						myRePlayComment(mStrContent);
					}
					// Clears the text and resets the face panel and layout at once, without
					// waiting for the request's reply.
					mInputEdit.setText("");
					MyKeyboardUtil.hideKeyboard(mActivity);
					mFaceButton
							.setBackgroundResource(R.drawable.android_look_unsel);
					mRLMoreLayout.setVisibility(View.GONE);
					mIntFaceSelect = 0;
					myIncludeInput.mEmptyView.setVisibility(View.GONE);
					MyActivityDetailsActivity.this.mInputView.setVisibility(View.GONE);
					mLLBottomLayout.setVisibility(View.VISIBLE);
				}
			}

		};

		// Header click callback. Position -1 is the publisher: a user publisher opens a personal
		// page, otherwise the shop page opens, with "shopId" as "id" when present. Any other
		// position indexes into mPeopleList.
		myActivityDetailsHeadViewItem = new MyActivityDetailsHeadViewItem(
				mContext, mActivity, R.layout.listview_headview_item_activitydetails) {

			@Override
			protected void toPersonalData(int position) {
				if (position == -1) {
					if (mDataMap.containsKey("userId")
							&& !MyString.isEmptyStr(mDataMap.get("userId")
									.toString())) {
						toPersonalDataActivity(mDataMap);
					} else {
						Intent intent = new Intent(mContext,
								CircleSiteNewTabActivity.class);
						if (mDataMap.containsKey("shopId")
								&& !MyString.isEmptyStr(mDataMap.get("shopId")
										.toString())) {
							intent.putExtra("id", mDataMap.get("shopId")
									.toString());
						}
						mActivity.startActivity(intent);
					}
				} else {
					Map<String, Object> map = mPeopleList.get(position);
					toPersonalDataActivity(map);
				}
			}

		};

		mListView.addHeaderView(myActivityDetailsHeadViewItem.myGetView());

		// Pull-to-refresh reloads details and sign-ups, then resets paging to page 1 and empties
		// the comment list before asking for page 1. Because isUpLoad is cleared, the reply is not
		// treated as a prepend.
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				myGetThingDetails();
				myGetThingAttention();
				isUpLoad = false;
				mViewPage = -1;
				mNetFirstPage = 1;
				mNetLastPage = 1;
				mNetLoadPage = 1;
				mCommentList.clear();
				myGetThingComment(1, false);
			}

		});
	}

	/**
	 * Shows a two-button pop with only the first button visible. For the user's own activity, the
	 * button asks for confirmation and then calls myDelReportThing. For anyone else's, it reports
	 * straight away. The pop's show and dismiss callbacks keep mIsShowPopPhoto in step, so a
	 * second pop is not opened.
	 */
	private void myShowPop() {
		if (!mIsShowPopPhoto) {
			MyPopTwoSelect myPopTwoSelect = new MyPopTwoSelect(mContext,
					mActivity, mListView) {

				@Override
				protected void onPopShow(boolean isShowPop) {
					mIsShowPopPhoto = isShowPop;
				}

				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mIsShowPopPhoto = isShowPop;
				}

				@Override
				protected void onClickSelectTwo() {

				}

				@Override
				protected void onClickSelectOne() {
					if (isMySelfData()) {
						new MyBuilderText(mContext) {
							@Override
							public ItemDataMyBuilderText setItemDataMyBuilderText() {
								ItemDataMyBuilderText builderText = new ItemDataMyBuilderText();
								builderText.myTitle = "提醒";
								builderText.myMsg = "确认要结束该活动吗？";
								builderText.myOk = "确定";
								builderText.myCancel = "取消";
								return builderText;
							}
						}
								.setPositiveButton(
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												myDelReportThing();
											}
										})
								.setNegativeButton(null).setCancelable(true)
								.create().show();
					} else {
						myReportThing();// 举报
					}
				}

				@Override
				protected String mySetSelectOne() {
					String str = null;
					if (isMySelfData()) {
						str = "结束活动";
					} else {
						str = "举报";
					}
					return str;
				}
			};
			myPopTwoSelect.show();
			myPopTwoSelect.mBtnSelectOne.setBackgroundResource(R.drawable.btn_enter);
			myPopTwoSelect.mBtnSelectTwo.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns MyTimes.isTimeOut's verdict for the server time against "activityEndTime", both in
	 * yyyy-MM-dd HH:mm:ss. It returns false when there is no end time.
	 */
	private boolean isActivityOutTime() {
		boolean isActivityOutTime = false;
		if (mDataMap != null && mDataMap.containsKey("activityEndTime")) {
			String activityEndTime = mDataMap.get("activityEndTime").toString();
			if (MyTimes.isTimeOut(mStrDateTime, "yyyy-MM-dd HH:mm:ss", activityEndTime, "yyyy-MM-dd HH:mm:ss")) {
				isActivityOutTime = true;
			}
		}
		return isActivityOutTime;
	}

	/**
	 * Besides answering whether the current user published this activity, it hides the title bar's
	 * right button for the publisher and shows it for others. Every call therefore also refreshes
	 * that button.
	 */
	private boolean isMySelfData() {
		boolean isMySelfData = false;
		if (mDataMap != null && mDataMap.containsKey("userId")
				&& (mDataMap.get("userId").toString()).equals(myUserDbInfo.mStrUserId)) {
			mTitleViewItem.mBtnRight.setVisibility(View.GONE);
			isMySelfData = true;
		} else {
			mTitleViewItem.mBtnRight.setVisibility(View.VISIBLE);
			isMySelfData = false;
		}
		return isMySelfData;
	}

	/**
	 * True only when "isAttention" prints as "1". setBaoMingListData stores Integer 1 or 0, and
	 * those print the same way as the server strings.
	 */
	private boolean isBaoMing() {
		boolean isBaoMing = false;
		if (mDataMap != null
				&& mDataMap.containsKey("isAttention")
				&& "1".equals(mDataMap.get("isAttention").toString())) {
			isBaoMing = true;
		}
		return isBaoMing;
	}

	/**
	 * Builds the map the personal page expects, renaming userId, userName and userPic to id, name
	 * and pic. Only non-empty values are copied. Without a userId nothing opens.
	 */
	private void toPersonalDataActivity(Map<String, Object> map) {
		Map<String, Object> tempMap = new HashMap<String, Object>();

		if (!map.containsKey("userId")
				|| MyString.isEmptyStr(map.get("userId").toString())) {
			return;
		} else {
			tempMap.put("id", map.get("userId").toString());
		}
		if (map.containsKey("userName")
				&& !MyString.isEmptyStr(map.get("userName").toString())) {
			tempMap.put("name", map.get("userName").toString());
		}
		if (map.containsKey("birthday")
				&& !MyString.isEmptyStr(map.get("birthday").toString())) {
			tempMap.put("birthday", map.get("birthday").toString());
		}
		if (map.containsKey("userPic")
				&& !MyString.isEmptyStr(map.get("userPic").toString())) {
			tempMap.put("pic", map.get("userPic").toString());
		}
		if (map.containsKey("sex")
				&& !MyString.isEmptyStr(map.get("sex").toString())) {
			tempMap.put("sex", map.get("sex").toString());
		}
		if (map.containsKey("isBlock")
				&& !MyString.isEmptyStr(map.get("isBlock").toString())) {
			tempMap.put("isBlock", map.get("isBlock").toString());
		}
		ToPersonalOtherOrMain.toActivity(mActivity, mContext, tempMap);
	}

	/**
	 * Click wiring for the bottom bar and header parts. The first bar button does nothing once the
	 * end time has passed. The publisher gets the action pop, and anyone else toggles their
	 * sign-up according to isBaoMing.
	 */
	@Override
	protected void myOnClivk() {
		mRLGuanLi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isActivityOutTime()) {// 没有过期
					if (isMySelfData()) {
						myShowPop();
					} else {
						// Blocks repeat taps while the sign-up request runs. The request's
						// reply makes it clickable again.
						mRLGuanLi.setClickable(false);
						if (isBaoMing()) {
							// 取消报名
							myDelPraiseNewThing(mStrThingId);
						} else {
							myPraiseNewThing(mStrThingId);
						}
					}
				}
			}
		});
		// Opens the input bar in comment mode: hides the bottom bar, shows the cover, resets the
		// face panel and focuses the text field.
		mRLPingLun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isCommentOrReplay = true;
				MyKeyboardUtil.toggleKeyboard(mActivity);
				mLLBottomLayout.setVisibility(View.GONE);
				myIncludeInput.mInputEdit.setHint("此时此刻你想说些什么");
				myIncludeInput.mEmptyView.setVisibility(View.VISIBLE);
				mInputView.setVisibility(View.VISIBLE);
				myIncludeInput.mIntFaceSelect = 0;
				myIncludeInput.mInputEdit.requestFocus();
			}
		});

		// Share needs a bitmap first. A cached copy of the picture is used if there is one;
		// otherwise a thread downloads it and posts SHARE when done. If that download throws, no
		// SHARE is sent and nothing opens. With no picture, SHARE is sent right away.
		mRLFenXiang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDataMap.containsKey("activityPic")
						&& !MyString.isEmptyStr(mDataMap.get("activityPic")
								.toString())) {
					mBitmapFenXiang = MyImageDownLoader
							.getCacheBitmap(
									mDataMap.get("activityPic").toString(),
									myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvPhoto,
									1);
					if (mBitmapFenXiang == null) {
						new Thread() {
							@Override
							public void run() {
								try {
									mBitmapFenXiang = MyImageBitmapUtil
											.getBitmap(mDataMap.get(
													"activityPic").toString());
									myHandler.sendEmptyMessage(SHARE);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}.start();
					} else {
						myHandler.sendEmptyMessage(SHARE);
					}
				} else {
					myHandler.sendEmptyMessage(SHARE);
				}
			}
		});

		// The comment count label opens the same comment-mode input as the comment button.
		myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvLeaveMsgCount
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isCommentOrReplay = true;
						MyKeyboardUtil.toggleKeyboard(mActivity);
						mLLBottomLayout.setVisibility(View.GONE);
						myIncludeInput.mInputEdit.setHint("此时此刻你想说些什么");
						myIncludeInput.mEmptyView.setVisibility(View.VISIBLE);
						mInputView.setVisibility(View.VISIBLE);
						myIncludeInput.mIntFaceSelect = 0;
						myIncludeInput.mInputEdit.requestFocus();
					}
				});
		// Opens the picture browser on the single activity picture, only when "activityPic" is
		// non-empty.
		myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvPhoto
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mDataMap.containsKey("activityPic")
								&& !MyString.isEmptyStr(mDataMap.get(
										"activityPic").toString())) {
							List<String> list = new ArrayList<String>();
							list.add(mDataMap.get("activityPic").toString());
							Bundle bundle = new Bundle();
							Intent intent = new Intent(mContext,
									PictureBrowsingActivity.class);
							bundle.putBoolean(BROWS_OR_ALBUM, false);
							bundle.putSerializable(LIST_DATA, (Serializable) list);
							intent.putExtras(bundle);
							mActivity.startActivity(intent);
						}
					}
				});
		// The address opens only when both coordinates are present and neither is "-180", the same
		// check that colors the address blue in mySetData.
		myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAddress
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mDataMap.containsKey("latitude")
								&& !MyString.isEmptyStr(mDataMap.get("latitude")
										.toString())
								&& !"-180".equals(mDataMap.get("latitude")
										.toString())
								&& mDataMap.containsKey("longitude")
								&& !MyString.isEmptyStr(mDataMap.get(
										"longitude").toString())
								&& !"-180".equals(mDataMap.get("longitude")
										.toString())) {
							// A non-empty "isShop" other than -1 opens the shop page, with that
							// value as "id". Otherwise the map screen gets the parsed coordinates
							// and uses "location" for both name and address.
							if (mDataMap.containsKey("isShop")
									&& !MyString.isEmptyStr(mDataMap.get(
											"isShop").toString())
									&& Integer.parseInt(mDataMap.get("isShop")
											.toString()) != -1) {
								Intent intent = new Intent(mContext,
										CircleSiteNewTabActivity.class);
								intent.putExtra("id", mDataMap.get("isShop")
										.toString());
								mActivity.startActivity(intent);
							} else {
								Intent intent = new Intent(mContext,
										BDMapTowPointActivity.class);
								intent.putExtra("latitude",
										Double.parseDouble(mDataMap
												.get("latitude").toString()));
								intent.putExtra("longitude",
										Double.parseDouble(mDataMap
												.get("longitude").toString()));
								intent.putExtra("name",
										mDataMap.get("location").toString());
								intent.putExtra("address",
										mDataMap.get("location").toString());
								mActivity.startActivity(intent);
							}
						}
					}
				});
		// The "more" button opens the full sign-up list for this post, flagged as an activity.
		myActivityDetailsHeadViewItem.myIncludeDetailsPeople.mIbMore
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								SignOrPraiseListActivity.class);
						intent.putExtra("isActivity", true);
						intent.putExtra("thingId", mStrThingId);
						mActivity.startActivity(intent);
					}
				});
	}
	
	/**
	 * Sets the title, builds the comment adapter and scroll listener, and draws the empty sign-up
	 * icons. isMySelfData runs here while mDataMap is still empty, so the right title button
	 * starts out visible.
	 */
	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText("活动详情");
		isMySelfData();
		mTvPingLun.setCompoundDrawables(mPingLunDrawable, null, null, null);
		mTvFenXiang.setCompoundDrawables(mFenXiangDrawable, null, null, null);

		// 留言列表
		myLeaveMessageDetailsAdapter = new MyLeaveMessageDetailsAdapter(
				mContext, mActivity) {

			// The adapter calls this when the bottom is reached, passing its page count. A load
			// starts only when that count differs from mViewPage, so repeated calls for the same
			// count ask once. The request is for mNetLastPage + 1.
			@Override
			public void myAddListData(int pages) {// 滑到底部的时候加载下一页数据
				MyLog.d(TG, "myAddListData() : mNetLastPage = " + mNetLastPage
						+ " mNetLoadPage = " + mNetLoadPage + " , pages = "
						+ pages + " mViewPage " + mViewPage);
				MyLog.d(TG, " size is " + mCommentList.size());
				if (mViewPage != pages) {
					mViewPage = pages;
					myGetThingComment(mNetLastPage + 1, false);
				}
			}

			// Tapping a name in a comment: the user's own comment gets a delete pop, and anyone
			// else's comment opens the input bar in reply mode addressed to that user.
			@Override
			protected void myClickToReplay(final String mStrUserId,
					final String mStrCommentId, final String mStrUserName) {// 点击用户名进行回复
				if (myUserDbInfo.mStrUserId.equals(mStrUserId)) {// 是我自己
					if (!mIsShowPopPhoto) {
						MyPopTwoSelect myPopTwoSelect = new MyPopTwoSelect(
								mContext, mActivity, mListView) {

							@Override
							protected void onPopShow(boolean isShowPop) {
								mIsShowPopPhoto = isShowPop;
							}

							@Override
							protected void onPopDismiss(boolean isShowPop) {
								mIsShowPopPhoto = isShowPop;
							}

							@Override
							protected void onClickSelectTwo() {

							}

							@Override
							protected void onClickSelectOne() {
								// Removes the comment locally and updates the count label before
								// the delete request is sent; the request's reply does not restore
								// anything.
								for (int i = 0; i < mCommentList.size(); i++) {
									if (mStrCommentId.equals(mCommentList.get(i)
											.get("id").toString())) {
										mCommentList.remove(i);
									}
								}
								myLeaveMessageDetailsAdapter.mySetList(mCommentList);
								mIntCommentCount--;
								myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvLeaveMsgCount
										.setText("  " + mIntCommentCount);
								myDelMyleaveMgs(mStrCommentId);
							}

							@Override
							protected String mySetSelectOne() {
								return "删除";
							}

						};
						myPopTwoSelect.show();
						myPopTwoSelect.mBtnSelectOne
								.setBackgroundResource(R.drawable.btn_enter);
						myPopTwoSelect.mBtnSelectTwo.setVisibility(View.GONE);
					}

				} else {
					mCommentUserId = mStrUserId;
					mCommentId = mStrCommentId;
					mCommentUserName = mStrUserName;
					isCommentOrReplay = false;
					MyKeyboardUtil.toggleKeyboard(mActivity);
					mLLBottomLayout.setVisibility(View.GONE);
					myIncludeInput.mEmptyView.setVisibility(View.VISIBLE);// 整个屏幕的View透明背景
					myIncludeInput.mInputEdit.setHint("回复" + mCommentUserName
							+ ":");
					mInputView.setVisibility(View.VISIBLE);
					myIncludeInput.mIntFaceSelect = 0;
					myIncludeInput.mInputEdit.requestFocus();
				}
			}
		};
		mListView.setAdapter(myLeaveMessageDetailsAdapter);

		// Loads older comments when scrolling stops near the top. Example: mNetFirstPage 3, scroll
		// stops with firstItem 5 (below the offset of 8), so page 2 is requested with isUpLoad set
		// and will be prepended.
		mListView.setOnScrollListener(new PullToRefreshListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Scroll state 0 is AbsListView.SCROLL_STATE_IDLE. An active pull-to-refresh is
				// skipped so that it does not race with its own page-1 reload.
				int offset = 8;

				// 停在列表顶部附近时加载上一页的数据
				if ((firstItem < offset) && scrollState == 0) {

					if (mListView.isPullToRefreshStatus()) {// 下拉刷新
						MyLog.d(TG, "正在下拉刷新中。。。");
					} else {
						MyLog.d(
								TG,
								"下划加载上一页：mNetLoadPage = " + mNetLoadPage
										+ " mNetFirstPage = " + mNetFirstPage);
						if (mNetFirstPage > 1) {
							isUpLoad = true;
							myGetThingComment((mNetFirstPage - 1), false);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				firstItem = firstVisibleItem;
			}
		});
		// Draws the sign-up icon row from the still-empty list. The attention reply redraws it
		// with data.
		myActivityDetailsHeadViewItem.mySetPeopleIcon(mPeopleList);
		// 留言
		if (mIsLeaveMsg) {
			// The intent's "isLeaveMsg" opens the comment input as soon as the screen is
			// formatted.
			MyKeyboardUtil.toggleKeyboard(mActivity);
			mLLBottomLayout.setVisibility(View.GONE);
			myIncludeInput.mEmptyView.setVisibility(View.VISIBLE);
			mInputView.setVisibility(View.VISIBLE);
			myIncludeInput.mIntFaceSelect = 0;
			myIncludeInput.mInputEdit.requestFocus();
		}
	}

	/**
	 * Reads the intent extras, keeping each field's default when an extra is absent, loads the
	 * latest stored user, and prepares drawables. setCompoundDrawables draws with whatever bounds
	 * a drawable has, so each one gets its minimum size as bounds here.
	 */
	@Override
	protected void myInitData() {

		mPeopleList = new ArrayList<Map<String, Object>>();
		mCommentList = new ArrayList<Map<String, Object>>();
		mDataMap = new HashMap<String, Object>();

		Intent intent = getIntent();
		if (intent.hasExtra("thingId")) {
			mStrThingId = intent.getStringExtra("thingId");
		}
		if (intent.hasExtra("intType")) {
			mIntType = intent.getIntExtra("intType", -1);
		}
		if (intent.hasExtra("thingCommentId")) {
			mStrThingCommentId = intent.getStringExtra("thingCommentId");
		}

		MyLog.d(this, "mStrThingId = " + mStrThingId
				+ ", mStrThingCommentId = " + mStrThingCommentId);

		if (intent.hasExtra("isLeaveMsg")) {
			mIsLeaveMsg = intent.getBooleanExtra("isLeaveMsg", false);
		}
		if (intent.hasExtra("isShowLocation")) {
			mIsLocationShow = intent.getBooleanExtra("isShowLocation", true);
		}
		if (intent.hasExtra("position")) {
			mPosition = intent.getIntExtra("position", -1);
		}
		myUserDbInfo = new MyUserDbInfo(mContext);
		myUserDbInfo.myGetUserInfoLast();
		mySpanForLink = new MySpanForLink(mContext);
		mNanDrawable = mActivity.getResources().getDrawable(
				R.drawable.tab_nan_ic);
		mNanDrawable.setBounds(0, 0, mNanDrawable.getMinimumWidth(),
				mNanDrawable.getMinimumHeight());
		mNvDrawable = mActivity.getResources().getDrawable(R.drawable.tab_nv_ic);
		mNvDrawable.setBounds(0, 0, mNvDrawable.getMinimumWidth(),
				mNvDrawable.getMinimumHeight());
		mBaoMingDeRenDrawable = mActivity.getResources().getDrawable(
				R.drawable.yuejuquan_renshubtn);
		mBaoMingDeRenDrawable.setBounds(0, 0,
				mBaoMingDeRenDrawable.getMinimumWidth(),
				mBaoMingDeRenDrawable.getMinimumHeight());
		mLeaveMsgDrawable = mActivity.getResources().getDrawable(
				R.drawable.yuejuquan_pinlunbtn);
		mLeaveMsgDrawable.setBounds(0, 0, mLeaveMsgDrawable.getMinimumWidth(),
				mLeaveMsgDrawable.getMinimumHeight());
		mActivityTimeDrawable = mActivity.getResources().getDrawable(
				R.drawable.activitys_time_ic);
		mActivityTimeDrawable.setBounds(0, 0,
				mActivityTimeDrawable.getMinimumWidth(),
				mActivityTimeDrawable.getMinimumHeight());

		mBaoMingJiaDrawable = mActivity.getResources().getDrawable(
				R.drawable.applicant_b_unsel);
		mBaoMingJiaDrawable.setBounds(0, 0,
				mBaoMingJiaDrawable.getMinimumWidth(),
				mBaoMingJiaDrawable.getMinimumHeight());

		mBaoMingJianDrawable = mActivity.getResources().getDrawable(
				R.drawable.applicant_b_sel);
		mBaoMingJianDrawable.setBounds(0, 0,
				mBaoMingJianDrawable.getMinimumWidth(),
				mBaoMingJianDrawable.getMinimumHeight());

		mGuanLiDrawable = mActivity.getResources().getDrawable(R.drawable.activity_setting);
		mGuanLiDrawable.setBounds(0, 0, mGuanLiDrawable.getMinimumWidth(),
				mGuanLiDrawable.getMinimumHeight());

		mPingLunDrawable = mActivity.getResources().getDrawable(R.drawable.comment_b_ic);
		mPingLunDrawable.setBounds(0, 0, mPingLunDrawable.getMinimumWidth(),
				mPingLunDrawable.getMinimumHeight());

		mFenXiangDrawable = mActivity.getResources().getDrawable(R.drawable.xcgs_share_ic);
		mFenXiangDrawable.setBounds(0, 0, mFenXiangDrawable.getMinimumWidth(),
				mFenXiangDrawable.getMinimumHeight());
	}

	/**
	 * Starts the three requests without waiting on each other. The comment request passes isFrist
	 * true, so a "thingCommentId" from the intent can position the list.
	 */
	@Override
	protected void myGetData() {
		myGetThingDetails();
		myGetThingAttention();
		myGetThingComment(1, true);
	}
	
	/**
	 * Chooses one of three states for the first bar button: past end time (grey, no icon, title
	 * button hidden), publisher (manage icon), or other user (join or cancel, which also sets
	 * mIsAdd). The publisher check also refreshes the title button.
	 */
	private void setBtnGuanLi()
	{
		if (isActivityOutTime()) {// 已经过期
			mTitleViewItem.mBtnRight.setVisibility(View.GONE);
			mTvGuanLi.setCompoundDrawables(null, null, null, null);
			mTvGuanLi.setText("活动结束");
			mRLGuanLi.setBackgroundColor(Color.rgb(150, 150, 150));
		} else {// 没有过期
			mRLGuanLi.setBackgroundColor(Color.rgb(0xff, 0x65, 0x65));
			if (isMySelfData()) {
				mTvGuanLi.setCompoundDrawables(mGuanLiDrawable, null, null,
						null);
				mTvGuanLi.setText("  管理");
			} else {
				if (isBaoMing()) {
					mIsAdd = true;
					// 取消报名
					mTvGuanLi.setCompoundDrawables(mBaoMingJianDrawable, null,
							null, null);
					mTvGuanLi.setText("  取消报名");
				} else {
					mIsAdd = false;
					mTvGuanLi.setCompoundDrawables(mBaoMingJiaDrawable, null,
							null, null);
					mTvGuanLi.setText("  报名");
				}
			}
		}
	}
	
	/**
	 * A usable "attentionCnt" (present, non-empty, not "-1") is parsed into mIntPraiseCount, for
	 * example "5" gives 5 and the label "  5". Otherwise the label shows the local count.
	 */
	private void setDianZanCount()
	{
		if (mDataMap.containsKey("attentionCnt")
				&& !MyString.isEmptyStr(mDataMap.get("attentionCnt").toString())&&!("-1").equals( mDataMap.get("attentionCnt").toString())) {
			mIntPraiseCount = Integer.parseInt(mDataMap.get("attentionCnt").toString());
			myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvPraiseCount
					.setText("  " + mDataMap.get("attentionCnt").toString());
		} else {
			myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvPraiseCount
					.setText("  " + mIntPraiseCount);
		}
	}

	/**
	 * Fills the header from mDataMap and does nothing while the map is empty. The
	 * activity-specific block runs only when "activityId" is set, and publisher fields come from
	 * either the user or the shop.
	 */
	@Override
	protected void mySetData() {
		if (mDataMap == null || mDataMap.size() == 0) {

		} else {
			setBtnGuanLi();

			setDianZanCount();

			// The address row is shown only when location display was allowed by the intent and
			// "location" is non-empty; otherwise it is cleared and kept INVISIBLE so the layout
			// keeps its space.
			if (mIsLocationShow
					&& mDataMap.containsKey("location")
					&& !MyString.isEmptyStr(mDataMap.get("location").toString())) {
				// 判断是否已经有了城市名字，有了就不要显示市区了
				String mLocation = mDataMap.get("location").toString();
				// A location that already holds both "省" and "市" is shown as is. Otherwise, for
				// type 1 with a city, city "A" and location "B" show as "A·B".
				if (mLocation.contains("省") && mLocation.contains("市")) {// 如果已经有了市区了
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAddress
							.setText(mLocation);
				} else if (mDataMap.containsKey("city")
						&& !MyString.isEmptyStr(mDataMap.get("city").toString())
						&& mIntType == 1) {// 只有类型为1时才在地址前加城市
					String mCity = mDataMap.get("city").toString();
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAddress
							.setText(mCity + "·" + mLocation);
				} else {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAddress
							.setText(mLocation);
				}

				myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAddress
						.setVisibility(View.VISIBLE);

				// Blue marks an address whose click will open a map or shop page, using the same
				// coordinate test as the click handler; grey marks one that will not react.
				if (mDataMap.containsKey("latitude")
						&& !MyString.isEmptyStr(mDataMap.get("latitude").toString())
						&& !"-180".equals(mDataMap.get("latitude").toString())
						&& mDataMap.containsKey("longitude")
						&& !MyString.isEmptyStr(mDataMap.get("longitude").toString())
						&& !"-180".equals(mDataMap.get("longitude").toString())) {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAddress
							.setTextColor(Color.rgb(105, 178, 228));
				} else {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAddress
							.setTextColor(Color.rgb(150, 150, 150));
				}
			} else {
				myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAddress
						.setText("");
				myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAddress
						.setVisibility(View.INVISIBLE);
			}

			// The server count here is replaced later by mIntCommentCount when comment pages
			// arrive. A missing count shows "0" without the two leading spaces.
			if (mDataMap.containsKey("commentCnt")
					&& !MyString.isEmptyStr(mDataMap.get("commentCnt").toString())) {
				myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvLeaveMsgCount
						.setText("  " + mDataMap.get("commentCnt").toString());
			} else {
				myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvLeaveMsgCount
						.setText("0");
			}
			myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvLeaveMsgCount
					.setCompoundDrawables(mLeaveMsgDrawable, null, null, null);

			if (mDataMap.containsKey("createdAt")
					&& !MyString.isEmptyStr(mDataMap.get("createdAt").toString())) {
				myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvTime
						.setText(MyAppTime.getSiteChatTime(
								mDataMap.get("createdAt").toString(),
								"yyyy-MM-dd HH:mm:ss"));
			}

			myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvPraiseCount
					.setCompoundDrawables(mBaoMingDeRenDrawable, null, null,
							null);
			if (mDataMap.containsKey("activityId")
					&& !MyString.isEmptyStr(mDataMap.get("activityId").toString())) {
				if (mDataMap.containsKey("activityName")
						&& !MyString.isEmptyStr(mDataMap.get("activityName")
								.toString())) {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvTitleName
							.setText(" "
									+ mDataMap.get("activityName").toString());
				} else {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvTitleName
							.setText("");
				}

				if (mDataMap.containsKey("activityType")
						&& !MyString.isEmptyStr(mDataMap.get("activityType")
								.toString())) {
					// Values 1 to 7 each pick their own type icon. Any other number falls to the
					// default icon. The value must parse as an int.
					switch (Integer.parseInt(mDataMap.get("activityType")
							.toString())) {
					case 1:
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvTitleIcon
								.setBackgroundResource(R.drawable.list_sangs_ic);
						break;
					case 2:
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvTitleIcon
								.setBackgroundResource(R.drawable.list_drink_ic);
						break;
					case 3:
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvTitleIcon
								.setBackgroundResource(R.drawable.list_food_ic);
						break;
					case 4:
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvTitleIcon
								.setBackgroundResource(R.drawable.list_movie_ic);
						break;
					case 5:
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvTitleIcon
								.setBackgroundResource(R.drawable.list_running_ic);
						break;
					case 6:
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvTitleIcon
								.setBackgroundResource(R.drawable.list_travel_ic);
						break;
					case 7:
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvTitleIcon
								.setBackgroundResource(R.drawable.list_shopping_ic);
						break;
					default:
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvTitleIcon
								.setBackgroundResource(R.drawable.list_others_ic);
						break;
					}
				}

				// With no picture, the view gets the loading placeholder and is removed from the
				// layout, so the share and photo clicks find no "activityPic".
				if (mDataMap.containsKey("activityPic")
						&& !MyString.isEmptyStr(mDataMap.get("activityPic").toString())) {
					MyImageDownLoader.displayImage(mDataMap.get("activityPic")
							.toString(),
							myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvPhoto,
							1, false, "");
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvPhoto
							.setVisibility(View.VISIBLE);
				} else {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvPhoto
							.setImageResource(R.drawable.pics_loading);
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvPhoto
							.setVisibility(View.GONE);
				}

				if (mDataMap.containsKey("activityInfo")
						&& !MyString.isEmptyStr(mDataMap.get("activityInfo")
								.toString())) {
					String activityInfo = mDataMap.get("activityInfo")
							.toString();
					SpannableString spannableString = new SpannableString(
							activityInfo);
					mySpanForLink
							.setSpanForView(
									myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvContent,
									spannableString);
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvContent
							.setVisibility(View.VISIBLE);
				} else {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvContent
							.setText("");
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvContent
							.setVisibility(View.GONE);
				}

				// An end-time string in yyyy-MM-dd HH:mm:ss form goes through
				// MyAppTime.getThingTime. Any other text is shown raw after the label.
				if (mDataMap.containsKey("activityEndTimeInfo")
						&& !MyString.isEmptyStr(mDataMap
								.get("activityEndTimeInfo").toString())) {
					String str = mDataMap.get("activityEndTimeInfo").toString();
					if (MyAppTime.IsDateFormat(str, "yyyy-MM-dd HH:mm:ss")) {
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvActivityTime
								.setText("  时间：" + MyAppTime.getThingTime(str,"yyyy-MM-dd HH:mm:ss"));
					} else {
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvActivityTime
								.setText("  时间：" + str);
					}
				} else {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvActivityTime
							.setText("  ");
				}

				myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvActivityTime
						.setCompoundDrawables(mActivityTimeDrawable, null,
								null, null);
				myActivityDetailsHeadViewItem.myIncludeNewActivity.mLLNewThingsLayout
						.setVisibility(View.VISIBLE);
			}

			// A non-empty "userId" marks a user-published post (age and sex row, no shop badges).
			// Otherwise the shop branch shows the shop name, picture and badges.
			if (mDataMap.containsKey("userId")
					&& !MyString.isEmptyStr(mDataMap.get("userId").toString())) {// 用户个人活动
				myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvTitleIcon
						.setVisibility(View.VISIBLE);
				if (mDataMap.containsKey("userName")
						&& !MyString.isEmptyStr(mDataMap.get("userName")
								.toString())) {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvName
							.setText(mDataMap.get("userName").toString());
				} else {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvName
							.setText("");
				}

				// A missing sex counts as 0, which selects the_women_head as the fallback portrait
				// and the pink age style further down.
				int sex = 0;
				if (mDataMap.containsKey("sex")
						&& !MyString.isEmptyStr(mDataMap.get("sex").toString())) {
					sex = Integer.parseInt(mDataMap.get("sex").toString());
				}

				// A block flag of 1 replaces any portrait with user_illegal. Otherwise the picture
				// loads with the sex string passed along.
				if (mDataMap.containsKey("isBlock")
						&& MyMapOrJson.getInt(mDataMap, "isBlock") == 1) {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvheadIcon
							.setImageResource(R.drawable.user_illegal);
				} else if (mDataMap.containsKey("userPic")
						&& !MyString.isEmptyStr(mDataMap.get("userPic")
								.toString())) {
					MyImageDownLoader.displayImage(mDataMap.get("userPic")
							.toString(),
							myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvheadIcon,
							1, true, sex + "");
				} else {
					if (sex == 0) {
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvheadIcon
								.setImageResource(R.drawable.the_women_head);
					} else {
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvheadIcon
								.setImageResource(R.drawable.the_man_head);
					}
				}

				if (mDataMap.containsKey("birthday")
						&& !MyString.isEmptyStr(mDataMap.get("birthday")
								.toString())) {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAge
							.setText(" "
									+ MyTimes.getAge(mDataMap.get("birthday")
											.toString(),"yyyy-MM-dd HH:mm:ss"));
				} else {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAge
							.setText(" 0");
				}

				if (mDataMap.containsKey("sex")
						&& !MyString.isEmptyStr(mDataMap.get("sex").toString())) {
					if ((Integer.parseInt(mDataMap.get("sex").toString()) == 0)) {
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAge
								.setCompoundDrawables(mNvDrawable, null, null,
										null);
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAge
								.setTextColor(Color.rgb(246, 153, 153));
					} else {
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAge
								.setCompoundDrawables(mNanDrawable, null, null,
										null);
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAge
								.setTextColor(Color.rgb(105, 178, 228));
					}
				}
				myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAge
						.setVisibility(View.VISIBLE);
				myActivityDetailsHeadViewItem.myIncludeNewActivity.mShopIconLayout
						.setVisibility(View.INVISIBLE);
			} else {// 商家活动
				myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvTitleIcon
						.setVisibility(View.GONE);
				if (mDataMap.containsKey("shopName")
						&& !MyString.isEmptyStr(mDataMap.get("shopName")
								.toString())) {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvName
							.setText(mDataMap.get("shopName").toString());
				} else {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvName
							.setText("");
				}
				if (mDataMap.containsKey("shopPic")
						&& !MyString.isEmptyStr(mDataMap.get("shopPic")
								.toString())) {
					MyImageDownLoader.displayImage(mDataMap.get("shopPic")
							.toString(),
							myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvheadIcon,
							1, false, "");
				} else {
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mIvheadIcon
							.setImageResource(R.drawable.pics_loading);
				}
				// Badges are rebuilt from scratch on each call, so repeated details replies do not
				// pile up icons.
				myActivityDetailsHeadViewItem.myIncludeNewActivity.mShopIconLayout
						.removeAllViews();

				if (mDataMap.containsKey("type")
						&& !MyString.isEmptyStr(mDataMap.get("type").toString())) {
					ImageView imageView = new ImageView(mContext);
					// Types 1, 2, 3 and 5 set a badge image. Any other type still adds an
					// ImageView, but with no background.
					switch (Integer.parseInt(mDataMap.get("type").toString())) {
					case 1:
						imageView
								.setBackgroundResource(R.drawable.android_tab_drink);
						break;
					case 2:
						imageView
								.setBackgroundResource(R.drawable.android_tab_ktv);
						break;
					case 3:
						imageView
								.setBackgroundResource(R.drawable.android_tab_nightclub);
						break;
					case 5:
						imageView
								.setBackgroundResource(R.drawable.android_tab_coffee);
						break;
					default:
						break;
					}
					myActivityDetailsHeadViewItem.myIncludeNewActivity.mShopIconLayout
							.addView(imageView);
				}
				if (mDataMap.containsKey("shopWinningId")
						&& !MyString.isEmptyStr(mDataMap.get("shopWinningId")
								.toString())) {
					if (Integer.parseInt(mDataMap.get("shopWinningId")
							.toString()) != -1) {
						ImageView imageView = new ImageView(mContext);
						imageView
								.setBackgroundResource(R.drawable.android_tab_award);
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mShopIconLayout
								.addView(imageView);
					}
				}
				if (mDataMap.containsKey("isCertification")
						&& !MyString.isEmptyStr(mDataMap.get("isCertification")
								.toString())) {
					if (Integer.parseInt(mDataMap.get("isCertification")
							.toString()) == 1) {
						ImageView imageView = new ImageView(mContext);
						imageView.setBackgroundResource(R.drawable.android_tab_vip);
						myActivityDetailsHeadViewItem.myIncludeNewActivity.mShopIconLayout
								.addView(imageView);
					}
				}

				myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvAge
						.setVisibility(View.INVISIBLE);
				myActivityDetailsHeadViewItem.myIncludeNewActivity.mShopIconLayout
						.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 按id获取约局环
	 */
	private void myGetThingDetails() {
		// Gets the detail record with the thing id in the URL and apiVersion 2. Any reply ends the
		// refresh spinner and, if present, updates the server time, even when the code is not 0.
		new GetThingDetailsAtGet(mContext, false) {
			@Override
			public void myResult(String result) {
				mListView.onRefreshComplete();
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);

						int code = -1;
						if (jsonObject.has("dateTime")) {
							mStrDateTime = jsonObject.getString("dateTime");
						}
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							// On code 0 the old map is emptied and replaced. If conversion yields
							// null, a fresh empty map keeps the non-null rule, and mySetData then
							// draws nothing.
							if (mDataMap != null) {
								mDataMap.clear();
							}
							if (jsonObject.has("data")) {
								mDataMap = MyMapOrJson.getMap(jsonObject
										.getJSONObject("data").toString());
							}
							if (mDataMap == null) {
								mDataMap = new HashMap<String, Object>();
							}
							mySetData();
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
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrThingId);
				return list;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("apiVersion", 2);
				return map;
			}

		}.execute("");
	}

	/**
	 * 发表评论
	 */
	private void mySendComment(final String info) {
		// Posts a comment as userId plus "data", a JSON string holding "comment". Success marks
		// that the caller needs a refresh.
		new SendCommentAtPost(mContext, false) {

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
							MyToast.showToast("评论发表成功");
							isNeedToRefresh = true;
							isUpLoad = false;
							MyLog.d(TG, "评论 : mIntCommentCount = "
									+ mIntCommentCount + ", mCommentList.size() = " + mCommentList.size());
							// Reloads from page 1 only when all comments fit the small case: a
							// count of 0, or 1 to 20 with comments loaded. For example, count 15
							// reloads, while count 25 or -1 leaves the list and only raises the
							// count.
							if ((mIntCommentCount > 0 && mIntCommentCount <= 20 && mCommentList
									.size() > 0)
									|| mIntCommentCount == 0) {
								MyLog.d(TG, "评论 : 去加载数据");
								mViewPage = -1;
								mNetFirstPage = 1;
								mNetLastPage = 1;
								mNetLoadPage = 1;
								mCommentList.clear();
								myGetThingComment(1, false);
								// The adapter is handed the just-cleared list, so it shows empty
								// until the page-1 reply refills it.
								myLeaveMessageDetailsAdapter.mySetList(mCommentList);
							} 
							mIntCommentCount++;
							break;
						// Code 1113 gets its own message. Every other non-zero code shows a
						// generic failure with the code.
						case 1113:
							MyToast.showToast("活动已经结束" + code);
							break;
						default:
							MyToast.showToast("评论发表失败：" + code);
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrThingId);
				return list;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {

				JSONObject jo = new JSONObject();
				try {
					jo.put("comment", info);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", myUserDbInfo.mStrUserId);
				map.put("data", jo.toString());
				return map;
			}

		}.execute("");
	}

	/**
	 * 回复评论
	 */
	private void myRePlayComment(final String replayInfo) {
		// Posts a reply like mySendComment, adding the target user and comment ids saved by
		// myClickToReplay. Its success path reloads and counts the same way.
		new RePlayCommentAtPost(mContext, false) {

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
							MyToast.showToast("回复评论成功");
							isNeedToRefresh = true;
							isUpLoad = false;
							MyLog.d(TG, "回复 : mIntCommentCount = "
									+ mIntCommentCount + ", mCommentList.size() = " + mCommentList.size());
							if ((mIntCommentCount > 0 && mIntCommentCount <= 20 && mCommentList
									.size() > 0)
									|| mIntCommentCount == 0) {
								mViewPage = -1;
								mNetFirstPage = 1;
								mNetLastPage = 1;
								mNetLoadPage = 1;
								mCommentList.clear();
								myGetThingComment(1, false);
								myLeaveMessageDetailsAdapter.mySetList(mCommentList);
							}
							mIntCommentCount++;
							break;
						default:
							MyToast.showToast("回复评论失败：" + code);
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrThingId);
				return list;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				JSONObject jo = new JSONObject();
				try {
					jo.put("comment", replayInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", myUserDbInfo.mStrUserId);// 自己的用户id
				map.put("toUserId", mCommentUserId);
				map.put("thingCommentId", mCommentId);
				map.put("data", jo.toString());
				return map;
			}
		}.execute("");
	}

	/**
	 * 按id获取所有报名者数据
	 */
	private void myGetThingAttention() {
		// Always asks for page 1 of sign-ups. A code-0 reply empties mPeopleList first, and the
		// icons are redrawn only when the reply carries a "list".
		new GetThingArrentionListAtGet(mContext, false) {
			@Override
			public void myResult(String result) {
				mListView.onRefreshComplete();
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONObject jo = null;

						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							mPeopleList.clear();
							if (jsonObject.has("data")) {
								jo = jsonObject.getJSONObject("data");
								jo.has("count");
								if (jo.has("list")) {
									JSONArray list = jo.getJSONArray("list");
									mPeopleList = MyMapOrJson.addList(list
											.toString(), mPeopleList);
									myActivityDetailsHeadViewItem
											.mySetPeopleIcon(mPeopleList);
								}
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
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrThingId);
				return list;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("page", 1);
				return map;
			}

		}.execute("");
	}

	/**
	 * 按id获取约局环评论数据 适配器接受用 加载下一页适配器用
	 */
	private void myGetThingComment(final int page, final boolean isFrist) {
		// Loads one comment page and merges it into mCommentList. Callers set isUpLoad beforehand
		// when the page is meant to go on top.
		MyLog.d(TG, "加载数据：page = " + page);
		// Marked before sending so the merge step knows which page this request covers.
		mNetLoadPage = page;
		new GetThingCommentListAtGet(mContext, false) {
			@Override
			public void myResult(String result) {
				mListView.onRefreshComplete();
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONObject jo = null;

						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							// Re-set from this request's own page, since another load may have
							// changed mNetLoadPage while this one was in flight.
							mNetLoadPage = page;
							MyLog.d(TG, "数据加载完成：isUpLoad = " + isUpLoad);
							int mIntCommentPage = 1;
							if (jsonObject.has("data")) {
								jo = jsonObject.getJSONObject("data");
								if (jo.has("count")) {
									mIntCommentCount = jo.getInt("count");
								}
								if (jo.has("page")) {
									mIntCommentPage = jo.getInt("page");
									// Only the first reply after creation sees -1. It adopts the
									// server's page, which can differ from the requested one when
									// thingCommentId is sent, as the start of the range.
									if (mNetFirstPage == -1) {
										mNetFirstPage = mIntCommentPage;
										mNetLastPage = mIntCommentPage;
										mNetLoadPage = mIntCommentPage;
									}

								}
								if (jo.has("list")) {
									JSONArray list = jo.getJSONArray("list");

									ArrayList<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
									tempList = MyMapOrJson.addList(
											list.toString(), tempList);

									MyLog.d(TG, " size is " + mCommentList.size());
									MyLog.d(TG, " tempList is "
											+ tempList.size());
									MyLog.d(TG, "mNetLoadPage " + mNetLoadPage
											+ " mNetFirstPage " + mNetFirstPage
											+ " mNetLastPage " + mNetLastPage);
									// Merge rules: an empty list takes the page as is, a page past
									// mNetLastPage is appended, and a page before mNetFirstPage is
									// prepended. A page already inside the range is dropped.
									if (mCommentList.isEmpty()) {
										mCommentList.addAll(tempList);
									} else if (mNetLoadPage > mNetLastPage) {
										MyLog.d(TG, "添加到末尾");
										if (tempList.size() == 0) {
											// This break leaves the switch, so an empty next page
											// changes nothing and also skips the adapter update
											// and the count label.
											break;
										}
										mCommentList.addAll(tempList);
										mNetLastPage = mNetLoadPage;
									} else if (mNetLoadPage < mNetFirstPage) {
										MyLog.d(TG, "添加到头");
										mCommentList.addAll(0, tempList);
										mNetFirstPage = mNetLoadPage;
									} else {
										MyLog.d(TG, "数据无用");
										break;
									}

									MyLog.d(TG, "isUpLoad = " + isUpLoad + ", mCommentList.size = " + mCommentList.size());
									// On the first load with a target comment, the adapter is not
									// updated yet; the positioning step below decides when to do
									// it.
									if (MyString.isEmptyStr(mStrThingCommentId)
											|| !isFrist) {
										myLeaveMessageDetailsAdapter
												.mySetList(mCommentList);
									}

									if (isUpLoad) {
										myHandler
												.sendEmptyMessage(reflesh);
									}
									// Finds the target comment's index and clears the target so
									// that later loads skip this step. Example: server page 3,
									// target at index 4. Since 3 > 1 and 4 < 10, page 2 is loaded
									// and prepended first, and the reflesh handler then moves the
									// selection down by 20.
									if (!MyString.isEmptyStr(mStrThingCommentId) && isFrist) {
										for (int i = 0; i < mCommentList.size(); i++) {
											String id = mCommentList.get(i)
													.get("id").toString();
											if (id.equals(mStrThingCommentId)) {
												mIntCommentPosition = i;
											}
										}

										mStrThingCommentId = "";
										MyLog.d(TG, "指定position刷新：mIntCommentPosition = " + mIntCommentPosition);
										if (mIntCommentPage>1&&mIntCommentPosition < 10) {// 定位的留言靠近本页顶部，先加载上一页

											MyLog.d(TG, "定位消息在第" + mIntCommentPage +"页的第" + mIntCommentPosition + "条，去加载上一页数据");

											if (mNetFirstPage > 1) {
												isUpLoad = true;
												myGetThingComment(
														(mNetFirstPage - 1),
														false);
											}
										} else {
											myLeaveMessageDetailsAdapter
													.mySetList(mCommentList);
											myHandler
													.sendEmptyMessage(reflesh);
										}
									}

									// The count label is set on the UI thread from the latest
									// total.
									MyActivityDetailsActivity.this.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											myActivityDetailsHeadViewItem.myIncludeNewActivity.mTvLeaveMsgCount.setText("  " + mIntCommentCount);
										}
									});
								}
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
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrThingId);
				return list;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			// Sends the page and apiVersion 2, plus thingCommentId while a target comment is still
			// pending.
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("page", page);
				map.put("apiVersion", 2);
				if (!MyString.isEmptyStr(mStrThingCommentId)) {
					map.put("thingCommentId", mStrThingCommentId);
				}
				return map;
			}

		}.execute("");
	}

	/**
	 * 举报
	 */
	private void myReportThing() {
		// Posts a report with the thing and user ids. Only success gives feedback; other codes are
		// silent.
		new ReportThingAtPost(mContext, false) {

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
							MyToast.showToast("举报成功");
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
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrThingId);
				return list;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("thingId", mStrThingId);
				map.put("userId", myUserDbInfo.mStrUserId);
				return map;
			}

		}.execute("");
	}

	/**
	 * 结束活动
	 */
	private void myDelReportThing() {
		// Ends the activity. On success the bar button is switched to its ended look on the UI
		// thread and made unclickable, and the caller is flagged to refresh.
		new DelReportThingAtDelete(mContext, false) {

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
							MyActivityDetailsActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									isNeedToRefresh = true;
									mTvGuanLi.setCompoundDrawables(
											null, null, null, null);
									mTvGuanLi.setText("活动结束");
									mRLGuanLi.setBackgroundColor(Color.rgb(150, 150, 150));
									mRLGuanLi.setClickable(false);
								}
							});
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
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrThingId);
				return list;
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
	 * 报名
	 */
	private void myPraiseNewThing(final String thingID) {
		// Signs the user up. The URL carries the user id, "attention" and the thing id. Any reply
		// makes the bar clickable again. Code 2003 is handled the same as 0 and updates local
		// state.
		new PraiseNewThingAtPost(mActivity, false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(myUserDbInfo.mStrUserId);
				list.add("attention");
				list.add(thingID);
				return list;
			}

			@Override
			public void myResult(String result) {
				mRLGuanLi.setClickable(true);
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
						case 2003:
							isNeedToRefresh = true;
							setBaoMingListData(true);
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
				return map;
			}

		}.execute("");
	}

	/**
	 * 取消报名
	 */
	private void myDelPraiseNewThing(final String thingID) {
		// Cancels the sign-up with the same URL parts. Code 2004 is handled the same as 0.
		new DelPraiseNewThingAtDelete(mContext, false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(myUserDbInfo.mStrUserId);
				list.add("attention");
				list.add(thingID);
				return list;
			}

			@Override
			public void myResult(String result) {
				mRLGuanLi.setClickable(true);
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);

						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
						case 2004:
							isNeedToRefresh = true;
							setBaoMingListData(false);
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
				return map;
			}

		}.execute("");
	}

	/**
	 * 修改本地的报名数据
	 */
	private void setBaoMingListData(boolean isAdd) {
		// Applies a sign-up change locally instead of reloading. Joining puts a user entry built
		// from stored user info at the front. For example, attentionCnt 5 becomes 6, and
		// isAttention becomes 1 when those keys exist. Then the bar and count are redrawn.
		boolean isRefresh = true;
		if (isAdd) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("birthday", myUserDbInfo.mStrBirthday);
			map.put("isBlock", myUserDbInfo.mIntIsBlock);
			map.put("sex", myUserDbInfo.mIntSex);
			map.put("userId", myUserDbInfo.mStrUserId);
			map.put("userName", myUserDbInfo.mStrName);
			map.put("userPic", myUserDbInfo.mStrPic);
			mPeopleList.add(0, map);
			mIsAdd = true;// 标示已经报名了
			mIntPraiseCount++;
			if (mDataMap != null && mDataMap.containsKey("attentionCnt")) {
				mDataMap.put("attentionCnt", mIntPraiseCount);
			}
			if (mDataMap != null && mDataMap.containsKey("isAttention")) {
				mDataMap.put("isAttention", 1);
			}
			setBtnGuanLi();
			setDianZanCount();
		} else {
			// Leaving removes the first entry with the user's id. When it was past index 5, the
			// icon row is left as it is.
			for (int i = 0; i < mPeopleList.size(); i++) {
				Map<String, Object> map = mPeopleList.get(i);
				if (map.containsKey("userId")
						&& (map.get("userId").toString())
								.equals(myUserDbInfo.mStrUserId)) {
					mPeopleList.remove(i);
					if (i > 5) {
						isRefresh = false;
					}
					break;
				}
			}
			mIsAdd = false;// 标示已经取消报名了
			mIntPraiseCount--;
			// The map is updated only if it already has the key; otherwise setDianZanCount falls
			// back to mIntPraiseCount.
			if (mDataMap != null && mDataMap.containsKey("attentionCnt")) {
				mDataMap.put("attentionCnt", mIntPraiseCount);
			}
			if (mDataMap != null && mDataMap.containsKey("isAttention")) {
				mDataMap.put("isAttention", 0);
			}
			setBtnGuanLi();
			setDianZanCount();
		}

		mRLGuanLi.setClickable(true);
		if (isRefresh) {
			myActivityDetailsHeadViewItem.mySetPeopleIcon(mPeopleList);
		}
	}

	/**
	 * 删除我的评论
	 */
	private void myDelMyleaveMgs(final String mThingCommentId) {
		// Deletes one comment by id in the URL. The list and count were already updated by the
		// caller. Success sets RESULT_OK without extras, and a later mySetResult replaces that
		// result.
		new DelMyLeaveMgsAtDelete(mContext, false) {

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
							isNeedToRefresh = true;
							MyActivityDetailsActivity.this.setResult(Activity.RESULT_OK);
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
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mThingCommentId);
				return list;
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
	 * Link-span helper created in myInitData; it renders "activityInfo" into the content view.
	 */
	private MySpanForLink mySpanForLink = null;

	/**
	 * Runs scroll and share work on its own thread. reflesh posts its scroll as a new runnable so
	 * it runs after the current message.
	 */
	private MyHandler myHandler = new MyHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case reflesh:
				post(new Runnable() {

					@Override
					public void run() {
						// After a prepend, the selection moves 20 rows below the old first item,
						// so firstItem 3 becomes position 23. Otherwise it jumps to the located
						// comment and resets that index to 0.
						if (isUpLoad) {
							isUpLoad = false;
							MyLog.d(TG, "firstItem + 20 = "
									+ (firstItem + 20));
							mListView.setSelection(firstItem + 20);
						} else {
							MyLog.d(TG, "mIntCommentPosition = "
									+ mIntCommentPosition);
							mListView.setSelection(mIntCommentPosition);
							mIntCommentPosition = 0;
						}
					}
				});

				break;
			case SHARE:
				// A missing 'activityName' or 'activityPic' is shared as an empty string.
				// mBitmapFenXiang is null on the path where the activity has no picture.
				final String name = mDataMap.get("activityName") != null ? mDataMap.get("activityName").toString() : "";
				// The shared link is UrlMyQrCode followed by SHARE_IS_THING and the thing id, and
				// the activity's type field is set to 1 just before the pop opens.
				final String pic = mDataMap.get("activityPic") != null ? mDataMap.get("activityPic").toString() : "";
				MyLog.d(this, "跳转的url = " + MyServletUrls.UrlMyQrCode
						+ ThirdPartyUtils.SHARE_IS_ACTIVITY + mStrThingId);
				MyActivityDetailsActivity.this.type = 1;
				mySharePop(
						mRLFenXiang,
						name,
						"向大家分享这个活动" + "#" + name + "#" + "感兴趣的一起报名同去。",
						MyServletUrls.UrlMyQrCode
				 		+ ThirdPartyUtils.SHARE_IS_THING + mStrThingId,
						pic, mBitmapFenXiang, "分享");
				break;
			default:
				break;
			}
		}
	};

}
