/*
 * Finds FeedbackActivity's top bar, content box and submit button under the given root, stores
 * them in the activity's fields, and routes clicks on the bar and the button to onViewClicked.
 * unbind() reverses this and may run only once.
 */
package com.torsanix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendator.base.view.MyTopBar;
import com.torsanix.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewTopBar;

  private View viewSubmit;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // in the error.
    view = Utils.findRequiredView(source, R.id.top_bar, "field 'mTopBar' and method 'onViewClicked'");
    target.mTopBar = Utils.castView(view, R.id.top_bar, "field 'mTopBar'", MyTopBar.class);
    viewTopBar = view;
    // The debouncing listener ignores a repeat click that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mComment = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'mComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    viewSubmit = view;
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
    FeedbackActivity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mComment = null;
    target.mSubmit = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    viewTopBar.setOnClickListener(null);
    viewTopBar = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
