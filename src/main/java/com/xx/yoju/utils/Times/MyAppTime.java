/*
 * Turns server time strings or epoch millis into relative or short display labels in the default
 * time zone. String entry points parse through myParse, which returns -1 on failure so the
 * original text is shown unchanged. Labels based on calendar days go through myDaysAgo, which
 * compares local midnights rather than raw millis. chuLiShiJian walks a chat list in order and
 * sets isHide on each item against the last item that kept its time header.
 */
package com.xx.yoju.utils.Times;

import com.xx.yoju.utils.Chat.MyChatMsgItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 界面上显示的时间文字（刚刚 / x分钟前 / 昨天 …）。A time that does not parse is shown as given.
 */
public class MyAppTime {

	private static final String DEFAULT_FMT = "yyyy-MM-dd HH:mm:ss";
	/** 聊天里相隔不到 5 分钟的消息不再显示时间头 */
	private static final long CHAT_TIME_GAP = 5 * 60 * 1000;

	private static long myParse(String time, String fmt) {
		if (time == null) {
			return -1;
		}
		// A null or empty fmt falls back to the default pattern. The default is then tried again,
		// and after it the pattern without seconds, so a value with only hours and minutes still
		// parses.
		String[] fmts = { fmt == null || fmt.length() == 0 ? DEFAULT_FMT : fmt, DEFAULT_FMT, "yyyy-MM-dd HH:mm" };
		for (String f : fmts) {
			try {
				// A new formatter is made on every call because SimpleDateFormat is not
				// thread-safe and these methods are static. The first pattern that parses wins.
				return new SimpleDateFormat(f, Locale.CHINA).parse(time.trim()).getTime();
			} catch (ParseException e) {
				// 试下一个格式
			}
		}
		return -1;
	}

	private static String myFormat(long millis, String fmt) {
		return new SimpleDateFormat(fmt, Locale.CHINA).format(new Date(millis));
	}

	/** millis 比今天早几天：0 今天，1 昨天，负数为以后 */
	private static int myDaysAgo(long millis) {
		// Both ends are local midnights, so the difference is a whole number of days except across
		// a daylight-saving change, where it is off by an hour. Adding 0.5 before floor rounds
		// that to the nearest day. For a time at 23:59 yesterday the difference is 86,400,000 ms,
		// which gives 1.
		return (int) Math.floor((myStartOfDay(System.currentTimeMillis()) - myStartOfDay(millis)) / (24 * 60 * 60 * 1000.0) + 0.5);
	}

	private static long myStartOfDay(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static boolean isThisYear(long millis) {
		Calendar c = Calendar.getInstance();
		// The current year must be read before setTimeInMillis overwrites the calendar.
		int year = c.get(Calendar.YEAR);
		c.setTimeInMillis(millis);
		return c.get(Calendar.YEAR) == year;
	}

	/** 动态、留言、现场的发布时间：刚刚 / x分钟前 / x小时前 / x天前（30天内）/ yyyy-MM-dd */
	public static String getSiteChatTime(String time, String fmt) {
		long millis = myParse(time, fmt);
		return millis < 0 ? time : getSiteChatTime(millis, fmt);
	}

	public static String getSiteChatTime(long millis, String fmt) {
		long diff = System.currentTimeMillis() - millis;
		// The thresholds are checked from smallest to largest. A time in the future gives a
		// negative diff and shows 刚刚. Integer division truncates, so 150,000 ms shows 2分钟前 and 119
		// minutes shows 1小时前.
		if (diff < 60 * 1000L) {
			return "刚刚";
		} else if (diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		} else if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		} else if (diff < 30 * 24 * 60 * 60 * 1000L) {
			return diff / (24 * 60 * 60 * 1000L) + "天前";
		}
		return myFormat(millis, "yyyy-MM-dd");
	}

	/** 活动时间：今天 HH:mm / 明天 HH:mm / MM月dd日 HH:mm */
	public static String getThingTime(String time, String fmt) {
		long millis = myParse(time, fmt);
		if (millis < 0) {
			return time;
		}
		// 0 means today and -1 tomorrow. Yesterday, and any other past or future day, falls
		// through to the month-and-day form.
		int days = myDaysAgo(millis);
		if (days == 0) {
			return "今天 " + myFormat(millis, "HH:mm");
		} else if (days == -1) {
			return "明天 " + myFormat(millis, "HH:mm");
		}
		return myFormat(millis, "MM月dd日 HH:mm");
	}

	/** str 整个是否为 fmt 格式的日期 */
	public static boolean IsDateFormat(String str, String fmt) {
		if (str == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(fmt, Locale.CHINA);
		format.setLenient(false);
		java.text.ParsePosition pos = new java.text.ParsePosition(0);
		// Non-lenient parsing rejects out-of-range fields such as month 13. With a ParsePosition,
		// parse returns null instead of throwing, and the index check rejects any text left over
		// after the date.
		return format.parse(str, pos) != null && pos.getIndex() == str.length();
	}

	/** 消息列表：今天 HH:mm / 昨天 / MM-dd / yyyy-MM-dd */
	public static String getMsgTime(String time, String fmt) {
		long millis = myParse(time, fmt);
		return millis < 0 ? time : getMsgTime(millis, fmt);
	}

	public static String getMsgTime(long millis, String fmt) {
		int days = myDaysAgo(millis);
		if (days == 0) {
			return myFormat(millis, "HH:mm");
		} else if (days == 1) {
			return "昨天";
		}
		// The year is shown only for dates outside the current year.
		return myFormat(millis, isThisYear(millis) ? "MM-dd" : "yyyy-MM-dd");
	}

	/** 聊天里的时间头：HH:mm / 昨天 HH:mm / MM-dd HH:mm / yyyy-MM-dd HH:mm */
	public static String getMsgChatTime(long millis, String fmt) {
		int days = myDaysAgo(millis);
		if (days == 0) {
			return myFormat(millis, "HH:mm");
		} else if (days == 1) {
			return "昨天 " + myFormat(millis, "HH:mm");
		}
		return myFormat(millis, isThisYear(millis) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
	}

	/** 推送消息二级页面的时间，同聊天时间头 */
	public static String getMsgSecendTime(long millis, String fmt) {
		return getMsgChatTime(millis, fmt);
	}

	public static String getMsgSecendTime(String time, String fmt) {
		long millis = myParse(time, fmt);
		return millis < 0 ? time : getMsgChatTime(millis, fmt);
	}

	/** 时间段：MM月dd日 HH:mm-HH:mm（同一天）或 MM月dd日 HH:mm-MM月dd日 HH:mm */
	public static String getActivityTime(String begin, String end) {
		long b = myParse(begin, DEFAULT_FMT);
		long e = myParse(end, DEFAULT_FMT);
		if (b < 0 || e < 0) {
			// If either end fails to parse, both raw strings are joined with '-', and a null end
			// shows as empty.
			return (begin == null ? "" : begin) + "-" + (end == null ? "" : end);
		}
		// Same day means the same local calendar date, so 23:00 to 01:00 the next morning prints
		// both dates.
		boolean sameDay = myFormat(b, "yyyyMMdd").equals(myFormat(e, "yyyyMMdd"));
		return myFormat(b, "MM月dd日 HH:mm") + "-" + myFormat(e, sameDay ? "HH:mm" : "MM月dd日 HH:mm");
	}

	/** 聚会时间段，同 getActivityTime（也接受 yyyy-MM-dd HH:mm） */
	public static String getPartyTime(String begin, String end) {
		return getActivityTime(begin, end);
	}

	/** 奖品有效期：至 yyyy-MM-dd HH:mm:ss；fmt 为空时按 yyyy-MM-dd HH:mm:ss 解析 */
	public static String getPrizeTimeHHMMSS(String end, String fmt) {
		long millis = myParse(end, fmt);
		return millis < 0 ? end : "至" + myFormat(millis, DEFAULT_FMT);
	}

	/**
	 * 聊天列表（按时间先后）：第一条显示时间，之后与上一个显示时间相隔不到 5 分钟的消息隐藏时间头。
	 */
	public static ArrayList<MyChatMsgItem> chuLiShiJian(ArrayList<MyChatMsgItem> list) {
		long lastShown = Long.MIN_VALUE;
		for (MyChatMsgItem item : list) {
			// Each item is compared with the last time that was shown, not with the previous
			// message. Messages 3 minutes apart therefore show headers at 0 and 6 and hide the one
			// at 3. Long.MIN_VALUE marks that nothing has been shown yet, so the first item always
			// shows its header, and Math.abs keeps the rule the same for items out of order.
			item.isHide = lastShown != Long.MIN_VALUE && Math.abs(item.mLongMsgTime - lastShown) < CHAT_TIME_GAP;
			if (!item.isHide) {
				lastShown = item.mLongMsgTime;
			}
		}
		return list;
	}
}
