/*
 * Holds the views of one selectable row. myFindView inflates the layout, stores this object as the
 * view's tag so the adapter can get it back from a recycled view, and applies the default style.
 * myFormatView resets the button to black text, the standard rounded background and empty text.
 */
package com.xx.yoju.activity.NearCircleSelect;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;

public class MyNearCircleSelectItem extends MyBaseAdapterItem{

	private int mIntWH = 0;
	
	protected RelativeLayout mRlAll = null;
	protected Button mBtnName = null;
	
	private RelativeLayout.LayoutParams layoutParamsRl = null;
	private RelativeLayout.LayoutParams layoutParamsBtn = null;


	public MyNearCircleSelectItem(Context context) {
		super(context);
		// Set to 22% of mIntKuangDu, truncated by the cast: 1080 gives 237.6, stored as 237.
		mIntWH = (int)(MyPhoneInfo.mIntKuangDu * 0.22);
	}

	@Override
	public View myFindView(int position, View convertView) {
		View view = myGetResourceLayou(R.layout.listview_item_nearselect);
		
		mRlAll = (RelativeLayout) view.findViewById(R.id.listview_item_nearselect_rl_all);
		mBtnName = (Button) view.findViewById(R.id.listview_item_nearselect_btn);
		
		// The adapter relies on this tag to reuse the item when Android hands back a recycled
		// view.
		view.setTag(this);
		myFormatView();
		return view;
	}

	@Override
	public void myFormatView() {
		mBtnName.setTextColor(0xff000000);
		mBtnName.setBackgroundResource(R.drawable.bg_m_rounded_box_party);
		mBtnName.setText("");
	}
}
