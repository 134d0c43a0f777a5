/*
 * Adapter that renders each list entry as a button whose background depends on its position, so
 * the rows look like one grouped block, and reports clicks through OnItemConten. myInitItem
 * creates a holder or recovers it from the view tag and stores it in myItem. mySetView and
 * mySetOnClick then work on that myItem, so they depend on myInitItem having run for the same row
 * first.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterList;

/**
 *
 * 自定义适配 弹出pop中文字显示
 *
 */
public class MySelectTextAdapter extends MyBaseAdapterList {

    /**
     * Holder of the row most recently passed to myInitItem; it is reassigned for every row.
     */
    private MySelectTextAdapterItem myItem = null;
    private Drawable mDrCenter = null;
    private OnItemConten itemConten = null;

    public MySelectTextAdapter(Context context, Activity activity) {
        super(context, activity);
        // Loaded once and shared by all middle rows.
        this.mDrCenter = activity.getResources().getDrawable(R.drawable.tanchu_center);
    }

    @Override
    protected View myInitItem(int position, View convertView) {
        if (convertView == null) {
            /**
             * 创建内部类 MySelectTextAdapterItem
             */
            myItem = new MySelectTextAdapterItem(mContext);
            /**
             * 获取id
             */
            convertView = myItem.myFindView(position, convertView);
        } else {
            /**
             * 复用内部类
             */
            myItem = (MySelectTextAdapterItem) convertView.getTag();
            // A recycled row has its old text cleared before it is rebound.
            myItem.myFormatView();
        }
        return convertView;
    }

    @Override
    protected void mySetView(int position) {
        // An empty or null list leaves the row untouched.
        if (mList == null || mList.size() == 0) {
            return;
        }
        // One row gets btn_enter. Two rows get top then bottom. With more rows, such as four, row
        // 0 is top, rows 1 and 2 use the shared center drawable, and row 3 is bottom.
        switch (mList.size()) {
            case 1:
                myItem.button.setBackgroundResource(R.drawable.btn_enter);
                break;
            case 2:
                if (position == 0) {
                    myItem.button.setBackgroundResource(R.drawable.tanchu_top);
                } else {
                    myItem.button.setBackgroundResource(R.drawable.tanchu_bottom);
                }
                break;
            default:
                if (position == 0) {
                    myItem.button.setBackgroundResource(R.drawable.tanchu_top);
                } else if (position == mList.size() - 1) {
                    myItem.button.setBackgroundResource(R.drawable.tanchu_bottom);
                } else {
                    myItem.button.setBackgroundDrawable(mDrCenter);
                }
                break;

        }
        myItem.button.setText(mList.get(position));
    }

    public void setOnItemContent(OnItemConten itemConten) {
        this.itemConten = itemConten;
    }

    @Override
    protected void mySetOnClick(final int position) {
        myItem.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a registered listener, clicks do nothing. The position is captured when
                // the row is bound and used to read the text at click time.
                if (itemConten != null) {
                    itemConten.onItemContent(position, mList.get(position));
                }
            }
        });
    }

    @Override
    public void myAddListData(int pages) {

    }

    /**
     * Callback receiving the clicked row's position and its text.
     */
    public interface OnItemConten {
        void onItemContent(final int position, String name);
    }

    protected class MySelectTextAdapterItem extends MyBaseAdapterItem {
        Button button = null;

        public MySelectTextAdapterItem(Context context) {
            super(context);
        }

        /**
         * 查找id
         *
         * @param position
         * @param convertView
         * @return
         */
        @Override
        public View myFindView(int position, View convertView) {
            View view = myGetResourceLayou(R.layout.listview_item_selecttext);
            button = (Button) view.findViewById(R.id.listview_item_selecttext_btn);
            // Tagging the view with its holder lets myInitItem get the holder back when the view
            // is recycled.
            view.setTag(this);
            myFormatView();
            return view;
        }

        /**
         * 重新对上面的id赋值
         */
        @Override
        public void myFormatView() {
            button.setText("");
        }

    }
}
