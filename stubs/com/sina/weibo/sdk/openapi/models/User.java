// Stand-in for Weibo's user profile, parsed from the JSON that UsersAPI answers with.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

	/**
	 * Only four profile fields; the SDK's User holds many more.
	 */
	public String id;
	public String screen_name;
	public String avatar_large;
	public String gender;

	/** null for a text that is not a JSON object. */
	public static User parse(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			User user = new User();
			user.id = jsonObject.optString("id", "");
			user.screen_name = jsonObject.optString("screen_name", "");
			user.avatar_large = jsonObject.optString("avatar_large", "");
			user.gender = jsonObject.optString("gender", "");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
