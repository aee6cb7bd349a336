/*
 * Looks up MoreActivity's top bar, grid, pull-to-refresh layout and empty view in the given root
 * and stores them in the activity's fields, and routes taps on the left top button to
 * onViewClicked. The constructor must run after the activity's content view is set, since each
 * lookup is required and throws if its id is missing; unbind reverses every assignment and may be
 * called only once.
 */
package com.torsanix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendator.base.view.MyTopBar;
import com.torsanix.R;
import com.torsanix.view.EmptyView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  private View viewTopBtnLeft;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", MyTopBar.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.mPullView = Utils.findRequiredViewAsType(source, R.id.pull_view, "field 'mPullView'", PtrClassicFrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.top_btn_left, "method 'onViewClicked'");
    viewTopBtnLeft = view;
    // The debouncing listener ignores further taps until the main thread has run the re-enable it
    // posts after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mGridView = null;
    target.mPullView = null;
    target.emptyView = null;

    // Clearing the listener stops the button from referring to the anonymous listener, which holds
    // the activity.
    viewTopBtnLeft.setOnClickListener(null);
    viewTopBtnLeft = null;
  }
}
