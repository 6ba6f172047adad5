/*
 * Finds MeFragment's header, nickname, member icon and member text. It attaches one debounced
 * listener to the six clickable entries in CLICKS, all forwarding to onViewClicked. unbind clears
 * the fields and every listener.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Ids whose clicks reach onViewClicked; the loop attaches the listener to each of them in this
     * order.
     */
    private static final int[] CLICKS = {R.id.ll_user, R.id.tv_history, R.id.tv_order, R.id.tv_member_center, R.id.tv_feedback, R.id.tv_set};

    private MeFragment target;

    /**
     * Sized from CLICKS, so index i holds the view for CLICKS[i]; unbind walks this array to clear
     * the listeners.
     */
    private final View[] clickViews = new View[CLICKS.length];

    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivMember'", ImageView.class);
        target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        for (int i = 0; i < CLICKS.length; i++) {
            // Each lookup is required, so a layout lacking any of these ids fails during binding.
            clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(listener);
        }
    }

    @Override
    public void unbind() {
        target.ivHeader = null;
        target.tvNick = null;
        target.ivMember = null;
        target.tvMember = null;
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
    }
}
