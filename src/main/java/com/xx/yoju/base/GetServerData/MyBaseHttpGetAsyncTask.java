/*
 * Runs a GET request on the worker thread and returns the body, which may be replaced through the
 * cache helper. doInBackground hands the cached value for key mSpKeyParamsList + "___" +
 * mSpKeyParamsMap to a set CacheData, builds the request with setHttpGet and keeps the body only
 * for status 200. It then tells the subclass through resultIsLoad whether the network gave data.
 * When openLocaderData() is true, it returns myToData(key, body) instead of the raw body.
 */
package com.xx.yoju.base.GetServerData;

import android.content.Context;

import com.xx.yoju.utils.String.MyString;

import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * @Description:TODO(网络数据获取及显示loding)
 * @ClassName: MyBaseHttpGetAsyncTask
 */
public abstract class MyBaseHttpGetAsyncTask extends MyBaseAsyncTask {

    public MyBaseHttpGetAsyncTask(Context context, boolean isGetCacheData, String tag) {
        super(context, isGetCacheData, tag);
    }

    /**
     * Returning false means generic errors are only printed and never reach myTimeOut; timeouts
     * still do.
     */
    @Override
    protected boolean isNetToastShow() {
        return false;
    }

    protected HttpGet setHttpGet() {
        HttpGet myHttpGet = new HttpGet();
        try {
            // The builder turns mUrl and mMapRequest into the full URL string, with isFirst()
            // passed on to it.
            MyHttpGetParams httpGetParams = new MyHttpGetParams(mContextAt, mUrl, mMapRequest, mStrTag);
			/** 设置Parameter **/
            String strGetParams = httpGetParams.getHttpGetparams(isFirst());
            // The full URL, kept only for logging.
            mSpKeyParamsPublic = strGetParams;
            myHttpGet = new HttpGet(strGetParams);
            myHttpGet.setHeader("user-agent",
                    "Mozilla/5.0 (Windows NT 5.1; rv:8.0.1) Gecko/20100101");
            myHttpGet.setHeader("accept", "*/*");
            myHttpGet.setHeader("accept-language", "zh-CN");
            myHttpGet.setHeader("accept-encoding", "utf-8, deflate");

        }catch (Exception e){
            e.printStackTrace();
        }


        myLogShowD(new StringBuilder().append(mStrClassName).append("HttpGet_getHp() = ").append(myHttpGet.getURI()).toString());

        return myHttpGet;
    }


    @Override
    protected String doInBackground(String... params) {
        // For an empty map and no setUrlParamsa call the key is "null___{}"; for map {id=5} it is
        // "null___{id=5}".
        if (mCacheData != null) {
            mCacheData.cacheData(mMySpServerData.myToData(new StringBuilder().append(mSpKeyParamsList)
                    .append("___").append(mSpKeyParamsMap).append("")
                    .toString(), ""));
        }
        String result = "";
        String msg = "异常的信息";
        try {
            myTimeIn();
            BasicHttpParams httpParams = new BasicHttpParams();
			/** 设置连接超时和 Socket 超时 **/
            HttpConnectionParams.setConnectionTimeout(httpParams, 1000 * 30);
            HttpConnectionParams.setSoTimeout(httpParams, 1000 * 50);
            HttpClient hc = null;
            HttpResponse hr = null;

            HttpGet httpGet = setHttpGet();
            myLogShowD(new StringBuilder().append(mStrClassName).append("HttpGet_mSpKeyUrl = ").append(mSpKeyUrl).toString());
            myLogShowD(new StringBuilder().append(mStrClassName).append("HttpGet_mSpKeyParamsPublic = ").append(mSpKeyParamsPublic).toString());

            if (MyString.isEmptyStr(result)) {//不存在缓存拿取网络获取数据
                hc = new DefaultHttpClient(httpParams);
                hr = hc.execute(httpGet);
                mIntNetWork = hr.getStatusLine().getStatusCode();//拿到返回的HttpResponse的StatusLine    状态码等于200表示完成工作
                msg = MyBaseNetWorkStatusCode.myHasCodeToMsg(mIntNetWork);
                // Other statuses, e.g. 404, leave result as "", and msg carries the status text
                // for the log.
                if (mIntNetWork == 200) {
                    result = EntityUtils.toString(hr.getEntity(), "UTF-8");
                }

                // The body is read before shutdown because shutting down the connection manager
                // closes the connection it comes from.
                if (hc != null) {//关闭连接 释放资源
                    hc.getConnectionManager().shutdown();
                }
            } else {
                msg = "获取本地缓存的数据";
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            myTimeOut(99990);
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            myTimeOut(99991);
        } catch (Exception e) {
            e.printStackTrace();
            if (isNetToastShow()) {
                myTimeOut(99992);
            }
        }

        myLogShowD(new StringBuilder().append(mStrClassName).append("HttpGet:").append(msg).toString());

        // Runs on the worker thread after the network attempt: false when a body came back, true
        // when none did, e.g. after a timeout or a 404.
        if (!MyString.isEmptyStr(result)) {
            resultIsLoad(false);
        } else {
            resultIsLoad(true);
        }

        //-----------------------------控制处理数据--------------------------------------------
        if (openLocaderData()) {
            result = mMySpServerData.myToData(new StringBuilder().append(mSpKeyParamsList)
                    .append("___").append(mSpKeyParamsMap).append("")
                    .toString(), result);//处理数据
        }
        //-----------------------------控制处理数据--------------------------------------------

        return result;
    }
}
