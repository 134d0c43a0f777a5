/*
 * Keeps two JSON lookup tables, city name to id and id to city name, under two keys of one
 * SharedPreferences table through the MySpUtils base. Readers never get null, and writers return
 * this so calls can be chained.
 */
package com.xx.yoju.utils.SharedPreferences;

import android.content.Context;

import org.json.JSONObject;

/**
 * 存储城市名与城市 id 两张对照表（JSON 对象）的 SharedPreferences 的单元。
 */
public class MySpCityCode extends MySpUtils {

	private static final String CITY_CODE = "CityCode";
	private static final String CODE_CITY = "CodeCity";

	public MySpCityCode(Context context) {
		super(context, MySPTableName.MyCityCode);
	}

	/** 城市名 -> id；未存过时为空对象 */
	public JSONObject getCityCode() {
		JSONObject json = getData(CITY_CODE);
		// A key that was never written comes back as null and is replaced by an empty object, so
		// callers can read from the result without a null check.
		return json == null ? new JSONObject() : json;
	}

	/** id -> 城市名；未存过时为空对象 */
	public JSONObject getCodeCity() {
		JSONObject json = getData(CODE_CITY);
		return json == null ? new JSONObject() : json;
	}

	/** Neither put commits; callers chain and commit. */
	public MySpCityCode putStringCityCode(String json) {
		putString(CITY_CODE, json);
		return this;
	}

	public MySpCityCode putStringCodeCity(String json) {
		putString(CODE_CITY, json);
		return this;
	}
}
