/*
 * Four views get a debouncing listener that forwards to onViewClicked. The agreement view is wired
 * but held by no field of the fragment. unbind nulls the six fields and removes all four
 * listeners, and it may run only once.
 */
package com.torsanix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanix.R;

/**
 * Binds the views of LoginSmallRedHatFragment and wires its clicks to onViewClicked, as ButterKnife 8 generates it.
 */
public class LoginSmallRedHatFragment_ViewBinding implements Unbinder {
  private LoginSmallRedHatFragment target;

  /**
   * These are kept only so unbind can remove the listeners it set.
   */
  private View view_checkbox;
  private View view_get_code;
  private View view_submit;
  private View view_agreement;

  @UiThread
  public LoginSmallRedHatFragment_ViewBinding(final LoginSmallRedHatFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckbox' and method 'onViewClicked'");
    target.mCheckbox = Utils.castView(view, R.id.checkbox, "field 'mCheckbox'", CheckedTextView.class);
    view_checkbox = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler passes the clicked view on, so onViewClicked must tell the four views
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'mGetCode' and method 'onViewClicked'");
    target.mGetCode = Utils.castView(view, R.id.get_code, "field 'mGetCode'", TextView.class);
    view_get_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    view_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click handler is bound here; no fragment field holds the agreement view.
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onViewClicked'");
    view_agreement = view;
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
    LoginSmallRedHatFragment target = this.target;
    // After the first unbind target is null, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
    target.mPhone = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mMessage = null;
    target.mSubmit = null;

    // Removing the listeners stops clicks from reaching a fragment whose fields are already null.
    view_checkbox.setOnClickListener(null);
    view_checkbox = null;
    view_get_code.setOnClickListener(null);
    view_get_code = null;
    view_submit.setOnClickListener(null);
    view_submit = null;
    view_agreement.setOnClickListener(null);
    view_agreement = null;
  }
}
