// Stand-in for com.sky.widget.usage.ToastView (not served on Maven Central): hands on to android.widget.Toast.
package com.sky.widget.usage;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastView {

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastInCenter(Context context, CharSequence text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
