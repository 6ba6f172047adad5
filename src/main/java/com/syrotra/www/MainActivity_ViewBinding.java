/*
 * Binds a MainActivity's pager and tab bar by id, searching from the window's decor view by
 * default. unbind nulls both fields and drops the target, so a second unbind throws.
 */
package com.syrotra.www;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.widget.cluster.tabbar.TabBar;
import com.sky.widget.component.ScrollableViewPager;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // Each lookup throws if its id is absent or the view has a different type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ScrollableViewPager.class);
        target.mTabBar = Utils.findRequiredViewAsType(source, R.id.mTabBar, "field 'mTabBar'", TabBar.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mTabBar = null;
    }
}
