/*
 * Holds the request codes 241 to 244 that NewThingsActivity matches in onActivityResult to tell
 * which started screen has returned with a result.
 */
package com.xx.yoju.activity.NewThings;

public class IntentNewThingRequestCode {

	/**
	 * 发布新鲜事请求码
	 */
	public static final int INTENT_NEW_THING_REQUEST_CODE = 241;
	
	/**
	 * 发布新鲜事后intent 请求码
	 */
	public static final int INTENT_NEW_ACTIVITY_REQUEST_CODE = 242;
	
	/**
	 * 点击ListView 进行新鲜事详情后 intent 请求码(赞了 、留言了)
	 */
	public static final int INTENT_NEW_DETAILS_REQUEST_CODE = 243;

	/**
	 * 点击新消息后 intent 请求码(留言了)
	 */
	public static final int INTENT_NEW_MESSAGE_REQUEST_CODE = 244;
	
}
