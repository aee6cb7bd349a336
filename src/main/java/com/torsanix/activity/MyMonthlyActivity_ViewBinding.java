/*
 * Connects MyMonthlyActivity's view fields and its renew click handler to the views in its layout,
 * and undoes that on unbind. The constructor looks up each view by id under a root view and stores
 * it in the matching activity field. unbind clears those fields and the click listener, and may
 * run only once per binding.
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
import com.scrollablelayout.ScrollableLayout;
import com.torsanix.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyMonthlyActivity_ViewBinding implements Unbinder {
  private MyMonthlyActivity target;

  private View btnRenewView;

  /**
   * Uses the window's decor view as the root, so every view in the activity's layout can be found.
   */
  @UiThread
  public MyMonthlyActivity_ViewBinding(MyMonthlyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMonthlyActivity_ViewBinding(MyMonthlyActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has the
    // wrong type.
    target.iv_mymonthly = Utils.findRequiredViewAsType(source, R.id.iv_mymonthly, "field 'iv_mymonthly'", ImageView.class);
    target.tv_mymonthType = Utils.findRequiredViewAsType(source, R.id.tv_mymonthType, "field 'tv_mymonthType'", TextView.class);
    target.tv_mymonthStatus = Utils.findRequiredViewAsType(source, R.id.tv_mymonthStatus, "field 'tv_mymonthStatus'", TextView.class);
    target.tv_leftTime = Utils.findRequiredViewAsType(source, R.id.tv_leftTimeStatus, "field 'tv_leftTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTimeStatus, "field 'tv_endTime'", TextView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", MyTopBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_renew, "field 'btn_renew' and method 'onViewClicked'");
    target.btn_renew = Utils.castView(view, R.id.btn_renew, "field 'btn_renew'", Button.class);
    // Kept so that unbind can detach the click listener.
    btnRenewView = view;
    // The debouncing listener drops rapid repeat clicks, and each click it accepts goes to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pullView = Utils.findRequiredViewAsType(source, R.id.pull_view, "field 'pullView'", PtrClassicFrameLayout.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'scrollableLayout'", ScrollableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMonthlyActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_mymonthly = null;
    target.tv_mymonthType = null;
    target.tv_mymonthStatus = null;
    target.tv_leftTime = null;
    target.tv_endTime = null;
    target.mTopBar = null;
    target.btn_renew = null;
    target.pullView = null;
    target.scrollableLayout = null;

    btnRenewView.setOnClickListener(null);
    btnRenewView = null;
  }
}
