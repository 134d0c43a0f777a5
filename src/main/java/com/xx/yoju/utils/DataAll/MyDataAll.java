/*
 * Looks up per-key values from two JSON objects held by MySpDataAll: one of update times and one
 * of table data, each keyed by the integer key written as a decimal string. Each object is read
 * from storage on first use and then kept in a field for the life of this instance.
 * isUpdatedAtTimeOut compares the stored update time with a local time that MySPDataAllUpDataTime
 * keeps under the same key.
 */
package com.xx.yoju.utils.DataAll;

import android.content.Context;

import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SharedPreferences.MySPDataAllUpDataTime;
import com.xx.yoju.utils.SharedPreferences.MySpDataAll;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与后台数据同步结构
 */
public class MyDataAll {

    private JSONObject mJsonDataAllUpdatedAt = null;

    private JSONObject mJsonDataAllInfo = null;

    private MySpDataAll mMySpUtils = null;

    private Context mContext = null;

    public MyDataAll(Context context) {
        this.mContext = context;
        mMySpUtils = new MySpDataAll(context);
    }

    public boolean isUpdatedAtTimeOut(int key) {
        // 后台最后一次更新的时间
        String tempUpdatedAtNew = getUpdatedAt(key);
        // 本地最后一次更新的时间
        MySPDataAllUpDataTime mySpUtils = new MySPDataAllUpDataTime(mContext);
        String tempUpdatedTimeLast = mySpUtils.getString(key + "");
        // This stays false unless both times are present, so a key with no local record never
        // counts as timed out. Both strings must fit the yyyy-MM-dd HH:mm:ss pattern passed to
        // MyTimes.
        boolean isUpdate = false;
        if (!MyString.isEmptyStr(tempUpdatedAtNew)
                && !MyString.isEmptyStr(tempUpdatedTimeLast)) {
            isUpdate = MyTimes.isTimeOut(tempUpdatedAtNew,
                    "yyyy-MM-dd HH:mm:ss", tempUpdatedTimeLast,
                    "yyyy-MM-dd HH:mm:ss");
        }
        return isUpdate;
    }

    /**
     * 功能：获取最终更新的时间
     */
    public String getUpdatedAt(int key) {
        String strKey = key + "";
        MyLog.d("MyDataAll", "MyDataAll_Key = " + strKey + ";");

        String value = "";
        // A null from storage is not cached, so the read is tried again on the next call.
        if (mJsonDataAllUpdatedAt == null) {
            mJsonDataAllUpdatedAt = mMySpUtils.getUpdatedAt();
        }
        try {
            if (mJsonDataAllUpdatedAt != null
                    && mJsonDataAllUpdatedAt.has(strKey)) {
                // Only JSONException is caught, so a stored value that is not a String throws
                // ClassCastException to the caller.
                value = (String) mJsonDataAllUpdatedAt.get(strKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 功能：获取各个表的数据
     */
    public String getInfo(int key) {
        String strKey = key + "";
        MyLog.d("MyDataAll", "MyDataAll_Key = " + strKey + ";");

        String value = "";
        if (mJsonDataAllInfo == null) {
            mJsonDataAllInfo = mMySpUtils.getInfo();
        }
        try {
            if (mJsonDataAllInfo != null && mJsonDataAllInfo.has(strKey)) {
                value = (String) mJsonDataAllInfo.get(strKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
