/*
 * Turns one JSON push payload into a stored chat message and a user alert. analysis parses the
 * payload into a MyChatMsgItem and writes a row into PUSHMSG. It then calls putToMsgAll to refresh
 * the MESSAGEALL summary table through the same open MyDBAdapter. Finally it either broadcasts
 * ACTION_MESSAGE_RECIVE when the app is in front, or raises a status-bar notification through
 * myPuTongLiaoTianHouTai. The context and owning user id are fixed per instance, while
 * isOffLineMsg is overwritten on every analysis call, so it always reflects the latest call.
 */
package com.xx.yoju.utils.Chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.net.Uri;
import android.provider.MediaStore;

import com.xx.yoju.R;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.utils.DB.Info.MyDBPutMsgAllUtils;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.DES.DES;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Notification.MyNotificationUtil;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 推送消息分析类
 */
public class PushMessageAnalysis {
	/**
	 * Tag string for this class; it is not read anywhere in this class, since MyLog calls receive
	 * this instead.
	 */
	private String PAGETAG = PushMessageAnalysis.class.getSimpleName();

	private Context mContext = null;
	private String mStrUserId = null;
	/**
	 * Copied from the mIsOffLineMsg argument at the start of each analysis call and forwarded only
	 * in the foreground broadcast.
	 */
	private boolean isOffLineMsg = false;

	/**
	 * The context serves database access, broadcasts and notifications; mStrUserId is written as
	 * mySelf_Id so every stored row is owned by this local user.
	 */
	public PushMessageAnalysis(Context mContext, String mStrUserId) {
		super();
		this.mContext = mContext;
		this.mStrUserId = mStrUserId;
	}

	/**
	 * 分析消息
	 */
	public void analysis(String message, String messageId, long msgTime,
			boolean appIsQianTai, boolean appIsRunning,boolean mIsOffLineMsg) {
		// Stored before parsing so the broadcast further down sees the flag even when the JSON
		// fails to parse.
		isOffLineMsg = mIsOffLineMsg;
		// Same pattern as the one used to parse createdAt, so fallback timestamps are stored in
		// the same text form as server ones.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		MyChatMsgItem myChatMsgItem = new MyChatMsgItem();
		// 解析Json
		try {
			// Any exception from here to the catch stops parsing, but the fields already set are
			// kept and the message is still stored and announced.
			JSONObject jo = new JSONObject(message);
			myChatMsgItem.mStrMessageId = messageId;
			// 消息类型
			if (jo.has("type")) {
				myChatMsgItem.myIntMsgType = jo.getInt("type");
			}
			// 聊天内容
			if (jo.has("content") && !MyString.isEmptyStr(jo.getString("content"))) {
				// Content, name and paperContent are the only fields passed through DES().Decrypt;
				// the others are stored as received.
				myChatMsgItem.mStrText = (new DES())
						.Decrypt(jo.getString("content"));
			}
			// 来者性别
			if (jo.has("sex")) {
				myChatMsgItem.mIntSex = jo.getInt("sex");
			}
			// 来者DeviceId
			if (jo.has("toDeviceId") && !MyString.isEmptyStr(jo.getString("toDeviceId"))) {
				myChatMsgItem.mStrDeviceId = jo.getString("toDeviceId");
			}
			// 来者Id
			if (jo.has("userId")) {
				myChatMsgItem.mStrFromUserId = jo.getString("userId");
			}
			// 来者头像
			if (jo.has("pic") && !MyString.isEmptyStr(jo.getString("pic"))) {
				myChatMsgItem.mStrNickHeadIcon = jo.getString("pic");
			}
			// 来者生日
			if (jo.has("birthday") && !MyString.isEmptyStr(jo.getString("birthday"))) {
				myChatMsgItem.mStrBirthday = jo.getString("birthday");
			}
			// 创建时间
			if (jo.has("createdAt") && !MyString.isEmptyStr(jo.getString("createdAt"))) {
				myChatMsgItem.mStrCreateTime = jo.getString("createdAt");
				try {
					// 对象的时间戳
					myChatMsgItem.mLongMsgTime = MyTimes.getMillisFromDate(
							myChatMsgItem.mStrCreateTime, "yyyy-MM-dd HH:mm:ss");
				} catch (Exception e) {
					// If createdAt cannot be parsed, both the text time and the millisecond time
					// are replaced by the current time, so the two stay consistent.
					myChatMsgItem.mLongMsgTime = System.currentTimeMillis();
					Date curDate = new Date(myChatMsgItem.mLongMsgTime);
					myChatMsgItem.mStrCreateTime = formatter.format(curDate);
				}
			}
			// 来者昵称
			if (jo.has("name") && !MyString.isEmptyStr(jo.getString("name"))) {
				myChatMsgItem.mStrNickName = (new DES()).Decrypt(jo
						.getString("name"));
			}
			// 店铺id
			if (jo.has("shopId") && !MyString.isEmptyStr(jo.getString("shopId"))) {
				myChatMsgItem.mStrShopId = jo.getString("shopId");
			}
			// 店铺name
			if (jo.has("shopName") && !MyString.isEmptyStr(jo.getString("shopName"))) {
				myChatMsgItem.mStrShopName = jo.getString("shopName");
			}
			// 约拍内容
			if (jo.has("paperContent") && !MyString.isEmptyStr(jo.getString("paperContent"))) {
				myChatMsgItem.mStrPaperContent = (new DES()).Decrypt(jo.getString("paperContent"));
			}
			// 约拍 类型
			if (jo.has("paperTypeName") && !MyString.isEmptyStr(jo.getString("paperTypeName"))) {
				myChatMsgItem.mStrPaperTypeName = (jo.getString("paperTypeName"));
			}
			// 店铺service id
			if (jo.has("shopServiceId")) {
				myChatMsgItem.mIntShopServiceId = jo.getInt("shopServiceId");
			}
			// 店铺service Type
			if (jo.has("serviceType") && !MyString.isEmptyStr(jo.getString("serviceType"))) {
				myChatMsgItem.mStrShopServiceType = jo.getString("serviceType");
			}
			// 把1008-1187都改成999
			if (1008 <= myChatMsgItem.myIntMsgType && myChatMsgItem.myIntMsgType <= 1187) {
				myChatMsgItem.myIntScenePaperType = myChatMsgItem.myIntMsgType;
				myChatMsgItem.myIntMsgType = 999;
			}
			// 带礼物的消息
			if ((myChatMsgItem.myIntMsgType == 1002 || myChatMsgItem.myIntMsgType == 1001)
					&& jo.has("gift") && !MyString.isEmptyStr(jo.getString("gift"))) {
				// The gift field holds JSON as a string, so it is parsed a second time; gifts are
				// read only for types 1001 and 1002.
				myChatMsgItem.mGiftJSON = new JSONObject(jo.getString("gift"));
				// 得到礼物的属性
				// 赠送人气
				if (myChatMsgItem.mGiftJSON.has("addCharm")) {
					myChatMsgItem.mIntGiftAddCharm = myChatMsgItem.mGiftJSON.getInt("addCharm");
				}
				// 增加积分
				if (myChatMsgItem.mGiftJSON.has("addPoint")) {
					myChatMsgItem.mIntGiftAddPoint = myChatMsgItem.mGiftJSON.getInt("addPoint");
				}
				// 礼物id
				if (myChatMsgItem.mGiftJSON.has("id")) {
					myChatMsgItem.mIntGiftId = myChatMsgItem.mGiftJSON.getInt("id");
				}
				// 礼物价格
				if (myChatMsgItem.mGiftJSON.has("price")) {
					myChatMsgItem.mIntGiftPrice = myChatMsgItem.mGiftJSON.getInt("price");
				}
				// 礼物简介
				if (myChatMsgItem.mGiftJSON.has("info")
						&& !MyString.isEmptyStr(myChatMsgItem.mGiftJSON.getString("info"))) {
					myChatMsgItem.mStrGiftInfo = myChatMsgItem.mGiftJSON.getString("info");
				}
				// 礼物名
				if (myChatMsgItem.mGiftJSON.has("name")
						&& !MyString.isEmptyStr(myChatMsgItem.mGiftJSON.getString("name"))) {
					myChatMsgItem.mStrGiftName = myChatMsgItem.mGiftJSON.getString("name");
				}
				// 礼物图片
				if (myChatMsgItem.mGiftJSON.has("pic")
						&& !MyString.isEmptyStr(myChatMsgItem.mGiftJSON.getString("pic"))) {
					myChatMsgItem.mStrGiftPic = myChatMsgItem.mGiftJSON.getString("pic");
				}
			}

			// Covers a missing or empty createdAt; a failed parse was already handled in the inner
			// catch.
			if (MyString.isEmptyStr(myChatMsgItem.mStrCreateTime)) {
				myChatMsgItem.mLongMsgTime = System.currentTimeMillis();
				Date curDate = new Date(myChatMsgItem.mLongMsgTime);
				myChatMsgItem.mStrCreateTime = formatter.format(curDate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 类型1007的消息不存库
		if (myChatMsgItem.myIntMsgType != 1007) {

			// The adapter stays open for both the PUSHMSG write and putToMsgAll and is closed only
			// after both finish.
			MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
			myDBAdapter.open();
			try {
				ContentValues values = new ContentValues();
				values.put("pushMsg_Id", myChatMsgItem.mStrMessageId);
				values.put("pushMsg_MsgUserId",
						myChatMsgItem.mStrFromUserId);
				values.put("pushMsg_MsgUserName",
						myChatMsgItem.mStrNickName);
				values.put("pushMsg_HeadPicUrl",
						myChatMsgItem.mStrNickHeadIcon);
				values.put("pushMsg_MsgUserBirthday",
						myChatMsgItem.mStrBirthday);
				values.put("pushMsg_Type", myChatMsgItem.myIntMsgType);
				// The scene column is written only when a scene type was set, which happens only
				// for the 1008–1187 range.
				if (myChatMsgItem.myIntScenePaperType != -1) {
					values.put("pushMsg_ScenePaperType",
							myChatMsgItem.myIntScenePaperType);
				}
				values.put("pushMsg_Text", myChatMsgItem.mStrText);
				values.put("pushMsg_Time",
						myChatMsgItem.mStrCreateTime);
				values.put("pushMsg_TimesTamp",
						myChatMsgItem.mLongMsgTime);
				values.put("pushMsg_DeviceId",
						myChatMsgItem.mStrDeviceId);
				values.put("pushMsg_MsgUserSex", myChatMsgItem.mIntSex);
				// 是否收到
				values.put("pushMsg_IsReceive", 0);
				// 是否已读
				values.put("pushMsg_IsRead", 0);
				// 是谁的消息
				values.put("mySelf_Id", mStrUserId);

				// 约拍处理
				if (!MyString.isEmptyStr(myChatMsgItem.mStrShopId)) {
					values.put("pushMsg_ShopId",
							myChatMsgItem.mStrShopId);
					values.put("pushMsg_ShopName",
							myChatMsgItem.mStrShopName);
					values.put("pushMsg_PaperContent",
							myChatMsgItem.mStrPaperContent);
					values.put("pushMsg_PaperTypeName",
							myChatMsgItem.mStrPaperTypeName);
					// (场景类型 - 1005) % 3 == 1：同意
					if (((myChatMsgItem.myIntScenePaperType - 1005) % 3) == 1) {
						values.put("pushMsg_IsAgree", 1);
					}
					// (场景类型 - 1005) % 3 == 2：拒绝
					else if (((myChatMsgItem.myIntScenePaperType - 1005) % 3) == 2) {
						values.put("pushMsg_IsAgree", 2);
					} else {
						values.put("pushMsg_IsAgree", 0);
					}
				}
				// tempStr1： shopServiceId、tempStr2：serviceType
				if (myChatMsgItem.myIntMsgType == 1250) {
					// shopServiceId is an int but the temp column takes text, hence the string
					// concatenation.
					values.put("pushMsg_tempStr1", myChatMsgItem.mIntShopServiceId
							+ "");
					values.put("pushMsg_tempStr2",
							myChatMsgItem.mStrShopServiceType);
					// Set after the shop branch, so for type 1250 the agree state is always 0
					// whatever the scene remainder gave.
					values.put("pushMsg_IsAgree", 0);
				}
				if (myChatMsgItem.myIntMsgType == 1001) {
					// 是否同意，默认0
					values.put("pushMsg_IsAgree", 0);
				}
				// 区分消息是否礼物
				if (myChatMsgItem.myIntMsgType == 1002
						|| myChatMsgItem.myIntMsgType == 1001) {
					// 是否是礼物
					if (myChatMsgItem.mGiftJSON == null
							|| myChatMsgItem.mGiftJSON.length() <= 0) {
						values.put("pushMsg_IsGift", 0);
					} else {
						values.put("pushMsg_IsGift", 1);
						// 赠送人气
						values.put("pushMsg_GiftAddCharm",
								myChatMsgItem.mIntGiftAddCharm);
						// 增加积分
						values.put("pushMsg_GiftAddPoint",
								myChatMsgItem.mIntGiftAddPoint);
						// 礼物id
						values.put("pushMsg_GiftId",
								myChatMsgItem.mIntGiftId);
						// 礼物价格
						values.put("pushMsg_GiftPrice",
								myChatMsgItem.mIntGiftPrice);
						// 礼物简介
						values.put("pushMsg_GiftInfo",
								myChatMsgItem.mStrGiftInfo);
						// 礼物名
						values.put("pushMsg_GiftName",
								myChatMsgItem.mStrGiftName);
						// 礼物图片
						values.put("pushMsg_GiftPic",
								myChatMsgItem.mStrGiftPic);
					}
				}

				// 类型1001：该用户已有同类消息则更新，否则插入
				if (myChatMsgItem.myIntMsgType == 1001) {
					Cursor mCursor = null;
					String sqlStr = "select count(*) from "
							+ "PUSHMSG" + " where "
							+ "pushMsg_MsgUserId" + "="
							+ sqlValue(myChatMsgItem.mStrFromUserId) + " AND "
							+ "pushMsg_Type" + "="
							+ myChatMsgItem.myIntMsgType + " AND "
							+ "mySelf_Id" + "=" + sqlValue(mStrUserId);
					mCursor = myDBAdapter.search(sqlStr, null);
					// 移到Cursor的起始位置
					mCursor.moveToFirst();
					int count = mCursor.getInt(0);
					mCursor.close();
					if (count > 0) {

						myDBAdapter.update(
								"PUSHMSG",
								values,
								"pushMsg_MsgUserId" + "="
										+ sqlValue(myChatMsgItem.mStrFromUserId) + " AND "
										+ "pushMsg_Type" + "="
										+ myChatMsgItem.myIntMsgType + " AND "
										+ "mySelf_Id" + "="
										+ sqlValue(mStrUserId));
					} else {
						myDBAdapter.insert(
								"PUSHMSG", values);
					}
				} else {
					myDBAdapter.insert("PUSHMSG",
							values);
				}

				// 存入推送MessageAll表中
				putToMsgAll(myChatMsgItem, myDBAdapter);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			myDBAdapter.close();
		}

		// 在前台,直接发广播
		if (appIsQianTai || myChatMsgItem.myIntMsgType == 1007) {

			MyLog.d(this, "App在前台");

			Intent myLiaoTianIntent = new Intent(
					MyBaseBroadcastReceiver.ACTION_MESSAGE_RECIVE);
			myLiaoTianIntent.putExtra("MsgType",
					myChatMsgItem.myIntMsgType + "");
			myLiaoTianIntent.putExtra("FromUserId",
					myChatMsgItem.mStrFromUserId);
			myLiaoTianIntent.putExtra("FromNickName",
					myChatMsgItem.mStrNickName);
			myLiaoTianIntent.putExtra("FromText", myChatMsgItem.mStrText);
			myLiaoTianIntent.putExtra("message", "收到推送信息");
			myLiaoTianIntent.putExtra("OffLineMsg", isOffLineMsg);
			// Only the foreground path sends this broadcast; background messages reach the user
			// only through the notification.
			myLiaoTianIntent.putExtra("MessageType", 1);
			mContext.sendBroadcast(myLiaoTianIntent);
			MyLog.d(this, "推送信息:消息提醒广播");

		}
		// 在后台,发notification
		else {
			// Gift messages (1002) need the gift setting enabled, and 1003 needs the like-you
			// setting; every other type always notifies.
			if ((myChatMsgItem.myIntMsgType != 1002 || MyPreference.getInstance()
					.getSettingMsgGift()) 
					&&
					(myChatMsgItem.myIntMsgType != 1003 || MyPreference.getInstance()
							.getSettingMsgLikeYou()) 
					){
				myPuTongLiaoTianHouTai(appIsRunning, myChatMsgItem);
			}
		}

	}

	/**
	 * Builds MESSAGEALL values from MyDBPutMsgAllUtils.getMsgAllCV plus shop, 1250 and gift
	 * columns, mirroring the PUSHMSG write. The caller must pass an adapter that is already open.
	 */
	private void putToMsgAll(MyChatMsgItem myChatMsgItem, MyDBAdapter myDBAdapter) {
		Cursor mCursor;
		ContentValues values = MyDBPutMsgAllUtils.getMsgAllCV(myChatMsgItem,
				mStrUserId);
		values.put("messageall_Id", myChatMsgItem.mStrMessageId);
		// 约拍处理
		if (!MyString.isEmptyStr(myChatMsgItem.mStrShopId)) {
			values.put("messageall_ShopId",
					myChatMsgItem.mStrShopId);
			values.put("messageall_ShopName",
					myChatMsgItem.mStrShopName);
			values.put("messageall_PaperContent",
					myChatMsgItem.mStrPaperContent);
			values.put("messageall_PaperTypeName",
					myChatMsgItem.mStrPaperTypeName);
			// 是否同意，默认0
			values.put("messageall_IsAgree", 0);
		}
		// 是否同意，默认0
		if (myChatMsgItem.myIntMsgType == 1001) {
			values.put("messageall_IsAgree", 0);
		}
		// tempStr1： shopServiceId、tempStr2：serviceType
		if (myChatMsgItem.myIntMsgType == 1250) {
			values.put("messageall_tempStr1", myChatMsgItem.mIntShopServiceId
					+ "");
			values.put("messageall_tempStr2",
					myChatMsgItem.mStrShopServiceType);
			// 是否同意，默认0
			values.put("messageall_IsAgree", 0);
		}
		// 区分消息是否礼物
		if (myChatMsgItem.myIntMsgType == 1002
				|| myChatMsgItem.myIntMsgType == 1001) {
			// 是否是礼物
			if (myChatMsgItem.mGiftJSON == null
					|| myChatMsgItem.mGiftJSON.length() <= 0) {
				values.put("messageall_IsGift",
						0);
			} else {
				values.put("messageall_IsGift",
						1);
				// 赠送人气
				values.put("messageall_GiftAddCharm",
						myChatMsgItem.mIntGiftAddCharm);
				// 增加积分
				values.put("messageall_GiftAddPoint",
						myChatMsgItem.mIntGiftAddPoint);
				// 礼物id
				values.put("messageall_GiftId",
						myChatMsgItem.mIntGiftId);
				// 礼物价格
				values.put("messageall_GiftPrice",
						myChatMsgItem.mIntGiftPrice);
				// 礼物简介
				values.put("messageall_GiftInfo",
						myChatMsgItem.mStrGiftInfo);
				// 礼物名
				values.put("messageall_GiftName",
						myChatMsgItem.mStrGiftName);
				// 礼物图片
				values.put("messageall_GiftPic",
						myChatMsgItem.mStrGiftPic);
			}
		}
		// Removes every summary row of this type for the owner before writing, so MESSAGEALL holds
		// at most one latest row per type and owner.
		myDBAdapter.delete(
				"MESSAGEALL",
				"messageall_Type=" + myChatMsgItem.myIntMsgType
						+ " AND mySelf_Id=" + sqlValue(mStrUserId), null);

		// Messages from sender 1000000 also clear every summary row from that sender, of any type.
		if (myChatMsgItem.mStrFromUserId.equals("1000000")) {
			String whereClace = "messageall_MsgUserId="
					+ sqlValue(myChatMsgItem.mStrFromUserId) + " AND mySelf_Id="
					+ sqlValue(mStrUserId);
			myDBAdapter.delete("MESSAGEALL",
					whereClace, null);
		}

		// 类型1001：该用户已有同类消息则更新，否则插入
		if (myChatMsgItem.myIntMsgType == 1001) {

			String sqlStr = "select count(*) from "
					+ "MESSAGEALL" + " where "
					+ "messageall_MsgUserId" + "="
					+ sqlValue(myChatMsgItem.mStrFromUserId) + " AND "
					+ "messageall_Type" + "="
					+ myChatMsgItem.myIntMsgType + " AND "
					+ "mySelf_Id" + "=" + sqlValue(mStrUserId);
			mCursor = myDBAdapter.search(sqlStr, null);
			// 移到Cursor的起始位置
			mCursor.moveToFirst();
			int count = mCursor.getInt(0);
			mCursor.close();
			if (count > 0) {

				myDBAdapter.update("MESSAGEALL",
						values,
						"messageall_MsgUserId" + "="
								+ sqlValue(myChatMsgItem.mStrFromUserId) + " AND "
								+ "messageall_Type" + "="
								+ myChatMsgItem.myIntMsgType + " AND "
								+ "mySelf_Id" + "=" + sqlValue(mStrUserId));
			} else {
				myDBAdapter.insert(
						"MESSAGEALL", values);
		}
		} else {
			myDBAdapter.insert("MESSAGEALL", values);
		}

	}

	/**
	 * 普通聊天后台消息提示
	 * 
	 * @param appIsRunning
	 * @param myChatMsgItem
	 */
	private void myPuTongLiaoTianHouTai(boolean appIsRunning,
			MyChatMsgItem myChatMsgItem) {
		MyLog.d(this, "App在后台: myStrMsgFromUserId  = "
				+ myChatMsgItem.mStrFromUserId + "、myMsgNickName = "
				+ myChatMsgItem.mStrNickName);

		NotificationManager nm = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The ticker text joins nickname and text before the empty-nickname fallback below, so it
		// can read "null: ..." while the title shows the fallback.
		Notification notification = new Notification(R.drawable.icon_dada,
				myChatMsgItem.mStrNickName + ": " + myChatMsgItem.mStrText,
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.icon = R.drawable.icon_dada;

		// 铃声、震动，间隔
		if (System.currentTimeMillis() - MyPreference.getInstance().getLastRingTime() > MyNotificationUtil.mLongRingTime) {
			// 是否震动
			if (MyPreference.getInstance().getSettingMsgVibrate()) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				notification.vibrate = new long[] { 0, 100, 200, 300 };

			}
			// 是否开启通知栏声音提醒
			if (MyPreference.getInstance().getSettingMsgSound()) {
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.sound = Uri.withAppendedPath(
						MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
			}
		}
		// Recorded on every notification, even a silent one, so messages arriving closer together
		// than mLongRingTime keep every later alert silent.
		MyPreference.getInstance().setLastRingTime(System.currentTimeMillis());

		Intent myIntent = new Intent(mContext, MainTabActivity.class);
		myIntent.putExtra("contentID", myChatMsgItem.mStrFromUserId);
		myIntent.putExtra("contentName", myChatMsgItem.mStrNickName);
		// Tells MainTabActivity how it was reached: 1 when the app process was running, 2
		// otherwise.
		myIntent.putExtra("linkFrom", appIsRunning ? 1 : 2);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras
		// are replaced by the latest sender's.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext,
				R.string.app_name, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (MyString.isEmptyStr(myChatMsgItem.mStrNickName)) {
			myChatMsgItem.mStrNickName = "未知";
		}
		notification.setLatestEventInfo(mContext, myChatMsgItem.mStrNickName,
				myChatMsgItem.mStrText, contentIntent);

		// 取消通知栏
		nm.cancelAll();
		// After cancelAll, the fixed id means only one notification, for the newest message, is
		// ever shown.
		nm.notify(R.string.app_name, notification);

	}

	/**
	 * Quotes and escapes a value for the hand-built SQL in this class, e.g. O'Neil becomes
	 * 'O''Neil'; null becomes the bare word NULL.
	 */
	private static String sqlValue(String value) {
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}
	
}
