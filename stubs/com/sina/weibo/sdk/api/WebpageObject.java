// Stand-in for Weibo's shared web page: keeps what the app sets.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

	public String identify;
	public String title;
	public String description;
	public String actionUrl;
	public String defaultText;
	private Bitmap mThumb = null;

	public void setThumbImage(Bitmap bitmap) {
		mThumb = bitmap;
	}
}
