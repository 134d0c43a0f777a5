package com.xx.yoju.base.GetServerData;

/** 
 * @Description:TODO(默认状态吗)
 * @ClassName: MyBaseNetWorkStatusCode
 *  
 */
public class MyBaseNetWorkStatusCode {
	/** 
	* @Title myHasCodeToMsg 
	* @Description TODO(根据状态码得到信息) 
	* @param @param code
	* @return String 返回类型 
	*/
	public static String myHasCodeToMsg(int code) {
		String string = "其他的错误";
		String strCode = "、错误码" + code;
		// Unlisted codes such as 500 get the generic text plus the code; 200 is the only case
		// without the code.
		switch (code) {
		case 200:
			string = "连接成功";
			break;
		case 404:
			string = "没有的接口" + strCode;
			break;
		case 400:
			string = "服务器错误" + strCode;
			break;
		case 888:
			string = "错误的参数" + strCode;
			break;
		default:
			string = string + strCode;
			break;
		}
		return string;
	}
}
