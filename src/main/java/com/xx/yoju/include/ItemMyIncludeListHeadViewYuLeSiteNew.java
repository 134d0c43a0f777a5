/*
 * Builds the header of a site list: a panel, hidden at first, with the site's icon, name and
 * message count, and a horizontal strip of up to six image buttons. Slot 0 shows the site's
 * activity when activityId is neither 0 nor -1, and the remaining slots show pictures from
 * thingList. The constructor loads default drawables, finds views, resets them and wires clicks,
 * in that order. setItemData stores the CircleInfo, resets every slot and then fills the header
 * and strip. The site and picture click handlers read mCircleInfo, which stays null until
 * setItemData runs, and they map a slot back to a thingList index to open activity details,
 * message details or the site screen.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.activity.ActivityDetails.MyActivityDetailsActivity;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.LeaveMessageDetails.MyLeaveMessageDetailsActivity;
import com.xx.yoju.activity.NearCircleSearch.NearSearchCircleActivity;
import com.xx.yoju.utils.CircleData.CircleInfo;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.Map;

/**
 * 头部 相关信息的 view 
 */
public abstract class ItemMyIncludeListHeadViewYuLeSiteNew extends
	MyBaseItemMyInclude {
	// 列表view 总的

	protected RelativeLayout mRlAll = null;
	// 点击 到现场
	protected Button mBtnInfo = null;
	// 图标
	protected RoundedImageView mIvIcon = null;
	// 现场 名称
	protected TextView mTvNameCurrent = null;
	// 现场 留言和显示数量
	protected TextView mTvCountCurrent = null;
	
	// 滚动条view
	protected HorizontalScrollView mHsView = null;
	
	// 滚动条里面 内容 总的 layout
	protected RelativeLayout mRlContents = null;
	// 动态 图片 0
	protected ImageButton mIvBtnPic0 = null;
	// 活动名称
	protected TextView mTvPic0 = null;
	// 签到1
	protected ImageButton mIvBtnPic1 = null;
	// 签到2
	protected ImageButton mIvBtnPic2 = null;
	// 签到3
	protected ImageButton mIvBtnPic3 = null;
	// 签到4
	protected ImageButton mIvBtnPic4 = null;
	// 签到5
	protected ImageButton mIvBtnPic5 = null;
	// 视频图标标示 0-5
	protected ImageView mIvVideo0 = null;
	protected ImageView mIvVideo1 = null;
	protected ImageView mIvVideo2 = null;
	protected ImageView mIvVideo3 = null;
	protected ImageView mIvVideo4 = null;
	protected ImageView mIvVideo5 = null;
	
	// 搜索 view 
	protected RelativeLayout mRlSeach = null;
	protected TextView mTvSeach = null;
	protected Button mBtnSeach = null;
	
	
	// 关联 Activity
	protected Activity mActivity = null;
	// 获取 数据bean 
	protected CircleInfo mCircleInfo = null;
	// 活动 默认 图
	public Drawable mDrawableIvBtnBgActivity = null;
	// 图片 默认背景
	public Drawable mDrawableIvBtnBg = null;
	// 默认头像
	public Drawable mDrawableHead = null;
	
	// 隐藏线
	public View mViewLine = null;
	
	/**
	 * 构造方法
	 * @param context
	 * @param activity
	 */
	public ItemMyIncludeListHeadViewYuLeSiteNew(Context context, Activity activity) {
		// The fixed header layout goes to the base class, and myFindView then looks up every child
		// in the inherited mView.
		super(context, R.layout.include_list_headview_site_new_item);

		// Intents below are built with context, but every startActivity call goes through
		// mActivity.
		this.context = context;
		this.mActivity = activity;
		
		// 动态 为无的 活动 默认背景
		this.mDrawableIvBtnBgActivity = mActivity.getResources().getDrawable(R.drawable.activity_mr_img);
		
		// 动态 为无的 默认背景
		this.mDrawableIvBtnBg = mActivity.getResources().getDrawable(R.color.l);
		
		// 默认头像
		this.mDrawableHead = mActivity.getResources().getDrawable(R.drawable.club_not_head_s);
		
		// myFindView must run first because myFormatView and onMyClick dereference every field it
		// assigns.
		myFindView();
		
		myFormatView();
		
		onMyClick();
	}

	@Override
	public void myFindView() {
		// 找control
		// 搜索 view 
		mRlSeach = (RelativeLayout)mView.findViewById(R.id.include_list_headview_site_new_item_rl_seach);
		mTvSeach = (TextView)mView.findViewById(R.id.include_list_headview_site_new_item_tv_seach);
		mBtnSeach = (Button)mView.findViewById(R.id.include_list_headview_site_new_item_btn_seach);
		
		// The panel starts GONE and only appears through setItemData or setVisibilityInfoLayout.
		mRlAll = (RelativeLayout)mView.findViewById(R.id.include_list_headview_site_new_item_rl_all);
		
		// 默认隐藏
		mRlAll.setVisibility(View.GONE);
		
		// 到现场
		mBtnInfo = (Button) setOnClickView(mView, R.id.include_list_headview_site_new_item_btn_info);
		// 图标
		mIvIcon = (RoundedImageView) setOnClickView(mView, R.id.include_list_headview_site_new_item_iv_icon);
		// 现场 名称
		mTvNameCurrent = (TextView) setOnClickView(mView, R.id.include_list_headview_site_new_item_tv_name_current);
		// 现场 留言数量
		mTvCountCurrent = (TextView) setOnClickView(mView, R.id.include_list_headview_site_new_item_tv_count_current);
		// 滚动条view
		mHsView = (HorizontalScrollView) mView.findViewById(R.id.include_list_headview_site_new_item_view_hsc);
		
		mHsView = (HorizontalScrollView) mView.findViewById(R.id.include_list_headview_site_new_item_view_hsc);
		
		mRlContents = (RelativeLayout) mView.findViewById(R.id.include_list_headview_site_new_item_rl_content);
		// The strip's background is made clickable so taps between pictures reach its listener and
		// open the site.
		mRlContents.setClickable(true);
		// 图标1
		mIvBtnPic0 = (ImageButton) setOnClickView(mView, R.id.include_list_headview_site_new_item_iv1);
		// 活动名称
		mTvPic0 = (TextView) setOnClickView(mView, R.id.include_list_headview_site_new_item_tv_pic1);
		// 图标2
		mIvBtnPic1 = (ImageButton) setOnClickView(mView, R.id.include_list_headview_site_new_item_iv2);
		// 图标3
		mIvBtnPic2 = (ImageButton) setOnClickView(mView, R.id.include_list_headview_site_new_item_iv3);
		// 图标4
		mIvBtnPic3 = (ImageButton) setOnClickView(mView, R.id.include_list_headview_site_new_item_iv4);
		// 图标5
		mIvBtnPic4 = (ImageButton) setOnClickView(mView, R.id.include_list_headview_site_new_item_iv5);
		// 图标6
		mIvBtnPic5 = (ImageButton) setOnClickView(mView, R.id.include_list_headview_site_new_item_iv6);

		// 视频图标标示
		mIvVideo0 = (ImageView) setOnClickView(mView, R.id.include_list_headview_iv_video1);
		mIvVideo1 = (ImageView) setOnClickView(mView, R.id.include_list_headview_iv_video2);
		mIvVideo2 = (ImageView) setOnClickView(mView, R.id.include_list_headview_iv_video3);
		mIvVideo3 = (ImageView) setOnClickView(mView, R.id.include_list_headview_iv_video4);
		mIvVideo4 = (ImageView) setOnClickView(mView, R.id.include_list_headview_iv_video5);
		mIvVideo5 = (ImageView) setOnClickView(mView, R.id.include_list_headview_iv_video6);
		
		// 底部虚线
		mViewLine = (View)mView.findViewById(R.id.include_list_headview_site_new_line3);
	}

	// 查找 view 并设为不可点击
	private View setOnClickView(View convertView, int viewId) {
		// An id missing from the layout gives null here and setClickable throws. Views that later
		// get their own listener become clickable again, because View.setOnClickListener sets
		// clickable. The others (icon, name, count, video badges) stay non-clickable, so taps on
		// them are handled by an enclosing view instead.
		View v = convertView.findViewById(viewId);
		v.setClickable(false);
		return v;
	}
	
	// 格式化 view状态
	private void myFormatView() {

		// Resets every view to empty and hidden. The show methods only turn views on when data is
		// present, so this reset keeps a reused header from keeping pictures or text from an
		// earlier CircleInfo.
		this.mIvIcon.setImageDrawable(null);
		
		this.mTvNameCurrent.setVisibility(View.GONE);
		this.mTvCountCurrent.setVisibility(View.GONE);
		
		// The strip stays hidden unless an activity or a non-empty thingList makes it visible.
		this.mHsView.setVisibility(View.GONE);
		
		// 初始化 图标 默认不显示
		setFormatIvBtn(mIvBtnPic0, mIvVideo0);
		// 无 左下 角 活动名称显示隐藏
		this.mTvPic0.setVisibility(View.GONE);
		this.mTvPic0.setText("");
		setFormatIvBtn(mIvBtnPic1, mIvVideo1);
		setFormatIvBtn(mIvBtnPic2, mIvVideo2);
		setFormatIvBtn(mIvBtnPic3, mIvVideo3);
		setFormatIvBtn(mIvBtnPic4, mIvVideo4);
		setFormatIvBtn(mIvBtnPic5, mIvVideo5);
	}
	
	// 设置 格式化 图标 控件
	private void setFormatIvBtn(ImageButton mIvBtnPic, ImageView mIvVideo) {
		// Clearing both the image and the background matters because setSignPic and
		// showActivityAndLiuYanPic set both. The video badge is null-checked before hiding.
		mIvBtnPic.setImageDrawable(null);
		mIvBtnPic.setBackgroundDrawable(null);
		mIvBtnPic.setVisibility(View.GONE);
		
		if ((mIvVideo != null))
			mIvVideo.setVisibility(View.GONE);
	}
	
	/**
	 * 设置 显示或隐藏
	 * @param visi
	 */
	public void setVisibilityInfoLayout(int visi) {
		// Expects one of the View visibility constants (VISIBLE, INVISIBLE, GONE).
		this.mRlAll.setVisibility(visi);
	}

	/**
	 * 设置 数据 并显示
	 */
	public void setItemData(CircleInfo circleInfo) {
		// circleInfo must not be null: pic, name, activityId and thingList are all dereferenced
		// below.
		this.mCircleInfo = circleInfo;
		
		// The reset has to come before the show calls. Otherwise slots filled for a previous item
		// with more entries would stay visible.
		this.myFormatView();
		
		// 显示
		this.mRlAll.setVisibility(View.VISIBLE);
		
		// 头部
		this.showSiteInfo();
		
		// 显示 动态 下的图片 标示
		this.showActivityAndLiuYanPic();
	}
	
	// 头部
	private void showSiteInfo() {
		// 头像
		if (MyString.isEmptyStr(this.mCircleInfo.pic)) {
			// An empty pic falls back to the default head drawable. Otherwise the image is
			// downloaded into the icon.
			this.mIvIcon.setImageDrawable(this.mDrawableHead);
		} else {
			MyImageDownLoader.displayImage(this.mCircleInfo.pic, this.mIvIcon, 1, false, "0");
		}

		// 现场名称
		if (!MyString.isEmptyStr(this.mCircleInfo.name)) {
			mTvNameCurrent.setVisibility(View.VISIBLE);
			mTvNameCurrent.setText(this.mCircleInfo.name);
		}
		
		// 现场 留言和显示数量
		if (this.mCircleInfo.allActiveCnt != 0) {
			this.mTvCountCurrent.setVisibility(View.VISIBLE);
			this.mTvCountCurrent.setText("有" + mCircleInfo.allActiveCnt + "条留言");
		} 
	}
	
	// 显示动态 下的图片 标示
	private void showActivityAndLiuYanPic() {
		// 活动 下标示
		boolean mHasActivity = false;
		// Both 0 and -1 count as "no activity". Slot 0 first gets the default background and
		// default activity image, and the download below overwrites the image only when
		// activityPic is set.
		if ((mCircleInfo.activityId != 0) && (mCircleInfo.activityId != -1)) {
			this.mHsView.setVisibility(View.VISIBLE);
			mHasActivity = true;

			// 里面有活动
			if (!MyString.isEmptyStr(mCircleInfo.activityName)) {
				// 显示标签
				this.mTvPic0.setVisibility(View.VISIBLE);
				this.mTvPic0.setText(mCircleInfo.activityName);
			}
			
			// 有活动
			mIvBtnPic0.setVisibility(View.VISIBLE);
			mIvBtnPic0.setBackgroundDrawable(this.mDrawableIvBtnBg);
			mIvBtnPic0.setImageDrawable(this.mDrawableIvBtnBgActivity);
			// 活动下 标示图
			if (!MyString.isEmptyStr(mCircleInfo.activityPic)) {
				MyImageDownLoader.displayImage(mCircleInfo.activityPic, mIvBtnPic0, 1, false, "0");
			}
		}  else {
			// 字段 隐藏
			mViewLine.setVisibility(View.GONE);
		}
		
		// 留言标示
		if (mCircleInfo.thingList.size() > 0) {
			this.mHsView.setVisibility(View.VISIBLE);
			showLiuYanPic(mCircleInfo.thingList, mHasActivity);
		}
	}
	
	// 有活动时 留言 从第二个图标开始显示
	private void showLiuYanPic(ArrayList<Map<String, Object>> list, boolean hasActivity) {
		// With an activity, entries 0–4 go to slots 1–5. Without one, entries 0–5 go to slots 0–5.
		// Later entries are ignored, so seven entries with an activity show only the first five.
		if (hasActivity) {
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> map = list.get(i);
				
				switch (i) {
				case 0: 
					setSignPic(map, mIvBtnPic1, mIvVideo1);
					break;
				case 1:
					setSignPic(map, mIvBtnPic2, mIvVideo2);
					break;
				case 2:
					setSignPic(map, mIvBtnPic3, mIvVideo3);
					break;
				case 3:
					setSignPic(map, mIvBtnPic4, mIvVideo4);
					break;
				case 4:
					setSignPic(map, mIvBtnPic5, mIvVideo5);
					break;
				default:
					break;
				}
			}
			
		} else {
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> map = list.get(i);
					
				switch (i) {
				case 0:
					setSignPic(map, mIvBtnPic0, mIvVideo0);
					break;
				case 1:
					setSignPic(map, mIvBtnPic1, mIvVideo1);
					break;
				case 2:
					setSignPic(map, mIvBtnPic2, mIvVideo2);
					break;
				case 3:
					setSignPic(map, mIvBtnPic3, mIvVideo3);
					break;
				case 4:
					setSignPic(map, mIvBtnPic4, mIvVideo4);
					break;
				case 5:
					setSignPic(map, mIvBtnPic5, mIvVideo5);
					break;
				default:
					break;
				}
			}
		}
	}
	
	// 设置 签到图片
	private void setSignPic(Map<String, Object> map, ImageButton mIvBtnPic, ImageView mIvVideo) {
		// An entry without "signPic" leaves its slot hidden. With it, the slot gets the default
		// background and a downloaded picture.
		if (map.containsKey("signPic")) {
			mIvBtnPic.setVisibility(View.VISIBLE);
			mIvBtnPic.setBackgroundDrawable(this.mDrawableIvBtnBg);
			MyImageDownLoader.displayImage(map.get("signPic").toString(), mIvBtnPic, 1, false, "0");
			
			if (mIvVideo != null) {
				// The video badge shows only when "signVideo" exists and is non-empty. Otherwise
				// it is hidden.
				if (map.containsKey("signVideo") && !MyString.isEmptyStr(map.get("signVideo").toString())) {
					mIvVideo.setVisibility(View.VISIBLE);
				} else {
					mIvVideo.setVisibility(View.GONE);
				}
			}
		}
	}
	
	// 点击事件 处理
	private void onMyClick() {
		// The search button and the search text both open the search screen.
		this.mBtnSeach.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSeach();
			}
		});
		this.mTvSeach.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSeach();
			}
		});
		
		this.mRlAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				toSite();
			}
		});
		
		this.mBtnInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSite();
			}
		});
		
		// Taps on the strip background, outside any picture, go to the site.
		this.mRlContents.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(this, "mRlContents 现场的 内容 layout ");
				toSite();
			}
		});
		
		// 动态 下 信息的
		this.mIvBtnPic0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myItemActivity(-1);
			}
		});
		
		this.mIvBtnPic1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myItemActivity(0);
			}
		});
		this.mIvBtnPic2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myItemActivity(1);
			}
		});
		this.mIvBtnPic3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myItemActivity(2);
			}
		});
		this.mIvBtnPic4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myItemActivity(3);
			}
		});
		this.mIvBtnPic5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myItemActivity(4);
			}
		});
	}
	
	// 动态 点击
	private void myItemActivity(int index) {
		// With an activity, -1 opens activity details for activityThingId, and index k opens
		// thingList[k], which showLiuYanPic put in slot k+1. Without an activity, index+1 is used,
		// so slot s opens thingList[s]. For example, a tap on slot 0 with no activity gives -1+1 =
		// 0, which is thingList[0]. A tap on slot 2 with an activity gives index 1, which is
		// thingList[1], the picture shown in slot 2.
		if ((this.mCircleInfo.activityId != 0) && (this.mCircleInfo.activityId != -1)) {
			// 有动态
			if (index == -1) {
				// 动态详情
				Intent intent = new Intent(context, MyActivityDetailsActivity.class);
				intent.putExtra("isLeaveMsg", false);
				intent.putExtra("thingId", mCircleInfo.activityThingId);
				intent.putExtra("intType", 2);
				mActivity.startActivity(intent);
			} else {
				// 签到
				myItemSign(index);
			}
		} else {
			// 无动态
			myItemSign(index + 1);
		}
	}
	
	// 签到 点击
	private void myItemSign(int index) {
		// An index past the end of thingList falls back to the site screen. An entry that is null
		// or lacks "id" does nothing.
		if (this.mCircleInfo.thingList.size() > index) {
			Map<String, Object> map = mCircleInfo.thingList.get(index);
			if ((map != null) && map.containsKey("id")) {
				Intent intent = new Intent(context, MyLeaveMessageDetailsActivity.class);
				intent.putExtra("thingId", map.get("id").toString());
				mActivity.startActivity(intent);
			}
		} else {
			toSite();
		}
	}
	
	// 去 搜索
	private void toSeach() {
		Intent intent=new Intent(context,NearSearchCircleActivity.class);
		mActivity.startActivity(intent);
	}
	
	// 去现场
	private void toSite() {
		// 跳转 现场 详情

		if (!MyString.isEmptyStr(mCircleInfo.id)) {
			Intent mNewSiteIntent = new Intent(context, CircleSiteNewTabActivity.class);
			mNewSiteIntent.putExtra("id", mCircleInfo.id + "");
			mActivity.startActivity(mNewSiteIntent);
		}
	}
}
