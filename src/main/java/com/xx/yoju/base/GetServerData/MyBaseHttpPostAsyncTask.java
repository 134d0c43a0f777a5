/*
 * Sends a POST with the request map as a UTF-8 form body and returns the response text on the
 * worker thread. setHttpPost builds the form pairs through MyHttpPostParams and records a decoded
 * copy for the log. doInBackground first hands the cached value for key mSpKeyUrl + "___" +
 * mSpKeyParamsList + "___" + mSpKeyParamsMap to a set CacheData, then runs the request with fresh
 * timeouts. Only a 200 body is returned, and the cache helper is not applied to it.
 */
package com.xx.yoju.base.GetServerData;

import android.content.Context;

import com.xx.yoju.utils.String.MyString;

import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * @Description:TODO(网络数据获取及显示loding)
 * @ClassName: MyBaseHttpPostAsyncTask
 */
public abstract class MyBaseHttpPostAsyncTask extends MyBaseAsyncTask {

    public MyBaseHttpPostAsyncTask(Context context, boolean isGetCacheData, String tag) {
        super(context,tag);
    }

    public MyBaseHttpPostAsyncTask(Context context, String tag) {
        super(context,tag);
    }

    /**
     * Returning true means errors other than timeouts also reach myTimeOut, with 99992.
     */
    @Override
    protected boolean isNetToastShow() {
            return true;
    }

    protected HttpPost setHttpPost() {
		/*** Post请求 ***/
        HttpPost myHttpPost = new HttpPost(mUrl);
            /** 设置Parameter **/
        try {
            MyHttpPostParams httpPostParams = new MyHttpPostParams(mContextAt, mUrl, mMapRequest, mStrTag);
            // The builder turns mMapRequest into name/value pairs, with isFirst() passed on to it.
            List<NameValuePair> paramsa = httpPostParams.getListPostParams(isFirst());
            // Used only for the log line in doInBackground.
            mSpKeyParamsPublic = getStrParamsa(paramsa).toString();
            myHttpPost.setEntity(new UrlEncodedFormEntity(paramsa, "UTF-8"));
        }catch (Exception e){
            e.printStackTrace();
        }

        myLogShowD(new StringBuilder().append(mStrClassName).append("HttpPostList_getHp() = ").append(myHttpPost.getURI()).toString());

        return myHttpPost;
    }


    /**
     * Joins pairs as name:decodedValue with no separator, e.g. a=1 and b=x%20y give "a:1b:x y"; a
     * pair whose value fails to decode is skipped and the rest are kept.
     */
    private StringBuffer getStrParamsa(List<NameValuePair> paramsa) {
        StringBuffer buffer = new StringBuffer();
        if (paramsa != null) {
            for (int j = 0; j < paramsa.size(); j++) {
                try {
                    buffer.append(new StringBuilder().append(paramsa.get(j).getName()).append(":").append(URLDecoder.decode(paramsa.get(j).getValue().toString(), MyBaseServletPublicParams.UTF8)).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }


    @Override
    protected String doInBackground(String... params) {
        // The key starts with mSpKeyUrl, so it differs from the GET and DELETE keys; with no
        // setUrlParamsa call and an empty map it is mUrl + "___null___{}".
        if (mCacheData != null) {
            mCacheData.cacheData(mMySpServerData.myToData(new StringBuilder().append(mSpKeyUrl)
                            .append("___").append(mSpKeyParamsList).append("___").append(mSpKeyParamsMap).append("")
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

            HttpPost httpPost = setHttpPost();
            myLogShowD(new StringBuilder().append(mStrClassName).append("HttpPostList_mSpKeyUrl = ").append(mSpKeyUrl).toString());
            myLogShowD(new StringBuilder().append(mStrClassName).append("HttpPostList_mSpKeyParamsPublic = ").append(mSpKeyParamsPublic).toString());

            if (MyString.isEmptyStr(result)) {//不存在缓存拿取网络获取数据
                hc = new DefaultHttpClient(httpParams);
                hr = hc.execute(httpPost);
                mIntNetWork = hr.getStatusLine().getStatusCode();//拿到返回的HttpResponse的StatusLine    状态码等于200表示完成工作
                msg = MyBaseNetWorkStatusCode.myHasCodeToMsg(mIntNetWork);

                // Any other status leaves result as "", and msg carries the status text for the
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

        myLogShowD(new StringBuilder().append(mStrClassName).append("HttpPostList:").append(msg).toString());

        // Returned as read from the network; there is no resultIsLoad call and no cache step here,
        // unlike the GET task.
        return result;
    }
}
