/*
 * Integer message codes for recording done, timer tick, volume, and interface refresh.
 */
package com.xx.yoju.activity.CircleSiteLeaveMsg;

public class VolumeState {
    public static final int mIntLuYinOK = 12; //录音成功
    public static final int mIntTime = 13; //计时
    public static final int mIntVolume = 14;
    public static final int mIntRefersh = 15; //刷新界面
}
