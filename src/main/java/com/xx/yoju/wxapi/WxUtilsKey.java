/*
 * String constants naming the JSON keys of the WeChat token reply (access_token through scope) and
 * of the profile reply (nickname through country); each value equals its constant's name.
 */
package com.xx.yoju.wxapi;

/**封装Json的key
 * 
 *
 */
public class WxUtilsKey {
	
	//登录 授权 后 回调
	public final static String access_token="access_token";
	public final static String expires_in="expires_in";
	public final static String refresh_token="refresh_token";
	public final static String openid="openid";
	public final static String unionid="unionid";
	public final static String scope="scope";
	
	public final static String nickname="nickname";
	public final static String sex="sex";
	public final static String headimgurl="headimgurl";
	
	public final static String province="province";
	public final static String city="city";
	public final static String country="country";
	
	
}
