/*
 * Connects SetActivity's annotated fields and click handler to views in its layout. The
 * constructor finds each required view by id and stores the four fields on the activity. It also
 * routes clicks from seven views through debounced listeners to the single onViewClicked method,
 * which tells them apart by id. unbind reverses this once: it nulls the activity's fields and
 * detaches every listener, and a second call throws.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class SetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are active; unbind clears it and uses it to detect a repeated call.
     */
    private SetActivity target;

    /**
     * Each clickable view is kept, so unbind can detach its listener even though some of these
     * views have no field on the activity.
     */
    private View ivSwitchView;
    private View llUserProtocolView;
    private View llMemberProtocolView;
    private View llLessonProtocolView;
    private View llPrivateProtocolView;
    private View llVersionView;
    private View btnLogoutView;

    public SetActivity_ViewBinding(SetActivity target) {
        // Binding against the decor view looks up every id in the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing, the lookup fails with this description, which names both the field
        // and the click method that need the view.
        view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
        target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        ivSwitchView = view;
        // The clicked view is passed through, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The version label and update dot are only displayed, so they get no listener.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tvDot'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
        target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
        btnLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // The protocol rows and the version row have no field on the activity; they are looked up
        // only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.ll_user_protocol, "method 'onViewClicked'");
        llUserProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_member_protocol, "method 'onViewClicked'");
        llMemberProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_lesson_protocol, "method 'onViewClicked'");
        llLessonProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_private_protocol, "method 'onViewClicked'");
        llPrivateProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_version, "method 'onViewClicked'");
        llVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SetActivity target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so even a partly completed unbind counts as done.
        this.target = null;

        target.ivSwitch = null;
        target.tvVersion = null;
        target.tvDot = null;
        target.btnLogout = null;

        // Removing the listeners drops the anonymous classes that hold the activity.
        ivSwitchView.setOnClickListener(null);
        ivSwitchView = null;
        btnLogoutView.setOnClickListener(null);
        btnLogoutView = null;
        llUserProtocolView.setOnClickListener(null);
        llUserProtocolView = null;
        llMemberProtocolView.setOnClickListener(null);
        llMemberProtocolView = null;
        llLessonProtocolView.setOnClickListener(null);
        llLessonProtocolView = null;
        llPrivateProtocolView.setOnClickListener(null);
        llPrivateProtocolView = null;
        llVersionView.setOnClickListener(null);
        llVersionView = null;
    }
}
