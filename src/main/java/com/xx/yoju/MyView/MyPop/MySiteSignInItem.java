/*
 * Holds the views of one sign-in row. myFindView inflates the layout, finds the row container,
 * avatar, name and sign-in button, and tags the view with this holder so the adapter can recover
 * it from a recycled view. myFormatView clears the avatar and name so a reused row shows nothing
 * stale before it is rebound; the button is left as is.
 */
package com.xx.yoju.MyView.MyPop;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

/**
 * 自定义适配 弹出pop中 当前场地签到的列表项
 */
public class MySiteSignInItem extends MyBaseAdapterItem {

    public RelativeLayout mRLAll = null;
    public RoundedImageView mIvHeadIcon = null;
    public TextView mTvName = null;
    public Button mBtnSignIn = null;


    public MySiteSignInItem(Context context) {
        super(context);
    }

    @Override
    public View myFindView(int position, View convertView) {
        View view = myGetResourceLayou(R.layout.listview_item_site_sign_in);
        mRLAll = (RelativeLayout) view.findViewById(R.id.listview_item_site_sign_in_ll_all);
        mIvHeadIcon = (RoundedImageView) view.findViewById(R.id.listview_item_site_sign_in_iv_icon);
        mTvName = (TextView) view.findViewById(R.id.listview_item_site_sign_in_tv_name);
        mBtnSignIn = (Button) view.findViewById(R.id.listview_item_site_sign_in_btn_sign);
        // The tag is how the adapter gets this holder back when Android hands it the view again.
        view.setTag(this);
        myFormatView();
        return view;
    }

    @Override
    public void myFormatView() {
        // Only the avatar and the name are reset; the button keeps the click listener from its
        // last binding until the adapter sets a new one.
        this.mIvHeadIcon.setImageDrawable(null);
        this.mTvName.setText("");
    }
}
