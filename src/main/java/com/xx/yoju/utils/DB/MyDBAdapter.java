/*
 * Keeps the app's local SQLite store. A nested SQLiteOpenHelper builds eight tables on a fresh
 * file: the signed-in user, friends, daily ad data, single and group chat messages, push messages,
 * comment messages and failed uploads. When the version rises, it rebuilds tables while keeping
 * their rows. Callers construct the adapter, call open() to obtain the writable database held in
 * db, use the insert, delete, update, search and lookup methods, and then call close(). The upsert
 * helpers first run a select built from escaped literals, then insert or update depending on
 * whether a row came back. USER rows whose user_lastLogin is 1 mark the current user, and
 * logOutUser, updateLastLogin and updateLastUserTableUser all work through that flag.
 */
package com.xx.yoju.utils.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xx.yoju.utils.Log.MyLog;

/**
 * Each adapter owns one helper and one database handle. Every data method dereferences db, so
 * open() must be called before any of them.
 */
public class MyDBAdapter {
	/**
	 * Tag passed to MyLog by each log call in this class.
	 */
	protected static final String PAGETAG = "MyDBAdapter";
	/**
	 * File name handed to SQLiteOpenHelper. A different name would open a different file, which
	 * onCreate would then build from scratch.
	 */
	protected static final String DATABASE_NAME = "YoJu";
	/**
	 * 数据库版本，更新数据库时必要升级版本号
	 */
	protected static final int DATABASE_VERSION = 4;

	/**
	 * Built in the constructor; it opens the file only when getWritableDatabase is called from
	 * open().
	 */
	private DatabaseHelper DBHelper;
	/**
	 * Null until open() runs; set from the helper's writable database.
	 */
	private SQLiteDatabase db;
	private final Context mContext;// 上下文

	/**
	 * Owns the schema: onCreate builds every table for a new file, and onUpgrade rebuilds tables
	 * through upgradeTables so that rows survive added columns.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// A null cursor factory makes the database return its default cursors.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Every statement here uses "if not exists", so calling it on an existing file is
		 * harmless. upgradeTables relies on this: after renaming one table, it calls onCreate
		 * again, and only the missing table is recreated.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Declared types such as long and binary are not SQLite keywords. SQLite accepts them
			// and assigns storage through its type-affinity rules. Columns not marked not null may
			// be left out of an insert.
			db.execSQL("create table if not exists USER ("
					+ "_id integer primary key autoincrement,"
					+ "user_id 					text not null,"// 用户账号
					+ "user_getuiid						text,"// 个推ID
					+ "user_uuid 						text,"// 设备唯一标识
					+ "user_weiboId 					text,"// 微博号
					+ "user_qqId 						text,"// QQ号
					+ "user_wechatId 					text,"// 微信号
					+ "user_weiboToken					text,"// 微博授权令牌
					+ "user_qqToken 					text,"// QQ授权令牌
					+ "user_wechatToken					text,"// 微信授权令牌
					+ "user_pic 						text,"// 头像
					+ "user_sex 						int,"// 性别
					+ "user_info 						text,"// 心情
					+ "user_name 						text,"// 昵称
					+ "user_birthday 					text,"// 生日
					+ "user_charm 						int,"// 魅力值
					+ "user_point 						int,"// 积分
					+ "user_price 						text,"// 红包余额
					+ "user_isVip 						int,"// 是否为VIP用户
					+ "user_isShowFriendMessage			int,"// 是否接收好友发来的消息，布尔值":[0不接收，1接收]
					+ "user_isShowGiftMessage			int,"// 是否接收礼物更新提示消息，布尔值":[0不接收，1接收]
					+ "user_isShowAttentionMessage		int,"// 是否接收粉丝提示消息，布尔值":[0不接收，1接收]
					+ "user_isReceiveStrangerMessage	int,"// 是否接收陌生人发来的私信消息，布尔值":[0不接收，1接收]
					+ "user_isShowGiftList				int,"// 是否在好友列表中显示送礼标记，布尔值":[0不显示，1显示]
					+ "user_isShowRichList				int,"// 是否在聊天界面显示富豪标记，布尔值":[0不显示，1显示]
					+ "user_shareCnt					int,"// 用户的分享次数
					+ "user_sharedAt					text,"// 最后一次分享的时间
					+ "user_vipEndTime					text,"// 会员截止日期
					+ "user_openfireId					text,"// 对应的openfire账号
					+ "user_isFirst						long,"// 是否是第一次登陆该手机，布尔值":[0非第一次登陆，1第一次登陆]
					+ "user_isBlock						int,"// 是否封号，布尔值":[0未封号，1被封号]
					+ "user_deletedAt					text,"// 用户删除时间，用户为活动时为null
					+ "user_deviceId					text,"// 该用户当前登录设备
					+ "user_signInfo					text,"// 个性签名的文本内容
					+ "user_signedAt					text,"// 签名的时间
					+ "user_shopName					text,"// 店铺名称
					+ "user_shopId						long,"// 店铺ID
					+ "user_isSound						int,"// 是否有声音，布尔值":[0没有，1有]
					+ "user_isShake						int,"// 是否有振动，布尔值":[0没有，1有]
					+ "user_allCount					int,"// 未读消息总数
					+ "user_tempStr1					text,"// 临时字段：String 1
					+ "user_tempStr2					text,"// 临时字段：String 2
					+ "user_tempStr3					text,"// 临时字段：String 3
					+ "user_tempStr4					text,"// 临时字段：String 4
					+ "user_tempStr5					text,"// 临时字段：String 5
					+ "user_tempStr6					text,"// 临时字段：String 6
					+ "user_tempStr7					text,"// 临时字段：String 7
					+ "user_tempStr8					text,"// 临时字段：String 8
					+ "user_tempStr9					text,"// 临时字段：String 9
					+ "user_tempStr10					text,"// 临时字段：String 10
					+ "user_tempLong1					long,"// 临时字段：long 1
					+ "user_tempLong2					long,"// 临时字段：long 2
					+ "user_tempLong3					long,"// 临时字段：long 3
					+ "user_tempLong4					long,"// 临时字段：long 4
					+ "user_tempLong5					long,"// 临时字段：long 5
					+ "user_fanCnt						int,"// 该用户拥有的粉丝人数
					+ "user_isRecommend					int,"// 是否被推荐为大哥好妹，布尔值":[0不是大哥好妹，1是大哥好妹]"
					+ "user_typeLogin 					int,"// 登录方式
					+ "user_timeLogin 					text,"// 登录时间
					+ "user_dateTime	 				text,"// 用户信息的最新一次更新时间
					+ "user_lastLogin 					int,"// 最后一次登录
					+ "user_isReceiveSceneMessage		int,"// 是否接收场景模式消息
					+ "user_tempStr11					text,"// 临时字段：String 11
					+ "user_tempStr12					text,"// 临时字段：String 12
					+ "user_tempStr13					text,"// 临时字段：String 13
					+ "user_tempStr14					text,"// 临时字段：String 14
					+ "user_tempStr15					text,"// 临时字段：String 15
					+ "user_tempStr16					text,"// 临时字段：String 16
					+ "user_tempStr17					text,"// 临时字段：String 17
					+ "user_tempStr18					text,"// 临时字段：String 18
					+ "user_tempStr19					text,"// 临时字段：String 19
					+ "user_tempStr20					text,"// 临时字段：String 20
					+ "user_tempStr21					text,"// 临时字段：String 21
					+ "user_tempStr22					text,"// 临时字段：String 22
					+ "user_tempStr23					text,"// 临时字段：String 23
					+ "user_tempStr24					text,"// 临时字段：String 24
					+ "user_tempStr25					text,"// 临时字段：String 25
					+ "user_tempStr26					text,"// 临时字段：String 26
					+ "user_tempStr27					text,"// 临时字段：String 27
					+ "user_tempStr28					text,"// 临时字段：String 28
					+ "user_tempStr29					text,"// 临时字段：String 29
					+ "user_tempStr30					text,"// 临时字段：String 30
					+ "user_tempInt1					int,"// 临时字段：int 1
					+ "user_tempInt2					int,"// 临时字段：int 2
					+ "user_tempInt3					int,"// 临时字段：int 3
					+ "user_tempInt4					int,"// 临时字段：int 4
					+ "user_tempInt5					int,"// 临时字段：int 5
					+ "user_tempInt6					int,"// 临时字段：int 6
					+ "user_tempInt7					int,"// 临时字段：int 7
					+ "user_tempInt8					int,"// 临时字段：int 8
					+ "user_tempInt9					int,"// 临时字段：int 9
					+ "user_tempInt10					int,"// 临时字段：int 10
					+ "user_tempLong6					long,"// 临时字段：long 6
					+ "user_tempLong7					long,"// 临时字段：long 7
					+ "user_tempLong8					long,"// 临时字段：long 8
					+ "user_tempLong9					long,"// 临时字段：long 9
					+ "user_tempLong10					long"// 临时字段：long 10

					+ ")");

			/**
			 * 记录上传失败的数据库
			 */
			db.execSQL("create table if not exists UploadErrRecord ("
					+ "_id integer primary key autoincrement,"
					+ "UploadErrRecord_UserId 					text not null,"// 用户账号
					+ "UploadErrRecord_GongNeng						int,"// 上传失败的是什么数据（注册，签到等）
					+ "UploadErrRecord_Type 						int ,"// 上传类型
					+ "UploadErrRecord_Info 						text,"// 上传的数据json对象的字符串表示
					+ "UploadErrRecord_Time 						text,"// 上传的时间
					+ "UploadErrRecord_tempStr1					text,"// 临时字段：String 1
					+ "UploadErrRecord_tempStr2					text,"// 临时字段：String 2
					+ "UploadErrRecord_tempStr3					text,"// 临时字段：String 3
					+ "UploadErrRecord_tempStr4					text,"// 临时字段：String 4
					+ "UploadErrRecord_tempStr5					text,"// 临时字段：String 5
					+ "UploadErrRecord_tempStr6					text,"// 临时字段：String 6
					+ "UploadErrRecord_tempStr7					text,"// 临时字段：String 7
					+ "UploadErrRecord_tempStr8					text,"// 临时字段：String 8
					+ "UploadErrRecord_tempStr9					text,"// 临时字段：String 9
					+ "UploadErrRecord_tempStr10					text,"// 临时字段：String 10
					+ "UploadErrRecord_tempStr11					text,"// 临时字段：String 11
					+ "UploadErrRecord_tempStr12					text,"// 临时字段：String 12
					+ "UploadErrRecord_tempStr13					text,"// 临时字段：String 13
					+ "UploadErrRecord_tempStr14					text,"// 临时字段：String 14
					+ "UploadErrRecord_tempStr15					text,"// 临时字段：String 15
					+ "UploadErrRecord_tempStr16					text,"// 临时字段：String 16
					+ "UploadErrRecord_tempStr17					text,"// 临时字段：String 17
					+ "UploadErrRecord_tempStr18					text,"// 临时字段：String 18
					+ "UploadErrRecord_tempStr19					text,"// 临时字段：String 19
					+ "UploadErrRecord_tempStr20					text,"// 临时字段：String 20
					+ "UploadErrRecord_tempStr21					text,"// 临时字段：String 21
					+ "UploadErrRecord_tempStr22					text,"// 临时字段：String 22
					+ "UploadErrRecord_tempStr23					text,"// 临时字段：String 23
					+ "UploadErrRecord_tempStr24					text,"// 临时字段：String 24
					+ "UploadErrRecord_tempStr25					text,"// 临时字段：String 25
					+ "UploadErrRecord_tempStr26					text,"// 临时字段：String 26
					+ "UploadErrRecord_tempStr27					text,"// 临时字段：String 27
					+ "UploadErrRecord_tempStr28					text,"// 临时字段：String 28
					+ "UploadErrRecord_tempStr29					text,"// 临时字段：String 29
					+ "UploadErrRecord_tempStr30					text,"// 临时字段：String 30
					+ "UploadErrRecord_tempInt1					int,"// 临时字段：int 1
					+ "UploadErrRecord_tempInt2					int,"// 临时字段：int 2
					+ "UploadErrRecord_tempInt3					int,"// 临时字段：int 3
					+ "UploadErrRecord_tempInt4					int,"// 临时字段：int 4
					+ "UploadErrRecord_tempInt5					int,"// 临时字段：int 5
					+ "UploadErrRecord_tempInt6					int,"// 临时字段：int 6
					+ "UploadErrRecord_tempInt7					int,"// 临时字段：int 7
					+ "UploadErrRecord_tempInt8					int,"// 临时字段：int 8
					+ "UploadErrRecord_tempInt9					int,"// 临时字段：int 9
					+ "UploadErrRecord_tempInt10					int,"// 临时字段：int 10
					+ "UploadErrRecord_tempLong1					long,"// 临时字段：long 1
					+ "UploadErrRecord_tempLong2					long,"// 临时字段：long 2
					+ "UploadErrRecord_tempLong3					long,"// 临时字段：long 3
					+ "UploadErrRecord_tempLong4					long,"// 临时字段：long 4
					+ "UploadErrRecord_tempLong5					long,"// 临时字段：long 5
					+ "UploadErrRecord_tempLong6					long,"// 临时字段：long 6
					+ "UploadErrRecord_tempLong7					long,"// 临时字段：long 7
					+ "UploadErrRecord_tempLong8					long,"// 临时字段：long 8
					+ "UploadErrRecord_tempLong9					long,"// 临时字段：long 9
					+ "UploadErrRecord_tempLong10					long"// 临时字段：long 10

					+ ")");
			
			// friend_belongsUserId scopes each friend row to a local user. updateOtherUserInfo,
			// isFriendIdExist and isFriend match it together with friend_id, so the same friend
			// can have one row per local user.
			db.execSQL("create table if not exists FRIEND ("
					+ "_id integer primary key autoincrement,"
					+ "friend_id						text not null,"// 好友ID
					+ "friend_pic						text,"// 好友头像
					+ "friend_sex						int,"// 性别
					+ "friend_info						text,"// 心情
					+ "friend_name						text,"// 好友昵称
					+ "friend_birthday					text,"// 生日
					+ "friend_charm						int,"// 魅力值
					+ "friend_point						int,"// 积分
					+ "friend_price						double,"// 红包
					+ "friend_isVip						int,"// 是否为VIP用户
					+ "friend_isShowFriendMessage			int,"// 是否接收好友发来的消息，布尔值":[0不接收，1接收]
					+ "friend_isShowGiftMessage			int,"// 是否接收礼物更新提示消息，布尔值":[0不接收，1接收]
					+ "friend_isShowAttentionMessage		int,"// 是否接收粉丝提示消息，布尔值":[0不接收，1接收]
					+ "friend_isReceiveStrangerMessage	int,"// 是否接收陌生人发来的私信消息，布尔值":[0不接收，1接收]
					+ "friend_isShowGiftList				int,"// 是否在好友列表中显示送礼标记，布尔值":[0不显示，1显示]
					+ "friend_isShowRichList				int,"// 是否在聊天界面显示富豪标记，布尔值":[0不显示，1显示]
					+ "friend_isAttention				int,"// 是否关注：0未进行关注设置 1关注 2没有关注
					+ "friend_isFriend					int,"// 是否互为好友：0未进行好友设置 1好友 2不是好友
					+ "friend_isBlacked					int,"// 是否拉黑：0未进行拉黑设置 1拉黑 2没有拉黑
					+ "friend_shareCnt					int,"// 好友的分享次数
					+ "friend_sharedAt					text,"// 好友最后一次分享的时间
					+ "friend_vipEndTime				text,"// 好友的Vip截止日期
					+ "friend_openfireId				text,"// 对应的openfire账号
					+ "friend_isFirst					long,"// 是否是第一次登陆该手机，布尔值":[0非第一次登陆，1第一次登陆]
					+ "friend_deviceId					text,"// 该用户当前登录设备
					+ "friend_signInfo					text,"// 个性签名的文本内容
					+ "friend_signedAt					text,"// 签名的时间
					+ "friend_shopName					text,"// 店铺名称
					+ "friend_shopId					long,"// 店铺ID
					+ "friend_isSound					int,"// 是否有声音，布尔值":[0没有，1有]
					+ "friend_isShake					int,"// 是否有震动，布尔值":[0没有，1有]
					+ "friend_allCount					int,"// 该好友的未读消息总数
					+ "friend_tempStr1					text,"// 临时字段：String 1
					+ "friend_tempStr2					text,"// 临时字段：String 2
					+ "friend_tempStr3					text,"// 临时字段：String 3
					+ "friend_tempStr4					text,"// 临时字段：String 4
					+ "friend_tempStr5					text,"// 临时字段：String 5
					+ "friend_tempStr6					text,"// 临时字段：String 6
					+ "friend_tempStr7					text,"// 临时字段：String 7
					+ "friend_tempStr8					text,"// 临时字段：String 8
					+ "friend_tempStr9					text,"// 临时字段：String 9
					+ "friend_tempStr10					text,"// 临时字段：String 10
					+ "friend_tempLong1					long,"// 临时字段：long 1
					+ "friend_tempLong2					long,"// 临时字段：long 2
					+ "friend_tempLong3					long,"// 临时字段：long 3
					+ "friend_tempLong4					long,"// 临时字段：long 4
					+ "friend_tempLong5					long,"// 临时字段：long 5
					+ "friend_isBlock					int,"// 是否封号，布尔值":[0未封号，1被封号]
					+ "friend_deletedAt					text,"// 该好友的删除时间，该好友为活动时为null
					+ "friend_fanCnt					int,"// 该好友拥有的粉丝人数
					+ "friend_belongsUserId          text not null"// 是哪个用户的好友信息 user表的ID

					+ ")");

			/**
			 * 
			 * 每日数据表
			 */
			db.execSQL("create table if not exists EVERYDAYDATA ("
					+ "_id integer primary key autoincrement,"
					+ "everyDayData_userId 					text not null,"// 用户账号
					+ "everyDayData_aboveAD 				text,"// 导航栏广告图片URl
					+ "everyDayData_aboveADTiem 			text,"// 导航栏广告图片更新时间
					+ "everyDayData_belowADTiem 			text,"// 滑页广告更新时间
					+ "everyDayData_belowAD 				text"// 滑页默认显示更新广告图片
					+ ")");

			/**
			 * 单聊消息
			 */
			db.execSQL("create table if not exists MESSAGE ("
					+ "_id integer primary key autoincrement,"
					+ "message_MsgUserId 				text,"// 消息所属的用户的ID
					+ "message_HeadPicUrl 				text,"// 消息对象的网络头像链接
					+ "message_MsgUserName 				text,"// 消息对象的网络名字
					+ "message_Id 						text,"// 消息的ID
					+ "message_IsReceive				int,"// 是否是收到的消息 1收到的/0发出的
					+ "message_IsRead					int,"// 是否是已读 0未读/1已读
					+ "message_IsSend 					int,"// 是否是发送出去的（用来进行UI处理，避免收到自己发送的消息）
					+ "message_Type 					int,"// 消息类型 1文字/2图片/3视频/4语音/5位置
					// /6场景模式/7名片/8签到/9邀请
					+ "message_Text 					text,"// 文字消息的内容
					+ "message_DeviceId 				text,"// 目标所用到的设备ID
					+ "message_ImageHeight 				text,"// 图片的高，默认150
					+ "message_ImageWidth 				text,"// 图片的宽，默认100
					+ "message_VoiceDuration 			text,"// 语音消息的时长，字符串表示秒数“8＂
					+ "message_Address 					text,"// 位置消息的地名
					+ "message_Latitude 				text,"// 纬度
					+ "message_Longitude 				text,"// 经度
					+ "message_LocalUri					text,"// 图片/语音消息属性非空，文件本存放在手机中的URI路径（缩略图，和原图） 如果没有，标记为空
					+ "message_LocalVideoUri            text,"// 视频消息的封面
					+ "message_TuPian 					binary,"// 图片的缩略图
					+ "message_DhiPin 					binary,"// 暂时保留
					+ "message_YuYin 					binary,"// 暂时保留
					+ "message_TimesTamp 				long,"// 消息时间
					+ "message_tempStr1					text,"// 临时字段：String 1
					+ "message_tempStr2					text,"// 临时字段：String 2
					+ "message_tempStr3					text,"// 临时字段：String 3
					+ "message_tempStr4					text,"// 临时字段：String 4
					+ "message_tempStr5					text,"// 临时字段：String 5
					+ "message_tempStr6					text,"// 临时字段：String 6
					+ "message_tempStr7					text,"// 临时字段：String 7
					+ "message_tempStr8					text,"// 临时字段：String 8
					+ "message_tempStr9					text,"// 临时字段：String 9
					+ "message_tempStr10				text,"// 临时字段：String 10
					+ "mySelf_Id 						text not null,"// 我自己的ID
					+ "message_sex						int"// 发消息的人的性别
					
					+ ");");
			/**
			 * 创建推送、提醒消息表
			 */
			db.execSQL("create table if not exists PUSHMSG ("
					+ "_id integer primary key autoincrement,"
					+ "pushMsg_MsgUserId 				text,"// 消息所属的用户的ID
					+ "pushMsg_HeadPicUrl 				text,"// 消息对象的网络头像链接
					+ "pushMsg_MsgUserName 				text,"// 消息对象的网络名字
					+ "pushMsg_MsgUserSex 				text,"// 消息对象的网络性别
					+ "pushMsg_MsgUserBirthday			text,"// 消息对象的网络出生日期
					+ "pushMsg_Id 						text,"// 消息的ID
					+ "pushMsg_IsReceive				int,"// 是否是收到的消息 1收到的/0发出的
					+ "pushMsg_IsRead					int,"// 是否是已读 0未读/1已读
					+ "pushMsg_IsSend 					int,"// 是否是发送出去的（用来进行UI处理，避免收到自己发送的消息）
					+ "pushMsg_Type 					int,"// 消息类型 1推送消息/2情景纸条/3文字信息/4系统提醒
					+ "pushMsg_ScenePaperType			int,"// 场景模式消息的场景模式类型
					+ "pushMsg_Text 					text,"// 文字消息的内容
					+ "pushMsg_DeviceId 				text,"// 目标所用到的设备ID
					+ "pushMsg_LocalUri					text,"// 文件本存放在手机中的URI路径（缩略图，和原图） 如果没有，标记为空
					+ "pushMsg_TuPian 					binary,"// 图片的缩略图
					+ "pushMsg_ShiPin 					binary,"// 暂时保留
					+ "pushMsg_YuYin 					binary,"// 暂时保留
					+ "pushMsg_TimesTamp 				long,"// 消息时间（long 型）
					+ "pushMsg_Time 					text,"// 消息时间
					+ "pushMsg_IsAgree 					int,"// 场景模式消息需要验证，双方回复验证结果(0 拒绝，1接受或是未接收，2同意发布并使用)
					+ "pushMsg_ShopId 					text,"// 场景模式消息的商家ID
					+ "pushMsg_ShopName 				text,"// 场景模式消息的商家名字
					+ "pushMsg_PaperContent				text,"// 场景模式消息的内容
					+ "pushMsg_PaperTypeName			text,"// 场景模式消息的分类
					+ "pushMsg_IsGift 					int,"// 是否有礼物信息 ：0无，1有
					+ "pushMsg_GiftAddCharm 			int,"// 礼物中赠送的魅力值
					+ "pushMsg_GiftAddPoint 			int,"// 礼物中赠送的积分
					+ "pushMsg_GiftId 					int,"// 礼物ID
					+ "pushMsg_GiftPrice 				int,"// 礼物价格
					+ "pushMsg_GiftInfo 				text,"// 礼物标识
					+ "pushMsg_GiftName 				text,"// 礼物名称
					+ "pushMsg_GiftPic 					text,"// 礼物图片
					+ "pushMsg_tempStr1					text,"// 临时字段：String 1
					+ "pushMsg_tempStr2					text,"// 临时字段：String 2
					+ "pushMsg_tempStr3					text,"// 临时字段：String 3
					+ "pushMsg_tempStr4					text,"// 临时字段：String 4
					+ "pushMsg_tempStr5					text,"// 临时字段：String 5
					+ "pushMsg_tempStr6					text,"// 临时字段：String 6
					+ "pushMsg_tempStr7					text,"// 临时字段：String 7
					+ "pushMsg_tempStr8					text,"// 临时字段：String 8
					+ "pushMsg_tempStr9					text,"// 临时字段：String 9
					+ "pushMsg_tempStr10				text,"// 临时字段：String 10
					+ "mySelf_Id 				text not null"// 情景纸条，提醒，推送消息所属的当前用户ID
					+ ");");
			/**
			 * 群聊消息
			 */
			db.execSQL("create table if not exists MESSAGEALL ("
					+ "_id integer primary key autoincrement,"
					+ "messageall_MsgUserId 			text,"// 消息所属的用户的ID
					+ "messageall_HeadPicUrl 			text,"// 消息对象的网络头像链接
					+ "messageall_MsgUserName 			text,"// 消息对象的网络名字
					+ "messageall_Id 					text,"// 消息的ID
					+ "messageall_IsReceive				int,"// 是否是收到的消息 1收到的/0发出的
					+ "messageall_IsRead				int,"// 是否是已读 0未读/1已读
					+ "messageall_IsSend 				int,"// 是否是发送出去的（用来进行UI处理，避免收到自己发送的消息）
					+ "messageall_Type 					int,"// 消息类型 1文字/2图片/3视频/4语音/5位置
					// /6场景模式/7名片/8签到/9邀请
					+ "messageall_Text 					text,"// 文字消息的内容
					+ "messageall_DeviceId 				text,"// 目标所用到的设备ID
					+ "messageall_ImageHeight 			text,"// 图片的高，默认150
					+ "messageall_ImageWidth  			text,"// 图片的宽，默认100
					+ "messageall_VoiceDuration 		text,"// 语音消息的时长，字符串表示秒数“8＂
					+ "messageall_Address 				text,"// 位置消息的地名
					+ "messageall_Latitude 				text,"// 纬度
					+ "messageall_Longitude 			text,"// 经度
					+ "messageall_LocalUri				text,"// 图片/语音消息属性非空，文件本存放在手机中的URI路径（缩略图，和原图） 如果没有，标记为空
					+ "messageall_TuPian 				binary,"// 图片的缩略图
					+ "messageall_DhiPin 				binary,"// 暂时保留
					+ "messageall_YuYin 				binary,"// 暂时保留
					+ "messageall_TimesTamp 			long,"// 消息时间（long 型）
					+ "messageall_MsgUserSex 			text,"// 消息对象的网络性别
					+ "messageall_MsgUserBirthday		text,"// 消息对象的网络出生日期
					+ "messageall_ScenePaperType		int,"// 场景模式消息的场景模式类型
					+ "messageall_Time 					text,"// 消息时间
					+ "messageall_IsAgree 				int,"// 场景模式消息的验证类型，双方回复验证结果(0 拒绝，1接受或是未接收，2同意发布并使用)
					+ "messageall_ShopId 				text,"// 场景模式消息的商家ID
					+ "messageall_ShopName 				text,"// 场景模式消息的商家名字
					+ "messageall_PaperContent			text,"// 场景模式消息的内容
					+ "messageall_PaperTypeName			text,"// 场景模式消息的分类
					+ "messageall_IsGift 				int,"// 是否有礼物信息 ：0无，1有
					+ "messageall_GiftAddCharm 			int,"// 礼物中赠送的魅力值
					+ "messageall_GiftAddPoint 			int,"// 礼物中赠送的积分
					+ "messageall_GiftId 				int,"// 礼物ID
					+ "messageall_GiftPrice 			int,"// 礼物价格
					+ "messageall_GiftInfo 				text,"// 礼物标识
					+ "messageall_GiftName 				text,"// 礼物名称
					+ "messageall_GiftPic 				text,"// 礼物图片
					+ "messageall_tempStr1				text,"// 临时字段：String 1
					+ "messageall_tempStr2				text,"// 临时字段：String 2
					+ "messageall_tempStr3				text,"// 临时字段：String 3
					+ "messageall_tempStr4				text,"// 临时字段：String 4
					+ "messageall_tempStr5				text,"// 临时字段：String 5
					+ "messageall_tempStr6				text,"// 临时字段：String 6
					+ "messageall_tempStr7				text,"// 临时字段：String 7
					+ "messageall_tempStr8				text,"// 临时字段：String 8
					+ "messageall_tempStr9				text,"// 临时字段：String 9
					+ "messageall_tempStr10				text,"// 临时字段：String 10
					+ "mySelf_Id 						text not null,"// 群聊消息所属的当前用户ID
					+ "messageall_tempStr11				text,"// 同意灰色，拒绝白色
					+ "messageall_tempStr12				text,"// 确认验证type0同意，1拒绝，2确认
					+ "messageall_tempStr13				text,"// 门店验证picUrl门店头像
					+ "messageall_tempStr14				text,"// 门店验证shopId门店ID
					+ "messageall_tempStr15				text,"// 门店验证shopName门店名称
					+ "messageall_tempStr16				text,"// 门店验证paperType纸条类型
					+ "messageall_tempStr17				text,"// 门店验证peterContent纸条内容
					+ "messageall_tempStr18				text,"// 门店验证peterType纸条类型名称
					+ "messageall_tempStr19				text,"// 设备ID deviceId 
					+ "messageall_tempStr20				text,"// 门店验证结果类型（0，拒绝，1，接受 无此字段或为空时，表示接受）
					+ "messageall_sex					int,"
					+ "messageall_ThingId 				text,"// 物品id
					+ "messageall_ThingType 			text,"// 物品类型，[1]图文，[2]视频，[3]语音，[4]链接
					+ "messageall_ActivityId			text,"// 活动ID
					+ "messageall_ActivityName			text,"// 活动名字
					+ "messageall_ActivityPic			text,"// 活动图片缩略图
					+ "messageall_SignInfo				text,"// 签名内容
					+ "messageall_SignPic				text,"// 签名文件
					+ "messageall_SignVoice				text,"// 签名语音
					+ "messageall_CommentId				text,"// 评論id，0是自己的触发，sign签名
					+ "messageall_Comment				text"// 评論内容和类型，c：内容，0,sign：签名

					+ ");");
			/**
			 * 评论消息
			 */
			db.execSQL("create table if not exists THINGMESSAGE ("
					+ "_id integer primary key autoincrement,"
					+ "thingmsg_MsgUserId 				text,"// 消息所属的用户的ID
					+ "thingmsg_MsgHeadPicUrl 			text,"// 消息对象的网络头像链接
					+ "thingmsg_MsgUserSex 				text,"// 消息对象的网络性别
					+ "thingmsg_MsgUserBirthday			text,"// 消息对象的网络出生日期
					+ "thingmsg_MsgUserName 			text,"// 消息对象的昵称
					+ "thingmsg_Id 						text,"// 消息的ID
					+ "thingmsg_ThingId 				text,"// 物品id
					+ "thingmsg_IsReceive				int,"// 是否是收到的消息 1收到的/0发出的
					+ "thingmsg_IsRead					int,"// 是否是已读 0未读/1已读
					+ "thingmsg_IsSend 					int,"// 是否是发送出去的（用来进行UI处理，避免收到自己发送的消息）
					+ "thingmsg_Type 					int,"// 消息类型 1文字/2图片/3视频/4语音/5位置
															// /6场景模式/7名片/8签到/9邀请
					+ "thingmsg_ThingType               int,"// 物品类型
					+ "thingmsg_Text 					text,"// 文字消息的内容
					+ "thingmsg_DeviceId 				text,"// 目标所用到的设备ID
					+ "thingmsg_ImageHeight 			text,"// 图片的高，默认150
					+ "thingmsg_ImageWidth  			text,"// 图片的宽，默认100
					+ "thingmsg_VoiceDuration 			text,"// 语音消息的时长，字符串表示秒数“8＂
					+ "thingmsg_Address 				text,"// 位置消息的地名
					+ "thingmsg_Latitude 				text,"// 纬度
					+ "thingmsg_Longitude 				text,"// 经度
					+ "thingmsg_LocalUri				text,"// 图片/语音消息属性非空，文件本存放在手机中的URI路径（缩略图，和原图） 如果没有，标记为空
					+ "thingmsg_TuPian 					binary,"// 图片的缩略图
					+ "thingmsg_DhiPin 					binary,"// 暂时保留
					+ "thingmsg_YuYin 					binary,"// 暂时保留
					+ "thingmsg_TimesTamp 				long,"// 消息时间（long 型）
					+ "thingmsg_Time 					text,"// 消息时间
					+ "thingmsg_ShopId 					text,"// 场景模式消息的商家ID
					+ "thingmsg_ShopName 				text,"// 场景模式消息的商家名字
					+ "thingmsg_ActivityId				text,"// 活动ID 0
					+ "thingmsg_ActivityName 			text,"// 活动名字 1
					+ "thingmsg_ActivityPic 			text,"// 活动图片 2
					+ "thingmsg_Comment	 				text,"// 评论文字内容 3
					+ "thingmsg_SignInfo 				text,"// 签名文字内容 4
					+ "thingmsg_SignPic 				text,"// 签名图片内容 5
					+ "thingmsg_SignVoice 				text,"// 签名语音内容 6
					+ "thingmsg_tempStr1				text,"// 临时字段：String 1
					+ "thingmsg_tempStr2				text,"// 临时字段：String 2
					+ "thingmsg_tempStr3				text,"// 临时字段：String 3
					+ "thingmsg_tempStr4				text,"// 临时字段：String 4
					+ "thingmsg_tempStr5				text,"// 临时字段：String 5
					+ "thingmsg_tempStr6				text,"// 临时字段：String 6
					+ "thingmsg_tempStr7				text,"// 临时字段：String 7
					+ "thingmsg_tempStr8				text,"// 临时字段：String 8
					+ "thingmsg_tempStr9				text,"// 临时字段：String 9
					+ "thingmsg_tempStr10				text,"// 临时字段：String 10
					+ "thingmsg_tempStr11				text,"// 临时字段：String 11
					+ "thingmsg_tempStr12				text,"// 临时字段：String 12
					+ "thingmsg_tempStr13				text,"// 临时字段：String 13
					+ "thingmsg_tempStr14				text,"// 临时字段：String 14
					+ "thingmsg_tempStr15				text,"// 临时字段：String 15
					+ "mySelf_Id 						text not null"// 评论消息所属的当前用户ID
					+ ");");
		}

		/**
		 * Rebuilds six tables unconditionally, then runs version steps. The column list is always
		 * read before upgradeTables renames the table, so the copy moves only the columns the old
		 * file had; columns that exist only in the new schema start as null.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Logged as a warning so the old and new version numbers appear in the log on every
			// upgrade.
			MyLog.w(PAGETAG, "数据库当前版本：" + oldVersion + "升级至版本"
					+ newVersion, null);

			// 升级代码		
			String strTableAllFields = getColumnNames(db, "USER");
			// USER is rebuilt on every upgrade, whatever the old version is, and so are the five
			// tables that follow.
			upgradeTables(db, "USER", strTableAllFields);// USER表添加字段后的处理
			strTableAllFields = getColumnNames(db, "MESSAGEALL");
			upgradeTables(db, "MESSAGEALL", strTableAllFields);// MESSAGEALL表添加字段后的处理
			strTableAllFields = getColumnNames(db, "MESSAGE");
			upgradeTables(db, "MESSAGE", strTableAllFields);// MESSAGE表添加字段后的处理

			strTableAllFields = getColumnNames(db, "PUSHMSG");
			upgradeTables(db, "PUSHMSG", strTableAllFields);// PUSHMSG表添加字段后的处理

			strTableAllFields = getColumnNames(db, "EVERYDAYDATA");
			upgradeTables(db, "EVERYDAYDATA", strTableAllFields);// EVERYDAYDATA表添加字段后的处理

			// FRIEND is the last of the unconditional rebuilds; from here on, each step depends on
			// the old version.
			strTableAllFields = getColumnNames(db, "FRIEND");
			upgradeTables(db, "FRIEND", strTableAllFields);// FRIEND表添加字段后的处理
			
			// Tracks how far the stepwise upgrade has reached. Upgrading 1→4 runs the first block,
			// which sets caseBreak to 2, and then the second block. Upgrading 2→4 skips the first
			// block, but caseBreak already equals 2, so the second runs. Upgrading 3→4 runs
			// neither block, only the six rebuilds above.
			int caseBreak = oldVersion;// 逐级升级时当前已升级到的版本
			
			// 为THINGMESSAGE添加字段后的处理
			if (oldVersion < 2
					&& newVersion >= 2) {
				// THINGMESSAGE is rebuilt only for files older than version 2.
				strTableAllFields = getColumnNames(db, "THINGMESSAGE");
				upgradeTables(db, "THINGMESSAGE", strTableAllFields);
				caseBreak = 2;// 调整成2，继续执行下面的升级
			}
			
			// 升级到版本3
			if (caseBreak == 2
					&& newVersion >= 3) {
				// Runs only when the file has reached version 2, either originally or through the
				// step above, and the target is 3 or later.
				strTableAllFields = getColumnNames(db, "UploadErrRecord");
				upgradeTables(db, "UploadErrRecord", strTableAllFields);
				
				// 把是否已读字段为0的置为1
				String sqlString = "UPDATE THINGMESSAGE set thingmsg_IsRead=1 where thingmsg_IsRead=0";
				// Logs the exact statement before it runs, so a failed upgrade can be traced.
				MyLog.d(PAGETAG, "update thingmsg_IsRead=1 : " + sqlString);
				// Runs after THINGMESSAGE has been rebuilt, so it acts on the rows already copied
				// into the new table. The empty argument array means the statement has no ?
				// bindings.
				db.execSQL(sqlString, new Object[0]);
			}
		}

		/**
		 * Rebuilds one table in four steps inside one transaction: rename it to <name>_TEMP,
		 * recreate it through onCreate, copy the listed columns, then drop the copy. For example,
		 * if strTableAllFields is "_id,user_id", the copy becomes INSERT INTO USER (_id,user_id)
		 * SELECT _id,user_id FROM USER_TEMP. Because _id values are copied too, existing row ids
		 * stay the same.
		 */
		protected void upgradeTables(SQLiteDatabase db, String tableName,
				String strTableAllFields) {
			String tempTableName;
			// Logged before the transaction starts, so the table name appears even when a step
			// fails.
			MyLog.w(PAGETAG, "upgradeTables : " + tableName);
			// 下面的处理是为了对老数据进行保留
			try {
				// SQLiteOpenHelper already runs onUpgrade inside its own transaction, so this
				// transaction nests within that one.
				db.beginTransaction();// 启用事务
				// The suffix must not match any real table name, or the rename step would fail.
				tempTableName = tableName + "_TEMP";
				// 1、把原始表更名为临时表
				String sqlString = "ALTER TABLE " + tableName
						+ " RENAME TO " + tempTableName;
				MyLog.d(PAGETAG, "1. Rename table : sql = " + sqlString);
				// Renaming frees the original name, which is what lets onCreate's "if not exists"
				// statement recreate that one table with the current columns.
				db.execSQL(sqlString, new Object[0]);
				// 2、创建新表
				onCreate(db);
				// Only the table that was renamed is new at this point; the other tables already
				// existed and were left alone.
				MyLog.d(PAGETAG, "2. Create table.");

				// 3、将原始表中的字段导入到新表中
				sqlString = "INSERT INTO " + tableName + " (" + strTableAllFields
						+ ")  SELECT " + strTableAllFields + " FROM "
						+ tempTableName;
				MyLog.d(PAGETAG, "3. Load data : sql = " + sqlString);
				// The same list names both the target and the source columns. Each listed column
				// must therefore still exist in the new schema.
				db.execSQL(sqlString, new Object[0]);

				// 4、删除临时表
				sqlString = "DROP TABLE IF EXISTS " + tempTableName;
				// "IF EXISTS" keeps this step from failing if the copy is already gone.
				db.execSQL(sqlString, new Object[0]);
				// Logged before the transaction is marked successful, so this message alone does
				// not mean the rebuild was committed.
				MyLog.d(PAGETAG, "4. Drop the temporary table.");
				// Marks the transaction successful; it is reached only when all four steps ran
				// without throwing.
				db.setTransactionSuccessful();// 此处必须调，否则无事务。
			} catch (SQLException e) {
				// Exceptions are only printed. The method returns normally, so onUpgrade moves on
				// to the next table.
				e.printStackTrace();
			} catch (Exception e) {
				// Catches errors other than SQLException, such as a runtime error inside onCreate,
				// and handles them the same way.
				e.printStackTrace();
			} finally {
				// Runs in every case. When the success mark was not set, this table's changes are
				// not committed.
				db.endTransaction();
			}
		}

		protected String getColumnNames(SQLiteDatabase db, String tableName) {
			String[] columnNames = null;
			String strTableAllFields = "";
			Cursor c = null;
			try {
				c = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
				if (null != c) {
					int columnIndex = c.getColumnIndex("name");
					if (-1 != columnIndex) {
						int index = 0;
						// The array is sized from the row count, so index walks it in step with
						// the cursor.
						columnNames = new String[c.getCount()];
						for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
							columnNames[index] = c.getString(columnIndex);
							index++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				c.close();
			}
			if (null == columnNames) {
				return null;
			}
			// Appends a comma after every name; the trailing one is removed just below.
			for (int i = 0; i < columnNames.length; i++) {
				strTableAllFields += columnNames[i] + ",";
			}
			// Drops only the last character, the final comma.
			strTableAllFields = strTableAllFields.substring(0,
					strTableAllFields.length() - 1);
			return strTableAllFields;
		}

	}

	/**
	 * Nothing is opened here; the database file is first touched in open().
	 */
	public MyDBAdapter(Context ctx) {
		this.mContext = ctx;
		DBHelper = new DatabaseHelper(mContext);
	}

	/**
	 * getWritableDatabase creates the file on first use or upgrades it, which is when onCreate or
	 * onUpgrade runs. Returning this allows new MyDBAdapter(ctx).open().
	 */
	public MyDBAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the helper's database. The db field keeps its reference, so open() must be called
	 * again before any further data call.
	 */
	public void close() {
		DBHelper.close();
	}

	// -----------------------------------以下为具体的方法实现---------------------------------------//

	/**
	 * 向数据库中插入数据
	 * 
	 * @param tableName
	 *            插入的数据库表名
	 * @param initialValues
	 *            ContentValues
	 * @return
	 * @throws SQLException
	 */
	public long insert(String tableName, ContentValues initialValues)
			throws SQLException {
		// Android's SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return db.insert(tableName, null, initialValues);
	}

	/**
	 * 删除数据库table表中符合条件(whereClause)的值
	 * 
	 * @param whereClause
	 *            删除的条件
	 * @return 返回删除的行数
	 * @throws SQLException
	 */
	public int delete(String table, String whereClause, String[] whereArgs)
			throws SQLException {

		// A null whereClause removes all rows. Each ? in the clause takes the next entry of
		// whereArgs.
		return db.delete(table, whereClause, whereArgs);
	}

	/**
	 * 用户注销登陆时 将数据库中最后登录的用户记录清空
	 */
	public int logOutUser() throws SQLException {

		// Only the flag column is written; all other columns of the matched rows stay as they are.
		ContentValues reValues = new ContentValues();
		reValues.put("user_lastLogin", 0);

		MyLog.d(PAGETAG, "清空最后登录记录");

		// This goes through update(), so if no row carries the flag, update() first inserts
		// reValues as a new row, then runs the update. The result is the number of rows updated.
		return this.update("USER", reValues, "user_lastLogin=1");
	}

	/**
	 * 更新数据
	 * 更新数据，如果更新的数据在数据库表中不存在，就往数据库中插入
	 * @param table 
	 * 更新数据库的表名
	 * @param values 
	 * ContentValues
	 * @param whereClause
	 * 更新的条件
	 * @return 返回更新的行数
	 * @throws SQLException
	 */
	public int update(String table, ContentValues values, String whereClause)
			throws SQLException {
		// An upsert: a select decides whether to insert, and then the update always runs with the
		// same clause.
		Cursor resultCursor = null;
		// The check is case-sensitive. A clause that already contains lowercase "where" is
		// appended as is; any other clause gets " where " in front, so "user_id='a'" becomes
		// "select * from USER where user_id='a'".
		if (whereClause.contains("where")) {
			resultCursor = this.search("select * from " + table + " "
					+ whereClause, null);
		} else {
			resultCursor = this.search("select * from " + table + " where "
					+ whereClause, null);
		}
		if (resultCursor == null || resultCursor.getCount() == 0) {
			/*
			 * 表之中没有数据
			 */
			MyLog.d(PAGETAG, "insert(" + table + ", " + values + ");");
			// The insert's row id is discarded. The update below then runs as well, so a newly
			// inserted row that matches the clause is rewritten with the same values and counted.
			this.db.insert(table, null, values);
		}
		// The cursor is needed only for its count, so it is closed before the update.
		resultCursor.close();// 使用完之后释放游标资源
		// whereArgs is null, so the clause must carry literal values. Callers therefore build it
		// with sqlValue. The return value is the number of rows matched.
		return this.db.update(table, values, whereClause, null);
	}

	/*
	 * 修改USER表中最后登录用户的信息
	 */
	public int updateLastUserTableUser(ContentValues initialValues)
			throws SQLException {
		// Changes only rows already flagged as the last login and never inserts. The result is 0
		// when no row carries the flag.
		return this.db.update("USER", initialValues, "user_lastLogin = 1", null);
	}

	public Cursor search(String sqlString, String[] selectionArgs)
			throws SQLException {
		// selectionArgs fill ? marks in sqlString. The caller owns the returned cursor and must
		// close it.
		Cursor cursor = this.db.rawQuery(sqlString, selectionArgs);
		return cursor;
	}

	// 将值转义为SQL字符串常量，null 保持为 null
	private static String sqlValue(String value) {
		// sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so
		// O'Neil becomes 'O''Neil'. Null becomes the bare keyword null without quotes.
		return value == null ? "null" : DatabaseUtils.sqlEscapeString(value);
	}

	/**
	 * 更新或插入一个他人信息
	 * 
	 * @param initialValues
	 * @return
	 * @throws SQLException
	 */
	public long updateOtherUserInfo(ContentValues initialValues)
			throws SQLException {
		// On the insert path this holds the new row id (or -1); on the update path it holds the
		// number of rows changed.
		long nRetVal = 0;
		String sqlString;
		String tableName = "FRIEND";
		// Both ids are escaped literals. A null id becomes "= null", which SQL never treats as a
		// match, so such a call always takes the insert path.
		sqlString = "select * from " + tableName + " where "
				+ "friend_belongsUserId =" + sqlValue(initialValues.getAsString("friend_belongsUserId"))+
				" and friend_id = "+sqlValue(initialValues.getAsString("friend_id"));

		// Used only to choose between insert and update; the matched rows themselves are not read.
		Cursor resultCursor = this.search(sqlString, null);

		if (resultCursor == null || resultCursor.getCount() == 0) {
			/*
			 * 表之中没有数据
			 */
			MyLog.d(PAGETAG, "updateOtherUserInfo():insert(" + tableName + ", " + initialValues + ");");
			// The ContentValues are inserted as given, so they must include friend_id and
			// friend_belongsUserId, which FRIEND declares not null.
			nRetVal = this.db.insert(tableName, null, initialValues);
		} else {
			/*
			 * 表之中查询到数据，进行更新
			 */
			MyLog.d(PAGETAG, "updateOtherUserInfo():update( " + tableName + ", " + initialValues
					+ "WHERE friend_belongsUserId="
					+ initialValues.getAsString("friend_belongsUserId")
					+" and friend_id = "+initialValues.getAsString("friend_id")
					+ ");");
			// update() repeats the select with the same condition. It finds the row, so it does
			// not insert again, and it returns the count of updated rows.
			nRetVal = update(tableName, initialValues,
					"friend_belongsUserId="
							+ sqlValue(initialValues.getAsString("friend_belongsUserId"))+" and friend_id = "+sqlValue(initialValues.getAsString("friend_id")));
		}
		// Closed on both paths, after the insert or update has run.
		resultCursor.close();// 使用完之后释放游标资源
		return nRetVal;
	}

	/**
	 * 更新最新登录用户
	 * 
	 * @param tableName
	 *            表名
	 * @param initialValues
	 *            里面包含了该用户的ID
	 * @return
	 * @throws SQLException
	 */
	public long updateLastLogin(String tableName, ContentValues initialValues)
			throws SQLException {
		// Returns the new row id when the user is inserted, or the updated row count otherwise.
		long nRetVal = 0;
		String sqlString;
		ContentValues reValues = new ContentValues();
		reValues.put("user_lastLogin", 0);
		// Clears the flag on every flagged row first, so after the upsert only this user can carry
		// it, provided initialValues sets user_lastLogin itself.
		this.db.update(tableName, reValues, "user_lastLogin=1", null);// 清空原来最后登录的用户的标志位

		// user_id is escaped into the literal; a null id makes the select match nothing and leads
		// to an insert.
		sqlString = "select * from " + tableName + " where " + "user_id="
				+ sqlValue(initialValues.getAsString("user_id"));
		Cursor resultCursor = this.search(sqlString, null);

		if (resultCursor == null || resultCursor.getCount() == 0) {
			/*
			 * 表之中没有数据
			 */
			MyLog.d(PAGETAG, "updateLastLogin():insert(" + tableName + ", " + initialValues + ");");
			// USER requires user_id to be non-null, so initialValues must contain it for this
			// insert.
			nRetVal = this.db.insert(tableName, null, initialValues);
		} else {
			/*
			 * 表之中查询到数据，进行更新
			 */
			MyLog.d(PAGETAG, "updateLastLogin():update( " + tableName + ", " + initialValues
					+ "WHERE user_id="
					+ initialValues.getAsString("user_id")
					+ ");");
			// Goes through update(), which re-queries by user_id, finds the row and returns the
			// number of rows changed.
			nRetVal = update(tableName, initialValues,
					"user_id=" + sqlValue(initialValues.getAsString("user_id")));
		}
		// Closed after the write on both paths.
		resultCursor.close();// 使用完之后释放游标资源
		return nRetVal;
	}

	/**
	 * 是否存在该用户
	 * 
	 * @param friendId
	 *            好友ID
	 * @param mySelfId
	 *            该好友所属的用户的ID
	 * @return
	 */
	public boolean isFriendIdExist(String friendId, String mySelfId) {
		// True when at least one FRIEND row pairs this friend with this owner; the friend_isFriend
		// flags are not checked.
		boolean result = false;

		// String concatenation turns a null friendId into the text "null", so the first bound
		// argument is never a Java null.
		friendId = "" + friendId;
		String where = " friend_id = ? and friend_belongsUserId = ? ";
		String[] whereValue = { friendId, mySelfId };

		// A null column list selects all columns; only whether a first row exists matters.
		Cursor c = db.query("FRIEND", null, where, whereValue, null, null, null);
		if (c.moveToFirst()) {
			result = true;
			c.close();
		} else {
			result = false;
			c.close();
		}

		return result;
	}

	/**
	 * 判断被选择人和登陆用户是不是好友
	 * 
	 * @param friendId
	 *            被选择人的ID
	 * @param mySelfId
	 *            登陆用户的ID
	 * @return
	 */
	public boolean isFriend(String friendId, String mySelfId) {
		boolean isFriend = false;
		// Matches rows whose friend_isFriend is 1 or 2. A value of 0 or no row at all gives false.
		String where = " friend_id = ? and friend_belongsUserId = ? and (friend_isFriend = 1 or friend_isFriend = 2)";
		String[] whereValue = { friendId, mySelfId };
		Cursor cursor = db.query("FRIEND", null, where, whereValue, null, null,
				null);

		// The cursor is closed on both branches before the result is returned.
		if (cursor.moveToFirst()) {
			isFriend = true;
			cursor.close();
		} else {
			isFriend = false;
			cursor.close();
		}
		return isFriend;
	}

	/**
	 * 好友备注
	 * 
	 * @param friend_Id
	 * @param mySelf_Id
	 * @return 好友备注，没有时为null
	 */
	public String getFrienBeiZhu(String friend_Id, String mySelf_Id) {
		// Stays null when no row is found.
		String friend_beizhu = null;

		// SQLite compares column names without regard to case, so friend_Id names the same column
		// as friend_id.
		String where = " friend_Id = ? and mySelf_Id = ? ";
		// Appending "" turns a null friend_Id into the text "null" before it is bound.
		String[] whereValue = { friend_Id + "", mySelf_Id };
		Cursor cursor = db.query("FRIEND", new String[] { "friend_BeiZhu" },
				where, whereValue, null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Reads the first row's only selected column. Further matching rows are ignored,
				// and a stored null also yields null.
				friend_beizhu = cursor.getString(0);
			}
		}
		// Closed after the single read, whether or not a row was found.
		cursor.close();

		return friend_beizhu;
	}

}
