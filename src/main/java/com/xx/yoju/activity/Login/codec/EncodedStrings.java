/*
 * Builds string constants and a byte array once, when the class is first initialized, by
 * Base64-decoding stored text. Each string field also passes through ByteCipher.decode via
 * decodeText, while decodedBytes keeps the raw Base64 output. All fields are public and non-final,
 * so any code can read or reassign them.
 */
package com.xx.yoju.activity.Login.codec;

import android.util.Base64;

public final class EncodedStrings {
    public static String emptyText = "" ;

    /**
     * Static fields initialize in declaration order, so each call runs once at class load. A
     * failure in Base64.decode or ByteCipher here surfaces as an ExceptionInInitializerError.
     */
    public static String textB = decodeText("");
    public static String textC = decodeText("");
    public static String textD2 = decodeText("");
    public static String textE = decodeText("");
    public static String textF = decodeText("");
    public static String textG = decodeText("");
    public static String textH = decodeText("");
    public static String textI = decodeText("");
    public static String textJ = decodeText("");
    public static String textK = decodeText("");
    public static String textL = decodeText("");
    public static String textM = decodeText("");
    public static String textN = decodeText("");
    public static String textO = decodeText("");
    public static String textP = decodeText("");
    public static String textQ = decodeText("");
    public static String textR = decodeText("");
    public static String textS = decodeText("");
    public static String textT = decodeText("");
    public static String textU = decodeText("");
    public static String textV = decodeText("");
    public static String textW = decodeText("");
    public static String textX = decodeText("");

    private static StringBuffer encodedBuffer = new StringBuffer()
            .append("")
            .append("")
            .append("")
            .append("")
            .append("");
    /**
     * This line must stay below encodedBuffer: if it were moved above, the buffer would still be
     * null here and toString would throw.
     */
    public static byte[] decodedBytes = Base64.decode(encodedBuffer.toString(),Base64.DEFAULT);

    // Base64-decodes the text, then runs the bytes through ByteCipher.
    private static String decodeText(String encodedText)
    {
        // new String(byte[]) uses the platform default charset, so the resulting text depends on
        // it.
        return new String(ByteCipher.decode(Base64.decode(encodedText,Base64.DEFAULT)));
    }
}
