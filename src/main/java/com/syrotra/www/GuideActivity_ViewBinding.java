/*
 * Finds GuideActivity's pager and start button in the inflated view and sends debounced button
 * clicks to its onClick; unbind undoes both.
 */
package com.syrotra.www;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart' and method 'onClick'", Button.class);
        target.btnStart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The listener is cleared first because this line reads target.btnStart, which the
        // following lines set to null.
        target.btnStart.setOnClickListener(null);
        target.mViewPager = null;
        target.btnStart = null;
    }
}
