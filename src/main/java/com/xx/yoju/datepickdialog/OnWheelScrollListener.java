package com.xx.yoju.datepickdialog;

/**
 * ClassName:OnWheelScrollListener
 * PackageName:com.xx.yoju.datepickdialog
 * 功能描述：滚轮滚动监听器
 * 
 */
public interface OnWheelScrollListener {
	/**
	 * 功能描述：开始滚动的回调
	 * 
	 * @param wheel
	 */
	public void onScrollingStarted(WheelView wheel);
	
	/**
	 * 功能描述：停止滚动的回调
	 * 
	 * @param wheel
	 */
	public void onScrollingFinished(WheelView wheel);
}
