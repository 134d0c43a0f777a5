/*
 * Binds and drives a list header row for one circle: its icon, name, activity-level text, a focus
 * button, a strip of up to five avatars of people on site, an activity row and a service row. The
 * constructor looks up every view through myFindView and registers this object as the click
 * listener. setCircleData then fills the row from a CircleInfo, resetting the avatar strip first
 * so it can be called again on the same views. onClick routes taps by view id to abstract hooks
 * that a subclass implements. mIsFocus is written only by setFocus and decides whether a tap on
 * the focus button reaches onFocus.
 */
package com.xx.yoju.include;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.CircleData.CircleInfo;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;

import java.util.Map;

public abstract class ItemMyIncludeHeadViewListCiecleSite extends MyBaseItemMyInclude implements View.OnClickListener
{
	/** item样式一*/
	public RelativeLayout						mRlAll						= null;
	/** ICON */
	public RoundedImageView						mIvCircleIcon				= null;
	/** 名称 */
	public TextView								mTvCircleName				= null;
	/** 活跃度 */
	public TextView								mTvCircleHuo				= null;
	/** 关注按钮 */
	private TextView							mTvCircleFocus				= null;
	/** 现在的人 背景布局*/
	public RelativeLayout						mRLListPersonal				= null;
	/** 现在的人-人数 */
	public TextView								mTvCount					= null;
	/** 现在的人列表 */
	public RelativeLayout						mRlListPersonal				= null;
	/** 现场的人-图标1 */
	public RoundedImageView						mIvPersonal1				= null;
	/** 现场的人-图标2 */
	public RoundedImageView						mIvPersonal2				= null;
	/** 现场的人-图标3 */
	public RoundedImageView						mIvPersonal3				= null;
	/** 现场的人-图标4 */
	public RoundedImageView						mIvPersonal4				= null;
	/** 现场的人-图标5 */
	public RoundedImageView						mIvPersonal5				= null;
	/** 现场的人-更多 */
	public ImageButton							mIbtnMore					= null;
	/** 活动 */
	public RelativeLayout						mRlActivity					= null;
	/** 活动-活动名称 */
	public TextView								mTvActivityName				= null;
	/** 活动-活动个数 */
	public TextView								mTvActivityCount			= null;
	
	/**
	 * Bound to the include_list_headview_circle_sita_item_tv_circle_name view; after lookup only
	 * setNullContentTvBg changes it, by switching its background.
	 */
	public TextView								mTvBg						= null;
	
	/**
	 * Service row. It starts gone, and setCircleData shows it unless both serviceType and
	 * bindUserId pass MyString.isEmptyStrAndOne; taps on it go to onService.
	 */
	public RelativeLayout						mRlService					= null;
	
	/** 存放操作后的--关注、取消关注*/
	private boolean								mIsFocus					= false;
	/** 自定义---构造函数*/
	public ItemMyIncludeHeadViewListCiecleSite(Context context , int layouId)
	{
		// Views are looked up right here, so every field and click listener is in place once
		// construction returns.
		super(context, layouId);
		this.myFindView();
	}
	
	/**
	 * Dispatches by view id. The icon goes to toCircleDataInfo, and the people-list row and the
	 * More button both go to onListPersonal. Avatar n goes to onPersonalData(n), so slot 1 shows
	 * userSiteList entry 0 and slot 5 shows entry 4. Ids with no case fall to default and do
	 * nothing.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			//圈子ICON跳转到圈子信息界面
			case R.id.include_list_headview_circle_sita_item_iv_icon:
				toCircleDataInfo();
				break;
			//关注 - 取消关注
			case R.id.include_list_headview_circle_sita_item_tv_focus:
				// A tap is ignored while mIsFocus is true. Otherwise onFocus runs and the button
				// is made unclickable so repeated taps cannot fire it again, until setFocus(false)
				// makes it clickable. mIsFocus itself is not changed here.
				if (!mIsFocus)
				{
					onFocus();
					//点击后---设置为不可点击
					setFocusClickable(false);
				}
				break;
			//现场的人跳转到现场的人 界面
			case R.id.include_list_headview_circle_sita_item_rL_personal_list:
			case R.id.include_list_headview_circle_sita_item_ib_personal_more:
				onListPersonal();
				break;
			//跳转到制定人的信息界面
			case R.id.include_list_headview_circle_sita_item_iv_personal_1:
				onPersonalData(1);
				break;
			case R.id.include_list_headview_circle_sita_item_iv_personal_2:
				onPersonalData(2);
				break;
			case R.id.include_list_headview_circle_sita_item_iv_personal_3:
				onPersonalData(3);
				break;
			case R.id.include_list_headview_circle_sita_item_iv_personal_4:
				onPersonalData(4);
				break;
			case R.id.include_list_headview_circle_sita_item_iv_personal_5:
				onPersonalData(5);
				break;
			//服务：跳转到服务界面
			case R.id.include_list_headview_circle_sita_item_rL_service:
				onService();
				break;
			//活动：跳转到活动列表
			case R.id.include_list_headview_circle_sita_item_rL_activity:
				onActivity();
				break;
			default:
				break;
		}
	}
	
	/** 点击了关注*/
	protected abstract void onFocus();
	/** 点击了列表 */
	protected abstract void onListPersonal();
	/** 点击了个人*/
	protected abstract void onPersonalData(int type);
	/** 点击了服务*/
	protected abstract void onService();
	/** 点击了活动*/
	protected abstract void onActivity();
	/** 跳转到圈子信息界面*/
	protected abstract void toCircleDataInfo();
	
	/**
	 * Looks up each view from mView, makes this object the click listener of the interactive ones
	 * and sets the empty starting state. The name and activity-level texts are blank, the avatars
	 * and people list are invisible, and the More button, activity count and service row are gone,
	 * while the activity row is visible. Avatars start square at 15% of MyPhoneInfo.mIntKuangDu;
	 * setCircleData resizes them on each binding.
	 */
	@Override
	public void myFindView()
	{
		mRlAll = (RelativeLayout) mView
				.findViewById(R.id.include_list_headview_circle_sita_item_Rl_all);
		
		mIvCircleIcon = (RoundedImageView) mView
				.findViewById(R.id.include_list_headview_circle_sita_item_iv_icon);
		mIvCircleIcon.setOnClickListener(this);
		
		mTvCircleName = (TextView) mView.findViewById(R.id.include_list_headview_circle_sita_item_tv_name);
		mTvCircleName.setText("");
		
		mTvCircleHuo = (TextView) mView.findViewById(R.id.include_list_headview_circle_sita_item_tv_huo);
		mTvCircleHuo.setText("");
		
		mTvCircleFocus = (TextView) mView.findViewById(R.id.include_list_headview_circle_sita_item_tv_focus);
		mTvCircleFocus.setOnClickListener(this);
		
		//现场的人
		mTvCount = (TextView) mView.findViewById(R.id.include_list_headview_circle_sita_item_tv_personal_count);
		
		int hh = MyAppLication.getMyDp(53.0);
		// The int cast truncates: an mIntKuangDu of 720 gives 108, and 1000 gives 150.
		int h = (int) (MyPhoneInfo.mIntKuangDu * 0.15);
		MyLog.d(this, "现场的人的头像高度 h = " + h + ",hh = " + hh + ";");
		
		mRLListPersonal = (RelativeLayout) mView
				.findViewById(R.id.include_list_headview_circle_sita_item_rL_personal_list);
		mRLListPersonal.setOnClickListener(this);
		
		mRlListPersonal = (RelativeLayout) mView
				.findViewById(R.id.include_list_headview_circle_sita_item_RL_personal);
		mRlListPersonal.setOnClickListener(this);
		
		mIbtnMore = (ImageButton) mView
				.findViewById(R.id.include_list_headview_circle_sita_item_ib_personal_more);
		mIbtnMore.setOnClickListener(this);
		mIbtnMore.setVisibility(View.GONE);
		
		mIvPersonal1 = (RoundedImageView) mView
				.findViewById(R.id.include_list_headview_circle_sita_item_iv_personal_1);
		mIvPersonal1.setOnClickListener(this);
		mIvPersonal1.setVisibility(View.INVISIBLE);
		
		mIvPersonal2 = (RoundedImageView) mView
				.findViewById(R.id.include_list_headview_circle_sita_item_iv_personal_2);
		mIvPersonal2.setOnClickListener(this);
		mIvPersonal2.setVisibility(View.INVISIBLE);
		
		mIvPersonal3 = (RoundedImageView) mView
				.findViewById(R.id.include_list_headview_circle_sita_item_iv_personal_3);
		mIvPersonal3.setOnClickListener(this);
		mIvPersonal3.setVisibility(View.INVISIBLE);
		
		mIvPersonal4 = (RoundedImageView) mView
				.findViewById(R.id.include_list_headview_circle_sita_item_iv_personal_4);
		mIvPersonal4.setOnClickListener(this);
		mIvPersonal4.setVisibility(View.INVISIBLE);
		
		mIvPersonal5 = (RoundedImageView) mView
				.findViewById(R.id.include_list_headview_circle_sita_item_iv_personal_5);
		mIvPersonal5.setOnClickListener(this);
		mIvPersonal5.setVisibility(View.INVISIBLE);
		mRlListPersonal.setVisibility(View.INVISIBLE);
		
		setViewWHLL(mIvPersonal1, h);
		setViewWHLL(mIvPersonal2, h);
		setViewWHLL(mIvPersonal3, h);
		setViewWHLL(mIvPersonal4, h);
		setViewWHLL(mIvPersonal5, h);
		
		//活动
		mRlActivity = (RelativeLayout) mView
				.findViewById(R.id.include_list_headview_circle_sita_item_rL_activity);
		mRlActivity.setVisibility(View.VISIBLE);
		mRlActivity.setOnClickListener(this);
		
		mTvActivityName = (TextView) mView
				.findViewById(R.id.include_list_headview_circle_sita_item_tv_activity_name);
		// With the inner text views not clickable, a tap on them is left to their parent
		// mRlActivity, whose listener routes it to onActivity.
		mTvActivityName.setClickable(false);
		
		mTvActivityCount = (TextView) mView
				.findViewById(R.id.include_list_headview_circle_sita_item_tv_activity_count);
		mTvActivityCount.setVisibility(View.GONE);
		mTvActivityCount.setClickable(false);
		
		mTvBg = (TextView) mView.findViewById(R.id.include_list_headview_circle_sita_item_tv_circle_name);
		
		mRlService = (RelativeLayout) mView
				.findViewById(R.id.include_list_headview_circle_sita_item_rL_service);
		mRlService.setVisibility(View.GONE);
		mRlService.setOnClickListener(this);
		
	}
	
	/**
	 * Sets width and height to the same h, giving a square view. The cast requires each view
	 * passed in to have LinearLayout.LayoutParams; any other kind throws ClassCastException.
	 */
	private void setViewWHLL(View view , int h)
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		params.width = h;
		params.height = h;
		view.setLayoutParams(params);
	}
	
	/**
	 * Fills the row from one CircleInfo. The people list, the More button and all avatars are
	 * hidden first, so a later call with fewer people leaves no stale avatars. userSiteList must
	 * not be null because its size is read. An isJoin of 1 marks the row as focused, and any other
	 * value marks it as not focused.
	 */
	public void setCircleData(CircleInfo mCircleInfo)
	{
		MyImageDownLoader.displayImage(mCircleInfo.pic, getCircleIcon(), 1, false, "");
		mTvCircleName.setText(mCircleInfo.name);
		mTvCircleHuo.setText("活跃度" + mCircleInfo.allActiveCnt);
		if (mCircleInfo.isJoin == 1)
		{
			setFocus(true);
		} else
		{
			setFocus(false);
		}
		//现场的人
		mTvCount.setText("现场的人（" + mCircleInfo.sceneCnt + "）");
		mRlListPersonal.setVisibility(View.INVISIBLE);
		mIbtnMore.setVisibility(View.GONE);
		mIvPersonal1.setVisibility(View.INVISIBLE);
		mIvPersonal2.setVisibility(View.INVISIBLE);
		mIvPersonal3.setVisibility(View.INVISIBLE);
		mIvPersonal4.setVisibility(View.INVISIBLE);
		mIvPersonal5.setVisibility(View.INVISIBLE);
		// An empty list leaves the whole people strip hidden. With more than five entries the
		// avatars shrink to 15% and the More button appears. With one to five entries they use
		// 16.56% and More stays gone; for an mIntKuangDu of 720 that is 108 versus 119.
		if (mCircleInfo.userSiteList.size() > 0)
		{
			mRlListPersonal.setVisibility(View.VISIBLE);
			
			if (mCircleInfo.userSiteList.size() > 5)
			{
				int h = (int) (MyPhoneInfo.mIntKuangDu * 0.15);
				setViewWHLL(mIvPersonal1, h);
				setViewWHLL(mIvPersonal2, h);
				setViewWHLL(mIvPersonal3, h);
				setViewWHLL(mIvPersonal4, h);
				setViewWHLL(mIvPersonal5, h);
				mIbtnMore.setVisibility(View.VISIBLE);
				
			} else
			{
				int h = (int) (MyPhoneInfo.mIntKuangDu * 0.1656);
				setViewWHLL(mIvPersonal1, h);
				setViewWHLL(mIvPersonal2, h);
				setViewWHLL(mIvPersonal3, h);
				setViewWHLL(mIvPersonal4, h);
				setViewWHLL(mIvPersonal5, h);
				//可以隐藏更多的ImageButton了，但是这边不去删掉整个控件了，不好看
				mIbtnMore.setVisibility(View.GONE);
			}
			
			// Only the first five entries are drawn; later ones fall to default. An entry without
			// "pic" leaves its slot hidden. A missing "sex" is passed as "0".
			for (int i = 0; i < mCircleInfo.userSiteList.size(); i++)
			{
				Map<String, Object> map = mCircleInfo.userSiteList.get(i);
				switch (i)
				{
					case 0:
						if (map.containsKey("pic"))
						{
							MyImageDownLoader.displayImage(
									map.get("pic").toString(),
									mIvPersonal1,
									1,
									true,
									map.containsKey("sex") ? map.get("sex").toString() : "0"
									);
							mIvPersonal1.setVisibility(View.VISIBLE);
						}
						break;
					case 1:
						if (map.containsKey("pic"))
						{
							MyImageDownLoader.displayImage(
									map.get("pic").toString(),
									mIvPersonal2,
									1,
									true,
									map.containsKey("sex") ? map.get("sex").toString() : "0"
									);
							mIvPersonal2.setVisibility(View.VISIBLE);
						}
						break;
					case 2:
						if (map.containsKey("pic"))
						{
							MyImageDownLoader.displayImage(
									map.get("pic").toString(),
									mIvPersonal3,
									1,
									true,
									map.containsKey("sex") ? map.get("sex").toString() : "0"
									);
							mIvPersonal3.setVisibility(View.VISIBLE);
						}
						break;
					case 3:
						if (map.containsKey("pic"))
						{
							MyImageDownLoader.displayImage(
									map.get("pic").toString(),
									mIvPersonal4,
									1,
									true,
									map.containsKey("sex") ? map.get("sex").toString() : "0"
									);
							mIvPersonal4.setVisibility(View.VISIBLE);
						}
						break;
					case 4:
						if (map.containsKey("pic"))
						{
							MyImageDownLoader.displayImage(
									map.get("pic").toString(),
									mIvPersonal5,
									1,
									true,
									map.containsKey("sex") ? map.get("sex").toString() : "0"
									);
							mIvPersonal5.setVisibility(View.VISIBLE);
						}
						break;
					default:
						break;
				}
				
			}
		}
		
		//活动
		if (!MyString.isEmptyStr(mCircleInfo.activityTipName))
		{
			mRlActivity.setVisibility(View.VISIBLE);
			
			mTvActivityName.setText("  " + mCircleInfo.activityTipName);
			if (mCircleInfo.activityTipCount > 0)
			{
				mTvActivityCount.setVisibility(View.VISIBLE);
				mTvActivityCount.setText("" + mCircleInfo.activityTipCount + "个活动");
			} else
			{
				mTvActivityCount.setText("0个活动");
				mTvActivityCount.setVisibility(View.GONE);
			}
		}
		
		//  如果数量是零个，改变  现场活动--  以及--- 0个活动   和 活动数量
		if (mCircleInfo.activityTipCount == 0)
		{
			mTvActivityName.setText("  现场活动");
			mTvActivityCount.setText("0个活动");
			mTvActivityCount.setVisibility(View.GONE);
		}
		//	数量为-1时提示还没有活动
		else if (mCircleInfo.activityTipCount == -1)
		{
			mTvActivityName.setText("  ⊙︿⊙咦？这里还没有活动，发布一个吧");
			mTvActivityCount.setText("0个活动");
			mTvActivityCount.setVisibility(View.GONE);
		}
		
		MyLog.d(this, "mCircleInfo.activityTipCount = " + mCircleInfo.activityTipCount);
		
		// The service row is hidden only when both serviceType and bindUserId satisfy
		// MyString.isEmptyStrAndOne; if either one fails that check, the row is shown.
		if (MyString.isEmptyStrAndOne(mCircleInfo.serviceType)
				&& MyString.isEmptyStrAndOne(mCircleInfo.bindUserId))
		{
			mRlService.setVisibility(View.GONE);
		} else
		{
			mRlService.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * setCircleData loads the circle picture through this getter, so the image lands in whatever
	 * view myFindView bound as the icon.
	 */
	public RoundedImageView getCircleIcon()
	{
		return mIvCircleIcon;
	}
	
	/**
	 * 设置活跃度
	 */
	public void setHuoYueDu(int ii)
	{
		// Updates only the activity-level label, using the same prefix and format as
		// setCircleData.
		mTvCircleHuo.setText("活跃度" + ii);
	}
	
	/**
	 * 设置关注是否可点击
	 */
	public void setFocusClickable(boolean kexuan)
	{
		// Unlike setFocus, this leaves mIsFocus and the button's visibility as they are.
		mTvCircleFocus.setClickable(kexuan);
	}
	
	/**
	 * 设置是否关注
	 */
	public void setFocus(boolean yanse)
	{
		// Keeps three things in step. Clickability is the opposite of the flag, and mIsFocus
		// stores the flag for onClick. A focused row hides the button, while an unfocused row
		// shows it with the unselected background.
		setFocusClickable(!yanse);
		
		mIsFocus = yanse;
		if (yanse)
		{
			mTvCircleFocus.setVisibility(View.GONE);
		} else
		{
			mTvCircleFocus.setVisibility(View.VISIBLE);
			mTvCircleFocus.setBackgroundResource(R.drawable.xcgs_follow_unsel);
		}
	}
	
	/**
	 * 设置提示活动的标题的背景 - 是否为空
	 * true = 空背景 bg_g_rounded_box_party，false = 有数据，浅色背景
	 */
	public void setNullContentTvBg(boolean hasContent)
	{
		// true applies the rounded drawable and false an opaque solid colour.
		if (hasContent)
		{
			mTvBg.setBackgroundResource(R.drawable.bg_g_rounded_box_party);
		} else
		{
			mTvBg.setBackgroundColor(0xfff5f5eb);
		}
	}
	
}
