/*
 * Converts between JSON text or org.json objects and Map or List structures, and reads numbers out
 * of maps. getMap and addList parse text into maps one level deep, while arrayListToJSONArray and
 * mapToJSONObject go the other way. The numeric getters return -1 when a key is missing or its
 * value does not parse, so a stored -1 cannot be told apart from a failure.
 */
package com.xx.yoju.utils.MapOrJson;

import com.xx.yoju.utils.Log.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json与Map相互转换类
 */
public class MyMapOrJson
{
    /**
     * 将json数据转成map
     *
     * @param myStrjsonObject
     *            要转换的json对象
     * @return map对象
     */
    public static Map<String, Object> getMap(String myStrjsonObject)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(myStrjsonObject);
            Iterator<String> keyIter = jsonObject.keys();
            Map<String, Object> map = new HashMap<String, Object>();
            String key;
            Object value;
            while (keyIter.hasNext())
            {
                key = keyIter.next();
                value = jsonObject.get(key);
                map.put(key, value);
            }
            return map;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 遍历获取Obj key
     */
    public static ArrayList<String> getJsonObjectKeys(JSONObject jsonObject)
    {

        ArrayList<String> listKeys = null;
        if (jsonObject != null && jsonObject.length() > 0)
        {
            listKeys = new ArrayList<>();
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            for (int i = 0; keyIter.hasNext(); i++)
            {
                key = keyIter.next();
                MyLog.i("getJsonObjectKeys", "i = " + i + ",key = " + key);
                listKeys.add(key);
            }
            return listKeys;
        }
        return listKeys;
    }

    /**
     * @param myStrJsonArray
     *            要转换的json数据
     * @param myList
     *            要加载的list
     * @return 返回加载后新new的list
     */
    public static ArrayList<Map<String, Object>> addList(String myStrJsonArray, ArrayList<Map<String, Object>> myList)
    {
        ArrayList<Map<String, Object>> myNewList = new ArrayList<Map<String, Object>>();
        try
        {
            JSONArray jsonArray = new JSONArray(myStrJsonArray);
            if (myList != null)
            {
                myNewList
                        .addAll(myList);
            }
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++)
            {
                jsonObject = jsonArray.getJSONObject(i);

                // Each element is turned back into text and parsed again by getMap, giving one map
                // per element.
                myNewList.add(MyMapOrJson.getMap(jsonObject.toString()));
            }
            return myNewList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return myNewList;
    }

    ///////////////////////////////从Map中获取返回值///////////////////////////////////////////////////////////////////
    // 获取明确的返回值
    public static int getInt(Map<String, Object> map, String strKey)
    {
        int myInt = -1;
        try
        {
            if (map.containsKey(strKey))
            {
                myInt = Integer.valueOf(map.get(strKey).toString());
            }
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        return myInt;
    }

    // 获取明确的返回值
    public static long getLong(Map<String, Object> map, String strKey)
    {
        // The long, double and float versions follow the same rule: -1 for a missing key or
        // unparsable text, such as JSONObject.NULL, whose text is "null".
        long myLong = -1;
        try
        {
            if (map.containsKey(strKey))
            {
                myLong = Long.valueOf(map.get(strKey).toString());
            }
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        return myLong;
    }

    // 获取明确的返回值
    public static double getDouble(Map<String, Object> map, String strKey)
    {
        double myDouble = -1;
        try
        {
            if (map.containsKey(strKey))
            {
                myDouble = Double.valueOf(map.get(strKey).toString());
            }
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        return myDouble;
    }

    // 获取明确的返回值
    public static float getFloat(Map<String, Object> map, String strKey)
    {

        float myDouble = -1;
        try
        {
            if (map.containsKey(strKey))
            {
                myDouble = Float.valueOf(map.get(strKey).toString());
            }
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        return myDouble;
    }

    /**
     * arrayList 转 JSONArray
     */
    public static JSONArray arrayListToJSONArray(ArrayList<Map<String, Object>> arrayList)
    {
        JSONArray jsonArray = null;
        if (arrayList == null)
        {
            jsonArray = null;
        }
        else
        {
            jsonArray = new JSONArray();
            for (int i = 0; i < arrayList.size(); i++)
            {
                JSONObject jsonObject = mapToJSONObject(arrayList.get(i));
                if (jsonObject != null)
                {
                    jsonArray.put(jsonObject);
                }
            }
        }
        return jsonArray;
    }

    /**
     * Map to JSONObject
     */
    public static JSONObject mapToJSONObject(Map<String, Object> map)
    {
        JSONObject jsonObject = new JSONObject();
        Set<String> keys = map.keySet();//返回此映射中包含的键的set视图
        for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); )
        {
            String keyItem = iterator.next();
            try
            {
                jsonObject.put(keyItem, map.get(keyItem));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

}
