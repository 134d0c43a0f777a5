/*
 * Holds the views of a personal-profile header, looked up from the inherited mView: name, info and
 * id texts, an add-friend image and a QR code block. myFindView fills the fields and leaves the
 * row blank, with empty texts and both the add-friend image and the QR block hidden, so a caller
 * must show them explicitly.
 */
package com.xx.yoju.include;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

public class ItemMyIncludePersonalUserInfo extends MyBaseItemMyInclude {
    public ItemMyIncludePersonalUserInfo(Context context, MyBaseActivity activity, int receivePullLayoutItemID) {
        super(activity, receivePullLayoutItemID);
    }

    public ItemMyIncludePersonalUserInfo(View convertView, int layoutID) {
        super(convertView, layoutID);
    }

    public RelativeLayout mRl = null;//整体
    public TextView mTvName = null;//名字
    public TextView mTvInfo = null;//信息
    public TextView mTvId = null;//id
    public ImageView mIvAddFriend = null;//加好友
    public LinearLayout mLlQrCode = null;//二维码

    @Override
    public void myFindView() {
        mRl = (RelativeLayout) mView.findViewById(R.id.include_personal_data_user_info_item_rl_user_info);
        mTvName = (TextView) mView.findViewById(R.id.include_personal_data_user_info_item_tv_user_name);
        mTvInfo = (TextView) mView.findViewById(R.id.include_personal_data_user_info_item_tv_user_info);
        mTvId = (TextView) mView.findViewById(R.id.include_personal_data_user_info_item_tv_user_id);
        mIvAddFriend = (ImageView) mView.findViewById(R.id.include_personal_data_user_info_item_iv_user_addfriend);
        mLlQrCode = (LinearLayout) mView.findViewById(R.id.include_personal_data_user_info_item_ll_user_qrcode);

        // Blanking right after lookup means a row built from an existing view never shows a
        // previous user's name, id or add-friend image. Until this method runs, every field is
        // null.
        mTvName.setText("");
        mTvInfo.setText("");
        mTvId.setText("");
        mIvAddFriend.setBackgroundDrawable(null);
        mIvAddFriend.setVisibility(View.GONE);
        mLlQrCode.setVisibility(View.GONE);
    }
}
