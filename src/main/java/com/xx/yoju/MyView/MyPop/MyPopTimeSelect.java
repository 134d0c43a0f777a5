/*
 * Shows a bottom popup with three wheels (month and day with weekday for the current year, hour,
 * and minute) and hands the chosen time to a subclass. show() runs myFindView to inflate the
 * layout, build the lists and adapters and create the PopupWindow. It then adds the scroll
 * listeners, runs myInitData to preselect the current moment and display the window, and attaches
 * the click handlers. Scroll listeners store each wheel's settled index in fields. The Done
 * handler reads those fields to look up texts, builds a "yyyy年MM月dd日 HH:mm:00" string, converts it
 * to "yyyy-MM-dd HH:mm:ss" and passes both forms to mySelectTime. Every dismissal clears
 * mPopupWindow, so each show() builds a fresh window.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.wheel.OnWheelScrollListener;
import com.xx.yoju.wheel.WheelView;
import com.xx.yoju.wheel.adapter.AbstractWheelTextAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Pop 日期选择器
 */
public abstract class MyPopTimeSelect extends MyPopBaseView {

    private Resources res;

    /**
     * 开始时间
     */
    private WheelView startMouthAndDayView = null, startHoursView = null, startMinutesView = null;
    private Button startDone = null;
    private String[] months = null, days = null, hours = null, minutes = null;
    /**
     * startMouthAndDay survives between show() calls. myInitData only fills it when it is empty,
     * so a second show() on the same instance preselects the last confirmed month and day instead
     * of today. startWeek is overwritten as scratch while the month/day list is built.
     */
    private String startYear, startMouthAndDay = "", startWeek = "", startHours = "", startMinutes = "";
    private List<String> startMouthAndDayList = null, startHoursList = null, startMinutesList = null;
    private MouthAndDayAdapter startMouthAndDayAdapter = null;
    private HoursAdapter startHoursAdapter = null;
    private MinutesAdapter startMinutesAdapter = null;

    /**
     * 格式化时间
     */
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
    private SimpleDateFormat minutesFormat = new SimpleDateFormat("mm");
    /**
     * Locale.CHINA gives Chinese weekday names; myInitData rewrites them into the 周X form that
     * getDateWeek produces.
     */
    private SimpleDateFormat weekFormat = new SimpleDateFormat("E", Locale.CHINA);
    /**
     * Positions in the three lists. They change only when a wheel finishes scrolling, and the Done
     * handler reads them to pick the texts.
     */
    private int startMouthAndDayIndex = 0, startHoursIndex = 0, startMinutesIndex = 0;

    /**
     * 设置系统时间 and 友好字符显示
     */
    private Date date = null;
    private String mStrTime = "";

    public MyPopTimeSelect(Context context, Activity activity, View parentLayou) {
        super(context, activity, parentLayou);
        // Every "now" value (year, preselected day, hour, minute) comes from this one Date, so an
        // instance preselects the moment it was constructed, not the moment it is shown.
        date = new Date();
    }

    public MyPopTimeSelect show() {
        photoDialog();
        onPopShow(true);
        return this;
    }

    /**
     * myFindView must run first because it creates the wheels and mPopupWindow that the later
     * steps use; myClick attaches the dismiss listener to that same window.
     */
    private void photoDialog() {
        myFindView();
        mAddScrolling();
        myInitData();
        myClick();
    }

    private void myFindView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.wheel_view, null);
        startMouthAndDayView = (WheelView) mView.findViewById(R.id.month_day);
        startHoursView = (WheelView) mView.findViewById(R.id.hours);
        startMinutesView = (WheelView) mView.findViewById(R.id.minutes);
        startDone = (Button) mView.findViewById(R.id.done);
        /**
         * 源数据
         */
        res = mActivity.getResources();
        // months is indexed as months[i - 1] for i = 1..12 in getMouthAndDayStrList, so the array
        // must hold twelve entries in calendar order.
        months = res.getStringArray(R.array.months);
        hours = res.getStringArray(R.array.hours);
        minutes = res.getStringArray(R.array.minutes);
        /**
         * 年月日
         */
        startYear = yearFormat.format(date);
        /**
         * 日期时间
         */
        startMouthAndDayList = getMouthAndDayStrList(startYear);
        startHoursList = Arrays.asList(hours);
        startMinutesList = Arrays.asList(minutes);
        /**
         * 加载
         */
        startMouthAndDayAdapter = new MouthAndDayAdapter(mContext, startMouthAndDayList);
        startHoursAdapter = new HoursAdapter(mContext, startHoursList);
        startMinutesAdapter = new MinutesAdapter(mContext, startMinutesList);
        /**
         * 控制器
         */
        startMouthAndDayView.setViewAdapter(startMouthAndDayAdapter);
        startHoursView.setViewAdapter(startHoursAdapter);
        startMinutesView.setViewAdapter(startMinutesAdapter);
        /**
         * 初始化pop
         */
        this.mPopupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
    }

    private void myInitData() {
        /**
         * 数据加载
         */
        String startHouth = monthFormat.format(date);
        String startDay = dayFormat.format(date);
        // A local that shadows the field. Replacing 星期 with 周 makes the default label take the
        // same form as the list entries built by getDateWeek, so indexOf below can find today's
        // row.
        String startWeek = weekFormat.format(date).replace("星期", "周");
        startHours = hourFormat.format(date);
        startMinutes = minutesFormat.format(date);
        /**
         * 时间默认值
         */
        if (startMouthAndDay.equals("")) {
            startMouthAndDay = startHouth + "月" + startDay + "日" + startWeek;
        }
        // indexOf needs an exact string match: the built "MM月dd日周X" text, or the two-digit HH and
        // mm values, must equal the resource strings, otherwise it returns -1.
        startMouthAndDayIndex = startMouthAndDayList.indexOf(startMouthAndDay);
        startHoursIndex = startHoursList.indexOf(startHours);
        startMinutesIndex = startMinutesList.indexOf(startMinutes);
        /**
         * 默认是从0开始
         */
        if (startMouthAndDayIndex == -1) {
            startMouthAndDayIndex = 0;
        }
        if (startHoursIndex == -1) {
            startHoursIndex = 0;
        }
        if (startMinutesIndex == -1) {
            startMinutesIndex = 0;
        }
        startMouthAndDayView.setCurrentItem(startMouthAndDayIndex);
        startHoursView.setCurrentItem(startHoursIndex);
        startMinutesView.setCurrentItem(startMinutesIndex);
        /**
         * 弹出pop
         */
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.setAnimationStyle(R.style.MyPopupFromBelowToTop);
            // The background drawable is set before showing; PopupWindow relies on a background
            // for outside-touch and back-key dismissal on older platform versions.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.showAtLocation(mParentLayou, Gravity.BOTTOM, 0, 0);
        }
    }

    private void myClick() {
        /**
         * 监听点击
         */
        startDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                /**
                 * 继承前pop也要结束
                 */
                mPopupWindow.dismiss();
                /**
                 * 如果把时间一起选择
                 */
                startMouthAndDay = (String) startMouthAndDayAdapter.getItemText(startMouthAndDayIndex);
                startHours = (String) startHoursAdapter.getItemText(startHoursIndex);
                startMinutes = (String) startMinutesAdapter.getItemText(startMinutesIndex);
                /**
                 * 输出选择时间
                 */
                MyLog.d(this, "选择的时间：" + startMouthAndDay + " " + startHours + ":" + startMinutes);
                /**
                 * 取到年后面的时间 格式yyyy年MM月dd日 HH:mm:ss
                 */
                mStrTime = startYear + "年" + startMouthAndDay.substring(0, startMouthAndDay.indexOf("日") + 1) + " " + startHours + ":" + startMinutes + ":00";
                MyLog.d(this,"时间格式拼接："+mStrTime);
                /**
                 * 转换时间格式 yyyy-MM-dd HH:mm:ss
                 */
                mStrTime = MyTimes.getFormatTiem(mStrTime, "yyyy年MM月dd日 HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                MyLog.d(this, "转换时间格式：" + mStrTime);
                /**
                 * 回调时间
                 */
                mySelectTime(startMouthAndDay + " " + startHours + ":" + startMinutes, mStrTime);
            }
        });
        /**
         * 监听按返回键
         */
        this.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MyPopTimeSelect.this.myDismiss();
                MyPopTimeSelect.this.mPopupWindow = null;
            }
        });
    }

    /**
     * 添加滚动事件
     */
    private void mAddScrolling() {
        /**
         * 开始时间
         */
        startMouthAndDayView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Only the finished-scroll event records the index; the start event does nothing,
                // so the index is never read mid-fling.
                startMouthAndDayIndex = wheel.getCurrentItem();
            }
        });
        startHoursView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                startHoursIndex = wheel.getCurrentItem();
            }
        });
        startMinutesView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                startMinutesIndex = wheel.getCurrentItem();
            }
        });
    }

    /**
     * 取某一天是星期几
     *
     * @param year
     * @param months
     * @param day
     * @return
     */
    private String getDateWeek(int year, int months, int day) {
        // 创建一个 Calendar 的实例
        Calendar calendar = Calendar.getInstance();
        // 设置 日历 比如 星期
        calendar.set(year, months - 1, day);
        // 获取时间
        int number = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar months are zero-based, hence months - 1 above. DAY_OF_WEEK runs from 1 for
        // Sunday to 7 for Saturday, and slot 0 is padding so the value indexes the array directly:
        // 2 gives 周一.
        String[] weekDays = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return weekDays[number];
    }

    /**
     * 从日期下标到获得几月几号的String
     */
    private List<String> getMouthAndDayStrList(String nowYear) {
        // For each month, the matching days resource is chosen (31 or 30 days, and 28 or 29 for
        // February via isLeapYear on nowYear). Each day then gets its weekday and is appended as
        // months[i-1] + "月" + days[j] + "日" + weekday, using the resource strings verbatim. The
        // weekday uses the startYear field; myFindView passes startYear as nowYear, so both agree.
        List<String> MouthAndDayStrList = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            if (i == 1 || i == 3 || i == 5 || i == 7 || i == 8 || i == 10 || i == 12) {
                days = res.getStringArray(R.array.days_31);
            } else if (i == 2) {
                if (isLeapYear(nowYear)) {
                    days = res.getStringArray(R.array.days_29);
                } else {
                    days = res.getStringArray(R.array.days_28);
                }
            } else {
                days = res.getStringArray(R.array.days_30);
            }
            for (int j = 0; j < days.length; j++) {
                /**
                 * 年月日星期
                 */
                int year = Integer.valueOf(startYear);
                // The leading zero is stripped only when the string starts with "0", so "03"
                // becomes "3" while "10" is parsed unchanged.
                int month = months[i - 1].startsWith("0") ? Integer.valueOf(months[i - 1].replace("0", "")) : Integer.valueOf(months[i - 1]);
                int day = days[j].startsWith("0") ? Integer.valueOf(days[j].replace("0", "")) : Integer.valueOf(days[j]);
                startWeek = getDateWeek(year, month, day);
                String MouthAndDayStr = months[i - 1] + "月" + days[j] + "日" + startWeek;
                MouthAndDayStrList.add(MouthAndDayStr);
            }
        }
        return MouthAndDayStrList;
    }

    /**
     * 判断是否是闰年
     *
     * @param mNowYear
     * @return
     */
    public boolean isLeapYear(String mNowYear) {
        int year = Integer.parseInt(mNowYear);
        // && binds tighter than ||, so the rule is (divisible by 4 and not by 100) or divisible by
        // 400. 1900 gives false and 2000 gives true.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * 选择时间后的回调
     * @param strTime 界面显示的时间
     * @param time 时间格式为 yyyy-MM-dd HH:mm:ss
     */
    protected abstract void mySelectTime(String strTime, String time);

    /********************** Adapter ***************************/

    /**
     * 月日
     */
    private class MouthAndDayAdapter extends AbstractWheelTextAdapter {
        /**
         * The three adapters have identical bodies. Each getItem takes the row view from the base
         * class, built from wheel_view_layout with 0 passed as the text id, and writes
         * list.get(index) into R.id.textView. getItemText returns the same string, which the Done
         * handler reads back.
         */
        public List<String> list = null;

        protected MouthAndDayAdapter(Context context, List<String> list) {
            super(context, R.layout.wheel_view_layout, 0);
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView textCity = (TextView) view.findViewById(R.id.textView);
            textCity.setText(list.get(index));
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }

    }

    /**
     * 小时
     */
    private class HoursAdapter extends AbstractWheelTextAdapter {
        /**
         * Backing list of hour strings; count, row text and item text all index it.
         */
        public List<String> list = null;

        protected HoursAdapter(Context context, List<String> list) {
            super(context, R.layout.wheel_view_layout, 0);
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView textCity = (TextView) view.findViewById(R.id.textView);
            textCity.setText(list.get(index));
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }
    }

    /**
     * 分钟
     */
    private class MinutesAdapter extends AbstractWheelTextAdapter {
        /**
         * Backing list of minute strings; count, row text and item text all index it.
         */
        public List<String> list = null;

        protected MinutesAdapter(Context context, List<String> list) {
            super(context, R.layout.wheel_view_layout, 0);
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView textCity = (TextView) view.findViewById(R.id.textView);
            textCity.setText(list.get(index));
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }
    }

}
