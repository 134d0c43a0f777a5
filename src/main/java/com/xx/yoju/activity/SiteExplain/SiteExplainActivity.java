/*
 * Shows a single built-in help image that the user can drag and zoom, under a title bar whose back
 * button closes the screen. onCreate sets the layout, finds the image view, then myFormatView sets
 * up the title and hands the decoded image to the touch helper.
 */
package com.xx.yoju.activity.SiteExplain;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.xx.yoju.MyView.ImageView.ImageViewDragTheZoomOnTouch;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;

/** 网站说明 即 玩转约聚*/
public class SiteExplainActivity extends MyBaseActivity{
	
	//View 变量
	private ImageView mImageView=null;
	//其他变量
	private Bitmap mBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView( R.layout.activity_site_explain );
		myFindView();
		// Must follow myFindView, since myFormatView uses mTitleViewItem and mImageView, which are
		// set there.
		myFormatView();
	}
	
	protected void myFindView(){
		//标题栏
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,R.id.activity_site_explain_inculde_title) {
			@Override
			public void myOnClickRight() {
				
			}
			@Override
			public void myOnClickLeft() {
				SiteExplainActivity.this.finish() ;
			}
		});
		//玩转约聚
		mImageView = (ImageView)findViewById(R.id.activity_site_explain_imageview) ;
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	protected void myOnClivk() {

	}
	
	@Override
	protected void myInitData() {
	}
	
	@Override
	protected void myFormatView() {
		mTitleViewItem.mBtnRight.setVisibility(View.GONE);
		mTitleViewItem.mTvName.setText("玩转约聚");
		
		//设置支持缩放与拖动
		ImageViewDragTheZoomOnTouch imageViewDragTheZoomOnTouch = new  ImageViewDragTheZoomOnTouch(mActivity, mImageView);
		// Decoded from the drawable resource and kept in mBitmap, then passed to the helper that
		// handles dragging and zooming on mImageView.
		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wzdd);
		imageViewDragTheZoomOnTouch.start(mBitmap);
	}
	
	@Override
	protected void myGetData() {
		
	}
	
	@Override
	protected void mySetData() {
		
	}
	
	
	
}
