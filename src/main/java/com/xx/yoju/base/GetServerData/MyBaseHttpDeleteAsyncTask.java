/*
 * Sends a DELETE request for the subclass's URL and map on the worker thread and returns the body
 * text. doInBackground first hands the cached value for key mSpKeyParamsList + "___" +
 * mSpKeyParamsMap to a set CacheData. It then builds the request with setHttpDelete, runs it with
 * fresh timeouts and keeps the body only for status 200. A failure leaves "" as the result, and
 * timeouts are reported through myTimeOut.
 */
package com.xx.yoju.base.GetServerData;

import android.content.Context;

import com.xx.yoju.utils.String.MyString;

import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * @Description:TODO(网络数据获取及显示loding)
 * @ClassName: MyBaseHttpDeleteAsyncTask
 */
public abstract class MyBaseHttpDeleteAsyncTask extends MyBaseAsyncTask {

    public MyBaseHttpDeleteAsyncTask(Context context, boolean isGetCacheData, String tag) {
        super(context, tag);
    }

    public MyBaseHttpDeleteAsyncTask(Context context, String tag) {
        super(context, tag);
    }


    /**
     * Returning true means errors other than timeouts also reach myTimeOut, with 99992.
     */
    @Override
    protected boolean isNetToastShow() {
            return true;
    }

    protected HttpDelete setHttpDelete() {
        HttpDelete myHttpDelete = new HttpDelete();
        try {
            // The builder turns mUrl and mMapRequest into the full URL string, with isFirst()
            // passed on to it.
            MyHttpDeleteParams myHttpDeleteParams = new MyHttpDeleteParams(mContextAt, mUrl, mMapRequest, mStrTag);
            /** 设置Parameter **/
            String strGetParams = myHttpDeleteParams.getHttpDeleteparams(isFirst());
            mSpKeyParamsPublic = strGetParams;
            myHttpDelete = new HttpDelete(strGetParams);
            myHttpDelete.setHeader("user-agent", "Mozilla/5.0 (Windows NT 5.1; rv:8.0.1) Gecko/20100101");
            myHttpDelete.setHeader("accept", "*/*");
            myHttpDelete.setHeader("accept-language", "zh-CN");
            myHttpDelete.setHeader("accept-encoding", "utf-8, deflate");
        }catch (Exception e){
            e.printStackTrace();
        }

        myLogShowD(new StringBuilder().append(mStrClassName).append("HttpDelete_getHp() = ").append(myHttpDelete.getURI()).toString());

        return myHttpDelete;
    }


    @Override
    protected String doInBackground(String... params) {
        // Same key form as the GET task: with no setUrlParamsa call and an empty map it is
        // "null___{}".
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

            HttpDelete HttpDelete = setHttpDelete();
            myLogShowD(new StringBuilder().append(mStrClassName).append("HttpDelete_mSpKeyUrl = ").append(mSpKeyUrl).toString());
            myLogShowD(new StringBuilder().append(mStrClassName).append("HttpDelete_mSpKeyParamsPublic = ").append(mSpKeyParamsPublic).toString());

            if (MyString.isEmptyStr(result)) {//不存在缓存拿取网络获取数据
                hc = new DefaultHttpClient(httpParams);
                hr = hc.execute(HttpDelete);
                mIntNetWork = hr.getStatusLine().getStatusCode();//拿到返回的HttpResponse的StatusLine    状态码等于200表示完成工作
                msg = MyBaseNetWorkStatusCode.myHasCodeToMsg(mIntNetWork);
                // Any status other than 200 returns "", and msg carries the status text for the
                // log.
                if (mIntNetWork == 200) {
                    result = EntityUtils.toString(hr.getEntity(), "UTF-8");
                }

                // The entity is read before shutdown because shutting down the connection manager
                // closes the connection the body comes from.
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

        myLogShowD(new StringBuilder().append(mStrClassName).append("HttpDelete:").append(msg).toString());
        return result;
    }
}
