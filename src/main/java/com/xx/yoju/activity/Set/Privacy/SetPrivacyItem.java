/*
 * Builds the privacy switches (appearing on the wealth list, letting others see received gifts)
 * and owns the shared request that sends one of eight user settings to the server. A click on a
 * switch calls myUpDataUserInfo with a type number and the user id loaded by myInit. The request
 * body is built from the stored preference for that type. Only a response with code 0 runs the
 * caller's callback, which updates the switch and saves it to preferences; all eight flags are
 * then copied into the local user table. SetRemindItem uses the same method for types 1, 2, 3, 6,
 * 7 and 8.
 */
package com.xx.yoju.activity.Set.Privacy;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;

import com.xx.yoju.MyHttpAT.UpDateUserInfoAtPost;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeTvTvBtnSwitchWhite;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPrivacyItem {

    /**
     * Run by myUpDataUserInfo only after a code 0 response, and before the local database is
     * updated; callers use it to change their switch and store the result in preferences.
     */
    public interface UpDateUserSetCallBack {
        void onCallback();
    }

    protected Context mContext = null;
    protected MyBaseActivity mActivity = null;
    protected ItemMyIncludeTvTvBtnSwitchWhite mIncludeWealth = null;
    protected ItemMyIncludeTvTvBtnSwitchWhite mIncludeGift = null;

    /**
     * Filled by myGetUserInfoLast in myInit; its mStrUserId is the id sent with every change.
     */
    private MyUserDbInfo myUserDbInfo = null;

    public SetPrivacyItem(Context context, MyBaseActivity activity) {
        mContext = context;
        mActivity = activity;
    }

    /**
     * myInit goes first because the click handlers built in myFindView dereference myUserDbInfo
     * when a switch is clicked.
     */
    public void statr() {
        myInit();
        myFindView();
        myOnClivk();
    }

    private void myInit() {
        myUserDbInfo = new MyUserDbInfo(mContext);
        myUserDbInfo.myGetUserInfoLast();

        MyLog.d(this, "出现在财富榜 = " + MyPreference.getInstance(mContext).getSettingWealth()
                + "、查看我的礼物 = " + MyPreference.getInstance(mContext).getSettingLookGift());
    }

    private void myFindView() {
        // 出现在财富榜
        mIncludeWealth = new ItemMyIncludeTvTvBtnSwitchWhite(mActivity, R.id.activity_setprivacy_include_new_wealth) {
            @Override
            protected void myIsOffClick() {
                // Type 5 selects isShowRichList. setChageView is called only inside the success
                // callback, so the saved wealth preference changes only when the server returns
                // code 0.
                SetPrivacyItem.myUpDataUserInfo(SetPrivacyItem.this.mContext, myUserDbInfo.mStrUserId, 5, new UpDateUserSetCallBack() {
                    @Override
                    public void onCallback() {
                        MyPreference.getInstance(SetPrivacyItem.this.mContext).setSettingWealth(mIncludeWealth.setChageView());
                    }
                });
            }
        };
        mIncludeWealth.mTv1.setText("允许出现在财富榜");
        mIncludeWealth.mTv2.setText("关闭后，将不会出现在财富榜");
        // The initial switch state comes from the stored preference, which is also what the
        // request reads to decide the value it sends.
        mIncludeWealth.setIfShowImage(MyPreference.getInstance(mContext).getSettingWealth());

        // 允许他人查看我的礼物
        mIncludeGift = new ItemMyIncludeTvTvBtnSwitchWhite(mActivity, R.id.activity_setprivacy_include_live_me_gift) {
            @Override
            protected void myIsOffClick() {
                // Type 4 selects isShowGiftList; the flow matches the wealth switch.
                SetPrivacyItem.myUpDataUserInfo(SetPrivacyItem.this.mContext, myUserDbInfo.mStrUserId, 4, new UpDateUserSetCallBack() {
                    @Override
                    public void onCallback() {
                        MyPreference.getInstance(SetPrivacyItem.this.mContext).setSettingLookGift(mIncludeGift.setChageView());
                    }
                });
            }
        };
        mIncludeGift.mTv1.setText("允许TA人查看我的礼物");
        mIncludeGift.mTv2.setText("关闭后，ta人将无法查看你收到的礼物列表");
        mIncludeGift.setIfShowImage(MyPreference.getInstance(mContext).getSettingLookGift());
    }

    /**
     * type picks the setting that is sent: 1 friend message, 2 gift message, 3 attention message,
     * 4 gift list, 5 rich list, 6 sound, 7 shake, 8 scene message. callback may be null.
     */
    public static void myUpDataUserInfo(final Context cxt, final String userId, final int type, final UpDateUserSetCallBack callback) {
        new UpDateUserInfoAtPost(cxt, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> listUrl = new ArrayList<String>();
                // The user id is the only URL parameter; it is also put in the body as userId.
                listUrl.add(userId);
                return listUrl;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> map = new HashMap<String, Object>();

                // Each case sends the opposite of the stored preference: true is sent as 0 and
                // false as 1. For example, with the wealth preference true, type 5 sends
                // {"isShowRichList":0}. The preference is only changed after success, so it still
                // holds the value from before the click.
                JSONObject mapRequest = new JSONObject();
                try {
                    switch (type){
                        case 1:
                            if (MyPreference.getInstance(cxt).getSettingMsgMessage()) {
                                mapRequest.put("isShowFriendMessage", 0);
                            } else {
                                mapRequest.put("isShowFriendMessage", 1);
                            }
                            break;
                        case 2:
                            if (MyPreference.getInstance(cxt).getSettingMsgGift()) {
                                mapRequest.put("isShowGiftMessage", 0);
                            } else {
                                mapRequest.put("isShowGiftMessage", 1);
                            }
                            break;
                        case 3:
                            if (MyPreference.getInstance(cxt).getSettingMsgLikeYou()) {
                                mapRequest.put("isShowAttentionMessage", 0);
                            } else {
                                mapRequest.put("isShowAttentionMessage", 1);
                            }
                            break;
                        case 4:
                            if (MyPreference.getInstance(cxt).getSettingLookGift()) {
                                mapRequest.put("isShowGiftList", 0);
                            } else {
                                mapRequest.put("isShowGiftList", 1);
                            }
                            break;
                        case 5:
                            if (MyPreference.getInstance(cxt).getSettingWealth()) {
                                mapRequest.put("isShowRichList", 0);
                            } else {
                                mapRequest.put("isShowRichList", 1);
                            }
                            break;
                        case 6:
                            if (MyPreference.getInstance(cxt).getSettingMsgSound()) {
                                mapRequest.put("isSound", 0);
                            } else {
                                mapRequest.put("isSound", 1);
                            }
                            break;
                        case 7:
                            if (MyPreference.getInstance(cxt).getSettingMsgVibrate()) {
                                mapRequest.put("isShake", 0);
                            } else {
                                mapRequest.put("isShake", 1);
                            }
                            break;
                        case 8:
                            if (MyPreference.getInstance(cxt).getSettingSiteMsg()) {
                                mapRequest.put("isReceiveSceneMessage", 0);
                            } else {
                                mapRequest.put("isReceiveSceneMessage", 1);
                            }
                            break;
                        // An unknown type leaves the data object empty, but the request is still
                        // sent with it and userId.
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // data holds the JSONObject itself, not its string form.
                map.put("data", mapRequest);
                map.put("userId", userId);

                return map;
            }

            @Override
            public void myResult(String result) {
                // An empty response is ignored with no toast, no callback and no database write.
                if (MyString.isEmptyStr(result)){
                    return;
                }

                // Stays -1 when the response has no code field, which falls through to the generic
                // failure toast.
                int code = -1;
                try {
                    JSONObject reJson = new JSONObject(result);
                    if (reJson.has("code")){
                        code = reJson.getInt("code");
                    }

                    switch (code){
                        case 0:
                            // The callback stores the switch's new state first, then all eight
                            // preference flags are copied into the user row.
                            if (callback != null) {
                                callback.onCallback();
                            }
                            // Must follow the callback: the row is built from the preferences, so
                            // calling it earlier would write the value from before the click.
                            upDataMyDb(cxt);
                            break;
                        // 1002 gets its own message; every other non-zero code shows the generic
                        // failure toast.
                        case 1002:
                            MyToast.showToast(cxt, "不能非本人操作");
                            break;
                        default:
                            MyToast.showToast(cxt, "修改失败");
                            break;
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or whose code is not an integer, ends here, so
                    // neither the callback nor the database update runs.
                    e.printStackTrace();
                    MyToast.showToast(cxt, "服务器数据异常！");
                }
            }

            // Writes all eight preference flags into the row chosen by updateLastUserTableUser,
            // not only the one that changed, so that row matches the preferences. Here true is
            // stored as 1, the reverse of the encoding used in the request body.
            private void upDataMyDb(Context context){
                try {
                    MyDBAdapter myDBAdapter = new MyDBAdapter(context);
                    myDBAdapter.open();

                    ContentValues values = new ContentValues();
                    values.put("user_isShowFriendMessage", MyPreference.getInstance(context).getSettingMsgMessage() ? 1 : 0);
                    values.put("user_isShowGiftMessage", MyPreference.getInstance(context).getSettingMsgGift() ? 1 : 0);
                    values.put("user_isShowAttentionMessage", MyPreference.getInstance(context).getSettingMsgLikeYou() ? 1 : 0);
                    values.put("user_isShowGiftList", MyPreference.getInstance(context).getSettingLookGift() ? 1 : 0);
                    values.put("user_isShowRichList", MyPreference.getInstance(context).getSettingWealth() ? 1 : 0);
                    values.put("user_isSound", MyPreference.getInstance(context).getSettingMsgSound() ? 1 : 0);
                    values.put("user_isShake", MyPreference.getInstance(context).getSettingMsgVibrate() ? 1 : 0);
                    values.put("user_isReceiveSceneMessage", MyPreference.getInstance(context).getSettingSiteMsg() ? 1 : 0);

                    myDBAdapter.updateLastUserTableUser(values);

                    myDBAdapter.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }.execute("");
    }

    protected void myOnClivk() {

    }

}
