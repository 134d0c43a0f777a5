/*
 * Serves as the common listener for Tencent QQ SDK callbacks. On success it casts the response to
 * a JSONObject and hands it to the subclass's doComplete. Errors and cancellations are handled
 * here by showing an image toast and writing a log line.
 */
package com.xx.yoju.activity.LoginQQ;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Toast.MyToast;

import org.json.JSONObject;

/**
 * @Title： MyIUiListener.java
 * @Package com.xx.yoju.activity.LoginQQ
 */
public abstract class MyIUiListener implements IUiListener {
    private String TAG = "MyIUiListener";

    /**
     * The context is ignored, because the toasts go through MyToast.showToastImage without one.
     */
    public MyIUiListener(Context paramContext) {
    }

    @Override
    public void onComplete(Object response) {
        // the response carries the access token, so it is not logged
        MyLog.d(this.TAG, "MyIUiListener_onComplete_成功 ;'");
        // The cast assumes the SDK delivers a JSONObject; any other type throws ClassCastException
        // before doComplete runs.
        doComplete((JSONObject) response);
    }

    protected abstract void doComplete(JSONObject paramJSONObject);

    @Override
    public void onError(UiError error) {
        int code = error.errorCode;
        String detail = error.errorDetail;
        String msg = error.errorMessage;
        // Used as-is for every error code not listed below.
        String str = "网络有点问题 ";
        switch (code) {
            case 100014:// access_token过期
                str = "access_token过期";
                break;
            case 100015:// access_token失效
                str = "access_token失效";
                break;
            case 100016:// access_token校验失败
                str = "access_token校验失败";
                break;
            case 100030:// 用户未对应用进行授权
                str = "用户未对应用进行授权";
                break;
            default:
                break;
        }
        MyToast.showToastImage(str, R.drawable.totis_lose);
        // Logs the code, detail and message together.
        MyLog.d(TAG, "MyIUiListener_onError: code = " + code + "、detail= " + detail + "、msg = " + msg + ";");
    }

    @Override
    public void onCancel() {
        MyToast.showToastImage("已经手动取消", R.drawable.totis_lose);
        MyLog.d(TAG, "MyIUiListener_onCancel: ");
    }
}
