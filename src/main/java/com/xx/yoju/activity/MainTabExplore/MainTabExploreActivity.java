/*
 * Builds the Explore tab's fixed menu. Six rows, each a MyListData with a type code, a target
 * activity class, a label and an icon, are packed into a JSONArray and handed to a
 * MyListExploreItemAdapter shown in one ListView. onCreate must call myFindView before mySetData,
 * because mySetData writes into the adapter that myFindView creates.
 */
package com.xx.yoju.activity.MainTabExplore;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.xx.yoju.R;
import com.xx.yoju.activity.Capture.ErWeiMaActivity;
import com.xx.yoju.activity.CharmTab.CharmTabActivity;
import com.xx.yoju.activity.NearPersonal.NearPersonalActivity;
import com.xx.yoju.activity.PersonalEncounter.PersonalEncounterActivity;
import com.xx.yoju.activity.WealthTab.WealthTabActivity;
import com.xx.yoju.activity.YoJuCircle.MyYoJuCircleActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;

import org.json.JSONArray;

/**
 * 探索标签：新鲜事、魅力榜、财富榜、巧遇、附近的人、扫一扫。
 */
public class MainTabExploreActivity extends MyBaseActivity {

	private ListView mListView = null;
	private MyListExploreItemAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainexplore);
		myFindView();
		mySetData();
	}

	@Override
	protected void myFindView() {
		mListView = (ListView) findViewById(R.id.activity_mainexplore_listview);
		// The anonymous subclass leaves myClickYoJuCircle empty, so that hook does nothing on this
		// screen.
		mAdapter = new MyListExploreItemAdapter(mContext, this) {
			@Override
			protected void myClickYoJuCircle() {
			}
		};
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void mySetData() {
		// Row order in the array is the on-screen order; the type codes run consecutively from
		// 2000111 and each appears once.
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(myItem(2000111, MyYoJuCircleActivity.class, "新鲜事", R.drawable.tansuo_btn_bendi));
		jsonArray.put(myItem(2000112, CharmTabActivity.class, "魅力榜", R.drawable.tansuo_icon_frist));
		jsonArray.put(myItem(2000113, WealthTabActivity.class, "财富榜", R.drawable.tansuo_icon_second));
		jsonArray.put(myItem(2000114, PersonalEncounterActivity.class, "巧遇", R.drawable.tansuo_icon_third));
		jsonArray.put(myItem(2000115, NearPersonalActivity.class, "附近的人", R.drawable.tansuo_icon_more));
		jsonArray.put(myItem(2000116, ErWeiMaActivity.class, "扫一扫", R.drawable.tansuo_btn_quanqiu));
		mAdapter.mySetJSONArray(jsonArray);
	}

	/**
	 * Every row gets IsViewLineLongBelow = true and leaves the other flags and strings at their
	 * MyListData defaults of false, 0 or empty.
	 */
	private MyListData myItem(int type, Class<?> cls, String text, int icon) {
		MyListData data = new MyListData();
		data.mType = type;
		data.mClass = cls;
		data.StrTvZhengWen = text;
		data.IntIdIvLeft = icon;
		data.IsViewLineLongBelow = true;
		return data;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void myInitData() {
	}

	@Override
	protected void myGetData() {
	}

	@Override
	protected void myFormatView() {
	}

	@Override
	protected void myOnClivk() {
	}
}
