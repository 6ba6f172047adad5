/*
 * Wires PaySuccessActivity's two buttons to its onClick method through debouncing listeners, and
 * stores btn_look in the activity's field. unbind() nulls that field and removes both listeners. A
 * second call throws.
 */
package com.syrotra.www.module.home;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrotra.www.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View btnLook;

  private View btnHome;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // btn_look is both stored as a field and given a listener, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_look, "field 'btnLook' and method 'onClick'");
    target.btnLook = Utils.castView(view, R.id.btn_look, "field 'btnLook'", Button.class);
    btnLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // btn_home has no activity field. Only this binding's own reference lets unbind() clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'onClick'");
    btnHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is nulled before the listeners are removed. This works because the listener
    // removal uses the binding's own copy of the view.
    target.btnLook = null;

    btnLook.setOnClickListener(null);
    btnLook = null;
    btnHome.setOnClickListener(null);
    btnHome = null;
  }
}
