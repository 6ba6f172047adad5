/*
 * Connects a LockFragment to views found under a given root view. The constructor looks up each
 * required view by id and stores it in the fragment's fields. It also gives the radar view and
 * tv_exam debounced click listeners that forward to the fragment's onClick. unbind() reverses
 * this: it clears the fragment's fields and detaches both listeners through the view references
 * this object keeps. It may run once, and a second call throws.
 */
package com.syrotra.www.module.school;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.syrotra.www.R;
import com.syrotra.www.module.widget.SlidingScrollView;
import com.syrotra.www.module.widget.XRadarView;

public class LockFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses its null state to detect a repeated
   * call.
   */
  private LockFragment target;

  private View xRadarView;

  private View tvExamView;

  public LockFragment_ViewBinding(final LockFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is absent or the view
    // has another type, so a layout missing any of these views stops binding here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mSlidingScrollView = Utils.findRequiredViewAsType(source, R.id.mSlidingScrollView, "field 'mSlidingScrollView'", SlidingScrollView.class);
    // mXRadarView is both a field and a click target. It is looked up untyped first so the same
    // view can be stored in xRadarView, which lets unbind() still reach it after the target's
    // field is nulled.
    view = Utils.findRequiredView(source, R.id.mXRadarView, "field 'mXRadarView' and method 'onClick'");
    target.mXRadarView = Utils.castView(view, R.id.mXRadarView, "field 'mXRadarView'", XRadarView.class);
    xRadarView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one burst of taps
    // reaches the fragment's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // tv_exam has a click binding but no field. tvExamView is the only reference kept, and
    // unbind() needs it.
    view = Utils.findRequiredView(source, R.id.tv_exam, "method 'onClick'");
    tvExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LockFragment target = this.target;
    // Clearing target before touching any view makes a second unbind() fail here, instead of
    // running on references already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNestedRefreshLayout = null;
    target.mSlidingScrollView = null;
    target.mXRadarView = null;
    target.ivBg = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.vLine = null;

    // Each anonymous listener captures the fragment, so removing it stops the view from keeping
    // the fragment reachable.
    xRadarView.setOnClickListener(null);
    xRadarView = null;
    tvExamView.setOnClickListener(null);
    tvExamView = null;
  }
}
