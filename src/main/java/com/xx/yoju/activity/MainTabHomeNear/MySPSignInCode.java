/*
 * Static sign-in code string shared process-wide, initialised to "false".
 */
package com.xx.yoju.activity.MainTabHomeNear;

public class MySPSignInCode {
	public static String mStrSignInCode = "false"; // 签到串
}
