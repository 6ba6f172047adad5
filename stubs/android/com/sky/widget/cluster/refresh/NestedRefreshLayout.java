// Stand-in for com.sky.widget.cluster.refresh.NestedRefreshLayout (not served on Maven Central): pull-to-refresh around one scrolling child.
package com.sky.widget.cluster.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sky.widget.autolayout.utils.AutoUtils;

/**
 * Pulling the first child down while it is scrolled to its top, by more than twice the trigger
 * distance, shows the spinner and calls OnRefreshListener.onRefresh; refreshFinish ends it.
 */
public class NestedRefreshLayout extends FrameLayout {
    private final ProgressBar progress;
    private final int touchSlop;
    private final int trigger;
    private OnRefreshListener listener;
    private boolean dragging;
    private boolean refreshing;
    private float downY;

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = AutoUtils.getPercentHeightSize(120);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshFinish() {
        refreshing = false;
        progress.setVisibility(GONE);
        getChildAt(0).setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        View content = getChildAt(0);
        int action = ev.getActionMasked();
        if (dragging && action == MotionEvent.ACTION_MOVE) {
            content.setTranslationY(Math.max(0, (ev.getY() - downY) / 2));
        } else if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            dragging = false;
            if (content.getTranslationY() >= trigger) {
                refreshing = true;
                content.setTranslationY(trigger);
                progress.setVisibility(VISIBLE);
                listener.onRefresh();
            } else {
                content.setTranslationY(0);
            }
        }
        return !refreshing;
    }

    private void track(MotionEvent ev) {
        if (refreshing) {
            return;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = ev.getY() - downY > touchSlop && !getChildAt(0).canScrollVertically(-1);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
