// Stand-in for WeChat's shared message: a web page with title, description and thumbnail.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	private final WXWebpageObject mMediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	/**
	 * Takes only a web page; WeChat's takes any IMediaObject.
	 */
	public WXMediaMessage(WXWebpageObject mediaObject) {
		mMediaObject = mediaObject;
	}
}
