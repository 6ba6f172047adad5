/*
 * Connects a MemberActivity to its views. The constructor finds each required view by id under a
 * root, fills the activity's fields, and gives four views debounced listeners that all call the
 * activity's onClick. The one-argument constructor uses the window's decor view as that root.
 * unbind() clears the fields and then detaches the four listeners through the references kept
 * here; calling it twice throws.
 */
package com.syrotra.www.module.school;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;
import com.syrotra.www.module.widget.RollingWebView;
import com.syrotra.www.module.widget.SlidingScrollView;

public class MemberActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(), which uses its null state to detect a second call.
   */
  private MemberActivity target;

  private View llProtocolView;

  private View ivCheckView;

  private View ivFinishView;

  private View btnPayView;

  public MemberActivity_ViewBinding(MemberActivity target) {
    // The decor view is the window's root, so the id lookups search everything the activity's
    // window shows.
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivMember'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // iv_check is both a field and a click target. It is found once untyped, cast for the field
    // and kept in ivCheckView for unbind(). iv_finish and btn_pay follow the same pattern.
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onClick'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    ivCheckView = view;
    // Debouncing lets a quick double tap reach onClick once. For btn_pay, that means one order
    // request per burst of taps rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRollingWebView = Utils.findRequiredViewAsType(source, R.id.mRollingWebView, "field 'mRollingWebView'", RollingWebView.class);
    target.mSlidingScrollView = Utils.findRequiredViewAsType(source, R.id.mSlidingScrollView, "field 'mSlidingScrollView'", SlidingScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // vLine is stored as a plain View, so no type check is made on it.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onClick'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // ll_protocol has no field. llProtocolView is its only reference, and unbind() needs it.
    view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'onClick'");
    llProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // Nulling target first makes a repeat call throw here, rather than fail later on view
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ivHeader = null;
    target.tvName = null;
    target.ivMember = null;
    target.tvDate = null;
    target.ivCheck = null;
    target.mRollingWebView = null;
    target.mSlidingScrollView = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.vLine = null;
    target.ivFinish = null;
    target.llWechat = null;
    target.btnPay = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable.
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    llProtocolView.setOnClickListener(null);
    llProtocolView = null;
  }
}
