// Stand-in for com.sky.wrapper.utils.LogUtils (not served on Maven Central): hands messages on to android.util.Log.
package com.sky.wrapper.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "sky";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
