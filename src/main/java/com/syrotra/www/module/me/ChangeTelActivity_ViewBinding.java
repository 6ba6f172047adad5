/*
 * Finds the phone field, code field and code label in the inflated view. Debounced clicks on the
 * code label and the confirm button go to onViewClicked, and unbind clears both listeners and the
 * fields.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class ChangeTelActivity_ViewBinding implements Unbinder {
    private ChangeTelActivity target;

    /**
     * The confirm button has no field on the activity, so its view is kept here for unbind.
     */
    private View btnConfirmView;

    public ChangeTelActivity_ViewBinding(final ChangeTelActivity target, View source) {
        this.target = target;

        target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'", TextView.class);
        btnConfirmView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        // One listener serves both views and passes along the clicked view, which onViewClicked
        // tells apart by id.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        };
        target.tvCode.setOnClickListener(listener);
        btnConfirmView.setOnClickListener(listener);
    }

    @Override
    public void unbind() {
        // Listeners are cleared before tvCode is nulled, because clearing reads that field.
        target.tvCode.setOnClickListener(null);
        btnConfirmView.setOnClickListener(null);
        target.etTel = null;
        target.etCode = null;
        target.tvCode = null;
    }
}
