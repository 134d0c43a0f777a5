/*
 * Wraps one private SharedPreferences file, opened through the application instance, with typed
 * getters that fall back to false, 0 or an empty string. The put methods all write into a single
 * Editor created at construction, and nothing is stored until commit() is called, so callers can
 * chain several puts on the returned Editor and commit once. getData and getList read a stored
 * string and parse it as a JSON object or array.
 */
package com.xx.yoju.utils.SharedPreferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.String.MyString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("CommitPrefEdits")
public class MySpUtils {
    /**
     * Set once in the constructor; every getter reads from this file.
     */
    protected SharedPreferences sharedPreferences = null;
    /**
     * One Editor for the object's lifetime, so puts made in separate calls accumulate and are all
     * written by the next commit().
     */
    protected SharedPreferences.Editor editor = null;
    protected Context mContext = null;

    /*** 传入的 context 不使用，始终用 Application 的 context */
    public MySpUtils(Context context, String myPreferenceName) {
        mContext = MyAppLication.getInstance();
        sharedPreferences = mContext.getSharedPreferences(myPreferenceName,
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Same setup as the two-argument constructor, for callers with no Context at hand.
     */
    public MySpUtils(String myPreferenceName) {
        mContext = MyAppLication.getInstance();
        sharedPreferences = mContext.getSharedPreferences(myPreferenceName,
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public SharedPreferences getSP(){
        return sharedPreferences;
    }

    public SharedPreferences.Editor getEditor(){
        return editor;
    }

    /**
     * Returns the shared Editor so calls can be chained, e.g. putLong("a", 1).putString("b", "x")
     * followed by commit().
     */
    public SharedPreferences.Editor putLong(String name, long value) {
        editor.putLong(name, value);
        return editor;
    }

    public SharedPreferences.Editor putInt(String name, int value) {
        editor.putInt(name, value);
        return editor;
    }

    public SharedPreferences.Editor putFloat(String name, float value) {
        editor.putFloat(name, value);
        return editor;
    }

    public SharedPreferences.Editor putBoolean(String name, boolean value) {
        editor.putBoolean(name, value);
        return editor;
    }

    public SharedPreferences.Editor putString(String name, String value) {
        editor.putString(name, value);
        return editor;
    }

    /**
     * Writes every pending put synchronously and returns whether the write succeeded.
     */
    public boolean commit() {
        return editor.commit();
    }

    public boolean contains(String name) {
        return sharedPreferences.contains(name);
    }

    public boolean getBoolean(String name) {
        return sharedPreferences.getBoolean(name, false);
    }

    public float getFloat(String name) {
        return sharedPreferences.getFloat(name, 0);
    }

    public int getInt(String name) {
        return sharedPreferences.getInt(name, 0);
    }

    public long getLong(String name) {
        return sharedPreferences.getLong(name, 0);
    }

    public String getString(String name) {
        return sharedPreferences.getString(name, "");
    }

    /**
     * Returns null when the key is absent, holds an empty string, or holds text JSONObject cannot
     * parse; the parse error is only printed.
     */
    public JSONObject getData(String name) {
        JSONObject myTempJsonObject = null;
        String tempStr = getString(name);
        if (!MyString.isEmptyStr(tempStr)) {
            try {
                myTempJsonObject = new JSONObject(tempStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return myTempJsonObject;
    }

    /**
     * Same null cases as getData, but the text must be a JSON array such as "[1,2]".
     */
    public JSONArray getList(String name) {
        JSONArray myTempJsonArray = null;
        String tempStr = getString(name);
        if (!MyString.isEmptyStr(tempStr)) {
            try {
                myTempJsonArray = new JSONArray(tempStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return myTempJsonArray;
    }

}
