/*
 * Builds a two-tab screen whose tabs host WealthLocalActivity and WealthAllActivity, with buttons
 * on the custom title bar switching between them. onCreate must run myFindView, then myInitData,
 * then myAddTabAll. The title listeners only reach the static mTabHost when clicked, myInitData
 * fills that field and the two tab intents, and tabs can be added only once both exist. The right
 * title button opens MyWebViewActivity on a help page whose address comes from MyDataAll.
 */
package com.xx.yoju.activity.WealthTab;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.xx.yoju.R;
import com.xx.yoju.activity.WealthAll.WealthAllActivity;
import com.xx.yoju.activity.WealthLocal.WealthLocalActivity;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.base.Activity.MyBaseTabActivity;
import com.xx.yoju.include.ItemMyIncludeActivityTitleTwoBtn;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Log.MyLog;

public class WealthTabActivity extends MyBaseTabActivity {

	/**
	 * Static, so it is shared by every instance of this activity, and each run of myInitData
	 * overwrites it with the latest instance's host.
	 */
	private static TabHost mTabHost = null;

	private Intent mIntentLocal = null;
	private Intent mIntentAll = null;
	// 选项卡字符串
	private String mStrWealthTabLocal = "WealthTab"+"_Local";
	/**
	 * These tags are given to myAddTab and later to setCurrentTabByTag, so both uses must stay
	 * identical for the title buttons to find their tab.
	 */
	private String mStrWealthTabAll = "WealthTab"+"_All";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wealthtab);
		myFindView();
		myInitData();
		
		myAddTabAll();
		
	}
	
	/** 取得控件 */
	@Override
	protected void myFindView() {
		ItemMyIncludeActivityTitleTwoBtn mMyActivityTitle = new ItemMyIncludeActivityTitleTwoBtn(mActivity,R.id.activity_wealthtab_inculde_title){
			@Override
			public void myOnClickLeft() {
				mActivity.finish();
			}
			@Override
			public void myOnClickRight() {
				// getInfo(6) supplies the address passed as the url extra, which
				// MyWebViewActivity.myInitData reads and loads.
				String mStrUrl = new MyDataAll(mContext).getInfo(6);
				
		        Intent intent = null;
				intent = new Intent(mContext, MyWebViewActivity.class);

				intent.putExtra("url", mStrUrl);
				intent.putExtra("name", "帮助提示");
				mActivity.startActivity(intent);
			}

			@Override
			public void myOnClickWealthLocal() {
				MyLog.d(this, "【本地榜】;");
				
				mTabHost.setCurrentTabByTag(mStrWealthTabLocal);
			}

			@Override
			public void myOnClickWealthAll() {
				MyLog.d(this, "【全球榜】;");
				mTabHost.setCurrentTabByTag(mStrWealthTabAll);
			}

			
		};
		// Clearing the background leaves the right button as a plain text label.
		mMyActivityTitle.mBtnMsg.setBackgroundDrawable(null);
		mMyActivityTitle.mBtnMsg.setText("小提示  ");
		
		// 按钮宽度随内容自适应
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMyActivityTitle.mBtnMsg.getLayoutParams();
		layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		mMyActivityTitle.mBtnMsg.setLayoutParams(layoutParams);
	}

	/** 初始化数据 */
	@Override
	protected void myInitData() {
		mTabHost = getTabHost();
		mIntentLocal = new Intent(mContext, WealthLocalActivity.class);
		mIntentAll = new Intent(mContext, WealthAllActivity.class); 
	}

	/** 自定义函数 */

	/** 添加本地榜和全球榜选项卡，默认显示全球榜 */
	private void myAddTabAll() {
		myAddTab(mTabHost, mStrWealthTabLocal, mIntentLocal);
		myAddTab(mTabHost, mStrWealthTabAll, mIntentAll);
		// The local tab is added first and so starts as the current tab; this call then selects
		// the all tab.
		mTabHost.setCurrentTabByTag(mStrWealthTabAll);
	}
}
