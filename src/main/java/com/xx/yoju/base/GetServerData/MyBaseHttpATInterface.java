/*
 * Callbacks a request class can implement: store parsed JSON data, take the raw response, supply
 * URL parameters.
 */
package com.xx.yoju.base.GetServerData;

import java.util.ArrayList;

import org.json.JSONObject;

public interface MyBaseHttpATInterface {
    public boolean myToDBUserInfo(JSONObject myJsonData);//自己处理拿到的数据 保存数据

    public void myResult(String response);

    public ArrayList<String> mySetUrlParamasList();
}
