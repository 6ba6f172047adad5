/*
 * Binds ConfirmOrderActivity's view fields and click handlers from a root view, and clears them
 * again in unbind. The one-argument constructor uses the window's decor view as that root. Four
 * views (the WeChat row, the agreement checkbox, the pay button and the protocol link) get a
 * DebouncingOnClickListener that forwards to target.onClick. Each of them is kept in a field so
 * unbind can detach its listener. unbind works once per binding, and a second call throws
 * IllegalStateException.
 */
package com.syrotra.www.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is also how a repeated unbind is detected.
     */
    private ConfirmOrderActivity target;

    /**
     * These four views are held only so unbind can remove their click listeners.
     */
    private View llWechatClickView;
    private View ivCheckClickView;
    private View btnPayClickView;
    private View tvProtocolClickView;

    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
        this.target = target;

        // Required lookups fail when the id is missing from the layout or has the wrong type, and
        // the quoted description names the field in that error.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
        target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
        target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
        target.llOriginPrice = Utils.findRequiredViewAsType(source, R.id.ll_origin_price, "field 'llOriginPrice'", LinearLayout.class);
        View view;
        // The same view serves as both the bound field and the click source, which is why the
        // description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onClick'");
        target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
        llWechatClickView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding the tapped view.
        // onClick tells the four views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onClick'");
        target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        ivCheckClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The pay button and the protocol link are only click targets, with no field on the
        // activity.
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
        btnPayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
        tvProtocolClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmOrderActivity target = this.target;
        // Fails fast on a second unbind instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so even a partly finished unbind is seen as done.
        this.target = null;

        target.tvPrice = null;
        target.tvLessonName = null;
        target.tvOriginPrice = null;
        target.tvSalePrice = null;
        target.llOriginPrice = null;
        target.llWechat = null;
        target.ivCheck = null;

        // Listeners are removed so the views no longer keep listeners that reference the activity.
        llWechatClickView.setOnClickListener(null);
        llWechatClickView = null;
        ivCheckClickView.setOnClickListener(null);
        ivCheckClickView = null;
        btnPayClickView.setOnClickListener(null);
        btnPayClickView = null;
        tvProtocolClickView.setOnClickListener(null);
        tvProtocolClickView = null;
    }
}
