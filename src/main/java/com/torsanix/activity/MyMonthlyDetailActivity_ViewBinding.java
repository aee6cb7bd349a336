/*
 * Binds the pull-to-refresh layout and the recycler view of MyMonthlyDetailActivity from a root
 * view into the activity's fields, and clears them again on unbind. Both ids are required: a
 * missing one makes the constructor throw, so it must run once the content view is set.
 */
package com.torsanix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanix.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyMonthlyDetailActivity_ViewBinding implements Unbinder {
  private MyMonthlyDetailActivity target;

  @UiThread
  public MyMonthlyDetailActivity_ViewBinding(MyMonthlyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMonthlyDetailActivity_ViewBinding(MyMonthlyDetailActivity target, View source) {
    this.target = target;

    target.pullView = Utils.findRequiredViewAsType(source, R.id.pull_view, "field 'pullView'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMonthlyDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullView = null;
    target.recyclerView = null;
  }
}
