/*
 * Assembles the LeYou home tab from included sub-layouts: a title bar, a top banner, a nearby
 * block and a local-talent block, plus a list view. onCreate runs view lookup, formatting, click
 * wiring and data loading in that order. Each include object must have its own myFindView called
 * before its views are read. Loading is handed to helper objects built in myGetData, each of which
 * receives the matching include or list view.
 */
package com.xx.yoju.activity.MainTabLeYou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.xx.yoju.R;
import com.xx.yoju.activity.Capture.ErWeiMaActivity;
import com.xx.yoju.activity.MainTabLeYou.ItemInclude.IncludeBenDiDaRen;
import com.xx.yoju.activity.MainTabLeYou.ItemInclude.IncludeFuJin;
import com.xx.yoju.activity.MainTabLeYou.ItemInclude.IncludeTiele;
import com.xx.yoju.activity.NearPersonal.NearPersonalActivity;
import com.xx.yoju.activity.YuLeTab.YuLeTabActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeBanner;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;

/**
 * 乐游（首页）标签：标题、上 banner、圈子/人、本地达人、下方广告列表。
 */
public class MainTabLeYouActivity extends MyBaseActivity {

	private IncludeTiele mIncludeTiele = null;
	private IncludeFuJin mIncludeFuJin = null;
	private IncludeBenDiDaRen mIncludeBenDiDaRen = null;
	private ItemMyIncludeBanner mIncludeAboveBanner = null;
	private ListView mListView = null;
	private LocalTalentUtils mLocalTalentUtils = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainleyou);
		myFindView();
		myFormatView();
		myOnClivk();
		myGetData();
	}

	@Override
	protected void myFindView() {
		mIncludeTiele = new IncludeTiele(this, R.id.include_mainleyou_title_item_all);
		mIncludeTiele.myFindView();
		// The anonymous banner subclass only answers which drawables setResidFocus and
		// setResidBlur return; everything else comes from ItemMyIncludeBanner.
		mIncludeAboveBanner = new ItemMyIncludeBanner(mContext, this, R.id.activity_mainleyou_include_banner) {
			@Override
			protected int setResidFocus() {
				return R.drawable.banner_dian_focus;
			}

			@Override
			protected int setResidBlur() {
				return R.drawable.banner_dian_blur;
			}
		};
		mIncludeAboveBanner.myFindView();
		mIncludeFuJin = new IncludeFuJin(this, R.id.include_mainleyou_near_item_all);
		mIncludeFuJin.myFindView();
		mIncludeBenDiDaRen = new IncludeBenDiDaRen(this, R.id.include_mainleyou_localtalent_item_all);
		mIncludeBenDiDaRen.myFindView();
		mListView = (ListView) findViewById(R.id.activity_mainleyou_listview);
	}

	@Override
	protected void myFormatView() {
		// Reads the city name once, when the screen is created; a later change to
		// MyBDLocationInfo.mStrCity does not update this text.
		mIncludeTiele.mTvCity.setText(MyBDLocationInfo.mStrCity);
		mIncludeTiele.mTvName.setText("乐游");
	}

	@Override
	protected void myOnClivk() {
		mIncludeTiele.mIvSaoYiSao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, ErWeiMaActivity.class));
			}
		});
		mIncludeFuJin.mBtnQuanZi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, YuLeTabActivity.class));
			}
		});
		mIncludeFuJin.mmBtnRen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, NearPersonalActivity.class));
			}
		});
		// The listener is attached in myOnClivk while mLocalTalentUtils is still null. It only
		// dereferences the field when clicked, and by then myGetData has assigned it.
		mIncludeBenDiDaRen.mRlayoutHuanYiZu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLocalTalentUtils.myUpdateRandomList();
			}
		});
	}

	@Override
	protected void myGetData() {
		// The banner and ad-list helpers are not kept in fields; only mLocalTalentUtils is stored,
		// because the swap-group button needs to call it later.
		new AboveBannerUtils(mContext, this, mIncludeAboveBanner);
		mLocalTalentUtils = new LocalTalentUtils(mContext, this, mIncludeBenDiDaRen);
		new BelowADListViewUtils(mContext, this, mListView);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void myInitData() {
	}

	@Override
	protected void mySetData() {
	}
}
