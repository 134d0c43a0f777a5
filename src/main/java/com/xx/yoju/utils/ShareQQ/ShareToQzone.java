/*
 * Base class for sharing a text-and-image post to QQ Zone through the Tencent SDK: share packs the
 * title, summary, target link and one image URL into a Bundle, and doShareToQzone hands it to
 * Tencent.shareToQzone on a new thread. A subclass supplies shareToQQOk, which runs only when the
 * SDK reports completion; cancel and error are only logged, so the subclass hears nothing of them.
 */
package com.xx.yoju.utils.ShareQQ;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;

import java.util.ArrayList;

/**
 * 分享到QQ空间的基类(抽象类)
 */
public abstract class ShareToQzone {

    private Context mContext = null;
    private Activity mActivity = null;
    private Tencent tencent = null;
    /**
     * Sent as "req_type"; nothing in this class changes it from 1.
     */
    private int mIntShareType = 1;//分享到QQ空间的类型 QZONE图文

    public ShareToQzone(Context context, Activity ac) {
        this.mContext = context;
        this.mActivity = ac;
        tencent = Tencent.createInstance(ThirdPartyUtils.QQ_APP_ID, context);
    }

    public void share(String title, String summary, String targetUrl, String pic) {
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(pic);
        final Bundle params = new Bundle();
        params.putInt("req_type", mIntShareType);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        doShareToQzone(params);
    }

    private void doShareToQzone(final Bundle params) {
        // Each share call starts its own thread, and this class does not switch threads before
        // calling shareToQQOk.
        new Thread(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQzone(mActivity, params, new IUiListener() {
                    @Override
                    public void onCancel() {
                        // Here this is the anonymous listener, not the ShareToQzone object.
                        MyLog.d(this, "onCancel: ");
                    }

                    @Override
                    public void onError(UiError e) {
                        MyLog.d(this, "onError: " + e.errorMessage);
                    }

                    @Override
                    public void onComplete(Object response) {
                        MyLog.d(this, "onComplete: " + response.toString());
                        shareToQQOk();
                    }
                });
            }

        }).start();
    }

    /**
     * 分享到QQ空间成功的回调方法
     */
    protected abstract void shareToQQOk();

}
