/*
 * Wires the exam screen's views. It finds the web view and the status bar spacer in the given root
 * and sends debounced clicks on the close icon to onViewClick. unbind clears those fields and the
 * click listener so the binding no longer refers to the activity.
 */
package com.syrotra.www.module.school;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;
import com.syrotra.www.module.widget.RollingWebView;

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  private View ivFinish;

  public ExamActivity_ViewBinding(ExamActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public ExamActivity_ViewBinding(final ExamActivity target, View source) {
    this.target = target;

    target.mRollingWebView = Utils.findRequiredViewAsType(source, R.id.mRollingWebView, "field 'mRollingWebView'", RollingWebView.class);
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClick'");
    ivFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ExamActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRollingWebView = null;
    target.status_bar_view = null;

    ivFinish.setOnClickListener(null);
    ivFinish = null;
  }
}
