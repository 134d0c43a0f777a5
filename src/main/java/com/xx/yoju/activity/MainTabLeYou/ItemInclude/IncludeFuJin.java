/*
 * Binds the views of one included block: a background container with its image, and two buttons.
 * myFindView fills the public fields from the base class's root view mView and stays null-free
 * only after it runs. It also resizes the container to a fixed aspect ratio before callers read
 * the fields.
 */
package com.xx.yoju.activity.MainTabLeYou.ItemInclude;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.MyBaseItemMyInclude;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;

/**
 * 圈子/人
 */
public class IncludeFuJin extends MyBaseItemMyInclude {
    public RelativeLayout mRlBg = null;
    public ImageView mIvBg = null;
    public Button mBtnQuanZi = null;
    public Button mmBtnRen = null;

    public IncludeFuJin(View includeRootView, int includeLayoutId) {
        super(includeRootView, includeLayoutId);
    }

    public IncludeFuJin(MyBaseActivity mActivity, int includeLayoutId) {
        super(mActivity, includeLayoutId);
    }

    @Override
    public void myFindView() {
        mRlBg = (RelativeLayout) mView.findViewById(R.id.include_mainleyou_near_item_rl);
        mIvBg = (ImageView) mView.findViewById(R.id.include_mainleyou_near_item_imageview_bg);

        // The cast to RelativeLayout.LayoutParams holds only while the container's parent is a
        // RelativeLayout, because layout params take the parent's type; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams m = (RelativeLayout.LayoutParams) mRlBg.getLayoutParams();
        m.width = MyPhoneInfo.mIntKuangDu;
        // Height is 56% of MyPhoneInfo.mIntKuangDu, truncated by the int cast; for example 1080
        // gives 604.8, stored as 604.
        m.height = (int) (MyPhoneInfo.mIntKuangDu * 0.56);
        mRlBg.setLayoutParams(m);

        mBtnQuanZi = (Button) mView.findViewById(R.id.include_mainleyou_near_item_btn_quanZi);
        mmBtnRen = (Button) mView.findViewById(R.id.include_mainleyou_near_item_btn_ren);
    }


}
