/*
 * A static holder for platform app identifiers, the path pieces added to a QR-code base URL when
 * sharing, and writable fields that carry share state from one screen to another.
 */
package com.xx.yoju.utils.ThirdParty;

/**
 * 第三方平台的应用标识，以及分享用的链接参数和分享中的状态。
 */
public class ThirdPartyUtils {

	/** QQ 互联应用 ID、百度地图 key：发布时填入各平台给的值 */
	public static final String QQ_APP_ID = "";
	public static final String mStrBaiDuMapKey = "";

	/** 接在 MyServletUrls.UrlMyQrCode 之后、id 之前；t 为类型（扫码页按 t 跳转：1 商铺，20 用户） */
	public static final String SHARE_IS_SHOP = "/?t=1&i=";
	/**
	 * Each constant is followed directly by the id, for example SHARE_IS_THING + id.
	 */
	public static final String SHARE_IS_ACTIVITY = "/?t=2&i=";
	public static final String SHARE_IS_THING = "/?t=3&i=";
	public static final String SHARE_IS_PHOTO = "/?t=4&i=";
	public static final String SHARE_IS_AWARD = "/?t=10&i=";
	public static final String SHARE_IS_PERSONAL = "/?t=20&i=";

	/** 分享成功后加魅力用的商铺 id */
	public static String SHOP_ID = "";
	/** 分享到约聚（发动态）的商铺、文字、图片；发出后清空 */
	public static String mStrShareShopId = "";
	/**
	 * These fields are static and writable, so each value is shared by the whole app until
	 * something reassigns or clears it.
	 */
	public static String mStrShareInfo = "";
	public static String mStrSharePic = "";
}
