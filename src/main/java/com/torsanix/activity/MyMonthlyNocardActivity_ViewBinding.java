/*
 * Connects MyMonthlyNocardActivity's annotated view fields to views found under a root view, and
 * routes clicks on btn_open through a debouncing listener to onViewClicked. unbind reverses this
 * by clearing the fields and the listener, and a second call fails.
 */
package com.torsanix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendator.base.view.MyTopBar;
import com.torsanix.R;

public class MyMonthlyNocardActivity_ViewBinding implements Unbinder {
  private MyMonthlyNocardActivity target;

  private View btnOpenView;

  @UiThread
  public MyMonthlyNocardActivity_ViewBinding(MyMonthlyNocardActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole layout set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMonthlyNocardActivity_ViewBinding(final MyMonthlyNocardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field if the id is missing or the view is the
    // wrong type.
    target.iv_mymonthly = Utils.findRequiredViewAsType(source, R.id.iv_mymonthly, "field 'iv_mymonthly'", ImageView.class);
    target.tv_mymonthType = Utils.findRequiredViewAsType(source, R.id.tv_mymonthType, "field 'tv_mymonthType'", TextView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", MyTopBar.class);
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btn_open' and method 'onViewClicked'");
    target.btn_open = Utils.castView(view, R.id.btn_open, "field 'btn_open'", Button.class);
    // The button is kept here so that unbind can detach its click listener later.
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMonthlyNocardActivity target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_mymonthly = null;
    target.tv_mymonthType = null;
    target.mTopBar = null;
    target.btn_open = null;

    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
  }
}
