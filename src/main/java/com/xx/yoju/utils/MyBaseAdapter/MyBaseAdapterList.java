/*
 * Abstract BaseAdapter whose rows are plain strings. getView builds the row with myInitItem, runs
 * the near-end page check, fills data and listeners, then reports the position to an optional
 * listener. getItem returns the String itself, and mySetList swaps in a new list and refreshes.
 */
package com.xx.yoju.utils.MyBaseAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xx.yoju.R;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter
 */
public abstract class MyBaseAdapterList extends BaseAdapter {

    public Context mContext = null;
    public Activity mActivity = null;

    /**
     * Replaced by reference in mySetList; getCount and the page check read its size.
     */
    public List<String> mList = new ArrayList<>();

    public MyBaseAdapterAddDataInterface mMyBaseAddData = null;

    public Drawable mDrawableMoRongIcon = null;

    private int mIntMeiYeShuMu = 20;//listview每页显示的 数据量
    private int mIntShengYuShuJiaZaiShu = 8;//listview  当还有多少 个数据还没展示就加载第几页

    public MyBaseAdapterList(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
        mDrawableMoRongIcon = mActivity.getResources().getDrawable(R.drawable.icon_dada);
    }

    protected abstract View myInitItem(int position, View convertView);//转化布局
    protected abstract void mySetView(int position);//数据填充
    protected abstract void mySetOnClick(int position);//填充监听器

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = myInitItem(position, convertView);

        // Runs before the row is filled, so myAddListData may start while the current row is still
        // unfilled.
        myYuJiaZai(position);//预加载
        mySetView(position);
        mySetOnClick(position);
        //上拉加载
        if (myGetMyBaseAddData() != null) {
            mMyBaseAddData.myAddData(position);
        }

        return view;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void mySetAddData(MyBaseAdapterAddDataInterface baseAddData) {
        mMyBaseAddData = baseAddData;
    }

    public MyBaseAdapterAddDataInterface myGetMyBaseAddData() {
        return mMyBaseAddData;
    }

    /**
     * 设置list
     */
    public void mySetList(List<String> list) {
        if (list != null) {
            mList = list;
            // Null is ignored, keeping the previous list.
            super.notifyDataSetChanged();
        }
    }

    /**
     * 上拉加载
     * @param page 页码
     */
    public abstract void myAddListData(int page);


    protected boolean isEmpty(String str) {
        if (str == null || str.length() == 0 || "null".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * 设置listview 每页显示的数据量
     * @param amount 数据量 默认20
     */
    public void mySetMeiYeShuJu(int amount) {
        mIntMeiYeShuMu = amount;
    }

    /**
     * 设置当剩余多少个数据（没有展示）的时候 就加载一页（）
     * @param amount 剩余数量 默认8
     */
    public void mySetShengYuJiaZaiShu(int amount) {
        mIntShengYuShuJiaZaiShu = amount;
    }

    /**
     * 内部使用 判断是否需要加载更多(listview)
     * @param position
     */
    private void myYuJiaZai(int position) {
        // Equality fires at one position only. Example: 20 strings, threshold 8: position 12
        // requests page 20 / 20 + 1 = 2. After growing to 40, position 32 requests page 3.
        if (mList.size() - position == mIntShengYuShuJiaZaiShu) {
            int pageNumber = mList.size() / mIntMeiYeShuMu + 1;//page
            myAddListData(pageNumber);
        }
    }

}
