/*
 * Binds an editable row made of an outer container, a name label and a text field. Neither
 * constructor calls myFindView, so the fields stay null until it is invoked.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

/**
 * Des： <br/>
 * 编辑内容<br/>
 */
public class ItemMyIncludeEdit extends MyBaseItemMyInclude {

	/** 构造函数 */
	public ItemMyIncludeEdit(View convertView, int layouId) {
		super(convertView, layouId);
	}

	/** 初始化布局文件 */
	public ItemMyIncludeEdit(MyBaseActivity mActivity, int layouId) {
		super(mActivity, layouId);
	}

	/** 最外层 */
	public RelativeLayout mRl = null;
	public TextView mTvName = null;
	public EditText mEdit = null;

	@Override
	public void myFindView() {
		mRl = (RelativeLayout) mView
				.findViewById(R.id.include_layout_edit_item_rl);
		mTvName = (TextView) mView
				.findViewById(R.id.include_layout_edit_item_tv_name);
		// The field is cast to EditText, so the layout must declare an EditText with this id.
		mEdit = (EditText) mView.findViewById(R.id.include_layout_edit_item_edit);

	}
}
