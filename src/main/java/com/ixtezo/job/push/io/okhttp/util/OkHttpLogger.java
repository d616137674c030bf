/*
 * Writes debug messages to Logcat under the tag OkHttp, but only while debugEnabled is true; it
 * starts out false.
 */
package com.ixtezo.job.push.io.okhttp.util;

import android.util.Log;

public class OkHttpLogger {

    private static boolean debugEnabled = false;

    public static void log(String msg) {
        if (debugEnabled) {
            Log.e("OkHttp", msg);
        }
    }
}
