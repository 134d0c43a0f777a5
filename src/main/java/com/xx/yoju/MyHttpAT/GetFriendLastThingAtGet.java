/*
 * Abstract GET task for the latest news items of friends, followed users and the user. getUrl
 * joins the server address, the GetFriendLastThing endpoint and the parameters from
 * mySetUrlParamasList(), and result hands the reply unchanged to myResult. The other four methods
 * each return false.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 
 * @ClassName: (获取及时新鲜事)   
 */
public abstract class GetFriendLastThingAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	public GetFriendLastThingAtGet(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "获取好友、关注的人和自己的最新的新鲜事");
	}

	//准备要提交的参数
	@Override
	protected String getUrl() {
		String url = MyServletUrls.UrlAddress
				+ MyServletUrls.GetFriendLastThing;
		return setUrlParamsa(url, mySetUrlParamasList());
	}
	
	@Override
	/**
	 * MyBaseHttpAT用到的传值结果
	 */
	protected void result(String result) {
		// The reply is not parsed here, so empty or malformed text reaches myResult as received.
		myResult(result);
	}

	/**
	 * 数据储存到数据库 储存到当前用户的数据信息中
	 * @param reJson
	 * @return
	 */
	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		boolean tof = false;
		return tof;
	}

	/**
	 * 是否执行数据存储到数据库的方法
	 * @return
	 */
	@Override
	public boolean isToSPData() {
		// Fixed at false for this request.
		boolean tof = false;
		return tof;
	}

	/**
	 * 是否在获取数据的时候显示窗口
	 */
	@Override
	protected boolean getIsShowProgressDialog() {
		boolean isBack = false;
		return isBack;
	}
	
	/**
	 * 是否是第一次执行。
	 * @return
	 */
	protected boolean isFirst(){
		return false;
	}
}
