/*
 * Binds a circle header layout with a site info block, an icon, a TiaoZhuan text, a GuanZhu
 * button, a QianDao button and a XinQing row. The constructor calls myFindView, which looks up
 * every view from mView and makes this object the click listener of six of them. onClick maps
 * their ids to four abstract hooks that a subclass supplies. setGuanZhu and setQianDao let the
 * caller redraw the two buttons once it knows the new state.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;

public abstract class ItemMyIncludeHeadViewListCiecleSiteNew extends MyBaseItemMyInclude implements
		View.OnClickListener
{
	/**
	 * mRlHeadAll and mTvXinQing are looked up but get no click listener here.
	 */
	public RelativeLayout				mRlHeadAll					= null;
	public LinearLayout					mLySiteInfo					= null;
	public RoundedImageView				mIvSiteIcon					= null;
	public TextView						mTvSiteTiaoZhuan			= null;
	public Button						mBtnGuanZhu					= null;
	public Button						mBtnQianDao					= null;
	public RelativeLayout				mRlXinQing					= null;
	public TextView						mTvXinQing					= null;
	
	/** 自定义---构造函数*/
	public ItemMyIncludeHeadViewListCiecleSiteNew(Activity activity , int layouId)
	{
		super(activity, layouId);
		this.myFindView();
	}
	
	@Override
	public void myFindView()
	{
		mRlHeadAll = (RelativeLayout) mView
				.findViewById(R.id.include_circle_site_new_gridview_headview_rl_all);
		
		mLySiteInfo = (LinearLayout) mView
				.findViewById(R.id.include_circle_site_new_gridview_headview_ly_info);
		
		mIvSiteIcon = (RoundedImageView) mView
				.findViewById(R.id.include_circle_site_new_gridview_iv_icon);
		
		mTvSiteTiaoZhuan = (TextView) mView
				.findViewById(R.id.include_circle_site_new_gridview_headview_tv_tiaozhuan);
		
		mBtnGuanZhu = (Button) mView
				.findViewById(R.id.include_circle_site_new_gridview_headview_btn_guanzhu);
		
		mBtnQianDao = (Button) mView
				.findViewById(R.id.include_circle_site_new_gridview_headview_btn_qiandao);
		
		mRlXinQing = (RelativeLayout) mView
				.findViewById(R.id.include_circle_site_new_gridview_headview_rl_xinqing);
		
		mTvXinQing = (TextView) mView
				.findViewById(R.id.include_circle_site_new_gridview_headview_tv_xinqing);
		
		mLySiteInfo.setOnClickListener(this);
		mIvSiteIcon.setOnClickListener(this);
		mTvSiteTiaoZhuan.setOnClickListener(this);
		mBtnGuanZhu.setOnClickListener(this);
		mBtnQianDao.setOnClickListener(this);
		mRlXinQing.setOnClickListener(this);
		
	}
	
	protected abstract void onClickGuanZhu();
	
	protected abstract void onClickQianDao();
	
	protected abstract void onClickXinQing();
	
	protected abstract void toSiteInfo();
	
	/**
	 * Three views lead to toSiteInfo: the info block, the icon and the TiaoZhuan text. The GuanZhu
	 * button, the QianDao button and the XinQing row each have their own hook.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.include_circle_site_new_gridview_headview_btn_guanzhu:
				onClickGuanZhu();
				break;
			case R.id.include_circle_site_new_gridview_headview_ly_info:
				toSiteInfo();
				break;
			case R.id.include_circle_site_new_gridview_iv_icon:
				toSiteInfo();
				break;
			case R.id.include_circle_site_new_gridview_headview_tv_tiaozhuan:
				toSiteInfo();
				break;
			case R.id.include_circle_site_new_gridview_headview_btn_qiandao:
				onClickQianDao();
				break;
			case R.id.include_circle_site_new_gridview_headview_rl_xinqing:
				onClickXinQing();
				break;
			
			default:
				break;
		}
	}
	
	//----------------------
	
	/**
	 * 关注的按钮－点击后显示
	 *
	 * @param ciickToGuanZhu 已经点击关注了么？
	 * @param mDbGuanZhu     要显示的drawable图片
	 */
	public void setGuanZhu(boolean ciickToGuanZhu , Drawable mDbGuanZhu)
	{
		// The drawable is placed above the text, and passing null removes any top image. true
		// shows grey 已关注 text; false shows white 关注 text.
		mBtnGuanZhu.setCompoundDrawablesWithIntrinsicBounds(null, mDbGuanZhu, null, null);
		if (ciickToGuanZhu)
		{
			mBtnGuanZhu.setText("已关注");
			mBtnGuanZhu.setTextColor(0xff969696);
		} else
		{
			mBtnGuanZhu.setText("关注");
			mBtnGuanZhu.setTextColor(0xffffffff);
		}
	}
	
	//----------------------
	//签到
	public void setQianDao(boolean ciickToQianDao , Drawable mDbQianDao)
	{
		// Follows the same pattern as setGuanZhu. The drawable sits above the text, true gives the
		// grey 离开 label and false gives the white 进入现场 label.
		mBtnQianDao.setCompoundDrawablesWithIntrinsicBounds(null, mDbQianDao, null, null);
		if (ciickToQianDao)
		{
			mBtnQianDao.setText("离开");
			mBtnQianDao.setTextColor(0xff969696);
		} else
		{
			mBtnQianDao.setText("进入现场");
			mBtnQianDao.setTextColor(0xffffffff);
		}
	}
	
}
