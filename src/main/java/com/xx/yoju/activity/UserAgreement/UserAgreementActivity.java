/*
 * Shows one of two bundled HTML pages in a WebView, chosen by the "type" extra: 1 for the user
 * agreement, 2 for the offline notice. myFindView reads the type and sets the title. myInitData,
 * called after it, enables JavaScript, loads the page and exposes a Contact object to page script
 * as "contact". Back presses step back through the WebView's history before they close the screen.
 */
package com.xx.yoju.activity.UserAgreement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Toast.MyToast;

/**
 * @desc :用户协议和离线提示界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class UserAgreementActivity extends MyBaseActivity {

    private WebView mWebView = null;
    /**
     * Set in myFindView and read by myInitData, so the two must run in that order.
     */
    private int mIntType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_useragreement);
        myFindView();
        myInitData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void myFindView() {

        // A missing extra defaults to 1; a type other than 1 or 2 leaves the title text unset and
        // loads no page.
        mIntType = getIntent().getIntExtra("type", 1);
        myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_useragreement_inculde_title) {
            @Override
            public void myOnClickLeft() {
                finish();
            }

            @Override
            public void myOnClickRight() {
            }
        });
        switch (mIntType) {
            case 1:
                mTitleViewItem.mTvName.setText("《用户协议》");
                break;
            case 2:
                mTitleViewItem.mTvName.setText("网络连接不可用");
                break;
        }
        mTitleViewItem.mBtnRight.setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.activity_useragreement_webview);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Returning true consumes the back key, so the activity stays open while the WebView still
        // has history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); //goBack()表示返回webView的上一页面
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void myInitData() {
        mWebView.getSettings().setJavaScriptEnabled(true);

        switch (mIntType) {
            case 1:
                mWebView.loadUrl("file:///android_asset/UserAgreement/UserAgreement.html");
                break;
            case 2:
                mWebView.loadUrl("file:///android_asset/OfflineText/offline.html");
                break;
        }

        mWebView.addJavascriptInterface(new Contact(), "contact");
    }

    @Override
    protected void myOnClivk() {

    }

    @Override
    protected void myFormatView() {

    }

    @Override
    protected void myGetData() {

    }

    @Override
    protected void mySetData() {

    }

    /**
     * These methods are called from page script, on the WebView's bridge thread. showcontacts
     * passes a fixed one-entry JSON array to the page's show function, on the UI thread.
     */
    private final class Contact {
        @JavascriptInterface
        public void call(String phone) {
            // Shows the string passed from script unchanged, as a toast.
            MyToast.showToast(mContext, phone);
        }

        @JavascriptInterface
        public void showcontacts() {
            final String json = "[{\"name\":\"demo\", \"amount\":\"9999999\", \"phone\":\"10000000000\"}]";
            mWebView.post(new Runnable() {
                public void run() {
                    // The JSON is wrapped in single quotes inside the script, so it must contain
                    // no single quote.
                    mWebView.loadUrl("javascript:show('" + json + "')");
                }
            });
        }

        @JavascriptInterface
        public void toast(String str) {
            // Prefixes the script's string with a fixed marker before showing it.
            MyToast.showToast(mContext, "aaaaaaaaaaaa  --- " + str);
        }
    }
}
