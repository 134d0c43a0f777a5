/*
 * Binds the header of a personal-dynamic list: a background block, a new-message bar, name and
 * avatar, three buttons with their layouts, and an empty-data block. The constructor loads the
 * background drawable first and then calls myFindView, which looks up every view in mView
 * (inherited from the base class), applies that drawable, sizes the block and hides the empty-data
 * layout. Callers fill and show the public fields afterwards.
 */
package com.xx.yoju.include;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;

/**
 * PersonalDynamicActivity-HeadView-动态-include
 * @category PersonalDynamicActivity-HeadView-动态-include
 */
public class ItemMyIncludeHeadViewListPsersonalDynamic extends MyBaseItemMyInclude {

	public RelativeLayout mRLAll = null;
	
	public RelativeLayout mRlNewMsg = null; // 新消息布局
	public RelativeLayout mRlInfo = null; // 动态布局
	
	public RelativeLayout mRlThing = null; // 选择Thing布局
	public RelativeLayout mRlActivity = null; // 选择Activity布局
	public RelativeLayout mRlVideo = null; // 选择Video布局
	public LinearLayout mLLSendLayout = null; // 选择布局
	public RoundedImageView mIvHeadIcon = null; // 头像
	public TextView mTvName = null; // 名字

	public Button mBtnThing = null; // 选择Thing
	public Button mBtnActivity = null; // 选择Activity
	public Button mBtnVideo = null; // 选择Video

	public TextView mTvNewMsgCount = null; // 新动态数量

	/**
	 * Holds the drawable loaded in the constructor. Only myFindView reads it, so it must be set
	 * before myFindView runs.
	 */
	private Drawable mDrawableBg = null;

	// 无数据布局
	public RelativeLayout mRlNull = null; // 无数据布局
	public TextView mTvNullText = null; // 无数据提示
	public ImageView mImNull = null; // 无数据图标
	public LinearLayout mLlUpImage = null;
	
	/**
	 * The field initializers above run after super(...) returns, so views bound during the base
	 * constructor would be reset to null. Calling myFindView here, after super, keeps the
	 * bindings.
	 */
	public ItemMyIncludeHeadViewListPsersonalDynamic(Context context, int layouId) {
		super(context, layouId);
		mDrawableBg = context.getResources().getDrawable(R.drawable.grdt_background_pic);
		myFindView();
	}

	/**
	 * 获取控件
	 */
	@Override
	public void myFindView() {
		mRLAll = (RelativeLayout) mView.findViewById(R.id.listview_item_headview_personal_dynamic_rl_all);
		mRlInfo = (RelativeLayout) mView.findViewById(R.id.listview_item_headview_personal_dynamic_rl_info);
		mRlInfo.setBackgroundDrawable(mDrawableBg);
		// The existing layout params object is edited in place; setLayoutParams is not called
		// again.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlInfo.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		// Height is 58% of MyPhoneInfo.mIntKuangDu, truncated by the int cast: 1080 gives 626.4,
		// stored as 626.
		params.height = (int) (MyPhoneInfo.mIntKuangDu * 0.58);

		mRlNewMsg = (RelativeLayout) mView.findViewById(R.id.listview_item_headview_psersonal_dynamic_rl_new_msg);
		mTvNewMsgCount = (TextView) mView.findViewById(R.id.listview_item_headview_psersonal_dynamic_tv_new_msg);

		mRlThing = (RelativeLayout) mView.findViewById(R.id.listview_item_headview_personal_dynamic_ll_thing);
		mRlActivity = (RelativeLayout) mView.findViewById(R.id.listview_item_headview_personal_dynamic_ll_activity);
		mRlVideo = (RelativeLayout) mView.findViewById(R.id.listview_item_headview_personal_dynamic_ll_video);

		mLLSendLayout = (LinearLayout) mView.findViewById(R.id.listview_item_headview_personal_dynamic_ll_btn);
		mIvHeadIcon = (RoundedImageView) mView.findViewById(R.id.listview_item_headview_personal_dynamic_iv_headicon);
		mTvName = (TextView) mView.findViewById(R.id.listview_item_headview_personal_dynamic_tv_name);

		mBtnThing = (Button) mView.findViewById(R.id.listview_item_headview_personal_dynamic_btn_thing);
		mBtnActivity = (Button) mView.findViewById(R.id.listview_item_headview_personal_dynamic_btn_activity);
		mBtnVideo = (Button) mView.findViewById(R.id.listview_item_headview_personal_dynamic_btn_video);

		mRlNull = (RelativeLayout) mView.findViewById(R.id.listview_item_headview_psersonal_dynamic_rl_null);
		// The empty-data block starts hidden, and callers show it when there is nothing to list.
		// Its text, image and inner layout are bound but left unchanged.
		mRlNull.setVisibility(View.GONE);
		mTvNullText = (TextView) mView.findViewById(R.id.listview_item_headview_psersonal_dynamic__tv_null);
		mLlUpImage = (LinearLayout) mView.findViewById(R.id.listview_item_headview_psersonal_dynamic_ll_null);
		mImNull = (ImageView) mView.findViewById(R.id.listview_item_headview_psersonal_dynamic_iv_null);
	}

}
