/*
 * Integer result codes returned with server responses, plus a lookup that turns a code into a
 * Chinese message for display. Callers compare a response code with these constants and call
 * myHasCodeToMsg to get its text. Any code without its own case, including the uncommented
 * 1020–1026, 1107–1115 and 2000-range constants, yields the fallback text.
 */
package com.xx.yoju.base.GetServerData;

public class MyBaseResultCode {

	/**
	 * Zero marks success; the commented codes below each name one failure case.
	 */
	public static final int Code0 = 0;//0  成功
	
	public static final int Code1000 = 1000;//1000	验证失败
	public static final int Code1001 = 1001;//1001	没有中奖
	public static final int Code1002 = 1002;//1002	不能非本人操作
	public static final int Code1003 = 1003;//1003	不能对自己进行操作
	public static final int Code1004 = 1004;//1004	查询时，没有该人
	public static final int Code1005 = 1005;//1005	已经是好友，不要重复添加
	public static final int Code1006 = 1006;//1006	添加图片时，数据库发生异常，添加失败
	public static final int Code1007 = 1007;//1007	添加的图片已经到了上限
	public static final int Code1008 = 1008;//1008	该用户名已经存在
	public static final int Code1009 = 1009;//1009	第三方注册时，该账号已经注册
	public static final int Code1010 = 1010;//1010	该用户被拉黑了，不能进行操作
	public static final int Code1011 = 1011;//1011	今天的分享加魅力次数已经到了
	public static final int Code1012 = 1012;//1012	输入的文本有误
	public static final int Code1013 = 1013;//1013	今天已经登录过了
	public static final int Code1014 = 1014;//1014	密码错误
	public static final int Code1015 = 1015;//1015	该类型第三方已经绑定，需要先解绑
	public static final int Code1016 = 1016;//1016	该类型第三方没有绑定，不需要解绑
	public static final int Code1017 = 1017;//1017	没有该图片
	public static final int Code1018 = 1018;//1018	验证之后，进入现场失败
	
	/**
	 * These five codes have no description and no case in myHasCodeToMsg, so their message is the
	 * generic fallback.
	 */
	public static final int Code1020 = 1020;
	public static final int Code1023 = 1023;
	public static final int Code1024 = 1024;
	public static final int Code1025 = 1025;
	public static final int Code1026 = 1026;
	
	public static final int Code1050 = 1050;//1050	查询时，没有该礼物
	public static final int Code1051 = 1051;//1051	金币不够
	
	public static final int Code1060 = 1060;//1060	查询时，没有该商品
	public static final int Code1061 = 1061;//1061	积分不够
	
	public static final int Code1070 = 1070;//1070	查询时，没有该活动
	
	public static final int Code1080 = 1080;//1080	查询时，没有该店铺
	
	public static final int Code1090 = 1090;//1090	查询时，没有该举报
	
	/**
	 * Like 1020–1026, these codes fall to the default branch of myHasCodeToMsg.
	 */
	public static final int Code1107 = 1107;
	public static final int Code1108 = 1108;
	public static final int Code1109 = 1109;
	public static final int Code1112 = 1112;
	public static final int Code1113 = 1113;
	public static final int Code1114 = 1114;
	public static final int Code1115 = 1115;
	
	/**
	 * 2000, 2003 and 2004 also have no case in the lookup below.
	 */
	public static final int Code2000 = 2000;
	
	public static final int Code2003 = 2003;
	public static final int Code2004 = 2004;
	
	/**
	 * These lower codes are listed after the 1000 range but are checked first in the switch; their
	 * order does not matter because each case ends in break.
	 */
	public static final int Code400 = 400;//400			   请求参数错误
	public static final int Code404 = 404;//404           没有这个接口
	public static final int Code666 = 666;//666           用户帐号被封
	public static final int Code777 = 777;//777           更新数据太频繁
	public static final int Code888 = 888;//888           未知异常，一般为服务端对一些异常数据未处理所致
	
	/**
	 * Maps a result code to its message with a single switch over the constants above. It never
	 * returns null, since strMsg starts with a fallback. For example, 1051 gives the
	 * not-enough-coins text, while 1020 or -1 gives the fallback.
	 */
	public static String myHasCodeToMsg(int nIntCode){
		
		// Fallback text returned for any code not matched by a case.
		String strMsg = "其他";
		
	   switch (nIntCode) {
	   
		case Code0://成功
			strMsg = "请求成功";
			break;
			
		case Code400:
            strMsg = "请求参数错误，具体错误看message中的提示";
            break;
            
		case Code404:
			strMsg = "没有这个接口";
			break;
			
		case Code666:
			strMsg = "用户帐号被封";
			break;
			
		case Code777:
			strMsg = "更新数据太频繁";
			break;
			
		case Code888:
			strMsg = "未知异常，一般为服务端对一些异常数据未处理所致";
			break;
			
		case Code1000:
			strMsg = "验证失败";
			break;
			
		case Code1001:
			strMsg = "没有中奖";
			break;
			
		case Code1002:
			strMsg = "不能非本人操作";
			break;
			
		case Code1003:
			strMsg = "不能对自己进行操作";
			break;
			
		case Code1004:
			strMsg = "查询时，没有该人";
			break;
			
		case Code1005:
			strMsg = "已经是好友，不要重复添加";
			break;
			
		case Code1006:
			strMsg = "添加图片时，数据库发生异常，添加失败";
			break;
			
		case Code1007:
			strMsg = "添加的图片已经到了上限";
			break;
			
		case Code1008:
			strMsg = "该用户名已经存在";
			break;
			
		case Code1009:
			strMsg = "第三方注册时，该账号已经注册";
			break;
			
		case Code1010:
			strMsg = "该用户被拉黑了，不能进行操作";
			break;
			
		case Code1011:
			strMsg = "今天的分享加魅力次数已经到了";
			break;
			
		case Code1012:
			strMsg = "输入的文本有误";
			break;
			
		case Code1013:
			strMsg = "今天已经登录过了";
			break;
			
		case Code1014:
			strMsg = "密码错误";
			break;
			
		case Code1015:
			strMsg = "该类型第三方已经绑定，需要先解绑";
			break;
			
		case Code1016:
			strMsg = "该类型第三方没有绑定，不需要解绑";
			break;
			
		case Code1017:
			strMsg = "没有该图片";
			break;
			
		case Code1018:
			strMsg = "验证之后，进入现场失败";
			break;
			
		case Code1050:
			strMsg = "查询时，没有该礼物";
			break;
			
		case Code1051:
			strMsg = "金币不够";
			break;
			
		case Code1060:
			strMsg = "查询时，没有该商品";
			break;
			
		case Code1061:
			strMsg = "积分不够";
			break;
			
		case Code1070:
			strMsg = "查询时，没有该活动";
			break;
			
		case Code1080:
			strMsg = "查询时，没有该店铺";
			break;
			
		case Code1090:
			strMsg = "查询时，没有该举报";
			break;
			
		// Unknown codes leave strMsg at its fallback value.
		default:
			break;
		}
		return strMsg;
	}

}
