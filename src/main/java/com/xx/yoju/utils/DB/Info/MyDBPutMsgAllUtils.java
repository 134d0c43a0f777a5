/*
 * Converts one chat message item into a ContentValues row whose column names start with
 * "messageall_", and tags it with the owning user id in mySelf_Id. Every conversion step sits
 * inside a single catch-all, so a failure part-way returns a row holding only the columns written
 * before it.
 */
package com.xx.yoju.utils.DB.Info;

import android.content.ContentValues;

import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;

public class MyDBPutMsgAllUtils {

	/**
	 * 生成单条消息的数据库记录
	 * */
	public static ContentValues getMsgAllCV(MyChatMsgItem myChatMsgItem,
			String userid) {
		ContentValues args = new ContentValues();

		try {

			/**
			 * 消息体ID
			 */
			args.put("messageall_Id", myChatMsgItem.mStrMessageId);

			args.put("messageall_MsgUserId", myChatMsgItem.mStrFromUserId);
			args.put("messageall_HeadPicUrl", myChatMsgItem.mStrNickHeadIcon);
			args.put("messageall_MsgUserName", myChatMsgItem.mStrNickName);
			// A new row always starts with the receive, read and agree flags at 0, whatever the
			// message item holds.
			args.put("messageall_IsReceive", 0);
			args.put("messageall_IsRead", 0);
			// The sex value is written both here and to messageall_MsgUserSex further down.
			args.put("messageall_sex", myChatMsgItem.mIntSex);

			args.put("messageall_Type", myChatMsgItem.myIntMsgType);// int
			args.put("messageall_Text", myChatMsgItem.mStrText);

			args.put("messageall_DeviceId", myChatMsgItem.mStrDeviceId);
			/**
			 * 图片高宽
			 */
			args.put("messageall_ImageHeight", myChatMsgItem.mStrImageHeight);
			args.put("messageall_ImageWidth", myChatMsgItem.mStrImageWidth);

			args.put("messageall_VoiceDuration",
					myChatMsgItem.mStrVoiceDuration);

			args.put("messageall_Address", myChatMsgItem.mStrAddress);
			args.put("messageall_Latitude", myChatMsgItem.mStrLatitude);
			args.put("messageall_Longitude", myChatMsgItem.mStrLongitude);
			/** 我的本地Uri */
			args.put("messageall_LocalUri", myChatMsgItem.mStrLocalUri);
			args.put("messageall_tempStr7", myChatMsgItem.mStrSignVideo);

			/** 消息时间添加 */
			if (!MyString.isEmptyStr(myChatMsgItem.mStrCreateTime)) {

				args.put("messageall_Time", myChatMsgItem.mStrCreateTime);

				args.put("messageall_TimesTamp", MyTimes.getMillisFromDate(myChatMsgItem.mStrCreateTime, "yyyy-MM-dd HH:mm:ss"));

			} else {
				args.put("messageall_TimesTamp", myChatMsgItem.mLongMsgTime);
				args.put("messageall_Time", myChatMsgItem.mStrCreateTime);
			}

			// 消息用户性别
			args.put("messageall_MsgUserSex", myChatMsgItem.mIntSex);

			args.put("messageall_MsgUserBirthday", myChatMsgItem.mStrBirthday);

			args.put("messageall_ScenePaperType",
					myChatMsgItem.myIntScenePaperType);
			args.put("messageall_IsAgree", 0);

			args.put("messageall_ShopId", myChatMsgItem.mStrShopId);
			args.put("messageall_ShopName", myChatMsgItem.mStrShopName);
			args.put("messageall_PaperContent",
					myChatMsgItem.mStrPaperContent);
			args.put("messageall_PaperTypeName",
					myChatMsgItem.mStrPaperTypeName);

			// Gift columns are only written for message types 1001 and 1002. Rows of other types
			// leave them all unset instead of writing 0.
			if (myChatMsgItem.myIntMsgType == 1002
					|| myChatMsgItem.myIntMsgType == 1001) {

				// A non-null, non-empty mGiftJSON marks the message as a gift and copies every
				// gift field. Otherwise only messageall_IsGift = 0 is written.
				if (null != myChatMsgItem.mGiftJSON
						&& myChatMsgItem.mGiftJSON.length() > 0) {
					args.put("messageall_IsGift", 1);

					args.put("messageall_GiftAddCharm",
							myChatMsgItem.mIntGiftAddCharm);
					args.put("messageall_GiftAddPoint",
							myChatMsgItem.mIntGiftAddPoint);
					args.put("messageall_GiftId", myChatMsgItem.mIntGiftId);
					args.put("messageall_GiftPrice",
							myChatMsgItem.mIntGiftPrice);
					args.put("messageall_GiftInfo", myChatMsgItem.mStrGiftInfo);
					args.put("messageall_GiftName", myChatMsgItem.mStrGiftName);
					args.put("messageall_GiftPic", myChatMsgItem.mStrGiftPic);
				} else {
					args.put("messageall_IsGift", 0);

				}

			}

			args.put("mySelf_Id", userid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return args;
	}
}
