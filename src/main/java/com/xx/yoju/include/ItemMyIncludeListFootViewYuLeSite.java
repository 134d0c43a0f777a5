/*
 * Builds a list footer that inflates its own layout and shows one non-clickable line of text,
 * whose message is chosen by the value passed to setView.
 */
package com.xx.yoju.include;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xx.yoju.R;

/**
 * Include included View item
 */
public class ItemMyIncludeListFootViewYuLeSite extends MyBaseItemMyInclude {

    // Finding View
    public TextView mTextView = null;


    public ItemMyIncludeListFootViewYuLeSite(Context context) {
        // The super constructor gets a new empty View, and mView is then replaced by the inflated
        // footer, so myFindView has to be called explicitly after that assignment.
        super(new View(context), R.layout.include_list_footview_site_item);
        this.context = context;
        mView = LayoutInflater.from(context).inflate(R.layout.include_list_footview_site_item, null);

        this.myFindView();// Find View

    }

    /**
     * 获取各种View控件对象，重写父类抽象方法，以方便使用
     */
    @Override
    public void myFindView() {
        mTextView = (TextView) mView.findViewById(R.id.include_list_footview_site_item_textview);
        mTextView.setClickable(false);
    }

    public void setView(int based) {
        // Only -1 selects the first message; every other value, including 0, shows the second.
        if(based == -1){
            mTextView.setText("附近没有玩的地方");
        }else{
            mTextView.setText("没有符合条件的现场，换个条件试试");
        }

    }
}
