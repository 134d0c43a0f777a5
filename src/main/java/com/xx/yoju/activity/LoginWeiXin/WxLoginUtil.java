/*
 * Wraps the WeChat SDK for login and web-page sharing through one lazily created IWXAPI kept in a
 * static field. The constructor registers the app id on that shared instance, and wxLogin sends an
 * auth request for user info. The isWX* methods query the installed client. sendPager builds a
 * web-page message with a thumbnail, shrinks the thumbnail when its encoded size reaches 32 KB,
 * and sends it to a chat or the timeline. The public static token, openid, profile and isWXShareOk
 * fields are shared state that this class declares but never writes.
 */
package com.xx.yoju.activity.LoginWeiXin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.xx.yoju.R;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.ShareWX.WXShareUtil;
import com.xx.yoju.utils.Toast.MyToast;

/**
 * 封装了所有的微信操作功能
 */
public class WxLoginUtil {

    /** 缩略图大小*/
    private static final int THUMB_SIZE = 150;

    /** 支持微信朋友圈 版本号*/
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /** IWXAPI是第三方APP和微信通信的openApi接口*/
    public static IWXAPI api = null;
                                                                                /**
                                                                                 * Token fields start as empty strings; nothing in
                                                                                 * this class assigns them.
                                                                                 */
                                                                                public static String mStrAccessToken ="";
                                                                                public static String mStrExpiresIn="";
                                                                                public static String mStrRefreshToken="";
    //微信帐号唯一标识
    public static String mStrOpenID ="";
                                                                                public static String mStrScope="";
    // 用户统一标识
    public static String mStrUnionID ="";
    /** 更多信息 */
    //昵称
    public static String mStrNickName = "";
    //头像网址
    public static String mStrHeadImgUrl="";
    //性别
    public static int mIntSex = 2;
    public static String mStrCity="";
    public static String mStrProvince="";
    public static String mStrCountry="";

    /**
     * Starts false and is not changed anywhere in this class.
     */
    public static boolean isWXShareOk=false;//判断是否微信分享成功，false>失败，true>成功

    private String PageTag= WxLoginUtil.class.getSimpleName();
    private String TAG= "WxLogin******";

    /** 初始化*/
    public WxLoginUtil() {
        // A registration failure is caught and shown as a toast, so the constructor does not throw
        // from this step.
        try {
            // 将应用注册到微信
            getIWXAPI().registerApp("YOUR_WX_APP_ID");

        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showToast("微信授权异常");
        }

    }

    /**
     * 获取 IWXAPI 的实例
     * @return
     */
    public static IWXAPI getIWXAPI() {

        // Created on first use with the application context; later calls, including those from the
        // constructor and sendPager, return the same instance.
        if (null == api) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例，第一个是应用上下文，第二个是注册的APP_ID
            api = WXAPIFactory.createWXAPI(MyAppLication.getInstance(),"YOUR_WX_APP_ID");
        }
        return api;
    }

    /** 微信登录*/
    public void wxLogin() {
        // The state is fixed, so every login request carries the same value.
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo领取用户信息接口的权限
        req.scope = "snsapi_userinfo";
        // 这个参数用来唯一标识本次请求
        req.state = "yoju";
        // 发送请求到微信,用于获取用户信息
        getIWXAPI().sendReq(req);

    }


    /** 微信是否已经安装*/
    public boolean isWXAppInstalled() {
        return getIWXAPI().isWXAppInstalled();
    }

    /** 微信是否支持分享 或 本地微信是否可用*/
    public boolean isWXAppSupportAPI() {
        return getIWXAPI().isWXAppSupportAPI();
    }

    /**
     * 微信是否支持朋友圈
     * @return
     */
    public boolean isWXAppSupportFriendCircle() {
        boolean bool=false;
        // The test is >=, so a client reporting exactly TIMELINE_SUPPORTED_VERSION counts as
        // supporting the timeline; the level is logged in hex only in that case.
        int wxSdkVersion = getIWXAPI().getWXAppSupportAPI();
        if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
            bool=true;
            MyLog.d(PageTag,TAG+"——wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\ntimeline supported");
        } else {
            bool=false;
        }

        return bool;
    }

    public void sendPager(String titlr,String strActiityDescription,String activleUrl,Bitmap ablum,WXShareType wxShareType) {
        try {
            // Both checks must pass; otherwise a toast is shown and nothing is sent.
            if (WxLoginUtil.getIWXAPI().isWXAppInstalled() && WxLoginUtil.getIWXAPI().isWXAppSupportAPI()) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = activleUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = titlr;
                msg.description = strActiityDescription;


                Bitmap thumb;
                //没有可用图片时使用应用图标
                if (ablum==null || ablum.isRecycled() ) {
                    thumb = BitmapFactory.decodeResource(MyAppLication.getInstance().getResources(), R.drawable.icon_120);
                }else {
                    thumb = ablum;
                }

                // Scaled to a fixed 150x150 whatever the source aspect ratio, so a non-square
                // image is stretched.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                msg.thumbData = WXShareUtil.bmpToByteArray(thumbBmp, false);

                                                                                // Integer division: e.g. 31,999 bytes logs as 31.
                                                                                MyLog.d(PageTag,TAG+"——1 - msg.thumbData/1024 = "+msg.thumbData.length/1024);

                // Only the scaled copy is recycled here. The source image, whether the caller's or
                // the decoded icon, is left alone; a source already 150x150 may come back as is.
                if (thumbBmp != thumb) {
                    thumbBmp.recycle();
                }

                //此处对微信分享的缩略图进行压缩
                if ((msg.thumbData.length/1024)>=32) {
                    // Rescaled from the source thumb, not from thumbBmp, which may already be
                    // recycled above.
                    thumbBmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
                    msg.thumbData = WXShareUtil.bmpToByteArray(thumbBmp, false);
                                                                                MyLog.d(PageTag,TAG+"——2 - msg.thumbData/1024 = "+msg.thumbData.length/1024);
                    thumbBmp.recycle();
                }



                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Produces "webpage" followed by the current millisecond count, e.g. time 123456
                // gives "webpage123456".
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // 1 为分享到朋友圈，0 为分享给朋友
                req.scene = wxShareType==WXShareType.CIRCLEOFFRIEND ? 1 : 0;

                // 调用api接口发送数据到微信
                WxLoginUtil.getIWXAPI().sendReq(req);
            } else {
                MyToast.showToast("微信客户端不支持SDK分享或微信客户端未安装或微信客户端是非官方版本");
                return;
            }

        } catch (Exception e) {
            // Any failure while building or sending is only printed; the caller and the user are
            // not told.
            e.printStackTrace();
        }

    }

    /**
     * 微信分享的类型:
     * 1、朋友
     * 2、朋友圈
     */
    public enum WXShareType{
        /**
         * Mapped to the request scene in sendPager: CIRCLEOFFRIEND sends 1 and FRIENDMESSAGE sends
         * 0.
         */
        FRIENDMESSAGE,CIRCLEOFFRIEND
    }

    /** 生成唯一字符串*/
    private String buildTransaction(final String type) {
        // A null type yields only the millisecond string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
