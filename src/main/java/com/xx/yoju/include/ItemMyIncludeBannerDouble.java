/*
 * Drives a paged banner whose pages are two-image items, together with a row of indicator dots.
 * myFindView binds the pager and the dot row and registers a page listener that recolours the
 * dots. setAdapter attaches a typed pager adapter, and setAdapterData adds one dot per list item
 * before passing the list to that adapter. So myFindView must run before setAdapter, and
 * setAdapter before setAdapterData. Dot images come from the abstract methods, with the stored ids
 * used when they throw.
 */
package com.xx.yoju.include;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseViewPageTAdapter.MyBaseViewPagerTAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ItemMyIncludeBannerDouble extends MyBaseItemMyInclude{
	
	protected RelativeLayout mRlAll = null;
	protected RelativeLayout mRl = null;
	private ViewPager mViewPager = null;
	private LinearLayout mLl = null;
	private ArrayList<ImageView> mListPointView = new ArrayList<ImageView>();
	private AtomicInteger mAtomicInteger = new AtomicInteger(0);
	private MyBaseViewPagerTAdapter<ItemMyIncludeBannerDoubleImage> mViewPageAdapter = null;
	/**
	 * This is the context used to create the dot ImageViews. Only the Context constructor sets it.
	 */
	private Context mContext = null;
	
	private int mIntResidFocus = R.drawable.banner_dian_focus;
	private int mIntResidBlur = R.drawable.banner_dian_blur;
	
	/**
	 * Neither constructor calls myFindView, so the owner must call it before setAdapter uses
	 * mViewPager.
	 */
	public ItemMyIncludeBannerDouble(View convertView, int layouId) {
		super(convertView, layouId);
	}
	
	public ItemMyIncludeBannerDouble(Context context,MyBaseActivity activity, int layouId){
		super(activity, layouId);
		mContext = context;
	}
	
	@Override
	public void myFindView() {
		mRlAll = (RelativeLayout)mView.findViewById(R.id.include_banner_item_all);
		mRl = (RelativeLayout)mView.findViewById(R.id.include_banner_item_rl_layout);
		mViewPager = (ViewPager)mView.findViewById(R.id.include_banner_item_ViewPager);
		mLl = (LinearLayout)mView.findViewById(R.id.include_banner_item_ll_point);
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// Records the page and recolours the dots using the helper methods. On each loop pass
			// the selected dot is given the focus image again, and every other index is set to
			// blur. For example, with three dots and page 2 selected, dots 0 and 1 end up blurred
			// and dot 2 ends up focused. With no dots the loop body never runs, so the selected
			// index is never looked up.
			public void onPageSelected(int arg0) {
				MyLog.d(this, "滚动状态改变:arg0 ="+arg0+";");
				mAtomicInteger.getAndSet(arg0);
				for(int i = 0;i < mListPointView.size();i++){
					mListPointView.get(arg0).setBackgroundResource(getFocusResid());
					if(arg0 != i){
						mListPointView.get(i).setBackgroundResource(getBlurResid());
					}
				}
			}
		});
	}
	
	/**
	 * 设置点布局
	 * @param residFocus 焦点图片
	 * @param residBlur 非焦点图片
	 */
	public void setPointView(int residFocus,int residBlur){
		// These are fallback ids only. They apply when setResidFocus or setResidBlur throws.
		mIntResidFocus = residFocus;
		mIntResidBlur = residBlur;
	}
	
	/**
	 * 设置适配器
	 * @param viewPageAdapter
	 */
	public void setAdapter(MyBaseViewPagerTAdapter<ItemMyIncludeBannerDoubleImage> viewPageAdapter){
		mViewPageAdapter = viewPageAdapter;
		mViewPager.setAdapter(mViewPageAdapter);
	}
	
	/**
	 * 设置适配器数据，并且设置点布局个数，just call it when you want set adapter's data
	 * @param list
	 */
	public void setAdapterData(ArrayList<Map<String, Object>> list){
		MyLog.d(this, "list = "+list+";");
		// A null list is skipped, leaving the dots and the adapter data unchanged.
		if(list != null){
			// Dots are added first and then the data is handed over, so an item count of four
			// yields four new dots.
			setPointView(list.size());
			mViewPageAdapter.mySetList(list);
		}
	}
	
	/**
	 * 设置点布局个数
	 */
	private void setPointView(int length){
		
		// Every call appends length dots to those already present, with the first new dot focused
		// and the others blurred.
		for(int i = 0;i < length;i++){
			
			ImageView mImageView = getPointParamsView();
			if(i == 0){
				try {
					mImageView.setBackgroundResource(setResidFocus());
				} catch (Exception e) {
					mImageView.setBackgroundResource(mIntResidFocus);
				}
			}else{
				try {
					mImageView.setBackgroundResource(setResidBlur());
				} catch (Exception e) {
					mImageView.setBackgroundResource(mIntResidBlur);
				}
			}
			mListPointView.add(mImageView);
			mLl.addView(mImageView);
		}
	}
	
	/**
	 * Prefers the subclass's focus image and falls back to mIntResidFocus if that call throws.
	 * getBlurResid follows the same pattern for the blur image.
	 */
	private int getFocusResid(){
		try {
			return setResidFocus();
		} catch (Exception e) {
			return mIntResidFocus;
		}
	}

	private int getBlurResid(){
		try {
			return setResidBlur();
		} catch (Exception e) {
			return mIntResidBlur;
		}
	}

	/**
	 * 得到布局参数,得到点控件
	 * @return ImageView
	 */
	private ImageView getPointParamsView(){
		// Each dot wraps its content with a 3-pixel margin on all sides, keeping the dots evenly
		// spaced in mLl.
		ImageView imageView = new ImageView(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(3, 3, 3, 3);
		imageView.setLayoutParams(lp);
		return imageView;
	}

	/**
	 * 设置焦点图片
	 */
	protected abstract int setResidFocus();
	
	/**
	 * 设置非焦点图片
	 */
	protected abstract int setResidBlur();
}
