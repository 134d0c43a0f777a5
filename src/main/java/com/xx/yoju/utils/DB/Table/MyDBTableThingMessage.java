/*
 * Defines the SQLite table THINGMESSAGE for messages about feed items: the table name and a joined
 * create statement. Each row records the sender's profile and the usual state, type, media and
 * location columns. It also holds the item id and item type, a shop, an activity, a comment, and
 * sign-in text, picture and voice. mySelf_Id, the only not-null column, binds the row to the local
 * account, and fifteen reserved tempStr columns come before it.
 */
package com.xx.yoju.utils.DB.Table;

//动态消息表
public class MyDBTableThingMessage {
    public static final String TABLE_THINGMESSAGE = "THINGMESSAGE";

    /**
     * As with the other tables here, if not exists leaves an existing THINGMESSAGE untouched, so
     * new columns reach only new databases. thingmsg_Type and thingmsg_ThingType are separate int
     * codes: the first is the message kind, the second the item kind. The item kind is an int
     * here, but MESSAGEALL keeps the same kind in the text column messageall_ThingType. mySelf_Id
     * is last and has no comma, and the closing ); ends the statement.
     */
    public static final String DATABASE_CREATE_THINGMESSAGE = "create table if not exists "
            + TABLE_THINGMESSAGE
            + " ("
            + "_id integer primary key autoincrement,"

            //主键
            + "thingmsg_MsgUserId 	 				text,"//【对方】在服务器端或者远程的Id
            + "thingmsg_MsgHeadPicUrl  				text,"//【对方】头像
            + "thingmsg_MsgUserSex  				text,"//【对方】用户的性别    0 女   1男
            + "thingmsg_MsgUserBirthday  			text,"//【对方】用户的生日 格式是String 2011.11.11
            + "thingmsg_MsgUserName  				text,"//【对方】用户的名字
            + "thingmsg_Id  		 				text,"//【我自己】短消息Id，在服务器端获得，-1表示没有在服务器端产生
            + "thingmsg_ThingId  					text,"//【我自己】动态消息Id
            + "thingmsg_IsReceive 					int,"//【我自己】是否为已经接受的，1表示已经接受，0表示不是接受的
            + "thingmsg_IsRead						int,"//【我自己】1表示已经读过了，0表示没有被读
            + "thingmsg_IsSend 	 					int,"//【我自己】2表示发送成功，1表示正在发送，3表示Error，4表示被删除
            + "thingmsg_Type  	 	 	 			int,"//【我自己】1表示文本内容，2表示图片内容，3表示语音内容，4表示礼物，5表示 风尚，6表示挖贝,7表示视频
            + "thingmsg_ThingType  	 	 			int,"//【我自己】动态类型  0  文字 1 图片 2 视频 3语音
            + "thingmsg_Text  	 					text,"//【我自己】消息的文本内容，给自己显示用
            + "thingmsg_DeviceId  					text,"//【我自己】设备Id，默认为IMEI
            + "thingmsg_ImageHeight 				text,"//【我自己】图片或者是视频的高度
            + "thingmsg_ImageWidth 					text,"//【我自己】图片或者是视频的宽度
            + "thingmsg_VoiceDuration 				text,"//【我自己】语音消息的时长
            + "thingmsg_Address 					text,"//【我自己】地址
            + "thingmsg_Latitude 					text,"//【我自己】地址纬度
            + "thingmsg_Longitude 					text,"//【我自己】地址经度
            + "thingmsg_LocalUri					text,"//【我自己】本地照片地址
            + "thingmsg_TuPian 						binary,"//【我自己】缩略图
            + "thingmsg_DhiPin 						binary,"//【我自己】视频图片内容
            + "thingmsg_YuYin 						binary,"//【我自己】语音消息内容
            + "thingmsg_TimesTamp  	 				long,"//【我自己】时间戳
            + "thingmsg_Time  						text	,"//【我自己】邀请时间
            + "thingmsg_ShopId  					text	,"//【我自己】商家的id
            + "thingmsg_ShopName  					text	,"//【我自己】商家的名字
            + "thingmsg_ActivityId  				text	,"//【我自己】活动id
            + "thingmsg_ActivityName  				text	,"//【我自己】活动名称
            + "thingmsg_ActivityPic  				text	,"//【我自己】活动图片
            + "thingmsg_Comment						text	,"//【我自己】评论
            + "thingmsg_SignInfo  					text	,"//【我自己】活动签到描述
            + "thingmsg_SignPic  					text	,"//【我自己】活动签到图片
            + "thingmsg_SignVoice					text	,"//【我自己】活动签到语音
            + "thingmsg_tempStr1					text,"//临时15个
            + "thingmsg_tempStr2					text,"//临时15个
            + "thingmsg_tempStr3					text,"//临时15个
            + "thingmsg_tempStr4					text,"//临时15个
            + "thingmsg_tempStr5					text,"//临时15个
            + "thingmsg_tempStr6					text,"//临时15个
            + "thingmsg_tempStr7					text,"//临时15个
            + "thingmsg_tempStr8					text,"//临时15个
            + "thingmsg_tempStr9					text,"//临时15个
            + "thingmsg_tempStr10					text,"//临时15个
            + "thingmsg_tempStr11					text,"//临时15个
            + "thingmsg_tempStr12					text,"//临时15个
            + "thingmsg_tempStr13					text,"//临时15个
            + "thingmsg_tempStr14					text,"//临时15个
            + "thingmsg_tempStr15					text,"//临时15个
            + "mySelf_Id 	 						text not null"//客户端的登陆ID：就是用户表里的Id，以区分是那个用户
            + ");";

}
