/*
 * Defines the SQLite table FRIEND as two compile-time string constants: the table name and a
 * create statement built by joining one literal per column. Each row pairs a friend's server id
 * with the owning local account in friend_belongsUserId, both required, so rows are scoped to an
 * account. The remaining columns are profile fields, 0/1 int flags for privacy and relation state,
 * counters, and reserved tempStr and tempLong columns.
 */
package com.xx.yoju.utils.DB.Table;

// 用户的好友关系
public class MyDBTableFriend {

    /**
     * As a compile-time constant its value is copied into every class that reads it, so changing
     * it means recompiling those classes, and an existing database keeps the table under its old
     * name.
     */
    public static final String TABLE_FRIEND = "FRIEND";

    /**
     * Because of if not exists, running this on a database that already has FRIEND changes
     * nothing, so a column added here appears only in newly created databases. Every fragment but
     * the last ends with a comma, so a new final column needs a comma added after
     * friend_belongsUserId. SQLite gives the declared type double REAL affinity and long NUMERIC
     * affinity, so friend_price keeps fractional values while friend_isFirst and friend_shopId
     * store whole numbers as integers.
     */
    public static final String DATABASE_CREATE_FRIEND = "create table if not exists "
            + TABLE_FRIEND

            + " (_id integer primary key autoincrement,"

            //主键
            + "friend_id						text not null,"//服务器端Id
            + "friend_pic 						text,"//用户头像服务器地址，默认为“”
            + "friend_sex 						int,"//用户性别，0,表示为女，1表示为男
            + "friend_info						text,"//个人简介
            + "friend_name						text,"//用户昵称
            + "friend_birthday					text,"//用户生日
            + "friend_charm						int,"//魅力
            + "friend_point						int,"//积分
            + "friend_price						double,"//金币
            + "friend_isVip						int,"//是否为Vip用户,0表示不是，1表示是
            + "friend_isShowFriendMessage		int,"//是否显示添加好友信息
            + "friend_isShowGiftMessage		   	int,"//否显示礼物信息
            + "friend_isShowAttentionMessage	int,"//否显示关注信息
            + "friend_isReceiveStrangerMessage	int,"//是否接收陌生人消息
            + "friend_isShowGiftList			int,"//是否显示礼物榜
            + "friend_isShowRichList			int,"//是否显示财富榜
            + "friend_isAttention				int,"//是否为关注好友,0表示非关注,1表示关注
            + "friend_isFriend					int,"//是否为好友关系,0表示非好友,1表示好友
            + "friend_isBlacked					int,"//是否在黑名单里,0表示不在黑名单内,1表示在黑名单内
            + "friend_shareCnt					int,"//分享次数
            + "friend_sharedAt					text,"//分享时间
            + "friend_vipEndTime				text,"//VIP结束时间
            + "friend_openfireId				text,"//OpenFire服务器Id
            + "friend_isFirst					long,"//验证好友关系时用
            + "friend_deviceId					text,"//客户端的设备Id
            + "friend_signInfo					text,"//签名信息
            + "friend_signedAt					text,"//签名时间
            + "friend_shopName					text,"//最好选择客户购买记录中最新的一条
            + "friend_shopId					long,"//最好选择客户购买记录中最新的一条
            + "friend_isSound					int,"//开启声音
            + "friend_isShake 					int,"//开启震动
            + "friend_allCount 					int,"//账号中心的统计数目是否变化
            + "friend_tempStr1 					text ,"//预留字段     1
            + "friend_tempStr2 					text ,"//预留字段     2
            + "friend_tempStr3 					text ,"//预留字段     3
            + "friend_tempStr4 					text ,"//预留字段     4
            + "friend_tempStr5 					text ,"//预留字段     5
            + "friend_tempStr6 					text ,"//预留字段     6
            + "friend_tempStr7 					text ,"//预留字段     7
            + "friend_tempStr8 					text ,"//预留字段     8
            + "friend_tempStr9 					text ,"//预留字段     9
            + "friend_tempStr10 				text ,"//预留字段     10
            + "friend_tempLong1 				long ,"//预留字段     1
            + "friend_tempLong2 				long ,"//预留字段     2
            + "friend_tempLong3 				long ,"//预留字段     3
            + "friend_tempLong4 				long ,"//预留字段     4
            + "friend_tempLong5 				long ,"//预留字段     5
            + "friend_isBlock 					int ,"//是否关联屏蔽，0表示可以显示，1表示被屏蔽
            + "friend_deletedAt					text ,"//是否删除
            + "friend_fanCnt					int,"		//粉丝数目
            + "friend_belongsUserId				text not null"//用户我的ID
            + ")";
}
