/*
 * Adds a whole number of days to a date string by working in seconds.
 */
package com.xx.yoju.utils.Times;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期加减
 */
public class VeDate {

	/**
	 * 得到 nowdate（yyyy-MM-dd，可带时间）之后 delay 天的日期，格式 yyyy-MM-dd；无法解析时为 ""
	 */
	public static String getNextDay(String nowdate, String delay) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			Date d = format.parse(nowdate);
			// Only the yyyy-MM-dd part is parsed, so the start is local midnight. delay is a count
			// of days as text: "3" adds 259,200 s, and a negative value moves back.
			long myTime = d.getTime() / 1000 + Long.parseLong(delay.trim()) * 24 * 60 * 60;
			d.setTime(myTime * 1000);
			return format.format(d);
		} catch (ParseException | NumberFormatException e) {
			return "";
		}
	}
}
