/*
 * Derives chat-service login credentials from an app user id. It also flattens a chat message's
 * extended attributes into a JSON string and turns that JSON back into a one-line conversation
 * preview. getMessage is the hub: getMessageDigest parses its output rather than reading
 * attributes itself, so a key that getMessage leaves out never reaches the preview. The name and
 * text attributes travel encrypted and are decrypted with DES only when the preview is built.
 * getTopActivity stands apart and reports the class name of the activity at the top of the most
 * recent task.
 */
package com.xx.yoju.easemob.chat.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.SpannableString;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.xx.yoju.utils.Chat.Emoji.FaceConversionUtil;
import com.xx.yoju.utils.DES.DES;
import com.xx.yoju.utils.MD5.MyMD5Util;
import com.xx.yoju.utils.String.MyString;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; every member is static, so it is used without an instance.
 */
public class CommonUtils {

	/**
	 * 环信用户名
	 */
	public static String myGetHxLoginUserName(String userid) {
		// An empty user id returns an empty string without hashing. Otherwise the id gets the
		// prefix "u" before hashing, so id 42 hashes the string u42, and the same id always gives
		// the same name.
		return MyString.isEmptyStr(userid) ? "" : MyMD5Util
				.getMd5("u" + userid);
	}

	/**
	 * 环信密码
	 */
	public static String myGetHxLoginPasswd(String userid) {
		return MyString.isEmptyStr(userid) ? "" : MyMD5Util.getMd5(userid
				+ "@app.example");
	}

	/**
	 * Collects the message's extended attributes into a JSON string;
	 * optional attributes are only included when set.
	 */
	public static String getMessage(EMMessage message) {

		// The object is filled in place, and the catches below fall through to toString, so
		// whatever was put before an exception is still returned.
		JSONObject jo = new JSONObject();
		try {
			// type is read with no default; if this read fails, control jumps to the catches,
			// skipping every other key, and the result is {}.
			jo.put("type", message.getIntAttribute("type"));
			// These three keys are always present and hold an empty string when the attribute is
			// absent.
			jo.put("userId", message.getStringAttribute("userId", ""));
			jo.put("name", message.getStringAttribute("name", ""));
			jo.put("toUserId", message.getStringAttribute("toUserId", ""));
			// Numeric attributes use -1 as the absent marker, so an attribute really set to -1 is
			// dropped just like a missing one.
			if (message.getIntAttribute("sex", -1) != -1) {
				jo.put("sex", message.getIntAttribute("sex", -1));
			}
			// String attributes are copied only when non-empty; each one is read twice, once for
			// the test and once for the value.
			if (!MyString.isEmptyStr(message.getStringAttribute("birthday", ""))) {
				jo.put("birthday", message.getStringAttribute("birthday", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("createdAt", ""))) {
				jo.put("createdAt", message.getStringAttribute("createdAt", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("name", ""))) {
				jo.put("name", message.getStringAttribute("name", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("pic", ""))) {
				jo.put("pic", message.getStringAttribute("pic", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("content", ""))) {
				jo.put("content", message.getStringAttribute("content", ""));
			}
			if (!MyString
					.isEmptyStr(message.getStringAttribute("toDeviceId", ""))) {
				jo.put("toDeviceId",
						message.getStringAttribute("toDeviceId", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("shopId", ""))) {
				jo.put("shopId", message.getStringAttribute("shopId", ""));
			}
			if (!MyString
					.isEmptyStr(message.getStringAttribute("shopName", ""))) {
				jo.put("shopName", message.getStringAttribute("shopName", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute(
					"paperContent", ""))) {
				jo.put("paperContent",
						message.getStringAttribute("paperContent", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("paperTypeName",
					""))) {
				jo.put("paperTypeName",
						message.getStringAttribute("paperTypeName", ""));
			}
			if (message.getIntAttribute("shopServiceId", -1) != -1) {
				jo.put("shopServiceId",
						message.getIntAttribute("shopServiceId", -1));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("serviceType",
					""))) {
				jo.put("serviceType",
						message.getStringAttribute("serviceType", ""));
			}
			if (message.getIntAttribute("thingCommentId", -1) != -1) {
				jo.put("thingCommentId",
						message.getIntAttribute("thingCommentId", -1));
			}
			if (message.getIntAttribute("thingId", -1) != -1) {
				jo.put("thingId", message.getIntAttribute("thingId", -1));
			}
			if (message.getIntAttribute("activityId", -1) != -1) {
				jo.put("activityId", message.getIntAttribute("activityId", -1));
			}
			if (!MyString.isEmptyStr(message
					.getStringAttribute("activityName", ""))) {
				jo.put("activityName",
						message.getStringAttribute("activityName", ""));
			}
			if (!MyString.isEmptyStr(message
					.getStringAttribute("activityPic", ""))) {
				jo.put("activityPic",
						message.getStringAttribute("activityPic", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("comment", ""))) {
				jo.put("comment", message.getStringAttribute("comment", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("signInfo", ""))) {
				jo.put("signInfo", message.getStringAttribute("signInfo", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("signPic", ""))) {
				jo.put("signPic", message.getStringAttribute("signPic", ""));
			}
			if (!MyString.isEmptyStr(message
					.getStringAttribute("signVoice", ""))) {
				jo.put("signVoice",
						message.getStringAttribute("signVoice", ""));
			}
			if (message.getIntAttribute("isShopId", -1) != -1) {
				jo.put("isShopId", message.getIntAttribute("isShopId", -1));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("isShopName",
					""))) {
				jo.put("isShopName",
						message.getStringAttribute("isShopName", ""));
			}
			if (!MyString
					.isEmptyStr(message.getStringAttribute("signVideo", ""))) {
				jo.put("signVideo",
						message.getStringAttribute("signVideo", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("gift", ""))) {
				jo.put("gift", message.getStringAttribute("gift", ""));
			}

			if (!MyString.isEmptyStr(message.getStringAttribute("title", ""))) {
				jo.put("title", message.getStringAttribute("title", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("url", ""))) {
				jo.put("url", message.getStringAttribute("url", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("livePic", ""))) {
				jo.put("livePic", message.getStringAttribute("livePic", ""));
			}
			if (!MyString.isEmptyStr(message
					.getStringAttribute("liveName", ""))) {
				jo.put("liveName", message.getStringAttribute("liveName", ""));
			}
			if (!MyString.isEmptyStr(message
					.getStringAttribute("shareUrl", ""))) {
				jo.put("shareUrl", message.getStringAttribute("shareUrl", ""));
			}

			// Like name, text is stored encrypted, and getMessageDigest decrypts it from this
			// JSON.
			if (!MyString.isEmptyStr(message.getStringAttribute("text", ""))) {
				jo.put("text", message.getStringAttribute("text", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("voice", ""))) {
				jo.put("voice", message.getStringAttribute("voice", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("video", ""))) {
				jo.put("video", message.getStringAttribute("video", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("voiceDuration",
					""))) {
				jo.put("voiceDuration",
						message.getStringAttribute("voiceDuration", ""));
			}
			if (!MyString
					.isEmptyStr(message.getStringAttribute("latitude", ""))) {
				jo.put("latitude", message.getStringAttribute("latitude", ""));
			}
			if (!MyString.isEmptyStr(message
					.getStringAttribute("longitude", ""))) {
				jo.put("longitude",
						message.getStringAttribute("longitude", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("address", ""))) {
				jo.put("address", message.getStringAttribute("address", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("image", ""))) {
				jo.put("image", message.getStringAttribute("image", ""));
			}
			if (!MyString.isEmptyStr(message
					.getStringAttribute("imageHeight", ""))) {
				jo.put("imageHeight",
						message.getStringAttribute("imageHeight", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("imageWidth",
					""))) {
				jo.put("imageWidth",
						message.getStringAttribute("imageWidth", ""));
			}
			if (!MyString
					.isEmptyStr(message.getStringAttribute("deviceId", ""))) {
				jo.put("deviceId", message.getStringAttribute("deviceId", ""));
			}
			if (!MyString.isEmptyStr(message.getStringAttribute("otherDeviceId",
					""))) {
				jo.put("otherDeviceId",
						message.getStringAttribute("otherDeviceId", ""));
			}

		} catch (EaseMobException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Always returns a JSON object string, never null, even after an exception.
		return jo.toString();
	}

	/**
	 * 获取消息摘要
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		// Stays empty for every message kind the switch does not handle.
		String digest = "";
		String name = "";
		// Only TXT messages get a preview; the kinds listed below are told apart by the type
		// attribute, not by the message type.
		switch (message.getType()) {
		case TXT:
			SpannableString spannableString = null;
			try {
				// Round-trips through getMessage, so only the attributes it copies are visible
				// here, with the same empty-value filtering.
				JSONObject jo = new JSONObject(getMessage(message));
				if (jo.has("name")) {
					DES certifyDES = new DES();
					// name is decrypted before use, and a fresh DES instance is built for each
					// field.
					name = certifyDES.Decrypt(jo.getString("name"));
				}
				if (jo.has("text")) {
					if (!MyString.isEmptyStr(jo.getString("text"))) {
						DES certifyDES = new DES();
						// The decrypted text goes through the emoji converter, which gives styled
						// text for the preview; an empty or missing text leaves spannableString
						// null.
						spannableString = FaceConversionUtil.getInstace()
								.getExpressionString(context,
										certifyDES.Decrypt(jo.getString("text")));
					}
				}
				// Without a type key the digest stays empty even when name was decrypted.
				if (jo.has("type")) {
					switch (jo.getInt("type")) {
					case 2001: // text
						digest = name + ": " + spannableString;
						break;
					case 2002: // image, or video when a video attribute is set
						// Reads the video attribute straight from the message, so a 2002 message
						// carrying a video gets the same tag as 2004.
						if (MyString.isEmptyStr(message.getStringAttribute("video", ""))) {
							digest = name + ": [图片]";
						} else {
							digest = name + ": [视频]";
						}
						break;
					case 2003: // voice
						digest = name + ": [语音]";
						break;
					case 2004: // video
						digest = name + ": [视频]";
						break;
					case 2005: // location
						digest = name + ": [位置]";
						break;
					case 2006: // gift
						digest = name + ": [礼物]";
						break;
					case 2007: // matching invitation
						digest = name + ": " + "邀请你参加缘分配对";
						break;
					// Any unrecognised type number still gets the name prefix with a generic tag.
					default:
						digest = name + ": [其他]";
						break;
					}
				}

			} catch (Exception e) {
				// A failure in parsing or decryption leaves digest at whatever was set so far,
				// normally empty, since the type switch runs last.
				e.printStackTrace();
			}

			break;

		default:
			// Non-text message types print to stderr and return an empty digest instead of
			// throwing.
			System.err.println("error, unknow type");
			digest = "";
			return digest;
		}
		return digest;

	}

	public static String getTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task, the most recently active, so index 0 is the foreground task.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am
				.getRunningTasks(1);

		// A null or empty list gives an empty string rather than null, so callers can compare the
		// result without a null check.
		if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
			return runningTaskInfos.get(0).topActivity.getClassName();
		} else {
			return "";
		}
	}
}
