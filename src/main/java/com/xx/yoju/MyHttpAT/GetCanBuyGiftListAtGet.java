/*
 * Abstract GET task for the list of gifts that can be bought. After the base constructor, it
 * creates a MyUserDbInfo on mContextAt and calls myGetUserInfoLast() on it. getUrl combines the
 * server address, the CanBuyGiftList endpoint and the parameters from mySetUrlParamasList(), and
 * result forwards the reply unchanged to myResult. The other four methods each return false.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * @Title: (可以购买的礼物的列表)  
 */
public abstract class GetCanBuyGiftListAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	private MyUserDbInfo myUserDbInfo = null;
	public GetCanBuyGiftListAtGet(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "可以购买的礼物的列表");
		// Built from mContextAt rather than from the context argument of this constructor.
		myUserDbInfo = new MyUserDbInfo(mContextAt);
		myUserDbInfo.myGetUserInfoLast();
	}

	//准备要提交的参数
	@Override
	protected String getUrl() {
		String url = MyServletUrls.UrlAddress
				+ MyServletUrls.CanBuyGiftList;
		return setUrlParamsa(url, mySetUrlParamasList());
	}
	
	@Override
	/**
	 * MyBaseHttpAT用到的传值结果
	 */
	protected void result(String result) {
		// The reply is passed through without any JSON parsing or dateTime rewriting.
		myResult(result);
	}

	/**
	 * 数据储存到数据库 储存到当前用户的数据信息中
	 * @param reJson
	 * @return
	 */
	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}
	
	/**
	 * 是否执行数据存储到当前的好友用户信息中
	 * @param reJson
	 * @return
	 */
	public boolean myToFirendDBUserInfo(JSONObject reJson){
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
