/*
 * Connects PasswordVerifyActivity to its layout: fills the password field and sends taps on the
 * confirm button to the activity's onClick; unbind releases both.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class PasswordVerifyActivity_ViewBinding implements Unbinder {
    private PasswordVerifyActivity target;

    /**
     * Kept so unbind can remove the listener from the same button.
     */
    private View btnConfirmView;

    public PasswordVerifyActivity_ViewBinding(final PasswordVerifyActivity target, View source) {
        this.target = target;

        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        btnConfirmView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        // The debouncing listener ignores a tap that comes before the previous tap's posted reset
        // has run, so a quick double tap calls onClick once.
        btnConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        target.etPassword = null;
        btnConfirmView.setOnClickListener(null);
    }
}
