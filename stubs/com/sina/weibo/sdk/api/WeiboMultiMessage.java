// Stand-in for Weibo's shared message: text, image and web page together.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public TextObject textObject;
	public ImageObject imageObject;
	public WebpageObject mediaObject;
}
