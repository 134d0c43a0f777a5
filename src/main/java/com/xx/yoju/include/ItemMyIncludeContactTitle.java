/*
 * A title bar with a left button, a right button, a name label and four tabs, where each tab pairs
 * a text label with a companion view that shows which tab is selected. The constructor calls
 * myFindView, which binds the views, restyles the right button, builds the four tab pairs and
 * makes this object the click listener for the buttons and tab labels. onClick sends each tap by
 * view id to a hook. A tab tap first restyles all tabs through mySetFormatView and only then calls
 * the subclass's abstract myOnClickN. Subclasses must implement myOnClickLeft and the four tab
 * hooks; myOnClickRight does nothing unless overridden.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;

/**
 * Des： <br/>
 * 人脉的Title<br/>
 */
public abstract class ItemMyIncludeContactTitle extends MyBaseItemMyInclude
		implements OnClickListener {

	/** 初始化布局文件 */
	public ItemMyIncludeContactTitle(Activity mActivity, int layouId) {
		super(mActivity, layouId);
		// Runs after the field initializers below have reset the views to null, so the lookups
		// made here are the values that stay.
		myFindView();
	}

	public Button mBtnLeft = null;
	public TextView mTvName = null;
	public Button mBtnRight = null;

	/** 1、2、3、4 */
	private ItemBtnRl mItemBtnRl1 = null;
	private ItemBtnRl mItemBtnRl2 = null;
	private ItemBtnRl mItemBtnRl3 = null;
	private ItemBtnRl mItemBtnRl4 = null;

	@Override
	public void myFindView() {
		mBtnLeft = (Button) mView
				.findViewById(R.id.include_layout_contact_title_item_btn_left);
		mBtnRight = (Button) mView
				.findViewById(R.id.include_layout_contact_title_item_btn_right);
		// The right button loses its background and gets placeholder text, and its width switches
		// to wrap content so it sizes to that text; the cast requires the button's parent to be a
		// RelativeLayout.
		mBtnRight.setBackgroundDrawable(null);
		mBtnRight.setText("小提示  ");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBtnRight.getLayoutParams();
		layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		mBtnRight.setLayoutParams(layoutParams);
		mTvName = (TextView) mView
				.findViewById(R.id.include_layout_contact_title_item_tv_name);

		// Each ItemBtnRl holds one tab: the label that receives taps and the view that is visible
		// only while that tab is selected.
		mItemBtnRl1 = new ItemBtnRl(mView);
		mItemBtnRl1.setTvItem(R.id.include_layout_contact_title_item_tv_1);
		mItemBtnRl1.setViewItem(R.id.include_layout_contact_title_item_view_1);

		mItemBtnRl2 = new ItemBtnRl(mView);
		mItemBtnRl2.setTvItem(R.id.include_layout_contact_title_item_tv_2);
		mItemBtnRl2.setViewItem(R.id.include_layout_contact_title_item_view_2);

		mItemBtnRl3 = new ItemBtnRl(mView);
		mItemBtnRl3.setTvItem(R.id.include_layout_contact_title_item_tv_3);
		mItemBtnRl3.setViewItem(R.id.include_layout_contact_title_item_view_3);

		mItemBtnRl4 = new ItemBtnRl(mView);
		mItemBtnRl4.setTvItem(R.id.include_layout_contact_title_item_tv_4);
		mItemBtnRl4.setViewItem(R.id.include_layout_contact_title_item_view_4);

		// Listeners are attached only after all four tab pairs exist, because mySetOnClick
		// dereferences every mTvItem.
		mySetOnClick();
	}

	/** 点击事件设置 */
	private void mySetOnClick() {
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
		// Only the tab labels are registered, so taps on the companion views do not reach onClick.
		mItemBtnRl1.mTvItem.setOnClickListener(this);
		mItemBtnRl2.mTvItem.setOnClickListener(this);
		mItemBtnRl3.mTvItem.setOnClickListener(this);
		mItemBtnRl4.mTvItem.setOnClickListener(this);
	}

	/** 公共对外接口：设置显示的信息 */
	public void setTextInfo(String strActivityName, String strRight,
			String strBtn1, String strBtn2, String strBtn3, String strBtn4) {
		// Sets all six texts in one call and does not change which tab is highlighted.
		mTvName.setText(strActivityName);
		mBtnRight.setText(strRight);
		mItemBtnRl1.mTvItem.setText(strBtn1);
		mItemBtnRl2.mTvItem.setText(strBtn2);
		mItemBtnRl3.mTvItem.setText(strBtn3);
		mItemBtnRl4.mTvItem.setText(strBtn4);
	}

	/** 设置格式 */
	private void mySetFormatView(int position) {
		// Every tab is first reset to grey with its companion view hidden, then the switch darkens
		// one; for position 3, tab 3 turns 0xFF2E2E2E with its view visible while the others stay
		// 0xFF969696. A position outside 1 to 4 leaves no tab selected. INVISIBLE keeps each
		// view's space, so the layout does not shift.
		mItemBtnRl1.mTvItem.setTextColor(0xFF969696);
		mItemBtnRl1.mViewItem.setVisibility(View.INVISIBLE);
		mItemBtnRl2.mTvItem.setTextColor(0xFF969696);
		mItemBtnRl2.mViewItem.setVisibility(View.INVISIBLE);
		mItemBtnRl3.mTvItem.setTextColor(0xFF969696);
		mItemBtnRl3.mViewItem.setVisibility(View.INVISIBLE);
		mItemBtnRl4.mTvItem.setTextColor(0xFF969696);
		mItemBtnRl4.mViewItem.setVisibility(View.INVISIBLE);
		switch (position) {
		case 1:
			mItemBtnRl1.mTvItem.setTextColor(0xFF2E2E2E);
			mItemBtnRl1.mViewItem.setVisibility(View.VISIBLE);
			break;
		case 2:
			mItemBtnRl2.mTvItem.setTextColor(0xFF2E2E2E);
			mItemBtnRl2.mViewItem.setVisibility(View.VISIBLE);
			break;
		case 3:
			mItemBtnRl3.mTvItem.setTextColor(0xFF2E2E2E);
			mItemBtnRl3.mViewItem.setVisibility(View.VISIBLE);
			break;
		case 4:
			mItemBtnRl4.mTvItem.setTextColor(0xFF2E2E2E);
			mItemBtnRl4.mViewItem.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Ids that are not listed fall to default and are ignored.
		switch (v.getId()) {
		case R.id.include_layout_contact_title_item_btn_left:
			myOnClickLeft();
			break;
		case R.id.include_layout_contact_title_item_btn_right:
			myOnClickRight();
			break;
		case R.id.include_layout_contact_title_item_tv_1:
			toOnClick1();
			break;
		case R.id.include_layout_contact_title_item_tv_2:
			toOnClick2();
			break;
		case R.id.include_layout_contact_title_item_tv_3:
			toOnClick3();
			break;
		case R.id.include_layout_contact_title_item_tv_4:
			toOnClick4();
			break;
		default:
			break;
		}
	}

	/** 左按钮＝返回 */
	abstract protected void myOnClickLeft();

	/** 右按钮 */
	protected void myOnClickRight() {
	};

	/** 1 */
	public void toOnClick1() {
		// Because it is public, this can also be called directly to select tab 1 without a tap;
		// the styling is applied before the subclass hook runs.
		mySetFormatView(1);
		myOnClick1();
	}

	/** 2 */
	public void toOnClick2() {
		mySetFormatView(2);
		myOnClick2();
	}

	/** 3 */
	public void toOnClick3() {
		mySetFormatView(3);
		myOnClick3();
	}

	/** 4 */
	public void toOnClick4() {
		mySetFormatView(4);
		myOnClick4();
	}

	/**
	 * Each subclass supplies the four tab hooks, which are called after the tab styling has been
	 * updated.
	 */
	abstract protected void myOnClick1();

	abstract protected void myOnClick2();

	abstract protected void myOnClick3();

	abstract protected void myOnClick4();

	/**
	 * Looks up a label and a companion view by id inside the given root view; both fields stay
	 * null until setTvItem and setViewItem are called.
	 */
	protected class ItemBtnRl {

		private View mView = null;

		public ItemBtnRl(View mView) {
			super();
			this.mView = mView;
		}

		public TextView mTvItem = null;
		public View mViewItem = null;

		public void setTvItem(int mIdTv) {
			// If the id is not inside mView, findViewById returns null, and the later
			// setOnClickListener call on mTvItem then throws.
			this.mTvItem = (TextView) mView.findViewById(mIdTv);
		}

		public void setViewItem(int mIdView) {
			this.mViewItem = (View) mView.findViewById(mIdView);
		}
	}
}
