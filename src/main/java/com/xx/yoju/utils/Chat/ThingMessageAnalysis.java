/*
 * Turns one JSON "thing" push message into a stored record and then alerts the user. analysis
 * parses the payload into a MyChatMsgItem, decrypting some fields with DES and classifying the
 * message by type into thing type 1 or 2. It writes that item to the THINGMESSAGE table, and
 * type-2 items also go to MESSAGEALL. It then either broadcasts to the running UI when the app is
 * in the foreground or hands off to myPuTongLiaoTianHouTai, which posts a system notification. The
 * constructor's context and user id are shared by every later call and scope all database rows
 * through mySelf_Id.
 */
package com.xx.yoju.utils.Chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.provider.MediaStore;

import com.xx.yoju.R;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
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

public class ThingMessageAnalysis
{
	private String PAGETAG	=	"ThingMessageAnalysis";

	private Context			mContext					=	null;
	private String			mStrUserId					=	null;
	/**
	 * Overwritten at the start of every analysis call, so it only reflects the most recent
	 * message.
	 */
	private boolean			isOffLineMsg				=	false;
	
	public ThingMessageAnalysis(Context context,String strUserId)
	{
		mContext	=	context;
		mStrUserId	=	strUserId;
	}
	
	/**
	 * Runs as parse, then store, then notify, all on the caller's thread. The notify step happens
	 * even if parsing failed, using whatever fields were filled in before the failure.
	 */
	public void analysis(String message,String messageId,long msgTime , boolean appIsQianTai , boolean appIsRunning, boolean isOffLineMsg)
	{
		this.isOffLineMsg	=	isOffLineMsg;
		
		// Uses the same pattern expected from createdAt, so fallback times are stored in the same
		// text format as server times.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		MyChatMsgItem	myChatMsgItem	=	new MyChatMsgItem();
		
		try
		{
			JSONObject jo = new JSONObject(message);

			// The caller-supplied id becomes the row id in both tables, while the JSON supplies
			// everything else.
			myChatMsgItem.mStrMessageId				=	messageId;											//消息Id

			if(jo.has("type"))	myChatMsgItem	.myIntMsgType				=	jo.getInt("type");			//消息类型
			
			if(jo.has("sex"))	myChatMsgItem	.mIntSex					=	jo.getInt("sex");				//性别
			
			if(jo.has("birthday"))
			{
				if(!MyString.isEmptyStr(jo.getString("birthday")))
				{
					myChatMsgItem	.mStrBirthday			=	jo.getString("birthday");			//生日
				}
			}
			
			
			if(jo.has("createdAt"))
			{
				if(!MyString.isEmptyStr(jo.getString("createdAt")))
				{
					myChatMsgItem	.mStrCreateTime			=	jo.getString("createdAt");			//信息时间文字(yyyy-MM-dd HH:mm:ss格式)
					
					// If createdAt has text that does not parse with the pattern, both the text
					// and the millisecond time are replaced with the current time, so the two
					// never disagree.
					try
					{
						myChatMsgItem	.mLongMsgTime			=	MyTimes.getMillisFromDate(myChatMsgItem.mStrCreateTime, "yyyy-MM-dd HH:mm:ss");  //转换为毫秒时间戳
					}
					catch (Exception e)
					{
						myChatMsgItem	.mLongMsgTime			=	System.currentTimeMillis();  				//转换为毫秒时间戳
						Date curDate =	new Date(myChatMsgItem	.mLongMsgTime);
						myChatMsgItem	.mStrCreateTime			=	formatter.format(curDate);										//信息时间文字
					}
				}
			}
			
			// Covers a missing or empty createdAt, which the block above skips. Either way the
			// item leaves here with a non-empty time string and a matching timestamp.
			if(MyString.isEmptyStr(myChatMsgItem.mStrCreateTime))
			{
				myChatMsgItem	.mLongMsgTime			=	System.currentTimeMillis();  				//转换为毫秒时间戳
				Date curDate =	new Date(myChatMsgItem	.mLongMsgTime);
				myChatMsgItem	.mStrCreateTime			=	formatter.format(curDate);										//信息时间文字
			}
			
			if(jo.has("pic"))
			{
				if(!MyString.isEmptyStr(jo.getString("pic")))
				{
					myChatMsgItem	.mStrNickHeadIcon		=	jo.getString("pic");					//头像
				}
			}
			
			if(jo.has("name"))
			{
				if(!MyString.isEmptyStr(jo.getString("name")))
				{
					// The name, activityName, comment, signInfo and content fields arrive
					// DES-encrypted and are stored decrypted. All other fields are stored exactly
					// as received.
					myChatMsgItem	.mStrNickName			=	new DES().Decrypt(jo.getString("name"));	//昵称
				}
			}
			
			if(jo.has("userId"))	myChatMsgItem	.mStrFromUserId				=	jo.getString("userId");		//用户Id
			
			if(jo.has("activityId"))	myChatMsgItem	.mStrActivityId				=	jo.getString("activityId");			//活动Id
			
			if(jo.has("activityName"))	myChatMsgItem	.mStrActivityName			=	new DES().Decrypt(jo.getString("activityName"));//活动名
			
			if(jo.has("activityPic"))	myChatMsgItem	.mStrActivityPic			=	jo.getString("activityPic");		//活动图片
			
			if(jo.has("comment"))	myChatMsgItem	.mStrComment				=	new DES().Decrypt(jo.getString("comment"));		//评论请求中的内容
			
			if(jo.has("signInfo"))	myChatMsgItem	.mStrSignInfo				=	new DES().Decrypt(jo.getString("signInfo"));	//外链信息
			
			if(jo.has("signPic"))	myChatMsgItem	.mStrSignPic				=	jo.getString("signPic");			//外链图片
			
			if(jo.has("signVideo"))	myChatMsgItem	.mStrSignVideo				=	jo.getString("signVideo");		//外链视频
			
			if(jo.has("signVoice"))	myChatMsgItem	.mStrSignVoice				=	jo.getString("signVoice");		//外链声音
			
			// Both key spellings feed mStrShopId. Because shopId is read second, it wins when both
			// are present and non-empty, and an empty value never clears an earlier one. The same
			// holds for isShopName and shopName.
			if(jo.has("isShopId"))
			{
				if(!MyString.isEmptyStr(jo.getString("isShopId")))
				{
					myChatMsgItem	.mStrShopId				=	jo.getString("isShopId");			//商家Id
				}
			}
			
			if(jo.has("shopId"))
			{
				if(!MyString.isEmptyStr(jo.getString("shopId")))
				{
					myChatMsgItem	.mStrShopId				=	jo.getString("shopId");			//商家Id
				}
			}
			
			if(jo.has("isShopName"))
			{
				if(!MyString.isEmptyStr(jo.getString("isShopName")))
				{
					myChatMsgItem	.mStrShopName			=	jo.getString("isShopName");		//商家昵称
				}
			}

			if(jo.has("shopName"))
			{
				if(!MyString.isEmptyStr(jo.getString("shopName")))
				{
					myChatMsgItem	.mStrShopName			=	jo.getString("shopName");		//商家昵称
				}
			}
						
			if(jo.has("thingId"))	myChatMsgItem	.mStrThingId				=	jo.getString("thingId");			//新鲜事Id
			
			if(jo.has("thingCommentId"))	myChatMsgItem	.mStrThingCommentId				=	jo.getString("thingCommentId");			//新鲜事评论Id
					
			// Types 1007 and 1251 become thing type 2 and take their text from the decrypted
			// content. Types 1200 to 1205 become thing type 1 with a fixed Chinese description.
			// Any other type leaves the text and thing type as the item initialised them.
			switch (myChatMsgItem.myIntMsgType)
			{
				case 1007:
				case 1251:
					if(jo.has("content"))
					{
						myChatMsgItem	.mStrText				=	new DES().Decrypt(jo.getString("content"));
					}
					
					myChatMsgItem	.mIntThingType			=	2;
					break;

				case 1200:
					myChatMsgItem	.mStrText				=	"报名了活动";
					myChatMsgItem	.mIntThingType			=	1;
					break;
					
				case 1201:
					myChatMsgItem	.mStrText				=	"点赞了新鲜事";
					myChatMsgItem	.mIntThingType			=	1;
					break;
					
				case 1202:
					myChatMsgItem	.mStrText				=	"点赞了现场留言";
					myChatMsgItem	.mIntThingType			=	1;
					break;
					
				case 1203:
					myChatMsgItem	.mStrText				=	"评论了活动";
					myChatMsgItem	.mIntThingType			=	1;
					break;
					
				case 1204:
					myChatMsgItem	.mStrText				=	"评论了新鲜事";
					myChatMsgItem	.mIntThingType			=	1;
					break;
					
				case 1205:
					myChatMsgItem	.mStrText				=	"评论了现场留言";
					myChatMsgItem	.mIntThingType			=	1;
					break;

				default:
					break;
			}
		}
		catch (Exception e)
		{
			// Any JSON or decryption error stops parsing at that field. The partly filled item
			// still goes on to be stored and announced.
			e	.printStackTrace();
		}

		
		MyDBAdapter myDBAdapter	=	new MyDBAdapter(mContext);

		// The adapter is opened once and closed after both tables are written, so every insert and
		// delete below shares one open connection.
		myDBAdapter	.open();

		try
		{
			//a null id would match no row
			if(myChatMsgItem.myIntMsgType	==	1251 && myChatMsgItem.mStrFromUserId != null && mStrUserId != null)
			{
				// Removes this sender's earlier 1251 rows for the current user before the insert,
				// leaving at most one such row per sender. The null checks keep the selection
				// arguments non-null.
				myDBAdapter	.delete("THINGMESSAGE", "thingmsg_MsgUserId=? AND thingmsg_Type=1251 AND mySelf_Id=?", new String[]{myChatMsgItem.mStrFromUserId, mStrUserId});
			}
			
			ContentValues values =	new ContentValues();
			
			values	.put("thingmsg_Id"					, 	myChatMsgItem	.mStrMessageId);								//消息Id
			values	.put("thingmsg_MsgUserId"			, 	myChatMsgItem	.mStrFromUserId);								//用户Id
			values	.put("thingmsg_MsgUserName"			, 	myChatMsgItem	.mStrNickName);								//用户昵称
			values	.put("thingmsg_MsgHeadPicUrl"		, 	myChatMsgItem	.mStrNickHeadIcon);							//用户头像
			values	.put("thingmsg_MsgUserBirthday"		, 	myChatMsgItem	.mStrBirthday);								//用户生日
			values	.put("thingmsg_Type"				, 	myChatMsgItem	.myIntMsgType);								//信息类型
			values	.put("thingmsg_Time"				, 	myChatMsgItem	.mStrCreateTime);								//信息时间文字  yyyy-MM-dd HH:mm:ss格式
			values	.put("thingmsg_TimesTamp"			, 	myChatMsgItem	.mLongMsgTime);								//信息时间戳
			values	.put("thingmsg_MsgUserSex"			, 	myChatMsgItem	.mIntSex);										//用户性别
			values	.put("thingmsg_Text"				, 	myChatMsgItem	.mStrText);										//信息文字
			// New rows always start as not received and not read. Nothing in this class changes
			// those flags later.
			values	.put("thingmsg_IsReceive"			, 	0);												//是否已领取
			values	.put("thingmsg_IsRead"				, 	0);												//是否已读
			values	.put("thingmsg_ActivityId"			, 	myChatMsgItem	.mStrActivityId);								//活动Id
			values	.put("thingmsg_ActivityName"		, 	myChatMsgItem	.mStrActivityName);							//活动名
			values	.put("thingmsg_ActivityPic"			, 	myChatMsgItem	.mStrActivityPic);								//活动图片
			values	.put("thingmsg_Comment"				, 	myChatMsgItem	.mStrComment);									//评论请求中的内容
			values	.put("thingmsg_SignInfo"			, 	myChatMsgItem	.mStrSignInfo);								//外链信息
			values	.put("thingmsg_SignPic"				, 	myChatMsgItem	.mStrSignPic);									//外链图片
			values	.put("thingmsg_tempStr2"			, 	myChatMsgItem	.mStrSignVideo);								//外链视频
			values	.put("thingmsg_SignVoice"			, 	myChatMsgItem	.mStrSignVoice);								//外链声音
			values	.put("thingmsg_ShopId"				, 	myChatMsgItem	.mStrShopId);									//商家Id
			values	.put("thingmsg_ShopName"			, 	myChatMsgItem	.mStrShopName);								//商家昵称
			values	.put("thingmsg_ThingId"				, 	myChatMsgItem	.mStrThingId);									//新鲜事Id
			values	.put("thingmsg_tempStr1"			, 	myChatMsgItem	.mStrThingCommentId);							//新鲜事评论Id
			values	.put("thingmsg_ThingType"			, 	myChatMsgItem	.mIntThingType);								//新鲜事类型
			values	.put("mySelf_Id"					,	mStrUserId);

			myDBAdapter	.insert("THINGMESSAGE", values);
			
			//如果是提醒
			if(myChatMsgItem.mIntThingType	==	2)
			{
				if(mStrUserId != null)
				{
					// Deletes every existing 1007 or 1251 row of this user first. MESSAGEALL
					// therefore holds at most one such row per user, and it is always the newest
					// one.
					myDBAdapter	.delete("MESSAGEALL",  "(messageall_Type=1007 OR messageall_Type=1251) AND mySelf_Id=?", new String[]{mStrUserId});
				}
				
				// Reuses the same ContentValues. Clearing it stops THINGMESSAGE column names from
				// leaking into the MESSAGEALL insert.
				values	.clear();
				
				values	.put("messageall_Id"					,	myChatMsgItem	.mStrMessageId);								//消息Id
				values	.put("messageall_MsgUserId"				,	myChatMsgItem	.mStrFromUserId);								//用户Id
				values	.put("messageall_MsgUserName"			,	myChatMsgItem	.mStrNickName);								//用户昵称
				values	.put("messageall_HeadPicUrl"			,	myChatMsgItem	.mStrNickHeadIcon);							//用户头像
				values	.put("messageall_MsgUserBirthday"		,	myChatMsgItem	.mStrBirthday);								//用户生日
				values	.put("messageall_Type"					,	myChatMsgItem	.myIntMsgType);								//信息类型
				values	.put("messageall_Time"					,	myChatMsgItem	.mStrCreateTime);								//信息时间文字  yyyy-MM-dd HH:mm:ss格式
				values	.put("messageall_TimesTamp"				,	myChatMsgItem	.mLongMsgTime);								//信息时间戳
				values	.put("messageall_MsgUserSex"			,	myChatMsgItem	.mIntSex);										//用户性别
				values	.put("messageall_Text"					,	myChatMsgItem	.mStrText);									//信息文字
				values	.put("messageall_IsReceive"				,	0);												//是否已领取
				values	.put("messageall_IsRead"				,	0);												//是否已读
				values	.put("messageall_ThingId"				,	myChatMsgItem	.mStrThingId);									//新鲜事Id
				values	.put("messageall_ThingType"				,	myChatMsgItem	.mIntThingType);								//新鲜事类型
				values	.put("messageall_ActivityId"			,	myChatMsgItem	.mStrActivityId);								//活动Id
				values	.put("messageall_ActivityName"			,	myChatMsgItem	.mStrActivityName);							//活动名
				values	.put("messageall_ActivityPic"			,	myChatMsgItem	.mStrActivityPic);								//活动图片
				values	.put("messageall_SignInfo"				,	myChatMsgItem	.mStrSignInfo);								//外链信息
				values	.put("messageall_SignPic"				,	myChatMsgItem	.mStrSignPic);									//外链图片
				values	.put("messageall_tempStr7"				,	myChatMsgItem	.mStrSignVideo);								//外链视频
				values	.put("messageall_SignVoice"				,	myChatMsgItem	.mStrSignVoice);								//外链声音
				values	.put("messageall_CommentId"				,	myChatMsgItem	.mStrThingCommentId);							//新鲜事评论Id
				values	.put("messageall_Comment"				,	myChatMsgItem	.mStrComment);									//评论内容
				values	.put("messageall_ShopId"				,	myChatMsgItem	.mStrShopId);
				values	.put("messageall_ShopName"				,	myChatMsgItem	.mStrShopName);
				
				values	.put("mySelf_Id"						,	mStrUserId);
				
				myDBAdapter	.insert("MESSAGEALL", values);
			}
		}
		catch (SQLException e)
		{
			e	.printStackTrace();
		}
		
		myDBAdapter	.close();

		// In the foreground the UI is told by broadcast, with no system notification and no change
		// to the last ring time. Only the background path rings or vibrates.
		if (appIsQianTai)
    	{
			MyLog.d(this,"App在前台");
    		
    		Intent myLiaoTianIntent		=	new Intent(MyBaseBroadcastReceiver.ACTION_MESSAGE_RECIVE);
    		// The type is sent as a String, for example "1251", while ThingType stays an int
    		// extra.
    		myLiaoTianIntent	.putExtra("MsgType"			,	myChatMsgItem.myIntMsgType + "");
    		myLiaoTianIntent	.putExtra("FromUserId"		,	myChatMsgItem.mStrFromUserId);
    		myLiaoTianIntent	.putExtra("FromNickName"	,	myChatMsgItem.mStrNickName);
    		myLiaoTianIntent	.putExtra("FromText"		,	myChatMsgItem.mStrText);
    		myLiaoTianIntent	.putExtra("message"			,	"收到新鲜事信息");
    		myLiaoTianIntent	.putExtra("OffLineMsg"		,	isOffLineMsg);								//离线消息标识
    		// MessageType 1 marks this broadcast as coming from the thing-message path, as opposed
    		// to other message sources that share ACTION_MESSAGE_RECIVE.
    		myLiaoTianIntent	.putExtra("MessageType"		,	1);
    		myLiaoTianIntent	.putExtra("ThingType"		,	myChatMsgItem.mIntThingType);
    		
    		mContext			.sendBroadcast(myLiaoTianIntent);
    		
    		MyLog.d(this,"新鲜事信息:"+"消息提醒广播");
    	}
    	else
    	{
    		// Covers both the background case and the not-running case. appIsRunning only changes
    		// the linkFrom extra.
    		myPuTongLiaoTianHouTai(appIsRunning,myChatMsgItem);
    	}
	}

	/**
	 * 普通聊天后台运行
	 * @param appIsRunning
	 * @param myChatMsgItem
	 */
	@SuppressWarnings("deprecation")
	private void myPuTongLiaoTianHouTai(boolean appIsRunning,MyChatMsgItem	myChatMsgItem)
	{
		MyLog.d(this,"App在后台"  + ": myStrMsgFromUserId  = " + myChatMsgItem	.mStrFromUserId +"、myMsgNickName = "+ myChatMsgItem	.mStrNickName);
    	NotificationManager nm				=	(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// The ticker text joins the nickname and the text with ": ". The title set later falls
		// back to a fixed text when the nickname is empty.
		Notification notification			=	new Notification(R.drawable.icon_dada, myChatMsgItem	.mStrNickName+": " + myChatMsgItem	.mStrText, System.currentTimeMillis());
		
		notification.flags					=	Notification.FLAG_AUTO_CANCEL;
		notification.icon					=	R.drawable.icon_dada;
		
		//是否响铃标识:否
		boolean mIsRing							=	false;
		long sysNowTime							=	System.currentTimeMillis();

		// Sound and vibration are allowed only when more than mLongRingTime milliseconds have
		// passed since the last recorded ring. A message arriving sooner still posts, but
		// silently.
		if((sysNowTime- MyPreference.getInstance().getLastRingTime())	>	MyNotificationUtil.mLongRingTime)
		{
			mIsRing	=	true;
		}
		
		if(mIsRing)
		{
			// Each effect also depends on its own user setting, so when ringing is allowed, sound
			// and vibration can still be enabled separately.
			if(MyPreference.getInstance().getSettingMsgVibrate())
			{
				notification.defaults	|=	Notification.DEFAULT_VIBRATE;
				notification.vibrate	=	new long[]{0, 100, 200, 300};
			}
			
			if(MyPreference.getInstance().getSettingMsgSound())
			{
				notification.defaults 	|= 	Notification.DEFAULT_SOUND;
				notification.sound 		= 	Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
			}
		}
		
		//上一次响铃时间弄成当前时间的毫秒数
		MyPreference.getInstance().setLastRingTime( sysNowTime );
		
		Intent myIntent=new Intent(mContext, MainTabActivity.class);
		myIntent.putExtra("contentID",myChatMsgItem	.mStrFromUserId);
		myIntent.putExtra("contentName",myChatMsgItem	.mStrNickName);
		myIntent.putExtra("linkFrom",1);
		// linkFrom is 1 when the app process is already running and 2 when it is not, which lets
		// MainTabActivity tell the two launch situations apart.
		if(!appIsRunning)
		{
			//APP没运行
			myIntent.putExtra("linkFrom",2);
		}
		// NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP reuses an
		// existing MainTabActivity and drops any activities above it.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Request code and notification id are both R.string.app_name, so there is only ever one
		// such PendingIntent, its extras replaced by the latest, and one notification slot.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, R.string.app_name, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		String myTitle	=	myChatMsgItem.mStrNickName;

		if(MyString.isEmptyStr(myTitle))
			myTitle	=	"未知";

		notification.setLatestEventInfo(mContext, myTitle,myChatMsgItem.mStrText, contentIntent);
		// Cancels every notification this app is showing before posting, so only the newest
		// message stays visible in the shade.
		nm.cancelAll();
		nm.notify(R.string.app_name, notification);
	}
}
