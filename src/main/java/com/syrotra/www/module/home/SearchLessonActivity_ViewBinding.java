/*
 * Binds the search screen's views. The constructor finds the search box, the list and the refresh
 * layout in the given root view and stores them on the activity. unbind clears those fields so the
 * activity no longer holds them. Each lookup is required, so a missing id or a view of another
 * type makes construction fail.
 */
package com.syrotra.www.module.home;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.syrotra.www.R;

public class SearchLessonActivity_ViewBinding implements Unbinder {
  private SearchLessonActivity target;

  public SearchLessonActivity_ViewBinding(SearchLessonActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchLessonActivity_ViewBinding(SearchLessonActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchLessonActivity target = this.target;
    // A second unbind call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
  }
}
