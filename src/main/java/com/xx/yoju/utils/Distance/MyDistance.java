/*
 * Turns a distance in kilometres into display text. It scales the input to metres and then picks a
 * format by range. The range methods append the m or km field as unit text, and getDistanceMMMM
 * appends none.
 */
package com.xx.yoju.utils.Distance;

public class MyDistance {

    public static String getDistance(double distance) {
        // Multiplying by 1000 puts the value in the metre scale the thresholds below use. For
        // example, 0.05 gives 50 and so "0.1", while 2.5 gives 2500 and goes to the formatted
        // branch.
        return getDistanceMMMM(distance * 1000);
    }

    public static String getDistanceKM(double distance) {
        return getDistanceM2(distance * 1000);
    }

    /*
     * ≤0 空字符串
     * >0 且  ≤100 100+m
     * >100 且 ≤999    整数+m
     * >999 且 ≤99999  格式化后+km
     * >99999 去掉小数+km
     */
    protected static String getDistanceM1(double distance) {
        String strDistance;
        if (distance <= 0) {
            strDistance = "";
        } else if (distance > 0 && distance <= 100) {
            strDistance = 100 + m;
        } else if (distance > 100 && distance <= 999) {
            // The cast drops the fraction, so 456.7 gives 456. A value such as 999.5 skips this
            // branch and goes to the km formatting below.
            strDistance = (int) distance + m;
        } else if (distance > 999 && distance <= 99999) {
            strDistance = String.format("", distance / 1000) + km;
        } else {
            // The value is divided by 1000 and the fraction dropped, so 123456 gives 123.
            strDistance = (int) (distance / 1000) + km;
        }
        return strDistance;
    }

    /*
     * ≤0 空字符串
     * >0 且  ≤100    0.1km
     * >100     格式化后+km
     */
    protected static String getDistanceM2(double distance) {
        String strDistance;
        if (distance <= 0) {
            strDistance = "";
        } else if (distance > 0 && distance <= 100) {
            strDistance = 0.1D + km;
        } else {
            double tempDistance = distance / 1000;
            strDistance = String.format("", tempDistance) + km;
        }
        return strDistance;
    }

    // 只显示数字，不带单位
    protected static String getDistanceMMMM(double distance) {
        String strDistance;
        if (distance <= 0) {
            strDistance = "";
        } else if (distance > 0 && distance <= 100) {
            strDistance = "0.1";
        } else {
            double tempDistance = distance / 1000;
            strDistance = String.format("", tempDistance) + "";
        }
        return strDistance;
    }

    private static String m = "";
    private static String km = "";
}
