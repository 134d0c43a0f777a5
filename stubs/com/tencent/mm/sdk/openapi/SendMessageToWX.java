// Stand-in for WeChat's share request and its answer.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		public WXMediaMessage message;
		/**
		 * No WXSceneSession or WXSceneTimeline constants here, unlike WeChat's Req.
		 */
		public int scene;
	}

	public static class Resp extends BaseResp {
	}
}
