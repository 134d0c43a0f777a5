/*
 * Plain mutable holder for one list row: callers fill the public fields directly, and anything not
 * set keeps its default of 0, null, an empty string or false.
 */
package com.xx.yoju.activity.MainTabExplore;

import java.util.Map;

/**
 * 探索列表的一行：mType 决定点击去向（MyListExploreItemAdapter），mClass 为要打开的页面。
 */
public class MyListData {
	public int mType = 0;
	public Class<?> mClass = null;
	public Map<String, Object> mapWebView = null;

	public String StrTvZhengWen = "";
	public String StrUrlIvLeft = "";
	/**
	 * Holds a drawable resource id; it stays 0 when the caller sets none.
	 */
	public int IntIdIvLeft = 0;
	public String StrIvCharm1 = "";
	public String StrIvCharm1Sex = "";
	public String StrIvCharm2 = "";
	public String StrIvCharm2Sex = "";
	public String StrIvCharm3 = "";
	public String StrIvCharm3Sex = "";
	public int IntTvMsgCount = 0;

	public boolean IsViewNull = false;
	public boolean IsViewLineLongTop = false;
	public boolean IsViewLineShortTop = false;
	public boolean IsViewLineShortBelow = false;
	public boolean IsViewLineLongBelow = false;
	public boolean IsRlCharm3 = false;
}
