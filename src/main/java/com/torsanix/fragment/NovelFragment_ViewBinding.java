/*
 * Binds NovelFragment's recyclerView to R.id.recycler_view on construction and clears the field
 * again on unbind; construction fails if the view is missing.
 */
package com.torsanix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanix.R;

public class NovelFragment_ViewBinding implements Unbinder {
  private NovelFragment target;

  @UiThread
  public NovelFragment_ViewBinding(NovelFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelFragment target = this.target;
    // A second unbind throws, because the target is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
