// Stand-in for com.sky.widget.cluster.tabbar.TabBar (not served on Maven Central): a row of tab item views, one of them selected.
package com.sky.widget.cluster.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Items are plain views laid out with equal width; the current one is setSelected(true). */
public class TabBar extends LinearLayout {
    private OnTabSelectedListener listener;
    private int current;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(View item) {
        int position = getChildCount();
        item.setOnClickListener(v -> onItemClick(position));
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /** Selects an item without calling the listener. */
    public void setCurrentItem(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void onItemClick(int position) {
        int pre = current;
        if (listener.beforeTabSelected(position, pre)) {
            return;
        }
        if (position == pre) {
            listener.onTabReSelected(position);
            return;
        }
        setCurrentItem(position);
        listener.onTabUnSelected(pre);
        listener.onTabSelected(position, pre);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        /** Returning true keeps the current tab. */
        boolean beforeTabSelected(int position, int prePosition);

        void onTabUnSelected(int position);

        void onTabReSelected(int position);
    }
}
