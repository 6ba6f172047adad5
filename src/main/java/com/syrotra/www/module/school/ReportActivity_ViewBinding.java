/*
 * Attaches ReportActivity to its layout through ButterKnife. It finds the title, radar, list and
 * refresh views under a root view, by default the activity's window decor view, and stores them in
 * the activity's fields. The iv_finish and btn_exam views get debouncing click listeners that both
 * call onViewClick, which tells the two apart by id. unbind clears the fields and detaches both
 * listeners, and a second call throws.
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
import com.sky.widget.usage.TitleView;
import com.syrotra.www.R;
import com.syrotra.www.module.widget.XRadarView;

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    /**
     * Kept in fields so unbind can detach their listeners.
     */
    private View btnExamView;
    private View ivFinishView;

    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target) {
        // For an activity, views are looked up from its window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from the layout or the view found has the
        // wrong type.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", TitleView.class);
        target.mXRadarView = Utils.findRequiredViewAsType(source, R.id.mXRadarView, "field 'mXRadarView'", XRadarView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);

        ivFinishView = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClick'");
        // The debouncing listener drops rapid repeat clicks before they reach onViewClick.
        ivFinishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        btnExamView = Utils.findRequiredView(source, R.id.btn_exam, "method 'onViewClick'");
        btnExamView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is nulled first, so a second unbind fails; the fields and listeners are then
        // released so the views no longer refer to the activity.
        ReportActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mXRadarView = null;
        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;

        ivFinishView.setOnClickListener(null);
        ivFinishView = null;

        btnExamView.setOnClickListener(null);
        btnExamView = null;
    }
}
