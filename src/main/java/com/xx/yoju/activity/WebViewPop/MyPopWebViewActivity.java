/*
 * An Android screen that shows a web page in a WebView under a title bar whose text box can load a
 * typed address, and gives the page's script a bridge object named "android". The WebViewClient
 * records each page's address when it starts loading, and most bridge methods check that address
 * with MyServletUrls.isOwnPage before acting. Bridge calls arrive off the main thread, so WebView
 * calls, page opening and finishing are posted to mHandler. Sharing runs in steps: share() stores
 * its arguments, a thread downloads the picture, and a message to myHandler then calls shares()
 * with the stored values. The back key walks the WebView's history before leaving the screen.
 */
package com.xx.yoju.activity.WebViewPop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.upyun.api.UpYunStrings;
import com.xx.yoju.R;
import com.xx.yoju.activity.LoginWeiXin.WxLoginUtil;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.include.ItemMyInculdeInputActivityTitle;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Image.MyImageBitmapUtil;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.ShareQQ.ShareToQzone;
import com.xx.yoju.utils.ShareSina.ShareToSinaActivity;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;
import com.xx.yoju.utils.Toast.MyToast;

/**
 * 测试 webView Javascript
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class MyPopWebViewActivity extends MyBaseActivity {
    private ItemMyInculdeInputActivityTitle mItemMyInculdeInputActivityTitle = null;

    private WebView mWebView = null;
    /**
     * Default page address. myInitData replaces it with the intent's "url" extra, and the title
     * bar replaces it with the typed text. openPage also uses it as the base for relative paths.
     */
    private String mStrUrl = "http://192.168.1.65:9999/test/Animation.html";
    private WebSettings webSettings = null;
    
    /**
     * Request code that openPage passes to startActivityForResult.
     */
    private int mInt_NEW_CODE = 1001;
    
    /**
     * Created while the activity is constructed, so posted Runnables run on the main thread, where
     * WebView methods must be called.
     */
    private Handler mHandler = new Handler();
    /** 正在显示的网页地址，网页开始加载时记下；桥只为本应用自己的网页做事 */
    private volatile String mStrPageUrl = null;
    private final int share = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_mytestwebview);
        // Must run before myInitData, which uses the mWebView found here.
        this.myFindView();// 不可省略
        this.myInitData();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void myFindView() {

        this.mItemMyInculdeInputActivityTitle = new ItemMyInculdeInputActivityTitle(mActivity, R.id.activity_mytestwebview_inculde_title) {
            @Override
            public void myOnClickLeft() {
                MyPopWebViewActivity.this.finish();
            }

            @Override
            public void myOnClickClean() {
                MyPopWebViewActivity.this.mItemMyInculdeInputActivityTitle.mEditName.setText("");

                // The box was just cleared, so this sets mStrUrl to the empty string.
                MyPopWebViewActivity.this.mStrUrl = MyPopWebViewActivity.this.mItemMyInculdeInputActivityTitle.mEditName.getText().toString().trim();
            }

            @Override
            public void myOnClickRight() {
                // Trimmed input: "  a.html " becomes "a.html". If it is empty, a toast is shown
                // and nothing is loaded.
                MyPopWebViewActivity.this.mStrUrl = MyPopWebViewActivity.this.mItemMyInculdeInputActivityTitle.mEditName.getText().toString().trim();

                if (MyString.isEmptyStr(MyPopWebViewActivity.this.mStrUrl)) {
                    MyToast.showToast(MyPopWebViewActivity.this.mContext, "网址不能为空;");
                } else {
                    MyPopWebViewActivity.this.mWebView.loadUrl(MyPopWebViewActivity.this.mStrUrl);
                    MyToast.showToast(MyPopWebViewActivity.this.mContext, "mStrUrl = " + MyPopWebViewActivity.this.mStrUrl + ";");
                }
            }

        };
        this.mItemMyInculdeInputActivityTitle.myFindView();
        this.mItemMyInculdeInputActivityTitle.mBtnRight.setBackgroundDrawable(null);
        
        // Every later WebView call depends on this lookup.
        this.mWebView = (WebView) this.findViewById(R.id.activity_mytestwebview_webview);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean Is_onKeyDown_return = false;

        // Back first steps through the page history and consumes the key. Only when there is no
        // history left does the base handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.mWebView.canGoBack())) {
            this.mWebView.goBack();
            Is_onKeyDown_return = true;
        } else {
            Is_onKeyDown_return = super.onKeyDown(keyCode, event);
        }

        return Is_onKeyDown_return;
    }

    @Override
    protected void myOnClivk() {

    }

    @Override
    protected void myFormatView() {

    }

    @Override
    protected void myInitData() {
        Intent intent = this.getIntent();
        // Without the extra, the default address stays.
        if( intent.hasExtra("url") ){
            this.mStrUrl = intent.getStringExtra("url");
        }
        
        this.webSettings = this.mWebView.getSettings();
        this.webSettings.setJavaScriptEnabled(true);
        // Registered before the first loadUrl so that the first page's script can already call
        // window.android methods.
        this.mWebView.addJavascriptInterface(new JavascriptObj(), "android");

        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Stored on each navigation so that the bridge's isOwnPage checks test the page
                // now loading. The field is volatile because bridge methods read it on another
                // thread.
                MyPopWebViewActivity.this.mStrPageUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                view.loadUrl(url);
                // Returning true after loading the link ourselves keeps navigation in this
                // WebView. Each such load passes through onPageStarted, which updates mStrPageUrl.
                return true;
            }
        });

        // Loads the first page only after the bridge and client are in place.
        this.mWebView.loadUrl(this.mStrUrl);

    }

    @Override
    protected void myGetData() {

    }

    @Override
    protected void mySetData() {

    }
    

    /**
     * Methods intended to be called from the page's script; those that act do so only for the
     * app's own pages. Sharing runs share() → download thread
     * → myHandler → shares().
     */
    final class JavascriptObj {
        // JS调用本地方法
        private Bitmap mBitmap = null ;

        /**
         * These fields keep the last share() arguments until the handler hands them to shares().
         */
        private int  type;// 分享类型
        private String name ="";// 分享标题
        private String content ="";// 分享内容
        private String url ="";// 分享链接
        private String pic ="";// 缩略图
        
        @JavascriptInterface
        public void test() {// 测试数据
            // Posted to the main thread, since loadUrl may not be called from the bridge thread.
            // The page must define acSuccess.
            MyPopWebViewActivity.this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyPopWebViewActivity.this.mWebView.loadUrl("javascript:acSuccess()"); // 直接调用js中的acSuccess方法
                }
            });
        }
        
        /**
         * Receives the message with what 1 from the download thread and shares using the stored
         * fields and the downloaded mBitmap. Other codes are ignored.
         */
        protected MyHandler myHandler =new MyHandler(){  
            public void handleMessage (Message msg) {  
                switch (msg.what) {// 获取消息
                    case 1:
                        shares( type, name , content , url , pic , mBitmap );// 发送分享
                        break;
                    default:
                        break;
                }
            }
        };  
      

        @JavascriptInterface
        public void share( int type, final String name , final String content ,  final String url ,final String pic,final Bitmap bitmap) {// 分享, 源头
            // Calls from pages that fail isOwnPage return here without doing anything.
            if (!MyServletUrls.isOwnPage(MyPopWebViewActivity.this.mStrPageUrl)) return;
            MyLog.d( this , "type = " + type + ", name = " + name + ", content = " + content + ", url = " + url + ", pic = " + pic);
            
            // The picture itself is fetched from pic below, not taken from the bitmap argument.
            this.type = type ;

            this.content = content ;
            this.url = url ;
            this.name = name ;
            this.pic = pic ;
            
            new Thread(){
                public void run() {
                    try {
                        String pics = pic ;
                        if( ! pics.contains("http://") ){
                            pics = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD + pic ;
                        }
                        // 联网下载图片
                        mBitmap = MyImageBitmapUtil.getBitmap( pics );
                        // 发送通知，告知已收到数据
                        myHandler.sendEmptyMessage( 1 );
                    } catch (Exception e) {
                        // Any failure, including a null pic, lands here. No message is then sent,
                        // so nothing is shared.
                        e.printStackTrace();
                    }
                };
            }.start();
            
        }
        
        
        @JavascriptInterface
        public void shares( int type, final String name , final String content ,  final String url ,final String pic,final Bitmap bitmap) {// 分享,分区
            // Type picks the target: 1 WeChat moments, 2 WeChat friend, 3 QQ, 4 Sina Weibo. Any
            // other value does nothing.
            if (!MyServletUrls.isOwnPage(MyPopWebViewActivity.this.mStrPageUrl)) return;
            String pics ;// 图片地址
            switch (type) {
                case 1: // 朋友圈
                    new WxLoginUtil().sendPager(name, content, url , bitmap  , WxLoginUtil.WXShareType.CIRCLEOFFRIEND);
                    break;
                case 2: // 微信好友
                    new WxLoginUtil().sendPager(name, content, url , bitmap  , WxLoginUtil.WXShareType.FRIENDMESSAGE);
                    break;
                case 3: // QQ
                    pics = pic ;
                    // An empty pic is replaced by the default icon path under the image host.
                    if( MyString.isEmptyStr( pics  ) ){
                        pics = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD + "/aileyou/icon/icon_120.png" ; // 默认图标
                    }
                    // This test reads the new pics, but the prefixing uses the original pic.
                    if( ! pics.contains("http://") ){
                        pics = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD + pic ;
                    }
                    new ShareToQzone( mContext , mActivity ){
                        @Override
                        protected void shareToQQOk() {
                            // Runs only when the QQ share reports success.
                            MyPopWebViewActivity.this.shareAddCharm( ThirdPartyUtils.SHOP_ID);// 分享，增加魅力值
                        }
                        
                    }.share( name, content, url, pics);
                    break;
                case 4: // 新浪微博
                    // The Weibo screen takes its data from these static fields, so they are set
                    // before it is started.
                    ShareToSinaActivity.mStrContent = content; // 爱乐游，分享新浪微博，文字内容
                    ShareToSinaActivity.mStrUrl = url; // 爱乐游，分享新浪微博，链接地址
                    ShareToSinaActivity.mBitmap = bitmap ; // 爱乐游，分享新浪微博，缩略图
                    MyPopWebViewActivity.this.startActivity( new Intent( mContext,
                    ShareToSinaActivity.class));
                    break;
            }
        }
        
        
        @JavascriptInterface
        public void onMultbleLogin(){// 多点登录
            if (!MyServletUrls.isOwnPage(MyPopWebViewActivity.this.mStrPageUrl)) return;
            // Only sends the broadcast. What happens next is up to the receivers of that action.
            Intent intent = new Intent( MyBaseBroadcastReceiver.ACTION_MULTBLE_LOGIN );
            MyPopWebViewActivity.this.mContext.sendBroadcast( intent );
        }

        @JavascriptInterface
        public void getGPS(){// 获取GPS
            if (!MyServletUrls.isOwnPage(MyPopWebViewActivity.this.mStrPageUrl)) return;
            MyPopWebViewActivity.this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The page gets the string "null" when no latitude is stored. Otherwise it
                    // gets an object literal: latitude 30.5 and longitude 114.3 give
                    // {lat:30.5,lng:114.3}.
                    String acParm = "\"null\"";
                    if( ! MyString.isEmptyStr( MyBDLocationInfo.mStrLatitude ) ){
                        acParm = "{lat:" + MyBDLocationInfo.mStrLatitude + ",lng:" + MyBDLocationInfo.mStrLongitude + "}";
                    }
                    MyPopWebViewActivity.this.mWebView.loadUrl("javascript:acGpsGetted("+acParm+")"); // 直接调用js中的acGpsGetted方法
                    MyLog.v( PAGETAG , "mWebView.loadUrl:javascript:acGpsGetted(" + acParm + ")");
                }
            });
        }

        @JavascriptInterface
        public void openPage( String url){// 打开页面
            if (!MyServletUrls.isOwnPage(MyPopWebViewActivity.this.mStrPageUrl)) return;
            final String strUrl = url ;
            MyPopWebViewActivity.this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String strFullUrl = strUrl ;
                    if( !strUrl.contains("http://")){// 相对路径，补全域名
                        String strUrlDomain = MyPopWebViewActivity.this.mStrUrl.substring( 0  , MyPopWebViewActivity.this.mStrUrl.lastIndexOf("/") + 1 ) ;
                        strFullUrl = strUrlDomain + strUrl ;
                    }
                    Intent newXiCheWebViewActivity = new Intent( MyPopWebViewActivity.this ,  MyWebViewActivity.class );
                    // The address is passed to MyWebViewActivity as the "url" extra.
                    newXiCheWebViewActivity.putExtra( "url" , strFullUrl );
                    MyPopWebViewActivity.this.startActivityForResult( newXiCheWebViewActivity , MyPopWebViewActivity.this.mInt_NEW_CODE );
                }
            });
        }

        @JavascriptInterface
        public void backApp(){ // 返回，退出
            if (!MyServletUrls.isOwnPage(MyPopWebViewActivity.this.mStrPageUrl)) return;
            MyPopWebViewActivity.this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyLog.v( MyPopWebViewActivity.this.PAGETAG  , "backApp");
                    // Finishing is posted because the bridge call arrives off the main thread.
                    MyPopWebViewActivity.this.finish();
                }
            });
        }

        @JavascriptInterface
        public void popCallBack( final int popType ){// 通用回脚，弹出选项列表
            
            // Maps a MyPopType code to its label and shows it as a toast. An unknown code shows
            // the number itself, so 4000 shows "4000".
            String strMsg = "" + popType ;
            switch ( popType ) {
                case MyPopType.One_XinXianShi:
                    strMsg = "新鲜事 ";
                    break;
                case MyPopType.One_ZhaoRenHuoDong:
                    strMsg = "找人活动";
                    break;
                case MyPopType.One_XianChangQianDao:
                    strMsg = "现场签到";
                    break;
                case MyPopType.Two_ChangGe:
                    strMsg = "唱歌";
                    break;
                case MyPopType.Two_ChiFan:
                    strMsg = "吃饭";
                    break;
                case MyPopType.Two_HeJiu:
                    strMsg = "喝酒";
                    break;
                case MyPopType.Two_DianYing:
                    strMsg = "电影";
                    break;
                case MyPopType.Two_LvYou :
                    strMsg = "旅游";
                    break;
                case MyPopType.Two_PaoBu:
                    strMsg = "跑步";
                    break;
                case MyPopType.Two_PaShan :
                    strMsg = "爬山";
                    break;
                case MyPopType.Two_GouWu :
                    strMsg = "购物";
                    break;
                case MyPopType.Two_QiTa :
                    strMsg = "其他";
                    break;
            }
            MyToast.showToast(MyPopWebViewActivity.this.mContext, strMsg);

        }
        
        /**
         * 弹出对话框
         */
        @JavascriptInterface
        public void Alert( String msg ){
        	// Only logs the message. Nothing is shown on screen.
        	MyLog.d( this , "Alert()_msg = " + msg + ";");
        }
        

        
    }
    
    
    /**
     * Codes accepted by popCallBack: 2001–2003 are first-level choices and 3001–3009 are activity
     * kinds.
     */
    protected final class MyPopType {
        // 新鲜事
        protected final static int One_XinXianShi = 2001 ;
        // 找活动
        protected final static int One_ZhaoRenHuoDong = 2002 ;
        // 现场签到
        protected final static int One_XianChangQianDao = 2003 ;
        // 唱歌
          protected final static int Two_ChangGe = 3001 ;
        // 吃饭
        protected final static int Two_ChiFan = 3002 ;
        // 喝酒
        protected final static int Two_HeJiu = 3003 ;
        // 电影
        protected final static int Two_DianYing = 3004 ;
        // 旅游
        protected final static int Two_LvYou = 3005 ;
        // 跑步
        protected final static int Two_PaoBu = 3006 ;
        // 爬山
        protected final static int Two_PaShan = 3007 ;
        // 购物
        protected final static int Two_GouWu = 3008 ;
        // 其他
        protected final static int Two_QiTa = 3009 ;

    }

}
