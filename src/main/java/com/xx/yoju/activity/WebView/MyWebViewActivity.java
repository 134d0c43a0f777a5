/*
 * Shows a web page in a WebView, taking the address, title and sharing details from the launching
 * Intent, and exposes a script bridge that lets the page share content, read the last GPS fix,
 * open further pages, start a chat or close the screen. onCreate finds the views, then myInitData
 * reads the extras, configures the WebView, installs the clients and the bridge, and loads the
 * page. The web client records each page address in mStrPageUrl as loading starts, and most bridge
 * methods check that address first. Bridge calls arrive off the UI thread, so work on views is
 * posted to mHandler, and image downloads run on a worker thread before a handler message starts
 * the share. A page opened through the bridge runs as a new instance of this activity started for
 * a result, and the page here is told through acReview() when that instance closes.
 */
package com.xx.yoju.activity.WebView;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.upyun.api.UpYunStrings;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.activity.Chat.ChatActivity;
import com.xx.yoju.activity.ChatInput.ChatInput;
import com.xx.yoju.activity.LoginWeiXin.WxLoginUtil;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Image.MyImageBitmapUtil;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.ShareQQ.ShareToQzone;
import com.xx.yoju.utils.ShareSina.ShareToSinaActivity;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;

@SuppressLint("SetJavaScriptEnabled")
public class MyWebViewActivity extends MyBaseActivity {

	private WebView mWebView = null;

	/**
	 * Loaded when the Intent has no "url" extra; openPage also takes its directory as the base for
	 * relative links.
	 */
	private String mStrUrl = "http://www.baidu.com";
	
	/**
	 * Filled from Intent extras in myInitData and passed to mySharePop when the title bar's right
	 * button is pressed.
	 */
	private String mStrShareUrl = "";
	private String mStrSharePic = "";
	private String mStrShareTitle = "";
	private String mStrShareInfo = "";
	/**
	 * Set by the share thread before it messages myHandler; stays null when no share picture was
	 * given.
	 */
	private Bitmap mBitmap = null;
	/**
	 * Created while the activity is built, so posted Runnables run on the UI thread, where WebView
	 * and finish calls must happen.
	 */
	private Handler mHandler = new Handler();
	/** 正在显示的网页地址，网页开始加载时记下；桥只为本应用自己的网页做事 */
	private volatile String mStrPageUrl = null;
	
	/**
	 * Request code for child pages from openPage; onActivityResult reacts only to this code.
	 */
	private int mInt_NEW_CODE = 1001;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.activity_mywebview);
		myFindView();
		myInitData();
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,R.id.activity_mywebview_inculde_title) {

			@Override
			public void myOnClickLeft() {

				// The title bar's back button follows the page history first and closes the screen
				// only when there is none.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}else{
					finish();
				}
			}

			@Override
			public void myOnClickRight() {
				MyLog.d(this, "mStrShareUrl = "+mStrShareUrl+", mStrSharePic = "+mStrSharePic);
				
				//分享
				new Thread(){
					@Override
					public void run() {
						try {
							if (!MyString.isEmptyStr(mStrSharePic)) {
								mBitmap = MyImageBitmapUtil.getBitmap(mStrSharePic);
							}
							myHandler.sendEmptyMessage(share);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
		
		// 改变标题
		mTitleViewItem.mTvName.setText(" ");
		// Stays hidden unless myInitData finds a non-empty "shareUrl" extra.
		mTitleViewItem.mBtnRight.setVisibility(View.GONE);

		mWebView = (WebView) findViewById(R.id.activity_mywebview_webview);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back walks the WebView history and consumes the key; any other key, or back with no
		// history, goes to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();

			flag = true;

		} else {
			flag = super.onKeyDown(keyCode, event);

		}
		return flag;
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {

	}

	@Override
	protected void myFormatView() {

	}

	@SuppressLint("SdCardPath")
	@Override
	protected void myInitData() {
		
		Intent intent = getIntent();
		if (intent.hasExtra("url")) {
			mStrUrl = intent.getStringExtra("url");
		}
		if (intent.hasExtra("shareUrl")) {
			mStrShareUrl = intent.getStringExtra("shareUrl");
		}
		if (intent.hasExtra("sharePic")) {
			mStrSharePic = intent.getStringExtra("sharePic");
		}
		if (intent.hasExtra("title")) {
			mStrShareTitle = intent.getStringExtra("title");
		}
		if (intent.hasExtra("info")) {
			mStrShareInfo = intent.getStringExtra("info");
		}
		
		
		if (intent.hasExtra("name")) {
			mTitleViewItem.mTvName.setText(intent.getStringExtra("name"));
		}
		
		if (!MyString.isEmptyStr(mStrShareUrl)) {
			mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
			mTitleViewItem.mBtnRight.setText("分享  ");
			mTitleViewItem.mBtnRight.setVisibility(View.VISIBLE);
		}
		
		MyLog.d(this, "url = "+mStrUrl);
		//截取店铺Id
		if (!MyString.isEmptyStr(mStrUrl)&&mStrUrl.contains("shopId")) {
			String str = mStrUrl.substring(mStrUrl.indexOf("shopId=") + 7, mStrUrl.length());
			if (str.contains("&")) { // 如果分享地址里面有&字符串
				String[] strs = str.split("&");	
				// Static value, later passed to shareAddCharm when a QQ zone share succeeds.
				ThirdPartyUtils.SHOP_ID = strs[0];
			}else {
				ThirdPartyUtils.SHOP_ID = str;
			}
		}
		MyLog.d(this, "mStrShopId = "+ThirdPartyUtils.SHOP_ID);
		
		
		WebSettings webSettings = mWebView.getSettings();
		// 主要设置网页支持Javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		
		//设置WebView属性，能够执行Javascript脚本
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);		
		
		//         H5         
		webSettings.setGeolocationEnabled(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setSavePassword(false);	
		// Database files go under the app's data folder named by MyServletUrls.ProjectPageName.
		String databasePath = "/data/data/"+MyServletUrls.ProjectPageName+"/app_database/";
		webSettings.setDatabasePath(databasePath);
        //开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        //开启database storage API功能
		webSettings.setDatabaseEnabled(true);		
		
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启cache功能
		final long cacheSize = 8 * 1024 * 1024;// 8MB
        webSettings.setAppCacheMaxSize(cacheSize);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		
		// The page's script reaches the bridge methods as members of the object named "android".
		mWebView.addJavascriptInterface(new JavascriptObj(), "android");
		mWebView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page title replaces the "loading" text set in onPageStarted.
				mTitleViewItem.mTvName.setText(title);
			}

		});

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Recorded before any script on the new page runs, so bridge checks compare
				// against the page now loading.
				mStrPageUrl = url;
				mTitleViewItem.mTvName.setText("加载中...");
				mWebView.setVisibility(View.INVISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				
				// Only this error description gets a dialog; other errors leave the page as it is.
				if ("找不到该网址".equals(description) ) {
					try {
						new MyBuilderText(mContext){
							@Override
							public MyBuilderText.ItemDataMyBuilderText setItemDataMyBuilderText() {
								MyBuilderText.ItemDataMyBuilderText mItemDataMyBuilderText = new MyBuilderText.ItemDataMyBuilderText();
								mItemDataMyBuilderText.myTitle = "提示";
								mItemDataMyBuilderText.myMsg = "亲，找不到该网址！";
								mItemDataMyBuilderText.myOk = "知道了";
								return mItemDataMyBuilderText;
							}
							
						}.setPositiveButton(null).create().show();	
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
						// The dialog cannot be shown once the window is gone, so the screen is
						// closed instead.
						finish();
					}						
					return;
				}
				
				if (failingUrl.substring(0, 3).equals("tel")) {
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The view was hidden in onPageStarted; it appears again only after the page has
				// finished loading.
				mWebView.setVisibility(View.VISIBLE);
			}
		});

		mWebView.loadUrl(mStrUrl);
	}

	
	/** 分享 */
	MyHandler myHandler = new MyHandler() {
		// Runs after the share thread has fetched the picture, so mBitmap is set or still null.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case share:

				mySharePop(mWebView, mStrShareTitle,
						mStrShareInfo, mStrShareUrl, mStrSharePic, mBitmap, "分享");
				break;
			}
		}
	};

	/**
	 * Message code shared by both handlers; it is final with a constant value, so it can be used
	 * as a case label.
	 */
	private final int share = 1;

	/** The page's bridge "android": only the annotated methods are reachable from the page's script, and they act only for the app's own pages. */
	final class JavascriptObj {

		/**
		 * These hold the arguments of the latest share call so the handler can pass them on after
		 * the download.
		 */
		private int type;
		private Bitmap mBitmap = null;
		private String name = "";
		private String content = "";
		private String url = "";
		private String pic = "";

		/** 图片下载完成后执行第三方分享 */
		protected MyHandler myHandler = new MyHandler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case share:
					shares(type, name, content, url, pic, mBitmap);
					break;
				}
			}
		};

		/** 网站测试 */
		@JavascriptInterface
		public void test() {
			mHandler.post(new Runnable() {
				public void run() {
					// Calls the page's acSuccess function to answer the test call.
					mWebView.loadUrl("javascript:acSuccess()");
				}
			});
		}

		/** 第三方分享 */
		@JavascriptInterface
		public void share(final int type,final String name,final String content,final String url,final String pic,final Bitmap bitmap) {
			// Calls made while a page outside the app's own site is showing are ignored.
			if (!MyServletUrls.isOwnPage(mStrPageUrl)) return;
			MyLog.d(this, "type = "+type+", name = "+name+", content = "+content+", url = "+url+", pic = "+pic);
			this.type = type;
			this.content = content;
			this.url = url;
			this.name = name;
			this.pic = pic;
			new Thread() {
				@Override
				public void run() {
					try {
						
						String pics = pic;
						if (!pics.contains("http://")) {
							pics = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD+pic;
						}
						
						// The downloaded picture, not the bitmap argument, is what the handler
						// passes to shares.
						mBitmap = MyImageBitmapUtil.getBitmap(pics);
						myHandler.sendEmptyMessage(share);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
			
		}
		
		/** 第三方分享 */
		@JavascriptInterface
		public void shares(int type,String name,String content,String url,String pic,Bitmap bitmap) {
			if (!MyServletUrls.isOwnPage(mStrPageUrl)) return;
			
			// Type 1 is WeChat moments, 2 a WeChat friend, 3 QQ zone, 4 Weibo; other values do
			// nothing.
			switch (type) {

			case 1: // 分享到微信朋友圈
				// 第二个参数，分享的信息；第四个参数，图片
				new WxLoginUtil().sendPager(name, content, url, bitmap,
						WxLoginUtil.WXShareType.CIRCLEOFFRIEND);
				break;
			case 2: // 分享给微信好友
				// 第二个参数，分享的信息；第四个参数，图片
				new WxLoginUtil().sendPager(name, content, url, bitmap,
						WxLoginUtil.WXShareType.FRIENDMESSAGE);
				break;

			case 3: //分享到QQ空间
				String pics = pic;
				if (MyString.isEmptyStr(pics)) {
					pics = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD+"/aileyou/icon/icon_120.png" ;
				}
				if (!pics.contains("http://")) {
					pics = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD+pic;
				}				
				
				new ShareToQzone(mContext,mActivity){

					@Override
					protected void shareToQQOk() {
						shareAddCharm(ThirdPartyUtils.SHOP_ID);
					}
					
				}.share(name, content, url, pics);
				
				break;
			case 4: //分享到微博
				// The Weibo screen receives its content through static fields, so they must be set
				// before it starts.
				ShareToSinaActivity.mStrContent = content;	
				ShareToSinaActivity.mStrUrl = url;
				ShareToSinaActivity.mBitmap  = bitmap;				
				startActivity(new Intent(mContext,ShareToSinaActivity.class));
				
				break;
			}
			
			
		}		
		
		/** 异地登陆消息 */
		@JavascriptInterface
		public void onMultbleLogin(){
			if (!MyServletUrls.isOwnPage(mStrPageUrl)) return;
			// The login clash is passed on as a broadcast for receivers of ACTION_MULTBLE_LOGIN.
			Intent intent = new Intent(MyBaseBroadcastReceiver.ACTION_MULTBLE_LOGIN);
			mContext.sendBroadcast(intent); // 发送广播
		}
		
		/** gps */
		@JavascriptInterface
		public void getGPS() {
			if (!MyServletUrls.isOwnPage(mStrPageUrl)) return;

			mHandler.post(new Runnable() {
				public void run() {
					
					// With no latitude the page gets the string "null"; otherwise an object such
					// as {lat:30.1,lng:120.2}.
					String acParm = "\"null\"";
					if (!MyString.isEmptyStr(MyBDLocationInfo.mStrLatitude)) {
						acParm = "{lat:"+
								MyBDLocationInfo.mStrLatitude+",lng:"+MyBDLocationInfo.mStrLongitude+"}" ;
					}
					mWebView.loadUrl("javascript:acGpsGetted("+acParm+")");
					MyLog.v(PAGETAG, "mWebView.loadUrl:javascript:acGpsGetted("+acParm+")");
				}
			});

		}
		
		/*打开页面*/
		@JavascriptInterface
		public void openPage(final String url) {
			if (!MyServletUrls.isOwnPage(mStrPageUrl)) return;
			mHandler.post(new Runnable() {
				public void run() {
					String strUrl = url;
					if (!url.contains("http://")) {
						String strUrlDomain = mStrUrl.substring(0, mStrUrl.lastIndexOf("/")+1);
						
						strUrl = strUrlDomain+url;
					}
					
					Intent newXiCheWebViewActivity = new Intent(MyWebViewActivity.this, MyWebViewActivity.class);
					newXiCheWebViewActivity.putExtra("url", strUrl);
					startActivityForResult(newXiCheWebViewActivity, mInt_NEW_CODE);
				}
			});	
		}
		/*返回app*/
		@JavascriptInterface
		public void backApp() {
			if (!MyServletUrls.isOwnPage(mStrPageUrl)) return;
			mHandler.post(new Runnable() {
				public void run() {
					MyLog.v(PAGETAG, "backApp");
					finish();
				}
			});	
		}
		/** 发送消息 */
		@JavascriptInterface
		public void Alert(final String msg) {
			// Only writes the message to the log.
			MyLog.d(this, "Alert()"+"_msg = "+msg+";");	
			
		}
		
		/** 跳转咨询 */
		@JavascriptInterface
		public void clickConsultationToService(String userId,String name,String pic,String deviceId){
			if (!MyServletUrls.isOwnPage(mStrPageUrl)) return;
			//咨询
			MyChatMsgItem myChatMsgItem = new MyChatMsgItem() ;
			myChatMsgItem.mStrNickName = name;
			myChatMsgItem.mStrNickHeadIcon = pic;	
			myChatMsgItem.mStrFromUserId = userId;				

			// Marks the chat about to open as one with a non-friend.
			ChatInput.isFriend = false;

			Intent intent = new Intent(mContext, ChatActivity.class);
			intent.putExtra("INTENT_KEY_MESSAGE_INFO", myChatMsgItem);
			mActivity.startActivity(intent);				
		}
		
	}

	@Override
	protected void myOnClivk() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child closed with finish and no setResult returns result code 0, so acReview() lets
		// the page here refresh.
		if (resultCode==0&&requestCode==mInt_NEW_CODE) {
			MyLog.v(PAGETAG, "-------------------返回-----------------");
			mWebView.loadUrl("javascript:acReview()");
		}
	}

}
