/*
 * Holds one failed-upload record in public fields and converts it to and from a nested JSON shape.
 * The top level carries city, cityId, userId, shopId and ItemId, and a "data" object holds media,
 * text, coordinate and local-path keys. getMyUploadErrItemData and getMyUploadErrItemParams wrap a
 * caller-supplied data object in a new envelope stamped with a time-based ItemId.
 * setMyUploadErrItemParams(String) parses such an envelope back into the fields, and getJsonObject
 * rebuilds it from them. The four-argument setMyUploadErrItemParams chains these steps: wrap,
 * serialize, then parse into this instance.
 */
package com.xx.yoju.utils.DB.Info;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 上传失败数据-信息
 */
public class MyUploadErrItemData {

	/**
	 * Starts as the empty string and is never written to or read from the JSON built here; only
	 * setId changes it.
	 */
	private String id = "";// 存数据库时识别id
	/**
	 * Starts at -1 and, like id, stays outside the JSON; only setState changes it.
	 */
	private int state = -1;// 状态
	public String City = null;// 城市名
	public String CityId = null;// 城市id
	public String UserId = null;// 填报人ID
	public String ShopId = null;// 商家ID
	public String ItemId = null;// 唯一ID

	public String SignPic = null;// 图片
	public String SignPicSizeWidth = null;// 图片大小-宽
	public String SignPicSizeHeight = null;// 图片大小-高
	public String SignVoice = null;// 语音
	public String Info = null;// 信息
	/**
	 * Both coordinates start at -180 and keep that value unless parsed data supplies the key;
	 * getJsonObject writes whatever value is held.
	 */
	public double longitude = -180;// 经度
	public double latitude = -180;// 纬度
	public String Location = null;// 定位位置 地址
	public String BaiduId = null;
	public String SignPic2 = null;
	public String SignPic3 = null;
	public String SignPic4 = null;
	public String SignPic5 = null;
	public String SignPic6 = null;
	public String SignPic7 = null;
	public String SignPic8 = null;
	public String SignPic9 = null;
	public String SignVideo = null;

	/**
	 * Each path field is serialized under its own key, such as "signPicPath", next to the matching
	 * field without the suffix.
	 */
	public String SignPicPath = null;// 图片
	public String SignVoicePath = null;// 语音
	public String SignVoiceDuration = null;// 语音时长
	public String SignPic2Path = null;
	public String SignPic3Path = null;
	public String SignPic4Path = null;
	public String SignPic5Path = null;
	public String SignPic6Path = null;
	public String SignPic7Path = null;
	public String SignPic8Path = null;
	public String SignPic9Path = null;
	public String SignVideoPath = null;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	/**
	 * 获取数据库存储格式
	 */
	public ItemDataErr getMyUploadErrItemData(String cityId, String userId, String shopId, JSONObject data) {
		// Returned even when building fails; its fields then stay null, because setItemDataErr
		// runs only after every put has succeeded.
		ItemDataErr myItemDataErr = new ItemDataErr();

		JSONObject myItemJsonObject = null;
		try {
			myItemJsonObject = new JSONObject();
			myItemJsonObject.put("cityId", cityId);
			myItemJsonObject.put("userId", userId);
			myItemJsonObject.put("shopId", shopId);
			myItemJsonObject.put("data", data);
			// The id is the current time in milliseconds as a decimal string, so two calls in the
			// same millisecond get the same id.
			String itemId = System.currentTimeMillis() + "";
			myItemJsonObject.put("ItemId", itemId);//唯一码 生成时间
			// The same itemId is stored inside the JSON and as mItemId, so a caller can key the
			// record without parsing it.
			myItemDataErr.setItemDataErr(itemId, myItemJsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return myItemDataErr;
	}

	/**
	 * 获取参数
	 * 
	 * @param cityId
	 * @param userId
	 * @param shopId
	 * @param data
	 * @return
	 */
	public JSONObject getMyUploadErrItemParams(String cityId, String userId, String shopId, JSONObject data) {
		// The object is created before any put, so on a JSONException the caller gets a partly
		// filled object rather than null.
		JSONObject myItemJsonObject = null;
		try {
			myItemJsonObject = new JSONObject();
			myItemJsonObject.put("cityId", cityId);
			myItemJsonObject.put("userId", userId);
			myItemJsonObject.put("shopId", shopId);
			myItemJsonObject.put("data", data);
			// Stamps its own timestamp, so its ItemId matches one from getMyUploadErrItemData only
			// if both run in the same millisecond.
			String itemId = System.currentTimeMillis() + "";
			myItemJsonObject.put("ItemId", itemId);//唯一码 生成时间
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return myItemJsonObject;
	}

	/**
	 * 获取数据
	 * 
	 * @param cityId
	 * @param userId
	 * @param shopId
	 * @param data
	 */
	public void setMyUploadErrItemParams(String cityId, String userId, String shopId, JSONObject data) {
		// The envelope built here has no "city" key, so after parsing City keeps whatever value it
		// held before.
		ItemDataErr myItemDataErr = getMyUploadErrItemData(cityId, userId, shopId, data);
		// Goes through a string so that the parser below fills this instance's fields from the new
		// envelope, including the fresh ItemId.
		setMyUploadErrItemParams(myItemDataErr.mJSONObject.toString());
	}

	/**
	 * 生成对应JSONObject
	 */
	public JSONObject getJsonObject() {

		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject = new JSONObject();

			// org.json's put with a null value removes the key instead of storing null, so unset
			// fields are left out. When that output is parsed again, those fields keep their
			// existing values.
			jsonObject.put("city", City);// 城市名

			jsonObject.put("cityId", CityId);// 城市id
			jsonObject.put("userId", UserId);// 填报人ID
			jsonObject.put("shopId", ShopId);// 商家ID
			jsonObject.put("ItemId", ItemId);// 唯一ID

			JSONObject data = new JSONObject();

			data.put("signVoice", SignVoice);
			data.put("signPic", SignPic);
			data.put("signPic2", SignPic2);
			data.put("signPic3", SignPic3);
			data.put("signPic4", SignPic4);
			data.put("signPic5", SignPic5);
			data.put("signPic6", SignPic6);
			data.put("signPic7", SignPic7);
			data.put("signPic8", SignPic8);
			data.put("signPic9", SignPic9);
			data.put("signVideo", SignVideo);
			data.put("info", Info);

			// org.json rejects NaN or infinite doubles with a JSONException. Because "data" is
			// attached only at the end, the catch then returns an object holding only the
			// top-level keys.
			data.put("longitude", longitude);
			data.put("latitude", latitude);

			data.put("location", Location);
			data.put("baiduId", BaiduId);
			data.put("signPicSizeWidth", SignPicSizeWidth);
			data.put("signPicSizeHeight", SignPicSizeHeight);
			data.put("signVoiceDuration", SignVoiceDuration);
			data.put("signVoicePath", SignVoicePath);
			data.put("signPicPath", SignPicPath);
			
			data.put("signPic2Path", SignPic2Path);
			data.put("signPic3Path", SignPic3Path);
			data.put("signPic4Path", SignPic4Path);
			data.put("signPic5Path", SignPic5Path);
			data.put("signPic6Path", SignPic6Path);
			data.put("signPic7Path", SignPic7Path);
			data.put("signPic8Path", SignPic8Path);
			data.put("signPic9Path", SignPic9Path);
			data.put("signVideoPath", SignVideoPath);
			
			// "data" is attached last, so any failure while filling it leaves it out of the result
			// entirely.
			jsonObject.put("data", data);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;

	}

	/**
	 * 解析
	 * 
	 * @param strJsonObject
	 */
	public void setMyUploadErrItemParams(String strJsonObject) {

		try {
			// A malformed string throws here and is caught below, leaving every field unchanged.
			JSONObject jsonObject = new JSONObject(strJsonObject);
			if (jsonObject != null) {
				// Each key is copied only when present, so missing keys keep the field's current
				// value. Parsing into a reused instance therefore merges into it instead of
				// resetting it.
				if (jsonObject.has("cityId")) {
					CityId = jsonObject.getString("cityId");// 城市id
				}
				if (jsonObject.has("city")) {
					City = jsonObject.getString("city");// 城市名
				}
				if (jsonObject.has("userId")) {
					UserId = jsonObject.getString("userId");// 填报人ID
				}
				if (jsonObject.has("shopId")) {
					ShopId = jsonObject.getString("shopId");// 商家ID
				}

				if (jsonObject.has("ItemId")) {
					ItemId = jsonObject.getString("ItemId");// 唯一ID
				}

				// Without a "data" object, none of the media, text, coordinate or path fields are
				// touched.
				JSONObject data = null;
				if (jsonObject.has("data")) {
					data = jsonObject.getJSONObject("data");
				}

				if (data != null) {
					if (data.has("signVoice")) {
						SignVoice = data.getString("signVoice");
					}

					if (data.has("signPic")) {
						SignPic = data.getString("signPic");
					}

					if (data.has("signPic2")) {
						SignPic2 = data.getString("signPic2");
					}
					if (data.has("signPic3")) {
						SignPic3 = data.getString("signPic3");
					}
					if (data.has("signPic4")) {
						SignPic4 = data.getString("signPic4");
					}
					if (data.has("signPic5")) {
						SignPic5 = data.getString("signPic5");
					}
					if (data.has("signPic6")) {
						SignPic6 = data.getString("signPic6");
					}
					if (data.has("signPic7")) {
						SignPic7 = data.getString("signPic7");
					}
					if (data.has("signPic8")) {
						SignPic8 = data.getString("signPic8");
					}
					if (data.has("signPic9")) {
						SignPic9 = data.getString("signPic9");
					}
					if (data.has("signVideo")) {
						SignVideo = data.getString("signVideo");
					}

					if (data.has("info")) {
						Info = data.getString("info");
					}

					// A value that cannot be read as a double throws and ends parsing partway.
					// Fields assigned before it keep their new values, and later keys are not
					// read.
					if (data.has("longitude")) {
						longitude = data.getDouble("longitude");
					}
					if (data.has("latitude")) {
						latitude = data.getDouble("latitude");
					}

					if (data.has("location")) {
						Location = data.getString("location");
					}
					if (data.has("baiduId")) {
						BaiduId = data.getString("baiduId");
					}
					if (data.has("signPicSizeWidth")) {
						SignPicSizeWidth = data.getString("signPicSizeWidth");
					}
					if (data.has("signPicSizeHeight")) {
						SignPicSizeHeight = data.getString("signPicSizeHeight");
					}
					if (data.has("signVoiceDuration")) {
						SignVoiceDuration = data.getString("signVoiceDuration");
					}
					if (data.has("signVoicePath")) {
						SignVoicePath = data.getString("signVoicePath");
					}

					if (data.has("signPicPath")) {
						SignPicPath = data.getString("signPicPath");
					}
					
					if (data.has("signPic2Path")) {
						SignPic2Path = data.getString("signPic2Path");
					}
					if (data.has("signPic3Path")) {
						SignPic3Path = data.getString("signPic3Path");
					}
					if (data.has("signPic4Path")) {
						SignPic4Path = data.getString("signPic4Path");
					}
					if (data.has("signPic5Path")) {
						SignPic5Path = data.getString("signPic5Path");
					}
					if (data.has("signPic6Path")) {
						SignPic6Path = data.getString("signPic6Path");
					}
					if (data.has("signPic7Path")) {
						SignPic7Path = data.getString("signPic7Path");
					}
					if (data.has("signPic8Path")) {
						SignPic8Path = data.getString("signPic8Path");
					}
					if (data.has("signPic9Path")) {
						SignPic9Path = data.getString("signPic9Path");
					}
					if (data.has("signVideoPath")) {
						SignVideoPath = data.getString("signVideoPath");
					}
				}
			}

		} catch (JSONException e) {
			// The exception is only printed, so the instance may hold a mix of newly parsed and
			// earlier values.
			e.printStackTrace();
		}

	}

	/**
	 * 存储项：唯一ID与对应JSON数据
	 */
	public static class ItemDataErr {
		/**
		 * Pairs the generated ItemId with the envelope JSON; both stay null until setItemDataErr
		 * is called.
		 */
		public JSONObject mJSONObject = null;
		public String mItemId = null;

		public void setItemDataErr(String itemId, JSONObject jSONObject) {
			mItemId = itemId;
			mJSONObject = jSONObject;
		}
	}
}
