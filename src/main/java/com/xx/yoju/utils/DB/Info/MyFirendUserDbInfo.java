/*
 * Keeps one friend's profile in the local FRIEND table, with each row tied to both the friend's id
 * and the owning user's id. mySetUserInfo copies a server JSON object into friend_-prefixed
 * columns and passes them to the adapter's updateOtherUserInfo. Fields with no dedicated column go
 * into spare tempStr/tempLong columns. myGetUserInfo reads the matching row back into the public
 * fields through getDBdata. myHuiShou returns the fields to their empty markers (-1 or "") so the
 * object can be reused.
 */
package com.xx.yoju.utils.DB.Info;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

import org.json.JSONObject;

/**
 * 这个封装的用户信息类存放好友用户的基本信息
 */

public class MyFirendUserDbInfo {
    /**
     * Context used to open a new MyDBAdapter on every read and write; it is set once by the
     * constructor.
     */
    private Context myContex = null;//上下文
    /**
     * Read back as text, although mySetUserInfo writes the id through the long helper.
     */
    public String mStrFirendId="";//id
    public String mStrPic="";//头像
    public int mIntSex=-1;//性别
    public String mStrInfo="";//个人信息
    public String mStrName="";//用户名字
    public String mStrBirthday="";//生日
    public int mIntCharm=-1;//魅力值
    public int mIntPoint=-1;//积分
    public double mDoublePrice=0.0;//余额
    public int mIntIsVip=-1;//是否会员
    public int mIntIsShowFriendMessage=-1;//是否显示朋友消息
    public int mIntIsShowGiftMessage=-1;//是否显示用户送礼物
    public int mIntIsShowAttentionMessage=-1;//是否显示关注
    public int mIntIsReceiveStrangerMessage=-1;//是否接受陌生人消息
    public int mIntIsShowGiftList=-1;//是否显示礼物榜
    public int mIntIsShowRichList=-1;//是否显示富豪榜
    public int mIntIsAttention=-1;//是否关注
    public int mIntIsFriend=-1;//是否好友
    public int mIntIsBlacked=-1;//是否拉黑
    public int mIntShareCnt=-1;//分享次数
    public String mStrSharedAt="";//最后一次分享时间
    public String mStrVipEndTime="";//vip到期时间
    public String mStrOpenfireId="";//Openfire账号ID
    /**
     * Written through the string helper from JSON "isFirst" but read back through the long helper.
     */
    public long mLongIsFirst=-1;//是否首次登录
    public String mStrDeviceId="";//设备ID
    

    /**
     * These four values have no columns of their own; they are stored in friend_tempStr1 to
     * friend_tempStr4, in this order.
     */
    public String mStrEmotionalState="";//情感状态  
    public String mStrBodySize="";//三围
    public String mStrHometown="";//家乡  
    public String mStrInterest="";//兴趣  
    
    /**
     * Stored in friend_tempLong1 from the JSON int "problemMatchType".
     */
    public long mLongProblemMatchType = -1;//是否匹配boolean:0（不匹配） 1(匹配)
    /**
     * Stored in friend_tempStr5.
     */
    public String mStrProblemMatchRate = "";//匹配率
    public String mStrSignedAt="";//签到时间
    public String mStrSignInfo="";//签到信息
    public String mStrShopName="";//商家名称
    public long mLongShopId=-1;//商家ID
    public int mIntIsSound=-1;//新消息声音提醒
    public int mIntIsShake=-1;//新消息震动提醒
    public int mIntAllCount=-1;//查询到的消息数目

    public int mIntIsBlock=-1;//是否屏蔽
    public String mStrDeletedAt="";//取消关注时间
    public int mIntFanCnt=-1;//粉丝数目
    /**
     * Stored in friend_tempStr6.
     */
    public String mStrShopPerPerson="";//商家人均消费
    /**
     * Stored as text in friend_tempStr7 and parsed back to an int in getDBdata.
     */
    public int mIntShopType=-1;//商家类型
    /**
     * Owner of the row; it is part of the lookup key together with mStrFirendId.
     */
    public String mStrBelongsUserId="";//所属用户ID

    /**
    * 构造方法
    */
    public   MyFirendUserDbInfo(Context mContext) {
                myContex = mContext;       
    }

    /**
     * Loads the row for this friend as seen by selfUserId. If no row matches, every field keeps
     * its previous value, so call myHuiShou first when reusing the object.
     */
    public void  myGetUserInfo(String strFirendId,String selfUserId){
        try {
        	 MyDBAdapter dbAdapter = new MyDBAdapter(myContex);
             dbAdapter.open();
             // Both ids go through sqlValue, so a value such as O'Neil becomes 'O''Neil' inside
             // the literal SQL.
             Cursor cursor = dbAdapter.search("select * from FRIEND where friend_belongsUserId = "+sqlValue(selfUserId)+" And "+"friend_id = "+sqlValue(strFirendId), null);
             if(cursor.getCount()>0){
                 getDBdata(cursor);
             }
             // The cursor is closed before the adapter that produced it. Only SQLException is
             // caught here.
             cursor.close();
             dbAdapter.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }
    
/**
 * Returns true only when updateOtherUserInfo returned without throwing; any exception, JSON ones
 * included, is printed and gives false.
 */
public   boolean mySetUserInfo(JSONObject reJson,String selfUserId) {
    	
        boolean isOk= false;
        try {           
			MyDBAdapter myDBAdapter = new MyDBAdapter(myContex);
			myDBAdapter.open();

			// The helper prefixes each key with "friend_", so "pic" is read from the JSON and
			// lands in column friend_pic.
			MyDbPutJsonUtils myDbFirendPutJsonUtils = new MyDbPutJsonUtils(reJson,"friend_");  
			myDbFirendPutJsonUtils.putLongToDb("id");
			myDbFirendPutJsonUtils.putStrToDb("pic");
			myDbFirendPutJsonUtils.putIntToDb("sex");
			myDbFirendPutJsonUtils.putStrToDb("info");
			myDbFirendPutJsonUtils.putStrToDb("name");
			myDbFirendPutJsonUtils.putStrToDb("birthday");
			myDbFirendPutJsonUtils.putIntToDb("charm");
			myDbFirendPutJsonUtils.putIntToDb("point");
			myDbFirendPutJsonUtils.putDoubleToDb("price");
			myDbFirendPutJsonUtils.putIntToDb("isVip");
			myDbFirendPutJsonUtils.putIntToDb("isShowFriendMessage");
			myDbFirendPutJsonUtils.putIntToDb("isShowGiftMessage");
			myDbFirendPutJsonUtils.putIntToDb("isShowAttentionMessage");
			myDbFirendPutJsonUtils.putIntToDb("isReceiveStrangerMessage");
			myDbFirendPutJsonUtils.putIntToDb("isShowGiftList");
			myDbFirendPutJsonUtils.putIntToDb("isShowRichList");
			myDbFirendPutJsonUtils.putIntToDb("isAttention");
			myDbFirendPutJsonUtils.putIntToDb("isFriend");
			myDbFirendPutJsonUtils.putIntToDb("isBlacked");
			myDbFirendPutJsonUtils.putIntToDb("shareCnt");
			myDbFirendPutJsonUtils.putStrToDb("sharedAt");
			myDbFirendPutJsonUtils.putStrToDb("vipEndTime");
			myDbFirendPutJsonUtils.putStrToDb("openfireId");
			myDbFirendPutJsonUtils.putStrToDb("isFirst");
			myDbFirendPutJsonUtils.putStrToDb("deviceId");		
			myDbFirendPutJsonUtils.putStrToDb("signInfo");	
			myDbFirendPutJsonUtils.putStrToDb("signedAt");			
			myDbFirendPutJsonUtils.putStrToDb("shopName");	
			myDbFirendPutJsonUtils.putLongToDb("shopId");	
			
			myDbFirendPutJsonUtils.putIntToDb("isSound");
			myDbFirendPutJsonUtils.putIntToDb("isShake");
			myDbFirendPutJsonUtils.putIntToDb("allCount");

			myDbFirendPutJsonUtils.putIntToDb("isBlock");
			myDbFirendPutJsonUtils.putStrToDb("deletedAt");
			myDbFirendPutJsonUtils.putIntToDb("fanCnt");
			// The helper's values are taken first, then the spare-column fields are added to the
			// same set.
			ContentValues args = myDbFirendPutJsonUtils.getContentValues();	
			
	        // Only keys present in the JSON are put, so the write never receives those columns
	        // with blank values.
	        if (reJson.has("emotionalState")) {
	        	args.put("friend_tempStr1", reJson.getString("emotionalState"));
	        }	        
	        if (reJson.has("bodySize")) {
	        	args.put("friend_tempStr2", reJson.getString("bodySize"));
	        }  
	        if (reJson.has("hometown")) {
	        	args.put("friend_tempStr3", reJson.getString("hometown"));
	        }  
	        if (reJson.has("interest")) {
	        	args.put("friend_tempStr4", reJson.getString("interest"));
	        }  
	        
	        if (reJson.has("problemMatchType")) {
	        	args.put("friend_tempLong1", reJson.getInt("problemMatchType"));
	        }	
	        
	        if (reJson.has("problemMatchRate")) {
	        	args.put("friend_tempStr5", reJson.getString("problemMatchRate"));
	        }
	        
			if (reJson.has("shopPerPerson")) {
				args.put("friend_tempStr6", reJson.getString("shopPerPerson"));
			}
			// shopType is kept as a string here even though the reader turns it into an int.
			if (reJson.has("shopType")) {
				args.put("friend_tempStr7", reJson.getString("shopType"));
			}
			// Added last so every stored row carries the owner id that myGetUserInfo filters on.
			args.put("friend_belongsUserId", selfUserId);	
			myDBAdapter.updateOtherUserInfo(args);
			myDBAdapter.close();
			// The log prints every value written.
			MyLog.d(this, "数据已导入本地数据库:" + args);
			isOk = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return isOk; 
    }
    

    /**
     * Turns a Java null into the SQL keyword NULL; any other value is quoted and escaped by
     * DatabaseUtils, which doubles single quotes.
     */
    private static String sqlValue(String value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * getDBdata
     * 从游标里取数据
     */
    private void getDBdata(Cursor cursor) {
    	// Reads with the same "friend_" prefix that mySetUserInfo writes, so field names map to
    	// the same columns. Every row is visited, so if several rows match, the fields end up
    	// holding the last row's values.
    	MyDbGetUtils myDbGetUtils = new MyDbGetUtils(cursor,"friend_");

        cursor.moveToFirst();//将游标到第一行
        while (!cursor.isAfterLast()) {
        	mStrFirendId = myDbGetUtils.getStrFromDb("id");
        	mStrPic = myDbGetUtils.getStrFromDb("pic");
        	mIntSex = myDbGetUtils.getIntFromDb("sex");
        	mStrInfo = myDbGetUtils.getStrFromDb("info");
        	mStrName = myDbGetUtils.getStrFromDb("name");
        	mStrBirthday = myDbGetUtils.getStrFromDb("birthday");
        	mIntCharm = myDbGetUtils.getIntFromDb("charm");
        	mIntPoint = myDbGetUtils.getIntFromDb("point");
        	mDoublePrice = myDbGetUtils.getDoubleFromDb("price");
        	mIntIsVip = myDbGetUtils.getIntFromDb("isVip");
        	mIntIsShowFriendMessage = myDbGetUtils.getIntFromDb("isShowFriendMessage");
        	mIntIsShowGiftMessage = myDbGetUtils.getIntFromDb("isShowGiftMessage");
        	mIntIsShowAttentionMessage = myDbGetUtils.getIntFromDb("isShowAttentionMessage");
        	mIntIsReceiveStrangerMessage = myDbGetUtils.getIntFromDb("isReceiveStrangerMessage");
        	mIntIsShowGiftList = myDbGetUtils.getIntFromDb("isShowGiftList");
        	mIntIsShowRichList = myDbGetUtils.getIntFromDb("isShowRichList");
        	mIntIsAttention = myDbGetUtils.getIntFromDb("isAttention");
        	mIntIsFriend = myDbGetUtils.getIntFromDb("isFriend");
        	mIntIsBlacked = myDbGetUtils.getIntFromDb("isBlacked");
        	mIntShareCnt = myDbGetUtils.getIntFromDb("shareCnt");
        	mStrSharedAt = myDbGetUtils.getStrFromDb("sharedAt");
        	mStrVipEndTime = myDbGetUtils.getStrFromDb("vipEndTime");
        	mStrOpenfireId = myDbGetUtils.getStrFromDb("openfireId");
        	mLongIsFirst = myDbGetUtils.getLongFromDb("isFirst");
        	mStrDeviceId = myDbGetUtils.getStrFromDb("deviceId");

        	mStrEmotionalState = myDbGetUtils.getStrFromDb("tempStr1");
        	mStrBodySize = myDbGetUtils.getStrFromDb("tempStr2");
        	mStrHometown = myDbGetUtils.getStrFromDb("tempStr3");
        	mStrInterest = myDbGetUtils.getStrFromDb("tempStr4");
        	mStrProblemMatchRate = myDbGetUtils.getStrFromDb("tempStr5");
        	mLongProblemMatchType = myDbGetUtils.getLongFromDb("tempLong1");
        	mStrShopPerPerson = myDbGetUtils.getStrFromDb("tempStr6");
        	// An empty stored value becomes -1. For example, "3" becomes 3 and "" becomes -1.
        	mIntShopType = Integer.parseInt(((MyString.isEmptyStr(myDbGetUtils.getStrFromDb("tempStr7")))?"-1":myDbGetUtils.getStrFromDb("tempStr7")));
        	
        	mStrSignedAt = myDbGetUtils.getStrFromDb("signedAt");
        	mStrSignInfo = myDbGetUtils.getStrFromDb("signInfo");
        	mStrShopName = myDbGetUtils.getStrFromDb("shopName");
        	mLongShopId = myDbGetUtils.getLongFromDb("shopId");
        	mIntIsSound = myDbGetUtils.getIntFromDb("isSound");
        	mIntIsShake = myDbGetUtils.getIntFromDb("isShake");
        	mIntAllCount = myDbGetUtils.getIntFromDb("allCount");
        	mIntIsBlock = myDbGetUtils.getIntFromDb("isBlock");
        	mStrDeletedAt = myDbGetUtils.getStrFromDb("deletedAt");
        	mIntFanCnt = myDbGetUtils.getIntFromDb("fanCnt");
        	mStrBelongsUserId = myDbGetUtils.getStrFromDb("belongsUserId");
        	
            cursor.moveToNext();
        }
        // The helper is closed here, but the cursor itself is closed by the caller.
        myDbGetUtils.close();
    }

    /**
     * myHuiShou
     * 回收：重置所有字段
     */
    public void myHuiShou() {

    	// Each field is set back to -1 or "", so a reused object cannot show a previous friend's
    	// data.
    	mStrShopPerPerson = "";
    	mIntShopType = -1;
    	mStrFirendId="";//id
        mStrPic="";//头像
        mIntSex=-1;//性别
        mStrInfo="";//个人信息
        mStrName="";//用户名字
        mStrBirthday="";//生日
        mIntCharm=-1;//魅力值
        mIntPoint=-1;//积分
        // Price resets to -1, while a new object starts at 0.0, so the two states differ for this
        // field.
        mDoublePrice=-1;//余额
        mIntIsVip=-1;//是否会员
        mIntIsShowFriendMessage=-1;//是否显示朋友消息
        mIntIsShowGiftMessage=-1;//是否显示用户送礼物
        mIntIsShowAttentionMessage=-1;//是否显示关注
        mIntIsReceiveStrangerMessage=-1;//是否接受陌生人消息
        mIntIsShowGiftList=-1;//是否显示礼物榜
        mIntIsShowRichList=-1;//是否显示富豪榜
        mIntIsAttention=-1;//是否关注
        mIntIsFriend=-1;//是否好友
        mIntIsBlacked=-1;//是否拉黑
        mIntShareCnt=-1;//分享次数
        mStrSharedAt="";//最后一次分享时间
        mStrVipEndTime="";//vip到期时间
        mStrOpenfireId="";//Openfire账号ID
        mLongIsFirst=-1;//是否首次登录
        mStrDeviceId="";//设备ID
        mStrSignedAt="";//签到时间
        mStrSignInfo="";//签到信息
        mStrShopName="";//商家名称
        mStrEmotionalState="";//情感状态  
        mStrBodySize="";//三围
        mStrHometown="";//家乡  
        mStrInterest="";//兴趣  
        mStrProblemMatchRate = "";//匹配率
        mLongProblemMatchType = -1;//是否匹配boolean:0（不匹配） 1(匹配)
        mLongShopId = -1;
        mIntIsSound=-1;//新消息声音提醒
        mIntIsShake=-1;//新消息震动提醒
        mIntAllCount=-1;//查询到的消息数目
        mIntIsBlock=-1;//是否屏蔽
        mStrDeletedAt="";//取消关注时间
        mIntFanCnt=-1;//粉丝数目
        mStrBelongsUserId="";//所属用户ID
    }
}
