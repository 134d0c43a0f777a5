package com.xx.yoju;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Custom permission name for the location service, kept as a constant.
     */
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
