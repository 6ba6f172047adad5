/*
 * A LinearLayout whose bindView turns off child clipping on each ancestor of a given view, up to
 * and including this container's parent.
 */
package com.syrotra.www.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

/**
 * 底部导航栏
 * 绑定的指示视图选中时会放大并上移，所以从它到本容器的每一层都不裁剪子视图。
 */
public class BottomNavigation extends LinearLayout {

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绑定指示视图
     */
    public void bindView(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipChildren(false);
            // 本容器的父布局也不裁剪，指示视图才能高出导航栏
            if (parent == getParent())
                break;
            // If the view is not inside this container, the walk goes on to the root and stops at
            // the first parent that is not a ViewGroup.
            parent = parent.getParent();
        }
    }
}
