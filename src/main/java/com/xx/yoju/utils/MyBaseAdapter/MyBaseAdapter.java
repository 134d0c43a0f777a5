/*
 * Abstract BaseAdapter over a list of string-keyed maps, one map per row. getView takes one of two
 * paths. If myInitConvertItem returns a ConvertItem, it uses that item's view and fills it through
 * the item-based mySetView and mySetOnClick. Otherwise it falls back to myInitItem and the
 * position-only overloads. After filling a row it runs a near-end check that asks the subclass for
 * the next page through myAddListData. It also reports every position to an optional
 * MyBaseAdapterAddDataInterface listener. mySetList swaps in new data and refreshes the view.
 */
package com.xx.yoju.utils.MyBaseAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xx.yoju.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * BaseAdapter
 */
public abstract class MyBaseAdapter extends BaseAdapter {
    /**
     * 用于承装筛选出来的View
     */
    public class ConvertItem{
        /**
         * Pairs a row holder with the root view getView returns for that row.
         */
        public MyBaseAdapterItem mBaseAdapterItem = null;
        public View convertView = null;
    }

    public Context mContext = null;
    public Activity mActivity = null;

    /**
     * getCount, getItem and the fill helpers all read this list; mySetList replaces the reference
     * with the caller's list.
     */
    public List<Map<String,Object>> mList = new ArrayList<Map<String,Object>>();

    public MyBaseAdapterAddDataInterface mMyBaseAddData = null;

    public Drawable mDrawableMoRongIcon = null;

    private int mIntMeiYeShuMu = 20;//listview每页显示的 数据量
    private int mIntShengYuShuJiaZaiShu = 8;//listview  当还有多少 个数据还没展示就加载第几页

    public MyBaseAdapter(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
        // Loaded once at construction, which dereferences mActivity, so the activity must be
        // non-null.
        mDrawableMoRongIcon = mActivity.getResources().getDrawable(R.drawable.icon_dada);
    }

    /**
     *
     *  将convertView（根布局，用来承载所有的View） 筛选出 对位的View
     * @param position
     * @param convertView
     * @return
     */
    protected ConvertItem myInitConvertItem(int position, View convertView) {
        // Returning null, as this default does, sends getView down the myInitItem path; an
        // override that returns an item selects the ConvertItem path.
        return null;
    }

    protected abstract void mySetView(int position);//数据填充
    protected abstract void mySetOnClick(int position);//填充监听器
    protected abstract View myInitItem(int position, View convertView);//转化布局

    /**
     * 点击事件的写法
     * mySetOnClick(myBaseAdapterItem1, position);
     * @param myBaseAdapterItem
     * @param position
     */
    protected void mySetView(MyBaseAdapterItem myBaseAdapterItem, int position){}
    protected void mySetOnClick(MyBaseAdapterItem myBaseAdapterItem, int position) {}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Which pair of fill methods runs depends only on whether this call returns null.
        ConvertItem convertItem = myInitConvertItem(position, convertView);
        View view = null;
        if (convertItem != null) {
            view = convertItem.convertView;
            mySetView(convertItem.mBaseAdapterItem, position);
            mySetOnClick(convertItem.mBaseAdapterItem, position);
        } else {
            view = myInitItem(position, convertView);
            mySetView(position);
            mySetOnClick(position);
        }
        // Runs on every getView; myYuJiaZai decides whether a page is actually requested.
        myYuJiaZai(position);//预加载
        //上拉加载
        if (myGetMyBaseAddData() != null) {
            // Called for every rendered position, not only near the end, so the listener must
            // filter positions itself.
            mMyBaseAddData.myAddData(position);
        }
        return view;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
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
    public void mySetList(List<Map<String,Object>> list) {
        if (list != null) {
            mList = list;
            // Null is ignored, so mList is never null after this call.
            super.notifyDataSetChanged();
        }
    }

    /**
     * 上拉加载
     * @param page 页码
     */
    public abstract void myAddListData(int page);

    /**
     * 获取原始数据
     * @param position
     * @return
     */
    public Map<String,Object> myGetMapData(int position) {
        return mList.get(position);
    }

    /**
     * 通过Key快速获取值
     * @param position 角标
     * @param strKey 键
     * @return
     */
    public Object myGetKeyData(int position, String strKey) {
        // Returns null for a missing key; position must be within mList.
        return myGetMapData(position).get(strKey);
    }

    /**
     * 判断 是否包含 key 和 value Null值
     * @param position
     * @return
     */
    protected boolean myContainsKeyAndIsNotNull(int position, String strKey) {
        // containsKey is checked first, so a missing key returns false without a lookup. A value
        // whose text is empty or the word null also counts as absent.
        if (!mList.get(position).containsKey(strKey) || isEmpty(mList.get(position).get(strKey).toString())) {
            return false;
        }
        return true;
    }

    protected boolean isEmpty(String str) {
        // The literal text null is treated the same as an empty string.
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
        // Uses equality, so only the one position exactly threshold rows from the end fires.
        // Example: 40 rows, threshold 8, page size 20: position 32 requests page 40 / 20 + 1 = 3.
        if (mList.size() - position == mIntShengYuShuJiaZaiShu) {
            int pageNumber = mList.size() / mIntMeiYeShuMu + 1;//page
            myAddListData(pageNumber);
        }
    }

    /**
     * 图片的填充
     * @param position 角标
     * @param imageView ImageView 控件
     * @param strKey 填充数据 的 键
     */
    public void setImageViewPic(int position, ImageView imageView, String strKey) {

    }

    /**
     * 文本的填充
     * @param position 角标
     * @param textView TextView 控件
     * @param strKey 填充数据 的 键
     */
    public void setTextViewtext(int position, TextView textView, String strKey) {
        if (myContainsKeyAndIsNotNull(position, strKey)) {
            // Rows without a usable value leave the TextView's current text unchanged.
            textView.setText(mList.get(position).get(strKey).toString());
        }
    }

    /**
     * 填充
     * @param list
     * @param max 最大条数
     */
    public List<Map<String,Object>> setMaxList(List<Map<String,Object>> list, int max) {
        // A max of -1 returns the same list. Any other value builds a new list of the first max
        // items. Example: 10 items with max 3 give items 0 to 2; a max above the size copies
        // everything.
        if (max != -1) {
            List<Map<String,Object>> tempList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (i < max) {
                    tempList.add(list.get(i));
                }
            }
            list = tempList;
        }
        return list;
    }
}
