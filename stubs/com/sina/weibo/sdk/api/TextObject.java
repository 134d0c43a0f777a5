// Stand-in for Weibo's shared text.
package com.sina.weibo.sdk.api;

public class TextObject {

	public String text;
}
