/*
 * Holds text values built once, at class load: each literal is Base64-decoded, passed to
 * StringCipher.decrypt and turned back into a String. A key byte array is decoded from a Base64
 * buffer joined from pieces. Static fields initialize top to bottom when the class is first used,
 * so a decoding or decryption failure surfaces as a class initialization error.
 */
package com.xx.yoju.activity.Login.strings2;

import android.util.Base64;

public final class EncodedStrings {
    /**
     * Assigned directly, unlike the fields below, so it skips decoding and decryption.
     */
    public static String encodedTextA = ""; 
    public static String encodedTextB = decodeString(""); 
    public static String encodedTextC = decodeString(""); 
    public static String encodedTextD = decodeString(""); 
    public static String encodedTextE = decodeString(""); 
    public static String encodedTextF = decodeString(""); 
    public static String encodedTextG = decodeString(""); 
    public static String encodedTextH = decodeString(""); 
    public static String encodedTextI = decodeString(""); 
    public static String encodedTextJ = decodeString(""); 
    public static String encodedTextK = decodeString(""); 
    public static String encodedTextL = decodeString(""); 
    public static String encodedTextM = decodeString(""); 
    public static String encodedTextN = decodeString(""); 
    public static String encodedTextO = decodeString(""); 
    public static String encodedTextP = decodeString(""); 
    public static String encodedTextQ = decodeString(""); 
    public static String encodedTextR = decodeString(""); 
    public static String encodedTextS = decodeString(""); 
    public static String encodedTextT = decodeString(""); 
    public static String encodedTextU = decodeString(""); 
    public static String encodedTextV = decodeString(""); 
    public static String encodedTextW = decodeString(""); 
    public static String encodedTextX = decodeString(""); 

    /**
     * The pieces are joined in order before decoding, so changing their order changes the key
     * bytes.
     */
    private static StringBuffer encodedBuffer = new StringBuffer()
            .append("")
            .append("")
            .append("");

    /**
     * This must stay below encodedBuffer; otherwise the buffer would still be null here and
     * toString would throw.
     */
    public static byte[] decodedKey = Base64.decode(encodedBuffer.toString(), Base64.DEFAULT);

    // Base64-decodes the input, then runs it through the cipher.
    private static String decodeString(String key) {
        // The decrypted bytes become a String in the platform default charset.
        return new String(StringCipher.decrypt(Base64.decode(key, Base64.DEFAULT)));
    }
}
