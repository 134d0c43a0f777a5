/*
 * Saves and restores the static location fields of MyBDLocationInfo in the MyBDLocation
 * preferences table, one key per field. putLoction copies every field out and commits. getLoction
 * copies every key back into the statics and, when the restored city is empty, replaces all of
 * them with fixed defaults. The key fields, the put and get lists and getDefaultData must stay in
 * step, or a field is not saved, restored or defaulted.
 */
package com.xx.yoju.utils.SharedPreferences;

import android.content.Context;

import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;

public class MySPBDLocation extends MySpUtils {

	/**
	 * These strings are the stored preference keys, so changing one means values saved under the
	 * old key are no longer read.
	 */
	private String StrStatus = "StrStatus";
	private String StrGetLocType = "StrGetLocType";
	private String StrTime = "StrTime";
	private String StrShiJian = "StrShiJian";
	private String FloatJingQueDu = "FloatJingQueDu";
	private String FloatDerect = "FloatDerect";

	// double
	private String StrLatitude = "StrLatitude";
	private String StrLongitude = "StrLongitude";

	// GeoPoint
	private String IntGeoPointLatitude = "IntGeoPointLatitude";
	private String IntGeoPointLongitude = "IntGeoPointLongitude";

	private String StrAddress = "StrAddress";
	private String StrSheng = "StrSheng";
	private String StrShengId = "StrShengId";
	private String StrQuXian = "StrQuXian";
	private String StrCity = "StrCity";
	private String StrCityId = "StrCityId";
	private String StrShi = "StrShi";
	private String StrBaidu_SDK_Version = "StrBaidu_SDK_Version";

	public MySPBDLocation(Context context) {
		super(context, MySPTableName.MyBDLocation);
	}

	public void putLoction() {
		putString(StrStatus, MyBDLocationInfo.mStrStatus);
		putString(StrGetLocType, MyBDLocationInfo.mStrGetLocType);
		putString(StrTime, MyBDLocationInfo.mStrTime);
		putString(StrShiJian, MyBDLocationInfo.mStrShiJian);
		putFloat(FloatJingQueDu, MyBDLocationInfo.mFloatJingQueDu);
		putFloat(FloatDerect, MyBDLocationInfo.mFloatDerect);
		putString(StrLatitude, MyBDLocationInfo.mStrLatitude);
		putString(StrLongitude, MyBDLocationInfo.mStrLongitude);
		putInt(IntGeoPointLatitude, MyBDLocationInfo.mIntGeoPointLatitude);
		putInt(IntGeoPointLongitude, MyBDLocationInfo.mIntGeoPointLongitude);
		putString(StrAddress, MyBDLocationInfo.mStrAddress);
		putString(StrSheng, MyBDLocationInfo.mStrSheng);
		putString(StrShengId, MyBDLocationInfo.mStrShengId);
		putString(StrQuXian, MyBDLocationInfo.mStrQuXian);

		putString(StrCity, MyBDLocationInfo.mStrCity);
		putString(StrCityId, MyBDLocationInfo.mStrCityId);
		putString(StrShi, MyBDLocationInfo.mStrShi);
		putString(StrBaidu_SDK_Version, MyBDLocationInfo.mStrBaidu_SDK_Version);

		// Commit runs once, after all eighteen values are written.
		commit();
	}

	public void getLoction() {
		MyBDLocationInfo.mStrStatus = getString(StrStatus);
		MyBDLocationInfo.mStrGetLocType = getString(StrGetLocType);
		MyBDLocationInfo.mStrTime = getString(StrTime);
		MyBDLocationInfo.mStrShiJian = getString(StrShiJian);
		// Floats and ints are read with getFloat and getInt, matching the putFloat and putInt used
		// for the same keys.
		MyBDLocationInfo.mFloatJingQueDu = getFloat(FloatJingQueDu);
		MyBDLocationInfo.mFloatDerect = getFloat(FloatDerect);
		MyBDLocationInfo.mStrLatitude = getString(StrLatitude);
		MyBDLocationInfo.mStrLongitude = getString(StrLongitude);
		MyBDLocationInfo.mIntGeoPointLatitude = getInt(IntGeoPointLatitude);
		MyBDLocationInfo.mIntGeoPointLongitude = getInt(IntGeoPointLongitude);
		MyBDLocationInfo.mStrAddress = getString(StrAddress);
		MyBDLocationInfo.mStrSheng = getString(StrSheng);
		MyBDLocationInfo.mStrShengId = getString(StrShengId);
		MyBDLocationInfo.mStrQuXian = getString(StrQuXian);

		MyBDLocationInfo.mStrCity = getString(StrCity);
		MyBDLocationInfo.mStrCityId = getString(StrCityId);
		MyBDLocationInfo.mStrShi = getString(StrShi);
		MyBDLocationInfo.mStrBaidu_SDK_Version = getString(StrBaidu_SDK_Version);
		
		// The city is the only field checked: if it comes back empty, every field is overwritten
		// by the defaults, including the ones that were restored.
		if(MyString.isEmptyStr(MyBDLocationInfo.mStrCity)){
			getDefaultData();
		}
	}
	
	/**
	 * 获取默认 Location 值。
	 */
	private void getDefaultData() {
		// Status "NO" and type "NetWork" are fixed values. Both time fields take the current
		// moment, one as a yyyy-MM-dd HH:mm:ss string and one as the millisecond count written as
		// a string.
		MyBDLocationInfo.mStrStatus = "NO";
		MyBDLocationInfo.mStrGetLocType = "NetWork";
		MyBDLocationInfo.mStrTime = MyTimes.getToDay("yyyy-MM-dd HH:mm:ss");
		MyBDLocationInfo.mStrShiJian = System.currentTimeMillis() + "";
		// Direction -1 and accuracy 1000 are fixed fallback values.
		MyBDLocationInfo.mFloatDerect = -1f;
		MyBDLocationInfo.mFloatJingQueDu = 1000f;
		
		MyBDLocationInfo.mStrLatitude = "30.272345";
		MyBDLocationInfo.mStrLongitude = "120.140014";

		MyBDLocationInfo.mIntGeoPointLatitude = 30272345;
		MyBDLocationInfo.mIntGeoPointLongitude = 120140014;

		MyBDLocationInfo.mStrAddress = "浙江省杭州市西湖区黄龙体育中心";
		MyBDLocationInfo.mStrSheng = "浙江省";
		MyBDLocationInfo.mStrShengId = "1310000";
		MyBDLocationInfo.mStrQuXian = "西湖区";

		MyBDLocationInfo.mStrCity = "杭州市";
		MyBDLocationInfo.mStrCityId = "1310500";
		MyBDLocationInfo.mStrShi = "杭州市";
		MyBDLocationInfo.mStrBaidu_SDK_Version = "4.0";
	}

}
