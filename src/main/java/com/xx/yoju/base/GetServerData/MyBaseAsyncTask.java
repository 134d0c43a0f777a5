/*
 * Base for one network request run on Android's AsyncTask. The constructor asks the subclass for
 * the URL, the request map and the dialog flag, and builds a cache helper whose callback logs and
 * toasts the data state. onPreExecute shows an optional progress dialog on the UI thread, and
 * subclasses do the HTTP call in doInBackground on a worker thread. onPostExecute dismisses the
 * dialog, hands the body to result() and then checks its JSON "code" for a forced logout. Fields
 * set before execute(), such as mCacheData and the key part from setUrlParamsa, are read later on
 * the worker thread to build cache keys.
 */
package com.xx.yoju.base.GetServerData;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SharedPreferences.MySpServerData;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description:TODO(网络数据获取及显示loding)
 * @ClassName: MyBaseAsyncTask
 */
public abstract class MyBaseAsyncTask extends AsyncTask<String, String, String> {
    protected Context mContextAt = null;//上下文环境

    /**
     * Both prefixes end in "___"; mStrTag starts every line written by the myLogShow helpers.
     */
    protected String mStrTag = "";
    protected String mStrClassName = "";
    protected boolean mIsShowProgressDialog = false;//是否显示加载框
    protected ProgressDialog mProgressDialog = null;//加载框

    protected String mUrl = null;
    /**
     * Copy of mUrl; the POST task puts it at the front of its cache key, and every task logs it.
     */
    protected String mSpKeyUrl = null;
    protected Map<String, Object> mMapRequest = null;
    /**
     * Text of the request map, e.g. "{}" for an empty map or "{id=5}"; it is the last part of
     * every cache key.
     */
    protected String mSpKeyParamsMap = null;
    /**
     * Final URL, or decoded form text, of the request; it is filled while the request is built and
     * only written to the log.
     */
    protected String mSpKeyParamsPublic = null;
    /**
     * Set only by setUrlParamsa; if that is never called it stays null and is appended to cache
     * keys as "null".
     */
    protected String mSpKeyParamsList = null;

    protected MySpServerData mMySpServerData = null;

    public MyBaseAsyncTask(Context context, boolean isGetCacheData, String tag) {//参数:上下文环境,缓存控制,TAG
        init(context, tag);
    }

    public MyBaseAsyncTask(Context context, String tag) {//参数:上下文环境,TAG
        init(context, tag);
    }

    /**
     * HTTP status of the last response, written on the worker thread; it stays -1 when no response
     * arrived.
     */
    public int mIntNetWork = -1;//网络状态

    public abstract boolean isToSPData();//是否保存本地数据

    protected abstract boolean getIsShowProgressDialog();//是否显示加载框

    protected abstract String getUrl();//链接

    protected abstract Map<String, Object> getMapRequest();//Map参数

    protected abstract boolean isFirst();//是否是首页

    protected abstract boolean isNetToastShow();//网络不佳是否toast显示

    /**
     * Called on the UI thread before the code check, so it also sees a body that then forces
     * logout; the value may be an empty string.
     */
    protected abstract void result(String result);//网络的结果 交给子类显示

    /**
     * Called by the GET task on the worker thread: false when the network returned a body, true
     * when it did not, so overrides must not touch views.
     */
    protected void resultIsLoad(boolean isLoad) {//是否从网络加载数据

    }

    /**
     * When true, the GET task passes its network result through mMySpServerData.myToData and
     * returns that value instead.
     */
    protected boolean openLocaderData() {//是否开启本地缓存数据
        return true;
    }

    /**
     * Receives what myToData returns for the request's cache key with an empty value, once, at the
     * start of doInBackground on the worker thread.
     */
    protected interface CacheData {//本地数据存 然后交付网络
        public void cacheData(String spStringData);
    }

    protected CacheData mCacheData = null;

    /**
     * Must be called before execute(), because doInBackground reads mCacheData; it returns this
     * for chaining.
     */
    public MyBaseAsyncTask setCacheData(CacheData cacheData) {
        mCacheData = cacheData;
        return this;
    }

    /**
     * getUrl(), getMapRequest() and getIsShowProgressDialog() run inside the base constructor,
     * before subclass field initializers, so their implementations must not rely on subclass
     * fields.
     */
    private void init(Context context, String tag) {
        mContextAt = context;
        mStrClassName = new StringBuilder().append(MyString.getClassName(this)).append("___").toString();
        mStrTag = new StringBuilder().append(tag).append("___").toString();

        // A null from getUrl() becomes the text "null" here through StringBuilder.append.
        mUrl = new StringBuilder().append(getUrl()).toString();
        mSpKeyUrl = new StringBuilder().append(mUrl).toString();

        mIsShowProgressDialog = getIsShowProgressDialog();

        mMapRequest = getMapRequest();
        // A null map is replaced by an empty one, so the key part is "{}" and the parameter
        // builders still get a map.
        if (mMapRequest == null) {
            mMapRequest = new HashMap<String, Object>();
        }
        mSpKeyParamsMap = new StringBuilder().append(mMapRequest.toString()).toString();


        mMySpServerData = new MySpServerData(context) {


            // Only -1 and 1 raise a toast; 0 is only logged, and any other value is ignored.
            @Override
            protected void backDataType(int type) {
                switch (type) {
                    case -1://没有数据
                        myLogShowW("没有数据，请查看网络是否正常");
                        MyToast.showToast("没有数据，请查看网络是否正常");
                        break;
                    case 0://数据正常
                        myLogShowW("数据正常");
                        break;
                    case 1://当前数据为本地历史数据，需要新数据要手动刷新
                        myLogShowW("当前数据为本地历史数据，需要新数据要手动刷新");
                        MyToast.showToast("当前数据为本地历史数据，需要新数据要手动刷新");
                        break;
                }
            }
        };
    }

    /**
     * Each helper logs tag + text + ";", e.g. tag "Home" and text "ok" give "Home___ok;".
     */
    protected void myLogShowI(String text) {
        MyLog.i(this, new StringBuilder().append(mStrTag).append(text).append(";").toString());
    }

    protected void myLogShowD(String text) {
        MyLog.d(this, new StringBuilder().append(mStrTag).append(text).append(";").toString());
    }


    protected void myLogShowW(String text) {
        MyLog.w(this, new StringBuilder().append(mStrTag).append(text).append(";").toString());
    }

    protected void myLogShowE(String text) {
        MyLog.e(this, new StringBuilder().append(mStrTag).append(text).append(";").toString());
    }


    /**
     * Records the key part as url + "___" + list, e.g. "a/b" and [1, 2] give "a/b___[1, 2]", or
     * just url when the list is null, then returns the URL built by MyHttpUrlParams.
     */
    protected String setUrlParamsa(String url, ArrayList<String> listUrl) {//url连链接  url连参数


        if (listUrl != null) {
            mSpKeyParamsList = new StringBuilder().append(url).append("___").append(listUrl.toString()).toString();
        } else {
            mSpKeyParamsList = url;
        }
        MyHttpUrlParams myHttpUrlParams = new MyHttpUrlParams(url, listUrl, mStrTag);
        String urlParams = myHttpUrlParams.getHttpUrlParams();
        return urlParams;
    }


    /**
     * Override to return false to ignore result code 1000 in onPostExecute; code 666 is handled
     * either way.
     */
    protected boolean isShowCode1000() {
        return true;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog();
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        MyLog.d("MyHttpGetParams", new StringBuilder().append(mStrClassName).append("___result = ").append(result).append(";").toString());

        myLogShowD(new StringBuilder().append(mStrClassName).append("result = ").append(result).toString());
        dismissProgressDialog();

        // The subclass gets the body first; the logout handling below runs afterwards.
        result(result);
        if (!MyString.isEmptyStr(result)) {
            try {
                JSONObject myJsonResult = new JSONObject(result);
                // Stays -1 when the JSON has no "code" key, and that -1 is what gets logged below.
                int code = -1;

                if (myJsonResult.has("code")) {
                    code = myJsonResult.getInt("code");

                    // Code 1000 logs out and broadcasts only while a user is logged in and
                    // isShowCode1000() allows it.
                    if (code == 1000 && isShowCode1000() && MyAppLication.isLogin) {//多人登陆 进行clearUserInfo 和 finish
                        MyAppLication.getInstance().logout(null);

                        Intent intent = new Intent(MyBaseBroadcastReceiver.ACTION_MULTBLE_LOGIN);
                        mContextAt.sendBroadcast(intent);
                    }

                    // Code 666 skips the isShowCode1000() check and adds the code to the broadcast
                    // as the "code" extra.
                    if (code == 666 && MyAppLication.isLogin) {//多人登陆 进行clearUserInfo 和 finish
                        MyAppLication.getInstance().logout(null);

                        Intent intent = new Intent(MyBaseBroadcastReceiver.ACTION_MULTBLE_LOGIN);
                        intent.putExtra("code", code);
                        mContextAt.sendBroadcast(intent);
                    }
                }

                myLogShowW(new StringBuilder().append("result:").append(MyBaseResultCode.myHasCodeToMsg(code)).toString());
            } catch (Exception e) {

                // Reached when the body is not JSON or "code" cannot be read as an int; the log
                // shows the HTTP status instead.
                myLogShowE(new StringBuilder().append("result:网络状态码：").append(mIntNetWork).toString());
                e.printStackTrace();
            }
        }
    }


    protected void showProgressDialog() {
        try {
            // Creates the dialog only when the subclass asked for one and none exists yet;
            // failures, such as a Context that cannot show a dialog, are printed so the request
            // still runs.
            if (mIsShowProgressDialog && mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(this.mContextAt, "", "网络连接中，请稍候...");
                mProgressDialog.setCancelable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void dismissProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void myTimeIn() {
        myLogShowI(new StringBuilder().append("记时开始:").append(System.currentTimeMillis()).toString());
    }


    protected void myTimeOut(int type) {
        myLogShowI(new StringBuilder().append("记时结束:").append(System.currentTimeMillis()).toString());
        // The HTTP tasks pass 99990 for a socket timeout, 99991 for a connect timeout and 99992
        // for other errors.
        MyTimeOutHandler.sendTimeOutType(type, mContextAt);
    }
}
