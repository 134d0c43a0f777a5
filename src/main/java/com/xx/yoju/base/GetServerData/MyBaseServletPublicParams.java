/*
 * Builds the common parameters sent with every server request, in three shapes: a name/value list
 * for POST, a list for DELETE with some values URL-encoded, and a map for GET with the same
 * encoding. Each builder reads the last stored user record through MyUserDbInfo, takes location
 * from the static fields of MyBDLocationInfo and device data from those of MyPhoneInfo. It adds
 * only non-empty values, always adds isFirst, then calls myHuiShou on the user record before
 * returning. getChinaEncode supplies the UTF-8 URL encoding used by the DELETE and GET variants.
 */
package com.xx.yoju.base.GetServerData;

import android.content.Context;

import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyBaseServletPublicParams {
	
	/**
	 * API version sent as apiVersion; the field is public and not final, and if it is set to empty
	 * the parameter is left out of all three builders.
	 */
	public static String  Version = "1";

	/**
	 * Charset name used by getChinaEncode and by MyHttpDeleteParams for URL encoding and decoding.
	 */
	public static String UTF8 = "utf-8";
	public static String GBK = "GBK";

	/**
	 * POST variant: every value is added as stored, without URL encoding, in the order of the
	 * checks below; bollFirst only sets isFirst to 1 or 0.
	 */
	public List<NameValuePair> getHttpPostPublicParams(final Context context, final boolean bollFirst) 
			throws UnsupportedEncodingException {
		
		MyUserDbInfo myUserData = new MyUserDbInfo(context);
		// Loads the most recently stored user into the fields read below; myHuiShou releases the
		// record at the end, so it must not be used after that call.
		myUserData.myGetUserInfoLast();
		// With no user id the uuid is also blanked, so an anonymous request sends none of userId,
		// uuid or openfireId even if a uuid was stored.
		if(MyString.isEmptyStr(myUserData.mStrUserId)){
			myUserData.mStrUserId = "";
			myUserData.mStrUserUuId = "";
		}
		
		List<NameValuePair> publicZhuFenParams = new ArrayList<NameValuePair>();

		if (!MyString.isEmptyStr(Version)) {
			publicZhuFenParams.add(new BasicNameValuePair("apiVersion", Version));
		}
		
		if (!MyString.isEmptyStr(MyBDLocationInfo.mStrCityId)) {
			publicZhuFenParams.add(new BasicNameValuePair("cityId", MyBDLocationInfo.mStrCityId));
		}
		
		if (!MyString.isEmptyStr(MyBDLocationInfo.mStrCity)) {
			publicZhuFenParams.add(new BasicNameValuePair("city", MyBDLocationInfo.mStrCity));
		}
		
		if (!MyString.isEmptyStr(MyBDLocationInfo.mStrLongitude)) {
			publicZhuFenParams.add(new BasicNameValuePair("longitude", MyBDLocationInfo.mStrLongitude));
		}

		if (!MyString.isEmptyStr(MyBDLocationInfo.mStrLatitude)) {
			publicZhuFenParams.add(new BasicNameValuePair("latitude", MyBDLocationInfo.mStrLatitude));
		}

		if (!MyString.isEmptyStr(MyPhoneInfo.mDoubleRuanJianBanBenHao + "")) {
			publicZhuFenParams.add(new BasicNameValuePair("softVersion", MyPhoneInfo.mDoubleRuanJianBanBenHao + ""));
		}
		
		if (!MyString.isEmptyStr(MyBDLocationInfo.mStrAddress)) {
			publicZhuFenParams.add(new BasicNameValuePair("currentLocation", MyBDLocationInfo.mStrAddress));
		}
		
		if (!MyString.isEmptyStr(MyPhoneInfo.mStrShouJiXingHao)) {
			publicZhuFenParams.add(new BasicNameValuePair("phoneVersion", MyPhoneInfo.mStrShouJiXingHao));
		}
		
		if (!MyString.isEmptyStr(MyPhoneInfo.mStrXiTongBanBenHao)) {
			publicZhuFenParams.add(new BasicNameValuePair("systemVersion", MyPhoneInfo.mStrXiTongBanBenHao));
		}
		
		if (!MyString.isEmptyStr(myUserData.mStrUserId)) {
			publicZhuFenParams.add(new BasicNameValuePair("userId", myUserData.mStrUserId));
		}
		
		if (!MyString.isEmptyStr(myUserData.mStrUserUuId)) {
			publicZhuFenParams.add(new BasicNameValuePair("uuid", myUserData.mStrUserUuId));
		}
		
		if (!MyString.isEmptyStr(myUserData.mStrGeTuiId)) {
			publicZhuFenParams.add(new BasicNameValuePair("getuiId", myUserData.mStrGeTuiId));
		}
		
		// openfireId repeats the user id under a second name.
		if (!MyString.isEmptyStr(myUserData.mStrUserId)) {
			publicZhuFenParams.add(new BasicNameValuePair("openfireId", myUserData.mStrUserId));
		}
		
		// -1 marks an unknown sex and omits the parameter; any other value, such as 0, is sent as
		// its decimal text.
		if (myUserData.mIntSex != -1) {
			publicZhuFenParams.add(new BasicNameValuePair("sex", myUserData.mIntSex + ""));
		}
		
		if (!MyString.isEmptyStr(MyPhoneInfo.mIntMobileType)) {
			publicZhuFenParams.add(new BasicNameValuePair("mobileType", MyPhoneInfo.mIntMobileType));
		}
		
		// isFirst is the one parameter added unconditionally: "1" when bollFirst is true,
		// otherwise "0".
		if(bollFirst){
			publicZhuFenParams.add(new BasicNameValuePair("isFirst", 1 + ""));
		}else{
			publicZhuFenParams.add(new BasicNameValuePair("isFirst", 0 + ""));
		}
		
		myUserData.myHuiShou();
		return publicZhuFenParams;
	}
	
	
	/**
	 * DELETE variant: same keys and order as the POST list, but cityId, city, currentLocation and
	 * phoneVersion are URL-encoded with getChinaEncode, so text such as "a b&c" is sent as
	 * "a+b%26c".
	 */
	public List<NameValuePair> getHttpDeletePublicParams(final Context context, final boolean bollFirst) 
	throws UnsupportedEncodingException {

		MyUserDbInfo myUserData = new MyUserDbInfo(context);
		myUserData.myGetUserInfoLast();
		if(MyString.isEmptyStr(myUserData.mStrUserId)){
			myUserData.mStrUserId = "";
			myUserData.mStrUserUuId = "";
		}
		
		List<NameValuePair> publicZhuFenParams = new ArrayList<NameValuePair>();
		
		if (!MyString.isEmptyStr(Version)) {
			publicZhuFenParams.add(new BasicNameValuePair("apiVersion", Version));
		}
		
		// getChinaEncode is called once for the check and again for the value; each call needs a
		// non-null field, because URLEncoder.encode cannot take null.
		if (!MyString.isEmptyStr(getChinaEncode(MyBDLocationInfo.mStrCityId))) {
			publicZhuFenParams.add(new BasicNameValuePair("cityId", getChinaEncode(MyBDLocationInfo.mStrCityId)));
		}
		
		if (!MyString.isEmptyStr(getChinaEncode(MyBDLocationInfo.mStrCity))) {
			publicZhuFenParams.add(new BasicNameValuePair("city", getChinaEncode(MyBDLocationInfo.mStrCity)));
		}
		
		// The emptiness check runs on the encoded longitude, but the raw value is what gets added;
		// the same holds for latitude below.
		if (!MyString.isEmptyStr(getChinaEncode(MyBDLocationInfo.mStrLongitude))) {
			publicZhuFenParams.add(new BasicNameValuePair("longitude", MyBDLocationInfo.mStrLongitude));
		}

		if (!MyString.isEmptyStr(getChinaEncode(MyBDLocationInfo.mStrLatitude))) {
			publicZhuFenParams.add(new BasicNameValuePair("latitude", MyBDLocationInfo.mStrLatitude));
		}

		if (!MyString.isEmptyStr(MyPhoneInfo.mDoubleRuanJianBanBenHao + "")) {
			publicZhuFenParams.add(new BasicNameValuePair("softVersion", MyPhoneInfo.mDoubleRuanJianBanBenHao + ""));
		}
		
		if (!MyString.isEmptyStr(getChinaEncode(MyBDLocationInfo.mStrAddress))) {
			publicZhuFenParams.add(new BasicNameValuePair("currentLocation", getChinaEncode(MyBDLocationInfo.mStrAddress)));
		}
		
		if (!MyString.isEmptyStr(getChinaEncode(MyPhoneInfo.mStrShouJiXingHao))) {
			publicZhuFenParams.add(new BasicNameValuePair("phoneVersion", getChinaEncode(MyPhoneInfo.mStrShouJiXingHao)));
		}
		
		if (!MyString.isEmptyStr(MyPhoneInfo.mStrXiTongBanBenHao)) {
			publicZhuFenParams.add(new BasicNameValuePair("systemVersion", MyPhoneInfo.mStrXiTongBanBenHao));
		}
		
		if (!MyString.isEmptyStr(myUserData.mStrUserId)) {
			publicZhuFenParams.add(new BasicNameValuePair("userId", myUserData.mStrUserId));
		}
		
		if (!MyString.isEmptyStr(myUserData.mStrUserUuId)) {
			publicZhuFenParams.add(new BasicNameValuePair("uuid", myUserData.mStrUserUuId));
		}
		
		if (!MyString.isEmptyStr(myUserData.mStrGeTuiId)) {
			publicZhuFenParams.add(new BasicNameValuePair("getuiId", myUserData.mStrGeTuiId));
		}
		
		if (!MyString.isEmptyStr(myUserData.mStrUserId)) {
			publicZhuFenParams.add(new BasicNameValuePair("openfireId", myUserData.mStrUserId));
		}
		
		if (myUserData.mIntSex != -1) {
			publicZhuFenParams.add(new BasicNameValuePair("sex", myUserData.mIntSex + ""));
		}
		
		if (!MyString.isEmptyStr(MyPhoneInfo.mIntMobileType)) {
			publicZhuFenParams.add(new BasicNameValuePair("mobileType", MyPhoneInfo.mIntMobileType));
		}
		
		if(bollFirst){
			publicZhuFenParams.add(new BasicNameValuePair("isFirst", 1 + ""));
		}else{
			publicZhuFenParams.add(new BasicNameValuePair("isFirst", 0 + ""));
		}
		
		myUserData.myHuiShou();
		return publicZhuFenParams;
	}


	/**
	 * GET variant: builds a HashMap instead of a list, so entry order is not kept and a later put
	 * with the same key replaces an earlier one. Encoding matches the DELETE variant.
	 * MyHttpDeleteParams merges its own parameters into this map.
	 */
	public Map<String, Object> getHttpGetPublicParams(final Context context, final boolean bollFirst) 
		throws UnsupportedEncodingException {
		
		MyUserDbInfo myUserData = new MyUserDbInfo(context);
		myUserData.myGetUserInfoLast();
		if(MyString.isEmptyStr(myUserData.mStrUserId)){
			myUserData.mStrUserId = "";
			myUserData.mStrUserUuId = "";
		}
		
		Map<String, Object> publicZhuFenParams = new HashMap<String, Object>();

		if (!MyString.isEmptyStr(Version)) {
			publicZhuFenParams.put("apiVersion", Version);
		}
		
		if (!MyString.isEmptyStr(getChinaEncode(MyBDLocationInfo.mStrCityId))) {
			publicZhuFenParams.put("cityId", getChinaEncode(MyBDLocationInfo.mStrCityId));
		}
		
		if (!MyString.isEmptyStr(getChinaEncode(MyBDLocationInfo.mStrCity))) {
			publicZhuFenParams.put("city", getChinaEncode(MyBDLocationInfo.mStrCity));
		}
		
		if (!MyString.isEmptyStr(getChinaEncode(MyBDLocationInfo.mStrLongitude))) {
			publicZhuFenParams.put("longitude", MyBDLocationInfo.mStrLongitude);
		}

		if (!MyString.isEmptyStr(getChinaEncode(MyBDLocationInfo.mStrLatitude))) {
			publicZhuFenParams.put("latitude", MyBDLocationInfo.mStrLatitude);
		}

		if (!MyString.isEmptyStr(MyPhoneInfo.mDoubleRuanJianBanBenHao + "")) {
			publicZhuFenParams.put("softVersion", MyPhoneInfo.mDoubleRuanJianBanBenHao + "");
		}
		
		if (!MyString.isEmptyStr(getChinaEncode(MyBDLocationInfo.mStrAddress))) {
			publicZhuFenParams.put("currentLocation", getChinaEncode(MyBDLocationInfo.mStrAddress));
		}
		
		if (!MyString.isEmptyStr(getChinaEncode(MyPhoneInfo.mStrShouJiXingHao))) {
			publicZhuFenParams.put("phoneVersion", getChinaEncode(MyPhoneInfo.mStrShouJiXingHao));
		}
		
		if (!MyString.isEmptyStr(MyPhoneInfo.mStrXiTongBanBenHao)) {
			publicZhuFenParams.put("systemVersion", MyPhoneInfo.mStrXiTongBanBenHao);
		}
		
		if (!MyString.isEmptyStr(myUserData.mStrUserId)) {
			publicZhuFenParams.put("userId", myUserData.mStrUserId);
		}
		
		if (!MyString.isEmptyStr(myUserData.mStrUserUuId)) {
			publicZhuFenParams.put("uuid", myUserData.mStrUserUuId);
		}
		
		if (!MyString.isEmptyStr(myUserData.mStrGeTuiId)) {
			publicZhuFenParams.put("getuiId", myUserData.mStrGeTuiId);
		}
		
		if (!MyString.isEmptyStr(myUserData.mStrUserId)) {
			publicZhuFenParams.put("openfireId", myUserData.mStrUserId);
		}
		
		if (myUserData.mIntSex != -1) {
			// Unlike the list variants, sex is stored as the int itself rather than its text;
			// MyHttpDeleteParams turns it into text with toString when building the query.
			publicZhuFenParams.put("sex", myUserData.mIntSex);
		}
		
		if (!MyString.isEmptyStr(MyPhoneInfo.mIntMobileType)) {
			publicZhuFenParams.put("mobileType", MyPhoneInfo.mIntMobileType);
		}
		
		if(bollFirst){
			publicZhuFenParams.put("isFirst", 1 + "");
		}else{
			publicZhuFenParams.put("isFirst", 0 + "");
		}
		
		myUserData.myHuiShou();
		return publicZhuFenParams;
	}
	
	
	
	
	/**
	 * Percent-encodes text as UTF-8 form data, mapping spaces to + and other special or non-ASCII
	 * characters to %XX byte triples. Letters and digits pass through unchanged, so an empty input
	 * returns empty. The argument must not be null.
	 */
	public static String getChinaEncode(String strChina) throws UnsupportedEncodingException{
		
		String StrChinaEncode = URLEncoder.encode(strChina, MyBaseServletPublicParams.UTF8);
			
	   return StrChinaEncode;
	}

}
