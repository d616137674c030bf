package com.ixtezo.job.push.utils;

import android.util.Log;

/**
 * Writes to logcat under one tag. The many names are kept because callers use all of them:
 * log, debug and d are debug level, i and info are info level, print is verbose and error is
 * error level.
 */
public class LogUtils {

    private static final String TAG = "JobPush";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void print(String msg) {
        Log.v(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
