/*
 * Sends bind and unbind requests that link the current user to a QQ, Sina or WeChat account,
 * chosen by the type constants. Each successful change is copied into the last user row of the
 * local database. The constructor loads that user's record, whose mLongIsFirst value decides
 * whether a bind request carries isFirst. Each request object supplies its URL, parameters and
 * result handler; results are parsed as JSON and their code picks the branch. Outcomes reach the
 * subclass through bindOK, bindError and unBindOK.
 */
package com.xx.yoju.activity.Set.Binding;

import android.content.ContentValues;
import android.content.Context;

import com.xx.yoju.MyHttpAT.BindingAtPost;
import com.xx.yoju.MyHttpAT.UnBindingAtPost;
import com.xx.yoju.MyView.Dialog.MyBuilderAddCharm;
import com.xx.yoju.utils.DB.Info.MyDBIsFirst;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定
 */
public abstract class BindingUtil {
    /**
     * Each type selects three things together: the servlet URL, the database column (user_qqId,
     * user_weiboId or user_wechatId) and, for binding, the index passed to MyDBIsFirst.getHasOne.
     */
    protected static final int TYPE_QQ = 0;
    protected static final int TYPE_SINA = 1;
    protected static final int TYPE_WX = 2;
    private Context mContext = null;
    private MyUserDbInfo myUserDbInfo = null;

    public BindingUtil(Context context) {
        mContext = context;
        myUserDbInfo = new MyUserDbInfo(mContext);
        myUserDbInfo.myGetUserInfoLast();
    }

    /**
     * Id is the third-party account id: it is sent as the only URL parameter and, after a code 0
     * reply, stored in the local column for type.
     */
    public void BindTheThirdParty(final String userId, final String Id, final int type) {
        new BindingAtPost(mContext, false) {
            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(Id);
                return list;
            }

            @Override
            public void myResult(String result) {
                // An empty reply ends here with neither bindOK nor bindError called.
                if (MyString.isEmptyStr(result) == false) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A reply without a code field keeps -1 and falls to the default branch,
                        // so it is reported through bindError.
                        int code = -1;
                        if (jsonObject.has("code")) {
                            code = jsonObject.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                if (jsonObject.has("addCharm")) {
                                    // getInt throws JSONException when addCharm is not numeric;
                                    // that jumps to the catch below and skips the database write
                                    // and bindOK, so a code 0 reply can still end in bindError.
                                    final int addCharm = jsonObject.getInt("addCharm");

                                    // The dialog shows the awarded charm as a string in
                                    // ItemDataEveryDayLogin; it is created and shown before the
                                    // database update runs.
                                    new MyBuilderAddCharm(BindingUtil.this.mContext) {
                                        @Override
                                        public ItemDataEveryDayLogin setItemData() {
                                            ItemDataEveryDayLogin item = new ItemDataEveryDayLogin();
                                            item.myCharm = addCharm + "";
                                            return item;
                                        }
                                    }.create().show();
                                }
                                // The adapter is closed after the try block, so a failed update is
                                // only logged and the bind still reports bindOK.
                                MyDBAdapter adapter = new MyDBAdapter(BindingUtil.this.mContext);
                                adapter.open();
                                try {
                                    ContentValues values = new ContentValues();
                                    switch (type) {
                                        case TYPE_QQ:
                                            values.put("user_qqId", Id);
                                            break;
                                        case TYPE_SINA:
                                            values.put("user_weiboId", Id);
                                            break;
                                        case TYPE_WX:
                                            values.put("user_wechatId", Id);
                                            break;
                                    }
                                    adapter.updateLastUserTableUser(values);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                adapter.close();
                                bindOK();
                                break;
                            // Codes 1009 and 1015 both show a toast saying the account is already
                            // registered, then call bindError.
                            case 1009:
                            case 1015:
                                MyToast.showToast(BindingUtil.this.mContext, "该账号已经注册");
                                bindError();
                                break;
                            default:
                                bindError();
                                break;
                        }
                    } catch (JSONException e) {
                        bindError();
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userId", userId);
                switch (type) {
                    case TYPE_QQ:
                        // isFirst=1 is sent only when getHasOne reports nothing for this user's
                        // mLongIsFirst at the type's index: 3 for QQ, 2 for Sina and 1 for WeChat.
                        // For example, a Sina bind checks index 2, and if that returns true the
                        // map holds only userId.
                        if (!MyDBIsFirst.getHasOne(myUserDbInfo.mLongIsFirst + "", 3)) {
                            map.put("isFirst", 1);
                        }
                        break;
                    case TYPE_SINA:
                        if (!MyDBIsFirst.getHasOne(myUserDbInfo.mLongIsFirst + "", 2)) {
                            map.put("isFirst", 1);
                        }
                        break;
                    case TYPE_WX:
                        if (!MyDBIsFirst.getHasOne(myUserDbInfo.mLongIsFirst + "", 1)) {
                            map.put("isFirst", 1);
                        }
                        break;
                }
                return map;
            }

            @Override
            protected String setUrl() {
                // Any type outside the three constants leaves the URL empty.
                String url = "";
                switch (type) {
                    case TYPE_QQ:
                        url = MyServletUrls.BindingQQ;
                        break;
                    case TYPE_SINA:
                        url = MyServletUrls.BindingSina;
                        break;
                    case TYPE_WX:
                        url = MyServletUrls.BindingWX;
                        break;
                }
                return url;
            }

        }.execute("");
    }

    /**
     * The unbind request sends only userId, and its reply handler has no error callback: codes
     * other than 0 and 1016, empty replies and JSON errors all end without a callback.
     */
    public void UnBindThirdParty(final String userId, final int type) {
        new UnBindingAtPost(mContext, false) {
            @Override
            public ArrayList<String> mySetUrlParamasList() {
                return null;
            }

            @Override
            public void myResult(String result) {
                if (MyString.isEmptyStr(result) == false) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = -1;
                        if (jsonObject.has("code")) {
                            code = jsonObject.getInt("code");
                        }
                        switch (code) {
                            case 0:
                            // 1016 is handled the same as 0: the local column for type is cleared
                            // to an empty string and unBindOK runs.
                            case 1016:
                                MyDBAdapter adapter = new MyDBAdapter(BindingUtil.this.mContext);
                                adapter.open();
                                try {
                                    ContentValues values = new ContentValues();
                                    switch (type) {
                                        case TYPE_QQ:
                                            values.put("user_qqId", "");
                                            break;
                                        case TYPE_SINA:
                                            values.put("user_weiboId", "");
                                            break;
                                        case TYPE_WX:
                                            values.put("user_wechatId", "");
                                            break;
                                    }
                                    adapter.updateLastUserTableUser(values);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                adapter.close();
                                unBindOK();
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userId", userId);
                return map;
            }

            @Override
            protected String setUrl() {
                String url = "";
                switch (type) {
                    case TYPE_QQ:
                        url = MyServletUrls.UnBindingQQ;
                        break;
                    case TYPE_SINA:
                        url = MyServletUrls.UnBindingSina;
                        break;
                    case TYPE_WX:
                        url = MyServletUrls.UnBindingWX;
                        break;
                }
                return url;
            }

        }.execute("");
    }

    /**
     * Called only after a code 0 bind reply, once the local row has been updated.
     */
    protected abstract void bindOK();

    /**
     * Called for JSON errors, for a missing or unknown code, and for codes 1009 and 1015, but not
     * for an empty reply.
     */
    protected abstract void bindError();

    /**
     * Called after a code 0 or 1016 unbind reply, once the local column has been cleared.
     */
    protected abstract void unBindOK();

}
