/*
 * Hosts six ranking screens as tabs of one TabHost, one for each pairing of scope (global or
 * local) and period (day, month, total). onCreate binds the layout, attaches a title-bar handler,
 * builds the six intents and registers the tabs, then opens the global day tab. The title-bar
 * callbacks share the scope flag and the last period chosen for each scope, so switching scope
 * returns to that scope's last period. Every switch goes through setCurrentTabByTag using the tag
 * strings held in fields.
 */
package com.xx.yoju.activity.CharmTab;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.xx.yoju.R;
import com.xx.yoju.activity.CharmAllAll.CharmAllAllActivity;
import com.xx.yoju.activity.CharmAllDay.CharmAllDayActivity;
import com.xx.yoju.activity.CharmAllMonth.CharmAllMonthActivity;
import com.xx.yoju.activity.CharmLocalAll.CharmLocalAllActivity;
import com.xx.yoju.activity.CharmLocalDay.CharmLocalDayActivity;
import com.xx.yoju.activity.CharmLocalMonth.CharmLocalMonthActivity;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.base.Activity.MyBaseTabActivity;
import com.xx.yoju.include.ItemMyIncludeCharmTitle;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Log.MyLog;

public class CharmTabActivity  extends MyBaseTabActivity
{
	/**
	 * Set in myInitData; the title callbacks read it only when clicked, which is after onCreate
	 * has assigned it.
	 */
	private static TabHost mTabHost	= null;
	
	/**
	 * Last period picked while in global scope, 1 day, 2 month, 3 total, replayed by
	 * myOnClickCharmAll.
	 */
	private int lastAllTepy = 1; // 1 2 3
	/**
	 * Same as lastAllTepy but for local scope, replayed by myOnClickCharmLocal.
	 */
	private int lastLocalTepy = 1; // 1 2 3
	/**
	 * Read by the three period handlers to choose between the global and local tag.
	 */
	private boolean mIsAll = true;// true 全球 false 本地
	
	private Intent mIntentLocalDay	= null;
	private Intent mIntentLocalMonth= null;
	private Intent mIntentLocalAll	= null;
	private Intent mIntentAllDay	= null;
	private Intent mIntentAllMonth	= null;
	private Intent mIntentAllAll	= null;

	/**
	 * Each tag is used both to add its tab and to select it, so the two uses must stay identical
	 * for setCurrentTabByTag to find the tab.
	 */
	private String mStrCharmTabLocalDay		= "CharmTab_Local_Day";
	private String mStrCharmTabLocalMonth	= "CharmTab_Local_Month";
	private String mStrCharmTabLocalAll		= "CharmTab_Local_All";
	private String mStrCharmTabAllDay		= "CharmTab_All_Day";
	private String mStrCharmTabAllMonth		= "CharmTab_All_Month";
	private String mStrCharmTabAllAll		= "CharmTab_All_All";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charmtab);
		// Order matters: myAddTabAll needs mTabHost and the intents that myInitData creates.
		myFindView();
		myInitData();
		myAddTabAll();
	}
	@Override
	protected void myFindView()
	{
		new ItemMyIncludeCharmTitle(mActivity, R.id.activity_charmtab_inculde_title)
		{
			@Override
			public boolean myIsShowTextName()
			{
				return false;
			}

			@Override
			public void myOnClickMsg()
			{
				// Opens the help page with the string MyDataAll returns for 5 as the URL and
				// "帮助提示" as the page name.
				String mStrUrl = new MyDataAll(CharmTabActivity.this.mContext).getInfo(5);
				Intent intent = new Intent(CharmTabActivity.this.mContext, MyWebViewActivity.class);
				intent.putExtra("url", mStrUrl);
				intent.putExtra("name", "帮助提示");
				mActivity.startActivity(intent);
			}

			@Override
			public void myOnClickFinish()
			{
				mActivity.finish();
			}

			@Override
			public void myOnClickCharmAll()
			{
				// The flag is set before delegating so the period handler picks a global tag; e.g.
				// lastAllTepy 2 leads to myOnClickMonth and tag CharmTab_All_Month. Any value
				// outside 1 to 3 changes only the flag.
				mIsAll = true;
				MyLog.v(this, "【全球榜-------】");
				switch (lastAllTepy)
				{
				case 1:
					myOnClickDay();
					break;
				case 2:
					myOnClickMonth();
					break;
				case 3:
					myOnClickAll();
					break;
				default:
					break;
				}
			}

			@Override
			public void myOnClickCharmLocal()
			{
				// Mirrors the global branch; with lastLocalTepy 3 this opens CharmTab_Local_All.
				mIsAll = false;
				MyLog.v(this, "【本地榜-------】");
				switch (lastLocalTepy)
				{
				case 1:
					myOnClickDay();
					break;
				case 2:
					myOnClickMonth();
					break;
				case 3:
					myOnClickAll();
					break;
				default:
					break;
				}
			}
			@Override
			public void myOnClickDay()
			{
				// Each period handler updates only the current scope's memory. E.g. global month,
				// then local day, then global again reopens global month.
				mySetFormatView(1);
				if (mIsAll)
				{
					lastAllTepy = 1;
					MyLog.v(this, "【全球——日榜】");
					mTabHost.setCurrentTabByTag(mStrCharmTabAllDay);
				} else
				{
					lastLocalTepy = 1;
					MyLog.v(this, "【本地——日榜】");
					mTabHost.setCurrentTabByTag(mStrCharmTabLocalDay);
				}
			}
			@Override
			public void myOnClickMonth()
			{
				mySetFormatView(2);
				if (mIsAll)
				{
					lastAllTepy = 2;
					MyLog.v(this, "【全球——月榜】");
					mTabHost.setCurrentTabByTag(mStrCharmTabAllMonth);
				} else
				{
					lastLocalTepy = 2;
					MyLog.v(this, "【本地——月榜】");
					mTabHost.setCurrentTabByTag(mStrCharmTabLocalMonth);
				}
			}
			@Override
			public void myOnClickAll()
			{
				mySetFormatView(3);
				if (mIsAll)
				{
					lastAllTepy = 3;
					MyLog.v(this, "【全球——总榜】");
					mTabHost.setCurrentTabByTag(mStrCharmTabAllAll);
				} else
				{
					lastLocalTepy = 3;
					MyLog.v(this, "【本地——总榜】");
					mTabHost.setCurrentTabByTag(mStrCharmTabLocalAll);
				}
			}
		};
	}
	
	@Override
	protected void myInitData()
	{
		mTabHost = getTabHost();
		mIntentLocalDay = new Intent(mContext, CharmLocalDayActivity.class);
		mIntentLocalMonth = new Intent(mContext, CharmLocalMonthActivity.class);
		mIntentLocalAll = new Intent(mContext, CharmLocalAllActivity.class);
		mIntentAllDay = new Intent(mContext, CharmAllDayActivity.class);
		mIntentAllMonth = new Intent(mContext, CharmAllMonthActivity.class);
		mIntentAllAll = new Intent(mContext, CharmAllAllActivity.class);
	}
	private void myAddTabAll()
	{
		myAddTab(mTabHost, mStrCharmTabLocalDay, mIntentLocalDay);
		myAddTab(mTabHost, mStrCharmTabLocalMonth, mIntentLocalMonth);
		myAddTab(mTabHost, mStrCharmTabLocalAll, mIntentLocalAll);
		myAddTab(mTabHost, mStrCharmTabAllDay, mIntentAllDay);
		myAddTab(mTabHost, mStrCharmTabAllMonth, mIntentAllMonth);
		myAddTab(mTabHost, mStrCharmTabAllAll, mIntentAllAll);
		// Matches the defaults mIsAll true and lastAllTepy 1, so a first tap on the global title
		// keeps the same tab.
		mTabHost.setCurrentTabByTag(mStrCharmTabAllDay);
	}
}
