/*
 * Gates Android logging behind one switch, isLogShow, which is persisted and restored by init().
 * Every logging method does nothing when the switch is off or the message is null, and appends
 * EndStr to each message. Overloads taking an Object derive the tag from that object's runtime
 * class name through MyString.subFromEndToStart, and skip logging when the object is null. Logs
 * written before init() runs are dropped, because the switch starts out false.
 */
package com.xx.yoju.utils.Log;

import android.util.Log;

import com.xx.yoju.utils.SharedPreferences.MySPLog;
import com.xx.yoju.utils.String.MyString;

/**
 * Final with only static members, so it is used through the class and never instantiated.
 */
public final class MyLog
{
    public static boolean isTestAccount = false;

    public static boolean isHxLogShow = false;

    /**
     * Reads the stored flag and passes it to setLogShow, which writes the same value back and
     * commits it again.
     */
    public static void init()
    {
        MySPLog mySPLog = new MySPLog();
        setLogShow(mySPLog.getIsShowLog());
    }

    private static boolean isLogShow = false;
    /**
     * Public and mutable; nothing else in this class reads or writes it.
     */
    public static boolean isWakeUplLocation = true;

    /**
     * Neither field has a setter here, so their getters always return 0 and 1 respectively.
     */
    private static int IntCityType = 0;
    private static int IntWangLuo = 1;
    /**
     * Appended to every message, so a logged "loaded" appears as "loaded;".
     */
    private static String EndStr = ";";//log增加行尾

    /**
     * 获取用户选择城市的设置
     */
    public static int getIntCityType()
    {
        return IntCityType;
    }

    public static int getIntWangLuo()
    {
        return IntWangLuo;
    }

    /**
     * 是否对外显示
     */
    public static boolean getIsLogShow()
    {
        return isLogShow;
    }

    /**
     * Updates the in-memory switch and persists it right away, so the choice survives a restart
     * once init() is called again.
     */
    public static void setLogShow(boolean isLogShow)
    {
        MyLog.isLogShow = isLogShow;
        new MySPLog().putIsShowLog(isLogShow).commit();
    }

    public static void i(String PAGETAG, String msg)
    {
        if (isLogShow)
            if (msg != null)
            {
                Log.i(PAGETAG, msg + EndStr);
            }
    }

    public static void i(String PAGETAG, String msg, Throwable e)
    {
        if (isLogShow)
            if (msg != null)
            {
                Log.i(PAGETAG, msg + EndStr, e);
            }
    }

    public static void i(Object obj, String msg)
    {
        if (isLogShow)
            if (msg != null && obj != null)
            {
                // The tag comes from the full class name, such as a name with package dots,
                // trimmed by MyString.subFromEndToStart using "." as the marker.
                String PAGETAG = MyString.subFromEndToStart(obj.getClass().getName(), ".");
                Log.i(PAGETAG, msg + EndStr);
            }
    }

    public static void d(String PAGETAG, String msg)
    {
        if (isLogShow)
            if (msg != null)
            {
                Log.d(PAGETAG, msg + EndStr);
            }
    }

    public static void d(Object obj, String msg)
    {
        if (isLogShow)
            if (msg != null && obj != null)
            {
                String PAGETAG = MyString.subFromEndToStart(obj.getClass().getName(), ".");
                Log.d(PAGETAG, msg + EndStr);
            }
    }

    public static void e(String PAGETAG, String msg)
    {
        if (isLogShow)
            if (msg != null)
            {
                Log.e(PAGETAG, msg + EndStr);
            }
    }

    public static void e(Object obj, String msg)
    {
        if (isLogShow)
            if (msg != null && obj != null)
            {
                String PAGETAG = MyString.subFromEndToStart(obj.getClass().getName(), ".");
                Log.e(PAGETAG, msg + EndStr);
            }
    }

    public static void e(String PAGETAG, String msg, Throwable e)
    {
        if (isLogShow)
            if (msg != null)
            {
                Log.e(PAGETAG, msg + EndStr, e);
            }
    }

    public static void v(String PAGETAG, String msg)
    {
        if (isLogShow)
            if (msg != null)
            {
                Log.v(PAGETAG, msg + EndStr);
            }
    }

    public static void v(Object obj, String msg)
    {
        if (isLogShow)
            if (msg != null && obj != null)
            {
                String PAGETAG = MyString.subFromEndToStart(obj.getClass().getName(), ".");
                Log.v(PAGETAG, msg + EndStr);
            }
    }

    /**
     * Both w overloads with a third argument delegate to Log.w with the throwable, so an Exception
     * argument takes this more specific overload.
     */
    public static void w(String PAGETAG, String msg, Exception e)
    {
        if (isLogShow)
            if (msg != null)
            {
                Log.w(PAGETAG, msg + EndStr, e);
            }
    }

    public static void w(String PAGETAG, String msg)
    {
        if (isLogShow)
            if (msg != null)
            {
                Log.w(PAGETAG, msg + EndStr);
            }
    }

    public static void w(Object obj, String msg)
    {
        if (isLogShow)
            if (msg != null && obj != null)
            {
                String PAGETAG = MyString.subFromEndToStart(obj.getClass().getName(), ".");
                Log.w(PAGETAG, msg + EndStr);
            }
    }

    public static void w(String PAGETAG, String msg, Throwable cause)
    {
        if (isLogShow)
            if (msg != null)
            {
                Log.w(PAGETAG, msg + EndStr, cause);
            }
    }

}
