package com.xx.yoju.activity.PersonalContact;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.xx.yoju.R;
import com.xx.yoju.activity.PersonalFirend.PersonalFirendActivity;
import com.xx.yoju.activity.PersonalFirendAdd.PersonalFirendAddActivity;
import com.xx.yoju.activity.PersonalFocusSite.PersonalFocusSiteActivity;
import com.xx.yoju.activity.PersonalILike.PersonalILikeActivity;
import com.xx.yoju.activity.PersonalLikeMe.PersonalLikeMeActivity;
import com.xx.yoju.base.Activity.MyBaseTabActivity;
import com.xx.yoju.include.ItemMyIncludeContactTitle;
import com.xx.yoju.utils.Log.MyLog;

public class PersonalContactActivity extends MyBaseTabActivity {

	/**
	 * Static, so every instance of this class shares one TabHost reference. It is assigned in
	 * myInitData, and the title click handlers read it to switch tabs.
	 */
	private static TabHost mTabHost = null;
	
	private Intent mIntentPersonalFirend = null;
	private Intent mIntentPersonalILike = null;
	private Intent mIntentPersonalLikeMe = null;
	private Intent mIntentPersonalFocusMe = null;
	
	/**
	 * These four strings are tab tags. The same value is used when adding a tab in myAddTabAll and
	 * when selecting it in the click handlers, so changing one string affects both.
	 */
	private String mStrPersonalFirend = "PersonalFirend" ;
	private String mStrPersonalILike = "PersonalILike" ;
	private String mStrPersonalLikeMe = "PersonalLikeMe" ;
	private String mStrPersonalFocusMe = "PersonalFocusMe" ;
	
	private ItemMyIncludeContactTitle mItemMyIncludeContactTitle = null ;
	
	/**
	 * Set only from the "ShowLikeMe" intent extra. When true, the third tab is opened at start
	 * instead of the friends tab.
	 */
	private boolean mIsShowLikeMe = false ;
	
    /** Called when the activity is first created. 创建时就执行的函数 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcontact);
        // Order matters here. myFindView creates the title object that myAddTabAll may click
        // through, and myInitData sets mTabHost and the four intents that myAddTabAll passes to
        // myAddTab.
        myFindView();
        myInitData();
        myAddTabAll() ;
    }//onCreate
    
    /** 获取控件的ID 【WidgetID】 */
    @Override
    protected void myFindView() {
        mItemMyIncludeContactTitle = new ItemMyIncludeContactTitle(mActivity, R.id.activity_personalcontact_inculde_title) {
			
			@Override
			public void myOnClickLeft() {
				PersonalContactActivity.this.mActivity.finish() ;
			}
			
			@Override
			protected void myOnClickRight() {
				super.myOnClickRight();
				PersonalContactActivity.this.startActivity(new Intent(PersonalContactActivity.this.mContext , PersonalFirendAddActivity.class)) ;
			}
			
			@Override
			protected void myOnClick1() {
				MyLog.v(this,"【联系人——好友】") ;
				mTabHost.setCurrentTabByTag(mStrPersonalFirend) ;
			}

			@Override
			protected void myOnClick2() {
				MyLog.v(this,"【联系人——我喜欢的人】") ;
				mTabHost.setCurrentTabByTag(mStrPersonalILike) ;
			}

			@Override
			protected void myOnClick3() {
				MyLog.v(this,"【联系人——喜欢我的人】") ;
				mTabHost.setCurrentTabByTag(mStrPersonalLikeMe) ;
			}

			@Override
			protected void myOnClick4() {
				MyLog.v(this,"【联系人——关注的现场】") ;
				mTabHost.setCurrentTabByTag(mStrPersonalFocusMe) ;
			}
        	
        } ;
        // The first argument is the title and the second is the right button label. The last four
        // are the labels of buttons 1 to 4, in the same order as the tabs they select.
        mItemMyIncludeContactTitle.setTextInfo("联系人", "添加  ", "好友", "我喜欢的人", "喜欢我的人", "现场") ;
	}//myFindView

	/** 初始化数据 */
	@Override
	protected void myInitData() {
		Intent getIntent = getIntent() ;
		// The hasExtra check leaves mIsShowLikeMe false when the extra is absent.
		if(getIntent != null && getIntent.hasExtra("ShowLikeMe")){
			mIsShowLikeMe = getIntent.getBooleanExtra("ShowLikeMe", false) ;
		}//if
		
		mTabHost = getTabHost() ;
		//好友
		mIntentPersonalFirend = new Intent(mContext,PersonalFirendActivity.class) ;
		//我喜欢的人
		mIntentPersonalILike = new Intent(mContext,PersonalILikeActivity.class) ;
		//喜欢我的人
		mIntentPersonalLikeMe = new Intent(mContext,PersonalLikeMeActivity.class) ;
		//关注的现场
		mIntentPersonalFocusMe = new Intent(mContext,PersonalFocusSiteActivity.class) ;
	}//myInitData

	/**
	 * 添加所有Tab
	 */
	private void myAddTabAll(){
		//好友
		myAddTab(mTabHost, mStrPersonalFirend , mIntentPersonalFirend) ;
		//我喜欢的人
		myAddTab(mTabHost, mStrPersonalILike , mIntentPersonalILike) ;
		//喜欢我的人
		myAddTab(mTabHost, mStrPersonalLikeMe , mIntentPersonalLikeMe) ;
		//关注的现场
		myAddTab(mTabHost, mStrPersonalFocusMe , mIntentPersonalFocusMe) ;
		//默认第一个选中
		if(mIsShowLikeMe){
			// When the extra asked for it, the starting selection is delegated to the title
			// object's toOnClick3. Otherwise the friends tag is selected directly on mTabHost.
			mItemMyIncludeContactTitle.toOnClick3() ;
		}else{
			mTabHost.setCurrentTabByTag(mStrPersonalFirend) ;
		}//if
	}//myAddTabAll
	
	
}//class
