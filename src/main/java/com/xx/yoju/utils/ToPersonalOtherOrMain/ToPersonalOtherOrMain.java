/*
 * Opens a user's profile screen from a loosely keyed map. It loads the signed-in user's record
 * from the local user store and reads id, name and picture from the map under either of two key
 * spellings. When the ids match it starts the own-profile activity; otherwise it starts the
 * other-user activity with the map's fields as extras.
 */
package com.xx.yoju.utils.ToPersonalOtherOrMain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xx.yoju.activity.PersonalData.PersonalDataActivity;
import com.xx.yoju.activity.PersonalDataOhters.PersonalDataOthersActivity;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;

import java.util.Map;

public class ToPersonalOtherOrMain {

	public static void toActivity(Activity mActivity,Context mComponentContext, Map<String, Object> map) {
		MyLog.d("toActivity", "map = " + map.toString());
		MyUserDbInfo mMyUserDbInfo = new MyUserDbInfo(mComponentContext);
		// Called before mStrUserId is compared below.
		mMyUserDbInfo.myGetUserInfoLast();

		String userId = "";
		// The long key wins over the short one. With neither key the value stays empty, and a key
		// mapped to null throws on toString.
		if (map.containsKey("userId")) {
			userId = map.get("userId").toString();
		} else if (map.containsKey("id")) {
			userId = map.get("id").toString();
		}

		String userName = "";
		if (map.containsKey("userName")) {
			userName = map.get("userName").toString();
		} else if (map.containsKey("name")) {
			userName = map.get("name").toString();
		}

		String userPic = "";
		if (map.containsKey("userPic")) {
			userPic = map.get("userPic").toString();
		} else if (map.containsKey("pic")) {
			userPic = map.get("pic").toString();
		}

		// Only the other-user branch forwards the map's fields; the own profile gets no extras.
		if (mMyUserDbInfo.mStrUserId.equals(userId)) {
			// 跳到自己主界面
			mActivity.startActivity(new Intent(mComponentContext, PersonalDataActivity.class));
		} else {
			Intent intent = new Intent(mComponentContext,PersonalDataOthersActivity.class);
			intent.putExtra("id", userId);
			intent.putExtra("name", userName);
			intent.putExtra("pic", userPic);
			// charm, sex and isVip go through Integer.valueOf on the text form, so a Double 3.0
			// becomes "3.0" and throws NumberFormatException.
			if(map.containsKey("charm")){
				intent.putExtra("charm", Integer.valueOf(map.get("charm").toString()));	
			}
			if(map.containsKey("info")){
				intent.putExtra("info", map.get("info").toString());	
			}
			if(map.containsKey("sex")){
				intent.putExtra("sex", Integer.valueOf(map.get("sex").toString()));	
			}
			if(map.containsKey("birthday")){
				intent.putExtra("birthday", map.get("birthday").toString());	
			}
			if(map.containsKey("isVip")){
				intent.putExtra("isVip", Integer.valueOf(map.get("isVip").toString()));	
			}
			
			mActivity.startActivity(intent);
		}
	}
}
