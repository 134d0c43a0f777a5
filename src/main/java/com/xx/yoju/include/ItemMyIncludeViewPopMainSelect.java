/*
 * Builds the click handling for the main-screen selection pop-up: the constructor finds the
 * included layout under the given view and looks up every button through myFindAndOnClick, so this
 * object is each one's listener. It then shows either the activity panel or the filter panel.
 * onClick turns the tapped view's id into an integer position code and switches between the two
 * activity sub-panels where needed. It passes the code to the subclass's onItemClick, except for
 * codes held back for container and toggle taps. setShowHuoDong changes how the toggle buttons
 * report, dismiss drops the view references, and MyDrawable separately preloads button images from
 * an activity's resources.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.xx.yoju.R;

/**
 * 主界面选择
 */
public abstract class ItemMyIncludeViewPopMainSelect extends MyBaseItemMyInclude implements View.OnClickListener {

	/**
	 * 活动界面
	 */
	private RelativeLayout mReLayoutHuoDongAll = null;
	/**
	 * mReLayoutHuoDong0 and mReLayoutHuoDong1 are two alternating sub-panels of the activity
	 * panel; setShowHuoDong and onClick swap them, showing one and hiding the other.
	 */
	private RelativeLayout mReLayoutHuoDong0 = null;
	private ImageButton mIvBtnXianChangQianDao = null;
	private ImageButton mIvBtnVideo = null;
	private RelativeLayout mReLayoutHuoDong1 = null;

	/**
	 * 筛选界面
	 */
	private RelativeLayout mReLayoutShaiXuanAll = null;
	/**
	 * mReLayoutShaiXuan0 and mReLayoutShaiXuan1 are alternative filter sub-panels; only the
	 * constructor chooses between them, using isShowSex.
	 */
	private RelativeLayout mReLayoutShaiXuan0 = null;
	private RelativeLayout mReLayoutShaiXuan1 = null;

	public ItemMyIncludeViewPopMainSelect(View view, boolean isShowHuoDong, boolean isShowXianChangQianDao,
			boolean isShowShiPing, boolean isShowSex) {
		// The base constructor sets mView to the descendant of view with this id, so every later
		// lookup searches only inside that included layout.
		super(view, R.id.pop_layout_main_select_item_include);
		// Views must be looked up before the visibility calls below, because those calls
		// dereference the fields myFindView fills.
		myFindView();
		// Only one top-level panel is shown. The activity panel uses isShowXianChangQianDao and
		// isShowShiPing, the filter panel uses isShowSex, and the flags for the hidden panel have
		// no effect.
		if (isShowHuoDong == true) {
			// 显示活动界面
			mReLayoutHuoDongAll.setVisibility(View.VISIBLE);
			mReLayoutShaiXuanAll.setVisibility(View.GONE);

			// 显示现场签到
			if (isShowXianChangQianDao) {
				mIvBtnXianChangQianDao.setVisibility(View.VISIBLE);
			} else {
				mIvBtnXianChangQianDao.setVisibility(View.GONE);
			}

			// 显示视频
			if (isShowShiPing) {
				mIvBtnVideo.setVisibility(View.VISIBLE);
			} else {
				mIvBtnVideo.setVisibility(View.GONE);
			}
		} else {
			// 显示筛选界面
			mReLayoutHuoDongAll.setVisibility(View.GONE);
			mReLayoutShaiXuanAll.setVisibility(View.VISIBLE);

			// 显示找人筛选界面
			if (isShowSex) {
				// With isShowSex, the sex-filter panel (all, only women, only men) replaces the
				// panel holding add-friend and scan.
				mReLayoutShaiXuan0.setVisibility(View.GONE);
				mReLayoutShaiXuan1.setVisibility(View.VISIBLE);
			} else {
				mReLayoutShaiXuan0.setVisibility(View.VISIBLE);
				mReLayoutShaiXuan1.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 控件初始化
	 */
	@Override
	public void myFindView() {

		// 活动
		mReLayoutHuoDongAll = (RelativeLayout) myFindAndOnClick(R.id.include_layout_view_item_ivbtn_rl_huodong_all);
		// 找人活动
		mReLayoutHuoDong0 = (RelativeLayout) myFindAndOnClick(R.id.include_layout_view_item_ivbtn_rl_huodong0);
		// 新鲜事
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_xinxianshi);
		// 找人活动
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_zhaorenhuodong_0);
		// 现场签到
		mIvBtnXianChangQianDao = (ImageButton) myFindAndOnClick(
				R.id.include_layout_view_item_ivbtn_xianchangqiandao);
		// 视频
		mIvBtnVideo = (ImageButton) myFindAndOnClick(R.id.include_layout_view_item_ivbtn_shiping);

		// 找人活动
		mReLayoutHuoDong1 = (RelativeLayout) myFindAndOnClick(R.id.include_layout_view_item_ivbtn_rl_huodong1);
		// 唱歌
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_changge);
		// 聚餐
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_meishi);
		// 喝酒
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_hejiu);
		// 电影
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_dianying);
		// 找人活动
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_zhaorenhuodong_1);
		// 运动
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_yundong);
		// 旅行
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_lvxing);
		// 拜佳交友
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_baijia);
		// 其他
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_qita);

		// 找人筛选
		mReLayoutShaiXuanAll = (RelativeLayout) myFindAndOnClick(R.id.include_layout_view_item_ivbtn_rl_shaixuan_all);
		// 找人筛选
		mReLayoutShaiXuan0 = (RelativeLayout) myFindAndOnClick(R.id.include_layout_view_item_ivbtn_rl_shaixuan0);
		// 添加朋友
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_tianjiapengyou);
		// 扫一扫
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_saoyisao);
		// 找人筛选
		mReLayoutShaiXuan1 = (RelativeLayout) myFindAndOnClick(R.id.include_layout_view_item_ivbtn_rl_shaixuan1);
		// 全部
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_quanbu);
		// 只看女
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_zhikannv);
		// 只看男
		myFindAndOnClick(R.id.include_layout_view_item_ivbtn_zhikannan);
	}

	/**
	 * 找到控件并设置点击
	 */
	private View myFindAndOnClick(int res) {
		// Each id must exist under mView; a missing one makes findViewById return null, the next
		// line then throws, and construction aborts.
		View view = mView.findViewById(res);
		// Registering this object means every looked-up view, including the container layouts,
		// reaches onClick.
		view.setOnClickListener(this);
		return view;
	}

	/** 直接显示用户活动 */
	boolean isZhiJieShowHuoDong = false;

	/**
	 * 直接显示活动
	 */
	public void setShowHuoDong() {
		// The flag is never cleared in this class. From now on, taps on the second sub-panel or
		// its find-people button report 102 instead of swapping back.
		isZhiJieShowHuoDong = true;
		mReLayoutHuoDong0.setVisibility(View.GONE);
		mReLayoutHuoDong1.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Stays -1 only for a view id not listed below; -1 is not filtered by the second switch
		// and would reach onItemClick.
		int position = -1;
		switch (v.getId()) {

		/**
		 * 活动界面
		 */
		// 活动
		case R.id.include_layout_view_item_ivbtn_rl_huodong_all:
			position = 101;
			break;

		case R.id.include_layout_view_item_ivbtn_rl_huodong0:
			position = 102;
			break;

		case R.id.include_layout_view_item_ivbtn_xinxianshi:
			position = 11;
			break;

		// 找人活动
		case R.id.include_layout_view_item_ivbtn_zhaorenhuodong_0:
			// Swaps to the second sub-panel; the resulting code 12 is swallowed by the second
			// switch, so this tap only changes the display.
			mReLayoutHuoDong0.setVisibility(View.GONE);
			mReLayoutHuoDong1.setVisibility(View.VISIBLE);

			position = 12;
			break;

		// 现场签到
		case R.id.include_layout_view_item_ivbtn_xianchangqiandao:
			position = 13;
			break;
		case R.id.include_layout_view_item_ivbtn_shiping:
			position = 14;
			break;

		case R.id.include_layout_view_item_ivbtn_rl_huodong1:
			// Example: after setShowHuoDong, tapping this container gives 102, which reaches
			// onItemClick. Otherwise it gives 103, swaps back to the first sub-panel and reports
			// nothing.
			if (isZhiJieShowHuoDong) {
				position = 102;
			} else {
				position = 103;
				mReLayoutHuoDong0.setVisibility(View.VISIBLE);
				mReLayoutHuoDong1.setVisibility(View.GONE);
			}

			break;
		// 唱歌
		case R.id.include_layout_view_item_ivbtn_changge:
			position = 21;
			break;
		// 聚餐
		case R.id.include_layout_view_item_ivbtn_meishi:
			position = 22;
			break;
		// 喝酒
		case R.id.include_layout_view_item_ivbtn_hejiu:
			position = 23;
			break;
		// 电影
		case R.id.include_layout_view_item_ivbtn_dianying:
			position = 24;
			break;
		// 找人活动
		case R.id.include_layout_view_item_ivbtn_zhaorenhuodong_1:
			// Same pattern as the container above, but here the non-direct code is 25, which is
			// also swallowed after the swap back.
			if (isZhiJieShowHuoDong) {
				position = 102;
			} else {
				position = 25;
				mReLayoutHuoDong0.setVisibility(View.VISIBLE);
				mReLayoutHuoDong1.setVisibility(View.GONE);
			}
			break;
		// 运动
		case R.id.include_layout_view_item_ivbtn_yundong:
			position = 26;
			break;
		// 旅行
		case R.id.include_layout_view_item_ivbtn_lvxing:
			position = 27;
			break;
		// 拜加交友
		case R.id.include_layout_view_item_ivbtn_baijia:
			position = 28;
			break;
		// 其他
		case R.id.include_layout_view_item_ivbtn_qita:
			position = 29;
			break;

		/**
		 * 筛选界面
		 */
		// 找人筛选
		case R.id.include_layout_view_item_ivbtn_rl_shaixuan_all:
			position = 201;
			break;

		case R.id.include_layout_view_item_ivbtn_rl_shaixuan0:
			position = 202;
			break;

		// 添加朋友
		case R.id.include_layout_view_item_ivbtn_tianjiapengyou:
			position = 32;
			break;
		// 扫一扫
		case R.id.include_layout_view_item_ivbtn_saoyisao:
			position = 33;
			break;

		// 找人筛选
		case R.id.include_layout_view_item_ivbtn_rl_shaixuan1:
			position = 203;
			break;
		// 全部
		case R.id.include_layout_view_item_ivbtn_quanbu:
			position = 42;
			break;
		// 只看女
		case R.id.include_layout_view_item_ivbtn_zhikannv:
			position = 43;
			break;
		// 只看男
		case R.id.include_layout_view_item_ivbtn_zhikannan:
			position = 44;
			break;
		}
		// Codes listed here end the tap without a callback. Every other code, including button
		// codes such as 11, 21 or 42 and the container code 102, goes to onItemClick.
		switch (position) {
		// 这些位置不回调 onItemClick
		case 12:
		case 25:
			break;
		case 31:
			break;
		case 41:
			break;
		case 101:
			break;
		case 103:
			break;
		case 201:
			break;
		case 203:
			break;

		default:
			onItemClick(v, position);
			break;
		}
	}

	/**
	 * Receives the position code for every tap not filtered above; the subclass decides what each
	 * code does.
	 */
	protected abstract void onItemClick(View v, int position);

	/**
	 * Call this last: afterwards the nulled layout fields make setShowHuoDong, or a tap on a
	 * find-people toggle, throw.
	 */
	public void dismiss() {
		mReLayoutHuoDongAll = null;
		mReLayoutHuoDong0 = null;
		mIvBtnXianChangQianDao = null;
		mReLayoutHuoDong1 = null;
		// 筛选界面
		mReLayoutShaiXuanAll = null;
		mReLayoutShaiXuan0 = null;
		mReLayoutShaiXuan1 = null;
	}

	/**
	 * 主界面选择的图片
	 */
	protected class MyDrawable {
		protected Drawable mDrXinXianShi = null;// 新鲜事
		protected Drawable mDrZhaoRenHuoDongInfo = null;// 找人活动
		protected Drawable mDrXianChangQianDao = null;// 现场签到
		protected Drawable mDrChangGe = null;// 唱歌
		protected Drawable mDrMeiShi = null;// 美食
		protected Drawable mDrHeJiu = null;// 喝酒
		protected Drawable mDrDianYing = null;// 电影
		protected Drawable mDrZhaoRenHuoDongHint = null;// 找人活动提示
		protected Drawable mDrYunDong = null;// 运动
		protected Drawable mDrLvXing = null;// 旅行
		protected Drawable mDrBaiJia = null;// 拜加交友
		protected Drawable mDrQiTa = null;// 其他

		protected Drawable mDrShaiXuanAll = null;// 筛选
		protected Drawable mDrShaiXuanNan = null;// 筛选男
		protected Drawable mDrShaiXuanNv = null;// 筛选女
		protected Drawable mDrTianJiaPengYou = null;// 添加朋友
		protected Drawable mDrSaoYiSao = null;// 扫一扫
		protected Drawable mDrQuanBu = null;// 全部
		protected Drawable mDrZhiKanNan = null;// 只看男
		protected Drawable mDrZhiKanNv = null;// 只看女

		private Resources mResources = null;

		/**
		 * Loads each drawable once from the activity's Resources; an id with no matching resource
		 * makes getDrawable throw Resources.NotFoundException and the holder is not created.
		 */
		public MyDrawable(Activity activity) {
			super();
			mResources = activity.getResources();
			mDrXinXianShi = mResources.getDrawable(R.drawable.sy_new_btn);
			mDrZhaoRenHuoDongInfo = mResources.getDrawable(R.drawable.sy_activities_btn);
			mDrXianChangQianDao = mResources.getDrawable(R.drawable.sy_sign_btn);
			mDrChangGe = mResources.getDrawable(R.drawable.activities_choose_sing);
			mDrMeiShi = mResources.getDrawable(R.drawable.activities_choose_eat);
			mDrHeJiu = mResources.getDrawable(R.drawable.activities_choose_drink);
			mDrDianYing = mResources.getDrawable(R.drawable.activities_choose_movie);
			mDrZhaoRenHuoDongHint = mResources.getDrawable(R.drawable.activities_back_btn);
			mDrYunDong = mResources.getDrawable(R.drawable.activities_choose_sport);
			mDrLvXing = mResources.getDrawable(R.drawable.activities_choose_travel);
			mDrBaiJia = mResources.getDrawable(R.drawable.sy_);
			mDrQiTa = mResources.getDrawable(R.drawable.activities_choose_other);

			mDrShaiXuanAll = mResources.getDrawable(R.drawable.sy_screen_all_btn);
			mDrShaiXuanNan = mResources.getDrawable(R.drawable.sy_screen_nan_btn);
			mDrShaiXuanNv = mResources.getDrawable(R.drawable.sy_screen_nv_btn);
			mDrTianJiaPengYou = mResources.getDrawable(R.drawable.sy_add_btn);
			mDrSaoYiSao = mResources.getDrawable(R.drawable.sy_scan_btn);
			mDrQuanBu = mResources.getDrawable(R.drawable.screen_choose_all);
			mDrZhiKanNan = mResources.getDrawable(R.drawable.screen_choose_nan);
			mDrZhiKanNv = mResources.getDrawable(R.drawable.screen_choose_nv);
		}

		/**
		 * Drops every drawable and the Resources reference so this holder keeps none of them
		 * reachable; all fields are null afterwards.
		 */
		public void dismiss() {
			mDrXinXianShi = null;// 新鲜事
			mDrZhaoRenHuoDongInfo = null;// 找人活动
			mDrXianChangQianDao = null;// 现场签到
			mDrChangGe = null;// 唱歌
			mDrMeiShi = null;// 美食
			mDrHeJiu = null;// 喝酒
			mDrDianYing = null;// 电影
			mDrZhaoRenHuoDongHint = null;// 找人活动提示
			mDrYunDong = null;// 运动
			mDrLvXing = null;// 旅行
			mDrBaiJia = null;// 拜加交友
			mDrQiTa = null;// 其他

			mDrShaiXuanAll = null;// 筛选
			mDrShaiXuanNan = null;// 筛选男
			mDrShaiXuanNv = null;// 筛选女
			mDrTianJiaPengYou = null;// 添加朋友
			mDrSaoYiSao = null;// 扫一扫
			mDrQuanBu = null;// 全部
			mDrZhiKanNan = null;// 只看男
			mDrZhiKanNv = null;// 只看女
			mResources = null;
		}
	}

}
