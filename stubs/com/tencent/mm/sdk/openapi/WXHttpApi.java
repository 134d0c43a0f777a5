// Stand-in for WeChat's web API, which the app calls over HTTP after a sign-in (wxapi.MyIWXAPIEventHandler): a JDK HTTP server on 127.0.0.1 that answers sns/oauth2/access_token and sns/userinfo from the user that a test handed over with WXAPIFactory.setNextUser. The app reaches it through the setting app.wechat.api (url()).
package com.tencent.mm.sdk.openapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXHttpApi {

	private static final String TOKEN = "token-";

	private final HttpServer mServer;

	private WXHttpApi(HttpServer server) {
		mServer = server;
	}

	/** Starts on a free port. */
	public static WXHttpApi start() throws IOException {
		final WXHttpApi api = new WXHttpApi(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
		api.mServer.createContext("/sns/", api::myHandle);
		api.mServer.start();
		return api;
	}

	public void stop() {
		mServer.stop(0);
	}

	/** The address for the setting app.wechat.api. */
	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	private void myHandle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		JSONObject answer;
		try {
			answer = myAnswer(exchange.getRequestURI().getPath(), query);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** WeChat's answers: the token of a handed-over code, then that user; errcode for anything else. */
	private static JSONObject myAnswer(String path, Map<String, String> query) throws JSONException {
		if (path.equals("/sns/oauth2/access_token")) {
			String code = String.valueOf(query.get("code"));
			JSONObject user = WXAPIFactory.myUserOfCode(code);
			// Checks neither appid nor secret, which WeChat requires, and a code works any number
			// of times, where WeChat's is good once.
			if (user == null || !"authorization_code".equals(query.get("grant_type"))) {
				return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
			}
			// The token never expires here, despite expires_in.
			return new JSONObject().put("access_token", TOKEN + code).put("expires_in", 7200).put("refresh_token", "refresh-" + code)
					.put("openid", user.getString("openid")).put("scope", "snsapi_userinfo");
		}
		if (path.equals("/sns/userinfo")) {
			String token = String.valueOf(query.get("access_token"));
			JSONObject user = token.startsWith(TOKEN) ? WXAPIFactory.myUserOfCode(token.substring(TOKEN.length())) : null;
			if (user == null || !user.getString("openid").equals(query.get("openid"))) {
				return new JSONObject().put("errcode", 40001).put("errmsg", "invalid credential");
			}
			return new JSONObject(user.toString());
		}
		// WeChat's other routes, such as sns/oauth2/refresh_token, are not served and get this
		// answer.
		return new JSONObject().put("errcode", 404).put("errmsg", "no such API");
	}
}
