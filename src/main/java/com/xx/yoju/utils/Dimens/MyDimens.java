/*
 * A final class that only holds public int constants, in three groups named S, L and WH.
 */
package com.xx.yoju.utils.Dimens;

public final class MyDimens {
    /**
     * Values in the S group do not follow their suffixes: S13 is 70, S6 is 24 and S1 is 10. Choose
     * a constant by its value, not by the order of its suffix.
     */
    public static final int S60 = 60;
    public static final int S13 = 70;

    public static final int S12 = 19;
    public static final int S11 = 21;
    public static final int S10 = 11;
    public static final int S9 = 13;

    public static final int S8 = 17;
    public static final int S7 = 15;
    public static final int S6 = 24;
    public static final int S5 = 18;
    public static final int S4 = 16;
    public static final int S3 = 14;
    public static final int S2 = 12;
    public static final int S1 = 10;

    /**
     * In the L and WH groups each value equals its suffix; for example, L14 is 14 and WH50 is 50.
     */
    public static final int L24 = 24;
    public static final int L22 = 22;
    public static final int L20 = 20;
    public static final int L18 = 18;
    public static final int L16 = 16;
    public static final int L14 = 14;
    public static final int L12 = 12;
    public static final int L10 = 10;
    public static final int L8 = 8;
    public static final int L6 = 6;
    public static final int L4 = 4;
    public static final int L2 = 2;

    public static final int WH10 = 10;
    public static final int WH20 = 20;
    public static final int WH30 = 30;
    public static final int WH40 = 40;
    public static final int WH50 = 50;
    public static final int WH60 = 60;
    public static final int WH70 = 70;
    public static final int WH80 = 80;
    public static final int WH90 = 90;
    public static final int WH100 = 100;
}
