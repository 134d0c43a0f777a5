/*
 * Base grid adapter whose item width is a fraction of MyPhoneInfo.mIntKuangDu and whose data can
 * only be replaced as a whole, never appended. mySetList trims the new list with setMaxList using
 * the picture limit and then refreshes the grid. Subclasses fill each cell through
 * mySetItemViewData.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;

import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;

import java.util.List;
import java.util.Map;

public abstract class MyTGridviewAdapter<T> extends MyBaseAdapter {
	
	public T mItemView = null;							//Item显示
	public int mIntWidth = 1;							//屏幕宽度乘以比例后的宽度
	public String mPisKey = "pic";						//图片key
	public int mIntPicMaxCount = -1;					//图片的最多数量限制

	/**
	 * The width is truncated by the int cast. Example: with mIntKuangDu 720 and douWidthThan 0.25,
	 * the product 180.0 becomes 180.
	 */
	public MyTGridviewAdapter(Context context, Activity activity, double douWidthThan) {
		super(context, activity);
		
		//宽度
		mIntWidth = (int)(MyPhoneInfo.mIntKuangDu * douWidthThan);
		
		if (!MyString.isEmptyStr(mySetPicKey())) {
			mPisKey = mySetPicKey();
		}

		// The default mySetPicMaxCount returns -1, so the limit stays -1 unless a subclass
		// override returns a positive count.
		if (mySetPicMaxCount() > 0) {
			mIntPicMaxCount = mySetPicMaxCount();
		}
	}

	//设置图片key
	public String mySetPicKey() {
		return mPisKey;
	}
	
	//设置图片最大显示数量
	public int mySetPicMaxCount() {
		return -1;
	}
	
	//覆盖函数 不允许添加新内容 
	@Override
	public void myAddListData(int intMoveDown) {
		
	}
	
	//覆盖函数 只能最新列表 
	@Override
	public void mySetList(List<Map<String, Object>> list) {

		// A null list is ignored, which leaves the current list and the display unchanged.
		if (list == null) return;
		
		mList = setMaxList(list, mIntPicMaxCount);
		
		super.notifyDataSetChanged();
		
	}
	
	//设置视图
	@Override
	protected void mySetView(int position) {

		if (mList == null || mList.size() == 0) return;
		
		mySetItemViewData(position);
	}
	
	public abstract void mySetItemViewData(int position);

	@Override
	protected void mySetOnClick(int position) {
		
	}
	
}
