/*
 * Generic adapter base: the list given to mySetList is capped through setMaxList with
 * mIntPicMaxCount, and binding each row is left to the subclass's mySetItemViewData. It adds no
 * click handling and no paging.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;

import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * 列表 适配器
 * 
 * @param <T>
 */
public abstract class MyTAdapter<T> extends MyBaseAdapter {
	public T mItemView = null;
	
	public MyTAdapter(Context context, Activity activity) {
		super(context,activity);
		// Only a positive override replaces the -1 default; the override runs from the
		// constructor, before subclass fields are initialized.
		if(mySetPicMaxCount() > 0){
			mIntPicMaxCount = mySetPicMaxCount();
		}
	}
	
	/**
	 * 重写 图片 最大显示 个数
	 * @return
	 */
	public int mySetPicMaxCount(){
		return -1;
	}
	
	public int mIntPicMaxCount = -1;
	
	
	/*--------------------------------------------------------List部分---------------------------------------*/
	@Override
	public void mySetList(List<Map<String, Object>> list) {
        // A null list is ignored and the current data is kept.
        if(list != null){
			mList = setMaxList(list, mIntPicMaxCount);
			super.notifyDataSetChanged();
        }
	}
	
	@Override
	public void myAddListData(int pages) {

	}
	
	@Override
	protected void mySetView(int position) {
		if(mList == null || mList.size() == 0)
			return;

		// 当前项设置每项内容
		mySetItemViewData(position);
	}
	
	@Override
	protected void mySetOnClick(final int position) {

	}

	/**
	 * 设置每项内容
	 * @param position
	 */
	public abstract void mySetItemViewData(int position);

}
