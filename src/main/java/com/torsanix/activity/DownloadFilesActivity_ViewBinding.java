/*
 * Wires DownloadFilesActivity to its layout. It looks up the progress bar, the three buttons and
 * the two text views by id and stores them in the activity's fields. Each button gets a debouncing
 * click listener that forwards to the activity's onClick. unbind undoes this by clearing the
 * fields and detaching the listeners; it may run once, and a second call throws.
 */
package com.torsanix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vector.update_app.view.NumberProgressBar;
import com.torsanix.R;

public class DownloadFilesActivity_ViewBinding implements Unbinder {
  private DownloadFilesActivity target;

  /**
   * The button views are kept here only so unbind can remove their click listeners.
   */
  private View view2131755098;

  private View view2131755469;

  private View view2131755470;

  @UiThread
  public DownloadFilesActivity_ViewBinding(DownloadFilesActivity target) {
    // With no source view given, lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadFilesActivity_ViewBinding(final DownloadFilesActivity target, View source) {
    this.target = target;

    View view;
    target.mPb = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mPb'", NumberProgressBar.class);
    view = Utils.findRequiredView(source, R.id.start, "field 'btn_start' and method 'onClick'");
    target.btn_start = Utils.castView(view, R.id.start, "field 'btn_start'", Button.class);
    view2131755098 = view;
    // All three buttons forward to the same onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop, "field 'btn_stop' and method 'onClick'");
    target.btn_stop = Utils.castView(view, R.id.stop, "field 'btn_stop'", Button.class);
    view2131755469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'btn_cannel' and method 'onClick'");
    target.btn_cannel = Utils.castView(view, R.id.cancel, "field 'btn_cannel'", Button.class);
    view2131755470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'mSpeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFilesActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with this exception rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPb = null;
    target.btn_start = null;
    target.btn_stop = null;
    target.btn_cannel = null;
    target.mSize = null;
    target.mSpeed = null;

    // Listeners are detached so the buttons no longer hold references back to the activity.
    view2131755098.setOnClickListener(null);
    view2131755098 = null;
    view2131755469.setOnClickListener(null);
    view2131755469 = null;
    view2131755470.setOnClickListener(null);
    view2131755470 = null;
  }
}
