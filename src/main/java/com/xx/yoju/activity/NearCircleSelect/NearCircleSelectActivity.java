/*
 * Lets the user pick one venue category and one ordering on two grids, then hands both back to the
 * calling screen as integer codes. The caller's "Type" and "Sort" extras decide which entry starts
 * marked. myInitData builds the two item lists and wraps them in adapters whose click callbacks
 * record the chosen name, and myFormatView binds them to the grids. Pressing the OK button runs
 * mySetResult, which turns each stored name back into a code through getCodeTypeSort, so the codes
 * read in myInitData and the codes returned use the same numbering.
 */
package com.xx.yoju.activity.NearCircleSelect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NearCircleSelectActivity extends MyBaseActivity {

	private GridView mGridViewTepy = null;
	private GridView mGridViewSort = null;
	private Button mBtnOk = null;
	
	private ArrayList<Map<String, Object>> mArrTepy = null;
	private ArrayList<Map<String, Object>> mArrSort = null;
	private MyNearCircleSelectAdapter mAdapterType = null;
	private MyNearCircleSelectAdapter mAdapterSort = null;
	
	/**
	 * The selected names start at the values myInitData picks for the default extras, and keep
	 * them when an extra carries a code the switches don't handle.
	 */
	private String mStrSelectTepy = "全部";
	private String mStrSelectSort = "最火热";
	/**
	 * Name-to-code table, built on first use by getCodeTypeSort and then kept for the life of the
	 * activity.
	 */
	private Map<String, Integer> map = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_nearcircleselect);
		// Order matters: myFormatView binds the adapters created in myInitData and writes into the
		// title view found by myFindView.
		myFindView();
		myInitData();
		myFormatView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_nearcircleselect_gridview_btn_ok:
			mySetResult();
			break;
		}
	}
	
	
	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_nearcircleselect_inculde_title) {
			
			@Override
			public void myOnClickRight() {	
			}
			
			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
		
		mGridViewTepy = (GridView) findViewById(R.id.activity_nearcircleselect_gridview_tepy);
		// A fully transparent selector hides the grid's own press and selection highlight; the
		// marked entry is carried by each item's "tag" value instead.
		mGridViewTepy.setSelector(new ColorDrawable(0x00000000));
		
		mGridViewSort = (GridView) findViewById(R.id.activity_nearcircleselect_gridview_class);
		mGridViewSort.setSelector(new ColorDrawable(0x00000000));
		
		mBtnOk = (Button) findViewById(R.id.activity_nearcircleselect_gridview_btn_ok);
		mBtnOk.setOnClickListener(NearCircleSelectActivity.this);
	}

	@Override
	protected void myInitData() {
		
		// Missing extras fall back to -1 ("全部") and 2 ("最火热"), the same codes getCodeTypeSort
		// returns for those names.
		int type = getIntent().getIntExtra("Type", -1);
		int sort = getIntent().getIntExtra("Sort", 2);
		
		mArrTepy = new ArrayList<Map<String, Object>>();
		// Each case lists the same six entries and gives tag 1 only to the one matching the code;
		// for example, type 2 marks "KTV". A code other than -1, 1, 2, 3 or 5 leaves the list
		// empty, so the type grid shows nothing.
		switch (type) {
		case -1:
			mStrSelectTepy = "全部";
			mArrTepy.add(setMapData("全部", 1));
			mArrTepy.add(setMapData("酒吧", 0));
			mArrTepy.add(setMapData("KTV", 0));
			mArrTepy.add(setMapData("夜总会", 0));
			mArrTepy.add(setMapData("咖啡厅", 0));
			mArrTepy.add(setMapData("", 0));
			break;
		case 1:
			mStrSelectTepy = "酒吧";
			mArrTepy.add(setMapData("全部", 0));
			mArrTepy.add(setMapData("酒吧", 1));
			mArrTepy.add(setMapData("KTV", 0));
			mArrTepy.add(setMapData("夜总会", 0));
			mArrTepy.add(setMapData("咖啡厅", 0));
			mArrTepy.add(setMapData("", 0));
			break;
		case 2:
			mStrSelectTepy = "KTV";
			mArrTepy.add(setMapData("全部", 0));
			mArrTepy.add(setMapData("酒吧", 0));
			mArrTepy.add(setMapData("KTV", 1));
			mArrTepy.add(setMapData("夜总会", 0));
			mArrTepy.add(setMapData("咖啡厅", 0));
			mArrTepy.add(setMapData("", 0));
			break;
		case 3:
			mStrSelectTepy = "夜总会";
			mArrTepy.add(setMapData("全部", 0));
			mArrTepy.add(setMapData("酒吧", 0));
			mArrTepy.add(setMapData("KTV", 0));
			mArrTepy.add(setMapData("夜总会", 1));
			mArrTepy.add(setMapData("咖啡厅", 0));
			mArrTepy.add(setMapData("", 0));
			break;
		case 5:
			mStrSelectTepy = "咖啡厅";
			mArrTepy.add(setMapData("全部", 0));
			mArrTepy.add(setMapData("酒吧", 0));
			mArrTepy.add(setMapData("KTV", 0));
			mArrTepy.add(setMapData("夜总会", 0));
			mArrTepy.add(setMapData("咖啡厅", 1));
			mArrTepy.add(setMapData("", 0));
			break;
		}
		
		mArrSort = new ArrayList<Map<String, Object>>();
		// Sort 1 marks "离我最近" and sort 2 marks "最火热"; any other value leaves the sort grid empty.
		switch (sort) {
		case 1:
			mStrSelectSort = "离我最近";
			mArrSort.add(setMapData("离我最近", 1));
			mArrSort.add(setMapData("最火热", 0));
			break;
		case 2:
			mStrSelectSort = "最火热";
			mArrSort.add(setMapData("离我最近", 0));
			mArrSort.add(setMapData("最火热", 1));
			break;
			
		}
		MyLog.d(this, "mArrTepy = " + mArrTepy + ";");
		MyLog.d(this, "mArrSort = " + mArrSort + ";");
		
		
		mAdapterType = new MyNearCircleSelectAdapter(mContext, mActivity, "Type") {
			@Override
			public void myOnItemClick(String name) {
				// The name the adapter reports for a clicked item becomes the pending type; a name
				// that MyString.isEmptyStr treats as empty is stored as an empty string.
				mStrSelectTepy = name;
				if(MyString.isEmptyStr(mStrSelectTepy)) mStrSelectTepy = "";
			}
		};
		
		mAdapterSort = new MyNearCircleSelectAdapter(mContext, mActivity, "Sort") {
			@Override
			public void myOnItemClick(String name) {
				mStrSelectSort = name;
				if(MyString.isEmptyStr(mStrSelectSort)) mStrSelectSort = "";
			}
		};
		
	}

	
	/**
	 * The tag is stored as the string "1" or "0", not as an int.
	 */
	private Map<String, Object> setMapData(String name, int tag) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("tag", tag + "");
		return map;
	}
	
	
	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText("筛选");
		
		// With no background and only a space as text, the right title button shows nothing on
		// this screen.
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setText(" ");
		
		mGridViewTepy.setAdapter(mAdapterType);
		mAdapterType.mySetList(mArrTepy);
		
		mGridViewSort.setAdapter(mAdapterSort);
		mAdapterSort.mySetList(mArrSort);
	}

	@Override
	protected void mySetData() {
		
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void myOnClivk() {
		
	}

	
	/**
	 * 将type和sort设置返回原界面。
	 */
	private void mySetResult() {
		Intent intent = new Intent();
		
		MyLog.d(this, "mStrSelectTepy = " + mStrSelectTepy + " - mStrSelectSort " + mStrSelectSort);
		
		// Both names go through the same table; for example, "KTV" with "最火热" returns selectTepy 2
		// and selectSort 2.
		intent.putExtra("selectTepy", getCodeTypeSort(mStrSelectTepy));
		intent.putExtra("selectSort", getCodeTypeSort(mStrSelectSort));
		MyLog.d(this, "intent = " + intent);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	
	/**
	 * 获取type或sort对应的码
	 */
	private int getCodeTypeSort(String key) {
		MyLog.d(this, "getCodeTypeSort(" + key + ");");
		// Type and sort names share one map, which works because no name belongs to both groups;
		// codes can repeat across the groups, such as 1 for both "酒吧" and "离我最近".
		if(map == null) {
			map = new HashMap<String, Integer>();
			map.put("全部", -1);
			map.put("酒吧", 1);
			map.put("KTV", 2);
			map.put("夜总会", 3);
			map.put("咖啡厅", 5);
			map.put("离我最近", 1);
			map.put("最火热", 2);
		} 
		return map.get(key);
	}
	
	
}
