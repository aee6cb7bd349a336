/*
 * Binds the three RecyclerView fields of a TravelFragment2 from its layout and clears them on
 * unbind. Each id must exist and be a RecyclerView, or binding throws. unbind nulls the target
 * first, so a second call throws IllegalStateException.
 */
package com.torsanix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanix.R;

public class TravelFragment2_ViewBinding implements Unbinder {
  private TravelFragment2 target;

  @UiThread
  public TravelFragment2_ViewBinding(TravelFragment2 target, View source) {
    this.target = target;

    // The description string names the field in the exception message when the id is missing or
    // the view has the wrong type.
    target.recyclerA = Utils.findRequiredViewAsType(source, R.id.recycler_a, "field 'recyclerA'", RecyclerView.class);
    target.recyclerB = Utils.findRequiredViewAsType(source, R.id.recycler_b, "field 'recyclerB'", RecyclerView.class);
    target.recyclerC = Utils.findRequiredViewAsType(source, R.id.recycler_c, "field 'recyclerC'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerA = null;
    target.recyclerB = null;
    target.recyclerC = null;
  }
}
