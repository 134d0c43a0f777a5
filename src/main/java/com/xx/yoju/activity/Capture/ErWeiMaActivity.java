/*
 * Starts a scan in SaoMiaoCaptureActivity unless launched with a "result" or "content" extra, then
 * routes the returned text in onActivityResult. Own-QR-code URLs with t=1 or t=20 open another
 * screen and close this one, other http/https URLs load into the WebView, and anything else is
 * shown as plain text. The WebViewClient records each starting page in mStrPageUrl and switches
 * between the progress overlay and the page, while the "android" bridge lets page script call back
 * in. Most bridge methods check mStrPageUrl with MyServletUrls.isOwnPage first and post their work
 * through mHandler so views are touched on the main thread.
 */
package com.xx.yoju.activity.Capture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;
import com.xx.yoju.utils.Umeng.MyUmeng;
import com.xx.yoju.utils.Url.MyUrlCode;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" }) 
public class ErWeiMaActivity extends MyBaseActivity {

	private WebView mWebViewResult;

	private RelativeLayout mRlProgressBar;
	
	// Request code shared by both scan launches (myInitData and getErweima), so every scan reply
	// comes back through the same case in onActivityResult; 0xff is 255.
	private final int ER_WEI_MA_SAO_MIAO = 0xff;
	
 	private Context mContext = this;
 	
 	private String mStrSaoMiaoUrl;
	
 	private RelativeLayout mRLText = null;

 	private TextView mTvText = null;

	// Created during field initialisation on the main thread, so posted Runnables run on the main
	// looper even when a bridge method is called from the WebView's JavaScript thread.
	private Handler mHandler = new Handler();
	/** 正在显示的网页地址，网页开始加载时记下；桥只为本应用自己的网页做事 */
	private volatile String mStrPageUrl = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setWebView needs mWebViewResult from myFindView, and myFormatView needs the title view,
		// so these calls must keep this order.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_er_wei_ma_sao_miao);
		myInitData();
		myFindView();
		setWebView();
		myFormatView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLog.d(this , "onActivityResult()_requestCode=" + requestCode + ";");
		MyLog.d(this , "onActivityResult()_resultCode=" + resultCode + ";");
		MyLog.d(this , "onActivityResult()_intent=" + data + ";");
		switch (requestCode) {
		case ER_WEI_MA_SAO_MIAO:
			if (resultCode == RESULT_OK) {
				// The scanned text comes back in the "result" extra of the reply Intent.
				mStrSaoMiaoUrl = data.getExtras().getString("result");
				// An empty scan closes the screen instead of showing a blank page.
				if(MyString.isEmptyStr(mStrSaoMiaoUrl)){
					finish();
				}else{
					MyLog.d(this , "扫描内容：" + mStrSaoMiaoUrl + ";");
					// Only http and https text is routed or loaded; any other scheme or plain text
					// falls to the text panel below.
					if (mStrSaoMiaoUrl.startsWith("http://")
							|| mStrSaoMiaoUrl.startsWith("https://")) {
						// 跳转页面
						if(mStrSaoMiaoUrl.startsWith(MyServletUrls.UrlMyQrCode)){
							Intent intent = new Intent();
							// A missing or non-numeric t leaves tCode at -1, which reaches default
							// and loads the URL like any other link; for example "...?t=1&i=5"
							// gives tCode 1 and opens the shop screen with id "5".
							String tParam = MyUrlCode.getMyUrlParam(mStrSaoMiaoUrl, "t");
							int tCode = -1;
							if(!MyString.isEmptyStr(tParam)){
								try {
									tCode = Integer.parseInt(tParam);
								} catch (Exception e) {
								}
							}
							switch (tCode) {
							case 1:
								// 商铺详情
								String shopid = MyUrlCode.getMyUrlParam(mStrSaoMiaoUrl, "i");
								String content = MyUrlCode.getMyUrlParam(mStrSaoMiaoUrl, "m");
								MyLog.d(this , "扫描内容: shopid = " + shopid + ", content = " + content);
								intent.setClass(mContext, CircleSiteNewTabActivity.class);
								intent.putExtra("id", shopid);
								intent.putExtra("qrcode", true);
								// finish and return skip the WebView loading below, so this screen
								// never shows the scanned page.
								startActivity(intent);
								// 友盟统计
								finish();
								// The event sent depends on USER_SEX; any value other than 0 or 1
								// sends no event.
								if (MyUserDbInfo.USER_SEX == 0) {
									MyUmeng.onEvent(mContext,"10020");
								} else if (MyUserDbInfo.USER_SEX == 1) {
									MyUmeng.onEvent(mContext,"10019");
								}
								return;
							case 20:
								// 跳转用户详情页
								String otheruderid = MyUrlCode.getMyUrlParam(mStrSaoMiaoUrl, "i");
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("id", otheruderid);
								// Only the "i" value is passed on, under the key "id".
								ToPersonalOtherOrMain.toActivity(mActivity ,mContext, map);
								finish();
								// 友盟统计
								if (MyUserDbInfo.USER_SEX == 0) {
									MyUmeng.onEvent(mContext, "10022");

								} else if (MyUserDbInfo.USER_SEX == 1) {
									MyUmeng.onEvent(mContext, "10021");
								}
								return;
							default:
								break;
							}
						}
						// Reached for every http/https URL not routed above, including own-QR-code
						// URLs whose t is not 1 or 20.
						mWebViewResult.loadUrl(mStrSaoMiaoUrl);
						mRLText.setVisibility(View.INVISIBLE);
						mWebViewResult.setVisibility(View.VISIBLE);

						// 友盟统计
						if (MyUserDbInfo.USER_SEX == 0) {
							MyUmeng.onEvent(mContext, "10024");
						} else if (MyUserDbInfo.USER_SEX == 1) {
							MyUmeng.onEvent(mContext, "10023");
						}
					} else {
						// Non-web content is shown raw with a label, and the web view is hidden.
						mTvText.setText("扫描内容：\n" + mStrSaoMiaoUrl);
						mRLText.setVisibility(View.VISIBLE);
						mWebViewResult.setVisibility(View.INVISIBLE);
					}
				}
			} else if (resultCode == RESULT_CANCELED) {
				// A cancelled scan closes the screen; other result codes leave it as it is.
				finish();
			}
			break;
		default:
			// Any request code other than the scan code hides the page and shows a not-found
			// title.
			mWebViewResult.setVisibility(View.INVISIBLE);
			mTitleViewItem.mTvName.setText("未获取到内容");
			break;
		}
	}
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void myFindView() {
		// The left title button closes the screen; the right one does nothing.
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_er_wei_ma_sao_miao_rl_title) {
			@Override
			public void myOnClickRight() {
			}
			@Override
			public void myOnClickLeft() {
				finish();
			}
		});

		mWebViewResult = (WebView) findViewById(R.id.activity_er_wei_ma_si_ji_xiang_qing_webview_web);
		mRlProgressBar = (RelativeLayout) findViewById(R.id.activity_er_wei_ma_webview_rl_progressBar);
		mRLText = (RelativeLayout) findViewById(R.id.activity_er_wei_ma_rl_text);
		mTvText = (TextView) findViewById(R.id.activity_er_wei_ma_tv_text);
	}

	@Override
	protected void myOnClivk() {

	}

	@Override
	protected void myFormatView() {
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mTvName.setText("");
	}

	@Override
	protected void myInitData() {
		Intent intent = getIntent();
		if (intent.hasExtra("result")) {
			String content = intent.getStringExtra("result");
		}else if(intent.hasExtra("content")){
			String content = intent.getStringExtra("content");
		}else{
			// Only without either extra is the scanner started; its reply arrives in
			// onActivityResult under ER_WEI_MA_SAO_MIAO.
			Intent acIntent = new Intent(mContext, SaoMiaoCaptureActivity.class);
			startActivityForResult(acIntent, ER_WEI_MA_SAO_MIAO);
		}
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {
		
	}
	
	// ************************  二维码 ************************
	private void setWebView(){
		mWebViewResult.setVerticalScrollBarEnabled(false);
		mWebViewResult.setHorizontalScrollBarEnabled(false);
		mWebViewResult.requestFocus();

		WebSettings webSettings = mWebViewResult.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		// JavaScript must be on for both the bridge methods and the javascript: callbacks they
		// load.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setPluginsEnabled(true);

		//设置储存 和 数据库
		webSettings.setSavePassword(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// The database path is built from MyServletUrls.ProjectPageName under /data/data.
		webSettings.setDatabasePath("/data/data/" + MyServletUrls.ProjectPageName + "/app_database/");

		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 8*1024*1024 is 8388608 bytes for the app cache.
		webSettings.setAppCacheMaxSize(8*1024*1024);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);

		mWebViewResult.getSettings().setBuiltInZoomControls(true);
		mWebViewResult.getSettings().setSupportZoom(true);
		mWebViewResult.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

		// Page script reaches the JavascriptObj methods through the global name "android".
		mWebViewResult.addJavascriptInterface(new JavascriptObj(), "android"); 

		mWebViewResult.setVisibility(View.VISIBLE);

		mWebViewResult.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				MyLog.d(this , "onPageStarted():url = " + url + ";");
				// Recorded before the load goes on, so bridge calls made by the new page are
				// checked against its own URL.
				mStrPageUrl = url;
				mTitleViewItem.mTvName.setText("玩命加载中");
				mRlProgressBar.setVisibility(View.VISIBLE);
				// The page stays hidden behind the overlay until onPageFinished shows it;
				// onReceivedError only hides the overlay.
				mWebViewResult.setVisibility(View.INVISIBLE);
			};
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result = false;
				MyLog.d(this , "shouldOverrideUrlLoading() ;");
				// URLs starting with "tel" only stop the current load; all others use the default
				// handling, and returning false lets the WebView load them itself.
				if(url.substring(0, 3).equals("tel")){
					MyLog.d(this , "shouldOverrideUrlLoading() :"
							+"url = " + url + "、"
							+"url.substring(0, 3) = " + url.substring(0, 3) + "、"
							+" url.substring(4, url.length()) = " + url.substring(4, url.length()) + ";");
					mWebViewResult.stopLoading();
				}
				else{
					result = super.shouldOverrideUrlLoading(view, url);
				}
				return result;
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The title is reset on error just as on a finished load.
				mTitleViewItem.mTvName.setText("扫描内容");
				mRlProgressBar.setVisibility(View.GONE);
				MyLog.d(this , "onReceivedError()" );
				MyLog.d(this , "onReceivedError():"
						+"failingUrl = " + failingUrl + " 、"
						+ "description = " + description + "; 、"
						+ "errorCode = " + errorCode + ";");
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				MyLog.d(this , "onPageFinished():url = " + url + ";");
				mTitleViewItem.mTvName.setText("扫描内容");
				mRlProgressBar.setVisibility(View.GONE);
				mWebViewResult.setVisibility(View.VISIBLE);
			}
		});
	}

	// Methods marked @JavascriptInterface are callable from page script; those that check
	// isOwnPage return silently when the current page is not the app's own.
	final class JavascriptObj {
		@JavascriptInterface
		public void test(){
			// Calls the page's acSuccess function back on the main thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mWebViewResult.loadUrl("javascript:acSuccess()");
				}
			});
		}
		@JavascriptInterface
		public void getGPS(){
			// The page check runs on the calling thread, before anything is posted.
			if (!MyServletUrls.isOwnPage(mStrPageUrl)) return;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// 获取gps 位置
					String acParm = "\"null\"";
					// Only the latitude is tested for emptiness before both values are inserted.
					if(!MyString.isEmptyStr(MyBDLocationInfo.mStrLatitude)){
						acParm = "{lat:"+MyBDLocationInfo.mStrLatitude+",lng:"+MyBDLocationInfo.mStrLongitude+"}";
					}
					mWebViewResult.loadUrl("javascript:acGpsGetted(" + acParm + ")");
				}
			});
		}
		@JavascriptInterface
		public void getErweima(){
			if (!MyServletUrls.isOwnPage(mStrPageUrl)) return;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(mContext, SaoMiaoCaptureActivity.class);
					// Reuses the same request code, so a new scan goes through onActivityResult
					// and can replace the page now shown.
					startActivityForResult(intent, ER_WEI_MA_SAO_MIAO);
				}
			});
		}
		@JavascriptInterface
		public void openPage(final String url){
			mHandler.post(new Runnable() {
				@Override
				public void run() {

				}
			});
		}
		@JavascriptInterface
		public void backApp(){
			if (!MyServletUrls.isOwnPage(mStrPageUrl)) return;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Closes the screen and hands control back to the previous activity.
					finish();
				}
			});
		}
		public void needLogin(){
			mHandler.post(new Runnable() {
				@Override
				public void run() {

				}
			});
		}
	}

}
