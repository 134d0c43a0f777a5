/*
 * Static string helpers: a weighted length where characters with codes 1 to 126 count 0.5 and all
 * others 1, empty checks, taking the simple class name from a qualified name, counting substring
 * occurrences, splitting a ';'-separated list into an index map and dropping a trailing "市" from a
 * city name.
 */
package com.xx.yoju.utils.String;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

final public class MyString {
    /*** 得到人民币 */
    public static String getRMB() {
        String rmb = "¥";
        return rmb;
    }

    /*** 判断 是否 超出指定字符串长度 或者 相等 */
    public static boolean IsStrCharLength(String str, double length) {
        // True when the weighted length reaches or exceeds length, e.g. "abcd" (2.0) against 2
        // gives true.
        if (length <= getStrCharLength(str)) {
            return true;
        }
        return false;
    }

    /*** 计算 字符串的长度（ASCII字符=0.5、其他字符如中文=1） */
    public static double getStrCharLength(String str) {
        // Example: "ab中" gives 0.5 + 0.5 + 1 = 2.0; null or empty gives 0.
        double len = 0;
        if (!isEmptyStr(str)) {
            for (int i = 0; i < str.length(); i++) {
                int temp = (int) str.charAt(i);
                // Codes 0 and 127 fall to the else branch and count 1.
                if (temp > 0 && temp < 127) {
                    len += 0.5;
                } else {
                    len++;
                }
            }
        }
        return len;
    }

    /**
     * 判断 String字符串 是否为空
     */
    public static boolean isEmptyStr(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 判断 String字符串 是否为空 或 -1
     */
    public static boolean isEmptyStrAndOne(String str) {
        return str == null || str.length() == 0 || "-1".equals(str);
    }

    /**
     * 裁切从尾向头 str中含str2字符串之后的字符串 “包括刚好是结尾字符”。
     */
    public static String subFromEndToStart(String str, String strClsName) {
        String strdata = null;
        if (isEmptyStr(str)) {
            return null;
        }
        int num = str.length();
        // If strClsName is absent, index is -1 and the whole string is kept; the +1 skips exactly
        // one character, so it suits a one-character separator.
        int index = str.lastIndexOf(strClsName);
        strdata = str.substring(index + 1, num);
        // Cuts at the first '$', so "com.a.Outer$Inner" with "." yields "Outer".
        if (strdata.contains("$")) {
            int in = strdata.indexOf("$");
            strdata = strdata.substring(0, in);
        }
        return strdata;
    }

    /**
     * 裁切从尾向头 str中含str2字符串之后的字符串 “包括刚好是结尾字符”。
     */
    public static String subFromEndToStart(Object obj, String strClsName) {
        String str = null;
        if (obj == null) {
            return null;
        }
        String strdata = obj.getClass().getName();
        if (!isEmptyStr(strdata)) {
            int num = strdata.length();
            int index = strdata.lastIndexOf(strClsName);
            // No '$' cut here, so a nested class yields "Outer$Inner".
            str = strdata.substring(index + 1, num);
        }
        return str;
    }

    /**
     * 取出调用方法的类名称
     */
    public static String getClassName(Object obj) {
        String strdata = null;
        String strClsName = ".";
        if (obj == null) {
            return null;
        }
        strdata = obj.getClass().getName();
        if (!isEmptyStr(strdata)) {
            int num = strdata.length();
            int index = strdata.lastIndexOf(strClsName);
            strdata = strdata.substring(index + 1, num);
            if (strdata.contains("$")) {
                int in = strdata.indexOf("$");
                strdata = strdata.substring(0, in);
            }
        }
        return strdata;
    }

    /**
     * 判断字符串中，另一个字符串出现的次数
     *
     * @return strC被 数出来的个数
     */
    public static int getStrCForStingCount(String string, String strC) {
        int count = 0;
        // 空串永远能找到，会导致死循环
        if (isEmptyStr(strC)) {
            return count;
        }
        while (true) {
            // string must be non-null; matches are counted without overlap, e.g. "aaaa" and "aa"
            // give 2.
            int index = string.indexOf(strC);
            if (index == -1) {
                break;
            }
            int len = strC.length();
            string = string.substring(index + len);
            count++;
        }
        return count;
    }

    /***
     * 分离字符串
     *
     * @return Map<Integer, String>
     */
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, String> getPicUrlToMap(String mStrUrls) {
        Map<Integer, String> tempMap = new HashMap<Integer, String>();
        // String.split drops trailing empty pieces, so "a;b;" maps {0:"a", 1:"b"}; mStrUrls must
        // be non-null.
        if (mStrUrls.contains(";")) {
            String[] piscs = mStrUrls.split(";");
            for (int i = 0; i < piscs.length; i++) {
                tempMap.put(i, piscs[i]);
            }
        } else {
            tempMap.put(0, mStrUrls);
        }
        return tempMap;
    }

    /*** 获取 当前activity名称 如：CategoryActivity; */
    public static String getActivtyName(Activity activity) {
        // Class.toString gives "class " plus the full name, and everything after the last '.' is
        // kept, including any "$" suffix.
        String strActivityName = activity.getClass().toString();
        return strActivityName.substring(strActivityName.lastIndexOf(".") + 1,
                strActivityName.length());
    }

    /*** 取消当前城市的“市” */
    public static String getQuDiaoZuiHouWeiSHI(String strCityName) {
        if (isEmptyStr(strCityName)) {
            strCityName = "";
        } else {
            // Only one trailing "市" is removed, e.g. "上海市" becomes "上海"; null becomes "".
            if (strCityName.endsWith("市")) {
                strCityName = strCityName.substring(0, strCityName.length() - 1);
            }
        }
        return strCityName;
    }
}
