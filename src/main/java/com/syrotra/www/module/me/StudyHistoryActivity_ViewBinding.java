/*
 * Assigns StudyHistoryActivity's list and refresh-layout fields from its window by id, failing if
 * either view is missing. unbind clears both fields once; a second call throws.
 */
package com.syrotra.www.module.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.syrotra.www.R;

public class StudyHistoryActivity_ViewBinding implements Unbinder {
    private StudyHistoryActivity target;

    public StudyHistoryActivity_ViewBinding(StudyHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StudyHistoryActivity_ViewBinding(StudyHistoryActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    }

    @Override
    public void unbind() {
        StudyHistoryActivity target = this.target;
        // A repeated unbind throws, because the target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;
    }
}
