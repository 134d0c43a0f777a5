/*
 * Binds a picture thumbnail and its delete button for a scene dating sign-in item, from an
 * Activity layout or from a recycled convertView; both constructors bind at once. A tap on delete
 * is routed to the subclass's deletePic.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.xx.yoju.R;

public abstract class ItemMyIncludeScenedatingsigninItemPic extends MyBaseItemMyInclude implements View.OnClickListener
{
	public ImageView mIvPic = null;
	public Button mBtnDelete = null;
	
	public ItemMyIncludeScenedatingsigninItemPic(Activity activity, int layouId)
	{
		super(activity, layouId);
		myFindView();
	}
	
	public ItemMyIncludeScenedatingsigninItemPic(View convertView, int layouId)
	{
		super(convertView, layouId);
		myFindView();
	}

	@Override
	public void myFindView()
	{
		mIvPic = (ImageView) mView.findViewById(R.id.include_scenedatingsignin_item_pic_iv_pic);
		mBtnDelete = (Button) mView.findViewById(R.id.include_scenedatingsignin_item_pic_ib_delete);
		
		mBtnDelete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
        switch (v.getId())
        {
		// myFindView registers only the delete button with this listener, so any other id falls to
		// default.
		case R.id.include_scenedatingsignin_item_pic_ib_delete:
			deletePic();
			break;
		default:
			break;
		}
	}
	
	protected abstract void deletePic();

}
