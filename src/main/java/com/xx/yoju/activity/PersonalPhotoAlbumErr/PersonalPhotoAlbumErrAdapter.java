/*
 * ListView adapter for the failed-upload list, with each row's views held by the inner
 * MyCircleSiteUsersItem. myInitItem creates a holder for a new row or takes it back from a reused
 * view's tag, and stores it in mMyCircleSiteUsersItem. mySetView and mySetOnClick then act on that
 * field, so they rely on myInitItem having run first for the same position. A row's ISOK value
 * picks its state: -1 shows the retry icon, 0 the progress icon, and 1 collapses the row to zero
 * height. The retry button marks the entry in progress and redraws before calling onReTry, and the
 * more button calls onMove with the entry's TAG.
 */
package com.xx.yoju.activity.PersonalPhotoAlbumErr;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageViewPath;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

import java.util.Map;

public abstract class PersonalPhotoAlbumErrAdapter extends MyBaseAdapter {
	
	//当前列表项的界面对象
	private MyCircleSiteUsersItem mMyCircleSiteUsersItem = null;

	public PersonalPhotoAlbumErrAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	protected View myInitItem(int position, View view) {
		if(view == null){
			mMyCircleSiteUsersItem = new MyCircleSiteUsersItem(mContext);
			view = mMyCircleSiteUsersItem.myFindView(position, view);
		}else{
			// The tag is the holder set in myFindView; myFormatView restores full height and the
			// retry icon, so a reused row that setHeight0 collapsed shows again.
			mMyCircleSiteUsersItem = (MyCircleSiteUsersItem)view.getTag();
			mMyCircleSiteUsersItem.myFormatView();
		}
		return view;
	}

	@Override
	protected void mySetView(int position) {
		if(mList != null && mList.size() != 0){
			Map<String, Object> map = mList.get(position);
			if(map.containsKey("PATH")){
				// pics_loading is passed as the placeholder image while the path loads.
				MyImageViewPath.setImageLoaderPath(mMyCircleSiteUsersItem.mIvIcon, map.get("PATH").toString(), R.drawable.pics_loading);
			}
			int type = -1;
			if(map.containsKey("ISOK")){
				// ISOK is parsed from its string form; without the key type stays -1 and the row
				// shows retry, and values other than -1, 0 and 1 leave the row as myFormatView
				// reset it.
				type = Integer.parseInt(map.get("ISOK").toString());
			}
			switch(type){
			//没成功
			case -1:
				mMyCircleSiteUsersItem.setRetry();
				break;
			//正在进行中
			case 0:
				mMyCircleSiteUsersItem.setPb();
				break;
			//已经上传成功了
			case 1:
				mMyCircleSiteUsersItem.setHeight0();
				break;
			}
		}
	}

	@Override
	protected void mySetOnClick(final int position) {
		//重试按钮
		mMyCircleSiteUsersItem.mIvReTry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener keeps the position from bind time and reads the entry from mList
				// only when tapped.
				Map<String, Object> map = mList.get(position);
				if(map.containsKey("TAG") && map.containsKey("ISOK")){
					//是正在重试状态
					map.put("ISOK", 0);
					notifyDataSetChanged();
					onReTry(position, map.get("TAG").toString());
				}
			}
		});
		//更多操作按钮
		mMyCircleSiteUsersItem.mIvMove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> map = mList.get(position);
				// Only entries with a PATH open the menu, and the TAG value is what is passed on.
				if(map.containsKey("PATH")){
					onMove(position, map.get("TAG").toString());
				}
			}
		});
	}
	
	protected abstract void onReTry(int position, String tagValue);
	
	protected abstract void onMove(int position, String tagValue);

	@Override
	public void myAddListData(int position) {
	}
	
	public class MyCircleSiteUsersItem extends MyBaseAdapterItem {

		//全部的布局
		protected LinearLayout mLlAll = null;
		
		//图片
		protected ImageButton mIvIcon = null;
		//重试
		protected ImageButton mIvReTry = null;
		//更多操作
		protected ImageButton mIvMove = null;
		
		//重试的drawable
		private Drawable mDrReTry = null;
		//进度条
		private Drawable mDrPb = null;

		/**
		 * Both drawables are loaded once per holder and swapped on the same retry button by
		 * setRetry and setPb.
		 */
		public MyCircleSiteUsersItem(Context context){
			super(context);
			mDrReTry = context.getResources().getDrawable(R.drawable.sczp_uploading_ic);
			mDrPb = context.getResources().getDrawable(R.drawable.sczp_loading_ic);
		}
		
		@Override
		public View myFindView(int position, View view) {
			view = myGetResourceLayou(R.layout.listview_item_personal_photo_album_err);
			//全部的布局
			mLlAll = (LinearLayout)view.findViewById(R.id.listview_item_personal_photo_album_err_ll_all);
			
			//图片
			mIvIcon = (ImageButton)view.findViewById(R.id.listview_item_personal_photo_album_err_iv_icon);
			//重试
			mIvReTry = (ImageButton)view.findViewById(R.id.listview_item_personal_photo_album_err_iv_retry);
			//更多操作
			mIvMove = (ImageButton)view.findViewById(R.id.listview_item_personal_photo_album_err_iv_move);

			// Lets myInitItem get this holder back when the row view is reused.
			view.setTag(this);
			myFormatView();
			return view;
		}

		@Override
		public void myFormatView() {
			mIvIcon.setImageDrawable(null);
			mIvIcon.setBackgroundDrawable(null);
			fomartHeight();
			setRetry();
		}
			
		/**
		 * 设置高度
		 */
		private void fomartHeight(){
			// The cast needs mLlAll's parent to be a RelativeLayout; any other parent throws
			// ClassCastException here and in setHeight0.
			RelativeLayout.LayoutParams lllParams= (RelativeLayout.LayoutParams)mLlAll.getLayoutParams();
			lllParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			mLlAll.setLayoutParams(lllParams);
		}
		
		/**
		 * Hides rows whose upload succeeded without removing their entries from the list.
		 */
		protected void setHeight0(){
			RelativeLayout.LayoutParams lllParams= (RelativeLayout.LayoutParams)mLlAll.getLayoutParams();
			lllParams.height = 0;
			mLlAll.setLayoutParams(lllParams);
		}
		
		protected void setRetry(){
			mIvReTry.setImageDrawable(mDrReTry);
		}
		
		protected void setPb(){
			mIvReTry.setImageDrawable(mDrPb);
		}
	}
}
