/*
 * Defines the SQLite table PUSHMSG: its name and a create statement built from one literal per
 * column. A row stores the sender's profile, send-state and type codes, a local media path and
 * binary payloads, invitation fields, gift fields and ten reserved text columns. It is tied to the
 * local account through mySelf_Id, the only not-null column. Unlike MESSAGE, it has no size,
 * duration or location columns.
 */
package com.xx.yoju.utils.DB.Table;

//推送消息表
public class MyDBTablePushMsg {
    public static final String TABLE_PUSHMSG = "PUSHMSG";

    /**
     * If not exists makes the statement do nothing when PUSHMSG already exists, so changes here
     * affect only databases created after them. pushMsg_Type and pushMsg_ScenePaperType are
     * separate int codes stored side by side. mySelf_Id closes the column list without a comma, so
     * any column added after it must add one. The video binary column here is pushMsg_ShiPin,
     * while MESSAGE and MESSAGEALL name theirs DhiPin, so column names cannot be mapped between
     * the tables by prefix alone.
     */
    public static final String DATABASE_CREATE_PUSHMSG = "create table if not exists "
            + TABLE_PUSHMSG
            + " ("
            + "_id integer primary key autoincrement,"

            //主键
            + "pushMsg_MsgUserId 	 				text,"//【对方】在服务器端或者远程的Id
            + "pushMsg_HeadPicUrl  					text,"//【对方】头像
            + "pushMsg_MsgUserName   				text,"//【对方】名字
            + "pushMsg_MsgUserSex  	 				text,"//【对方】用户的性别    0 女   1男
            + "pushMsg_MsgUserBirthday  			text,"//【对方】用户的生日 格式是String 2011.11.11
            + "pushMsg_Id  		 					text,"//【我自己】短消息Id，在服务器端获得，-1表示没有在服务器端产生
            + "pushMsg_IsReceive 					int,"//【我自己】是否为已经接受的，1表示已经接受，0表示不是接受的
            + "pushMsg_IsRead						int,"//【我自己】1表示已经读过了，0表示没有被读
            + "pushMsg_IsSend 	 					int,"//【我自己】0/2表示发送成功，1表示正在发送，3表示Error，4表示被删除
            + "pushMsg_Type  	 	 	 			int,"//【我自己】1表示文本内容，2表示图片内容，3表示语音内容，4表示礼物，5表示 风尚，6表示挖贝,7表示视频
            + "pushMsg_ScenePaperType  	 	 		int,"//【我自己】当type 是1风尚  2 风尚  3 同意 4拒绝
            + "pushMsg_Text  	 					text,"//【我自己】消息的文本内容，给自己显示用
            + "pushMsg_DeviceId  					text,"//【我自己】设备Id，默认为IMEI
            + "pushMsg_LocalUri						text,"//【我自己】本地照片地址
            + "pushMsg_TuPian 						binary,"//【我自己】缩略图内容
            + "pushMsg_ShiPin 						binary,"//【我自己】视频图片
            + "pushMsg_YuYin 						binary,"//【我自己】语音消息内容
            + "pushMsg_TimesTamp  	 				long,"//【我自己】时间戳

            + "pushMsg_Time  						text	,"//【我自己】邀请时间
            + "pushMsg_IsAgree  					int	,"//【我自己】是否同意   0未操作，1已同意，2不同意
            + "pushMsg_ShopId  						text	,"//【我自己】商家的id
            + "pushMsg_ShopName  					text	,"//【我自己】商家的名字
            + "pushMsg_PaperContent					text	,"//【我自己】邀请的文字内容
            + "pushMsg_PaperTypeName				text	,"//【我自己】邀请的场景的名字
            + "pushMsg_IsGift  						int	,"//【我自己】是否是礼物；
            + "pushMsg_GiftAddCharm  				int	,"//【我自己】礼物的魅力值；
            + "pushMsg_GiftAddPoint  				int	,"//【我自己】礼物的积分；
            + "pushMsg_GiftId  						int	,"//【我自己】礼物的Id
            + "pushMsg_GiftPrice  					int	,"//【我自己】礼物的金币数
            + "pushMsg_GiftInfo  					text	,"//【我自己】礼物的信息
            + "pushMsg_GiftName  					text	,"//【我自己】礼物的名字
            + "pushMsg_GiftPic  					text	,"//【我自己】礼物的图片地址
            + "pushMsg_tempStr1						text,"//临时10个
            + "pushMsg_tempStr2						text,"//临时10个
            + "pushMsg_tempStr3						text,"//临时10个
            + "pushMsg_tempStr4						text,"//临时10个
            + "pushMsg_tempStr5						text,"//临时10个
            + "pushMsg_tempStr6						text,"//临时10个
            + "pushMsg_tempStr7						text,"//临时10个
            + "pushMsg_tempStr8						text,"//临时10个
            + "pushMsg_tempStr9						text,"//临时10个
            + "pushMsg_tempStr10					text,"//临时10个

            + "mySelf_Id 	 						text not null"//客户端的登陆ID：就是用户表里的Id，以区分是那个用户
            + ");";

}
