/*
 * Looks up the photo-album screen's views by id and sends its three button clicks to abstract
 * handlers. The constructor registers the left and right title buttons and the retry button
 * through setOnClick, keeping the retry button it returns, and finds the progress bar, grid,
 * empty-state panel and outer layout through findView. Subclasses show or hide the loading, retry
 * and empty states through the visibility setters. They supply what each click does by
 * implementing the three handlers.
 */
package com.xx.yoju.activity.PersonalPhotoAlbum;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyOnClick.MyOnClickListenerActivity;

public abstract class PersonalPhotoAlbumItem extends MyOnClickListenerActivity {

	//要重试的按钮
	private Button mBtnRetry = null;
	//要读取时的动画
	private ProgressBar mProgressBar = null;
	//相册切块
	private GridView mGridView = null;
	//当相册为空时要显示的对象
	private RelativeLayout mRlNull = null;
	//此面板的上级全部
	private RelativeLayout mParentLayout = null;
	
	public PersonalPhotoAlbumItem(Activity activity){
		super(activity);
		//标题--左边按钮
		setOnClick(R.id.activity_personalphotoalbum_btn_left);
		//标题--右面按钮
		setOnClick(R.id.activity_personalphotoalbum_btn_right);
		//要显示数据的重试按钮
		mBtnRetry = (Button)setOnClick(R.id.activity_personalphotoalbum_btn_retry);

		//要显示数据的滚轮
		mProgressBar = (ProgressBar)findView(R.id.activity_personalphotoalbum_pb);
		//相册grid
		mGridView = (GridView)findView(R.id.activity_personalphotoalbum_gridview);
		//相册为空提示
		mRlNull = (RelativeLayout)findView(R.id.activity_personalphotoalbum_rl_null);
		//当前界面最外层全部组建
		mParentLayout = (RelativeLayout)findView(R.id.activity_personalphotoalbum_parentLayou);
	}
	
	/**
	 * Only logs the count; no view is changed.
	 */
	public void setName(int count){
		MyLog.d(this, "相册__count = "+count);
	}
	
	public GridView getGridView(){
		return mGridView;
	}
	
	public RelativeLayout getParentLayout(){
		return mParentLayout;
	}
	
	/**
	 * The argument goes straight to setVisibility, so callers pass View.VISIBLE, View.INVISIBLE or
	 * View.GONE; the same holds for the two setters below.
	 */
	public void setVisibilityNull(int type){
		mRlNull.setVisibility(type);
	}
	
	public void setVisibilityProgressBar(int type){
		mProgressBar.setVisibility(type);
	}
	
	public void setVisibilityBtnRetry(int type){
		mBtnRetry.setVisibility(type);
	}
	
	@Override
	public void onClick(View view) {
		// Ids other than the three registered in the constructor match no case and are ignored.
		switch(view.getId()){
		//标题--左边按钮
		case R.id.activity_personalphotoalbum_btn_left: myOnClickLeft();break;
		//标题--右面按钮
		case R.id.activity_personalphotoalbum_btn_right: myOnClickRight();break;
		//要显示数据的重试按钮
		case R.id.activity_personalphotoalbum_btn_retry: myOnClickRetry();break;
		}
	}
	
	/**
	 * 标题--左边按钮
	 */
	protected abstract void myOnClickLeft();
	/**
	 * 标题--右面按钮
	 */
	protected abstract void myOnClickRight();
	/**
	 * 要显示数据的重试按钮
	 */
	protected abstract void myOnClickRetry();
}
