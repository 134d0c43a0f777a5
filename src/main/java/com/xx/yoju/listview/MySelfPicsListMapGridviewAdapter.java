/*
 * Shows the user's own photos in a grid, each as a square picture inside a container whose height
 * matches it, sized from MyPhoneInfo.mIntKuangDu times a ratio. A photo loads from a local path
 * when the map has path_absolute, and otherwise downloads from the picture key. A positive cap
 * from mySetPicMaxCount trims the stored list to its first entries. myInitItem sets the shared
 * myUserPicsItem holder that mySetView and mySetOnClick use, so it must run first for each
 * position. Clicks on entries carrying a PATH key show a toast instead of reaching myItemOnClick.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Image.MyImageViewPath;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 说明: 显示存放照片的adapter
 *
 */
public abstract class MySelfPicsListMapGridviewAdapter extends MyBaseAdapter {

	/**
	 * 构造类
	 * 
	 * @param pContext
	 *            上下文
	 * @param pClass
	 *            开启的窗口
	 */
	public MySelfPicsListMapGridviewAdapter(Context pContext, Activity pClass,
			double pMoth) {
		super(pContext, pClass);
		// Truncating cast, e.g. 720 times 0.3 gives 216, used for the picture's width and height
		// and the container's height.
		mintWidth = (int) (MyPhoneInfo.mIntKuangDu * pMoth);

		// Called before subclass fields are initialized, so overrides should return fixed values;
		// an empty key keeps pic.
		if (MyString.isEmptyStr(mySetPicKey()) == false) {
			mPisKey = mySetPicKey();
		}

		// A cap of zero or less leaves -1, meaning every entry is kept.
		if (mySetPicMaxCount() > 0) {
			mIntPicMaxCount = mySetPicMaxCount();
		}
	}

	private MyUserPicsItem myUserPicsItem = null;
	/** 设置宽高 */
	private int mintWidth = 1;
	/** 照片显示最大数量 */
	private int mIntPicMaxCount = -1;
	/** 要加载的图片字段，默认是pic */
	protected String mPisKey = "pic";

	/**
	 * 照片显示数量
	 * 
	 * @return
	 */
	public abstract int mySetPicMaxCount();

	/**
	 * 设置照片字段
	 * 
	 * @return
	 */
	public abstract String mySetPicKey();

	/**
	 * 初始化添加图片的图标
	 */
	public abstract void myAddPic(View pSelf);

	/**
	 * 触发的事件
	 * 
	 * @param pSelf
	 */
	public abstract void myItemOnClick(View pSelf, int pIntPosition);

	@Override
	public void myAddListData(int pIntPages) {

	}

	@Override
	public void mySetList(List<Map<String, Object>> pList) {
		// A null list is ignored, keeping what is already shown.
		if (pList == null) {
			return;
		}

		mList = setMaxList(pList);
		super.notifyDataSetChanged();
	}

	/**
	 * 这里用于设置最大显示数量
	 * 
	 * @param pList
	 * @return
	 */
	private List<Map<String, Object>> setMaxList(List<Map<String, Object>> pList) {
		// A cap of 9 over 12 maps returns a new list of the first 9; with no cap the same list
		// object is stored.
		if (mIntPicMaxCount != -1) {
			List<Map<String, Object>> listTemp = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < pList.size(); i++) {
				if (i < mIntPicMaxCount) {
					listTemp.add(pList.get(i));
				}
			}

			return listTemp;
		} else {
			return pList;
		}
	}

	@Override
	protected View myInitItem(int pIntPosition, View pConvertView) {
		if (pConvertView == null) {
			// First use of a cell builds and sizes its views; a recycled cell takes its holder
			// from the tag and is reset before binding.
			myUserPicsItem = new MyUserPicsItem(mContext, mintWidth);
			pConvertView = myUserPicsItem.myFindView(pIntPosition, pConvertView);
		} else {
			myUserPicsItem = (MyUserPicsItem) pConvertView.getTag();
			myUserPicsItem.myFormatView();
		}

		return pConvertView;
	}

	@Override
	protected void mySetView(int pIntPosition) {
		if (mList == null || mList.size() == 0) {
			return;
		}
		// The map is taken from the stored list, so pIntPosition must be below its size.
		Map<String, Object> mapTemp = mList.get(pIntPosition);
		MyLog.d(this, "[" + pIntPosition + "]mapTemp = " + mapTemp);
		
		// 本地图片优先按路径加载，否则按照片字段下载
		if(mapTemp.containsKey("path_absolute")){
			// Local files take priority over the picture key and show pics_loading until the file
			// loads; with neither key the cell stays blank after formatting.
			MyImageViewPath.setImageLoaderPath(myUserPicsItem.mIvIcon, mapTemp.get("path_absolute").toString(), R.drawable.pics_loading);
		}else if (mapTemp.containsKey(mPisKey)) {
			MyImageDownLoader.displayImage(mapTemp.get(mPisKey).toString(),
					myUserPicsItem.mIvIcon, 1, false, "");
		}
	}

	@Override
	protected void mySetOnClick(final int pIntPosition) {
		myUserPicsItem.mIvIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pSelf) {
				// The PATH check is read from the list at click time, so an entry whose PATH key
				// is removed becomes clickable once the list is replaced and rebound.
				if(mList.get(pIntPosition).containsKey("PATH")){
					MyToast.showToast("改照片还在上传中...");
				}else{
					myItemOnClick(pSelf, pIntPosition);
				}
			}
		});
	}

	/**
	 * View holder for one photo cell, kept as the view tag so it is reused with the view.
	 */
	private class MyUserPicsItem extends MyBaseAdapterItem {
		protected RelativeLayout mRlAll = null;
		/** 用户头像 */
		protected RoundedImageView mIvIcon = null;
		protected TextView mTvName = null;
		private int mIntWH = 0;

		private android.widget.RelativeLayout.LayoutParams layoutParamsRl = null;
		private android.widget.RelativeLayout.LayoutParams layoutParams = null;


		public MyUserPicsItem(Context pContext, int pIntWH) {
			super(pContext);
			mIntWH = pIntWH;
		}

		@Override
		public View myFindView(int pIntPosition, View pConvertView) {
			View view = myGetResourceLayou(R.layout.listview_item_pics_photo_icon);
			mRlAll = (RelativeLayout) view
					.findViewById(R.id.listview_item_pics_photo_icon_rl_all);
			mIvIcon = (RoundedImageView) view
					.findViewById(R.id.listview_item_pics_photo_icon_iv_icon);
			mTvName = (TextView) view
					.findViewById(R.id.listview_item_pics_photo_icon_tv_name);
			// 设置显示TAG
			view.setTag(this);
			myFormatView();
			return view;
		}

		@Override
		public void myFormatView() {
			// Image and background are cleared first so a recycled cell does not show the previous
			// photo while the next one loads.
			mIvIcon.setImageDrawable(null);
			mIvIcon.setBackgroundDrawable(null);
			mTvName.setVisibility(View.GONE);
			// The container height is set once per holder, while the picture's square size below
			// is reapplied on every format.
			if (layoutParamsRl == null) {
				layoutParamsRl = (RelativeLayout.LayoutParams) mRlAll
						.getLayoutParams();
				layoutParamsRl.height = mIntWH;
				mRlAll.setLayoutParams(layoutParamsRl);
			}
			
			if (layoutParams == null) {
				layoutParams = (RelativeLayout.LayoutParams) mIvIcon.getLayoutParams();
			}
			layoutParams.width = mIntWH;
			layoutParams.height = mIntWH;

			// setLayoutParams is called after each change so the updated width and height take
			// effect.
			mIvIcon.setLayoutParams(layoutParams);
		}

	}

}
