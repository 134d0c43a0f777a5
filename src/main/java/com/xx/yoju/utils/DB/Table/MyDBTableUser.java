package com.xx.yoju.utils.DB.Table;

/**
 * Schema holder for the local account table. It only defines the name and create statement.
 */
public class MyDBTableUser  {
    /**
     * Table name for local accounts; other tables' mySelf_Id and owner columns hold this table's
     * user_id.
     */
    public static final String TABLE_USER = "USER";

    /**
     * user_id is the only NOT NULL column and is not unique, so repeated inserts for one account
     * create extra rows. user_price is text here but friend_price is double, so copying between
     * the two needs a conversion. user_typeLogin uses 0 weibo, 1 qq, 2 wechat, 3 email, 4 guest;
     * user_lastLogin has no codes listed. The reserved columns are not contiguous. tempStr11 to
     * 30, tempInt1 to 10 and tempLong6 to 10 come after user_isReceiveSceneMessage, so
     * position-based cursor reads depend on this order. With "if not exists", none of these
     * columns appear in a table created earlier without them.
     */
    public static final String DATABASE_CREATE_USER = "create table if not exists "
            + TABLE_USER

            + " (_id integer primary key autoincrement,"

            //主键
            + "user_id 							text not null,"//登陆时用
            + "user_getuiid			 			text,"//GeTui的唯一标识
            + "user_uuid			 			text,"//uuid用于标识用户登陆设备的唯一标识和手机的IMEI并不一样

            + "user_weiboId			 			text,"//微博Id
            + "user_qqId			 			text,"//qqId
            + "user_wechatId                    text,"//微信Id
            + "user_weiboToken			 		text,"//WeiboToken
            + "user_qqToken			 			text,"//qqToken
            + "user_wechatToken                 text,"//微信Token

            + "user_pic 						text,"//头像
            + "user_sex 						int,"//性别
            + "user_info						text,"//介绍
            + "user_name						text,"//名字
            + "user_birthday					text,"//生日
            + "user_charm						int,"//魅力
            + "user_point						int,"//积分
            + "user_price						text,"//金币
            + "user_isVip						int,"//是否VIP
            + "user_isShowFriendMessage			int,"//是否广播添加
            + "user_isShowGiftMessage		   	int,"//是否广播礼物
            + "user_isShowAttentionMessage		int,"//是否广播关注
            + "user_isReceiveStrangerMessage	int,"//是否广播陌生人
            + "user_isShowGiftList				int,"//是否显示礼物
            + "user_isShowRichList				int,"//是否显示财富
            + "user_shareCnt					int,"//分享成功次数
            + "user_sharedAt					text,"//分享成功时间
            + "user_vipEndTime					text,"//VIP过期时间
            + "user_openfireId					text,"//openfire服务器Id
            + "user_isFirst						long,"//第一次
            + "user_isBlock						int,"//是否屏蔽
            + "user_deletedAt					text,"//删除
            + "user_deviceId					text,"//设备号
            + "user_signInfo					text,"//签名信息
            + "user_signedAt					text,"//签名时间
            + "user_shopName					text,"//商家名字
            + "user_shopId						long,"//商家Id
            + "user_isSound						int,"//开启声音
            + "user_isShake 					int,"//开启震动
            + "user_allCount 					int,"//账号中心的统计数目是否变化
            + "user_tempStr1 					text ,"//预留字段     1
            + "user_tempStr2 					text ,"//预留字段     2
            + "user_tempStr3 					text ,"//预留字段     3
            + "user_tempStr4 					text ,"//预留字段     4
            + "user_tempStr5 					text ,"//预留字段     5
            + "user_tempStr6 					text ,"//预留字段     6
            + "user_tempStr7 					text ,"//预留字段     7
            + "user_tempStr8 					text ,"//预留字段     8
            + "user_tempStr9 					text ,"//预留字段     9
            + "user_tempStr10 					text ,"//预留字段     10
            + "user_tempLong1 					long ,"//预留字段     1
            + "user_tempLong2 					long ,"//预留字段     2
            + "user_tempLong3 					long ,"//预留字段     3
            + "user_tempLong4 					long ,"//预留字段     4
            + "user_tempLong5 					long ,"//预留字段     5
            + "user_fanCnt						int,"		//粉丝数目
            + "user_isRecommend                 int,"   //是否在其他地方推荐了自己
            + "user_typeLogin 					int,"//登录的类型 0微博 1 qq 2微信 3邮箱 4游客
            + "user_timeLogin 					text,"//微博，qq 用的时间戳
            + "user_dateTime 					text,"//时间  加密字段
            + "user_lastLogin 					int,"//最后一次登录的方式记录
            + "user_isReceiveSceneMessage 		int,"//是否接收风尚 1是接收
            + "user_tempStr11 					text ,"//预留字段     11
            + "user_tempStr12 					text ,"//预留字段     12
            + "user_tempStr13 					text ,"//预留字段     13
            + "user_tempStr14 					text ,"//预留字段     14
            + "user_tempStr15 					text ,"//预留字段     15
            + "user_tempStr16 					text ,"//预留字段     16
            + "user_tempStr17 					text ,"//预留字段     17
            + "user_tempStr18 					text ,"//预留字段     18
            + "user_tempStr19 					text ,"//预留字段     19
            + "user_tempStr20 					text ,"//预留字段     20
            + "user_tempStr21 					text ,"//预留字段     21
            + "user_tempStr22 					text ,"//预留字段     22
            + "user_tempStr23 					text ,"//预留字段     23
            + "user_tempStr24 					text ,"//预留字段     24
            + "user_tempStr25 					text ,"//预留字段     25
            + "user_tempStr26 					text ,"//预留字段     26
            + "user_tempStr27 					text ,"//预留字段     27
            + "user_tempStr28 					text ,"//预留字段     28
            + "user_tempStr29 					text ,"//预留字段     29
            + "user_tempStr30 					text ,"//预留字段     30
            + "user_tempInt1 					int ,"//预留字段     1
            + "user_tempInt2 					int ,"//预留字段     2
            + "user_tempInt3 					int ,"//预留字段     3
            + "user_tempInt4 					int ,"//预留字段     4
            + "user_tempInt5 					int ,"//预留字段     5
            + "user_tempInt6 					int ,"//预留字段     6
            + "user_tempInt7 					int ,"//预留字段     7
            + "user_tempInt8 					int ,"//预留字段     8
            + "user_tempInt9 					int ,"//预留字段     9
            + "user_tempInt10 					int ,"//预留字段     10
            + "user_tempLong6 					long ,"//预留字段     6
            + "user_tempLong7 					long ,"//预留字段     7
            + "user_tempLong8 					long ,"//预留字段     8
            + "user_tempLong9 					long ,"//预留字段     9
            + "user_tempLong10 					long"//预留字段     10

            + ")";
}
