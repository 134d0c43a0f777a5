/*
 * Checks the date helpers in MyTimes, VeDate, MyZodiacOrConstellation and MyAppTime against dates
 * built relative to the current clock, so results stay the same whichever day the tests run. Ages
 * are whole years, and dates that cannot be parsed give 0. Star signs switch on the first day of
 * each sign. The time texts range from "刚刚" to a full date depending on how long ago a time was.
 * chuLiShiJian hides a chat item's time header unless five or more minutes have passed since the
 * last header that was shown.
 */
package com.xx.yoju.utils.Times;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xx.yoju.utils.Chat.MyChatMsgItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;

/** Birthdays, star signs and the time texts that profiles, lists and the chat show. */
@RunWith(RobolectricTestRunner.class)
public class MyTimesTest {

    private static final String FMT = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;

    /**
     * Builds a date relative to today, adding the years first and then the days, and formats it
     * with getFormatTime.
     */
    private static String daysFromNow(int years, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        c.add(Calendar.DAY_OF_YEAR, days);
        return MyTimes.getFormatTime(c);
    }

    @Test
    public void ageCountsWholeYearsAndRejectsFutureOrBadDates() {
        assertEquals(20, MyTimes.getAge(daysFromNow(-20, 0) + " 00:00:00", "yyyy-MM-dd"));
        // One day later than twenty years back means the twentieth birthday is tomorrow, so the
        // age is still 19.
        assertEquals("birthday not yet reached this year", 19, MyTimes.getAge(daysFromNow(-20, 1), "yyyy-MM-dd"));
        // A birth date two days ahead is in the future, so the age is not positive.
        assertTrue(MyTimes.getAge(daysFromNow(0, 2), "yyyy-MM-dd") <= 0);
        assertEquals(0, MyTimes.getAge("", "yyyy-MM-dd"));
        // Unparseable text gives 0 milliseconds instead of throwing.
        assertEquals(0, MyTimes.getMillisFromDate("not a date", FMT));
    }

    @Test
    public void starSignChangesOnItsFirstDay() {
        // Each pair checks a boundary: the second date of each pair, 21 March and 20 January, is
        // the first day of the next sign.
        assertEquals("双鱼座", MyTimes.getConstellation(MyTimes.getMillisFromDate("1990-03-20", "yyyy-MM-dd")));
        assertEquals("白羊座", MyTimes.getConstellation(MyTimes.getMillisFromDate("1990-03-21", "yyyy-MM-dd")));
        assertEquals("摩羯座", MyTimes.getConstellation(MyTimes.getMillisFromDate("1990-01-19", "yyyy-MM-dd")));
        assertEquals("水瓶座", MyTimes.getConstellation(MyTimes.getMillisFromDate("1990-01-20", "yyyy-MM-dd")));
        // clear() zeroes every field, so only the date set next counts.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(1990, Calendar.DECEMBER, 22);
        // The Calendar-based method puts 22 December in the same sign as 19 January.
        assertEquals("摩羯座", MyZodiacOrConstellation.date2Constellation(c));
    }

    @Test
    public void datesAreComparedShiftedAndReformatted() {
        // The day count is passed as text; 20 February plus 10 days passes the end of 2015's
        // 28-day February: 30 − 28 gives 2 March.
        assertEquals("2015-03-02", VeDate.getNextDay("2015-02-20", "10"));
        assertEquals("2015-06-01 08:05:00", MyTimes.getFormatTiem("2015年06月01日 08:05:00", "yyyy年MM月dd日 HH:mm:ss", FMT));
        // True here because the first time is one second later than the second.
        assertTrue(MyTimes.isTimeOut("2015-06-01 08:05:01", FMT, "2015-06-01 08:05:00", FMT));
        // True only for a span that contains the present: one from 2000 to tomorrow does, and one
        // from tomorrow to the day after does not.
        assertTrue(MyTimes.isNow("2000-01-01 00:00:00", FMT, daysFromNow(0, 1) + " 00:00:00", FMT));
        assertFalse(MyTimes.isNow(daysFromNow(0, 1) + " 00:00:00", FMT, daysFromNow(0, 2) + " 00:00:00", FMT));
    }

    @Test
    public void timeTextsTellHowLongAgo() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", MyAppTime.getSiteChatTime(now - 30 * 1000L, FMT));
        // getSiteChatTime also accepts formatted text; this passes a time five minutes back as
        // text.
        assertEquals("5分钟前", MyAppTime.getSiteChatTime(MyTimes.getCalendarFromMillis(now - 5 * MINUTE, FMT), FMT));
        assertEquals("3小时前", MyAppTime.getSiteChatTime(now - 180 * MINUTE, FMT));
        // A time long past shows only its date.
        assertEquals("2015-06-01", MyAppTime.getSiteChatTime("2015-06-01 08:05:00", FMT));
        // Exactly one day back shows "昨天" and the clock time.
        assertEquals("昨天 " + MyTimes.getCalendarFromMillis(now - 1440 * MINUTE, "HH:mm"),
                MyAppTime.getMsgChatTime(now - 1440 * MINUTE, FMT));
        assertEquals("2015-06-01 08:05", MyAppTime.getMsgChatTime(MyTimes.getMillisFromDate("2015-06-01 08:05:00", FMT), FMT));
        assertTrue(MyAppTime.IsDateFormat("2015-06-01 08:05:00", FMT));
        assertFalse(MyAppTime.IsDateFormat("2015-06-01", FMT));
        // Start and end on the same day are written as one MM月dd日 date followed by both times.
        assertEquals("06月01日 20:00-22:30", MyAppTime.getActivityTime("2015-06-01 20:00:00", "2015-06-01 22:30:00"));
    }

    @Test
    public void chatShowsATimeHeaderOnlyAfterAFiveMinuteGap() {
        ArrayList<MyChatMsgItem> list = new ArrayList<MyChatMsgItem>();
        // The gaps are 2, 2, 2 and 14 minutes; 2 and 4 are within five minutes of the shown header
        // at 0, so they are hidden, while 6 is shown because it is six minutes from 0, even though
        // it is only two from 4.
        for (long minute : new long[] { 0, 2, 4, 6, 20 }) {
            MyChatMsgItem item = new MyChatMsgItem();
            item.mLongMsgTime = minute * MINUTE;
            list.add(item);
        }
        // Sets isHide on each item in place.
        MyAppTime.chuLiShiJian(list);
        boolean[] hidden = new boolean[list.size()];
        for (int i = 0; i < hidden.length; i++) {
            hidden[i] = list.get(i).isHide;
        }
        assertEquals("[false, true, true, false, false]", java.util.Arrays.toString(hidden));
    }
}
