/*
 * Defines the integer codes that identify popup items and container areas, and maps those codes to
 * display data. getItem turns a category code into an ActivitySelectItem carrying a category
 * number. getMsg returns a fixed label for each code. Both methods fall back to empty defaults for
 * codes they do not list.
 */
package com.xx.yoju.MyView.MyPop;

public class MyPopActivitySelectCode
{
	/**
	 * Item codes lie between 0x0b and 0x2c. The HUO_DONG_BU_JU group uses 0x65 to 0x67 and the
	 * SHAI_XUAN_BU_JU group uses 0xc9 to 0xcb.
	 */
	public static final int XIN_XIAN_SHI = 0x0b;
	public static final int XIAN_CHANG_QIAN_DAO = 0x0d;
	public static final int XIAO_SHI_PING = 0x0e;
	public static final int SAO_YI_SAO = 0x21;
	public static final int TIAN_JIA_PENG_YOU = 0x20;

	public static final int HUO_DONG_BU_JU_ALL = 0x65;
	public static final int HUO_DONG_BU_JU_0 = 0x66;
	public static final int HUO_DONG_BU_JU_1 = 0x67;

	public static final int CHANG_GE = 0x15;
	public static final int MEI_SHI = 0x16;
	public static final int HE_JIU = 0x17;
	public static final int DIAN_YING = 0x18;
	public static final int ZHAO_REN_HUO_DONG_1 = 0x19;
	public static final int YUN_DONG = 0x1a;
	public static final int LV_XING = 0x1b;
	public static final int BAI_JIA = 0x1c;
	public static final int QI_TA = 0x1d;
	public static final int ZHAO_REN_HUO_DONG_0 = 0x0c;

	public static final int SHAI_XUAN_BU_JU_ALL = 0xc9;
	public static final int SHAI_XUAN_BU_JU_0 = 0xca;
	public static final int SHAI_XUAN_BU_JU_1 = 0xcb;

	public static final int SHAI_XUAN_0 = 0x1f;
	public static final int QUAN_BU = 0x2a;

	public static final int SHAI_XUAN_1 = 0x29;
	public static final int ZHI_KAN_NV = 0x2b;
	public static final int ZHI_KAN_NAN = 0x2c;

	/**
	 * Always returns a new item. The category numbers do not follow the code order: MEI_SHI (0x16)
	 * maps to 3 and HE_JIU (0x17) maps to 2. QI_TA sets -1, which gives empty text. Codes with no
	 * case, such as ZHAO_REN_HUO_DONG_1 or QUAN_BU, never call setItem, so the item keeps number 0
	 * and empty text.
	 */
	public static ActivitySelectItem getItem(int code)
	{
		ActivitySelectItem mActivitySelectItem = new ActivitySelectItem();
		switch (code)
		{
			case CHANG_GE:
				mActivitySelectItem.setItem(1);
				break;
			case MEI_SHI:
				mActivitySelectItem.setItem(3);
				break;
			case HE_JIU:
				mActivitySelectItem.setItem(2);
				break;
			case DIAN_YING:
				mActivitySelectItem.setItem(4);
				break;
			case YUN_DONG:
				mActivitySelectItem.setItem(5);
				break;
			case LV_XING:
				mActivitySelectItem.setItem(6);
				break;
			case BAI_JIA:
				mActivitySelectItem.setItem(7);
				break;
			case QI_TA:
				mActivitySelectItem.setItem(-1);
				break;
		}
		return mActivitySelectItem;
	}

	/**
	 * Returns an empty string for any code not listed. Item codes and container codes share one
	 * switch, so every constant must keep a distinct value, or the duplicate case labels will not
	 * compile.
	 */
	public static String getMsg(int code)
	{
		String str = "";
		switch (code)
		{
			case XIN_XIAN_SHI:
				str = "新鲜事";
				break;
			case XIAN_CHANG_QIAN_DAO:
				str = "现场签到";
				break;
			case XIAO_SHI_PING:
				str = "小视屏";
				break;

			case SAO_YI_SAO:
				str = "扫一扫";
				break;
			case TIAN_JIA_PENG_YOU:
				str = "添加朋友";
				break;

			case HUO_DONG_BU_JU_ALL:
				str = "活动的布局all(只dismiss pop,已经被覆盖用不上)";
				break;
			case HUO_DONG_BU_JU_0:
				str = "活动的布局0(只dismiss pop)";
				break;
			case HUO_DONG_BU_JU_1:
				str = "活动的布局1(不处理此事件)";
				break;

			case CHANG_GE:
				str = "唱歌";
				break;
			case MEI_SHI:
				str = "美食";
				break;
			case HE_JIU:
				str = "喝酒";
				break;
			case DIAN_YING:
				str = "电影";
				break;
			case ZHAO_REN_HUO_DONG_1:
				str = "找人活动1(不处理此事件)";
				break;
			case YUN_DONG:
				str = "运动";
				break;
			case LV_XING:
				str = "旅行";
				break;
			case BAI_JIA:
				str = "败家";
				break;
			case QI_TA:
				str = "其他";
				break;
			case ZHAO_REN_HUO_DONG_0:
				str = "找人活动0(不处理此事件)";
				break;

			case SHAI_XUAN_0:
				str = "筛选0(不处理此事件)";
				break;
			case QUAN_BU:
				str = "全部";
				break;

			case SHAI_XUAN_1:
				str = "筛选1(不处理此事件)";
				break;
			case ZHI_KAN_NV:
				str = "只看女";
				break;
			case ZHI_KAN_NAN:
				str = "只看男";
				break;
			case SHAI_XUAN_BU_JU_ALL:
				str = "筛选的布局all(只dismiss pop,已经被覆盖用不上)";
				break;
			case SHAI_XUAN_BU_JU_0:
				str = "筛选的布局0(只dismiss pop)";
				break;
			case SHAI_XUAN_BU_JU_1:
				str = "筛选的布局1(只dismiss pop)";
				break;
		}
		return str;
	}
}
