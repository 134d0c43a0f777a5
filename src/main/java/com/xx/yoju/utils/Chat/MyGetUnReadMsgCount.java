/*
 * Counts unread rows for one user with a single count(*) query per table. Each public method picks
 * the table and type filter. myCount opens a fresh MyDBAdapter, runs the query, reads the first
 * column and closes everything.
 */
package com.xx.yoju.utils.Chat;

import android.content.Context;
import android.database.Cursor;

import com.xx.yoju.utils.DB.MyDBAdapter;

/**
 * 本地数据库里当前用户的未读消息数（*_IsRead=0）。
 */
public class MyGetUnReadMsgCount {

	/** 消息页角标：单聊（MESSAGE）和推送（PUSHMSG）的未读数，即“全部标为已读”清掉的那些 */
	public static int getAllMsgCount(Context context, String userId) {
		// Two separate queries, each opening and closing its own adapter, with the results summed.
		return myCount(context, "select count(*) from MESSAGE where message_IsRead=0 AND mySelf_Id=?", userId)
				+ myCount(context, "select count(*) from PUSHMSG where pushMsg_IsRead=0 AND mySelf_Id=?", userId);
	}

	/** 现场消息（THINGMESSAGE 里 thingmsg_ThingType=2）的未读数 */
	public static int getSiteMsgCount(Context context, String userId) {
		return myCount(context,
				"select count(*) from THINGMESSAGE where thingmsg_IsRead=0 AND thingmsg_ThingType=2 AND mySelf_Id=?", userId);
	}

	/** 动态消息（THINGMESSAGE 里 thingmsg_ThingType=1）的未读数 */
	public static int getThingMsgCount(Context context, String userId) {
		return myCount(context,
				"select count(*) from THINGMESSAGE where thingmsg_IsRead=0 AND thingmsg_ThingType=1 AND mySelf_Id=?", userId);
	}

	private static int myCount(Context context, String sql, String userId) {
		int count = 0;
		MyDBAdapter adapter = new MyDBAdapter(context);
		try {
			adapter.open();
			// A null user id is bound as an empty string so the query still runs; it then matches
			// only rows whose mySelf_Id is empty.
			Cursor cursor = adapter.search(sql, new String[] { userId == null ? "" : userId });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closed outside the try so the adapter is closed even after an exception.
		adapter.close();
		return count;
	}
}
