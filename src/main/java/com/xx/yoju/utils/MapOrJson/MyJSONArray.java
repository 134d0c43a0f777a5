/*
 * Builds new JSONArrays with an element or a whole array inserted at a position, or with matching
 * elements left out, by copying the source element by element. The source array is never modified;
 * each method returns a fresh array, or null when the source is null. A JSONException while
 * reading or writing one element is printed and that element is skipped, so the copy continues.
 */
package com.xx.yoju.utils.MapOrJson;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSONArray操作
 */
public class MyJSONArray
{
    /**
     * 添加一个addJSONArray到jSONArray某个位置index
     */
    public static JSONArray add(int index, JSONArray addJSONArray, JSONArray jSONArray)
    {
        JSONArray myJSONArray = null;
        if (jSONArray != null)
        {
            myJSONArray = new JSONArray();
            if (jSONArray.length() < 1)
            {
                myJSONArray = addJSONArray;
            }
            else
            {
                for (int i = 0; i < jSONArray.length(); i++)
                {
                    if (index == i)
                    {
                        for (int j = 0; j < addJSONArray.length(); j++)
                        {
                            try
                            {
                                myJSONArray.put(addJSONArray.get(j));
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    try
                    {
                        myJSONArray.put(jSONArray.get(i));
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        return myJSONArray;
    }

    /**
     * add一个object到jSONArray某个位置index
     */
    public static JSONArray add(int index, Object object, JSONArray jSONArray)
    {
        JSONArray myJSONArray = null;
        if (jSONArray != null)
        {
            myJSONArray = new JSONArray();
            if (jSONArray.length() < 1)
            {
                myJSONArray.put(object);
            }
            else
            {
                for (int i = 0; i < jSONArray.length(); i++)
                {
                    if (index == i)
                    {
                        myJSONArray.put(object);
                    }

                    try
                    {
                        myJSONArray.put(jSONArray.get(i));
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return myJSONArray;
    }

    /**
     * JSONArray删除一个Object对象
     */
    public static JSONArray del(Object object, JSONArray jSONArray)
    {
        JSONArray myJSONArray = null;
        if (jSONArray != null)
        {
            myJSONArray = new JSONArray();
            for (int i = 0; i < jSONArray.length(); i++)
            {
                try
                {
                    Object objectTemp = jSONArray.get(i);
                    // Comparison is by reference, so every element that is the same instance is
                    // dropped, while an equal but separate value, such as a different String with
                    // the same text, is kept.
                    if (objectTemp != object)
                    {
                        myJSONArray.put(objectTemp);
                    }
                }
                catch (JSONException e1)
                {
                    e1.printStackTrace();
                }
            }
            return myJSONArray;
        }
        return myJSONArray;
    }

    /**
     * JSONArray删除一个index(位置)对象
     */
    public static JSONArray del(int index, JSONArray jSONArray)
    {
        JSONArray myJSONArray = null;
        if (jSONArray != null)
        {
            myJSONArray = new JSONArray();
            for (int i = 0; i < jSONArray.length(); i++)
            {
                try
                {
                    Object objectTemp = jSONArray.get(i);
                    if (i != index)
                    {
                        myJSONArray.put(objectTemp);
                    }
                }
                catch (JSONException e1)
                {
                    e1.printStackTrace();
                }
            }
            return myJSONArray;
        }
        return myJSONArray;
    }

}
