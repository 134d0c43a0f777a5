/*
 * Keeps one user's profile from the local USER table in public fields and writes profile changes
 * back to it. Reads run a SQL query through MyDBAdapter, then getDBdata copies each user_-prefixed
 * column into the matching field. Writes build ContentValues and pass them to the adapter's
 * updateLastLogin together with user_lastLogin = 1. The row flagged user_lastLogin = 1 is the
 * signed-in user: myGetUserInfoLast loads it and copies its ids into MyAppLication's static
 * fields. The three methods that change single values call myGetUserInfoLast first, so increments
 * start from the stored values and the row's user_id is known.
 */
package com.xx.yoju.utils.DB.Info;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.String.MyString;

import org.json.JSONObject;

/**用户信息数据库操作类*/
public class MyUserDbInfo {
	
	/**
	 * Context for every MyDBAdapter the methods open; the no-argument constructor sets it to the
	 * application instance.
	 */
	private  Context myContex=null;
	
	
	
	/**
	 * Loaded from the allCount and fanCnt columns; -1 means no row has been loaded yet.
	 */
	public int mIntAllCount=-1;
	public int mIntFanCnt=-1;
	
	/**
	 * Static, so it holds the sex of whichever row getDBdata loaded last in any instance,
	 * including another user loaded through myGetUserInfo.
	 */
	public static int USER_SEX=-1;
	
	//用户信息部分key
	public String mStrUserId="";
	/**
	 * Read from the getuiid column; mySetUserInfoLast does not put this key.
	 */
	public String mStrGeTuiId="";
	public String mStrUserUuId="";
	public String mStrWeiboId="";
	public String mStrQqId="";
	public String mStrWechatId="";
	public String mStrWeiboToken="";
	public String mStrQqToken="";
	public String mStrWechatToken="";
	public String mStrPic="";
	public int mIntSex=-1;
	public String mStrInfo="";
	public String mStrName="";
	public String mStrBirthday="";
	public int mIntCharm=-1;
	public int mIntPoint=-1;
	/**
	 * Kept as text; myUpdataPircePointCharm parses it as a double and writes back only the
	 * whole-number part.
	 */
	public String mStrPrice="0";
	public int mIntIsVip=-1;
	public int mIntIsShowFriendMessage=-1;
	public int mIntIsShowGiftMessage=-1;
	public int mIntIsShowAttentionMessage=-1;
	public int mIntIsReceiveStrangerMessage=-1;
	public int mIntIsShowGiftList=-1;
	public int mIntIsShowRichList=-1;
	//该用户是否被自己关注
	
	public int mIntIsAttention=-1;
	//与该用户是否是好友
	public int mIntIsFriend=-1;
	/**
	 * Like isAttention and isFriend, mySetUserInfoLast writes this but getDBdata does not read it
	 * back, so after a load it keeps its previous value.
	 */
	public int mIntIsBlacked=-1;
	public int mIntShareCnt=-1;
	public String mStrSharedAt="";
	public String mStrVipEndTime="";
	public String mStrOpenfireId="";
	public long mLongIsFirst=-1;
	public int mIntIsBlock=-1;
	public String mStrDeletedAt="";
	public String mStrDeviceId="";
	/**
	 * This field and the next four are stored in the generic columns user_tempStr1 to
	 * user_tempStr5, in this order.
	 */
	public String mStrPhone="";
	public String mStrEmotionalState="";
	public String mStrBodySize="";
	public String mStrHometown="";
	public String mStrInterest="";
	
	/**
	 * Stored in the long column user_tempLong1.
	 */
	public long mLongProblemMatchType=-1;
	//该用户是否接收场景消息
	public int mIntIsReceiveSceneMessage=-1;
	//签到时间
	public String mStrSignedAt="";
	//签到信息
	public String mStrSignInfo="";
	//店名
	public String mStrShopName="";
	
	public long mLongShopId=-1;
	/**是否声音提醒*/
	public int mIntIsSound=-1;
	/**是否震动提醒*/
	public int mIntIsShake=-1;
	/**
	 * dateTime comes straight from the JSON; timeLogin is the System.currentTimeMillis() value
	 * that mySetUserInfoLast writes, read back as text.
	 */
	public String mStrDateTime="";
	public String mStrTimeLogin="";
	/**是否是最后登录的一个是1,否则0*/
	public int mIntLastLogin=-1;
	//登录方式 1微信、2微博、3qq
	public int mIntTypeLogin=-1;
	/**是否显示推荐*/
	public int mIntRecommend=-1;


	/**默认上下文为applicatin
	 * 全局使用*/
	public MyUserDbInfo(){
		myContex=MyAppLication.getInstance();
	}
	
	/**
	 * 获取数据库户信息
	 * @param mContext 上下文
	 * */
	public MyUserDbInfo(Context mContext){
		myContex=mContext;
	}
	
	/**其他人信息*/
	public void myGetUserInfo(String strUserId){
		// strUserId is bound as a query argument. When no row matches, the fields keep their
		// earlier values, and unlike myGetUserInfoLast the global ids are never touched.
		try{
			MyDBAdapter mAdapter =  new MyDBAdapter(myContex);
			mAdapter.open();
			 final Cursor cursor1 = mAdapter.search(
				 			"select * from USER where user_id = ?",
				 			new String[]{strUserId});
			 if(cursor1.getCount()>0){
				 getDBdata(cursor1);
			 }
			cursor1.close();
			mAdapter.close();
			
		}catch(SQLException e){
			e.printStackTrace();
		}
		
	}
	
	/** 设置登录人信息
	 *@param intType 登录方式*/
	public boolean mySetUserInfoLast(JSONObject reJson,int intType,String strToken){
		// Returns true only if every step up to the log line runs without throwing. SQL errors and
		// JSON errors from getString or getInt are printed and leave the result false.
		boolean isOk=false;
		try {
			MyDBAdapter mAdapter = new MyDBAdapter(myContex);
			mAdapter.open();
			// Collects the listed JSON keys into ContentValues under the user_ prefix, the same
			// prefix getDBdata reads with.
			MyDbPutJsonUtils myPutObj=new MyDbPutJsonUtils(reJson,"user_");
			myPutObj.putLongToDb("id");
			myPutObj.putStrToDb("uuid");
			myPutObj.putStrToDb("dateTime");
			
			myPutObj.putStrToDb("weiboId");
			myPutObj.putStrToDb("qqId");
			myPutObj.putStrToDb("wechatId");
			myPutObj.putStrToDb("weiboToken");
			myPutObj.putStrToDb("qqToken");
			myPutObj.putStrToDb("wechatToken");
			myPutObj.putStrToDb("pic");
			myPutObj.putIntToDb("sex");
			myPutObj.putStrToDb("info");
			myPutObj.putStrToDb("name");
			myPutObj.putStrToDb("birthday");
			myPutObj.putIntToDb("charm");
			myPutObj.putIntToDb("point");
			myPutObj.putStrToDb("price");
			myPutObj.putIntToDb("isVip");
			myPutObj.putIntToDb("isShowFriendMessage");
			myPutObj.putIntToDb("isShowGiftMessage");
			myPutObj.putIntToDb("isShowAttentionMessage");
			myPutObj.putIntToDb("isReceiveStrangerMessage");
			myPutObj.putIntToDb("isShowGiftList");
			myPutObj.putIntToDb("isShowRichList");
			myPutObj.putIntToDb("isAttention");
			myPutObj.putIntToDb("isFriend");
			myPutObj.putIntToDb("isBlacked");			
			myPutObj.putIntToDb("shareCnt");
			myPutObj.putStrToDb("sharedAt");
			myPutObj.putStrToDb("vipEndTime");
			myPutObj.putStrToDb("openfireId");
			myPutObj.putStrToDb("isFirst");
			myPutObj.putIntToDb("isBlock");
			
			myPutObj.putStrToDb("deletedAt");
			
			myPutObj.putStrToDb("deviceId");
			myPutObj.putStrToDb("signInfo");
			myPutObj.putStrToDb("signedAt");
			myPutObj.putStrToDb("shopName");
			myPutObj.putLongToDb("shopId");
			myPutObj.putIntToDb("isSound");
			myPutObj.putIntToDb("isShake");
			myPutObj.putIntToDb("allCount");
			myPutObj.putIntToDb("fanCnt");
			myPutObj.putIntToDb("isRecommend");
			ContentValues cv=myPutObj.getContentValues();
			// Type 0 leaves the stored login type as it was. Types 1, 2 and 3 are the codes
			// myGetCurrentThirdId maps to WeChat, Weibo and QQ, and each also stores strToken in a
			// column of that provider. Any other value is saved as the type but stores no token.
			if(intType!=0){
				cv.put("user_typeLogin", intType);
			}
			switch(intType){
			case 1:
				cv.put("user_wechatId", strToken);
				break;
			case 2:
				cv.put("user_weiboToken", strToken);
				break;
				
			case 3:
				cv.put("user_qqToken", strToken);				
				break;
			
			}
			// Each optional profile field goes into its temp column only when the key is present;
			// an absent key writes nothing to that column.
			if(reJson.has("phone"))
				cv.put("user_tempStr1", reJson.getString("phone"));
			if(reJson.has("emotionalState"))
				cv.put("user_tempStr2", reJson.getString("emotionalState"));
			if(reJson.has("bodySize"))
				cv.put("user_tempStr3", reJson.getString("bodySize"));
			if(reJson.has("hometown"))
				cv.put("user_tempStr4", reJson.getString("hometown"));
			if(reJson.has("interest"))
				cv.put("user_tempStr5", reJson.getString("interest"));
			
			// Read with getInt, then stored in the long column user_tempLong1.
			if(reJson.has("problemMatchType"))
				cv.put("user_tempLong1", reJson.getInt("problemMatchType"));
			if(reJson.has("isReceiveSceneMessage"))
				cv.put("user_isReceiveSceneMessage", reJson.getInt("isReceiveSceneMessage"));
			// Stamps the login time and flags this row as the signed-in one, which
			// myGetUserInfoLast then selects through user_lastLogin = 1.
			cv.put("user_timeLogin", System.currentTimeMillis());
			cv.put("user_lastLogin", 1);
			
			
			mAdapter.updateLastLogin("USER", cv);
			mAdapter.close();
			// Runs only after the write and close have returned, so a thrown exception skips it.
			MyPreference.myUserChanged();
			MyLog.d(this, "数据已导入本地数据库:"+cv);
			isOk=true;
		  } catch (SQLException e) {
			e.printStackTrace();
		 } catch (Exception e) {
			e.printStackTrace();
		}
		 return isOk;
		}
	
	/**更新人民币、积分、魅力*/
	public boolean myUpdataPircePointCharm(int addPrice,int addPoint,int addCharm){
		// Loads the signed-in row first. If none exists, the sums start from the -1 defaults:
		// point -1 plus 10 gives 9.
		boolean isOk=false;
		
		myGetUserInfoLast();
		
			try {
				//增加人民币
				double oldPrice=Double.valueOf(mStrPrice);
				oldPrice=oldPrice+addPrice;
				mStrPrice=String.valueOf((int)oldPrice);
				
				//增加积分
				mIntPoint+=addPoint;
				//增加魅力
				mIntCharm+=addCharm;
				
				MyDBAdapter mAdapter = new MyDBAdapter(myContex);
				mAdapter.open();
				ContentValues cv=new ContentValues();
				cv.put("user_charm", mIntCharm);
				cv.put("user_point", mIntPoint);
				cv.put("user_price", mStrPrice);
				cv.put("user_lastLogin", 1);
				// Sends the loaded user_id along with the changed values.
				cv.put("user_id", mStrUserId);
				
				mAdapter.updateLastLogin("USER", cv);
				mAdapter.close();
				MyLog.d(this, "数据已导入本地数据库:"+cv);
				isOk=true;
			}catch (SQLException e) {
				e.printStackTrace();
			}
			 return isOk;
		}
	
	
	
	/**增加魅力*/
	public boolean myAddChram(int addChram){
		boolean isOk=false;
		//获取原来值
		myGetUserInfoLast();
		// -1 is the unloaded default, so it is replaced rather than added to: with no stored
		// charm, adding 5 gives 5, not 4.
		if(mIntCharm==-1){
			mIntCharm=addChram;
		}else{
			mIntCharm+=addChram;
		}
		try {
			
			MyDBAdapter mAdapter = new MyDBAdapter(myContex);
			mAdapter.open();
			ContentValues cv=new ContentValues();
			cv.put("user_charm", mIntCharm);
			cv.put("user_lastLogin", 1);
			cv.put("user_id", mStrUserId);
			mAdapter.updateLastLogin("USER", cv);
			mAdapter.close();
			MyLog.d(this, "数据已导入本地数据库:"+cv);
			isOk=true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return isOk;
	}
	
	
	/**改变是否显示推荐*/
	public boolean setIsRecommend(String mStrOtherId){
		boolean isOk=false;
		// An empty id returns false before any database access.
		if(MyString.isEmptyStr(mStrOtherId)){
			return isOk;
		}
		myGetUserInfoLast();
		try {
			
			MyDBAdapter mAdapter = new MyDBAdapter(myContex);
			mAdapter.open();
			ContentValues cv=new ContentValues();
			// The string argument becomes the integer stored in user_isRecommend, so "1" stores 1.
			// Text that is not a whole number throws NumberFormatException out of the method.
			cv.put("user_isRecommend", Integer.parseInt(mStrOtherId));
			cv.put("user_id", mStrUserId);
			cv.put("user_lastLogin", 1);
			
			mAdapter.updateLastLogin("USER", cv);
			mAdapter.close();
			MyLog.d(this, "数据已导入本地数据库:"+cv);
			isOk=true;
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return isOk;
		
	}
	/** 取用户自身的最后登录信息
	 * */
	public boolean myGetUserInfoLast(){
		boolean yesOrNo=false;
		try{
			MyDBAdapter mAdapter =  new MyDBAdapter(myContex);
			mAdapter.open();
			 // Reads only the row flagged user_lastLogin = 1. If several rows carry the flag,
			 // getDBdata leaves the fields holding the last of them.
			 final Cursor cursor1 = mAdapter.search(
				 			"select * from USER where user_lastLogin = 1",
				 			null);
			 if(cursor1.getCount()>0){
				 getDBdata(cursor1);
				//给全局uuid和userid赋值
				 MyAppLication.mStrUserID=mStrUserId;
				 MyAppLication.mStrUuID=mStrUserUuId;
				 yesOrNo=true;
			 }
			cursor1.close();
			mAdapter.close();
			
		}catch(SQLException e){
			e.printStackTrace();
		}
		return yesOrNo;
	}
	
	/**
	 * Walks every row of the cursor, and each row overwrites all the fields, so the values left
	 * are those of the last row. The caller closes the cursor afterwards.
	 */
	private void getDBdata(final Cursor cursor1){
		MyDbGetUtils myGetObj=new MyDbGetUtils(cursor1, "user_");
		cursor1.moveToFirst();
		while(!cursor1.isAfterLast()){
			mStrUserId=myGetObj.getStrFromDb("id");
			mStrGeTuiId=myGetObj.getStrFromDb("getuiid");
			mStrUserUuId=myGetObj.getStrFromDb("uuid");
			mStrWeiboId=myGetObj.getStrFromDb("weiboId");
			
			mStrQqId=myGetObj.getStrFromDb("qqId");
			mStrWechatId=myGetObj.getStrFromDb("wechatId");
			mStrWeiboToken=myGetObj.getStrFromDb("weiboToken");
			mStrQqToken=myGetObj.getStrFromDb("qqToken");
			mStrWechatToken=myGetObj.getStrFromDb("wechatToken");
			mStrPic=myGetObj.getStrFromDb("pic");
			mIntSex=myGetObj.getIntFromDb("sex");
			MyUserDbInfo.USER_SEX=mIntSex;
			mStrInfo=myGetObj.getStrFromDb("info");
			mStrName=myGetObj.getStrFromDb("name");
			mStrBirthday=myGetObj.getStrFromDb("birthday");
			mIntCharm=myGetObj.getIntFromDb("charm");
			mIntPoint=myGetObj.getIntFromDb("point");
			mStrPrice=myGetObj.getStrFromDb("price");
			mIntIsVip=myGetObj.getIntFromDb("isVip");
			
			mIntIsShowFriendMessage=myGetObj.getIntFromDb("isShowFriendMessage");
			mIntIsShowGiftMessage=myGetObj.getIntFromDb("isShowGiftMessage");
			mIntIsShowAttentionMessage=myGetObj.getIntFromDb("isShowAttentionMessage");
			mIntIsReceiveStrangerMessage=myGetObj.getIntFromDb("isReceiveStrangerMessage");
			mIntIsShowGiftList=myGetObj.getIntFromDb("isShowGiftList");
			mIntIsShowRichList=myGetObj.getIntFromDb("isShowRichList");
			
			mIntShareCnt=myGetObj.getIntFromDb("shareCnt");
			mStrSharedAt=myGetObj.getStrFromDb("sharedAt");
			mStrVipEndTime=myGetObj.getStrFromDb("vipEndTime");
			mStrOpenfireId=myGetObj.getStrFromDb("openfireId");
			mLongIsFirst=myGetObj.getLongFromDb("isFirst");				
			mIntIsBlock=myGetObj.getIntFromDb("isBlock");
			mStrDeletedAt=myGetObj.getStrFromDb("deletedAt");
			mStrDeviceId=myGetObj.getStrFromDb("deviceId");
			
			
			//手机
			mStrPhone=myGetObj.getStrFromDb("tempStr1");
			//情感状态
			mStrEmotionalState=myGetObj.getStrFromDb("tempStr2");

			///身材
			mStrBodySize=myGetObj.getStrFromDb("tempStr3");
			//家乡
			mStrHometown=myGetObj.getStrFromDb("tempStr4");
			//兴趣
			mStrInterest=myGetObj.getStrFromDb("tempStr5");
			//问题匹配类型
			mLongProblemMatchType=myGetObj.getLongFromDb("tempLong1");
			mIntIsReceiveSceneMessage=myGetObj.getIntFromDb("isReceiveSceneMessage");
			mStrSignedAt=myGetObj.getStrFromDb("signedAt");		
			mStrSignInfo=myGetObj.getStrFromDb("signInfo");
			mStrShopName=myGetObj.getStrFromDb("shopName");				
			mLongShopId=myGetObj.getLongFromDb("shopId");
			
			mIntIsSound=myGetObj.getIntFromDb("isSound");
			mIntIsShake=myGetObj.getIntFromDb("isShake");
			mIntAllCount=myGetObj.getIntFromDb("allCount");
			mIntFanCnt=myGetObj.getIntFromDb("fanCnt");
			mIntRecommend=myGetObj.getIntFromDb("isRecommend");
			// This login type decides which id and which token myGetCurrentThirdId and
			// myGetCurrentThirdToKen return.
			mIntTypeLogin=myGetObj.getIntFromDb("typeLogin");
			mStrTimeLogin=myGetObj.getStrFromDb("timeLogin");
			mStrDateTime=myGetObj.getStrFromDb("dateTime");
			mIntLastLogin=myGetObj.getIntFromDb("lastLogin");
			cursor1.moveToNext();
		}
		myGetObj.close();
	}
	/**取登录方式的openid*/
	public String myGetCurrentThirdId(){
		  String lastToken="";
		  // Uses the login type from the last load. Any type other than 1, 2 or 3, including the
		  // unloaded -1, returns an empty string.
		  switch(mIntTypeLogin){
		  case 3:
			  //腾讯
			  lastToken=mStrQqId;
			  break;
		  case 2:
			  //新浪
			  lastToken=mStrWeiboId;
			  break;
		  case 1:
			  //微信
			  lastToken=mStrWechatId;
			  break;
		  }
		  return lastToken;
	  }
	/**取登录方式的Token*/
	public String myGetCurrentThirdToKen(){
		  // Same mapping as myGetCurrentThirdId, but it picks the stored token instead of the id.
		  String lastToken="";
		  switch(mIntTypeLogin){
		  case 3:
			  //腾讯
			  lastToken=mStrQqToken;
			  break;
		  case 2:
			  //新浪
			  lastToken=mStrWeiboToken;
			  break;
		  case 1:
			  //微信
			  lastToken=mStrWechatToken;
			  break;
		  }
		  return lastToken;
	  }
	
	/**数据回收
	 * */
	public void myHuiShou(){
		// Strings are reset to null, not to the empty strings they start with, so code that reads
		// the fields after this must handle null. mStrPrice goes back to "0", its initial value.
		mStrUserId=null;
		mStrGeTuiId=null;
		mStrUserUuId=null;
		mStrWeiboId=null;
		mStrQqId=null;
		mStrWechatId=null;
		mStrWeiboToken=null;
		mStrQqToken=null;
		mStrWechatToken=null;
		mStrPic=null;
		mIntSex=-1;
		mStrInfo=null;
		mStrName=null;
		mStrBirthday=null;
		mIntCharm=-1;
		mIntPoint=-1;
		mStrPrice="0";
		mIntIsVip=-1;
		mIntIsShowFriendMessage=-1;
		mIntIsShowGiftMessage=-1;
		mIntIsShowAttentionMessage=-1;
		mIntIsReceiveStrangerMessage=-1;
		mIntIsShowGiftList=-1;
		mIntIsShowRichList=-1;
		mIntIsAttention=-1;
		mIntIsFriend=-1;
		mIntIsBlacked=-1;
		mIntShareCnt=-1;
		mStrSharedAt=null;
		mStrVipEndTime=null;
		mStrOpenfireId=null;
		mLongIsFirst=-1;
		mIntIsBlock=-1;
		mStrDeletedAt=null;
		mStrDeviceId=null;
		
		
		mStrPhone=null;
		//情感状态
		mStrEmotionalState=null;
		//身材
		mStrBodySize=null;
		//家乡
		mStrHometown=null;
		//兴趣
		mStrInterest=null;
		mStrSignedAt=null;	
		mStrSignInfo=null;
		mStrShopName=null;
		mLongProblemMatchType=-1;
		
		mLongShopId=-1;
		mIntIsSound=-1;
		mIntIsShake=-1;
		
		mIntAllCount=-1;
		mIntFanCnt=-1;
		mIntFanCnt=0;
		mIntTypeLogin=-1;
		mStrTimeLogin=null;
		mStrDateTime=null;
		mIntLastLogin=-1;
	}

}
