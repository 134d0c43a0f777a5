/*
 * Abstract list adapter for users who signed in or gave a like, all shown with one row layout:
 * avatar, name, and an age label that carries a sex icon. myInitItem inflates or reuses a row and
 * keeps its holder in myMyCircleUsersListItem. mySetView and mySetOnClick then read that field, so
 * they depend on myInitItem running first for the same position. A tap on a row is passed to the
 * subclass through mySetItemOnClick.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.Times.MyTimes;

import java.util.Map;

/**
 * 点赞和签到的适配器 统一使用 一个布局样式
 */
public abstract class SignOrPraiseAdapter extends MyBaseAdapter {

	public SignOrPraiseAdapter(Context context, Activity activity) {
		super(context, activity);
		
		mDrawableNan = mActivity.getResources().getDrawable(R.drawable.tab_nan_ic);
		mDrawableNv = mActivity.getResources().getDrawable(R.drawable.tab_nv_ic);
		
		// setCompoundDrawables needs drawables that already have bounds. So both icons get bounds
		// of their own minimum size once here.
		mDrawableNan.setBounds(0, 0, mDrawableNan.getMinimumWidth(), mDrawableNan.getMinimumHeight());
		mDrawableNv.setBounds(0, 0, mDrawableNv.getMinimumWidth(), mDrawableNv.getMinimumHeight());
	}

	/**
	 * 这里是来制作你床架的item的 一些初始化设置
	 */
	private MyCircleUsersItem myMyCircleUsersListItem = null;
	
	/**
	 * A new row inflates the layout and tags the view with its holder. A reused row takes the
	 * holder back from the tag and clears it first.
	 */
	protected View myInitItem(int position,View convertView){

		if(convertView==null){
			//布局对象
			myMyCircleUsersListItem = new MyCircleUsersItem(mContext);
			//准备需要的属性
			convertView = myMyCircleUsersListItem.myFindView(position, convertView);
		}else{
			//设置tag
			myMyCircleUsersListItem=(MyCircleUsersItem) convertView.getTag();
			//初始化
			myMyCircleUsersListItem.myFormatView();
		}
		return convertView;
	}
	
	/**
	 * 这里是来设置item的显示
	 */
	public Drawable mDrawableNan = null;			//男性图标
	public Drawable mDrawableNv = null;				//女性图标
	protected void mySetView(int position){
		//判断数据
		if(mList==null||mList.size()==0)return;
		
		// A blocked user, with isBlock equal to 1, gets the fixed illegal-user image and the
		// avatar download is skipped. Otherwise userPic is loaded, with sex passed along; sex
		// defaults to 0 when it is missing.
		Map<String, Object> mPerson = mList.get(position);
		
		//是否被屏蔽
		if(mPerson.containsKey("isBlock") && MyMapOrJson.getInt(mPerson, "isBlock")==1){
			myMyCircleUsersListItem.mIvIcon.setImageResource(R.drawable.user_illegal);
		}else if(mPerson.containsKey("userPic")){
			String sex = mPerson.containsKey("sex")?mPerson.get("sex").toString():"0";
			MyImageDownLoader.displayImage(mPerson.get("userPic").toString(), myMyCircleUsersListItem.mIvIcon, 1, true,sex);
		}
		
		//姓名
		if(mPerson.containsKey("userName")){
			myMyCircleUsersListItem.mTvName.setText(mPerson.get("userName").toString());
		}
		
		//性别 0为女，1为男
		if(mPerson.containsKey("sex")){
			// Only sex 1 picks the male icon; any other value, not just 0, picks the female one.
			if("1".equals(mPerson.get("sex").toString())){
				//根据sex 0女 1 男，来显示不同背景的圆点
				myMyCircleUsersListItem.mTvAge.setCompoundDrawables(mDrawableNan, null, null, null);
			}
			else{
				//根据sex 0女 1 男，来显示不同背景的圆点
				myMyCircleUsersListItem.mTvAge.setCompoundDrawables(mDrawableNv, null, null, null);
			}
		// This check sits inside the sex branch, so without sex the age label stays empty. With a
		// birthday, an age such as 30 from MyTimes.getAge is shown after two leading spaces.
		// Without a birthday the label shows 0.
		if(mPerson.containsKey("birthday")){
			int age = MyTimes.getAge(mPerson.get("birthday").toString(), "yyyy-MM-dd HH:mm:ss");
			myMyCircleUsersListItem.mTvAge.setText("  " + age);
			}else{
				myMyCircleUsersListItem.mTvAge.setText("  0");
			}
		}
		
	}
	
	/**
	 * 这是来给item设置各个控件的点击事件
	 */
	protected void mySetOnClick(final int position) {

		myMyCircleUsersListItem.mLlAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The list is checked again at click time, since it can change after the row was
				// bound. This row-level listener always passes 0 as the first argument.
				if(mList != null && mList.size() > position && mList.get(position) != null){
					mySetItemOnClick(0, position);
				}
			}
		});
			
	}

	protected abstract void mySetItemOnClick(int index,int position);

	/**************************************************************************************
	 * 签到或点赞用户的Item
	 **************************************************************************************/
	public class MyCircleUsersItem extends MyBaseAdapterItem {
			
			//LinearLayout
			protected LinearLayout mLlAll = null;
			
			//头像
			protected RoundedImageView mIvIcon = null;
			//名字
			protected TextView mTvName = null;
			//年龄
			protected TextView mTvAge = null;
				
	public MyCircleUsersItem(Context context) {
		super(context);
	}
	@Override
	public View myFindView(int position,View convertView){
			//找到布局R.layout.
			View view = this.myGetResourceLayou(R.layout.listview_item_sign_or_praise);
			//LinearLayout
			this.mLlAll = (LinearLayout) view.findViewById(R.id.listview_item_sign_or_praise_ll_all);
			//头像
			this.mIvIcon = (RoundedImageView) view.findViewById(R.id.listview_item_sign_or_praise_iv_icon);
			//名字
			this.mTvName = (TextView) view.findViewById(R.id.listview_item_sign_or_praise_tv_name);
			//年龄
			this.mTvAge = (TextView) view.findViewById(R.id.listview_item_sign_or_praise_tv_age);
			
			//赋值
			view.setTag(this);
			//初始化
			this.myFormatView();

			return view;
		}
		
		/**
		 * Clears the avatar, name and age, so a reused row shows nothing of the previous user
		 * until mySetView fills it.
		 */
		@Override
		public void myFormatView(){
			//初始化
			this.mIvIcon.setImageDrawable(null);
			this.mIvIcon.setBackgroundDrawable(null);
			this.mTvName.setText("");
			this.mTvAge.setText("");
		}
	}
}
