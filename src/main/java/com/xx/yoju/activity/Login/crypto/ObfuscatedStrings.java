package com.xx.yoju.activity.Login.crypto;

import android.util.Base64;

/**
 * Holds strings that are stored Base64-encoded and are decoded through
 * {@link DesDecryptor} when the class is loaded.
 */
public final class ObfuscatedStrings {
  public static String emptyText = "";

  public static String decodedValueB = decodeString(emptyText);

  public static String decodedValueC3 = decodeString(emptyText);

  public static String decodedValueD = decodeString(emptyText);

  public static String decodedValueE = decodeString(emptyText);

  public static String decodedValueF = decodeString(emptyText);

  public static String decodedValueG = decodeString(emptyText);

  public static String decodedValueH = decodeString(emptyText);

  public static String decodedValueI = decodeString(emptyText);

  public static String decodedValueJ = decodeString(emptyText);

  public static String decodedValueK = decodeString(emptyText);

  public static String decodedValueL = decodeString(emptyText);

  public static String decodedValueM = decodeString(emptyText);

  public static String decodedValueN = decodeString(emptyText);

  public static String decodedValueO = decodeString(emptyText);

  public static String decodedValueP = decodeString(emptyText);

  public static String decodedValueQ = decodeString(emptyText);

  public static String decodedValueR = decodeString(emptyText);

  public static String decodedValueS = decodeString(emptyText);

  public static String decodedValueT = decodeString(emptyText);

  public static String decodedValueU = decodeString(emptyText);

  public static String decodedValueV = decodeString(emptyText);

  public static String decodedValueW = decodeString(emptyText);

  public static String decodedValueX = decodeString(emptyText);

  /** Base64 text that is assembled in parts and decoded into {@link #encodedBytes}. */
  private static StringBuffer encodedBuffer = new StringBuffer()
      .append("")
      .append("")
      .append("")
      .append("");

  public static byte[] encodedBytes = Base64.decode(encodedBuffer.toString(), Base64.DEFAULT);

  /**
   * Base64-decodes the given text, passes the bytes through {@link DesDecryptor}
   * and returns the result as a String.
   *
   * @param key the Base64 text to decode
   * @return the decoded String
   */
  private static String decodeString(String key) {
    return new String(DesDecryptor.decryptToString(Base64.decode(key, Base64.DEFAULT)));
  }
}
