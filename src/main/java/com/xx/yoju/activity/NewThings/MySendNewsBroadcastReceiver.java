/*
 * Turns a send-news broadcast into a MyUploadErrItemData and hands it to the subclass through
 * sendOk. Only intents carrying both Id and ItemId extras are passed on. Anything else, including
 * a null intent, is ignored.
 */
package com.xx.yoju.activity.NewThings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xx.yoju.utils.DB.Info.MyUploadErrItemData;
import com.xx.yoju.utils.String.MyString;

/**
 * 发布新鲜事广播接收者
 */

public abstract class MySendNewsBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent!=null) {
			if (intent.hasExtra("Id") && intent.hasExtra("ItemId")) {
				String Id = intent.getStringExtra("Id");
				String ItemId = intent.getStringExtra("ItemId");

				MyUploadErrItemData myUploadErrItemData = new MyUploadErrItemData();
				myUploadErrItemData.setMyUploadErrItemParams(intent.getStringExtra("ItemData"));
				myUploadErrItemData.setId(Id);
				// An empty or null Id marks a failed upload with state -1, and any other Id gives
				// state 1. For example, Id "" gives -1.
				if (MyString.isEmptyStr(Id)) {
					myUploadErrItemData.setState(-1);
				}else {
					myUploadErrItemData.setState(1);
				}
				sendOk(ItemId, Id, myUploadErrItemData);
			}
		}
		return;
	}
	
	/**
	 * 发送或者发送失败
	 * @param ItemId
	 * @param strId 如果为null或""，则上传失败 ，否则成功
	 */
	protected abstract void sendOk(String ItemId, String strId, MyUploadErrItemData myUploadErrItemData);
	
}
