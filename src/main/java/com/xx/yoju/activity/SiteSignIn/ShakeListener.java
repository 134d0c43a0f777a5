/*
 * Watches the accelerometer and calls the registered OnShakeListener when the change in
 * acceleration between two kept samples, scaled by the time between them, reaches SPEED_SHRESHOLD.
 * Samples closer than UPTATE_INTERVAL_TIME to the last kept one are dropped. The first sample
 * after start() is only stored as the baseline.
 */
package com.xx.yoju.activity.SiteSignIn;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听：加速度传感器，两次采样间的变化速度超过阈值算一次摇动。
 * 构造时就开始监听；stop() 停止，start() 重新开始。
 */
public class ShakeListener implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    private static final int SPEED_SHRESHOLD = 3000;// 速度阈值
    private static final long UPTATE_INTERVAL_TIME = 70;// 两次采样的最小间隔（毫秒）

    private SensorManager mSensorManager = null;
    private OnShakeListener mOnShakeListener = null;

    private float mLastX = 0;
    private float mLastY = 0;
    private float mLastZ = 0;
    private long mLastUpdateTime = 0;// 上次采样时间（毫秒）
    private boolean mHasLast = false;// 是否已有上次采样

    public ShakeListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Registration happens here, so the caller must call stop() to release the sensor.
        start();
    }

    public void start() {
        // Clearing mHasLast makes the first reading after a restart a fresh baseline, so the gap
        // while stopped is never measured as one fast change.
        mHasLast = false;
        if (mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long time = event.timestamp / 1000000;// 纳秒 -> 毫秒
        long timeInterval = time - mLastUpdateTime;
        // Skipped events do not update the stored values, so deltas are always taken against the
        // last kept sample.
        if (mHasLast && timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        float deltaX = event.values[0] - mLastX;
        float deltaY = event.values[1] - mLastY;
        float deltaZ = event.values[2] - mLastZ;
        boolean hasLast = mHasLast;
        mHasLast = true;
        mLastUpdateTime = time;
        mLastX = event.values[0];
        mLastY = event.values[1];
        mLastZ = event.values[2];
        // 第一次采样只记录
        if (hasLast) {
            // Example: a change of magnitude 21 over 70 ms gives 21 / 70 * 10000 = 3000, exactly
            // the threshold, so onShake fires. timeInterval is at least 70 here, never zero.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
            if (speed >= SPEED_SHRESHOLD && mOnShakeListener != null) {
                mOnShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
