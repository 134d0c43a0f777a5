/*
 * Click listener bound to an activity: setOnClick finds a view by id and registers this listener
 * on it, and findView only looks it up. After dismis, both return null.
 */
package com.xx.yoju.utils.MyOnClick;

import android.app.Activity;
import android.view.View;

public abstract class MyOnClickListenerActivity implements View.OnClickListener {

	
	private Activity mActivity = null;
	
	
	public MyOnClickListenerActivity(Activity activity){
		mActivity = activity;
	}
	
	
	/** 
	* @description 设置onClick事件并返回id对应View
	* 
	* @param resid
	* @return View
	 */
	public View setOnClick(int resid) {
		View veiw = null;
		

		if (mActivity != null) {
			veiw = mActivity.findViewById(resid);
			// An id absent from the activity makes findViewById return null, and this line then
			// throws.
			veiw.setOnClickListener(this);
		}
		
		return veiw;
	}
	
	/** 
	* @description 查找id对应View
	* 
	* @param resid
	* @return View
	 */
	public View findView(int resid) {
		View veiw = null;
		

		if (mActivity != null) {
			veiw = mActivity.findViewById(resid);
		}
		
		return veiw;
	}
	
	public void dismis() {
		mActivity = null;
	}
	
	
}
