/*
 * Only the instant is passed on, so the sign is judged in the default time zone, whatever zone the
 * given Calendar uses.
 */
package com.xx.yoju.utils.Times;

import java.util.Calendar;

/**
 * 星座：日期选择框里用的 Calendar 版本，与 MyTimes.getConstellation 同一规则。
 */
public class MyZodiacOrConstellation {

	public static String date2Constellation(Calendar calendar) {
		return MyTimes.getConstellation(calendar.getTimeInMillis());
	}
}
