// Stand-in for com.sky.wrapper.base.listener.OnAdapterChildClickListener (not served on Maven Central): click on a child of a list row.
package com.sky.wrapper.base.listener;

import android.view.View;

public interface OnAdapterChildClickListener {
    void onAdapterChildClick(View view, int position, int data);
}
