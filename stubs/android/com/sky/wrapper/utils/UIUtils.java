// Stand-in for com.sky.wrapper.utils.UIUtils (not served on Maven Central): colours and strings from resources.
package com.sky.wrapper.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class UIUtils {
    private static Context context;

    /** Keeps the application context for getColor(int). */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static String getString(Context ctx, int resId) {
        return ctx.getString(resId);
    }
}
