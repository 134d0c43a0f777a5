/*
 * Click listener bound to a parent view: setOnClick finds a child by id and registers this
 * listener on it, and findView only looks it up. After dismis, both return null.
 */
package com.xx.yoju.utils.MyOnClick;

import android.view.View;

public abstract class MyOnClickListenerView implements View.OnClickListener {

	
	private View mViewParent = null;
	
	
	public MyOnClickListenerView(View viewParent){
		mViewParent = viewParent;
	}
	
	
	/** 
	* @description 查找返回id对应View并设置onClick事件
	* 
	* @param resid
	* @return View
	 */
	public View setOnClick(int resid) {
		View veiw = null;
		

		if (mViewParent != null) {
			veiw = mViewParent.findViewById(resid);
			// An id absent under the parent makes findViewById return null, and this line then
			// throws.
			veiw.setOnClickListener(this);
		}
		
		return veiw;
	}
	
	/** 
	* @description 只查找id对应View
	* 
	* @param resid
	* @return View
	 */
	public View findView(int resid) {
		View veiw = null;
		

		if (mViewParent != null) {
			veiw = mViewParent.findViewById(resid);
		}
		
		return veiw;
	}
	
	public void dismis() {
		mViewParent = null;
	}
	
	
}
