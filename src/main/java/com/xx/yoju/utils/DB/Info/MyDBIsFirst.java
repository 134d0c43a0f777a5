/*
 * Treats a decimal number string as a set of bit flags. It converts the string to binary with
 * BigInteger, reverses it so that index 0 is the least significant bit, and reports whether the
 * character at a given index is '1'. The int constants are the bit positions passed to getHasOne.
 */
package com.xx.yoju.utils.DB.Info;

import com.xx.yoju.utils.Log.MyLog;

import java.math.BigInteger;

public class MyDBIsFirst {
	

	private static final String Tag = "MyDBIsFirst";
	
	/**
	 * Bit indices for getHasOne, where 0 is the lowest bit of the decimal value.
	 */
	public final static int SetUserInfo_0 = 0;
	public final static int SetBandWechat_1 = 1;
	public final static int SetBandWeiBo_2 = 2;
	public final static int SetBandQQ_3 = 3;
	public final static int SetBandPhone_4 = 4;
	public final static int SetProblemMatch_5 = 5;



	/** 10进制转换为2进制 */
	public static String getStrToBinary(String sbToByteArray) {

		// The BigInteger constructor throws NumberFormatException for text that is not a decimal
		// integer, and nothing here catches it.
		BigInteger src1 = new BigInteger(sbToByteArray); // sbToByteArray是10进制的number。
		String s2 = src1.toString(2);

		MyLog.d(Tag, "10进制:" + sbToByteArray + "--> 2进制:" + s2 + ";");

		return s2;
	}

	/** 2进制转换为10进制 */
	public static String getStrToDecimal(String sbToByteArray) {

		BigInteger src1 = new BigInteger(sbToByteArray, 2); // sbToByteArray是二进制number。
		String s2 = src1.toString(); // 10 进制

		MyLog.d(Tag, "2进制:" + sbToByteArray + "--> 10进制: " + s2 + ";");

		return s2;
	}

	/** 10进制转2进制，确认第几位是不是1 */
	public static boolean getHasOne(String sbToByteArray, int csindex) {

		boolean isHasOne = false;

		String myStr = getStrToBinary(sbToByteArray);

		// Example: "6" becomes "110", and reversed becomes "011". Index 0 is then '0' and index 1
		// is '1', so getHasOne("6", 1) is true.
		myStr = reverseSort(myStr);

		MyLog.d(Tag, "strBinary.length() = " + myStr.length() + ";");

		// An index at or past the binary length means a bit above the highest set bit, so the
		// result stays false. A negative index makes getIndexChar return null, which also gives
		// false.
		if (myStr.length() > csindex) {

			if (("1").equals(getIndexChar(myStr, csindex))) {
				isHasOne = true;
			}

			getIndexChar(myStr, csindex);

			
			MyLog.d(Tag, "getIndexChar(" + myStr + ", "+csindex+") = "
					+ getIndexChar(myStr, csindex) + ";");

		}

		return isHasOne;
	}

	/** 获取字符串指定下标的字符 */
	public static String getIndexChar(String sbToByteArray, int csindex) {

		// Returns the character only when the index falls inside the string. Otherwise it returns
		// null.
		for (int i = 0; i < sbToByteArray.length(); i++) {

			if (i == csindex) {
				char ch = sbToByteArray.charAt(csindex);
				
				MyLog.d(Tag,"str.charAt(" + csindex + "):" + ch + ";");
				
				return String.valueOf(ch);
			}
		}

		return null;
	}

	/** 反转字符串 */
	public static String reverseSort(String sbToByteArray) {

		StringBuffer stringBuffer = new StringBuffer();

		String str2 = "";

		for (int i = sbToByteArray.length() - 1; i > -1; i--) { // 反向输出字符串
			str2 += String.valueOf(sbToByteArray.charAt(i));
			stringBuffer.append((String.valueOf(sbToByteArray.charAt(i))));
		}

		MyLog.d(Tag, "str2 = " + str2 + "、stringBuffer ＝ " + stringBuffer + ";");

		// Only str2 is returned. The buffer holds the same reversed text and is used only for
		// logging.
		return str2;

	}
}
