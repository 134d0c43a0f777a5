/*
 * Extends MyBaseAdapterJsonArray with a typed mItemView field. It routes filling to
 * mySetItemViewData, which is skipped while the array is null or empty.
 */
package com.xx.yoju.utils.MyBaseAdapter;

import android.app.Activity;
import android.content.Context;

/**
 * BaseAdapter的升级版
 */
public abstract class MyBaseItemAdapterJsonArray<T> extends MyBaseAdapterJsonArray {
    public T mItemView = null;

    public MyBaseItemAdapterJsonArray(Context context, Activity activity) {
        super(context, activity);
    }

    @Override
    protected void mySetView(int position) {
        // The guard keeps mySetItemViewData from running when the array has no elements.
        if (mJsonArray != null && mJsonArray.length() != 0) {
            mySetItemViewData(position);
        }
    }

    /**
     * 获取到mItemView这个属性 对位所传来的Item convertview
     * @param position ListView或者GridView的 位置
     */
    public abstract void mySetItemViewData(int position);
}
