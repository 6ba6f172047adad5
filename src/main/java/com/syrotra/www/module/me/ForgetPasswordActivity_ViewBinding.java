/*
 * Wires the password-reset screen's views into its activity's fields and routes clicks on the
 * code-request text and the reset button to the activity's onViewClicked. The constructor looks up
 * each view by id and assigns it before any click can arrive. unbind is the only teardown step: it
 * clears the fields and detaches both listeners, and it can run once per binding.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    private View tvCodeView;
    private View btnResetView;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredView lookup throws if the id is missing from the layout, so a layout
        // change that drops one of these ids fails here at bind time.
        target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // tv_code is both a field and a click target, so it is found once, cast for the field, and
        // kept in tvCodeView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etTwoPassword = Utils.findRequiredViewAsType(source, R.id.et_two_password, "field 'etTwoPassword'", EditText.class);
        // btn_reset has no field on the activity; only its view reference is kept, and only so
        // unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
        btnResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the views makes a second unbind call hit the exception above
        // instead of running the listener removals on the already-nulled view references.
        this.target = null;

        target.etTel = null;
        target.etCode = null;
        target.tvCode = null;
        target.etPassword = null;
        target.etTwoPassword = null;

        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        btnResetView.setOnClickListener(null);
        btnResetView = null;
    }
}
