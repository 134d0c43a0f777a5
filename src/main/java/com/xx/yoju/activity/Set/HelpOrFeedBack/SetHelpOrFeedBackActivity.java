/*
 * Shows a help page in a WebView, with a title button that opens the feedback screen. The page
 * address comes from MyDataAll and is replaced by an "url" intent extra when one is given. Links
 * load inside the same view, and the back key walks back through page history before falling
 * through to the default handling.
 */
package com.xx.yoju.activity.Set.HelpOrFeedBack;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xx.yoju.R;
import com.xx.yoju.activity.Set.FeedBack.SetFeedBackActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DataAll.MyDataAll;

@SuppressLint("SetJavaScriptEnabled")
public class SetHelpOrFeedBackActivity extends MyBaseActivity {

	private WebView mWebView = null;
	/**
	 * This initial value is never loaded, because myInitData always overwrites it before it calls
	 * loadUrl.
	 */
	private String mStrUrl = "http://www.baidu.com";
	private WebSettings webSettings = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_sethelporfeedback);
		// myFindView must come first, because myInitData configures and loads the WebView that
		// myFindView looks up.
		myFindView();
		myInitData();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,R.id.activity_sethelpfeedback_inculde_title) {
			
			@Override
			public void myOnClickRight() {
				startActivity(new Intent(mContext, SetFeedBackActivity.class));
			}
			
			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
		mTitleViewItem.mTvName.setText("帮助与反馈");
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setText("反馈   ");
		
		mWebView = (WebView) findViewById(R.id.activity_sethelpfeedback_webview);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReslut = false;
		// When the WebView has history, back steps to the previous page and returns true to
		// consume the key. Otherwise the key goes to the superclass handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			bReslut = true;
		}else {
			bReslut = super.onKeyDown(keyCode, event);
		}
		return bReslut;
	}
	
	@Override
	protected void myOnClivk() {

	}

	@Override
	protected void myFormatView() {

	}

	@Override
	protected void myInitData() {
		Intent intent = getIntent();
		mStrUrl = new MyDataAll(mContext).getInfo(4);
		if (intent.hasExtra("url")) {
			mStrUrl = intent.getStringExtra("url");
		}
		webSettings = mWebView.getSettings();
		//设置WebView属性，能够执行Javascript脚本    
		webSettings.setJavaScriptEnabled(true);
		// Loading the URL in this view and returning true keeps link navigation inside this
		// WebView instead of handing it off.
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		//加载需要显示的网页   
		mWebView.loadUrl(mStrUrl);
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {

	}

}
