/*
 * Turns a Baidu location result into the static fields of MyBDLocationInfo, optionally replacing
 * its position and place names with fixed values picked by MyLog.getIntCityType().
 * myShouDongSetCityAndAddress chooses the values and, no more than once per 10 seconds, passes
 * them to mySetMyBaiduLocationInfo, which fills every field and logs them. getTempLocationInfo
 * fills the same fields with one fixed set marked status NO, without any location result.
 * myInfoToString renders all fields as one string for the logs here and in MyGetBDLocation.
 */
package com.xx.yoju.utils.Baidu.Location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.xx.yoju.utils.CityCode.MyCityCode;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Times.MyTimes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MySetBDLocationInfo
{
	/**
	 * Time of the last accepted write in milliseconds; only mySetMyBaiduLocationInfo updates it,
	 * so getTempLocationInfo does not delay the next SDK result.
	 */
	static long lastGetLocationTimeM = 0;

	// 模拟定位点列表
	private static ArrayList<Map<String,Object>> list = new ArrayList<>();

	/**
	 * lat, lon, city, address and sheng are parallel arrays of 16 entries; entry i of each forms
	 * one point of the rotation list used for city type -1.
	 */
	private static double lat[] = { 30.272048, 30.266761, 30.266636, 30.266972, 30.293941, 30.285287, 30.330871, 30.294222, 30.254416, 30.311402, 30.263010, 30.341172,
			31.244103, 31.210067, 24.485422, 24.453741,};

	private static double lon[] = { 120.154659, 120.160998, 120.160687, 120.159961, 120.104701, 120.106860, 120.085770, 120.104643, 120.137915, 120.100411, 120.166782,
			120.154682, 121.496279, 121.397467, 118.128121, 118.074821,};

	private static String city[] = { "杭州市", "杭州市", "杭州市", "杭州市", "杭州市", "杭州市", "杭州市", "杭州市", "杭州市", "杭州市", "杭州市", "杭州市", "上海市", "上海市", "厦门市",
			"厦门市",};

	private static String address[] = { "杭州西湖区保俶路126号(近宁波银行)(伪)", "杭州西湖区保俶路2号京华科影大厦内(近西湖)(伪)",
			"杭州西湖区保俶路2号(伪)", "杭州西湖区保俶路2号(近北山路)(伪)",
			"杭州西湖区古墩路465-3(近星洲街)(伪)", "杭州西湖区古墩路278号(伪)",
			"杭州西湖区灯彩街320号(伪)", "杭州西湖区古墩路465-13号(伪)",
			"杭州市西湖区杭州西湖风景名胜区曲院风荷内(伪)", "西湖区申花路624号(伪)",
			"上城区西湖国贸中心(伪)", "拱墅区瓜山新苑(伪)",
			"上海市黄浦区中山东一路18号(伪)", "上海长宁区仙霞公园(伪)",
			"福建省厦门市明发商业广场(伪)", "福建省厦门市思明区八卦楼(伪)",};

	private static String sheng[] = { "浙江省", "浙江省", "浙江省", "浙江省", "浙江省", "浙江省", "浙江省", "浙江省", "浙江省", "浙江省", "浙江省", "浙江省", "上海", "上海", "福建省",
			"福建省",};

	/**
	 * Next list position for city type -1; it advances on every call with that type, even when the
	 * 10-second check later discards the result.
	 */
	private static int index = 0;

	// 模拟百度定位
	public static void myShouDongSetCityAndAddress(Context context, String version, BDLocation location)
	{
		// Null names from the SDK become empty strings; these SDK values are kept whenever the
		// city type matches no case below.
		String tempCity = location.getCity() == null ? "" : location.getCity();
		String tempAddress = location.getAddrStr() == null ? "" : location.getAddrStr();
		String tempSheng = location.getProvince() == null ? "" : location.getProvince();

		double tempLatitude = location.getLatitude();
		double tempLongitude = location.getLongitude();

		switch (MyLog.getIntCityType())
		{
			case 1:
				tempLatitude = 30.272321;
				tempLongitude = 120.140010;
				tempCity = "杭州市";
				tempAddress = "西湖区黄龙路1号黄龙体育中心内(伪)";
				tempSheng = "浙江省";
				break;

			case 2:
				tempLatitude = 31.245581;
				tempLongitude = 121.506009;
				tempCity = "上海市";
				tempAddress = "上海市东方明珠塔(伪)";
				tempSheng = "上海";
				break;

			case 3:
				tempLatitude = 39.947108;
				tempLongitude = 116.441063;
				tempCity = "北京市";
				tempAddress = "北京东直门(伪)";
				tempSheng = "北京";
				break;

			case 4:
				tempLatitude = 29.866067;
				tempLongitude = 121.631145;
				tempCity = "宁波市";
				tempAddress = "宁波市政府(伪)";
				tempSheng = "浙江省";
				break;
			case 5:
				tempLatitude = 39.132997;
				tempLongitude = 84.905595;
				tempCity = "新疆维吾尔自治区直辖县级行政单位";
				tempAddress = "新疆维吾尔自治区直辖县级行政单位(伪)";
				tempSheng = "新疆";
				break;
			case -1:
				// 依次轮换列表中的模拟定位点
				if(list.isEmpty()){
					for(int i=0;i<lat.length;i++){
						Map<String,Object> map = new HashMap<>();
						map.put("lat",lat[i]);
						map.put("lon",lon[i]);
						map.put("city",city[i]);
						map.put("address",address[i]);
						map.put("sheng",sheng[i]);
						list.add(map);
					}
				}
				tempLatitude = Double.parseDouble(list.get(index).get("lat").toString());
				tempLongitude = Double.parseDouble(list.get(index).get("lon").toString());
				tempCity = list.get(index).get("city").toString();
				tempAddress = list.get(index).get("address").toString();
				tempSheng = list.get(index).get("sheng").toString();
				// Wraps around: with 16 entries, index 15 is used and then reset to 0.
				if(index<(list.size()-1)){
					index++;
				}else{
					index = 0;
				}
				break;
		}

		// Calls within 10 seconds of the last write are dropped; for example, a result arriving 4
		// seconds after the previous write leaves MyBDLocationInfo unchanged.
		if ((System.currentTimeMillis() - lastGetLocationTimeM) > 10 * 1000)
		{
			mySetMyBaiduLocationInfo(context, version, location, tempSheng, tempCity, tempAddress, tempLatitude, tempLongitude);
		}
	}

	// 设置数据
	private static void mySetMyBaiduLocationInfo(final Context context, final String version, final BDLocation location, final String tempSheng, final String tempCity,
			final String tempAddress, final double tempLatitude, final double tempLongitude)
	{
		lastGetLocationTimeM = System.currentTimeMillis();

		// Every SDK result reaching here is marked OK, and any location type other than GPS is
		// recorded as NetWork.
		MyBDLocationInfo.mStrStatus = "OK";

		// 定位方式
		MyBDLocationInfo.mStrGetLocType = (location.getLocType() == BDLocation.TypeGpsLocation) ? "Gps" : "NetWork";

		// 时间
		MyBDLocationInfo.mStrTime = location.getTime();

		MyBDLocationInfo.mStrShiJian = System.currentTimeMillis() + "";

		// 精确度
		MyBDLocationInfo.mFloatJingQueDu = location.getRadius();

		// GPS返回方向
		MyBDLocationInfo.mFloatDerect = location.getDerect();

		// 纬度
		MyBDLocationInfo.mStrLatitude = tempLatitude + "";

		// 经度
		MyBDLocationInfo.mStrLongitude = tempLongitude + "";

		// Integer degrees times one million, truncated toward zero; for example, latitude 30.5
		// becomes 30500000.
		MyBDLocationInfo.mIntGeoPointLatitude = (int)(tempLatitude * 1e6);

		MyBDLocationInfo.mIntGeoPointLongitude = (int)(tempLongitude * 1e6);

		// 地址
		MyBDLocationInfo.mStrAddress = tempAddress;

		// 省
		MyBDLocationInfo.mStrSheng = tempSheng;

		// 城市
		MyBDLocationInfo.mStrCity = tempCity;

		// City and province ids are looked up from the chosen city name, so a replaced city gets
		// ids that match it.
		MyCityCode myCityCode = new MyCityCode(context, MyBDLocationInfo.mStrCity);
		MyBDLocationInfo.mStrCityId = myCityCode.getCityId();
		MyBDLocationInfo.mStrShengId = myCityCode.getShengId();

		// 区县
		MyBDLocationInfo.mStrQuXian = location.getDistrict() == null ? "" : location.getDistrict();

		// The district above still comes from the SDK result even when the city is replaced, while
		// mStrShi repeats the chosen city.
		MyBDLocationInfo.mStrShi = tempCity;

		MyBDLocationInfo.mStrBaidu_SDK_Version = version == null ? "" : version;

		myToString(false);
	}

	public static String myInfoToString()
	{
		return "[" + " mStrStatus = " + MyBDLocationInfo.mStrStatus + ",mStrGetLocType = " + MyBDLocationInfo.mStrGetLocType + ",mStrTime = " + MyBDLocationInfo.mStrTime
				+ ",mStrShiJian = " + MyBDLocationInfo.mStrShiJian + ",mFloatJingQueDu = " + MyBDLocationInfo.mFloatJingQueDu + ",mFloatDerect = " + MyBDLocationInfo.mFloatDerect
				+ ",mStrLatitude = " + MyBDLocationInfo.mStrLatitude + ",mStrLongitude = " + MyBDLocationInfo.mStrLongitude + ",mStrGeoPointLatitude = "
				+ MyBDLocationInfo.mIntGeoPointLatitude + ",mStrGeoPointLongitude = " + MyBDLocationInfo.mIntGeoPointLongitude + ",mStrAddress = " + MyBDLocationInfo.mStrAddress
				+ ",mStrSheng = " + MyBDLocationInfo.mStrSheng + ",mStrShengId = " + MyBDLocationInfo.mStrShengId + ",mStrQuXian = " + MyBDLocationInfo.mStrQuXian + ",mStrCity = "
				+ MyBDLocationInfo.mStrCity + ",mStrCityId = " + MyBDLocationInfo.mStrCityId + ",mStrShi = " + MyBDLocationInfo.mStrShi + ",mStrBaidu_SDK_Version = "
				+ MyBDLocationInfo.mStrBaidu_SDK_Version + "" + "]";
	}

	/**
	 * Logs all fields together with the current city type; isTemp adds a marker that labels the
	 * entry as a temporary location.
	 */
	public static void myToString(boolean isTemp)
	{
		String mStrTempDingWei = "";

		if (isTemp)
		{
			mStrTempDingWei = "临时定位";
		}

		String info = MySetBDLocationInfo.myInfoToString();

		MyLog.d(MyBDMapManager.TAG, "MySetBDLocationInfo_myToString:假定百度位置 " + mStrTempDingWei + "城市:" + MyLog.getIntCityType() + info);
	}

	// 临时定位
	public static void getTempLocationInfo()
	{
		MyBDLocationInfo.mStrStatus = "NO";

		// 定位方式
		MyBDLocationInfo.mStrGetLocType = "NetWork";

		// 时间
		MyBDLocationInfo.mStrTime = MyTimes.getToDay("yyyy-MM-dd HH:mm:ss");

		MyBDLocationInfo.mStrShiJian = System.currentTimeMillis() + "";

		// GPS返回方向
		MyBDLocationInfo.mFloatDerect = -1;

		// 精确度
		MyBDLocationInfo.mFloatJingQueDu = 1000;

		// 纬度
		MyBDLocationInfo.mStrLatitude = "30.23995";

		// 经度
		MyBDLocationInfo.mStrLongitude = "120.018162";

		// These integers equal the coordinate strings above times one million, for example
		// 30.23995 gives 30239950.
		MyBDLocationInfo.mIntGeoPointLatitude = 30239950;

		MyBDLocationInfo.mIntGeoPointLongitude = 120018162;

		// 地址
		MyBDLocationInfo.mStrAddress = "浙江省杭州市余杭区天目山西路";

		// 省
		MyBDLocationInfo.mStrSheng = "浙江省";

		// Province and city ids are set directly here rather than looked up through MyCityCode.
		MyBDLocationInfo.mStrShengId = "1310000";
		// 区县
		MyBDLocationInfo.mStrQuXian = "余杭区";

		// 城市
		MyBDLocationInfo.mStrCity = "杭州市";

		MyBDLocationInfo.mStrCityId = "1310500";
		// 城市
		MyBDLocationInfo.mStrShi = "杭州市";

		// 版本号
		MyBDLocationInfo.mStrBaidu_SDK_Version = "4.0";

		myToString(true);
	}
}
