/*
 * Defines the SQLite table MESSAGE: its name and a create statement listing one column per joined
 * literal. Each row is one message between the local account in mySelf_Id, the only required
 * column, and a peer described by the message_MsgUser columns. Send state and content kind are int
 * codes, media is kept both as local paths and as binary columns, and ten tempStr columns are
 * reserved.
 */
package com.xx.yoju.utils.DB.Table;

//消息表
public class MyDBTableMessage {
    public static final String TABLE_MESSAGE = "MESSAGE";

    /**
     * The closing ); ends the single statement, and if not exists makes it a no-op on a database
     * that already has MESSAGE, so columns appended here appear only in newly created databases.
     * message_sex is last and has no comma, so a column added after it needs one. Any insert that
     * omits mySelf_Id fails on its not null constraint.
     */
    public static final String DATABASE_CREATE_MESSAGE = "create table if not exists "
            + TABLE_MESSAGE
            + " ("
            + "_id integer primary key autoincrement,"

            //主键
            + "message_MsgUserId 	 	text,"//【对方】在服务器端或者远程的Id
            + "message_HeadPicUrl  	text,"//【对方】头像
            + "message_MsgUserName   	text,"//【对方】名字
            + "message_Id  		 	text,"//【我自己】短消息Id，在服务器端获得，-1表示没有在服务器端产生
            + "message_IsReceive 		int,"//【我自己】是否为已经接受的，1表示已经接受，0表示不是接受的
            + "message_IsRead			int,"//【我自己】1表示已经读过了，0表示没有被读
            + "message_IsSend 	 		int,"//【我自己】0表示在发送列表里，1表示正在发送，      2表示已经发送，3表示Error，4表示被删除
            + "message_Type  	 	 	int,"//【我自己】1表示文本内容，2表示图片内容，3表示语音内容，5表示地址内容，7表示视频
            + "message_Text  	 		text,"//【我自己】消息的文本内容，给自己显示用
            + "message_DeviceId  		text,"//【我自己】设备Id，默认为IMEI
            + "message_ImageHeight 	text,"//【我自己】图片或者是视频的高度
            + "message_ImageWidth 	text,"//【我自己】图片或者是视频的宽度
            + "message_VoiceDuration text,"//【我自己】语音消息的时长
            + "message_Address 		text,"//【我自己】地址
            + "message_Latitude 		text,"//【我自己】地址纬度
            + "message_Longitude 		text,"//【我自己】地址经度
            + "message_LocalUri		text,"//【我自己】本地照片,视频地址
            + "message_LocalVideoUri   text,"//【我自己】本地视频地址
            + "message_TuPian 			binary,"//【我自己】缩略图内容
            + "message_DhiPin 			binary,"//【我自己】视频图片内容
            + "message_YuYin 			binary,"//【我自己】语音消息内容
            + "message_TimesTamp  	 	long,"//【我自己】时间戳
            + "message_tempStr1			text,"//临时10个
            + "message_tempStr2			text,"//临时10个
            + "message_tempStr3			text,"//临时10个
            + "message_tempStr4			text,"//临时10个
            + "message_tempStr5			text,"//临时10个
            + "message_tempStr6			text,"//临时10个
            + "message_tempStr7			text,"//临时10个
            + "message_tempStr8			text,"//临时10个
            + "message_tempStr9			text,"//临时10个
            + "message_tempStr10		text,"//临时10个
            + "mySelf_Id 	 			text not null,"//客户端的登陆ID：就是用户表里的Id，以区分是那个用户
            + "message_sex 			    int"      //【对方】性别
            + ");";

}
