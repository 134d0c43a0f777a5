/*
 * Test browser screen that loads the "url" extra, or a default address, in a WebView with
 * JavaScript enabled. The user can type another address in the title bar. Clicked links load
 * inside the same WebView through the custom client. The back key steps back through the WebView's
 * history before leaving the screen.
 */
package com.xx.yoju.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyInculdeInputActivityTitle;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

@SuppressLint("SetJavaScriptEnabled")
public class MyTestWebViewActivity extends MyBaseActivity{

	private ItemMyInculdeInputActivityTitle mItemMyInculdeInputActivityTitle = null;
	private WebView mWebView = null;
	/**
	 * Used when the starting intent has no "url" extra; the title bar buttons also overwrite it.
	 */
	private String mStrUrl = "http://www.baidu.com";
	private WebSettings webSettings = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mytestwebview);
		myFindView();
		myInitData();
	}
	
	@Override
	protected void myFindView() {
		mItemMyInculdeInputActivityTitle = new ItemMyInculdeInputActivityTitle(mActivity,R.id.activity_mytestwebview_inculde_title) {
			@Override
			public void myOnClickLeft() {
				MyTestWebViewActivity.this.finish();
			}
			
			@Override
			public void myOnClickClean() { 
				mItemMyInculdeInputActivityTitle.mEditName.setText("");
				// The field is emptied first, so mStrUrl ends up empty rather than holding the
				// last loaded address.
				mStrUrl = mItemMyInculdeInputActivityTitle.mEditName.getText().toString().trim();
			}

			@Override
			public void myOnClickRight() { 
				// Input is trimmed before the empty check, so a field of spaces is rejected with a
				// toast. Anything else is loaded exactly as typed, with no scheme added.
				mStrUrl = mItemMyInculdeInputActivityTitle.mEditName.getText().toString().trim();
				if(MyString.isEmptyStr(mStrUrl)){
					MyToast.showToast(MyTestWebViewActivity.this.mContext, "网址不能为空;");
				}else{
					mWebView.loadUrl(mStrUrl);
					MyToast.showToast(MyTestWebViewActivity.this.mContext, "mStrUrl = "+mStrUrl+";");
				}
			}
		};
		mItemMyInculdeInputActivityTitle.myFindView();
		mItemMyInculdeInputActivityTitle.mBtnRight.setBackgroundDrawable(null); 
		
		mWebView = (WebView) this.findViewById(R.id.activity_mytestwebview_webview);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// A back press is consumed only while the WebView has history; otherwise the base class
		// handles it.
		if((keyCode == KeyEvent.KEYCODE_BACK)&&mWebView.canGoBack()){
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) { 
	}

	@Override
	protected void myInitData() {
		Intent intent = this.getIntent();
		if(intent.hasExtra("url")){
			mStrUrl = intent.getStringExtra("url");
		}
		// Uses mWebView found in myFindView, so it must run after that method, as onCreate does.
		webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient(){
           @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
               view.loadUrl(url);
               return true;
           }
     });;
		
		mWebView.loadUrl(mStrUrl);
	}
	
	@Override
	protected void myFormatView() { 
	}
	
	@Override
	protected void myOnClivk() { 
	}

	@Override
	protected void myGetData() {
	}
	
	@Override
	protected void mySetData() {
	}
	
}
