/*
 * A CountDownTimer that writes the remaining whole seconds plus "S" into the given TextView on
 * every tick, and calls the callback's stop when time runs out. Both the TextView and the callback
 * are used without null checks, so the caller must pass non-null ones. timeToFen and unitFormat
 * format a millisecond count as mm:ss or hh:mm:ss and do not depend on the timer state.
 */
package com.xx.yoju.utils.Countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.xx.yoju.utils.Log.MyLog;

/**倒计时类*/
public class MyCountdownView extends CountDownTimer {

	/** log tag */
	private String PAGETAG = "MyDaoJiShi";

	private TextView myTextView = null;


	
	public MyCountdownView(long millisInFuture, long countDownInterval,
			TextView mytextView,MyTimeCallBack myTimeCallBack) {
		super(millisInFuture, countDownInterval);

		myTextView = mytextView;
		
		mMyTimeCallBack = myTimeCallBack;
	}

	/**倒计时结束*/
	@Override
	public void onFinish() {

		/** 外层停止方法 */
		mMyTimeCallBack.stop();
		MyLog.d(PAGETAG, "倒计时结束！");

	}

	/**倒计时 剩余 时间*/
	@Override
	public void onTick(long myShengYuMillis) {

		// Integer division truncates, so 4999 ms remaining shows as "4S".
		myTextView.setText(myShengYuMillis / 1000 + "S");

	}
	
	/**时间装换为分*/
	public String timeToFen(long myMillis){

		String myStrFen = null;

		int myIntMiaoS = (int) (myMillis / 1000);

		// Under an hour the result is mm:ss: 125000 ms is 125 s, which gives 2 min and 5 s, shown
		// as "02:05". From an hour up the result is hh:mm:ss: 3725000 ms is 3725 s, which is 62
		// min, so hours 1, minutes 2, seconds 3725-3600-120=5, shown as "01:02:05".
		if (myIntMiaoS <= 0) {
			myStrFen = "00:00";
		} else {
			// 分钟
			int myIntFen = myIntMiaoS / 60;
			if (myIntFen < 60) {
				int myIntM = myIntMiaoS % 60;
				myStrFen = unitFormat(myIntFen) + ":" + unitFormat(myIntM);
			} else {
				// 小时
				int myIntXiaoShi = myIntFen / 60;
				// Anything from 100 hours up is capped at "99:59:59".
				if (myIntXiaoShi > 99) {
					myStrFen = "99:59:59";
				} else {
					myIntFen = myIntFen % 60;
					int myIntMMM = myIntMiaoS - myIntXiaoShi * 60 * 60 - myIntFen
							* 60;

					myStrFen = unitFormat(myIntXiaoShi) + ":"
							+ unitFormat(myIntFen) + ":" + unitFormat(myIntMMM);
				}
			}
		}

		return myStrFen;
	}
	
	/**
	 * 时间格式化
	 */
	public String unitFormat(int i) {
		String retStr = null;
		// Pads 0 to 9 to two digits. Negative numbers and numbers of 10 or more are returned as
		// plain decimal text.
		if (i >= 0 && i < 10) {
			retStr = "0" + Integer.toString(i);
		} else {
			retStr = "" + i;
		}
		return retStr;
	}
	
	/**
	 * Assigned in the constructor and called in onFinish.
	 */
	private MyTimeCallBack mMyTimeCallBack = null;
	
	/**
	 * 回调接口，通知外层处理
	 */
	public interface MyTimeCallBack{
		public void stop();
	}

}
