/*
 * Binds three text options and forwards a tap on the first, second or third to myClick1, myClick2
 * or myClick3, which the subclass implements. The views are not kept in fields; their click
 * listeners are set once, in the constructor.
 */
package com.xx.yoju.include;

import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

public abstract class ItemMyIncludeSelect extends MyBaseItemMyInclude implements View.OnClickListener
{

	public ItemMyIncludeSelect(MyBaseActivity activity, int layouId)
	{
		super(activity, layouId);
		myFindView();
	}

	@Override
	public void myFindView()
	{
		mView.findViewById(R.id.include_select_item_tv_1).setOnClickListener(this);
		mView.findViewById(R.id.include_select_item_tv_2).setOnClickListener(this);
		mView.findViewById(R.id.include_select_item_tv_3).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
        switch (v.getId())
        {
		case R.id.include_select_item_tv_1:
			myClick1();
			break;
		case R.id.include_select_item_tv_2:
			myClick2();
			break;
		case R.id.include_select_item_tv_3:
			myClick3();
			break;
		default:
			break;
		}
	}

	protected abstract void myClick1();
	protected abstract void myClick2();
	protected abstract void myClick3();
}
