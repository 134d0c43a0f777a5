/*
 * Keeps records of failed uploads in the local UploadErrRecord table, one set per user, keyed by a
 * function code (GongNeng) and a type. The constructor takes the user id once, and every later
 * query is scoped to it. myAddData inserts a record stamped with the current time. myUpData
 * overwrites the matching rows, and myDelData removes one by its exact time. myGetData loads a
 * record into the public fields. delItemData uses that load plus myUpData to drop one item, chosen
 * by its "ItemId", from the JSON array stored as the record's info.
 */
package com.xx.yoju.utils.DB.Info;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传失败记录的本地存储
 */

public class MyUpLoadErrRecordDbInfo {
    private Context myContex = null;//上下文
    public String mStrUserId="";
    public int mIntGongNeng=-1;
    /**
     * Holds the int type code, despite the Str prefix.
     */
    public int mStrType=-1;
    public String mStrInfo="";
    /**
     * Epoch milliseconds as decimal text; myDelData needs this exact string to find the row.
     */
    public String mStrTime="";

    /**
    * 构造方法
    */
    public MyUpLoadErrRecordDbInfo() {
          // The user id comes from the last stored user at construction time and is not refreshed
          // if that user changes later.
          myContex = MyAppLication.getInstance();
          MyUserDbInfo myUserDbInfo = new MyUserDbInfo();
          myUserDbInfo.myGetUserInfoLast();
          mStrUserId = myUserDbInfo.mStrUserId;
    }
    
    /**
     * 添加操作  排队上传
     */
    public boolean myAddData(String strInfo,int intType,int intGongNeng) {
          // Inserts a new row and does not check for an existing one, so repeated calls with the
          // same type and GongNeng add several rows. Returns false only on SQLException.
          boolean isOk= false;
          mIntGongNeng = intGongNeng;
          mStrType = intType;
          mStrInfo = strInfo;
          mStrTime = System.currentTimeMillis()+"";
          try {
              MyDBAdapter myDBAdapter = new MyDBAdapter(myContex);
              myDBAdapter.open();
             
              ContentValues args = new ContentValues();    
              args.put("UploadErrRecord_UserId", mStrUserId);            
              args.put("UploadErrRecord_GongNeng", mIntGongNeng);    
              args.put("UploadErrRecord_Type", mStrType);    
              args.put("UploadErrRecord_Info", mStrInfo);   
              args.put("UploadErrRecord_Time", mStrTime);
              
              // The fields are set before the insert, so they hold the new values even when the
              // insert fails.
              myDBAdapter.insert("UploadErrRecord", args); // 执行插入
              myDBAdapter.close();
              MyLog.d(this, "数据已导入本地数据库:" + args);
              isOk = true;
          } catch (SQLException e) {
              e.printStackTrace();
          }
          return isOk;
    }
    
    /**
     * 删除操作
     */
    public boolean myDelData(int intType,String strTime,int intGongNeng) {
          // The match needs the user id, GongNeng, type and the exact time string. On success the
          // fields are cleared, but mStrUserId is kept so the object stays usable.
          boolean isOk= false;
          try {
              MyDBAdapter myDBAdapter = new MyDBAdapter(myContex);
              myDBAdapter.open();
              myDBAdapter.delete("UploadErrRecord", " UploadErrRecord_UserId = "+sqlValue(mStrUserId)+" "+"AND "+" UploadErrRecord_GongNeng = "+intGongNeng+" "+"AND "+" UploadErrRecord_Type = "+intType+" "+"AND "+" UploadErrRecord_Time = "+sqlValue(strTime), null);
              myDBAdapter.close();
              mIntGongNeng = -1;
              mStrType = -1;
              mStrInfo = "";
              mStrTime = "";
              isOk = true;
          } catch (SQLException e) {
              e.printStackTrace();
          }
          return isOk;
    }
    
    /**
     * 更新操作
     */
    public boolean myUpData(String strInfo,int intType,int intGongNeng) {
          // An empty strInfo writes nothing and returns false. Otherwise it rewrites all rows for
          // this user, type and GongNeng with the new info and a fresh time. It never inserts, so
          // a new pair must go through myAddData.
          boolean isOk= false;
          if(MyString.isEmptyStr(strInfo)){
          }else{
              mIntGongNeng = intGongNeng;
              mStrType = intType;
              mStrInfo = strInfo;
              mStrTime = System.currentTimeMillis()+"";
              try {
                  MyDBAdapter myDBAdapter = new MyDBAdapter(myContex);
                  myDBAdapter.open();
                                
                  ContentValues args = new ContentValues();   
                  args.put("UploadErrRecord_UserId", mStrUserId);            
                  args.put("UploadErrRecord_GongNeng", mIntGongNeng);    
                  args.put("UploadErrRecord_Type", mStrType);    
                  args.put("UploadErrRecord_Info", mStrInfo);   
                  args.put("UploadErrRecord_Time", mStrTime);
                  
                  // The time is not part of the match, so rows for the same pair added at
                  // different times all get the same new values.
                  myDBAdapter.update("UploadErrRecord", args,"UploadErrRecord_UserId = "+sqlValue(mStrUserId)+" "+"AND "+" UploadErrRecord_Type = "+intType+" "+"AND "+" UploadErrRecord_GongNeng = "+intGongNeng);
                  myDBAdapter.close();
                  MyLog.d(this, "数据已导入本地数据库:" + args);
                  isOk = true;
              } catch (SQLException e) {
                  e.printStackTrace();
              }
          }
          return isOk;
    }
    
    /**
     * 查询记录数据
     */
    public boolean myGetData(int intType,int intGongNeng) {
        // Returns true when at least one row matched. The fields then hold the values of the last
        // row the cursor visited.
        boolean isOk= false;
        try {
            MyDBAdapter dbAdapter = new MyDBAdapter(myContex);
            dbAdapter.open();
            Cursor cursor = dbAdapter.search("select * from UploadErrRecord Where UploadErrRecord_UserId = "+sqlValue(mStrUserId)+" "+"AND "+" UploadErrRecord_Type = "+intType+" "+"AND "+" UploadErrRecord_GongNeng = "+intGongNeng, null);
            if(cursor.getCount()>0){
                getDBdata(cursor);
                isOk = true;
            }
            cursor.close();
            dbAdapter.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isOk;
    }
    
   
    /**
     * 从记录数据中删除指定条目
     */
    public static boolean delItemData(String mItemId,int intType,int intGongNeng){
        // Static entry point that builds its own instance, so the user id is the current last
        // user. It returns true even when no record exists, and false only when the stored info or
        // an item is not valid JSON with a string "ItemId".
        boolean myIsOk= false;
        try {
            MyUpLoadErrRecordDbInfo myUpLoadErrRecordDbInfo = new MyUpLoadErrRecordDbInfo();
            myUpLoadErrRecordDbInfo.myGetData(intType, intGongNeng);
            // Without stored info there is nothing to filter, and nothing is written.
            if(!MyString.isEmptyStr(myUpLoadErrRecordDbInfo.mStrInfo)){
                JSONArray jsonArrayInfoOld = new JSONArray(myUpLoadErrRecordDbInfo.mStrInfo);
                MyLog.w("delItemData", "Old有记录："+jsonArrayInfoOld.length()+"条");
                JSONArray jsonArrayNew = new JSONArray();
                for(int i=0;i<jsonArrayInfoOld.length();i++){
                    JSONObject jsonObjectItem = jsonArrayInfoOld.getJSONObject(i);
                    // Removes every item with the given id. For example, with
                    // [{"ItemId":"a"},{"ItemId":"b"}] and "b", only [{"ItemId":"a"}] is kept.
                    if(!jsonObjectItem.getString("ItemId").equals(mItemId)){
                        jsonArrayNew.put(jsonObjectItem);
                    }
                }
                MyLog.w("delItemData", "Now有记录："+jsonArrayNew.length()+"条");
                // The result of this write is not checked, so a failed update still leads to true.
                myUpLoadErrRecordDbInfo.myUpData(jsonArrayNew.toString(), intType, intGongNeng);
                myUpLoadErrRecordDbInfo.myHuiShou();
            }
            myIsOk = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myIsOk;
    }
    /**
     * Same escaping as in the other table classes: null becomes NULL, and other values are quoted
     * with single quotes doubled.
     */
    private static String sqlValue(String value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * getDBdata
     * 从游标里取数据
     */
    private void getDBdata(Cursor cursor) {
    	// The user id column is not read back; it is already known from the constructor.
    	MyDbGetUtils myDbGetUtils = new MyDbGetUtils(cursor,"UploadErrRecord_");

        cursor.moveToFirst();//将游标到第一行
        while (!cursor.isAfterLast()) {
        	mStrInfo = myDbGetUtils.getStrFromDb("Info");
        	mIntGongNeng = myDbGetUtils.getIntFromDb("GongNeng");
        	mStrType = myDbGetUtils.getIntFromDb("Type");
        	mStrTime = myDbGetUtils.getStrFromDb("Time");
        	
            cursor.moveToNext();
        }
        myDbGetUtils.close();
    }

    /**
     * myHuiShou
     * 回收：重置所有字段
     */
    public void myHuiShou() {
    	// After the reset the string fields are null rather than "", including mStrUserId, so
    	// later queries on this object would match on NULL.
    	mStrUserId = null;
    	mIntGongNeng = -1;
    	mStrType = -1;
    	mStrInfo = null;
    	mStrTime = null;
    }
}
