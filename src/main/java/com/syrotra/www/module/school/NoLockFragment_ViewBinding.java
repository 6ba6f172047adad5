/*
 * Attaches NoLockFragment to its layout through ButterKnife: it finds the RecyclerView and
 * NestedRefreshLayout under the given root and stores them in the fragment's fields. It also
 * routes btn_open clicks, through a debouncing listener, to onViewClick. unbind reverses all of
 * this and may run only once.
 */
package com.syrotra.www.module.school;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.syrotra.www.R;

public class NoLockFragment_ViewBinding implements Unbinder {
    private NoLockFragment target;

    private View btnOpenView;

    @UiThread
    public NoLockFragment_ViewBinding(final NoLockFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing under source or the view found has
        // another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);

        btnOpenView = Utils.findRequiredView(source, R.id.btn_open, "method 'onViewClick'");
        btnOpenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NoLockFragment target = this.target;
        // The target is cleared first, so a second unbind call fails here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;

        btnOpenView.setOnClickListener(null);
        btnOpenView = null;

    }
}
