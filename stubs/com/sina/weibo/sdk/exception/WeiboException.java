// Stand-in for Weibo's error (the stand-in answers complete or cancel, never this error).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
