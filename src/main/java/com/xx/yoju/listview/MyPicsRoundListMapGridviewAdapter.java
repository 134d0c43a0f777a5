/*
 * Shows a list of string-keyed maps as grid cells with a round picture and optional name and info
 * text, sized from MyPhoneInfo.mIntKuangDu times a width ratio. A positive cap from
 * mySetPicMaxCount is applied when the list is stored, by copying only the first entries. For each
 * position myInitItem creates or recycles a MyUserPicsItem holder and keeps it in myUserPicsItem,
 * which mySetView and mySetOnClick then use, so those two must follow myInitItem for the same
 * position. Subclasses choose the picture key, the cap, the click handler and whether name or info
 * text appear.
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
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 说明: 显示用户圆形头像的adapter
 *
 */
public abstract class MyPicsRoundListMapGridviewAdapter extends MyBaseAdapter {

	/**
	 * 构造函数
	 * 
	 * @param pContext
	 *            上下文
	 * @param pClass
	 *            开启的窗口
	 * @param pWidthThan
	 *            占屏幕宽度的比例
	 */
	public MyPicsRoundListMapGridviewAdapter(Context pContext, Activity pClass,
			double pWidthThan) {
		super(pContext, pClass);
		// The cast truncates, e.g. 1080 times 0.25 gives 270 pixels, applied as the cell
		// container's height.
		mintWidth = (int) (MyPhoneInfo.mIntKuangDu * pWidthThan);

		// These abstract methods run from this constructor before subclass fields are set, so they
		// should return values that do not depend on those fields.
		if (MyString.isEmptyStr(mySetPicKey()) == false) {
			mPisKey = mySetPicKey();
		}

		// Zero or negative leaves mIntPicMaxCount at -1, meaning no cap.
		if (mySetPicMaxCount() > 0) {
			mIntPicMaxCount = mySetPicMaxCount();
		}
	}

	/**
	 * 是否显示名字
	 * 
	 * @return
	 */
	public boolean myShowName() {

		// Default hook returning false; a subclass returns true to show the name text.
		return false;
	}

	/**
	 * 是否显示个人资料
	 * 
	 * @return
	 */
	public boolean myShowInfo() {

		// Default hook returning false; a subclass returns true to show the info text.
		return false;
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
		// A null list is ignored and the current list and display stay as they were.
		if (pList == null) {
			return;
		}

		mList = setMaxList(pList);
		super.notifyDataSetChanged();
	}

	/**
	 * 按数量字段来提取List
	 * 
	 * @param pList
	 * @return
	 */
	private List<Map<String, Object>> setMaxList(List<Map<String, Object>> pList) {
		// With a cap of 4 over 6 maps a new list holding entries 0 to 3 is returned; with -1 the
		// caller's own list object is kept, so later changes to it show through.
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
			// A new cell inflates and formats its views; a recycled one recovers its holder from
			// the view tag and is reset to a blank state.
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
		Map<String, Object> map = mList.get(pIntPosition);
		// 加载图片，被封锁时显示违规图片
		if (map.containsKey("isBlock")
				&& MyMapOrJson.getInt(map, "isBlock") == 1) {
			// 封锁了
			myUserPicsItem.mIvIcon
					.setImageResource(R.drawable.user_illegal);
		} else if (map.containsKey(mPisKey)) {
			// The sex value, or "0" when absent, is passed along to displayImage as a string.
			MyImageDownLoader.displayImage(map.get(mPisKey).toString(),
					myUserPicsItem.mIvIcon, 0, true,
					map.containsKey("sex") ? map.get("sex").toString() : "0");
		}

		// Both texts are hidden by myFormatView and only shown here when the map has a name and
		// the hook returns true; the info text is filled from the same name value.
		if (map.containsKey("name") && myShowName()) {
			myUserPicsItem.mTvName.setVisibility(View.VISIBLE);
			myUserPicsItem.mTvName.setText(map.get("name").toString());
		}
		
		if (map.containsKey("name") && myShowInfo()) {
			myUserPicsItem.mTvInfo.setVisibility(View.VISIBLE);
			myUserPicsItem.mTvInfo.setText(map.get("name").toString());
		}
	}

	@Override
	protected void mySetOnClick(final int pIntPosition) {
		// Each bind replaces the listener so the captured position matches the row the cell now
		// shows.
		myUserPicsItem.mIvIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pSelf) {
				myItemOnClick(pSelf, pIntPosition);
			}
		});
	}

	/**
	 * Per-cell view holder, stored as the view's tag so it travels with the recycled view.
	 */
	private class MyUserPicsItem extends MyBaseAdapterItem {
		protected RelativeLayout mRlAll = null;
		/** 用户头像 */
		protected RoundedImageView mIvIcon = null;
		protected TextView mTvName = null;
		protected TextView mTvInfo = null;
		
		private int mIntWH = 0;

		private android.widget.RelativeLayout.LayoutParams layoutParamsRl = null;

		public MyUserPicsItem(Context pContext, int pIntWH) {
			super(pContext);
			mIntWH = pIntWH;
		}

		@Override
		public View myFindView(int pIntPosition, View pConvertView) {

			View view = myGetResourceLayou(R.layout.listview_item_pics_round_icon);

			mRlAll = (RelativeLayout) view.findViewById(R.id.listview_item_pics_round_icon_rl_all);

			mIvIcon = (RoundedImageView) view.findViewById(R.id.listview_item_pics_round_icon_iv_icon);
			mTvName = (TextView) view.findViewById(R.id.listview_item_pics_round_icon_tv_name);
			mTvInfo = (TextView) view.findViewById(R.id.listview_item_pics_round_icon_tv_info);

			// 设置显示TAG
			view.setTag(this);
			myFormatView();
			return view;
		}

		@Override
		public void myFormatView() {
			// Texts are emptied as well as hidden so reused cells carry over nothing from their
			// previous row.
			mIvIcon.setImageDrawable(null);
			mIvIcon.setBackgroundDrawable(null);
			mTvName.setText("");
			mTvName.setVisibility(View.GONE);

			mTvInfo.setText("");
			mTvInfo.setVisibility(View.GONE);

			// Only the container's height is set, and only on the holder's first format; the size
			// stays fixed for the holder's lifetime.
			if (layoutParamsRl == null) {
				layoutParamsRl = (RelativeLayout.LayoutParams) mRlAll
						.getLayoutParams();
				layoutParamsRl.height = mIntWH;

				mRlAll.setLayoutParams(layoutParamsRl);
			}
		}

	}

}
