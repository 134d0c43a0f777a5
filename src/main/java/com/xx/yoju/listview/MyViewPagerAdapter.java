/*
 * Base page adapter that loads the icon_dada drawable into mDrawableMoRongIcon when it is built,
 * and whose setListImageView returns no image list. testAddView builds one full-width ImageView
 * for each mListData entry to use as test pages.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseViewPageAdapter.MyBaseViewPageAdapter;

import java.util.ArrayList;

public abstract class MyViewPagerAdapter extends MyBaseViewPageAdapter {
	
	public MyViewPagerAdapter(Context context, Activity activity) {
		super(context, activity);
		
		//初始化骨骼图片
		mDrawableMoRongIcon = mActivity.getResources().getDrawable(R.drawable.icon_dada);
	}
	
	@Override
	public ArrayList<ImageView> setListImageView() {
		return null;
	}
	
	/**
	 * 测试加载图片使用
	 */
	public ArrayList<ImageView> testAddView() {
		//new一个ImageView列表对象
		ArrayList<ImageView> listImageView = new ArrayList<ImageView>();
		//循环，有多少个数据就有多少个ImageView
		for (int i = 0 ; i < mListData.size() ; i++) {
			//new一个ImageView
			ImageView img1 = new ImageView(mContext);
			//设置布局
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			img1.setLayoutParams(lp);
		
			//设置背景图片
			switch (i) {
			// testAddView reads mListData.size() directly, so mListData must be set before it
			// runs. Entries 0 to 2 get the three login pictures as backgrounds and every later
			// entry gets icon_dada. So five entries give three distinct pages and two identical
			// ones.
			case 0:
				img1.setBackgroundResource(R.drawable.login_pic_1);
				break;
			case 1:
				img1.setBackgroundResource(R.drawable.login_pic_2);
				break;
			case 2:
				img1.setBackgroundResource(R.drawable.login_pic_3);
				break;
			default:
				img1.setBackgroundResource(R.drawable.icon_dada);
				break;
			}

			//添加到ImageView列表对象中
			listImageView.add(img1);
		}
		
		//返回ImageView列表对象
		return listImageView;
	}
}
