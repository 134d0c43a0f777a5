/*
 * Wraps the Weibo share SDK. The constructor creates the IWeiboShareAPI and registers the app when
 * the client is installed and reports a usable level. Share calls build a text, an image and a
 * webpage object and hand them to sendMessage, which checks client support and level before
 * sendMultiMessage packs them into one request. The static flags sinaShare and isSinaShareOk are
 * read and written by ShareToSinaActivity to track a share in progress and whether it succeeded.
 * Failures are shown to the user as toasts on the context kept in mContext.
 */
package com.xx.yoju.utils.ShareSina;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Toast.MyToast;

public class ShareToSina {
	/** 监听 */
	public static boolean sinaShare = false;
	public static boolean isSinaShareOk = false;
	
    /** 微博微博分享接口实例 */
    public IWeiboShareAPI mWeiboShareAPI;
	private Context mContext = null;

	/**
	 * The API object is always created, but registerApp runs only when the client is installed and
	 * getSupportApiLevel is not -1. On a missing client the constructor shows a toast and returns
	 * early, leaving mWeiboShareAPI set but unregistered.
	 */
	public ShareToSina(Context mContext) {
		super();
		this.mContext = mContext;
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, "YOUR_WEIBO_APP_KEY");
		
		// 检查微博客户端是否安装及是否支持分享，支持时注册应用
        if(!isInstalledWeibo()){
        	MyToast.showToast(mContext, "未安装新浪微博");
    		return ;
        }
        
        if(getSupportApiLevel()==-1){
        	MyToast.showToast(mContext, "微博客户端不支持分享");
        }else{
        	mWeiboShareAPI.registerApp();
        }
	}
	
	/**
	 * The context parameter shadows the field and is used only to decode the bundled icon when the
	 * bitmap is null or recycled. The same bitmap then serves as both the image and the webpage
	 * thumbnail, and strContent is both the post text and the webpage description, with an empty
	 * title.
	 */
	public void myShareToSina(final Context mContext,final String strContent,Bitmap bitmap,final String strUrl){
		if(bitmap==null||bitmap.isRecycled()){
			bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_120);
		}
		
		TextObject textObject = getTextObj(strContent);
		ImageObject imageObject = getImageObj(bitmap);
		WebpageObject mediaObject =getWebpageObj("", strContent, bitmap, strUrl);
		sendMessage(textObject, imageObject, mediaObject);
	}
	
	 /**
     * 发送到新浪微博
     * 
     * @param textObject
     * @param mMultiImageObject
     * @param mediaObject
     */
    public void sendMessage(TextObject textObject,ImageObject mMultiImageObject,WebpageObject mediaObject) {
        // Nothing is sent unless the client passes the SDK support check, which shows its own
        // toast when it fails, and reports a level of at least 10351; a lower level only shows an
        // update prompt.
        if (isWeiboAppSupportAPI()) {
            if (getSupportApiLevel() >= 10351) {
                sendMultiMessage(textObject,mMultiImageObject,mediaObject);
            } else {
    			MyToast.showToast(mContext, "请更新微博客户端版本");
            }
        }
    }

    private void sendMultiMessage(TextObject textObject,ImageObject mMultiImageObject,WebpageObject mediaObject) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        
        // Each part is attached only when non-null, so a null image from getImageObj leaves the
        // message without an image object.
        if (textObject != null) {
            weiboMessage.textObject = textObject;
        }
        if (mMultiImageObject != null) {
            weiboMessage.imageObject = mMultiImageObject;
        }
        if (mediaObject != null) {
            weiboMessage.mediaObject = mediaObject;
        }
        
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The transaction id is the current time in milliseconds, written as a decimal string.
		request.transaction = "" + System.currentTimeMillis();
        request.multiMessage = weiboMessage;
        
        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(request);
    }

    /**
     * 初始化文本消息对象
     * 
     * @param str
     * @return
     */
    public TextObject getTextObj(String str) {
        TextObject textObject = new TextObject();
        textObject.text = str;
        return textObject;
    }

    /**
     * 初始化图片消息对象
     * 
     * @param bitmap
     * @return 图片为空或已回收时返回 null
     */
    public ImageObject getImageObj(Bitmap bitmap) {
        ImageObject imageObject = null;
        // A null or recycled bitmap yields null rather than an empty ImageObject, and
        // sendMultiMessage skips it.
        if(bitmap!=null && !bitmap.isRecycled()){
	        imageObject = new ImageObject();
	        imageObject.setImageObject(bitmap);
        }
        return imageObject;
    }

    /**
     * 初始化网页消息对象
     * 
     * @param title
     * @param context
     * @param bitmap
     * @param strUrl
     * @return
     */
    public WebpageObject getWebpageObj(String title,String context,Bitmap bitmap,String strUrl) {
		
    	WebpageObject mediaObject = new WebpageObject();
		// Each call gets a fresh GUID as its identifier. The parameter named context carries the
		// description text, and defaultText is fixed.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = context;
		
		// 设置缩略图
		mediaObject.setThumbImage(bitmap);
		mediaObject.actionUrl = strUrl;
		mediaObject.defaultText = "约聚";
		
		return mediaObject;
    }

    /**
     * 检查微博客户端是否安装
     */
    public boolean isInstalledWeibo() {
        return mWeiboShareAPI.isWeiboAppInstalled();
    }

    /**
     * Wraps the SDK check and shows a toast whenever the answer is false, so callers need not
     * report the failure themselves.
     */
    public boolean isWeiboAppSupportAPI() {
        boolean isSupport = false;

        // 判断微博客户端是否支持 SDK 分享或微博客户端是否是官方版本
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            isSupport = true;
        } else {
            MyToast.showToast(mContext, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。");
            isSupport = false;
        }
        return isSupport;
    }

    public int getSupportApiLevel() {
        int level = mWeiboShareAPI.getWeiboAppSupportAPI();
        
        // The branches only choose a log message, and the raw level is returned unchanged: 10351
        // or more logs multi-item support, -1 logs no support, and any other value, including
        // other negatives, logs single-item support.
        if(level>=10351){
        	//支持同时分享多条数据
        	MyLog.d(this, "支持同时分享多条数据");
        }else if( level<10351 && level!=-1){
        	//只支持分享单条数据
        	MyLog.d(this, "只支持分享单条数据");
        }else{
        	MyLog.d(this, "微博客户端不支持分享");
        }
        
        return level;
    }
}
