/*
 * Binds a list of string-keyed maps to grid cells that each show one square picture, sized from
 * MyPhoneInfo.mIntKuangDu times the constructor's ratio. Subclasses supply the picture key, an
 * optional display cap, the oval flag and the click handler. For each position myInitItem creates
 * or recycles a MyUserPicsItem holder and stores it in myUserPicsItem, and mySetView and
 * mySetOnClick read that same field, so they must run after myInitItem for the same position. A
 * map whose isBlock is 1 shows a fixed drawable instead of its picture.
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
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 说明: 显示存放照片的adapter
 *
 */
public abstract class MyPicsListMapGridviewAdapter extends MyBaseAdapter {

	/**
	 * 构造类
	 * 
	 * @param pContext
	 *            上下文
	 * @param pClass
	 *            开启的窗口
	 */
	public MyPicsListMapGridviewAdapter(Context pContext, Activity pClass,
			double pMoth) {
		super(pContext, pClass);
		// The cast truncates: an mIntKuangDu of 1080 with pMoth 0.3 gives 324 pixels, used as both
		// width and height of each picture.
		mintWidth = (int) (MyPhoneInfo.mIntKuangDu * pMoth);

		// mySetPicKey and myIsOval are called here, before any subclass field initializers or
		// constructor body run, so their implementations must not rely on subclass fields; an
		// empty key keeps the default pic.
		if (MyString.isEmptyStr(mySetPicKey()) == false) {
			mPisKey = mySetPicKey();
		}

		mIsOval = myIsOval();
	}

	private MyUserPicsItem myUserPicsItem = null;
	/** 是否椭圆控制 */
	private boolean mIsOval = false;
	/** 设置宽高 */
	private int mintWidth = 1;
	/** 要加载的图片字段，默认是pic */
	protected String mPisKey = "pic";

	/**
	 * 设置是否是椭圆的
	 * 
	 * @return
	 */
	public abstract boolean myIsOval();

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
	 * 触发的事件
	 * 
	 * @param pSelf
	 */
	public abstract void myItemOnClick(View pSelf, int pIntPosition);

	@Override
	public int getCount() {
		// The cap applies only when it is positive and below the list size: a cap of 3 over 5 maps
		// gives 3 cells, while a cap of 0 or 8 gives all 5; the list itself is never trimmed.
		if (mySetPicMaxCount() > 0 && mySetPicMaxCount() < mList.size()) {
			return mySetPicMaxCount();
		} else {
			return mList.size();
		}
	}

	@Override
	public void myAddListData(int pIntPages) {

	}

	@Override
	public void mySetList(List<Map<String, Object>> pList) {
		// A null list is ignored and the previous list stays shown.
		if (pList == null) {
			return;
		}

		mList = pList;
		super.notifyDataSetChanged();
	}

	@Override
	protected View myInitItem(int pIntPosition, View pConvertView) {
		if (pConvertView == null) {
			// A new cell inflates the layout, tags the view with its holder and sizes the picture;
			// a recycled cell gets its holder back from the tag and is cleared and resized.
			myUserPicsItem = new MyUserPicsItem(mContext, mintWidth);
			pConvertView = myUserPicsItem.myFindView(pIntPosition, pConvertView);
		} else {
			myUserPicsItem = (MyUserPicsItem) pConvertView.getTag();
			myUserPicsItem.myFormatView();
		}

		// Set on every bind, new or recycled, so every cell follows the adapter's oval setting.
		myUserPicsItem.mIvIcon.setOval(mIsOval);

		return pConvertView;
	}

	@Override
	protected void mySetView(int pIntPosition) {
		if (mList == null || mList.size() == 0) {
			return;
		}

		MyLog.d(this, "mList = " + mList.get(pIntPosition) + ";");

		// The isBlock check wins over the picture key; with neither key the image cleared by
		// myFormatView stays empty.
		Map<String, Object> map = mList.get(pIntPosition);
		// 加载图片，被封锁时显示违规图片
		if (map.containsKey("isBlock")
				&& MyMapOrJson.getInt(map, "isBlock") == 1) {
			// 封锁了
			myUserPicsItem.mIvIcon
					.setImageResource(R.drawable.user_illegal);
		} else if (map.containsKey(mPisKey)) {
			MyImageDownLoader.displayImage(map.get(mPisKey).toString(),
					myUserPicsItem.mIvIcon, 1, false, "");
		}

	}

	@Override
	protected void mySetOnClick(final int pIntPosition) {
		// Each bind replaces the previous listener, so a recycled cell reports its current
		// position.
		myUserPicsItem.mIvIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pSelf) {
				myItemOnClick(pSelf, pIntPosition);
			}
		});
	}

	private class MyUserPicsItem extends MyBaseAdapterItem {
		/** 用户头像 */
		protected RoundedImageView mIvIcon = null;
		
		protected TextView mTvName = null;
		private int mIntWH = 0;

		private android.widget.RelativeLayout.LayoutParams layoutParams = null;

		public MyUserPicsItem(Context pContext, int pIntWH) {
			super(pContext);
			mIntWH = pIntWH;
		}

		@Override
		public View myFindView(int pIntPosition, View pConvertView) {
			View view = myGetResourceLayou(R.layout.listview_item_pics_icon);
			mIvIcon = (RoundedImageView) view
					.findViewById(R.id.listview_item_pics_icon_iv_icon);
			mTvName = (TextView) view.findViewById(R.id.listview_item_pics_icon_tv_name);

			// 设置显示TAG
			view.setTag(this);
			myFormatView();
			return view;
		}

		@Override
		public void myFormatView() {
			// Clearing image and background first keeps a recycled cell from showing the earlier
			// picture while the new one loads.
			mIvIcon.setImageDrawable(null);
			mIvIcon.setBackgroundDrawable(null);
			mTvName.setVisibility(View.GONE);
			
			// The params object is fetched once and then changed in place; setLayoutParams is
			// still called each time so the square size takes effect.
			if (layoutParams == null) {
				layoutParams = (RelativeLayout.LayoutParams) mIvIcon.getLayoutParams();
			}
			layoutParams.width = mIntWH;
			layoutParams.height = mIntWH;

			mIvIcon.setLayoutParams(layoutParams);
		}

	}

}
