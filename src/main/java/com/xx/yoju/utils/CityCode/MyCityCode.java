/*
 * Resolves a city name to a city id and a province id through a name-to-id JSON map that
 * MySpCityCode supplies, and resolves ids back to names through a second id-to-name map. The
 * constructor computes both ids at once, and getShengId calls getCityId again, so each
 * construction runs the name lookup twice. A province id keeps the first three characters of the
 * city id and appends "0000". A lookup that finds nothing returns "-1" or a fixed placeholder
 * string.
 */
package com.xx.yoju.utils.CityCode;

import android.content.Context;

import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SharedPreferences.MySpCityCode;
import com.xx.yoju.utils.String.MyString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市邮政代码<br>
 * ①.传入城市名称
 * ②.获得城市ID
 * ③.获得城市省份ID
 *
 */
public class MyCityCode {

	/** 城市id */
	private String mStrCityId = null;

	/** 省份id */
	private String mStrShengId = null;

	/** 构造方法 */
	public MyCityCode(Context context, String strCityName) {
		mStrCityId = getCityId(context, strCityName);
		mStrShengId = getShengId(context, strCityName);
	}

	/** 获得城市id */
	public String getCityId() {
		return mStrCityId;
	}

	/** 获得省份id */
	public String getShengId() {
		return mStrShengId;
	}

	/** 通过城市名称,查找城市id 传入城市名称,返回城市id */
	protected String getCityId(Context context, String strCityName) {

		String getCityCode_cityKey = strCityName;

		MyLog.d("MyCityCode", "getCityCode_cityKey = " + getCityCode_cityKey + ";");

		// Stays "-1" when the name is not a key in the map or when reading the value throws a
		// JSONException.
		String getString_cityCode = "-1";

		MySpCityCode mySpCityCode = new MySpCityCode(context);
		JSONObject getCityCode = mySpCityCode.getCityCode();

		try {
			if (getCityCode.has(getCityCode_cityKey)) {
				getString_cityCode = (String) getCityCode.get(getCityCode_cityKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return getString_cityCode;

	}

	/** 获得省份ID 传入城市名称返回省份id */
	protected String getShengId(Context context, String strCityName) {

		String myStrCityId = getCityId(context, strCityName);

		if (!MyString.isEmptyStr(myStrCityId)) {

			// Example: city id "1010100" keeps "101" and becomes "1010000". Ids of three
			// characters or fewer, including the "-1" miss value, are returned unchanged.
			if (myStrCityId.length() > 3) {
				myStrCityId = myStrCityId.substring(0, 3);

				/** 补零操作 */
				myStrCityId += "0000";
			}
		}

		return myStrCityId;
	}

	/** 通过cityCode , 查找省份 传入省份id,返回省份名称 */
	protected String getShengName(Context context, String strShengId) {

		String getCityName_codeKey = strShengId;

		MyLog.d("MyCityCode", "getCityName_codeKey = " + getCityName_codeKey + ";");

		String getString_codeSheng = "暂不支持省市";

		MySpCityCode mySpCityCode = new MySpCityCode(context);
		// Province names and city names are both read from the same getCodeCity map, so a province
		// id only resolves if it is itself a key in that map.
		JSONObject getCodeCity = mySpCityCode.getCodeCity();

		try {
			if (getCodeCity.has(getCityName_codeKey)) {
				getString_codeSheng = (String) getCodeCity.get(getCityName_codeKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return getString_codeSheng;
	}

	/** 通过cityCode , 查找城市 传入城市id,返回城市名称 */
	protected String getCityName(Context context, String strCityId) {

		String cityName_codeKey = strCityId;

		MyLog.d("MyCityCode", "getCityName_codeKey = " + cityName_codeKey + ";");

		String getString_codeCity = "暂不支持城市";

		MySpCityCode mySpCityCode = new MySpCityCode(context);
		JSONObject getCodeCity = mySpCityCode.getCodeCity();

		try {
			if (getCodeCity.has(cityName_codeKey)) {
				getString_codeCity = (String) getCodeCity.get(cityName_codeKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return getString_codeCity;
	}

}
