/*
 * Connects PersonActivity's three display views and its four clickable rows from a view tree,
 * routes every row click to onViewClicked, and undoes all of this in unbind. Each lookup is
 * required and fails on a missing id, so the constructor must run after the layout is set, and
 * unbind may be called only once.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrotra.www.R;

public class PersonActivity_ViewBinding implements Unbinder {
  private PersonActivity target;

  /**
   * The row views are kept only so that unbind can detach their listeners.
   */
  private View llHeaderView;

  private View llNickView;

  private View llTelView;

  private View llResetView;

  public PersonActivity_ViewBinding(PersonActivity target) {
    // Uses the window's decor view as the search root for the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ShapeableImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_header, "method 'onViewClicked'");
    llHeaderView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on a row normally
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick, "method 'onViewClicked'");
    llNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tel, "method 'onViewClicked'");
    llTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset, "method 'onViewClicked'");
    llResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonActivity target = this.target;
    // A second unbind throws because target is already null; target is cleared first, so the
    // bindings count as released before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvNick = null;
    target.tvTel = null;

    llHeaderView.setOnClickListener(null);
    llHeaderView = null;
    llNickView.setOnClickListener(null);
    llNickView = null;
    llTelView.setOnClickListener(null);
    llTelView = null;
    llResetView.setOnClickListener(null);
    llResetView = null;
  }
}
