/*
 * Robolectric calls onSetupApplicationState once per test; it first polls the AsyncTask pool that
 * all tests share and only then resets the loopers, so nothing a late task posts is left to run
 * after the reset.
 */
package com.xx.yoju;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Before each test sets up its application: the requests that the last test's screens still had in flight end, and
 * what they left for the main thread (an answer, a toast) is dropped, so that none of it runs before there is an
 * application. Robolectric finds it through META-INF/services.
 */
public class InFlightRequests implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // At most 100 polls of 50 ms, so a pool that stays busy delays setup by about 5 s, and
        // setup then goes on anyway.
        for (int i = 0; i < 100 && requests.getActiveCount() > 0; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt keeps its flag and returns before the looper reset.
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowPausedLooper.resetLoopers();
    }
}
