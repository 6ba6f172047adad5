/*
 * Wires SchoolDetailActivity's view fields and its two click handlers to views found under a root
 * view, and undoes that in unbind. The constructor looks up every view by id, and Butter Knife's
 * required lookups throw if an id is missing. Clicks on the finish and feedback views are
 * forwarded to the activity's single onClick, which tells them apart by the clicked view. unbind
 * may run once per binding; it nulls the activity fields and detaches both listeners.
 */
package com.syrotra.www.module.school;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;
import com.syrotra.www.module.widget.MyJzvdStd;
import com.syrotra.www.module.widget.RollingWebView;
import com.syrotra.www.module.widget.SlidingScrollView;

public class SchoolDetailActivity_ViewBinding implements Unbinder {
  private SchoolDetailActivity target;

  /**
   * Kept only so unbind can remove the listeners; the activity itself holds no field for these two
   * views.
   */
  private View icFinishView;
  private View icFeedbackView;

  public SchoolDetailActivity_ViewBinding(SchoolDetailActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolDetailActivity_ViewBinding(final SchoolDetailActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.mJzvdStd = Utils.findRequiredViewAsType(source, R.id.mJzvdStd, "field 'mJzvdStd'", MyJzvdStd.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChapterNum = Utils.findRequiredViewAsType(source, R.id.tv_chapter_num, "field 'tvChapterNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRollingWebView = Utils.findRequiredViewAsType(source, R.id.mRollingWebView, "field 'mRollingWebView'", RollingWebView.class);
    target.mSlidingScrollView = Utils.findRequiredViewAsType(source, R.id.mSlidingScrollView, "field 'mSlidingScrollView'", SlidingScrollView.class);
    view = Utils.findRequiredView(source, R.id.ic_finish, "method 'onClick'");
    icFinishView = view;
    // A debouncing listener ignores a rapid repeat click, so one quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_feedback, "method 'onClick'");
    icFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SchoolDetailActivity target = this.target;
    // A second unbind fails here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.mJzvdStd = null;
    target.tvTitle = null;
    target.tvChapterNum = null;
    target.mRecyclerView = null;
    target.mRollingWebView = null;
    target.mSlidingScrollView = null;

    // The anonymous listeners capture the activity, so clearing them stops the views from keeping
    // it reachable after unbind.
    icFinishView.setOnClickListener(null);
    icFinishView = null;
    icFeedbackView.setOnClickListener(null);
    icFeedbackView = null;
  }
}
