/*
 * Loads one business circle for a shop id by sending two requests, one for the circle's details
 * and one for its on-site users, and hands the combined CircleInfo to the subclass's callback. The
 * constructor loads the last stored user, creates the shared CircleInfo and starts both requests.
 * Each result handler parses its JSON into that one object and sets its own completion flag.
 * myToResult calls callback only when both flags are true, so whichever handler finishes second
 * delivers the data. If either response is empty, has a missing or non-zero code, lacks data or
 * fails to parse, its flag stays false and callback is not called.
 */
package com.xx.yoju.utils.CircleData;

import android.content.Context;

import com.xx.yoju.MyHttpAT.GetCircleDataAtGet;
import com.xx.yoju.MyHttpAT.GetCircleSceneUserListAtGet;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商圈信息及商圈现场用户数据，两者都取到后回调
 * 
 */
public abstract class GetCircleAllData {
    /**
     * The single object both response handlers write into and the one callback receives, so fields
     * the server does not return keep their CircleInfo defaults.
     */
    private CircleInfo    mCircleInfo           = null;
    /**
     * Holds the user loaded in the constructor; its mStrUserId is sent as userId with the circle
     * request.
     */
    private MyUserDbInfo  mMyUserDbInfo         = null;
    /**
     * Set only after a circle response with code 0 and a data object has been copied into
     * mCircleInfo; read by myToResult.
     */
    private boolean       isGetCircleDataOK     = false;
    /**
     * Plays the same role as isGetCircleDataOK, but for the on-site user response.
     */
    private boolean       isGetSceneUserOK      = false;

    /**
     * 初始化获取数据
     * 
     * @param context
     * @param shopId
     */
    public GetCircleAllData(Context context, String shopId) {
        mMyUserDbInfo = new MyUserDbInfo(context);
        // The user record must be loaded before the requests are built, because getMapRequest
        // reads mStrUserId from it.
        mMyUserDbInfo.myGetUserInfoLast();
        // Created before myGetData so both response handlers always have an object to fill.
        mCircleInfo = new CircleInfo();

        // Requests start from inside the constructor, so a caller only creates the object and
        // overrides callback.
        myGetData(context, shopId);
    }

    /**
     * 获取数据
     * 
     * @param context
     * @param shopId
     */
    private void myGetData(Context context, final String shopId) {
        // Neither request depends on the other, and completion is tracked by two flags, so the
        // combined result does not rely on which handler runs first.
        myGetCircleDataAtGet(context, shopId);
        myGetCircleSceneUserListAtGet(context, shopId);
    }

    /**
     * 获取商圈信息
     * 
     * @param context
     * @param shopId
     */
    private void myGetCircleDataAtGet(Context context, final String shopId) {
        new GetCircleDataAtGet(context, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                // The shop id is the only entry in the list this request asks for.
                ArrayList<String> list = new ArrayList<String>();
                list.add(shopId);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            public void myResult(String result) {
                // An empty result is ignored without setting the flag, so callback will not fire
                // for this load.
                if (MyString.isEmptyStr(result) == false) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A missing code stays -1 and falls to default, which treats the response
                        // as a failure.
                        int code = -1;
                        if (json.has("code")) {
                            code = json.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                if(json.has("data")){
                                    JSONObject data = json.getJSONObject("data");
                                    if (data.has("id")) {
                                        // id arrives as a number and is stored as text, e.g. 42
                                        // becomes "42"; a value that cannot be read as an int
                                        // throws JSONException, which ends the whole parse before
                                        // the flag is set.
                                        mCircleInfo.id = data.getInt("id") + "";
                                    }
                                    if (data.has("name")) {
                                        mCircleInfo.name = data.getString("name");
                                    }
                                    if (data.has("perPerson")) {
                                        mCircleInfo.perPerson = data.getDouble("perPerson");
                                    }
                                    if (data.has("info")) {
                                        mCircleInfo.info = data.getString("info");
                                        // Removes every occurrence of this fixed prefix and its
                                        // line break, leaving only the text that follows it.
                                        if(mCircleInfo.info.contains("描述：门店介绍：\n")){
                                            mCircleInfo.info = mCircleInfo.info.replace("描述：门店介绍：\n", "");
                                        }
                                    }
                                    if (data.has("pic")) {
                                        mCircleInfo.pic = data.getString("pic");
                                    }
                                    if (data.has("phone")) {
                                        mCircleInfo.phone = data.getString("phone");
                                    }
                                    if (data.has("attentionCnt")) {
                                        mCircleInfo.attentionCnt = data.getInt("attentionCnt");
                                    }
                                    if (data.has("address")) {
                                        mCircleInfo.address = data.getString("address");
                                    }
                                    if (data.has("latitude")) {
                                        mCircleInfo.latitude = data.getDouble("latitude");
                                    }
                                    if (data.has("longitude")) {
                                        mCircleInfo.longitude = data.getDouble("longitude");
                                    }
                                    if (data.has("isJoin")) {
                                        mCircleInfo.isJoin = data.getInt("isJoin");
                                    }
                                    if (data.has("allActiveCnt")) {
                                        mCircleInfo.allActiveCnt = data.getInt("allActiveCnt");
                                    }
                                    if (data.has("sceneCnt")) {
                                        mCircleInfo.sceneCnt = data.getInt("sceneCnt");
                                    }
                                    if (data.has("activityTip")) {
                                        mCircleInfo.activityTip = data.getString("activityTip");
                                    }
                                    if (data.has("activityTipName")) {
                                        mCircleInfo.activityTipName = data.getString("activityTipName");
                                    }
                                    if (data.has("activityTipCount")) {
                                        mCircleInfo.activityTipCount = data.getInt("activityTipCount");
                                    }
                                    if (data.has("pics")) {
                                        // The array is passed as JSON text together with the
                                        // current list, and whatever list addList returns replaces
                                        // the field.
                                        mCircleInfo.pics = MyMapOrJson.addList(data.getJSONArray("pics").toString(), mCircleInfo.pics);
                                    }
                                    if (data.has("shopWinningId")) {
                                        mCircleInfo.shopWinningId = data.getLong("shopWinningId");
                                    }
                                    if (data.has("type")) {
                                        mCircleInfo.type = data.getInt("type");
                                    }
                                    // The server key is wifiAccount; wifiPwd is not filled by this
                                    // request and keeps its default.
                                    if (data.has("wifiAccount")) {
                                        mCircleInfo.wifi = data.getString("wifiAccount");
                                    }
                                    
                                    if(data.has("isCertification")){
                                        mCircleInfo.isCertification = data.getInt("isCertification");
                                    }
                                    
                                    if(data.has("activityId")){
                                        mCircleInfo.activityId = data.getLong("activityId");
                                    }
                                    
                                    if(data.has("activityThingId")){
                                        mCircleInfo.activityThingId = data.getString("activityThingId");
                                    }
                                    
                                    if(data.has("activityName")){
                                        mCircleInfo.activityName = data.getString("activityName");
                                    }
                                    
                                    if(data.has("activityPic")){
                                        mCircleInfo.activityPic = data.getString("activityPic");
                                    }

                                    if(data.has("thingList")){
                                        mCircleInfo.thingList = MyMapOrJson.addList(data.getJSONArray("thingList").toString(), mCircleInfo.thingList);
                                    }
                                    
                                    if(data.has("serviceType")){
                                        mCircleInfo.serviceType = data.getString("serviceType");
                                    }
                                    
                                    if(data.has("bindUserId")){
                                        mCircleInfo.bindUserId = data.getString("bindUserId");
                                    }
                                    
                                    // The flag is set only after every present field has been
                                    // copied, so myToResult never sees a half-filled circle
                                    // section.
                                    isGetCircleDataOK = true;
                                    myToResult();
                                }
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> map = new HashMap<String, Object>();
                // userId comes from the user loaded in the constructor, and apiVersion is always
                // sent as 2.
                map.put("userId", mMyUserDbInfo.mStrUserId);
                map.put("apiVersion", 2); // 接口版本
                return map;
            }
        }.execute("");
    }

    /**
     * 获取情景
     * 
     * @param context
     * @param shopId
     */
    private void myGetCircleSceneUserListAtGet(Context context, final String shopId) {
        new GetCircleSceneUserListAtGet(context, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(shopId);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            public void myResult(String result) {
                if (MyString.isEmptyStr(result) == false) {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = -1;
                        if (json.has("code")) {
                            code = json.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                if(json.has("data")){
                                    JSONObject data = json.getJSONObject("data");
                                    if (data.has("count")) {
                                        // userSiteCount is taken from the server's count, not from
                                        // the size of the list below.
                                        mCircleInfo.userSiteCount = data.getInt("count");
                                    }
                                    if(data.has("list")){
                                        // As with pics, the JSON text and the current list go to
                                        // addList, and the list it returns replaces the field.
                                        mCircleInfo.userSiteList = MyMapOrJson.addList(data.getJSONArray("list").toString(), mCircleInfo.userSiteList);
                                    }
                                    // Reached only with code 0 and a data object, whether or not
                                    // count and list were present.
                                    isGetSceneUserOK = true;
                                    myToResult();
                                }
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> map = new HashMap<String, Object>();
                // Only page 1 is requested, so userSiteList holds that page alone while
                // userSiteCount carries the server's own count.
                map.put("page", 1); // 页数
                return map;
            }
        }.execute("");
    }

    /**
     * 获取数据结果返回
     */
    private void myToResult() {
        // Both flags are needed: e.g. if the scene response arrives first, this returns without
        // calling back, and the circle handler's later call delivers the result.
        if (isGetCircleDataOK && isGetSceneUserOK) {
            callback(mCircleInfo);
        }
    }

    /**
     * Receives the shared CircleInfo once both parts have loaded; it is not called if either
     * request's result is empty, fails to parse or lacks code 0 and data.
     */
    protected abstract void callback(CircleInfo circleInfo);
}
