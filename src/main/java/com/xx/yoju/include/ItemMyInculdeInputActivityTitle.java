/*
 * Wires a title bar that holds a text input. myFindView looks up the bar, its left and right
 * buttons, the edit field and a clear icon inside mView, styles the edit field, and forwards each
 * of the three clicks to an abstract method the subclass implements. Neither constructor calls
 * myFindView, so the owner must call it before the public fields are usable.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

/**
 * 带输入框的标题
 */
public abstract class ItemMyInculdeInputActivityTitle extends MyBaseItemMyInclude {

	/** 全部布局 */
	public RelativeLayout mRlAll = null;
	/** 标题 */
	public RelativeLayout mRlTitle = null;
	/** 左按钮 */
	public Button mBtnleft = null;
	/** 输入名字 */
	public EditText mEditName = null;
	/**清除*/
	public ImageView mIvClean = null;
	/** 右按钮 */
	public Button mBtnRight = null;

	public ItemMyInculdeInputActivityTitle(View convertView, int layouId) {
		super(convertView, layouId);
	}

	public ItemMyInculdeInputActivityTitle(MyBaseActivity activity, int layouId) {
		super(activity, layouId);
	}

	/**
	 * 找到控件
	 */
	public void myFindView() {
		mRlAll = (RelativeLayout) mView.findViewById(R.id.include_input_activity_title_item_all);
		mRlTitle = (RelativeLayout) mView.findViewById(R.id.include_input_activity_title_item_rl_layout);
		mBtnleft = (Button) mView.findViewById(R.id.include_input_activity_title_item_btn_left);
		mEditName = (EditText) mView.findViewById(R.id.include_input_activity_title_item_edit_name);
		// Applies the active input background; the colours are opaque ARGB values, grey for the
		// hint and near-white for the typed text.
		mEditName.setBackgroundResource(R.drawable.android_input_active);
		mEditName.setHintTextColor(0xFF969696);
		mEditName.setTextColor(0xFFFEFFFA);

		mIvClean = (ImageView) mView.findViewById(R.id.include_input_activity_title_item_iv_clean);
		mBtnRight = (Button) mView.findViewById(R.id.include_input_activity_title_item_btn_right);

		// Listeners are attached after every lookup because mysetOnClick dereferences mBtnleft,
		// mIvClean and mBtnRight.
		mysetOnClick();
	}

	/**
	 * 设置点击
	 */
	private void mysetOnClick() {

		mBtnleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myOnClickLeft();
			}
		});

		mIvClean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myOnClickClean();
			}
		});

		mBtnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 点击右边
				myOnClickRight();
			}
		});
	}

	/**
	 * 左按钮
	 */
	public abstract void myOnClickLeft();

	/**
	 * 清除
	 */
	public abstract void myOnClickClean();

	/**
	 * 点击右边
	 */
	public abstract void myOnClickRight();
}
