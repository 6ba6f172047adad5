/*
 * Looks up HomeFragment's history icon, status bar spacer, refresh layout and list in the inflated
 * view. Debounced clicks on the history icon and the search box go to one handler, and unbind
 * reverses both steps.
 */
package com.syrotra.www.module.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sky.widget.cluster.refresh.NestedRefreshLayout;
import com.syrotra.www.R;

/**
 * Binds HomeFragment's views and its history and search clicks.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The search box has no field on the fragment, so its view is kept here for unbind to clear its
   * listener.
   */
  private View tvSearchView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory' and method 'onClick'", ImageView.class);
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    tvSearchView = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    // One listener serves both views and passes along the clicked view, so onClick tells them
    // apart by its id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    };
    target.ivHistory.setOnClickListener(listener);
    tvSearchView.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    // Listeners are cleared before the fields are nulled, since ivHistory is reached through its
    // field.
    target.ivHistory.setOnClickListener(null);
    tvSearchView.setOnClickListener(null);
    target.ivHistory = null;
    target.status_bar_view = null;
    target.mNestedRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
