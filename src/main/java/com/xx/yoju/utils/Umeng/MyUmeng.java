/*
 * Thin static wrappers over the Umeng MobclickAgent analytics calls, plus a table of click event
 * ids. Screens call onResume and onPause from their matching lifecycle callbacks with the same
 * page tag, so that every page start logged here has a page end. onEvent records one occurrence of
 * an id, normally one of the constants below. onCreate only forwards the context to
 * MobclickAgent.onError. The class keeps no state of its own, so the order of these calls is the
 * only thing callers must keep.
 */
package com.xx.yoju.utils.Umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Holds no fields besides the constants; every method is static and hands its arguments straight
 * to MobclickAgent without checking them.
 */
public class MyUmeng {
	/**
	 * Logs the page start before the session resume, and onPause undoes them in the opposite
	 * order. PAGETAG must equal the tag later given to onPause for the same screen, or the page
	 * start and end are not paired.
	 */
	public static void onResume(Context mContext, String PAGETAG) {
		MobclickAgent.onPageStart(PAGETAG);
		MobclickAgent.onResume(mContext);
	}

	/**
	 * Mirror of onResume: it ends the page named PAGETAG, then pauses the session. Call it from
	 * the same screen's pause callback so that each resume is closed by exactly one pause.
	 */
	public static void onPause(Context mContext, String PAGETAG) {
		MobclickAgent.onPageEnd(PAGETAG);
		MobclickAgent.onPause(mContext);
	}

	/**
	 * Only passes the context to MobclickAgent.onError; no other setup is done here, and nothing
	 * in this class depends on it having been called.
	 */
	public static void onCreate(Context mContext) {
		MobclickAgent.onError(mContext);
	}

	/**
	 * onEventId is passed on unchanged, so the string value, not the constant's field name, is
	 * what identifies the event. Any string is accepted, including ones outside the list below,
	 * and nothing here checks for null or empty ids.
	 */
	public static void onEvent(Context mContext, String onEventId) {
		MobclickAgent.onEvent(mContext, onEventId);
	}

	/** 点击事件 ID，传给 onEvent */
	public static final String OnClickKey_10001 = "10001";
	/**
	 * Each value is the digits of its own field name, running from 10001 to 10186 in steps of one
	 * with no gaps, 186 ids in all. For example, OnClickKey_10042 holds "10042".
	 */
	public static final String OnClickKey_10002 = "10002";
	public static final String OnClickKey_10003 = "10003";
	public static final String OnClickKey_10004 = "10004";
	public static final String OnClickKey_10005 = "10005";
	public static final String OnClickKey_10006 = "10006";
	public static final String OnClickKey_10007 = "10007";
	public static final String OnClickKey_10008 = "10008";
	public static final String OnClickKey_10009 = "10009";
	public static final String OnClickKey_10010 = "10010";
	public static final String OnClickKey_10011 = "10011";
	public static final String OnClickKey_10012 = "10012";
	public static final String OnClickKey_10013 = "10013";
	public static final String OnClickKey_10014 = "10014";
	public static final String OnClickKey_10015 = "10015";
	public static final String OnClickKey_10016 = "10016";
	public static final String OnClickKey_10017 = "10017";
	public static final String OnClickKey_10018 = "10018";
	public static final String OnClickKey_10019 = "10019";
	public static final String OnClickKey_10020 = "10020";
	public static final String OnClickKey_10021 = "10021";
	public static final String OnClickKey_10022 = "10022";
	public static final String OnClickKey_10023 = "10023";
	public static final String OnClickKey_10024 = "10024";
	public static final String OnClickKey_10025 = "10025";
	public static final String OnClickKey_10026 = "10026";
	public static final String OnClickKey_10027 = "10027";
	public static final String OnClickKey_10028 = "10028";
	public static final String OnClickKey_10029 = "10029";
	public static final String OnClickKey_10030 = "10030";
	public static final String OnClickKey_10031 = "10031";
	public static final String OnClickKey_10032 = "10032";
	/**
	 * Values are plain decimal text rather than numbers, so they compare with equals and not with
	 * ==. Any ordering among them is only string ordering, which matches numeric order here only
	 * because every id has five digits.
	 */
	public static final String OnClickKey_10033 = "10033";
	public static final String OnClickKey_10034 = "10034";
	public static final String OnClickKey_10035 = "10035";
	public static final String OnClickKey_10036 = "10036";
	public static final String OnClickKey_10037 = "10037";
	public static final String OnClickKey_10038 = "10038";
	public static final String OnClickKey_10039 = "10039";
	public static final String OnClickKey_10040 = "10040";
	public static final String OnClickKey_10041 = "10041";
	public static final String OnClickKey_10042 = "10042";
	public static final String OnClickKey_10043 = "10043";
	public static final String OnClickKey_10044 = "10044";
	public static final String OnClickKey_10045 = "10045";
	public static final String OnClickKey_10046 = "10046";
	public static final String OnClickKey_10047 = "10047";
	public static final String OnClickKey_10048 = "10048";
	public static final String OnClickKey_10049 = "10049";
	public static final String OnClickKey_10050 = "10050";
	public static final String OnClickKey_10051 = "10051";
	public static final String OnClickKey_10052 = "10052";
	/**
	 * As compile-time String constants, these are copied into each calling class when that class
	 * is compiled. Changing a value here therefore needs the callers rebuilt before they report
	 * the new id.
	 */
	public static final String OnClickKey_10053 = "10053";
	public static final String OnClickKey_10054 = "10054";
	public static final String OnClickKey_10055 = "10055";
	public static final String OnClickKey_10056 = "10056";
	public static final String OnClickKey_10057 = "10057";
	public static final String OnClickKey_10058 = "10058";
	public static final String OnClickKey_10059 = "10059";
	public static final String OnClickKey_10060 = "10060";
	public static final String OnClickKey_10061 = "10061";
	public static final String OnClickKey_10062 = "10062";
	public static final String OnClickKey_10063 = "10063";
	public static final String OnClickKey_10064 = "10064";
	public static final String OnClickKey_10065 = "10065";
	public static final String OnClickKey_10066 = "10066";
	public static final String OnClickKey_10067 = "10067";
	public static final String OnClickKey_10068 = "10068";
	public static final String OnClickKey_10069 = "10069";
	public static final String OnClickKey_10070 = "10070";
	public static final String OnClickKey_10071 = "10071";
	public static final String OnClickKey_10072 = "10072";
	public static final String OnClickKey_10073 = "10073";
	public static final String OnClickKey_10074 = "10074";
	public static final String OnClickKey_10075 = "10075";
	public static final String OnClickKey_10076 = "10076";
	public static final String OnClickKey_10077 = "10077";
	public static final String OnClickKey_10078 = "10078";
	public static final String OnClickKey_10079 = "10079";
	public static final String OnClickKey_10080 = "10080";
	public static final String OnClickKey_10081 = "10081";
	public static final String OnClickKey_10082 = "10082";
	public static final String OnClickKey_10083 = "10083";
	public static final String OnClickKey_10084 = "10084";
	public static final String OnClickKey_10085 = "10085";
	public static final String OnClickKey_10086 = "10086";
	public static final String OnClickKey_10087 = "10087";
	public static final String OnClickKey_10088 = "10088";
	public static final String OnClickKey_10089 = "10089";
	public static final String OnClickKey_10090 = "10090";
	public static final String OnClickKey_10091 = "10091";
	public static final String OnClickKey_10092 = "10092";
	public static final String OnClickKey_10093 = "10093";
	public static final String OnClickKey_10094 = "10094";
	public static final String OnClickKey_10095 = "10095";
	public static final String OnClickKey_10096 = "10096";
	public static final String OnClickKey_10097 = "10097";
	public static final String OnClickKey_10098 = "10098";
	public static final String OnClickKey_10099 = "10099";
	public static final String OnClickKey_10100 = "10100";
	public static final String OnClickKey_10101 = "10101";
	public static final String OnClickKey_10102 = "10102";
	/**
	 * Renaming a field breaks its callers at compile time, while editing only its value silently
	 * changes what those callers send through onEvent.
	 */
	public static final String OnClickKey_10103 = "10103";
	public static final String OnClickKey_10104 = "10104";
	public static final String OnClickKey_10105 = "10105";
	public static final String OnClickKey_10106 = "10106";
	public static final String OnClickKey_10107 = "10107";
	public static final String OnClickKey_10108 = "10108";
	public static final String OnClickKey_10109 = "10109";
	public static final String OnClickKey_10110 = "10110";
	public static final String OnClickKey_10111 = "10111";
	public static final String OnClickKey_10112 = "10112";
	public static final String OnClickKey_10113 = "10113";
	public static final String OnClickKey_10114 = "10114";
	public static final String OnClickKey_10115 = "10115";
	public static final String OnClickKey_10116 = "10116";
	public static final String OnClickKey_10117 = "10117";
	public static final String OnClickKey_10118 = "10118";
	public static final String OnClickKey_10119 = "10119";
	public static final String OnClickKey_10120 = "10120";
	public static final String OnClickKey_10121 = "10121";
	public static final String OnClickKey_10122 = "10122";
	public static final String OnClickKey_10123 = "10123";
	public static final String OnClickKey_10124 = "10124";
	public static final String OnClickKey_10125 = "10125";
	public static final String OnClickKey_10126 = "10126";
	public static final String OnClickKey_10127 = "10127";
	public static final String OnClickKey_10128 = "10128";
	public static final String OnClickKey_10129 = "10129";
	public static final String OnClickKey_10130 = "10130";
	public static final String OnClickKey_10131 = "10131";
	public static final String OnClickKey_10132 = "10132";
	public static final String OnClickKey_10133 = "10133";
	public static final String OnClickKey_10134 = "10134";
	public static final String OnClickKey_10135 = "10135";
	public static final String OnClickKey_10136 = "10136";
	public static final String OnClickKey_10137 = "10137";
	public static final String OnClickKey_10138 = "10138";
	public static final String OnClickKey_10139 = "10139";
	public static final String OnClickKey_10140 = "10140";
	public static final String OnClickKey_10141 = "10141";
	public static final String OnClickKey_10142 = "10142";
	/**
	 * The class offers no lookup from a value back to its field and no list of all ids. A caller
	 * that needs either must build it from these constants itself.
	 */
	public static final String OnClickKey_10143 = "10143";
	public static final String OnClickKey_10144 = "10144";
	public static final String OnClickKey_10145 = "10145";
	public static final String OnClickKey_10146 = "10146";
	public static final String OnClickKey_10147 = "10147";
	public static final String OnClickKey_10148 = "10148";
	public static final String OnClickKey_10149 = "10149";
	public static final String OnClickKey_10150 = "10150";
	public static final String OnClickKey_10151 = "10151";
	public static final String OnClickKey_10152 = "10152";
	public static final String OnClickKey_10153 = "10153";
	public static final String OnClickKey_10154 = "10154";
	public static final String OnClickKey_10155 = "10155";
	public static final String OnClickKey_10156 = "10156";
	public static final String OnClickKey_10157 = "10157";
	public static final String OnClickKey_10158 = "10158";
	public static final String OnClickKey_10159 = "10159";
	public static final String OnClickKey_10160 = "10160";
	public static final String OnClickKey_10161 = "10161";
	public static final String OnClickKey_10162 = "10162";
	public static final String OnClickKey_10163 = "10163";
	public static final String OnClickKey_10164 = "10164";
	public static final String OnClickKey_10165 = "10165";
	public static final String OnClickKey_10166 = "10166";
	public static final String OnClickKey_10167 = "10167";
	public static final String OnClickKey_10168 = "10168";
	public static final String OnClickKey_10169 = "10169";
	public static final String OnClickKey_10170 = "10170";
	public static final String OnClickKey_10171 = "10171";
	public static final String OnClickKey_10172 = "10172";
	public static final String OnClickKey_10173 = "10173";
	public static final String OnClickKey_10174 = "10174";
	public static final String OnClickKey_10175 = "10175";
	public static final String OnClickKey_10176 = "10176";
	public static final String OnClickKey_10177 = "10177";
	public static final String OnClickKey_10178 = "10178";
	public static final String OnClickKey_10179 = "10179";
	public static final String OnClickKey_10180 = "10180";
	public static final String OnClickKey_10181 = "10181";
	public static final String OnClickKey_10182 = "10182";
	public static final String OnClickKey_10183 = "10183";
	public static final String OnClickKey_10184 = "10184";
	public static final String OnClickKey_10185 = "10185";
	/**
	 * Last id in the run. A new click id would keep the pattern as OnClickKey_10187 with value
	 * "10187", so that the names and values stay in step.
	 */
	public static final String OnClickKey_10186 = "10186";

}
