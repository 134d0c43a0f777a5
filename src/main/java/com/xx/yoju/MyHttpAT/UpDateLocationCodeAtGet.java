/*
 * Downloads the province and city codes and turns them into two lookup maps stored in
 * MySpCityCode. result walks the "data" array once, feeding each entry to myCityCode (name to id)
 * and myCodeCity (id to name). It commits both maps as JSON text and records an update marker in
 * MySPDataAllUpDataTime. It then builds a MyCityCode for MyBDLocationInfo.mStrCity to fill
 * mStrCityId and mStrShengId. The raw reply goes to myResult afterwards, whatever the outcome.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.CityCode.MyCityCode;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.SharedPreferences.MySPDataAllUpDataTime;
import com.xx.yoju.utils.SharedPreferences.MySpCityCode;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract public class UpDateLocationCodeAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface {

    public UpDateLocationCodeAtGet(Context context, boolean isGetCacheData) {
        super(context, isGetCacheData, "更新省市的code");
    }

    @Override
    protected String getUrl() {
        String urlAdrress = MyServletUrls.UrlAddress + MyServletUrls.UpdateLocationCode;
        return setUrlParamsa(urlAdrress, mySetUrlParamasList());
    }

    @Override
    public ArrayList<String> mySetUrlParamasList() {
        return null;
    }

    @Override
    protected boolean isFirst() {
        return false;
    }

    @Override
    protected void result(String results) {
        if (!MyString.isEmptyStr(results)) {
            try {
                JSONObject reJson = new JSONObject(results);
                int code = -1;
                if (reJson.has("code")) {
                    code = reJson.getInt("code");
                }
                switch (code) {
                    case 0:
                        if (reJson.has("data")) {
                            // Throws if "data" is not an array, which skips the whole save.
                            JSONArray data = reJson.getJSONArray("data");
                            JSONObject jsonCityCode = new JSONObject();
                            JSONObject jsonCodeCity = new JSONObject();
                            // Example: entries {"name":"A","id":3} and {"name":"B","id":7} give
                            // jsonCityCode {"A":"3","B":"7"} and jsonCodeCity {"3":"A","7":"B"}; a
                            // repeated name or id overwrites the earlier entry. A non-object
                            // element makes getJSONObject throw, which stops the loop, and nothing
                            // is committed.
                            for (int i = 0; i < data.length(); i++) {
                                myCityCode(jsonCityCode, data.getJSONObject(i));
                                myCodeCity(jsonCodeCity, data.getJSONObject(i));
                            }
                            new MySpCityCode(mContextAt)
                                    .putStringCityCode(jsonCityCode.toString())
                                    .putStringCodeCity(jsonCodeCity.toString())
                                    .commit();
                            new MySPDataAllUpDataTime(mContextAt).putUpdatedTiemId(1).commit();

                            // Runs only after the maps above are committed.
                            MyCityCode myCityCode = new MyCityCode(mContextAt, MyBDLocationInfo.mStrCity);
                            MyBDLocationInfo.mStrCityId = myCityCode.getCityId();
                            MyBDLocationInfo.mStrShengId = myCityCode.getShengId();
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        myResult(results);
    }

    private void myCityCode(JSONObject jsonCityCode, JSONObject reJson) {
        try {
            // The id is stored as a string; an entry missing "name" or "id" throws here and is
            // skipped without stopping the loop.
            jsonCityCode.put(reJson.getString("name"), reJson.getLong("id") + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void myCodeCity(JSONObject jsonCodeCity, JSONObject reJson) {
        try {
            // Same pairs as myCityCode with key and value swapped, so an id can be turned back
            // into a name.
            jsonCodeCity.put(reJson.getLong("id") + "", reJson.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean myToDBUserInfo(JSONObject reJson) {
        return false;
    }

    @Override
    protected boolean getIsShowProgressDialog() {
        return false;
    }

}
