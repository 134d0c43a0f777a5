/*
 * Date helpers built on one parser that returns null for null input, an empty format or text that
 * does not parse. The millisecond conversion turns that null into 0, and the comparisons use those
 * millis directly, while getAge and getFormatTiem handle the null themselves. The constellation is
 * chosen from the month and a per-month cut-off day.
 */
package com.xx.yoju.utils.Times;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：字符串日期与毫秒、年龄、星座之间的换算。
 * A date that does not parse counts as 0 millis; getAge then gives 0 (no usable birthday).
 */
public class MyTimes {

	/** 星座，下标为月份-1，每月以 CONSTELLATION_DAY 日为界 */
	private static final String[] CONSTELLATIONS = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
			"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座" };
	private static final int[] CONSTELLATION_DAY = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	private static Date myParse(String date, String fmt) {
		if (date == null || fmt == null || fmt.length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat(fmt, Locale.CHINA).parse(date.trim());
		} catch (ParseException e) {
			// The caller sees a parse failure only as null, never as an exception.
			return null;
		}
	}

	/** 日期字符串转毫秒，解析失败为 0 */
	public static long getMillisFromDate(String date, String fmt) {
		Date d = myParse(date, fmt);
		return d == null ? 0 : d.getTime();
	}

	/** 毫秒转日期字符串 */
	public static String getCalendarFromMillis(long millis, String fmt) {
		return new SimpleDateFormat(fmt, Locale.CHINA).format(new Date(millis));
	}

	/** 今天（当前时刻）按 fmt 格式化 */
	public static String getToDay(String fmt) {
		return getCalendarFromMillis(System.currentTimeMillis(), fmt);
	}

	/** 周岁；日期无法解析或在今天之后时 <= 0 */
	public static int getAge(String birthday, String fmt) {
		Date d = myParse(birthday, fmt);
		if (d == null) {
			return 0;
		}
		Calendar birth = Calendar.getInstance();
		birth.setTime(d);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// MONTH is zero-based and the day is always under 100, so month × 100 + day gives one
		// number that orders correctly. 5 March becomes 205, and age stays one lower until the
		// current value reaches it.
		int nowMonthDay = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
		if (nowMonthDay < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
			age--;// 今年生日还没到
		}
		return age;
	}

	/** 当前时间是否已晚于 time */
	public static boolean isTimeOut(String time, String fmt) {
		// A time that does not parse counts as 0, so for it this returns true.
		return System.currentTimeMillis() > getMillisFromDate(time, fmt);
	}

	/** timeA 是否晚于 timeB */
	public static boolean isTimeOut(String timeA, String fmtA, String timeB, String fmtB) {
		return getMillisFromDate(timeA, fmtA) > getMillisFromDate(timeB, fmtB);
	}

	/** 当前时间是否在 begin 与 end 之间（含两端） */
	public static boolean isNow(String begin, String fmtBegin, String end, String fmtEnd) {
		long now = System.currentTimeMillis();
		// A begin time that does not parse counts as 0 and always passes. An end time that does
		// not parse makes the result false.
		return getMillisFromDate(begin, fmtBegin) <= now && now <= getMillisFromDate(end, fmtEnd);
	}

	/** 把 fromFmt 格式的时间改写为 toFmt 格式；无法解析时原样返回 */
	public static String getFormatTiem(String time, String fromFmt, String toFmt) {
		Date d = myParse(time, fromFmt);
		return d == null ? time : new SimpleDateFormat(toFmt, Locale.CHINA).format(d);
	}

	/** yyyy-MM-dd */
	public static String getFormatTime(Calendar calendar) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}

	/** 由毫秒得星座 */
	public static String getConstellation(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		int month = c.get(Calendar.MONTH);
		// A day on or after the cut-off moves to the next sign. 20 January: month 0, 20 ≥ 20,
		// giving index 1, 水瓶座. 19 January stays 摩羯座. 22 December gives (11 + 1) % 12 = 0, 摩羯座.
		if (c.get(Calendar.DAY_OF_MONTH) >= CONSTELLATION_DAY[month]) {
			month = (month + 1) % 12;
		}
		return CONSTELLATIONS[month];
	}
}
