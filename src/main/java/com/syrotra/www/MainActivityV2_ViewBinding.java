/*
 * Connects a MainActivityV2 to its layout. It finds the pager, the bottom navigation, three
 * indicator views and three frame-layout buttons by id, stores them in the activity's fields, and
 * sends clicks on all three buttons to onViewClick. unbind reverses this: it nulls those fields
 * and detaches the listeners, so the views no longer hold the activity.
 */
package com.syrotra.www;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sky.widget.component.ScrollableViewPager;
import com.syrotra.www.module.widget.BottomNavigation;

public class MainActivityV2_ViewBinding implements Unbinder {

    private MainActivityV2 target;
    /**
     * The buttons are kept here only so unbind can remove the listeners set below.
     */
    private View flHomeView,flSchoolView,flMyView;

    public MainActivityV2_ViewBinding(MainActivityV2 target) {
        // The window's decor view is the search root, so every id must be in the activity's view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivityV2_ViewBinding(MainActivityV2 target, View source) {
        this.target = target;
        // The required lookups throw, quoting the field description, when an id is missing, so a
        // layout without one of these views fails here rather than later with a null.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ScrollableViewPager.class);
        target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.mBottomNavigation, "field 'mBottomNavigation'", BottomNavigation.class);
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
        View flHomeView1 = Utils.findRequiredView(source, R.id.fl_home, "field 'flHome' and method 'onViewClick'");
        // castView checks that the found view is a FrameLayout before assigning it.
        target.flHome = Utils.castView(flHomeView1, R.id.fl_home, "field 'flHome'", FrameLayout.class);
        this.flHomeView = flHomeView1;
        // The debouncing listener filters out rapid repeat taps, then passes the clicked view to
        // onViewClick, which switches on its id.
        flHomeView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        View flSchoolView1 = Utils.findRequiredView(source, R.id.fl_school, "field 'flSchool' and method 'onViewClick'");
        target.flSchool = Utils.castView(flSchoolView1, R.id.fl_school, "field 'flSchool'", FrameLayout.class);
        this.flSchoolView = flSchoolView1;
        flSchoolView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        View flMyView1 = Utils.findRequiredView(source, R.id.fl_my, "field 'flMy' and method 'onViewClick'");
        target.flMy = Utils.castView(flMyView1, R.id.fl_my, "field 'flMy'", FrameLayout.class);
        this.flMyView = flMyView1;
        flMyView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivityV2 target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mBottomNavigation = null;
        target.view1 = null;
        target.view2 = null;
        target.view3 = null;
        target.flHome = null;
        target.flSchool = null;
        target.flMy = null;

        this.flHomeView.setOnClickListener(null);
        this.flHomeView = null;
        this.flSchoolView.setOnClickListener(null);
        this.flSchoolView = null;
        this.flMyView.setOnClickListener(null);
        this.flMyView = null;
    }
}
