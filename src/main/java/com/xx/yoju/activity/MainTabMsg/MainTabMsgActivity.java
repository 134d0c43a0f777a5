/*
 * Shows the current user's conversation list, one row per messageall_Id read from the local
 * MESSAGEALL table, under a title bar that tracks connection state. onCreate runs the base setup
 * steps in a fixed order, then registers two receivers. A message broadcast reloads the list, and
 * a status broadcast sets the title text and its animated dots. myGetData is the single refresh
 * path: it runs on resume, on each message broadcast, after a row is deleted and after all
 * messages are marked read. The activity expects to be hosted inside a MainTabActivity and pushes
 * unread counts to it.
 */
package com.xx.yoju.activity.MainTabMsg;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.PersonalContact.PersonalContactActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.NetWork.MyNetWork;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Umeng.MyUmeng;

/**
 * 消息界面
 *
 */
public class MainTabMsgActivity extends MyBaseActivity {

	private ListView mLv = null;
	private TextView mTvNullText = null;

	private MsgAllBroadcastListener msgAllBroadcastListener = null;
	private StatusBroadcastListener statusBroadcastListener = null;

	/**
	 * mDrThreePoint and playAudioAnimation hold the same drawable object: one is used to show it
	 * next to the title, the other to start and stop it.
	 */
	private Drawable mDrThreePoint = null;
	private AnimationDrawable playAudioAnimation = null;

	/**
	 * Keyed by list position 0..n-1 in query order, and rebuilt from scratch on every myGetData
	 * call.
	 */
	private SparseArray<MyChatMsgItem> mSparseArrayFriendMsg = new SparseArray<MyChatMsgItem>();

	private MyMsgAdapter myMsgAdapter = null;

	private RelativeLayout mLinkManLayout = null;
	
	private MainTabActivity mMainTabActivity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mainmsg);

		// myFormatView reads mIntHXContentStatus from this reference without a null check, so the
		// activity must run with a MainTabActivity as its parent.
		mMainTabActivity = (MainTabActivity) getParent();

		// Order matters here: myInitData creates the drawable that myFormatView uses, and
		// myFindView creates the adapter that myGetData fills.
		myInitData();
		myFindView();
		myFormatView();
		myGetData();
		mySetData();
		myOnClivk();

		// Receivers are registered only after the views exist, because both handlers write to the
		// list and the title.
		myRegisterReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();

		myGetData();
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with myRegisterReceiver in onCreate, so no handler touches the
		// views after the activity is torn down.
		myUnRegisterReceiver();

		super.onDestroy();

	}

	@Override
	protected void myFindView() {
		super.myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,
				R.id.activity_mainmsg_inculde_title) {

			@Override
			public void myOnClickRight() {

				// 联系人信息
				MainTabMsgActivity.this.startActivity(new Intent(MainTabMsgActivity.this.mContext,
						PersonalContactActivity.class));

				// The analytics event id depends on MyUserDbInfo.USER_SEX; values other than 0 or
				// 1 send no event.
				if (MyUserDbInfo.USER_SEX == 0) {
					MyUmeng.onEvent(MainTabMsgActivity.this.mContext, "10162");
				} else if (MyUserDbInfo.USER_SEX == 1) {
					MyUmeng.onEvent(MainTabMsgActivity.this.mContext, "10161");
				}

			}

			@Override
			public void myOnClickLeft() {

				// The confirm dialog appears only when there is at least one unread message; with
				// none, the click does nothing.
				if (MyGetUnReadMsgCount.getAllMsgCount(MainTabMsgActivity.this.mContext,
						MyAppLication.mStrUserID) >= 1) {

					new MyBuilderText(MainTabMsgActivity.this.mContext) {

						@Override
						public ItemDataMyBuilderText setItemDataMyBuilderText() {

							ItemDataMyBuilderText myItemData = new ItemDataMyBuilderText();
							myItemData.myTitle = "提示";
							myItemData.myMsg = "确定要忽略所有未读消息吗？";
							myItemData.myOk = "确定";
							myItemData.myCancel = "取消";
							return myItemData;
						}

					}.setPositiveButton(
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									markReadForAllMessage();

								}
							}).setNegativeButton(null).create().show();

				}

			}
		});

		mLv = (ListView) findViewById(R.id.activity_mainmsg_lv_msg);
		mTvNullText = (TextView) mActivity
				.findViewById(R.id.activity_mainmsg_tv_null);
		mLinkManLayout = (RelativeLayout) mActivity
				.findViewById(R.id.activity_mainmsg_rl_linkman);

		// After a row is deleted, the adapter calls back here to reload the list and to push the
		// new unread total to the tab host.
		myMsgAdapter = new MyMsgAdapter(mContext, mActivity) {

			@Override
			protected void deleteMsgClick() {

				// 刷新数据
				MainTabMsgActivity.this.myGetData();

				if (MainTabMsgActivity.this.mMainTabActivity!=null) {
					MainTabMsgActivity.this.mMainTabActivity.setMsg(1,
							MyGetUnReadMsgCount.getAllMsgCount(mContext,
									MyAppLication.mStrUserID));
				}

			}

		};

		mLv.setAdapter(myMsgAdapter);

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void myFormatView() {

		mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
		mTitleViewItem.mBtnleft.setText("  忽略未读");
		// myGetData greys it out while nothing is unread.
		mTitleViewItem.mBtnleft.setVisibility(View.VISIBLE);

		// Every branch of the switch below sets the title text again, so the connection status
		// code decides the final title.
		if (MyNetWork.getConnectState() != MyNetWork.NetWorkState.NONE) {
			mTitleViewItem.mTvName.setText("消息");
		} else {
			mTitleViewItem.mTvName.setText("未连接");
		}

		// This mapping matches StatusBroadcastListener: 0 shows the dots and starts them, 1 means
		// connected, 2 and 3 mean not connected. Keep the two in step.
		switch (mMainTabActivity.mIntHXContentStatus) {
		case 0:

			// 正在连接
			mTitleViewItem.mTvName.setCompoundDrawables(null, null,
					mDrThreePoint, null);
			playAudioAnimation.start();

			mTitleViewItem.mTvName.setText("连接中  ");

			break;

		case 1:

			// 连接成功
			mTitleViewItem.mTvName.setCompoundDrawables(null, null, null, null);
			playAudioAnimation.stop();

			mTitleViewItem.mTvName.setText("消息");

			break;

		case 2:
		case 3:

			// 未连接
			mTitleViewItem.mTvName.setCompoundDrawables(null, null, null, null);
			playAudioAnimation.stop();

			mTitleViewItem.mTvName.setText("未连接");

			break;

		default:

			mTitleViewItem.mTvName.setCompoundDrawables(null, null, null, null);
			playAudioAnimation.stop();
			mTitleViewItem.mTvName.setText("消息");

			break;
		}

		mTitleViewItem.mBtnRight.setBackgroundResource(R.drawable.xx_friends);
	}

	/**
	 * 忽略所有未读消息（修改数据库）
	 */
	private void markReadForAllMessage() {
		// Sets the read flag on all MESSAGE and PUSHMSG rows whose mySelf_Id equals the current
		// user id. It then refreshes the tab badge and the list, even when an update threw,
		// because the exception is only printed.
		MyDBAdapter dbAdapter = new MyDBAdapter(this);
		ContentValues values = new ContentValues();

		try {
			dbAdapter.open();
			values.put("message_IsRead", Integer.valueOf(1));
			values.put("mySelf_Id", MyAppLication.mStrUserID);
			dbAdapter.update("MESSAGE", values, "mySelf_Id="
					+ MyAppLication.mStrUserID);

			// The values are cleared so that the message_IsRead key is not sent to the PUSHMSG
			// update.
			values.clear();
			values.put("pushMsg_IsRead", Integer.valueOf(1));
			values.put("mySelf_Id", MyAppLication.mStrUserID);
			dbAdapter.update("PUSHMSG", values, "mySelf_Id="
					+ MyAppLication.mStrUserID);

		} catch (Exception e) {
			e.printStackTrace();
		}
		dbAdapter.close();

		// 刷新数据
		if (mMainTabActivity!=null) {
			// The unread count is recomputed after the updates, so for example it drops to 0 when
			// both tables were marked.
			mMainTabActivity.setMsg(1,
					MyGetUnReadMsgCount.getAllMsgCount(mContext,
							MyAppLication.mStrUserID));
		}

		myGetData();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void myInitData() {

		// setCompoundDrawables uses the drawable's existing bounds, so the bounds are set once
		// here from its minimum size.
		mDrThreePoint = mActivity.getResources().getDrawable(
				R.drawable.three_point);
		mDrThreePoint.setBounds(0, 0, mDrThreePoint.getMinimumWidth(),
				mDrThreePoint.getMinimumHeight());
		// This cast requires the three_point resource to be an AnimationDrawable.
		playAudioAnimation = (AnimationDrawable) mDrThreePoint;
	}

	@Override
	protected void myGetData() {

		MyDBAdapter dbAdapter = new MyDBAdapter(mContext);
		Cursor c = null;

		try {
			dbAdapter.open();

			// The map is cleared before reloading so that rows from an earlier load cannot linger
			// past the new count.
			if (mSparseArrayFriendMsg != null
					&& mSparseArrayFriendMsg.size() > 0) {
				mSparseArrayFriendMsg.clear();
			}

			// The query groups by messageall_Id and takes MAX of the timestamp, so in SQLite the
			// other bare columns come from each group's newest row. Groups are sorted newest
			// first. The cursor indices 0 to 20 below follow this select list, so a change here
			// must update them.
			c = dbAdapter
					.search("select messageall_MsgUserId, MAX(messageall_TimesTamp) as newtime, "
							+ "messageall_IsRead, messageall_Type, "
							+ "messageall_MsgUserName, messageall_Text, "
							+ "messageall_DeviceId, messageall_HeadPicUrl, "
							+ "messageall_ShopName, messageall_PaperContent, "
							+ "messageall_PaperTypeName, messageall_tempStr1, "
							+ "messageall_tempStr2, messageall_tempStr3, "
							+ "messageall_tempStr4, messageall_tempStr5, "
							+ "messageall_tempStr6, messageall_LocalUri, "
							+ "messageall_tempStr7, messageall_sex, "
							+ "messageall_ScenePaperType "
							+ "from MESSAGEALL where mySelf_Id="
							+ MyAppLication.mStrUserID
							+ " group by messageall_Id"
							+ " order by messageall_TimesTamp desc", null);

			if (c != null && c.getCount() > 0) {

				int i = 0;

				c.moveToFirst();

				while (!c.isAfterLast()) {

					MyChatMsgItem myMsgItem = new MyChatMsgItem();
					myMsgItem.mStrFromUserId = c.getString(0);
					myMsgItem.mLongMsgTime = c.getLong(1);
					// Any nonzero messageall_IsRead value counts as read.
					myMsgItem.isRead = !(c.getInt(2) == 0);
					myMsgItem.myIntMsgType = c.getInt(3);
					myMsgItem.mStrNickName = c.getString(4);
					myMsgItem.mStrText = c.getString(5);
					myMsgItem.mStrDeviceId = c.getString(6);
					myMsgItem.mStrNickHeadIcon = c.getString(7);
					myMsgItem.mStrShopName = c.getString(8);
					myMsgItem.mStrPaperContent = c.getString(9);
					myMsgItem.mStrPaperTypeName = c.getString(10);
					// An empty messageall_tempStr1 maps to -1. A non-numeric value throws
					// NumberFormatException, which the SQLException catch does not handle.
					myMsgItem.mIntShopServiceId = Integer
							.parseInt(MyString.isEmptyStr(c.getString(11)) ? "-1"
									: c.getString(11));
					myMsgItem.mStrShopServiceType = c.getString(12);
					myMsgItem.mStrTitle = c.getString(13);
					myMsgItem.mStrUrl = c.getString(14);
					myMsgItem.mStrLivePic = c.getString(15);
					myMsgItem.mStrLiveName = c.getString(16);
					myMsgItem.mStrLocalUri = c.getString(17);
					myMsgItem.mStrSignVideo = c.getString(18);
					myMsgItem.mIntSex = c.getInt(19);
					myMsgItem.myIntScenePaperType = c.getInt(20);

					mSparseArrayFriendMsg.put(i, myMsgItem);

					i++;

					c.moveToNext();
				}

			}

			c.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		dbAdapter.close();

		// The adapter receives the same SparseArray instance that this method clears and refills
		// on each call.
		myMsgAdapter.mySetList(mSparseArrayFriendMsg);

		// The ignore-unread button turns grey (0xff969696) when the unread total is 0 and white
		// otherwise, which marks whether it will do anything.
		if (MyGetUnReadMsgCount.getAllMsgCount(mContext,
				MyAppLication.mStrUserID) < 1) {
			mTitleViewItem.mBtnleft.setTextColor(0xff969696);
		} else {
			mTitleViewItem.mBtnleft.setTextColor(0xFFFFFFFF);
		}

		// INVISIBLE keeps the empty-list text's layout space while the list has rows.
		if (mSparseArrayFriendMsg != null && mSparseArrayFriendMsg.size() == 0) {
			mTvNullText.setVisibility(View.VISIBLE);
		} else {
			mTvNullText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void mySetData() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	protected void myOnClivk() {
		// The contact row does the same as the title's right button: it opens the contact screen
		// and sends the matching analytics event.
		mLinkManLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 联系人信息
				startActivity(new Intent(mContext,
						PersonalContactActivity.class));

				if (MyUserDbInfo.USER_SEX == 0) {
					MyUmeng.onEvent(mContext, "10162");
				} else if (MyUserDbInfo.USER_SEX == 1) {
					MyUmeng.onEvent(mContext, "10161");
				}
			}
		});
	}

	/**
	 * The null checks stop either receiver from being registered twice. myUnRegisterReceiver
	 * resets both to null, so they can be registered again later.
	 */
	private void myRegisterReceiver() {

		if (msgAllBroadcastListener == null) {
			msgAllBroadcastListener = new MsgAllBroadcastListener();
			IntentFilter filter = new IntentFilter(
					MyBaseBroadcastReceiver.ACTION_MESSAGE_RECIVE);
			registerReceiver(msgAllBroadcastListener, filter);
		}

		if (statusBroadcastListener == null) {
			statusBroadcastListener = new StatusBroadcastListener();
			IntentFilter filter = new IntentFilter(
					MyBaseBroadcastReceiver.ACTION_STATUS_RECIVE);
			registerReceiver(statusBroadcastListener, filter);
		}
	}

	private void myUnRegisterReceiver() {

		if (msgAllBroadcastListener != null) {
			unregisterReceiver(msgAllBroadcastListener);
			msgAllBroadcastListener = null;
		}

		if (statusBroadcastListener != null) {
			unregisterReceiver(statusBroadcastListener);
			statusBroadcastListener = null;
		}
	}

	/**
	 * 
	 * 广播接收者
	 * 
	 */
	private class MsgAllBroadcastListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Any ACTION_MESSAGE_RECIVE broadcast reloads the whole list from the database, along
			// with the button colour and the empty-list text.
			myGetData();

		}

	}

	/**
	 * 
	 * 广播接收者
	 * 
	 */
	private class StatusBroadcastListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A missing extra defaults to 0, which is handled as the connecting state.
			int type = intent.getIntExtra("type", 0);

			MyLog.d(this, "连接状态广播：type = " + type);

			switch (type) {
			case 0:

				// 正在连接
				mTitleViewItem.mTvName.setCompoundDrawables(null, null,
						mDrThreePoint, null);
				playAudioAnimation.start();

				mTitleViewItem.mTvName.setText("连接中  ");

				break;

			case 1:

				// 连接成功
				mTitleViewItem.mTvName.setCompoundDrawables(null, null, null,
						null);
				playAudioAnimation.stop();

				mTitleViewItem.mTvName.setText("消息");

				break;

			case 2:
			case 3:

				// 未连接
				mTitleViewItem.mTvName.setCompoundDrawables(null, null, null,
						null);
				playAudioAnimation.stop();

				mTitleViewItem.mTvName.setText("未连接");

				break;

			default:

				mTitleViewItem.mTvName.setCompoundDrawables(null, null, null,
						null);
				playAudioAnimation.stop();
				mTitleViewItem.mTvName.setText("消息");

				break;
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back starts the home screen in a new task instead of finishing this activity, so the
		// activity stays alive. Other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 这里重写返回键
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			return true;
		}

		return false;
	}

}
