/*
 * Shows one category of locally stored push messages, picked by the integer extra INTENT_MSG_TYPE,
 * in a pull-to-refresh list with its own adapter per type. onCreate runs a fixed order: views are
 * found first so myInitData can attach an adapter to mListView, the type is read before
 * myFormatView sets the title from it, and adapters exist before myGetData fills them. Types 1007
 * and 1251 read the THINGMESSAGE table and can delete rows; every other type reads PUSHMSG. Each
 * load appends a page of 20 rows to the shared mSparseArrayFriendMsg, records the page in
 * mIntLastPage and then marks that type's rows as read.
 */
package com.xx.yoju.activity.PushMessageSecondPage;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.TextView;

import com.xx.yoju.MyView.MyPop.MyPopSelectTextTwo;
import com.xx.yoju.R;
import com.xx.yoju.activity.MessageList.MyMessageListAdapter;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitleTwoBtn;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;
import com.xx.yoju.utils.DB.Info.MyFirendUserDbInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;

/**
 * 推送消息 二级页面
 * @PageName PushMessageSecondActivity
 * @all 消息的二级页面
 */
public class PushMessageSecondActivity extends MyBaseActivity {

	/**
	 * Intent key for the message type; myInitData reads it with -1 as the default.
	 */
	public static final String INTENT_MSG_TYPE = "INTENT_MSG_TYPE";
	public static final String INTENT_MSG_INFO = "INTENT_MSG_INFO";
	
	private PullToRefreshListView mListView = null;

	/**
	 * Shared result list; both loaders append to and return this same instance, so assigning their
	 * result back to it keeps the one object the adapters were given.
	 */
	private ArrayList<MyChatMsgItem> mSparseArrayFriendMsg = new ArrayList<MyChatMsgItem>();

	/**
	 * Stays -1 when the intent carries no type, in which case no adapter is created and no switch
	 * case matches.
	 */
	private int mIntMsgType = -1;
	private String mStrUserId = "";

	private ApplyForFriendAdapter applyForFriendAdapter = null;
	private LikeYouAdapter likeYouAdapter = null;
	private ReceiveGiftAdapter receiveGiftAdapter = null;
	private ScenePaperAdapter scenePaperAdapter = null;
	private ServiceMessageAdapter messageAdapter = null;
	private MyMessageListAdapter myMessageListAdapter = null;
	
	private TextView mTvFooterView = null;
	
	/**
	 * True while the delete popup is showing, so a second tap on the right button does not open
	 * another one.
	 */
	private boolean mIsShowPopToDelete = false;

	/**
	 * Page size used in every LIMIT clause; page p starts at offset 20 * (p - 1).
	 */
	private final int mIntPageCount = 20;
	/**
	 * Page most recently loaded; adapters ask for a page and it is loaded only when it differs
	 * from this value.
	 */
	private int mIntLastPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyforfriend);
		
		myFindView();
		myInitData();
		myFormatView();
		myGetData();
		myOnClivk();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void myFindView() {
		// Title bar with two right buttons: the first opens MyThingMsgControlActivity, the second
		// opens the delete popup. myFormatView hides both for every type except 1007 and 1251.
		myFindTitleView(new ItemMyBaseIncludeActivityTitleTwoBtn(mActivity,	R.id.activity_applyforfriend_title_view) {
			@Override
			public void myOnClickRight1() {
				startActivity(new Intent(PushMessageSecondActivity.this.mContext,MyThingMsgControlActivity.class));
			}
			@Override
			public void myOnClickRight2() {
				myDelPop();
			}
			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
		
		mListView = (PullToRefreshListView) findViewById(R.id.activity_applyforfriend_listview);
		// Pull-down refresh is turned off; pages are requested by the adapters through
		// myAddListData instead.
		mListView.setCanRefresh(false);
		
		// Footer is built for every type but is only added to the list in myInitData for types
		// 1007 and 1251; its click handler is set in myOnClivk.
		mTvFooterView = new TextView(mContext);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Footer height is 44 dp, converted to pixels by MyAppLication.getMyDp.
		params.height = MyAppLication.getMyDp(44);
		mTvFooterView.setText("查看更早动态");
		mTvFooterView.setGravity(Gravity.CENTER);
		mTvFooterView.setTextColor(Color.BLACK);
		mTvFooterView.setTextSize(13);
		mTvFooterView.setBackgroundResource(R.drawable.bg_f_rounded_box_party);
		mTvFooterView.setLayoutParams(params);
	}
	
	//删除动态
	private void myDelPop() {
		// Skips opening while a popup from an earlier tap is still visible, as tracked by
		// onPopShow and onPopDismiss.
		if (!mIsShowPopToDelete) {
			ArrayList<String> str = new ArrayList<String>();
			str.add("清空所有动态");

			// Popup anchored on the list with a single choice, so position 0 is the clear-all
			// action.
			new MyPopSelectTextTwo(mContext, mActivity, mListView) {
				@Override
				protected void selectItemContent(int position, String content) {
					switch (position) {
					case 0:
						MyLog.d(this, "delete message all");
						MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
						myDBAdapter.open();
						try {
							// Removes every type-2 thing row of the current user and the
							// MESSAGEALL summary rows of type 1007 or 1251; an exception is only
							// printed and the adapter is still closed below.
							myDBAdapter.delete("THINGMESSAGE", "mySelf_Id=? AND thingmsg_ThingType=2", new String[] { mStrUserId });
							myDBAdapter.delete("MESSAGEALL", "mySelf_Id=? AND (messageall_Type=1007 OR messageall_Type=1251)", new String[] { mStrUserId });
						} catch (Exception e) {
							e.printStackTrace();
						}
						myDBAdapter.close();
						
						// Empties the in-memory list and pushes it to the adapter, which exists
						// only for types 1007 and 1251, then drops the footer since no older rows
						// remain.
						mSparseArrayFriendMsg.clear();
						myMessageListAdapter.mySetList(mSparseArrayFriendMsg);
						mListView.removeFooterView(mTvFooterView);
						break;

					default:
						break;
					}
				}
				@Override
				protected void onPopShow(boolean isShowPop) {
					// Both popup callbacks copy the reported visibility into the guard flag
					// checked in myDelPop.
					mIsShowPopToDelete = isShowPop;
				}

				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mIsShowPopToDelete = isShowPop;
				}
			}.show(" ", str, "取消");
		}
	}
	
	@Override
	protected void myOnClivk() {
		// Footer click removes itself and reloads page 1 with IsAllMessage true, so read and
		// unread thing messages both appear; page 1 clears the list first.
		mTvFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListView.removeFooterView(mTvFooterView);
				mSparseArrayFriendMsg = myGetAllThingsData(mIntMsgType, true, 1);
				myMessageListAdapter.mySetList(mSparseArrayFriendMsg);
			}
		});
	}

	@Override
	protected void myFormatView() {
		// Sets the title per type; only 1007 and 1251 keep the two right buttons visible, since
		// the delete and settings actions apply only to thing messages.
		switch (mIntMsgType) {
		case 1001:
			mTitleViewItemTwoBtn.mTvName.setText("好友申请");
			mTitleViewItemTwoBtn.mBtnRight1.setBackgroundDrawable(null);
			mTitleViewItemTwoBtn.mBtnRight1.setVisibility(View.INVISIBLE);
			mTitleViewItemTwoBtn.mBtnRight2.setBackgroundDrawable(null);
			mTitleViewItemTwoBtn.mBtnRight2.setVisibility(View.INVISIBLE);
			break;
		case 1002:
			mTitleViewItemTwoBtn.mTvName.setText("新礼物通知");
			mTitleViewItemTwoBtn.mBtnRight1.setBackgroundDrawable(null);
			mTitleViewItemTwoBtn.mBtnRight1.setVisibility(View.INVISIBLE);
			mTitleViewItemTwoBtn.mBtnRight2.setBackgroundDrawable(null);
			mTitleViewItemTwoBtn.mBtnRight2.setVisibility(View.INVISIBLE);
			break;
		case 1003:
			mTitleViewItemTwoBtn.mTvName.setText("喜欢我的人");
			mTitleViewItemTwoBtn.mBtnRight1.setBackgroundDrawable(null);
			mTitleViewItemTwoBtn.mBtnRight1.setVisibility(View.INVISIBLE);
			mTitleViewItemTwoBtn.mBtnRight2.setBackgroundDrawable(null);
			mTitleViewItemTwoBtn.mBtnRight2.setVisibility(View.INVISIBLE);
			break;
		case 999:
			mTitleViewItemTwoBtn.mTvName.setText("现场纸条");
			mTitleViewItemTwoBtn.mBtnRight1.setBackgroundDrawable(null);
			mTitleViewItemTwoBtn.mBtnRight1.setVisibility(View.INVISIBLE);
			mTitleViewItemTwoBtn.mBtnRight2.setBackgroundDrawable(null);
			mTitleViewItemTwoBtn.mBtnRight2.setVisibility(View.INVISIBLE);
			break;
		case 1007:
			case 1251:
			mTitleViewItemTwoBtn.mTvName.setText("动态");
			break;
		case 1250:
			mTitleViewItemTwoBtn.mTvName.setText("服务消息");
			mTitleViewItemTwoBtn.mBtnRight1.setBackgroundDrawable(null);
			mTitleViewItemTwoBtn.mBtnRight1.setVisibility(View.INVISIBLE);
			mTitleViewItemTwoBtn.mBtnRight2.setBackgroundDrawable(null);
			mTitleViewItemTwoBtn.mBtnRight2.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void myInitData() {
		// Prefers the user id cached on the application; otherwise takes it from the last stored
		// user row and caches it back for later reads.
		if (!MyString.isEmptyStr(MyAppLication.mStrUserID)) {
			mStrUserId = MyAppLication.mStrUserID;
		}else {
			MyUserDbInfo userDBHelp = new MyUserDbInfo(mContext);
			userDBHelp.myGetUserInfoLast();
			mStrUserId = userDBHelp.mStrUserId;
			MyAppLication.mStrUserID = mStrUserId;
		}
		
		
		// Each case creates the adapter for that type as an anonymous subclass whose myAddListData
		// loads the requested page; myGetAllData later calls mySetList on the same field.
		mIntMsgType = getIntent().getIntExtra(INTENT_MSG_TYPE, -1);
		switch (mIntMsgType) {
		case 999:
			scenePaperAdapter = new ScenePaperAdapter(mContext, mActivity) {
				@Override
				protected void refresh() {
					// Reloads from page 1, which clears and refills the list.
					myGetData();
				}
				
				@Override
				public void myAddListData(int intPager) {
					// Guards against reloading the page already shown; after page 1, mIntLastPage
					// is 1, so a request for page 2 loads rows from offset 20.
					if (mIntLastPage != intPager) {
						myGetAllData(intPager);//Next Page
					}
				}
			};
			mListView.setAdapter(scenePaperAdapter);
			break;
		case 1001:
			applyForFriendAdapter = new ApplyForFriendAdapter(mContext, mActivity) {
				@Override
				protected void accept() {
					// After accepting a request the list is rebuilt from page 1.
					myGetData();
				}

				@Override
				public void myAddListData(int intPager) {
					if (mIntLastPage != intPager) {
						myGetAllData(intPager);//Next Page
					}
				}
			};
			mListView.setAdapter(applyForFriendAdapter);
			break;
		case 1002:
			receiveGiftAdapter = new ReceiveGiftAdapter(mContext, mActivity) {
				@Override
				public void myAddListData(int intPager) {
					MyLog.d(this, "aaaa_加载更多 : " + intPager +" "+mIntLastPage);
					
					if (mIntLastPage != intPager) {
						myGetAllData(intPager);//Next Page
					}
				}
			};
			mListView.setAdapter(receiveGiftAdapter);
			break;
		case 1003:
			likeYouAdapter = new LikeYouAdapter(mContext, mActivity) {
				@Override
				public void myAddListData(int intPager) {
					if (mIntLastPage != intPager) {
						myGetAllData(intPager);//Next Page
					}
				}
			};
			mListView.setAdapter(likeYouAdapter);
			break;
		case 1007:
		case 1251:
			myMessageListAdapter = new MyMessageListAdapter(mContext, mActivity) {
				@Override
				public void myAddListData(int intPager) {
					if (mIntLastPage != intPager) {
						myGetAllData(intPager);//Next Page
					}
				}
				
				@Override
				protected void onItemLongClick(int position) {
					// Deletes the one thing row matching sender, message id and owner, then counts
					// the owner's remaining type-2 thing rows; when none remain, the MESSAGEALL
					// summary rows for 1007 and 1251 are removed too.
					MyChatMsgItem chatMsgItem = (MyChatMsgItem) getItem(position);
					MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
					myDBAdapter.open();
					try {
						myDBAdapter.delete("THINGMESSAGE", "thingmsg_MsgUserId=? AND thingmsg_Id=? AND mySelf_Id=?",
								new String[] { chatMsgItem.mStrFromUserId, chatMsgItem.mStrMessageId, mStrUserId });
						Cursor cursor = myDBAdapter.search("select count(*) from THINGMESSAGE where thingmsg_ThingType=2 AND mySelf_Id=?", new String[] { mStrUserId });
						cursor.moveToFirst();
						int intAllMsg = cursor.getInt(0);
						cursor.close();
						if (intAllMsg < 1) {
							myDBAdapter.delete("MESSAGEALL", "mySelf_Id=? AND (messageall_Type=1007 OR messageall_Type=1251)", new String[] { mStrUserId });
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					myDBAdapter.close();
					// The row is then dropped from the shared list by its position and the adapter
					// is refreshed.
					mSparseArrayFriendMsg.remove(position);
					myMessageListAdapter.mySetList(mSparseArrayFriendMsg);
				}
			};
			// Footer is added only when there are site messages and myGetThingMsgUnRead, which
			// counts rows whose thingmsg_IsRead is 1, finds at least one. This check runs before
			// myGetData marks rows read.
			if (MyGetUnReadMsgCount.getSiteMsgCount(mContext, mStrUserId) > 0 &&  myGetThingMsgUnRead() > 0) {
				mListView.addFooterView(mTvFooterView);
			}
			mListView.setAdapter(myMessageListAdapter);
			break;
		case 1250:
			messageAdapter = new ServiceMessageAdapter(mContext, mActivity) {
				@Override
				public void myAddListData(int intPager) {
					if (mIntLastPage != intPager) {
						myGetAllData(intPager);//Next Page
					}
				}
			};
			mListView.setAdapter(messageAdapter);
			break;
		default:
			break;
		}
	}

	@Override
	protected void myGetData() {
		// Always starts from page 1, so the list is cleared and refilled.
		myGetAllData(1);
	}

	private void myGetAllData(int intPageIndex) {
		// For thing types, a nonzero site message count loads only rows with thingmsg_IsRead 0;
		// otherwise the footer is removed and all rows are loaded.
		if (mIntMsgType == 1007 || mIntMsgType == 1251) {
			if (MyGetUnReadMsgCount.getSiteMsgCount(mContext, mStrUserId) > 0) {
				mSparseArrayFriendMsg = myGetAllThingsData(mIntMsgType,false, intPageIndex);
			}else {
				mListView.removeFooterView(mTvFooterView);
				mSparseArrayFriendMsg = myGetAllThingsData(mIntMsgType,true, intPageIndex);
			}
		}else {
			mSparseArrayFriendMsg = myGetAllData(mIntMsgType,intPageIndex);
		}
		
		// Ends any refresh indicator whether or not rows were found.
		mListView.onRefreshComplete();

		// An empty result skips mySetList, so the adapter keeps whatever it was last given.
		if (mSparseArrayFriendMsg.size()>=1) {
			switch (mIntMsgType) {
			case 1001:
				applyForFriendAdapter.mySetList(mSparseArrayFriendMsg);
				break;
			case 1002:
				receiveGiftAdapter.mySetList(mSparseArrayFriendMsg);
				break;
			case 1003:
				likeYouAdapter.mySetList(mSparseArrayFriendMsg);
				break;
			case 1007:
				case 1251:
				myMessageListAdapter.mySetList(mSparseArrayFriendMsg);
				break;
			case 1250:
				messageAdapter.mySetList(mSparseArrayFriendMsg);
				break;
			case 999:
				scenePaperAdapter.mySetList(mSparseArrayFriendMsg);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void mySetData() {

	}

	/**
	 * Returns the count of type-2 thing rows with thingmsg_IsRead 1 for the current user, or 0 if
	 * the query throws.
	 */
	private int myGetThingMsgUnRead() {
		int mCount = 0;
		MyDBAdapter myDBAdapter_User = new MyDBAdapter(mContext);
		myDBAdapter_User.open();
		try {
			Cursor thingMessageCursor = myDBAdapter_User.search("select count(*) from THINGMESSAGE where thingmsg_IsRead=1 AND mySelf_Id="+mStrUserId+" AND thingmsg_ThingType=2" , null);
			thingMessageCursor.moveToFirst();
			mCount = thingMessageCursor.getInt(0);
			thingMessageCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		myDBAdapter_User.close();
		
		return mCount;
	}
	
	/**
	 * 获取推送消息
	 * @param intMsgType
	 * @return ArrayList<MyChatMsgItem>
	 */
	private ArrayList<MyChatMsgItem> myGetAllData(int intMsgType, int intPageIndex) {
		// Records the page before loading, so the adapters' repeat check sees it even if the query
		// fails.
		mIntLastPage = intPageIndex;

		MyDBAdapter myDBAdapter_User = new MyDBAdapter(mContext);
		try {
			myDBAdapter_User.open();

			// Page 1 starts a fresh list; later pages append to what is already there.
			if (mIntLastPage ==1) {
				mSparseArrayFriendMsg.clear();
			}
			// Offset for this page, used both in the query and as the insertion index; page 3
			// gives 20 * 2 = 40.
			int intPageOffset = mIntPageCount * (intPageIndex-1);
			
			// Groups rows by pushMsg_Id and orders them newest first, taking at most 20 rows per
			// page.
			Cursor pusgMessageCursor = myDBAdapter_User.search(
					"select pushMsg_MsgUserId, MAX(pushMsg_TimesTamp), pushMsg_IsRead, pushMsg_Type, pushMsg_Text, pushMsg_MsgUserName, pushMsg_HeadPicUrl, pushMsg_IsAgree, "
							+ "pushMsg_IsGift, pushMsg_GiftAddCharm, pushMsg_GiftAddPoint, pushMsg_GiftId, pushMsg_GiftPrice, pushMsg_GiftInfo, pushMsg_GiftName, pushMsg_GiftPic, "
							+ "pushMsg_ShopId, pushMsg_ShopName, pushMsg_PaperContent, pushMsg_PaperTypeName, pushMsg_tempStr1, pushMsg_tempStr2, pushMsg_MsgUserSex, pushMsg_ScenePaperType from PUSHMSG where mySelf_Id = "
							+ mStrUserId + " AND pushMsg_Type=" + intMsgType + " group by pushMsg_Id order by pushMsg_TimesTamp desc limit "+mIntPageCount+" offset " + intPageOffset, null);
			if (pusgMessageCursor != null) {
				if (pusgMessageCursor.getCount() > 0) {
					pusgMessageCursor.moveToFirst();
					while (!pusgMessageCursor.isAfterLast()) {
						MyChatMsgItem msgInfo = new MyChatMsgItem();
						msgInfo.mStrFromUserId = pusgMessageCursor.getString(0);
						msgInfo.mLongMsgTime = pusgMessageCursor.getLong(1);
						// Any nonzero value counts as read, while isGift below is true only for
						// exactly 1.
						msgInfo.isRead = pusgMessageCursor.getInt(2) == 0 ? false : true;
						msgInfo.myIntMsgType = pusgMessageCursor.getInt(3);
						msgInfo.mStrText = pusgMessageCursor.getString(4);
						msgInfo.mStrNickName = pusgMessageCursor.getString(5);
						msgInfo.mStrNickHeadIcon = pusgMessageCursor.getString(6);
						msgInfo.mIntIsAgree = pusgMessageCursor.getInt(7);
						msgInfo.isGift = pusgMessageCursor.getInt(8) == 1 ? true : false;
						msgInfo.mIntGiftAddCharm = pusgMessageCursor.getInt(9);
						msgInfo.mIntGiftAddPoint = pusgMessageCursor.getInt(10);
						msgInfo.mIntGiftId = pusgMessageCursor.getInt(11);
						msgInfo.mIntGiftPrice = pusgMessageCursor.getInt(12);
						// Null text columns become empty strings so the adapters receive non-null
						// values.
						msgInfo.mStrGiftInfo = pusgMessageCursor.getString(13) == null ? "" : pusgMessageCursor.getString(13);
						msgInfo.mStrGiftName = pusgMessageCursor.getString(14) == null ? "" : pusgMessageCursor.getString(14);
						msgInfo.mStrGiftPic = pusgMessageCursor.getString(15) == null ? "" : pusgMessageCursor.getString(15);
						msgInfo.mStrShopId = pusgMessageCursor.getString(16) == null ? "" : pusgMessageCursor.getString(16);
						msgInfo.mStrShopName = pusgMessageCursor.getString(17) == null ? "" : pusgMessageCursor.getString(17);
						msgInfo.mStrPaperContent = pusgMessageCursor.getString(18) == null ? "" : pusgMessageCursor.getString(18);
						msgInfo.mStrPaperTypeName = pusgMessageCursor.getString(19) == null ? "" : pusgMessageCursor.getString(19);
						// Column 20 (pushMsg_tempStr1) is read as an int service id, and column 21
						// (pushMsg_tempStr2) as the service type.
						msgInfo.mIntShopServiceId = pusgMessageCursor.getInt(20);
						msgInfo.mStrShopServiceType = pusgMessageCursor.getString(21) == null ? "" : pusgMessageCursor.getString(21);
						msgInfo.mIntSex = pusgMessageCursor.getInt(22);
						msgInfo.myIntScenePaperType = pusgMessageCursor.getInt(23);

						// The VIP flag comes from the friend table for each sender with a
						// non-empty id; myHuiShou is called once the value is copied.
						if (!MyString.isEmptyStr(msgInfo.mStrFromUserId)) {
							MyFirendUserDbInfo firendUserDBHelp = new MyFirendUserDbInfo(mContext);
							firendUserDBHelp.myGetUserInfo(msgInfo.mStrFromUserId, mStrUserId);
							msgInfo.mIntIsVip = firendUserDBHelp.mIntIsVip;
							firendUserDBHelp.myHuiShou();
						}
						
						// Inserts at the running offset, so row k of page p lands at index 20 * (p
						// - 1) + k; for page 2 the first row goes to index 20, which needs the
						// first 20 items to be present already.
						mSparseArrayFriendMsg.add(intPageOffset, msgInfo);
						intPageOffset++;
						pusgMessageCursor.moveToNext();
					}
				}
			}
			pusgMessageCursor.close();
			MyLog.d(this, "aaaa_mSparseArrayFriendMsg.size() = "+ mSparseArrayFriendMsg.size());
			// After reading, every PUSHMSG row of this type for the user is marked read, not just
			// the rows on this page.
			ContentValues args = new ContentValues();
			args.put("pushMsg_IsRead", 1);
			myDBAdapter_User.update("PUSHMSG", args, "mySelf_Id = " + MyAppLication.mStrUserID + " AND pushMsg_Type=" + intMsgType);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		myDBAdapter_User.close();

		return mSparseArrayFriendMsg;
	}

	/**
	 * 获取推送消息 --- 动态
	 * @param intMsgType
	 * @param IsAllMessage 是否所有的消息
	 * @return ArrayList<MyChatMsgItem>
	 */
	private ArrayList<MyChatMsgItem> myGetAllThingsData(int intMsgType, boolean IsAllMessage ,int intPageIndex) {
		// Same paging as myGetAllData: the page is recorded, page 1 clears the list, and the
		// offset is 20 * (page - 1).
		mIntLastPage = intPageIndex;

		MyDBAdapter myDBAdapter_User = new MyDBAdapter(mContext);
		try {
			myDBAdapter_User.open();

			if (mIntLastPage ==1) {
				mSparseArrayFriendMsg.clear();
			}
			int intPageOffset = mIntPageCount * (intPageIndex-1);
			
			Cursor pusgMessageCursor = null;
			
			// The two queries differ only in the thingmsg_IsRead = 0 filter; both group by
			// thingmsg_Id and sort newest first.
			if (IsAllMessage) {
				pusgMessageCursor = myDBAdapter_User
						.search("select thingmsg_MsgUserId, MAX(thingmsg_TimesTamp) as newtime, thingmsg_IsRead, thingmsg_Type, thingmsg_MsgUserName, thingmsg_Text, thingmsg_MsgHeadPicUrl, thingmsg_ActivityId,"
								+ " thingmsg_ActivityName, thingmsg_ActivityPic, thingmsg_Comment, thingmsg_SignInfo, thingmsg_SignPic, thingmsg_SignVoice, thingmsg_Time, thingmsg_ShopId,"
								+ " thingmsg_ShopName, thingmsg_ThingId, thingmsg_Id, thingmsg_tempStr1, thingmsg_IsRead, thingmsg_tempStr2, thingmsg_MsgUserSex from THINGMESSAGE where mySelf_Id = "
								+ mStrUserId + " AND thingmsg_ThingType=2 group by thingmsg_Id order by thingmsg_TimesTamp desc limit "+mIntPageCount+" offset " + intPageOffset, null);
			}else {
				pusgMessageCursor = myDBAdapter_User
						.search("select thingmsg_MsgUserId, MAX(thingmsg_TimesTamp) as newtime, thingmsg_IsRead, thingmsg_Type, thingmsg_MsgUserName, thingmsg_Text, thingmsg_MsgHeadPicUrl, thingmsg_ActivityId,"
								+ " thingmsg_ActivityName, thingmsg_ActivityPic, thingmsg_Comment, thingmsg_SignInfo, thingmsg_SignPic, thingmsg_SignVoice, thingmsg_Time, thingmsg_ShopId,"
								+ " thingmsg_ShopName, thingmsg_ThingId, thingmsg_Id, thingmsg_tempStr1, thingmsg_IsRead, thingmsg_tempStr2, thingmsg_MsgUserSex from THINGMESSAGE where mySelf_Id = "
								+ mStrUserId + " AND thingmsg_ThingType=2 AND thingmsg_IsRead=0 group by thingmsg_Id order by thingmsg_TimesTamp desc limit "+mIntPageCount+" offset " + intPageOffset, null);
			}
			
			if (pusgMessageCursor != null) {
				if (pusgMessageCursor.getCount() > 0) {
					pusgMessageCursor.moveToFirst();
					while (!pusgMessageCursor.isAfterLast()) {
						MyChatMsgItem msgInfo = new MyChatMsgItem();
						msgInfo.mStrFromUserId = pusgMessageCursor.getString(0);
						msgInfo.mLongMsgTime = pusgMessageCursor.getLong(1);
						// This read flag is overwritten at column 20, which is thingmsg_IsRead
						// again and counts as read only when it equals 1.
						msgInfo.isRead = pusgMessageCursor.getInt(2) == 0 ? false : true;
						msgInfo.myIntMsgType = pusgMessageCursor.getInt(3);
						msgInfo.mStrNickName = pusgMessageCursor.getString(4);
						msgInfo.mStrText = pusgMessageCursor.getString(5);
						msgInfo.mStrNickHeadIcon = pusgMessageCursor.getString(6);
						msgInfo.mStrActivityId = pusgMessageCursor.getString(7);
						msgInfo.mStrActivityName = pusgMessageCursor.getString(8);
						msgInfo.mStrActivityPic = pusgMessageCursor.getString(9);
						msgInfo.mStrComment = pusgMessageCursor.getString(10);
						msgInfo.mStrSignInfo = pusgMessageCursor.getString(11);
						msgInfo.mStrSignPic = pusgMessageCursor.getString(12);
						msgInfo.mStrSignVoice = pusgMessageCursor.getString(13);
						msgInfo.mStrCreateTime = pusgMessageCursor.getString(14);
						msgInfo.mStrShopId = pusgMessageCursor.getString(15);
						msgInfo.mStrShopName = pusgMessageCursor.getString(16);
						msgInfo.mStrThingId = pusgMessageCursor.getString(17);
						msgInfo.mStrMessageId = pusgMessageCursor.getString(18);
						// Column 19 (thingmsg_tempStr1) holds the comment id and column 21
						// (thingmsg_tempStr2) the video path.
						msgInfo.mStrThingCommentId = pusgMessageCursor.getString(19);
						msgInfo.isRead = pusgMessageCursor.getInt(20) == 1 ? true : false;
						msgInfo.mStrSignVideo = pusgMessageCursor.getString(21);
						msgInfo.mIntSex = pusgMessageCursor.getInt(22);
						
						// The VIP flag is looked up from the friend table, as in myGetAllData.
						if (!MyString.isEmptyStr(msgInfo.mStrFromUserId)) {
							MyFirendUserDbInfo firendUserDBHelp = new MyFirendUserDbInfo(mContext);
							firendUserDBHelp.myGetUserInfo(msgInfo.mStrFromUserId, mStrUserId);
							msgInfo.mIntIsVip = firendUserDBHelp.mIntIsVip;
							firendUserDBHelp.myHuiShou();
						}
						
						// Inserts at index 20 * (page - 1) + k, like the push loader.
						mSparseArrayFriendMsg.add(intPageOffset, msgInfo);
						intPageOffset++;
						pusgMessageCursor.moveToNext();
					}
				}
			}
			pusgMessageCursor.close();
			MyLog.d(this, "Thing \uff1aaaaa_mSparseArrayFriendMsg.size() = "+ mSparseArrayFriendMsg.size());
			// Marks every type-2 thing row of the user as read, so the next unread-only query for
			// page 1 finds none of the rows shown now.
			ContentValues args = new ContentValues();
			args.put("thingmsg_IsRead", 1);
			myDBAdapter_User.update("THINGMESSAGE", args, "mySelf_Id = " + MyAppLication.mStrUserID + " AND thingmsg_ThingType=2");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		myDBAdapter_User.close();

		return mSparseArrayFriendMsg;
	}
}
