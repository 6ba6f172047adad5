/*
 * Binds SchoolFragmentV2's recycler view, container and refresh layout to views found under a
 * given root, and clears them in unbind. Only the two-argument constructor exists, so the caller
 * must supply the fragment's inflated view.
 */
package com.syrotra.www.module.school;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.syrotra.www.R;

public class SchoolFragmentV2_ViewBinding implements Unbinder {
  private SchoolFragmentV2 target;

  public SchoolFragmentV2_ViewBinding(SchoolFragmentV2 target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, so the layout must contain
    // all three views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", FrameLayout.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SchoolFragmentV2 target = this.target;
    // unbind works only once, and a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.layoutContainer = null;
    target.mNestedRefreshLayout = null;
  }
}
