/*
 * Forwards each scroll-position change of this WebView to one optional listener, after the WebView
 * has handled it.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听内容滚动的 WebView
 */
public class RollingWebView extends WebView {

    private OnCustomScrollChangeListener listener;

    public RollingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A new listener replaces the old one; null turns forwarding off.
        if (listener != null)
            listener.onScrollChanged(l, t, oldl, oldt);
    }

    public interface OnCustomScrollChangeListener {
        /**
         * x and y are the new left and top scroll offsets; oldX and oldY are the previous ones.
         */
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }
}
