/*
 * Forwards each scroll-position change of this ScrollView to one optional listener, after the
 * ScrollView has handled it.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滑动位置的 ScrollView（标题栏渐变、标签跟随滚动）
 */
public class SlidingScrollView extends ScrollView {

    private OnSlidingChanged onSlidingChanged;

    public SlidingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlidingChanged(OnSlidingChanged onSlidingChanged) {
        this.onSlidingChanged = onSlidingChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A new listener replaces the old one; null turns forwarding off.
        if (onSlidingChanged != null)
            onSlidingChanged.scrollChanged(l, t, oldl, oldt);
    }

    public interface OnSlidingChanged {
        /**
         * l and t are the new left and top scroll offsets; oldl and oldt are the previous ones.
         */
        void scrollChanged(int l, int t, int oldl, int oldt);
    }
}
