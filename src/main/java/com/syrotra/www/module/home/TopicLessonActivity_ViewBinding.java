/*
 * Binds the topic-lesson screen. It finds the list and the refresh layout in the root view, stores
 * them on the activity and wires the search view's clicks to the activity's onClick. unbind clears
 * the view fields and removes the click listener, so the view no longer reaches the activity
 * through it. Calling unbind twice throws.
 */
package com.syrotra.www.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.syrotra.www.R;

public class TopicLessonActivity_ViewBinding implements Unbinder {
  private TopicLessonActivity target;

  /**
   * Kept so that unbind can detach the click listener later.
   */
  private View tvSearch;

  public TopicLessonActivity_ViewBinding(TopicLessonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicLessonActivity_ViewBinding(final TopicLessonActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearch = view;
    // A debouncing listener, so rapid repeat taps do not open several search screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TopicLessonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;

    // Detaching the listener drops the listener's reference to the activity before the view field
    // is cleared.
    tvSearch.setOnClickListener(null);
    tvSearch = null;
  }
}
