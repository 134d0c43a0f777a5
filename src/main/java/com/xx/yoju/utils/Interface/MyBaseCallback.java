/*
 * Declares event codes and a callback contract with four ways to report a result: a bare
 * notification, varargs int codes, a key-value map or varargs strings.
 */
package com.xx.yoju.utils.Interface;

import java.util.Map;

public interface MyBaseCallback {

    /**
     * Each code is distinct, so a single int passed to onSetResultCode identifies which event
     * happened.
     */
    public static final int MaintabDoubleOnClick = 0;

    public static final int MainTabHomeQrCode = 1;
    public static final int MainTabHomeSelect = 2;
    public static final int MainTabHomeDoubleOnClick = 4;

    public static final int CircleDataCancleFocus = 5;//取消关注
    public static final int CircleDataCleanFootprint = 6;//清空足迹

    public static final int PhotoOrSelectPicUpPicNo = 7;//单个图片上传失败
    public static final int PhotoOrSelectPicUpPicIn = 8;//某个图片上传中
    public static final int PhotoOrSelectPicUpPicOK = 9;//上传修改结束

    public void onCallback();

    public void onSetResultCode(int... code);

    public void onSetResultMap(Map<String, Object> map);

    public void onSetResultString(String... string);

}
