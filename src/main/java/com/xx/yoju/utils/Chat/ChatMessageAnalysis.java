/*
 * Turns one incoming chat push (a JSON string plus its id and receive time) into a MyChatMsgItem,
 * stores it and alerts the user. analysis drives the flow: analysisData fills the item, then
 * isFriendIdExist chooses between a local FRIEND lookup and a network fetch, whose dataToDBOk
 * callback comes back into getDBFriendInfo. Both branches end with putInfoToDB followed by
 * notifyChage, while official notices (type 1006) skip the sender lookup. notifyChage either
 * broadcasts to the running app or posts a system notification. Voice messages are announced only
 * by a background download thread, which shares voiceDownloadOk with notifyChage under this
 * object's lock.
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

import com.xx.yoju.MyHttpAT.GetUserInfoAtGet;
import com.xx.yoju.R;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.utils.DB.Info.MyDBPutMsgAllUtils;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.DES.DES;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Notification.MyNotificationUtil;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.Toast.MyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息解析类
 * */
public class ChatMessageAnalysis {

	private String PAGETAG = "ChatMessageAnalysis";

	private Context mContext = null;
	/**
	 * Owner id. The MESSAGE and MESSAGEALL rows, the MESSAGEALL deletes and the FRIEND update are
	 * all scoped to it through mySelf_Id or friend_belongsUserId.
	 */
	private String mStrUserId = null;// 自己用户id
	/**
	 * Voice URL of the latest message that carried one. The download thread works from its own
	 * copy, so a later call that overwrites this field does not change a running download.
	 */
	private String mStrUri  = "";// 语音Uri
	
	/**
	 * Gate for voice (2003) alerts. It is true only inside the download thread's locked block
	 * around its own notifyChage call, so the ordinary call reached from analysis returns early
	 * for voice messages.
	 */
	private boolean voiceDownloadOk = false;// 语音下载完成标志
	/**
	 * Copied in by analysis and forwarded as the OffLineMsg broadcast extra, so it reflects the
	 * most recent call on this instance.
	 */
	private boolean isOffLineMsg = false;// 是否为离线消息
	
	/**
	 * When true, putInfoToDB writes only the MESSAGE row and returns before any MESSAGEALL delete
	 * or insert.
	 */
	private boolean isTongBu = false;// 是否同步消息

	/**
	 * Nothing is opened here; each step opens and closes its own MyDBAdapter on mContext.
	 */
	public ChatMessageAnalysis(Context context, String strUserId) {
		mContext = context;
		mStrUserId = strUserId;
	}
	
	/**
	 * 解析聊天消息
	 * 
	 * @param data
	 *            : 消息Json数据
	 * @param msgId
	 *            : 消息唯一标识
	 * @param msgTime
	 *            : 消息接收时间
	 * @param appIsQianTaiFromChatActivity
	 *            : App是否在前台
	 * @param appIsQianTai
	 *            : App是否在运行
	 * @param offLineMsg
	 *            : 是否是离线消息
	 * @param isTongBu
	 *            : 是否是同步消息
	 * */
	public void analysis(final String data, final String msgId, final long msgTime, final boolean appIsQianTaiFromChatActivity, final boolean appIsQianTai, boolean offLineMsg, final boolean isTongBu){

		// 初始化成员变量
		this.isOffLineMsg = offLineMsg;
		// Both flags are kept in fields because notifyChage and putInfoToDB read them later,
		// possibly from the voice thread or the network callback, which then see the values of the
		// newest call.
		this.isTongBu = isTongBu;
		// A fresh item is created per call. The download thread and the network callback keep a
		// reference to it and may keep filling it after analysis returns.
		final MyChatMsgItem myChatMsgItem = new MyChatMsgItem();

		// 解析聊天数据
		analysisData(data, msgId, msgTime, myChatMsgItem, appIsQianTaiFromChatActivity, appIsQianTai);
		
		// 对方ID是否是好友
		boolean isFirend = this.isFriendIdExist(myChatMsgItem);
		
		// 官方通知
		if(myChatMsgItem.myIntMsgType == 1006){
			// Official notices are stored with the sender name and picture that came in the JSON,
			// with no FRIEND lookup or network request.
			putInfoToDB(myChatMsgItem);
			notifyChage(appIsQianTaiFromChatActivity, appIsQianTai, myChatMsgItem);// 消息提醒
		}
		else {// 非官方通知
			if(!isFirend){
				// For an unknown sender, getFriendInfo returns at once; storage and the alert
				// happen only later, from its dataToDBOk callback.
				getFriendInfo(appIsQianTaiFromChatActivity, appIsQianTai, myChatMsgItem);// 非好友，联网获取好友信息
			}else{
				getDBFriendInfo(appIsQianTaiFromChatActivity, appIsQianTai, myChatMsgItem);// 好友，从本地获取好友信息
			}
		}

	}
	
	// 获得通知内容
	private String getNotifyText(final MyChatMsgItem myChatMsgItem){
		// Builds the ticker text as nickname plus a marker per type. Unlisted types give an empty
		// string.
		String strContext = "";
		switch (myChatMsgItem.myIntMsgType) {
		case 1005:// 文字聊天
		case 2001:
			// For 1005, putInfoToDB has already replaced mStrText with its DES-encrypted form.
			// 2001 text is treated as encrypted, as the debug log in analysisData also assumes, so
			// both are decrypted here.
			strContext = myChatMsgItem.mStrNickName + ": " + new DES().Decrypt(myChatMsgItem.mStrText);
			break;
		case 1006:
			strContext = "官方通知";
			break;
		case 1260:
			strContext = "中奖消息";
			break;
		case 2002:// 图片
			// Type 2002 covers both pictures and videos; a non-empty video field marks a video.
			if(MyString.isEmptyStr(myChatMsgItem.mStrSignVideo)){
				strContext = myChatMsgItem.mStrNickName + ": [图片]";// 图片
			}else{
				strContext = myChatMsgItem.mStrNickName + ": [视频]";// 视频
			}
			break;
		case 2003:
			strContext = myChatMsgItem.mStrNickName + ": [语音]";// 语音消息
			break;
		case 2004:// 视频
			strContext = myChatMsgItem.mStrNickName + ": [视频]";
			break;
		case 2005:// 位置
			strContext = myChatMsgItem.mStrNickName + ": [位置]";
			break;
		case 2006:// 礼物
			strContext = myChatMsgItem.mStrNickName + ": [礼物]";
			break;
		case 2007:// 邀请
			strContext = myChatMsgItem.mStrNickName + ": 邀请你参加缘分配对";
			break;
		case 2008:// 现场服务
			strContext = myChatMsgItem.mStrNickName + ": 现场服务";
			break;
		default:
			break;
		}
		
		return strContext;
	}
	
	// 消息提醒
	private synchronized void notifyChage(final boolean appIsQianTaiFromChatActivity,
			final boolean appIsQianTai, final MyChatMsgItem myChatMsgItem){
		
		// A voice alert passes only while voiceDownloadOk is set, and the synchronized modifier
		// makes this check exclusive with the thread's locked block. With no SD card no thread
		// starts, so a voice message is never announced.
		if(myChatMsgItem.myIntMsgType == 2003){
			if(!voiceDownloadOk){
				MyLog.d(PAGETAG, "语音没有下载完，不提醒用户");
				return;// 语音消息，语音没有下完不弹提示
			}else {
				MyLog.d(PAGETAG, "语音已下载完，提醒用户");
			}
		}
		
		// Foreground path. For media types the item's text is overwritten with a display
		// placeholder, which is why callers store the item before calling here. 1005 is not
		// listed, so its FromText carries the encrypted text left by putInfoToDB.
		if(appIsQianTaiFromChatActivity){
			MyLog.d(this, "App在前台");// App在前台，发送广播

			switch (myChatMsgItem.myIntMsgType) {
			case 1006:
				myChatMsgItem.mStrText = "官方通知";
				break;
			case 2002:// 图片
				if(MyString.isEmptyStr(myChatMsgItem.mStrSignVideo)){
					myChatMsgItem.mStrText = "[图片]";// 图片
				}else{
					myChatMsgItem.mStrText = "[视频]";// 视频
				}
				
				break;
			case 2003:
				myChatMsgItem.mStrText = "[语音]";
				break;
			case 2004:// 视频
				myChatMsgItem.mStrText = "[视频]";
				break;
			case 2005:// 位置
				myChatMsgItem.mStrText = "[位置]";
				break;
			case 2006:// 礼物
				myChatMsgItem.mStrText = "[礼物]";
				break;
			case 2007:// 邀请
				myChatMsgItem.mStrText = "邀请你参加缘分配对";
				break;
			case 2008:// 现场服务
				myChatMsgItem.mStrText = "现场服务消息";
				
				break;

			default:
				break;
			}
			
			Intent myLiaoTianIntent = new Intent(
					MyBaseBroadcastReceiver.ACTION_MESSAGE_RECIVE);
			
			// MsgType is sent as a String by concatenation, while MessageType below is an int, so
			// receivers must read them with different getters.
			myLiaoTianIntent.putExtra("MsgType", myChatMsgItem.myIntMsgType + "");// 消息类型
			myLiaoTianIntent.putExtra("FromUserId", myChatMsgItem.mStrFromUserId);// 发送方ID
			myLiaoTianIntent.putExtra("FromNickName", myChatMsgItem.mStrNickName);// 发送方昵称
			myLiaoTianIntent.putExtra("FromText", myChatMsgItem.mStrText);// 消息内容

			myLiaoTianIntent.putExtra("message", "收到好友发来的信息");// 提示文字
			myLiaoTianIntent.putExtra("OffLineMsg", isOffLineMsg);// 是否是离线消息
			myLiaoTianIntent.putExtra("MessageType", 2);// 消息类型
			mContext.sendBroadcast(myLiaoTianIntent);
			MyLog.d(this, "普通聊天推送信息:消息提醒广播");
		} else {
			// Background path: a system notification is posted only when the message-alert setting
			// is on; otherwise the message stays stored with no alert.
			if (MyPreference.getInstance(mContext).getSettingMsgMessage()) {// 后台接收消息提示
				
				myPuTongLiaoTianHouTai(appIsQianTai, myChatMsgItem);
			}
		}
	}

	// 好友消息更新到数据表
	private void putInfoToDB(final MyChatMsgItem myChatMsgItem){
		// The adapter is closed both at the normal end and on the sync early return.
		MyDBAdapter myDbAdapter = new MyDBAdapter(mContext);
		myDbAdapter.open();
		try {
			// 插入消息到MESSAGE表
			String TextMEssageAll = myChatMsgItem.mStrText;
			ContentValues message1 = new ContentValues();
			message1.put("message_Id", myChatMsgItem.mStrMessageId);
			message1.put("message_MsgUserId", myChatMsgItem.mStrFromUserId);
			message1.put("message_MsgUserName", myChatMsgItem.mStrNickName);
			message1.put("message_HeadPicUrl", myChatMsgItem.mStrNickHeadIcon);
			message1.put("message_Type", myChatMsgItem.myIntMsgType);
			if(myChatMsgItem.myIntMsgType == 1005){
				myChatMsgItem.mStrText = (new DES().Encrypt(TextMEssageAll));
			}
			message1.put("message_Text", myChatMsgItem.mStrText);
			message1.put("message_TimesTamp", myChatMsgItem.mLongMsgTime);
			message1.put("message_DeviceId", myChatMsgItem.mStrDeviceId);
			message1.put("message_IsReceive", 0);

			message1.put("message_IsRead", 0);
			message1.put("message_tempStr10", "0");
			message1.put("message_sex", myChatMsgItem.mIntSex);
			message1.put("mySelf_Id", mStrUserId);
			
			message1.put("message_Address", myChatMsgItem.mStrAddress);
			message1.put("message_Latitude", myChatMsgItem.mStrLatitude);
			message1.put("message_Longitude", myChatMsgItem.mStrLongitude);
			message1.put("message_ImageHeight", myChatMsgItem.mStrImageHeight);
			message1.put("message_ImageWidth", myChatMsgItem.mStrImageWidth);
			message1.put("message_VoiceDuration", myChatMsgItem.mStrVoiceDuration);
			message1.put("message_tempStr1", myChatMsgItem.mStrShopId);
			message1.put("message_tempStr2", myChatMsgItem.mStrShopName);
			message1.put("message_tempStr3", myChatMsgItem.mIntShopServiceId);
			message1.put("message_tempStr4", myChatMsgItem.mStrShopServiceType);
			message1.put("message_tempStr5", myChatMsgItem.mStrTitle);
			message1.put("message_tempStr6", myChatMsgItem.mStrUrl);
			message1.put("message_tempStr7", myChatMsgItem.mStrLivePic);
			message1.put("message_tempStr8", myChatMsgItem.mStrLiveName);
			message1.put("message_tempStr9", myChatMsgItem.mStrShareUrl);
			
			// Only 2002 and 2003 rows carry a local URI. For voice, the download thread later
			// writes the downloaded path into this row.
			if(myChatMsgItem.myIntMsgType == 2002 || myChatMsgItem.myIntMsgType == 2003){
				message1.put("message_LocalUri", myChatMsgItem.mStrLocalUri);// 图片或语音本地Uri
				
				if(!MyString.isEmptyStr(myChatMsgItem.mStrSignVideo)){
					message1.put("message_LocalVideoUri", myChatMsgItem.mStrSignVideo);// 视频本地Uri
				}
			}
			myDbAdapter.insert("MESSAGE", message1);
			MyLog.d(PAGETAG, "MESSAGE表插入成功");
			
			// A text chat from the sender sets friend_isFriend on the FRIEND row owned by this
			// user.
			if(myChatMsgItem.myIntMsgType == 1005){
				message1.clear();
				message1.put("friend_isFriend", 1);
				myDbAdapter.update("FRIEND", message1, "friend_id=" + sqlValue(myChatMsgItem.mStrFromUserId) + " AND friend_belongsUserId=" + mStrUserId);
			}

			message1.clear();
			
			// Sync runs store the history row only, leaving the MESSAGEALL summary rows untouched.
			if(isTongBu){
				myDbAdapter.close();
				return;// 同步离线消息，不插入MessageAll;
			}

			// MyDBPutMsgAllUtils builds the base summary row; the text, id and local URI are then
			// overridden here.
			ContentValues messageall = MyDBPutMsgAllUtils.getMsgAllCV(myChatMsgItem, mStrUserId);
			if(myChatMsgItem.myIntMsgType == 1005){
				myChatMsgItem.mStrText = (new DES().Encrypt(TextMEssageAll));
			}
			messageall.put("messageall_Text", myChatMsgItem.mStrText);
			messageall.put("messageall_Id", myChatMsgItem.mStrMessageId);
			if(myChatMsgItem.myIntMsgType == 2002 || myChatMsgItem.myIntMsgType == 2003){
				messageall.put("messageall_LocalUri", myChatMsgItem.mStrLocalUri);// 图片或语音本地Uri
			}
			// Before inserting, this sender's earlier summary rows for this owner are deleted:
			// types 1005 and 1260, and any type above 2000. MESSAGEALL therefore keeps one newest
			// row per sender for chat traffic. Example: when a 2005 arrives, an older 2002 row and
			// an older 1005 row from the same sender are both removed.
			if(myChatMsgItem.myIntMsgType == 1005
					|| myChatMsgItem.myIntMsgType == 2001
					|| myChatMsgItem.myIntMsgType == 2002
					|| myChatMsgItem.myIntMsgType == 2003
					|| myChatMsgItem.myIntMsgType == 2004
					|| myChatMsgItem.myIntMsgType == 2005
					|| myChatMsgItem.myIntMsgType == 2006
					|| myChatMsgItem.myIntMsgType == 2007
					|| myChatMsgItem.myIntMsgType == 2008
					|| myChatMsgItem.myIntMsgType == 1260){
				// 删除MessageAll表中同一个人的聊天消息
				myDbAdapter.delete("MESSAGEALL", "messageall_MsgUserId="
						+ sqlValue(myChatMsgItem.mStrFromUserId) + " AND (messageall_Type=1005 OR messageall_Type=1260) AND mySelf_Id=" + mStrUserId, null);
				// 删除MessageAll表中同一个人的其他类型消息
				myDbAdapter.delete("MESSAGEALL", "messageall_MsgUserId="
						+ sqlValue(myChatMsgItem.mStrFromUserId)
						+ " AND messageall_Type>2000 AND mySelf_Id=" + mStrUserId, null);
			}
			
			// 删除MessageAll表中同一个人的官方通知
			if(myChatMsgItem.mStrFromUserId.equals("1000000")){
				// Sender 1000000 has every earlier summary row removed, whatever its type. A 1006
				// notice from any other sender deletes nothing.
				myDbAdapter.delete("MESSAGEALL", "messageall_MsgUserId="
						+ sqlValue(myChatMsgItem.mStrFromUserId)
						+ " AND mySelf_Id=" + mStrUserId, null);
			}
			
			myDbAdapter.insert("MESSAGEALL", messageall);

		} catch (SQLException e) {
			// Only SQLException is caught; after it the adapter is still closed below.
			e.printStackTrace();
		}
		myDbAdapter.close();
	}

	// 解析聊天数据正文部分
	private void analysisData(String data, String msgId, long msgTime, final MyChatMsgItem myChatMsgItem, final boolean appIsQianTaiFromChatActivity, final boolean appIsQianTai){
		// 解析Json数据内容部分
		JSONObject jo;
		try {
			// Any exception ends parsing at that point. Fields read so far are kept, the rest keep
			// their MyChatMsgItem defaults, and analysis still goes on to storage and alert with
			// the partial item.
			jo = new JSONObject(data);
			
			myChatMsgItem.mStrMessageId = msgId;

			// 此处开始分类型写解析逻辑
			if (jo.has("type")) {
				myChatMsgItem.myIntMsgType = jo.getInt("type");
			}
			
			if (jo.has("userId")) {
				myChatMsgItem.mStrFromUserId = jo.getString("userId");// 发送方ID
			}
			// Most string fields are copied only when present and non-empty, so an empty JSON
			// value leaves the field as it was.
			if (jo.has("otherDeviceId") && !MyString.isEmptyStr(jo.getString("otherDeviceId"))) {
				myChatMsgItem.mStrDeviceId = jo.getString("otherDeviceId");
			}
			if (jo.has("text") && !MyString.isEmptyStr(jo.getString("text"))) {
				myChatMsgItem.mStrText = jo.getString("text");
				MyLog.d(PAGETAG, "Text.mStrFromText = " + myChatMsgItem.mStrText);
				// The decrypted text appears only in the debug log; the item keeps the encrypted
				// value.
				MyLog.d(PAGETAG, "Text.mStrFromText = " + new DES().Decrypt(myChatMsgItem.mStrText));
			}
			if (jo.has("image") && !MyString.isEmptyStr(jo.getString("image"))) {
				myChatMsgItem.mStrLocalUri = jo.getString("image");
				MyLog.d(PAGETAG, "Image.mStrLocalUri = " + myChatMsgItem.mStrLocalUri);
			}
			if (jo.has("video") && !MyString.isEmptyStr(jo.getString("video"))) {
				myChatMsgItem.mStrSignVideo = jo.getString("video");
				MyLog.d(PAGETAG, "video.mStrSignVideo = " + myChatMsgItem.mStrSignVideo);
			}
			if (jo.has("imageHeight") && !MyString.isEmptyStr(jo.getString("imageHeight"))) {
				myChatMsgItem.mStrImageHeight = jo.getString("imageHeight");
				MyLog.d(PAGETAG, "Image.mStrImageHeight = " + myChatMsgItem.mStrImageHeight);
			}
			if (jo.has("imageWidth") && !MyString.isEmptyStr(jo.getString("imageWidth"))) {
				myChatMsgItem.mStrImageWidth = jo.getString("imageWidth");
				MyLog.d(PAGETAG, "Image.mStrImageWidth = " + myChatMsgItem.mStrImageWidth);
			}
			if (jo.has("voiceDuration") && !MyString.isEmptyStr(jo.getString("voiceDuration"))) {
				myChatMsgItem.mStrVoiceDuration = jo.getString("voiceDuration");
			}
			if (jo.has("voice") && !MyString.isEmptyStr(jo.getString("voice"))) {
				// mStrUri is an instance field, so the download thread uses a copy taken at this
				// point.
				mStrUri = jo.getString("voice");
				final String strVoiceUri = mStrUri;
				// Without an SD card no download starts: the message gets no local file and,
				// through the voiceDownloadOk gate, no alert.
				if(MySDCard.isSDCardExist()){
					// 后台下载语音，下载完成后更新数据库并提醒
					new Thread(){

						@Override
						public void run() {
							// Reset under the same monitor that notifyChage holds.
							synchronized (ChatMessageAnalysis.this) { voiceDownloadOk = false; }
							
							// This download blocks this thread. Its return value becomes the local
							// URI for both the database row and the item.
							myChatMsgItem.mStrLocalUri = MyVoiceUtil.downloadVoice(strVoiceUri);


							try {
								MyDBAdapter adapter = new MyDBAdapter(mContext);
								adapter.open();
								ContentValues cv = new ContentValues();
								cv.put("message_localuri", myChatMsgItem.mStrLocalUri);
								// The row is found by timestamp and owner rather than message id,
								// and mLongMsgTime is read when this line runs. The update changes
								// a row only if putInfoToDB has already inserted it. SQLite
								// matches column names case-insensitively, so message_localuri is
								// the message_LocalUri column.
								adapter.update("MESSAGE", cv, "message_TimesTamp=" + myChatMsgItem.mLongMsgTime + " AND mySelf_Id=" + mStrUserId);
								adapter.close();
								cv.clear();
								MyLog.d(PAGETAG, "MESSAGE修改成功" + myChatMsgItem.mStrLocalUri);
								
								// Sets the gate, announces the voice message and clears the gate
								// in finally, all under one lock, so only this call passes the
								// 2003 check. Any exception in the block is swallowed, and then no
								// alert appears.
								synchronized (ChatMessageAnalysis.this) {
									voiceDownloadOk = true;
									try {
										notifyChage(appIsQianTaiFromChatActivity, appIsQianTai, myChatMsgItem);
									} finally {
										voiceDownloadOk = false;
									}
								}
							} catch (Exception e) {
							}
						}

					}.start();
				}
			}
			
			if (jo.has("address") && !MyString.isEmptyStr(jo.getString("address"))) {
				myChatMsgItem.mStrAddress = jo.getString("address");
			}
			
			if (jo.has("latitude") && !MyString.isEmptyStr(jo.getString("latitude"))) {
				myChatMsgItem.mStrLatitude = jo.getString("latitude");
			}
			
			if (jo.has("longitude") && !MyString.isEmptyStr(jo.getString("longitude"))) {
				myChatMsgItem.mStrLongitude = jo.getString("longitude");
			}
			
			
			if (jo.has("sex")) {
				myChatMsgItem.mIntSex = jo.getInt("sex");
			}
			if (jo.has("pic")) {
				myChatMsgItem.mStrNickHeadIcon = jo.getString("pic");
			}
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(msgTime);
			// Defaults to the receive time; the formatted string keeps only whole seconds.
			myChatMsgItem.mLongMsgTime = msgTime;
			myChatMsgItem.mStrCreateTime = formatter.format(curDate);
			
			// Text, official and 1260 messages carry extra fields: content and name are
			// DES-decrypted here, and the timestamp is rebuilt from createdAt.
			if(myChatMsgItem.myIntMsgType == 1005
					|| myChatMsgItem.myIntMsgType == 1006
					|| myChatMsgItem.myIntMsgType == 1260){
				
				if (jo.has("userId")) {
					myChatMsgItem.mStrFromUserId = jo.getString("userId");// 发送方ID
				}
				if (jo.has("content")) {
					myChatMsgItem.mStrText = new DES().Decrypt(jo.getString("content"));
				}
				if (jo.has("sex")) {
					myChatMsgItem.mIntSex = jo.getInt("sex");
				}
				
				if (jo.has("toDeviceId")) {
					myChatMsgItem.mStrDeviceId = jo.getString("toDeviceId");
				}
				if (jo.has("pic")) {
					myChatMsgItem.mStrNickHeadIcon = jo.getString("pic");
				}
				if (jo.has("birthday")) {
					myChatMsgItem.mStrBirthday = jo.getString("birthday");
				}
				if (jo.has("createdAt")) {
					myChatMsgItem.mStrCreateTime = jo.getString("createdAt");
				}
				
				// The time is recomputed from the string. With no createdAt, the receive time can
				// keep no sub-second part: a msgTime ending in 123 ms comes back without those 123
				// ms. A createdAt value replaces the receive time entirely.
				myChatMsgItem.mLongMsgTime = MyTimes.getMillisFromDate(myChatMsgItem.mStrCreateTime, "yyyy-MM-dd HH:mm:ss");
				
				if (jo.has("name")) {
					myChatMsgItem.mStrNickName = new DES().Decrypt(jo.getString("name"));
				}
				if (jo.has("title")) {
					myChatMsgItem.mStrTitle = jo.getString("title");
				}
				if (jo.has("url")) {
					myChatMsgItem.mStrUrl = jo.getString("url");
				}
				if (jo.has("livePic")) {
					myChatMsgItem.mStrLivePic = jo.getString("livePic");
				}
				if (jo.has("liveName")) {
					myChatMsgItem.mStrLiveName = jo.getString("liveName");
				}
				if (jo.has("shareUrl")) {
					myChatMsgItem.mStrShareUrl = jo.getString("shareUrl");
				}
			}
			// getInt throws on a non-numeric value, and that skips the shop fields below.
			if (jo.has("shopServiceId")) {
				myChatMsgItem.mIntShopServiceId = jo.getInt("shopServiceId");
			}
			if (jo.has("serviceType") && !MyString.isEmptyStr(jo.getString("serviceType"))) {
				myChatMsgItem.mStrShopServiceType = jo.getString("serviceType");
			}
			if (jo.has("shopId") && !MyString.isEmptyStr(jo.getString("shopId"))) {
				myChatMsgItem.mStrShopId = jo.getString("shopId");
			}
			if (jo.has("shopName") && !MyString.isEmptyStr(jo.getString("shopName"))) {
				myChatMsgItem.mStrShopName = jo.getString("shopName");
			}
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
	
	// 转为SQL字符串字面量
	private static String sqlValue(String value){
		// Builds a quoted SQL literal. null becomes the keyword NULL; other text is wrapped in
		// single quotes with inner quotes doubled, so ab'c becomes 'ab''c'.
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}
	
	// 判断好友ID是否存在
	private boolean isFriendIdExist(final MyChatMsgItem myChatMsgItem){
		// An exception from the lookup is printed and counts as not a friend, which sends the
		// message down the network path.
		boolean isFirend = false;
		MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
		myDBAdapter.open();
		try {
			isFirend = myDBAdapter.isFriendIdExist(myChatMsgItem.mStrFromUserId, mStrUserId);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		myDBAdapter.close();
		
		return isFirend;
	}
	
	// 好友信息从数据库获得
	private void getDBFriendInfo(final boolean appIsQianTaiFromChatActivity, final boolean appIsQianTai, final MyChatMsgItem myChatMsgItem){
		MyDBAdapter mySqLiteAdapter = new MyDBAdapter(mContext);
		mySqLiteAdapter.open();
		try {
			// The query matches friend_id only, without the owner column. If several rows match,
			// the loop leaves the last row's name and picture in the item; with no match, the JSON
			// nickname and picture stay.
			Cursor queryCursor = mySqLiteAdapter.search(
					"select friend_name, friend_pic from FRIEND where friend_id=" + sqlValue(myChatMsgItem.mStrFromUserId), null);
			
			if(queryCursor != null && queryCursor.getCount() > 0){
				queryCursor.moveToFirst();
				while (!queryCursor.isAfterLast()) {
					myChatMsgItem.mStrNickName =  queryCursor.getString(0);
					myChatMsgItem.mStrNickHeadIcon =  queryCursor.getString(1);

					queryCursor.moveToNext();
				}
			}
			queryCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mySqLiteAdapter.close();

		
		// Store first, then alert: notifyChage may overwrite mStrText with placeholders, and
		// putInfoToDB needs the real text.
		putInfoToDB(myChatMsgItem);
		notifyChage(appIsQianTaiFromChatActivity, appIsQianTai, myChatMsgItem);
	}
	
	// 好友信息从网络获得
	private void getFriendInfo(final boolean appIsQianTaiFromChatActivity, final boolean appIsQianTai, final MyChatMsgItem myChatMsgItem){
		// 联网获取用户信息
		new GetUserInfoAtGet(mContext, false, myChatMsgItem.mStrFromUserId) {

			@Override
			public void myResult(String result) {
				// The code is parsed, but no case acts on it. Only malformed JSON has a visible
				// effect, a toast.
				if (!MyString.isEmptyStr(result)) {
					int resultCode = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) {
							resultCode = reJson.getInt("code");
						}

						switch (resultCode) {
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();

						MyToast.showToast(ChatMessageAnalysis.this.mContext, "服务器数据异常！");
					}
				}
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> mapRequest = new HashMap<String, Object>();

				mapRequest.put("userId", ChatMessageAnalysis.this.mStrUserId);

				return mapRequest;
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayRequest = new ArrayList<String>();

				arrayRequest.add(myChatMsgItem.mStrFromUserId);// 好友ID

				return arrayRequest;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected void dataToDBOk() {
				// This is the non-friend path to storage and alert. It runs when the base class
				// reports the user data written, then reads that data back from FRIEND.
				getDBFriendInfo(appIsQianTaiFromChatActivity, appIsQianTai, myChatMsgItem);
			}

		}.execute("");
	}
	
	// 后台普通聊天通知
	private void myPuTongLiaoTianHouTai(final boolean appIsQianTai, MyChatMsgItem myChatMsgItem) {
		// Uses the legacy Notification constructor and setLatestEventInfo. The ticker comes from
		// getNotifyText before the nickname fallback below, so an empty nickname is not replaced
		// there.
		MyLog.d(this, "App在后台: myStrMsgFromUserId  = " + myChatMsgItem.mStrFromUserId + "、myMsgNickName = " + myChatMsgItem.mStrNickName);  

		//创建一个NotificationManager的引用
		NotificationManager nm = (NotificationManager)
		mContext.getSystemService(Context.NOTIFICATION_SERVICE);

		
		//定义Notification的各种属性
		Notification notification =new Notification(R.drawable.icon_dada,
				getNotifyText(myChatMsgItem),
				System.currentTimeMillis());

		//FLAG_AUTO_CANCEL   点击后通知自动清除
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notification.icon=R.drawable.icon_dada;

		// 距上次提醒超过间隔时才震动、响铃
		if(System.currentTimeMillis() - MyPreference.getInstance().getLastRingTime() > MyNotificationUtil.mLongRingTime){
			if (MyPreference.getInstance().getSettingMsgVibrate()) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;// 设置震动提示
				// The pattern alternates off and on: start at once, vibrate 100 ms, pause 200 ms,
				// vibrate 300 ms.
				notification.vibrate  = new long[] {0,100,200,300};
			}

			if (MyPreference.getInstance().getSettingMsgSound()) {
				notification.defaults |= Notification.DEFAULT_SOUND; // 设置声音提示
				notification.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");// 自定义声音取自系统提示音
			}
		}

		MyPreference.getInstance().setLastRingTime(System.currentTimeMillis());

		// The PendingIntent below uses the fixed request code R.string.app_name with
		// FLAG_UPDATE_CURRENT. Each new alert reuses one PendingIntent and replaces its extras
		// with the newest sender.
		Intent myIntent = new Intent(mContext, MainTabActivity.class);
		myIntent.putExtra("contentID", myChatMsgItem.mStrFromUserId);// 发送方ID
		myIntent.putExtra("contentName", myChatMsgItem.mStrNickName);// 发送方昵称
		// Passes appIsQianTai to MainTabActivity as 1 when true and 2 when false.
		myIntent.putExtra("linkFrom", appIsQianTai? 1 : 2);// App运行中：1，未运行：2
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// 设置PendingIntent
		PendingIntent contentIntent =PendingIntent.getActivity
		(mContext, R.string.app_name, myIntent, PendingIntent.FLAG_UPDATE_CURRENT); 

		// The fallback affects only the notification title, because the ticker is already built.
		if(MyString.isEmptyStr(myChatMsgItem.mStrNickName)){
			myChatMsgItem.mStrNickName = "未知";// 未知用户
		}
		MyLog.d(this, "myChatMsgItem.myIntMsgType = " + myChatMsgItem.myIntMsgType);
		// Each listed type sets the title and body; unlisted types leave them unset. The
		// notification is still posted afterwards, after cancelAll removes earlier ones, under the
		// shared id R.string.app_name, so at most one chat alert is visible at a time.
		switch (myChatMsgItem.myIntMsgType) {
		case 1005:// 文字聊天
		case 2001:
			notification.setLatestEventInfo(mContext,
					myChatMsgItem.mStrNickName,// 获取发送人昵称
					new DES().Decrypt(myChatMsgItem.mStrText), contentIntent);
			
			break;
		case 1006:
			notification.setLatestEventInfo(mContext,
					"官方通知",
					myChatMsgItem.mStrText, contentIntent);
			
			break;
		case 1260:
			notification.setLatestEventInfo(mContext,
					myChatMsgItem.mStrNickName,// 获取发送人昵称
					"中奖消息", contentIntent);
			
			break;
		case 2002:// 图片
			if(MyString.isEmptyStr(myChatMsgItem.mStrSignVideo)){
				notification.setLatestEventInfo(mContext,
						myChatMsgItem.mStrNickName,// 获取发送人昵称
						"[图片]", contentIntent);
			}else{
				notification.setLatestEventInfo(mContext,
						myChatMsgItem.mStrNickName,// 获取发送人昵称
						"[视频]", contentIntent);
			}
			break;
		case 2003:
			notification.setLatestEventInfo(mContext,
					myChatMsgItem.mStrNickName,// 获取发送人昵称
							"[语音]", contentIntent);
			break;
		case 2004:// 视频
			notification.setLatestEventInfo(mContext,
					myChatMsgItem.mStrNickName,// 获取发送人昵称
					"[视频]", contentIntent);
			break;
		case 2005:// 位置
			notification.setLatestEventInfo(mContext,
					myChatMsgItem.mStrNickName,// 获取发送人昵称
					"[位置]", contentIntent);
			break;
		case 2006:// 礼物
			notification.setLatestEventInfo(mContext,
					myChatMsgItem.mStrNickName,// 获取发送人昵称
					"[礼物]", contentIntent);
			break;
		case 2007:// 邀请
			notification.setLatestEventInfo(mContext,
					myChatMsgItem.mStrNickName,// 获取发送人昵称
					"邀请你参加缘分配对", contentIntent);
			break;
		case 2008:// 现场服务
			notification.setLatestEventInfo(mContext,
					myChatMsgItem.mStrNickName,// 获取发送人昵称
					"现场服务消息", contentIntent);
			break;

		default:
			
			break;
		}


		// 取消之前的通知
		nm.cancelAll();
		// 把Notification传递给NotificationManager
		nm.notify(R.string.app_name, notification);
	}
}
