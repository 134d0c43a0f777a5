/*
 * Two static helpers for query strings. getMyUrlParam reads one parameter's raw value from a URL's
 * query part. getMySkipUrlParam appends a fixed set of location, device and user parameters to a
 * URL. The appended values come from static fields of MyBDLocationInfo and MyPhoneInfo and from
 * the given MyUserDbInfo, so they reflect whatever those hold at call time.
 */
package com.xx.yoju.utils.Url;

import com.xx.yoju.base.GetServerData.MyBaseServletPublicParams;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyUrlCode {
	/**
	 * 获取URL中的某个请求参数
	 */
	public static String getMyUrlParam(String url, String paramName) {

		// Early exits for quick rejection; contains(paramName) can also pass for a longer name or
		// a value, so the regex below still decides.
		if (MyString.isEmptyStr(url) || MyString.isEmptyStr(paramName) || !url.contains("?")
				|| !url.contains(paramName)) {
			return "";
		}

		String newUrl = url.substring(url.indexOf("?") + 1, url.length());

		MyLog.d("MyUrlCode", "newUrl = " + newUrl + ";");

		// Anchoring on the start or on & stops a search for id from matching uid; for example,
		// query x=1&id=42&y=2 with paramName id gives group 2 = 42, returned without URL decoding.
		String patternStr = "(^|&)" + paramName + "=([^&]*)(&|$)";
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(newUrl);

		if (matcher.find()) {
			String result = matcher.group(2);
			return result;
		} else {
			return "";
		}

	}

	/**
	 * 获取跳转URL
	 */
	public static String getMySkipUrlParam(String urlStr, MyUserDbInfo mUserDbInfo) {

		// mUserDbInfo is dereferenced only in this branch, so it must be non-null whenever urlStr
		// is not empty.
		if (!MyString.isEmptyStr(urlStr)) {

			try {
				// An existing query is extended with &, otherwise one is started with ?; both
				// branches build the same list, with userId also sent as openfireId, and only city
				// id, city, address and phone model go through getChinaEncode.
				if (urlStr.contains("?")) {
					urlStr = urlStr + "&cityId=" + MyBaseServletPublicParams.getChinaEncode(MyBDLocationInfo.mStrCityId)
							+ "&city=" + MyBaseServletPublicParams.getChinaEncode(MyBDLocationInfo.mStrCity)
							+ "&longitude=" + MyBDLocationInfo.mStrLongitude + "&latitude="
							+ MyBDLocationInfo.mStrLatitude + "&softVersion=" + MyPhoneInfo.mDoubleRuanJianBanBenHao
							+ "&currentLocation="
							+ MyBaseServletPublicParams.getChinaEncode(MyBDLocationInfo.mStrAddress) + "&phoneVersion="
							+ MyBaseServletPublicParams.getChinaEncode(MyPhoneInfo.mStrShouJiXingHao) + "&systemVersion="
							+ MyPhoneInfo.mStrXiTongBanBenHao + "&userId=" + mUserDbInfo.mStrUserId + "&uuid="
							+ mUserDbInfo.mStrUserUuId + "&getuiId=" + mUserDbInfo.mStrGeTuiId + "&openfireId="
							+ mUserDbInfo.mStrUserId + "&sex=" + mUserDbInfo.mIntSex + "&mobileType="
							+ MyPhoneInfo.mIntMobileType;
				} else {
					urlStr = urlStr + "?cityId=" + MyBaseServletPublicParams.getChinaEncode(MyBDLocationInfo.mStrCityId)
							+ "&city=" + MyBaseServletPublicParams.getChinaEncode(MyBDLocationInfo.mStrCity)
							+ "&longitude=" + MyBDLocationInfo.mStrLongitude + "&latitude="
							+ MyBDLocationInfo.mStrLatitude + "&softVersion=" + MyPhoneInfo.mDoubleRuanJianBanBenHao
							+ "&currentLocation="
							+ MyBaseServletPublicParams.getChinaEncode(MyBDLocationInfo.mStrAddress) + "&phoneVersion="
							+ MyBaseServletPublicParams.getChinaEncode(MyPhoneInfo.mStrShouJiXingHao) + "&systemVersion="
							+ MyPhoneInfo.mStrXiTongBanBenHao + "&userId=" + mUserDbInfo.mStrUserId + "&uuid="
							+ mUserDbInfo.mStrUserUuId + "&getuiId=" + mUserDbInfo.mStrGeTuiId + "&openfireId="
							+ mUserDbInfo.mStrUserId + "&sex=" + mUserDbInfo.mIntSex + "&mobileType="
							+ MyPhoneInfo.mIntMobileType;
				}

			} catch (UnsupportedEncodingException e) {
				// The assignment runs only after the whole expression is built, so on this
				// exception urlStr keeps its old value and is returned without parameters.
				e.printStackTrace();
			}

			MyLog.d("MyUrlCode", "url = " + urlStr);
		} else {
			// Null or empty input yields an empty string rather than null.
			urlStr = "";
		}

		return urlStr;

	}
}
