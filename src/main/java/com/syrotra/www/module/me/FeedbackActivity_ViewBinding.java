/*
 * Connects FeedbackActivity to its layout through ButterKnife. The constructor fills the lesson
 * panel, the image list, three text inputs, the chapter image and two chapter texts. It sends
 * commit-button clicks to the no-argument onViewClicked. unbind clears each of those fields and
 * the commit listener, and it refuses a second call.
 */
package com.syrotra.www.module.me;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrotra.www.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View btnCommitView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no explicit root, lookups use the window's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.llLesson = Utils.findRequiredViewAsType(source, R.id.ll_lesson, "field 'llLesson'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ShapeableImageView.class);
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tvChapterTitle'", TextView.class);
    target.tvChapterDesc = Utils.findRequiredViewAsType(source, R.id.tv_chapter_desc, "field 'tvChapterDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    btnCommitView = view;
    // The debounced listener ignores a repeat tap made before the current one is handled. It calls
    // onViewClicked without the view because that handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // The null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLesson = null;
    target.mRecyclerView = null;
    target.etContent = null;
    target.etNick = null;
    target.etTel = null;
    target.ivImage = null;
    target.tvChapterTitle = null;
    target.tvChapterDesc = null;

    // The listener is detached before the reference is dropped, so the button no longer calls into
    // the activity.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
