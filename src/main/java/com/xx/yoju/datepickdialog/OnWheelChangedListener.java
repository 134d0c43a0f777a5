package com.xx.yoju.datepickdialog;

/**
 * ClassName:OnWheelChangedListener
 * PackageName:com.xx.yoju.datepickdialog
 * 功能描述：滚轮值改变监听器
 * 
 */
public interface OnWheelChangedListener {
	/**
	 * 功能描述：滚轮值改变回调
	 * 
	 * @param wheel
	 * @param sold
	 * @param snew
	 */
	public void onChanged(WheelView wheel, int sold, int snew);
}
