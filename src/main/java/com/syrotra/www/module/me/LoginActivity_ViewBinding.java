/*
 * Connects LoginActivity's annotated fields to views in its layout and routes clicks from seven
 * views to the single onViewClicked method. The constructor assigns fields and listeners in one
 * pass and keeps each clickable view so unbind can detach it later. unbind releases everything and
 * may be called once per binding; a second call throws.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View tvCodeView;
    private View llPasswordLoginView;
    private View llCodeLoginView;
    private View tvForgetView;
    private View btnLoginView;
    private View tvRegisterView;
    private View ivFinishView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root for the lookups, so the activity's layout must
        // already be inflated when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Every required lookup throws if the id is missing or has the wrong type, so a layout
        // mismatch fails at bind time rather than on first use.
        target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
        target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
        // tv_code, ll_password_login and ll_code_login are each a field and a click target: one
        // lookup feeds the cast field, the stored view, and the listener.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself,
        // which keeps a double tap from sending two captcha or login requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        // Both tab layouts call the same onViewClicked, which passes the clicked view to
        // setTitleSelect; the field assignment lets the activity compare against them by identity.
        view = Utils.findRequiredView(source, R.id.ll_password_login, "field 'llPasswordLogin' and method 'onViewClicked'");
        target.llPasswordLogin = Utils.castView(view, R.id.ll_password_login, "field 'llPasswordLogin'", LinearLayout.class);
        llPasswordLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_code_login, "field 'llCodeLogin' and method 'onViewClicked'");
        target.llCodeLogin = Utils.castView(view, R.id.ll_code_login, "field 'llCodeLogin'", LinearLayout.class);
        llCodeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The status bar placeholder is bound as a plain View with no cast and no listener.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        // tv_forget, btn_login, tv_register and iv_finish have no activity fields; their views are
        // kept only so unbind can clear their listeners.
        view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
        tvForgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
        ivFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared first, so a repeated unbind hits the exception above
        // before touching any view.
        this.target = null;

        target.tvLine1 = null;
        target.tvLine2 = null;
        target.tvCode = null;
        target.etTel = null;
        target.etPassword = null;
        target.etCode = null;
        target.llCode = null;
        target.llPasswordLogin = null;
        target.llCodeLogin = null;
        target.statusBarView = null;

        // Listeners are set to null on the kept views so they stop calling into the released
        // activity; each view reference is then dropped.
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        llPasswordLoginView.setOnClickListener(null);
        llPasswordLoginView = null;
        llCodeLoginView.setOnClickListener(null);
        llCodeLoginView = null;
        tvForgetView.setOnClickListener(null);
        tvForgetView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        ivFinishView.setOnClickListener(null);
        ivFinishView = null;
    }
}
