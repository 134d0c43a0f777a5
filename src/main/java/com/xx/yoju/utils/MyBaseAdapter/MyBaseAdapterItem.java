/*
 * Base for row holders used on MyBaseAdapter's ConvertItem path. Subclasses locate their child
 * views and reset them, and the shared helpers inflate a layout and blank out views. Each reset
 * helper ignores null, clears the view's content and sets it to GONE. A recycled row therefore
 * shows nothing until it is filled again.
 */
package com.xx.yoju.utils.MyBaseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * listview, gridview 的item 能够快速对数据进行填充，并填充监听器
 * BaseAdapter使用
 */
public abstract class MyBaseAdapterItem {
    public Context mContext = null;

    public MyBaseAdapterItem(Context context) {
        mContext = context;
    }

    public abstract View myFindView(int findViewId, View view);

    /**
     * 重置item中的控件
     */
    public abstract void myFormatView();

    /**
     * 把布局转换成View
     * @param resourceId 布局id
     * @return
     */
    public View myGetResourceLayou(int resourceId) {
        // With a null parent, the inflated root is not attached to anything and its layout
        // parameters are not resolved against a parent.
        View item = LayoutInflater.from(mContext).inflate(resourceId, null);
        return item;
    }

    /**
     * 重置ImageView
     * @param imageView
     */
    public void myImageViewFormat(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 重置 TextView
     * @param textView
     */
    public void myTextViewFormat(TextView textView) {
        if (textView != null) {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 重置View
     * @param view
     */
    public void myViewFormat(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
