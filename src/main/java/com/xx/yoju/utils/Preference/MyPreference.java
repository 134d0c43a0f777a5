/*
 * Stores per-user settings and small cached values (notification switches, coordinates, counters,
 * JSON text) in an Android SharedPreferences file whose name is built from the current user id.
 * The constructor gets that id through MyUserDbInfo and opens the file. Both getInstance overloads
 * create one shared instance lazily, then take a fresh Editor on every call. Each setter puts one
 * value through that shared Editor and commits it at once; each getter reads straight from the
 * shared SharedPreferences with a fixed default. Callers must go through getInstance before any
 * setter, since the editor is assigned only there, and call myUserChanged after a login so the
 * next getInstance rebuilds for the new user.
 */
package com.xx.yoju.utils.Preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;

public class MyPreference {

    public static final String PREFERENCE_NAME = "setInfo";// 偏好名称
    /**
     * Static, so every instance, including one kept from before myUserChanged, reads and writes
     * the file opened by the most recent constructor run.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * The lazily built singleton; null means the next getInstance builds it again, reopening the
     * file for whatever user id is current then.
     */
    private static MyPreference myNotifyPreference;
    /**
     * Static Editor replaced on every getInstance call; the setters write through it, so it is
     * null until getInstance has run once.
     */
    private static SharedPreferences.Editor editor;
    /**
     * These key strings are what is actually saved on disk; renaming one, including the mixed
     * shared_key_ and share_key_ prefixes below, leaves earlier saved values unreachable under the
     * new key.
     */
    private String SHARED_KEY_SETTING_MESSAGE = "shared_key_setting_message";// 设置是否打开通知
    private String SHARED_KEY_SETTING_GIFT = "shared_key_setting_gift";
    private String SHARED_KEY_SETTING_LIKE_YOU = "shared_key_setting_like_you";
    private String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
    private String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
    private String SHARED_KEY_SETTING_SITE = "shared_key_setting_site";
    private String SHARED_KEY_SETTING_WEALTH = "shared_key_setting_wealth";
    private String SHARED_KEY_SETTING_LOOK_GIFT = "shared_key_setting_look_gift";//显示礼物

    private String SHARED_KEY_SCENE_PAPER_MSG_COUNT = "shared_key_scene_paper_msg_count";//场景纸条未读数目

    private String SHARED_KEY_NEAR_PERSONAL_CHOOSE = "shared_key_near_personal_choose";//附近的人选择结果

    private String SHARED_KEY_VERSION_IGNORE = "shared_key_version_ignore";//忽略的新版本

    private String SHARED_KEY_LAST_VISITORS = "shared_key_last_visitors";//最近访客

    private String SHARED_KEY_SHOP_ID = "shared_key_shop_id";//大咖商城

    private String SHARED_KEY_SHOP_NAME = "shared_key_shop_name";//大咖商城

    private String SHARED_KEY_EVERY_DAY_SIGN = "shared_key_every_day_sign";//每天签到时间

    private String SHARED_KEY_LAST_TIME_SITE = "shared_key_last_time_site";//有效站内信——最后有效的时间

    private String SHARED_KEY_SITE_SIGN_CIRCLE_TIME = "shared_key_site_sign_circle_time";//站内信签到

    private String SHARED_KEY_UPLOADER_MY_PHOTO_ALBUM = "shared_key_uploader_my_photo_album";//记录我自己的相册所有资源本地路径

    private String SHARED_KEY_UPLOADER_ERR_JSONARRAY = "shared_key_uploader_err_jsonarray";//我未成功上传的资源的对应本地文件路径

    private String SHARED_KEY_IN_BACKGROUND = "share_key_in_background";// 是否在后台

    private String SHARED_KEY_MAIN_LONGITUDE = "share_key_main_longitude";//经度

    private String SHARED_KEY_MAIN_LATITUDE = "share_key_main_latitude";//纬度

    private String SHARED_KEY_LAST_LONGITUDE = "share_key_last_longitude";//最后一次记录经度

    private String SHARED_KEY_LAST_LATITUDE = "share_key_last_latitude";//最后一次记录纬度

    private String SHARED_KEY_CITE_SITE_DATA = "share_key_cite_site_data";//站内信最后一次数据

    private String SHARED_KEY_EXPRESS_SIGN_LEAD = "share_key_express_sign_lead";//快速签到

    private String SHARED_KEY_LAST_RING_TIME = "share_key_last_ring_time";//声音最后提醒时间

    private String SHARED_KEY_LAST_FRIEND_THING_ID = "share_key_last_friend_thing_id";//朋友圈最后一条数据id

    /**
     * Opens the file named PREFERENCE_NAME plus mStrUserId, which is read after myGetUserInfoLast
     * and before myHuiShou; for a user id of 123 the file is setInfo123, and a null id
     * concatenates to setInfonull. The result goes into the static mSharedPreferences rather than
     * an instance field.
     */
    public MyPreference(Context cxt) {
        MyUserDbInfo myUserDbInfo = new MyUserDbInfo(cxt);
        myUserDbInfo.myGetUserInfoLast();
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME + myUserDbInfo.mStrUserId, Context.MODE_PRIVATE);
        myUserDbInfo.myHuiShou();
    }

    /**
     * The instance is created once per logged-in user: it keeps the file picked by its user id
     * until myUserChanged drops it. cxt is ignored once the instance exists.
     */
    public static MyPreference getInstance(Context cxt) {
        if (myNotifyPreference == null) {
            myNotifyPreference = new MyPreference(cxt);
        }
        // Takes a new Editor even when the instance already existed, so setters always write to
        // the file currently held in mSharedPreferences.
        editor = mSharedPreferences.edit();
        return myNotifyPreference;
    }

    /**
     * Same as the Context overload, but uses MyAppLication.getInstance() as the Context when the
     * singleton has to be built.
     */
    public static MyPreference getInstance() {
        if (myNotifyPreference == null) {
            myNotifyPreference = new MyPreference(MyAppLication.getInstance());
        }
        editor = mSharedPreferences.edit();
        return myNotifyPreference;
    }

    /** 存下新登录的用户时调用：下次 getInstance 打开该用户自己的文件 */
    public static void myUserChanged() {
        myNotifyPreference = null;
    }

    /**
     * commit writes synchronously, and its boolean result is discarded here, as in every setter
     * below.
     */
    public void setInBackground(boolean inBackground) {
        editor.putBoolean(SHARED_KEY_IN_BACKGROUND, inBackground);
        editor.commit();
    }

    public boolean getInBackground() {
        return mSharedPreferences.getBoolean(SHARED_KEY_IN_BACKGROUND, false);
    }

    public void setLastFriendThingId(String id) {
        editor.putString(SHARED_KEY_LAST_FRIEND_THING_ID, id);
        editor.commit();
    }

    public String getLastFriendThingId() {
        return mSharedPreferences.getString(SHARED_KEY_LAST_FRIEND_THING_ID, "");
    }

    /**
     * The Long is unboxed for putLong, so passing null throws NullPointerException; the getter
     * below returns 0 when nothing was saved.
     */
    public void setLastRingTime(Long time) {
        editor.putLong(SHARED_KEY_LAST_RING_TIME, time);
        editor.commit();
    }

    public Long getLastRingTime() {
        return mSharedPreferences.getLong(SHARED_KEY_LAST_RING_TIME, 0L);
    }

    /**
     * Unboxed the same way as setLastRingTime; the getter defaults to true, so an unset value
     * reads as true.
     */
    public void setExpressSignLead(Boolean result) {
        editor.putBoolean(SHARED_KEY_EXPRESS_SIGN_LEAD, result);
        editor.commit();
    }

    public Boolean getExpressSignLead() {
        return mSharedPreferences.getBoolean(SHARED_KEY_EXPRESS_SIGN_LEAD, true);
    }

    public void setLastCiteData(String result) {
        editor.putString(SHARED_KEY_CITE_SITE_DATA, result);
        editor.commit();
    }

    public String getLastCiteData() {
        return mSharedPreferences.getString(SHARED_KEY_CITE_SITE_DATA, "");
    }

    /**
     * Coordinates are kept as strings; an empty string from the getter means none was saved yet.
     */
    public void setLastLongtitude(String longtitude) {
        editor.putString(SHARED_KEY_LAST_LONGITUDE, longtitude);
        editor.commit();
    }

    public String getLastLongtitude() {
        return mSharedPreferences.getString(SHARED_KEY_LAST_LONGITUDE, "");
    }

    /**
     * The parameter named longtitude is stored under the latitude key.
     */
    public void setLastLatitude(String longtitude) {
        editor.putString(SHARED_KEY_LAST_LATITUDE, longtitude);
        editor.commit();
    }

    public String getLastLatitude() {
        return mSharedPreferences.getString(SHARED_KEY_LAST_LATITUDE, "");
    }


    public void setMainLongtitude(String longtitude) {
        editor.putString(SHARED_KEY_MAIN_LONGITUDE, longtitude);
        editor.commit();
    }

    public String getMainLongtitude() {
        return mSharedPreferences.getString(SHARED_KEY_MAIN_LONGITUDE, "");
    }

    public void setMainLatitude(String longtitude) {
        editor.putString(SHARED_KEY_MAIN_LATITUDE, longtitude);
        editor.commit();
    }

    public String getMainLatitude() {
        return mSharedPreferences.getString(SHARED_KEY_MAIN_LATITUDE, "");
    }

    /**
     * Every notification switch from here through getSettingLookGift defaults to true, so a user
     * who never changed a setting reads it as switched on.
     */
    public void setSettingMessage(boolean enabled) {
        editor.putBoolean(SHARED_KEY_SETTING_MESSAGE, enabled);
        editor.commit();
    }

    public boolean getSettingMsgMessage() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_MESSAGE, true);
    }

    public void setSettingMsgGift(boolean enabled) {
        editor.putBoolean(SHARED_KEY_SETTING_GIFT, enabled);
        editor.commit();
    }

    public boolean getSettingMsgGift() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_GIFT, true);
    }

    public void setSettingMsgLikeYou(boolean enabled) {
        editor.putBoolean(SHARED_KEY_SETTING_LIKE_YOU, enabled);
        editor.commit();
    }

    public boolean getSettingMsgLikeYou() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_LIKE_YOU, true);
    }

    public void setSettingMsgSound(boolean enabled) {
        editor.putBoolean(SHARED_KEY_SETTING_SOUND, enabled);
        editor.commit();
    }

    public boolean getSettingMsgSound() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
    }

    public void setSettingMsgVibrate(boolean enabled) {
        editor.putBoolean(SHARED_KEY_SETTING_VIBRATE, enabled);
        editor.commit();
    }

    public boolean getSettingMsgVibrate() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
    }

    public void setSettingSiteMsg(boolean enabled) {
        editor.putBoolean(SHARED_KEY_SETTING_SITE, enabled);
        editor.commit();
    }

    public boolean getSettingSiteMsg() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SITE, true);
    }

    public void setSettingWealth(boolean enabled) {
        editor.putBoolean(SHARED_KEY_SETTING_WEALTH, enabled);
        editor.commit();
    }

    public boolean getSettingWealth() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_WEALTH, true);
    }

    public void setSettingLookGift(boolean enabled) {
        editor.putBoolean(SHARED_KEY_SETTING_LOOK_GIFT, enabled);
        editor.commit();
    }

    public boolean getSettingLookGift() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_LOOK_GIFT, true);
    }

    /**
     * Stores the count exactly as given; no increment or clamping happens here, so callers must
     * pass the new total.
     */
    public void setScenePaperMsgCount(int count) {
        editor.putInt(SHARED_KEY_SCENE_PAPER_MSG_COUNT, count);
        editor.commit();

    }

    public int getScenePaperMsgCount() {
        return mSharedPreferences.getInt(SHARED_KEY_SCENE_PAPER_MSG_COUNT, 0);
    }

    public void setNearPersonalChoose(int type) {
        editor.putInt(SHARED_KEY_NEAR_PERSONAL_CHOOSE, type);
        editor.commit();
    }

    /**
     * -1 marks that no choice was saved; a stored -1 cannot be told apart from that.
     */
    public int getNearPersonalChoose() {
        return mSharedPreferences.getInt(SHARED_KEY_NEAR_PERSONAL_CHOOSE, -1);
    }

    public void setVersionIgnore(String version) {
        editor.putString(SHARED_KEY_VERSION_IGNORE, version);
        editor.commit();
    }

    public String getVersionIgnore() {
        return mSharedPreferences.getString(SHARED_KEY_VERSION_IGNORE, "");
    }

    public void setLastVisitors(String lastVisitors) {
        editor.putString(SHARED_KEY_LAST_VISITORS, lastVisitors);
        editor.commit();
    }

    public String getLastVisitors() {
        return mSharedPreferences.getString(SHARED_KEY_LAST_VISITORS, "");
    }

    /**
     * Sign times are saved as strings with no format check; an empty result means no sign time was
     * stored.
     */
    public void setEveryDaySignTime(String signTime) {
        editor.putString(SHARED_KEY_EVERY_DAY_SIGN, signTime);
        editor.commit();
    }

    public String getEveryDaySignTime() {
        return mSharedPreferences.getString(SHARED_KEY_EVERY_DAY_SIGN, "");
    }

    public void setLastTimeSite(String signTime) {
        editor.putString(SHARED_KEY_LAST_TIME_SITE, signTime);
        editor.commit();
    }

    public String getLastTimeSite() {
        return mSharedPreferences.getString(SHARED_KEY_LAST_TIME_SITE, "");
    }

    /**
     * Defaults to -1 rather than 0, so reading -1 means nothing was stored for this key.
     */
    public void setSiteSignCircleTime(long hasCircleSign) {
        editor.putLong(SHARED_KEY_SITE_SIGN_CIRCLE_TIME, hasCircleSign);
        editor.commit();
    }

    public long getSiteSignCircleTime() {
        return mSharedPreferences.getLong(SHARED_KEY_SITE_SIGN_CIRCLE_TIME, -1L);
    }


    /**
     * The JSON array text is stored verbatim without parsing; the getter returns an empty string,
     * not an empty array, when unset, so callers that parse it must handle that case.
     */
    public void setMyPhotoAlbumJsonArrayStr(String JsonArrayStr) {
        editor.putString(SHARED_KEY_UPLOADER_MY_PHOTO_ALBUM, JsonArrayStr);
        editor.commit();
    }

    public String getMyPhotoAlbumJsonJsonArrayStr() {
        return mSharedPreferences.getString(SHARED_KEY_UPLOADER_MY_PHOTO_ALBUM, "");
    }


    /**
     * Stored verbatim like the album paths; saving an empty string reads back the same as never
     * saving.
     */
    public void setUpLoaderErrJsonArrayStr(String JsonArrayStr) {
        editor.putString(SHARED_KEY_UPLOADER_ERR_JSONARRAY, JsonArrayStr);
        editor.commit();
    }

    public String getUpLoaderErrJsonArrayStr() {
        return mSharedPreferences.getString(SHARED_KEY_UPLOADER_ERR_JSONARRAY, "");
    }


    /**
     * Id and name are separate keys, each committed on its own; writing one leaves the other
     * unchanged.
     */
    public void setDaShopID(String shopid) {
        editor.putString(SHARED_KEY_SHOP_ID, shopid);
        editor.commit();
    }

    public String getDaShopID() {
        return mSharedPreferences.getString(SHARED_KEY_SHOP_ID, "");
    }


    /**
     * The parameter named shopid holds the value stored under SHARED_KEY_SHOP_NAME.
     */
    public void setDaShopName(String shopid) {
        editor.putString(SHARED_KEY_SHOP_NAME, shopid);
        editor.commit();
    }

    public String getDaShopName() {
        return mSharedPreferences.getString(SHARED_KEY_SHOP_NAME, "");
    }
}
