/*
 * Pins MyMD5Util.getMd5 to fixed 32-digit lowercase hex results, including a result with a leading
 * zero and one for non-ASCII input.
 */
package com.xx.yoju.utils.MD5;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The chat account name and password are MD5 texts that must match those already registered. */
public class MyMD5UtilTest {

    @Test
    public void md5IsThirtyTwoLowercaseHexDigitsOfUtf8() {
        assertEquals("1c7082c84e576341de713934775ff522", MyMD5Util.getMd5("u42"));
        assertEquals("leading zero kept", "0c9f47a4cbefd392081e32b791597ec0", MyMD5Util.getMd5("42@app.example"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MyMD5Util.getMd5("中文"));
    }
}
