/*
 * Finds the nickname field and confirm button in the inflated view and forwards debounced confirm
 * clicks to onClick; unbind drops the field and the listener.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class ChangeNickActivity_ViewBinding implements Unbinder {
    private ChangeNickActivity target;

    /**
     * The button has no field on the activity, so its view is kept here for unbind to clear.
     */
    private View btnConfirmView;

    public ChangeNickActivity_ViewBinding(final ChangeNickActivity target, View source) {
        this.target = target;

        target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
        btnConfirmView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        btnConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        target.etNick = null;
        btnConfirmView.setOnClickListener(null);
    }
}
