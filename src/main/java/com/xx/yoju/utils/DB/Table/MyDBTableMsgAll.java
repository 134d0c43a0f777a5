/*
 * Defines the SQLite table MESSAGEALL, which repeats most MESSAGE columns under the messageall_
 * prefix and adds columns for scene invitations, gifts, and feed items with their comments. The
 * create statement is one joined constant, and mySelf_Id is the only required column, tying each
 * row to the local account. The peer's sex appears twice with different types:
 * messageall_MsgUserSex is text while messageall_sex is int. The twenty reserved tempStr columns
 * are split into two runs on either side of mySelf_Id.
 */
package com.xx.yoju.utils.DB.Table;

//消息表
public class MyDBTableMsgAll {
    /**
     * As a compile-time constant it is copied into each class that reads it at compile time, so
     * changing it means recompiling those classes.
     */
    public static final String TABLE_MESSAGEALL = "MESSAGEALL";

    /**
     * With if not exists, running this against a database that already holds MESSAGEALL leaves
     * that table as it was, so existing databases keep their old column set. Column order matters
     * only to code that reads by position: mySelf_Id sits between tempStr10 and tempStr11, so its
     * index is not next to the other identity columns. messageall_Comment is last and has no
     * comma. SQLite gives the types binary and long NUMERIC affinity, so the three media columns
     * still keep blobs as blobs.
     */
    public static final String DATABASE_CREATE_MESSAGEALL = "create table if not exists "
            + TABLE_MESSAGEALL
            + " ("
            + "_id integer primary key autoincrement,"

            //主键
            + "messageall_MsgUserId 	 			text,"//【对方】在服务器端或者远程的Id
            + "messageall_HeadPicUrl  				text,"//【对方】头像
            + "messageall_MsgUserName   			text,"//【对方】名字
            + "messageall_Id  		 				text,"//【我自己】短消息Id，在服务器端获得，-1表示没有在服务器端产生
            + "messageall_IsReceive 				int,"//【我自己】是否为已经接受的，1表示已经接受，0表示不是接受的
            + "messageall_IsRead					int,"//【我自己】1表示已经读过了，0表示没有被读
            + "messageall_IsSend 	 				int,"//【我自己】0表示在发送列表里，1表示正在发送，      2表示已经发送，3表示Error，4表示被删除
            + "messageall_Type  	 	 	 		int,"//【我自己】1表示文本内容，2表示图片内容，3表示语音内容，5表示地址内容，7表示视频
            + "messageall_Text  	 				text,"//【我自己】消息的文本内容，给自己显示用
            + "messageall_DeviceId  				text,"//【我自己】设备Id，默认为IMEI
            + "messageall_ImageHeight 				text,"//【我自己】图片或者是视频的高度
            + "messageall_ImageWidth 				text,"//【我自己】图片或者是视频的宽度
            + "messageall_VoiceDuration 			text,"//【我自己】语音消息的时长
            + "messageall_Address 					text,"//【我自己】地址
            + "messageall_Latitude 					text,"//【我自己】地址纬度
            + "messageall_Longitude 				text,"//【我自己】地址经度
            + "messageall_LocalUri					text,"//【我自己】本地照片,视频地址
            + "messageall_TuPian 					binary,"//【我自己】缩略图内容
            + "messageall_DhiPin 					binary,"//【我自己】视频图片内容
            + "messageall_YuYin 					binary,"//【我自己】语音消息内容
            + "messageall_TimesTamp  	 			long,"//【我自己】时间戳

            + "messageall_MsgUserSex  				text,"//【对方】客户端用户的性别    0 女   1男
            + "messageall_MsgUserBirthday  			text	,"//【对方】客户端用户的生日 格式是String 2011.11.11
            + "messageall_ScenePaperType  			int	,"//【我自己】场景的类型 1进入风尚，2风尚设置，3风尚同意，4风尚不同意，5默认
            + "messageall_Time  					text	,"//【我自己】邀请时间
            + "messageall_IsAgree  					int	,"//【我自己】是否同意   0未操作，1已同意，2不同意
            + "messageall_ShopId  					text	,"//【我自己】商家的id
            + "messageall_ShopName  				text	,"//【我自己】商家的名字
            + "messageall_PaperContent				text	,"//【我自己】邀请的文字内容
            + "messageall_PaperTypeName				text	,"//【我自己】邀请的场景的名字
            + "messageall_IsGift  					int	,"//【我自己】是否是礼物；
            + "messageall_GiftAddCharm  			int	,"//【我自己】礼物的魅力值；
            + "messageall_GiftAddPoint  			int	,"//【我自己】礼物的积分；
            + "messageall_GiftId  					int	,"//【我自己】礼物的Id
            + "messageall_GiftPrice  				int	,"//【我自己】礼物的金币数
            + "messageall_GiftInfo  				text	,"//【我自己】礼物的信息
            + "messageall_GiftName  				text	,"//【我自己】礼物的名字
            + "messageall_GiftPic  					text	,"//【我自己】礼物的图片地址
            + "messageall_tempStr1					text,"//临时10个
            + "messageall_tempStr2					text,"//临时10个
            + "messageall_tempStr3					text,"//临时10个
            + "messageall_tempStr4					text,"//临时10个
            + "messageall_tempStr5					text,"//临时10个
            + "messageall_tempStr6					text,"//临时10个
            + "messageall_tempStr7					text,"//临时10个
            + "messageall_tempStr8					text,"//临时10个
            + "messageall_tempStr9					text,"//临时10个
            + "messageall_tempStr10					text,"//临时10个
            + "mySelf_Id 	 						text not null,"//客户端的登陆ID：就是用户表里的Id，以区分是那个用户

            + "messageall_tempStr11					text,"//临时10个
            + "messageall_tempStr12					text,"//临时10个
            + "messageall_tempStr13					text,"//临时10个
            + "messageall_tempStr14					text,"//临时10个
            + "messageall_tempStr15					text,"//临时10个
            + "messageall_tempStr16					text,"//临时10个
            + "messageall_tempStr17					text,"//临时10个
            + "messageall_tempStr18					text,"//临时10个
            + "messageall_tempStr19					text,"//临时10个
            + "messageall_tempStr20					text,"//临时10个

            + "messageall_sex 						int     ,"      //【对方】性别 //用于记录未读消息数

            + "messageall_ThingId 	 				text,"//动态id
            + "messageall_ThingType 	 			text,"//动态类型  0  文字 1 图片 2 视频 3语音
            + "messageall_ActivityId 	 			text,"//动态下对应活动id
            + "messageall_ActivityName 	 			text,"//动态下对应活动名称
            + "messageall_ActivityPic 	 			text,"//动态下对应活动图片地址
            + "messageall_SignInfo 	 				text,"//动态下对应评价内容
            + "messageall_SignPic 	 				text,"//动态下对应评价图片
            + "messageall_SignVoice 	 			text,"//动态下对应评价语音
            + "messageall_CommentId 	 			text,"//动态评论id
            + "messageall_Comment 	 				text"  //评论内容
            + ");";

}
