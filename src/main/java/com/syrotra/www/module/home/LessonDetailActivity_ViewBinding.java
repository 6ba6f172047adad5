/*
 * Binds LessonDetailActivity's views to its fields and routes their clicks to its two handlers.
 * The constructor looks up each view by id inside the source view and casts it to the field's
 * declared type. It also attaches a debouncing click listener to six of those views, and keeps its
 * own reference to each so the listener can be removed later. unbind() reverses both steps: it
 * nulls the activity's fields, then detaches and drops every listener. It may run only once per
 * binding.
 */
package com.syrotra.www.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;
import com.syrotra.www.module.widget.DrawableTextView;
import com.syrotra.www.module.widget.MyJzvdStd;
import com.syrotra.www.module.widget.RollingWebView;
import com.syrotra.www.module.widget.SlidingScrollView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Owns the six clickable views it wires, separately from the activity's fields. Two of them,
 * ic_finish and tv_buy, have no matching activity field, so unbind() could not reach them through
 * the target.
 */
public class LessonDetailActivity_ViewBinding implements Unbinder {
  private LessonDetailActivity target;

  /**
   * Kept only so unbind() can remove the listener attached to the expand view.
   */
  private View dtvExpand;

  private View dtvShare;

  private View icFinish;

  private View tvBuy;

  private View btnBuy;

  private View icFeedback;

  @UiThread
  public LessonDetailActivity_ViewBinding(LessonDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole layout
    // can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonDetailActivity_ViewBinding(final LessonDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of a different class, makes ButterKnife throw at once, naming the
    // field. A broken layout therefore fails here rather than at first use.
    target.mJzvdStd = Utils.findRequiredViewAsType(source, R.id.mJzvdStd, "field 'mJzvdStd'", MyJzvdStd.class);
    target.llBuyTop = Utils.findRequiredViewAsType(source, R.id.ll_buy_top, "field 'llBuyTop'", LinearLayout.class);
    target.llBuyBottom = Utils.findRequiredViewAsType(source, R.id.ll_buy_bottom, "field 'llBuyBottom'", LinearLayout.class);
    target.llExplainUnit = Utils.findRequiredViewAsType(source, R.id.ll_explain_unit, "field 'llExplainUnit'", LinearLayout.class);
    target.llDetailUnit = Utils.findRequiredViewAsType(source, R.id.ll_detail_unit, "field 'llDetailUnit'", LinearLayout.class);
    target.llChapterUnit = Utils.findRequiredViewAsType(source, R.id.ll_chapter_unit, "field 'llChapterUnit'", LinearLayout.class);
    target.mRollingWebView = Utils.findRequiredViewAsType(source, R.id.mRollingWebView, "field 'mRollingWebView'", RollingWebView.class);
    target.layoutDirectory = Utils.findRequiredViewAsType(source, R.id.layout_directory, "field 'layoutDirectory'", LinearLayout.class);
    // This view is found once and used twice: cast into the activity field, and given a click
    // listener. The description string names both uses so a lookup failure reports each.
    view = Utils.findRequiredView(source, R.id.dtv_expand, "field 'dtvExpand' and method 'onViewClick'");
    target.dtvExpand = Utils.castView(view, R.id.dtv_expand, "field 'dtvExpand'", DrawableTextView.class);
    // Saved in the binding's own field because unbind() nulls target.dtvExpand first and still has
    // to clear this view's listener afterwards.
    dtvExpand = view;
    // DebouncingOnClickListener ignores a rapid repeat click until the first one has been handled,
    // so a double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mSlidingScrollView = Utils.findRequiredViewAsType(source, R.id.mSlidingScrollView, "field 'mSlidingScrollView'", SlidingScrollView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.topIndicator = Utils.findRequiredViewAsType(source, R.id.topIndicator, "field 'topIndicator'", MagicIndicator.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMinTeacher = Utils.findRequiredViewAsType(source, R.id.tv_min_teacher, "field 'tvMinTeacher'", TextView.class);
    target.tvLessonNum = Utils.findRequiredViewAsType(source, R.id.tv_lesson_num, "field 'tvLessonNum'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
    target.llOriginPrice = Utils.findRequiredViewAsType(source, R.id.ll_origin_price, "field 'llOriginPrice'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tvChapterTitle'", TextView.class);
    target.tvChapterDesc = Utils.findRequiredViewAsType(source, R.id.tv_chapter_desc, "field 'tvChapterDesc'", TextView.class);
    // The share view is handled by loginClick, not onViewClick. The target tells the views apart
    // by the id of the clicked view.
    view = Utils.findRequiredView(source, R.id.dtv_share, "field 'dtvShare' and method 'loginClick'");
    target.dtvShare = Utils.castView(view, R.id.dtv_share, "field 'dtvShare'", DrawableTextView.class);
    dtvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginClick(clicked);
      }
    });
    // This view is only given a listener and has no activity field, so its description names only
    // the method.
    view = Utils.findRequiredView(source, R.id.ic_finish, "method 'onViewClick'");
    icFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // tv_buy, btn_buy and ic_feedback all route to loginClick and differ only by id.
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'loginClick'");
    tvBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'loginClick'");
    btnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_feedback, "method 'loginClick'");
    icFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonDetailActivity target = this.target;
    // A second unbind() on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so a failure further down still leaves the
    // binding marked as unbound.
    this.target = null;

    target.mJzvdStd = null;
    target.llBuyTop = null;
    target.llBuyBottom = null;
    target.llExplainUnit = null;
    target.llDetailUnit = null;
    target.llChapterUnit = null;
    target.mRollingWebView = null;
    target.layoutDirectory = null;
    target.dtvExpand = null;
    target.mSlidingScrollView = null;
    target.mIndicator = null;
    target.topIndicator = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvMinTeacher = null;
    target.tvLessonNum = null;
    target.tvPeopleNum = null;
    target.tvEvaluate = null;
    target.tvOriginPrice = null;
    target.llOriginPrice = null;
    target.tvPrice = null;
    target.tvChapterTitle = null;
    target.tvChapterDesc = null;
    target.dtvShare = null;

    // Removing each listener drops the anonymous listener's reference to the activity, which would
    // otherwise stay reachable from the view.
    dtvExpand.setOnClickListener(null);
    dtvExpand = null;
    dtvShare.setOnClickListener(null);
    dtvShare = null;
    icFinish.setOnClickListener(null);
    icFinish = null;
    tvBuy.setOnClickListener(null);
    tvBuy = null;
    btnBuy.setOnClickListener(null);
    btnBuy = null;
    icFeedback.setOnClickListener(null);
    icFeedback = null;
  }
}
