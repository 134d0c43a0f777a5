/*
 * Abstract BaseAdapter whose rows are the elements of a JSONArray. getView builds the row through
 * myInitItem and runs the near-end page check. It then fills data and listeners and reports the
 * position to an optional listener. Unlike MyBaseAdapter, the page check runs before the row is
 * filled. mySetJSONArray replaces the array and refreshes, and setMaxList trims an array to its
 * first max elements.
 */
package com.xx.yoju.utils.MyBaseAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xx.yoju.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * BaseAdapter
 */
public abstract class MyBaseAdapterJsonArray extends BaseAdapter {

    public Context mContext = null;
    public Activity mActivity = null;

    /**
     * Starts empty, so getCount is 0 before data arrives.
     */
    public JSONArray mJsonArray = new JSONArray();

    public MyBaseAdapterAddDataInterface mMyBaseAddData = null;

    public Drawable mDrawableMoRongIcon = null;

    private int mIntMeiYeShuMu = 20;//listview每页显示的 数据量
    private int mIntShengYuShuJiaZaiShu = 8;//listview  当还有多少 个数据还没展示就加载第几页

    public MyBaseAdapterJsonArray(Context context, Activity activity) {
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
        return mJsonArray.length();
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        try {
            // If get throws JSONException, the trace is printed and null is returned instead of
            // propagating.
            object = mJsonArray.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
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
     * 设置JSONArray
     */
    public void mySetJSONArray(JSONArray jsonArray) {
        if (jsonArray != null) {
            mJsonArray = jsonArray;
            // Null is ignored, keeping the previous array.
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
        // Fires at exactly one position. Example: 28 elements, threshold 8, page size 20: position
        // 20 requests page 28 / 20 + 1 = 2.
        if (mJsonArray.length() - position == mIntShengYuShuJiaZaiShu) {
            int pageNumber = mJsonArray.length() / mIntMeiYeShuMu + 1;//page
            myAddListData(pageNumber);
        }
    }
    /**
     * 填充
     * @param max 最大条数
     */
    public JSONArray setMaxList(JSONArray array, int max) {
        // A max of -1 returns the same array. Otherwise a new array receives the first max
        // elements, or all of them if max exceeds the length.
        if (max != -1) {
            JSONArray tempJsonArray = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                if (i < max) {

                    try {
                        tempJsonArray.put(array.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            array = tempJsonArray;
        }
        return array;
    }
}
