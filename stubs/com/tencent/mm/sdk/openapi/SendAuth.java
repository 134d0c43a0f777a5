// Stand-in for WeChat's sign-in request and answer (Resp.token holds the sign-in code).
package com.tencent.mm.sdk.openapi;

public class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {
		public String token;
		public String expireDate;
		public String resultUrl;
		public String state;
		public String userName;
	}
}
