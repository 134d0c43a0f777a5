/*
 * Abstract GET task for nearby parties open for sign-in. getUrl appends the ShopSign endpoint and
 * the parameters from mySetUrlParamasList() to the server address, and result forwards the reply
 * unchanged to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 
 * @ClassName: (附近可以签到的派对) 
 */
public abstract class GetExpressSignShopAtGet extends
		MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface {

	public GetExpressSignShopAtGet(Context context,
			boolean isGetCacheData) {
		super(context, isGetCacheData, "附近可以签到的派对");
	}

	/**准备要提交的参数*/
	@Override
	protected String getUrl() {
		String url = MyServletUrls.UrlAddress+ MyServletUrls.ShopSign;
		return setUrlParamsa(url, mySetUrlParamasList());
	}

	@Override
	/**MyBaseHttpAT用到的传值结果*/
	protected void result(String result) {
		myResult(result);
	}

	/**数据储存到数据库*/
	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		boolean tof = false;
		return tof;
	}

	/**是否在获取数据的时候显示窗口*/
	@Override
	protected boolean getIsShowProgressDialog() {
		// Returns true, unlike the other flags in this class, which all return false.
		boolean isBack = true;
		return isBack;
	}
	
	/**是否是第一次执行。*/
	protected boolean isFirst(){
		return false;
	}
	/**
	 * 是否本地解析数据
	 * @return
	 */
	protected boolean openLocaderData(){
		// Ignores its input and is fixed at false.
		return false;
	}
}
