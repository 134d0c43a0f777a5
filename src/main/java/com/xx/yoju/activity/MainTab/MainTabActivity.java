/*
 * Hosts the five main tabs and keeps their badges and shared data current. onCreate loads the
 * user, builds the tabs and registers a receiver for chat status and new messages. It then starts
 * four independent requests: the DataAll chain (possibly location codes, then daily login), user
 * info, recent visitors and version. Tab activities can register listeners that fire when the
 * DataAll chain or user info finishes, or at once if already done. An intent carrying contentID
 * switches to the message tab and may open the chat with that sender.
 */
package com.xx.yoju.activity.MainTab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.DataAllAtGet;
import com.xx.yoju.MyHttpAT.GetLastVisitorsAtGet;
import com.xx.yoju.MyHttpAT.GetUserInfoAtGet;
import com.xx.yoju.MyHttpAT.LoginEveryDayAtPost;
import com.xx.yoju.MyHttpAT.UpDateLocationCodeAtGet;
import com.xx.yoju.MyHttpAT.UpdateAppVersionAtGet;
import com.xx.yoju.MyView.Dialog.MyBuilderEveryDayLoginNew;
import com.xx.yoju.R;
import com.xx.yoju.activity.Chat.ChatActivity;
import com.xx.yoju.activity.ChatInput.ChatInput;
import com.xx.yoju.activity.LastVisitorsList.MyLastVisitorsListInfo;
import com.xx.yoju.activity.MainTabExplore.MainTabExploreActivity;
import com.xx.yoju.activity.MainTabHomeNear.MainTabHomeNearActivity;
import com.xx.yoju.activity.MainTabLeYou.MainTabLeYouActivity;
import com.xx.yoju.activity.MainTabMsg.MainTabMsgActivity;
import com.xx.yoju.activity.MainTabPersonal.MainTabPersonalActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseTabActivity;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.easemob.chat.MyHXSDKHelper;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面：乐游、附近、消息、探索、个人五个标签。取 DataAll（编码表有更新时取省市编码）和每日登录魅力、个人信息、访客、版本；
 * 环信连接状态；消息、探索角标和个人红点；通知栏点进来（contentID、contentName、linkFrom）打开消息页。
 */
public class MainTabActivity extends MyBaseTabActivity {

	/**
	 * Both listener types use myGetDataAllOk: the personal one is called once user info is stored,
	 * the other when the DataAll chain ends.
	 */
	public interface GetDataAllListener {
		void myGetDataAllOk();
	}

	public interface GetPersonalDataOKListener {
		void myGetDataAllOk();
	}

	/** 环信连接状态：0 连接中，1 已连接，2/3 未连接 */
	public int mIntHXContentStatus = 0;

	/**
	 * TAGS, BUTTONS and the activity array in myFindView are parallel, so index i is the same tab
	 * in all three; index 2 is the message tab used for notifications.
	 */
	private static final String[] TAGS = {"MainTab_LeYou", "MainTab_Near", "MainTab_Msg", "MainTab_Explore", "MainTab_Personal"};
	private static final int[] BUTTONS = {R.id.activity_main_btn_leyou, R.id.activity_main_btn_near, R.id.activity_main_btn_msg,
			R.id.activity_main_btn_explore, R.id.activity_main_btn_personal};

	private TabHost mTabHost = null;
	private Button[] mBtnTabs = new Button[BUTTONS.length];
	private TextView mTvMsgCount = null;
	private TextView mTvExploreCount = null;
	private View mViewPersonalPoint = null;

	private MyUserDbInfo mMyUserDbInfo = null;
	private GetDataAllListener mGetDataAllListener = null;
	private GetPersonalDataOKListener mGetPersonalDataOKListener = null;
	/**
	 * Set when their request has finished, so a listener registered later is called at once.
	 */
	private boolean mIsDataAllOk = false;
	private boolean mIsPersonalDataOk = false;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The status broadcast carries the new state in the type extra. The only other action
			// registered is the new-message one, which triggers an unread recount for the message
			// badge.
			if (MyBaseBroadcastReceiver.ACTION_STATUS_RECIVE.equals(intent.getAction())) {
				mIntHXContentStatus = intent.getIntExtra("type", 0);
			} else {
				setMsg(1, MyGetUnReadMsgCount.getAllMsgCount(mContext, mMyUserDbInfo.mStrUserId));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		myInitData();
		myFindView();
		myOnClivk();
		IntentFilter filter = new IntentFilter(MyBaseBroadcastReceiver.ACTION_STATUS_RECIVE);
		filter.addAction(MyBaseBroadcastReceiver.ACTION_MESSAGE_RECIVE);
		// From Android 13 the flag can be passed; RECEIVER_NOT_EXPORTED limits the receiver to
		// broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}
		// Data requests and notification handling start after the receiver is registered, so
		// broadcasts sent while they run already reach it.
		myGetData();
		myOpenFromNotification(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest notification intent.
		setIntent(intent);
		myOpenFromNotification(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The unread count is recounted on every return to this screen, so reads done in other
		// screens are reflected in the badge.
		setMsg(1, MyGetUnReadMsgCount.getAllMsgCount(mContext, mMyUserDbInfo.mStrUserId));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	protected void myInitData() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		// Sets the app-wide user id and login flag. Chat status starts at 1 only when the SDK
		// already reports a login, and at 0 otherwise until a broadcast arrives.
		MyAppLication.mStrUserID = mMyUserDbInfo.mStrUserId;
		MyAppLication.isLogin = true;
		mIntHXContentStatus = MyHXSDKHelper.getInstance().isLogined() ? 1 : 0;
	}

	@Override
	protected void myFindView() {
		mTabHost = getTabHost();
		for (int i = 0; i < BUTTONS.length; i++) {
			mBtnTabs[i] = (Button) findViewById(BUTTONS[i]);
		}
		mTvMsgCount = (TextView) findViewById(R.id.activity_main_tv_msg_count);
		mTvExploreCount = (TextView) findViewById(R.id.activity_main_tv_explore_count);
		mViewPersonalPoint = findViewById(R.id.activity_main_view_personal_point);

		Class<?>[] tabs = {MainTabLeYouActivity.class, MainTabHomeNearActivity.class, MainTabMsgActivity.class,
				MainTabExploreActivity.class, MainTabPersonalActivity.class};
		for (int i = 0; i < tabs.length; i++) {
			myAddTab(mTabHost, TAGS[i], new Intent(mContext, tabs[i]));
		}
		// Starts on the first tab; mySetCurrentTab keeps exactly one button selected.
		mySetCurrentTab(0);
	}

	@Override
	protected void myOnClivk() {
		for (int i = 0; i < mBtnTabs.length; i++) {
			final int index = i;
			mBtnTabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mySetCurrentTab(index);
				}
			});
		}
	}

	private void mySetCurrentTab(int index) {
		mTabHost.setCurrentTab(index);
		for (int i = 0; i < mBtnTabs.length; i++) {
			mBtnTabs[i].setSelected(i == index);
		}
	}

	public int myGetCurrentTab() {
		return mTabHost.getCurrentTab();
	}

	/** 通知栏点进来：打开消息页；发送方有聊天消息时再打开与他的聊天 */
	private void myOpenFromNotification(Intent intent) {
		if (intent != null && intent.hasExtra("contentID")) {
			// Only the contentID extra is checked, and the message tab is shown even when no chat
			// gets opened.
			mySetCurrentTab(2);
			String strFromId = intent.getStringExtra("contentID");
			// The chat opens only when the DB already holds messages with this sender; a
			// notification for an id with no stored messages just shows the message list.
			if (myHasChatMsg(strFromId)) {
				MyChatMsgItem myChatMsgItem = new MyChatMsgItem();
				myChatMsgItem.mStrFromUserId = strFromId;
				myChatMsgItem.mStrNickName = intent.getStringExtra("contentName");
				// isFriend is a static read by the chat screen, so it is reset here before
				// opening.
				ChatInput.isFriend = false;
				Intent chat = new Intent(mContext, ChatActivity.class);
				chat.putExtra(ChatActivity.INTENT_KEY_MESSAGE_INFO, myChatMsgItem);
				startActivity(chat);
			}
		}
	}

	private boolean myHasChatMsg(String strFromId) {
		boolean has = false;
		MyDBAdapter adapter = new MyDBAdapter(mContext);
		try {
			adapter.open();
			Cursor cursor = adapter.search("select count(*) from MESSAGE where mySelf_Id=? AND message_MsgUserId=?",
					new String[]{mMyUserDbInfo.mStrUserId, strFromId == null ? "" : strFromId});
			if (cursor != null) {
				has = cursor.moveToFirst() && cursor.getInt(0) > 0;
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.close();
		return has;
	}

	/** 角标：1 消息，2 探索；count 为 0 时隐藏 */
	public void setMsg(int which, int count) {
		TextView tv = which == 1 ? mTvMsgCount : mTvExploreCount;
		// Counts above 99 show as 99+, so 150 gives "99+" and 5 gives "5"; 0 or below hides the
		// badge.
		tv.setText(count > 99 ? "99+" : String.valueOf(count));
		tv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/** 个人标签上的红点 */
	public void setMsg3Visibility(int visibility) {
		mViewPersonalPoint.setVisibility(visibility);
	}

	/** DataAll 已取到时立即回调 */
	public void setGetDataAllListener(GetDataAllListener listener) {
		mGetDataAllListener = listener;
		// Registering after the data arrived calls back at once; registering before stores the
		// listener for the end of the request.
		if (mIsDataAllOk && listener != null) {
			listener.myGetDataAllOk();
		}
	}

	/** 个人信息已取到时立即回调 */
	public void setGetPersonalDataOKListener(GetPersonalDataOKListener listener) {
		mGetPersonalDataOKListener = listener;
		if (mIsPersonalDataOk && listener != null) {
			listener.myGetDataAllOk();
		}
	}

	@Override
	protected void myGetData() {
		myGetDataAll();
		myGetUserInfo();
		myGetLastVisitors();
		myGetVersion();
	}

	/** DataAll，之后每日登录加魅力 */
	private void myGetDataAll() {
		new DataAllAtGet(mContext, false) {
			// On failure nothing follows: no daily login runs and mIsDataAllOk stays false.
			@Override
			public void myResultFail() {
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public boolean myToDBUserInfo(JSONObject reJson) {
				return false;
			}

			@Override
			public void myResult(String result) {
				MyDataAll myDataAll = new MyDataAll(mContext);
				// When MyDataAll reports entry 1 as out of date, location codes up to its
				// updatedAt value are fetched before the daily login; otherwise the daily login
				// follows directly. The response text itself is not read here.
				if (myDataAll.isUpdatedAtTimeOut(1)) {
					myUpDataLocationCode(myDataAll.getUpdatedAt(1));
				} else {
					myLoginEveryDay();
				}
			}
		}.execute("");
	}

	/** 省市编码表有更新时先取编码（算出当前城市 id），再每日登录 */
	private void myUpDataLocationCode(final String endTime) {
		new UpDateLocationCodeAtGet(mContext, false) {
			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public boolean myToDBUserInfo(JSONObject reJson) {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				// The range runs from a fixed start to the updatedAt value from DataAll,
				// requesting the whole table up to that point.
				map.put("beginTime", "2014-01-01 00:00:00");
				map.put("endTime", endTime);
				return map;
			}

			@Override
			public void myResult(String result) {
				// The result is not checked; the daily login runs either way.
				myLoginEveryDay();
			}
		}.execute("");
	}

	private void myLoginEveryDay() {
		new LoginEveryDayAtPost(mContext, false) {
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
				try {
					JSONObject reJson = new JSONObject(result);
					// The dialog appears only for code 0 with a positive addCharm, e.g. addCharm 5
					// shows "+5".
					if (reJson.optInt("code", -1) == 0 && reJson.optInt("addCharm") > 0) {
						final String count = "+" + reJson.getInt("addCharm");
						new MyBuilderEveryDayLoginNew(mContext) {
							@Override
							public ItemDataEveryDayLoginNew setItemData() {
								ItemDataEveryDayLoginNew itemData = new ItemDataEveryDayLoginNew();
								itemData.myCount = count;
								return itemData;
							}
						}.create().show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This sits outside the try, so even an unparsable reply marks DataAll as done and
				// notifies the listener.
				mIsDataAllOk = true;
				if (mGetDataAllListener != null) {
					mGetDataAllListener.myGetDataAllOk();
				}
			}
		}.execute("");
	}

	private void myGetUserInfo() {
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
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mMyUserDbInfo.mStrUserId);
				return map;
			}

			@Override
			protected void dataToDBOk() {
				// User info is reloaded from the DB first, so listeners read the stored values.
				mMyUserDbInfo.myGetUserInfoLast();
				mIsPersonalDataOk = true;
				if (mGetPersonalDataOKListener != null) {
					mGetPersonalDataOKListener.myGetDataAllOk();
				}
			}

			@Override
			public void myResult(String result) {
			}
		}.execute("");
	}

	/** 最近访客：MainTabPersonalActivity 读 MyLastVisitorsListInfo */
	private void myGetLastVisitors() {
		new GetLastVisitorsAtGet(mContext, false) {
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
				return null;
			}

			@Override
			public void myResult(String result) {
				try {
					JSONObject reJson = new JSONObject(result);
					// A non-zero code keeps the previous static visitor data.
					if (reJson.optInt("code", -1) != 0) {
						return;
					}
					String list = reJson.getJSONObject("data").getJSONArray("list").toString();
					// Both the raw reply and the parsed list are kept in static fields for the
					// personal tab.
					MyLastVisitorsListInfo.mStrVisitorsResult = result;
					MyLastVisitorsListInfo.mListVisitors = MyMapOrJson.addList(list, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute("");
	}

	private void myGetVersion() {
		new UpdateAppVersionAtGet(mContext, false) {
			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				return null;
			}

			@Override
			public void myResult(String result) {
				try {
					// The update flag is true only when the server version is greater, e.g. 1.3
					// against 1.2. A missing softVersion throws and leaves the flag unchanged.
					MyAppLication.mHasUpDataVision = new JSONObject(result).getDouble("softVersion") > MyPhoneInfo.mDoubleRuanJianBanBenHao;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute("");
	}
}
