// Stand-in for com.sky.wrapper.utils.PreferenceUtils (not served on Maven Central): typed values in SharedPreferences.
package com.sky.wrapper.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Stores a Boolean or a String; null removes the key. */
    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    /** Reads a Boolean when the default is one, else a String. */
    @SuppressWarnings("unchecked")
    public static <T> T getPreference(Context context, String key, T defValue) {
        SharedPreferences sp = sp(context);
        if (defValue instanceof Boolean) {
            return (T) (Boolean) sp.getBoolean(key, (Boolean) defValue);
        }
        return (T) sp.getString(key, (String) defValue);
    }
}
