/*
 * Fills list rows, one button each, with the strings in mList and passes a tapped button's
 * position and text to an optional OnItemConten listener. myInitItem builds or recycles a row and
 * leaves its holder in the shared field myItem, which mySetView and mySetOnClick then read, so
 * both rely on myInitItem having run for the same row just before.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterList;

public class MyTextBtnsAdapter extends MyBaseAdapterList {
    /**
     * Holder of the row last built or recycled; every myInitItem call overwrites it.
     */
    private MySelectTextAdapterItem myItem = null;
    private OnItemConten itemConten = null;

    /**
     * @param context  该list所在的主类
     * @param activity 该list所在的activity
     */
    public MyTextBtnsAdapter(Context context, Activity activity) {
        super(context, activity);
    }

    @Override
    protected View myInitItem(final int position, View convertView) {
        // A new row inflates the layout and tags the view with its holder; a recycled row gets the
        // holder back from that tag and clears its old text.
        if (convertView == null) {
            myItem = new MySelectTextAdapterItem(mContext);
            // 查找item内控件
            convertView = myItem.myFindView(position, convertView);

        } else {
            myItem = (MySelectTextAdapterItem) convertView.getTag();
            myItem.myFormatView();
        }
        return convertView;
    }

    @Override
    protected void mySetView(int position) {
        if (mList != null && mList.size() != 0) {
            myItem.button.setText(mList.get(position));
        }
    }

    public void setOnItemContent(OnItemConten itemConten) {
        this.itemConten = itemConten;
    }

    @Override
    protected void mySetOnClick(final int position) {
        myItem.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemConten != null) {
                    // mList is read when the tap happens, not at bind time, so the text passed is
                    // whatever sits at that position then.
                    itemConten.onItemContent(position, mList.get(position));
                }
            }
        });
        // 设置监听部分
    }

    /**
     * Left empty, so no data is added per page.
     */
    @Override
    public void myAddListData(int pages) {

    }


    protected class MySelectTextAdapterItem extends MyBaseAdapterItem {

        Button button = null;

        public MySelectTextAdapterItem(Context context) {
            super(context);
        }

        @Override
        public View myFindView(int position, View convertView) {

            // 获取视图
            View view = myGetResourceLayou(R.layout.listview_item_text_btns);

            button = (Button) view.findViewById(R.id.listview_item_text_btns_btn);

            // 设置标签
            view.setTag(this);
            myFormatView();
            return view;
        }

        @Override
        public void myFormatView() {
            button.setText("");
        }
    }

    public interface OnItemConten {
        void onItemContent(int position, String itemContent);
    }
}
