/*
 * Builds one row of the nearby news list from listview_item_newthings_one, binds its views through
 * ItemMyIncludeNewThingsItemOne and wires the upload-failure controls. Tapping the failure icon
 * opens a small panel. Re-upload, delete and close each hide that panel again, and the first two
 * then call the ReUpladOrDel listener set with setmReUpladOrDel. Clearing the row is handed to the
 * bound view holder.
 */
package com.xx.yoju.activity.NewThings;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.xx.yoju.R;
import com.xx.yoju.include.ItemMyIncludeNewThingsItemOne;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.String.MyString;

/**
 * 附近新鲜条目
 */

public class MyNewThingsItemOne extends MyBaseAdapterItem{
	
	/**
	 * 公用item
	 */
	public ItemMyIncludeNewThingsItemOne myIncludeNewThings = null;

	public MyNewThingsItemOne(Context context) {
		super(context);
	}

	@Override
	public View myFindView(int position, View convertView) {
		View lyView = myGetResourceLayou(R.layout.listview_item_newthings_one);
		myIncludeNewThings = new ItemMyIncludeNewThingsItemOne(lyView, R.id.listview_item_newthings_layout_one);
		myIncludeNewThings.myFindView();
		// Listeners are attached before the row is returned, so each new row handles its failure
		// controls at once.
		setOnClickItem();
		lyView.setTag(this);
		myFormatView();
		return lyView;
	}
	
	//设置重新上传和删除
	private void setOnClickItem() {
		myIncludeNewThings.mIvSendErrShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myIncludeNewThings.mLlSendErrShowing.setVisibility(View.VISIBLE);
			}
		});
		myIncludeNewThings.mTvSendErrReUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myIncludeNewThings.mLlSendErrShowing.setVisibility(View.GONE);
				if (mReUpladOrDel!=null) {
					mReUpladOrDel.reUplad();
				}
			}
		});
		myIncludeNewThings.mTvSendErrDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myIncludeNewThings.mLlSendErrShowing.setVisibility(View.GONE);
				if (mReUpladOrDel!=null) {
					mReUpladOrDel.del();
				}
			}
		});
		myIncludeNewThings.mIvSendErrClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myIncludeNewThings.mLlSendErrShowing.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * 设置图片的路径
	 * @param imageView
	 * @param strImagePath
	 */
	public void setImageViewPath(ImageView imageView, String strImagePath) {
		// An empty or null path changes nothing, so the view keeps whatever image and visibility
		// it had before.
		if (!MyString.isEmptyStr(strImagePath)) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageURI(Uri.parse(strImagePath));
		}
	}

	@Override
	public void myFormatView() {
		myIncludeNewThings.myFormatView();
	}

	/**
	 * Stays null until setmReUpladOrDel is called. While it is null, re-upload and delete only
	 * hide the panel.
	 */
	private ReUpladOrDel mReUpladOrDel = null;
	interface ReUpladOrDel {
		void reUplad();
		void del();
	}
	
	public void setmReUpladOrDel(ReUpladOrDel mReUpladOrDel) {
		this.mReUpladOrDel = mReUpladOrDel;
	}
}
