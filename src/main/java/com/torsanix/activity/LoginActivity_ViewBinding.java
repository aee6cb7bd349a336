/*
 * Looks up the sign-in screen's views under the given root, assigns them to LoginActivity's
 * fields, and sends clicks on eight of them to the single onViewClicked, which must tell them
 * apart by view id. Each clickable view is also kept in a private field so that unbind() can clear
 * its listener. Views that are only read are assigned without listeners: the code and phone boxes,
 * the message and alert texts, the two underline frames and the forget/register row. unbind()
 * nulls fourteen activity fields and eight listeners, and may be called only once.
 */
package com.torsanix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanix.R;

/**
 * Binds the views of LoginActivity and wires its clicks to onViewClicked, as ButterKnife 8 generates it.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() clears it and treats null as "already unbound".
   */
  private LoginActivity target;

  /**
   * These eight references exist only so unbind() can remove each click listener; they are not
   * read anywhere else.
   */
  private View view_submit;
  private View view_get_code;
  private View view_checkbox;
  private View view_login_reg_title;
  private View view_login_userpwd_login_title;
  private View view_login_msgpwd_login_title;
  private View view_agreement;
  private View view_login_forgetpwd_title;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws at once if its id is missing from the layout, and the message names the
    // field and method involved.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    view_submit = view;
    // All eight listeners forward the clicked view to the same onViewClicked; debouncing drops a
    // quick second tap, such as a double tap on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code, "field 'mGetCode' and method 'onViewClicked'");
    target.mGetCode = Utils.castView(view, R.id.get_code, "field 'mGetCode'", TextView.class);
    view_get_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // CheckedTextView does not toggle itself on click, so any change to its checked state is left
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckbox' and method 'onViewClicked'");
    target.mCheckbox = Utils.castView(view, R.id.checkbox, "field 'mCheckbox'", CheckedTextView.class);
    view_checkbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_reg_title, "field 'regTv' and method 'onViewClicked'");
    target.regTv = Utils.castView(view, R.id.login_reg_title, "field 'regTv'", TextView.class);
    view_login_reg_title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_userpwd_login_title, "field 'userPwdTv' and method 'onViewClicked'");
    target.userPwdTv = Utils.castView(view, R.id.login_userpwd_login_title, "field 'userPwdTv'", TextView.class);
    view_login_userpwd_login_title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_msgpwd_login_title, "field 'msgPwdTv' and method 'onViewClicked'");
    target.msgPwdTv = Utils.castView(view, R.id.login_msgpwd_login_title, "field 'msgPwdTv'", TextView.class);
    view_login_msgpwd_login_title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agreement view has no activity field: only its click is bound, and its type is not
    // checked.
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onViewClicked'");
    view_agreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgetpwd_title, "field 'forgetTv' and method 'onViewClicked'");
    target.forgetTv = Utils.castView(view, R.id.login_forgetpwd_title, "field 'forgetTv'", TextView.class);
    view_login_forgetpwd_title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get a type-checked lookup and no listener, so unbind() only nulls their
    // fields.
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    target.alertTv = Utils.findRequiredViewAsType(source, R.id.login_alert_title, "field 'alertTv'", TextView.class);
    target.userPwdLine = Utils.findRequiredViewAsType(source, R.id.login_userpwd_login_line, "field 'userPwdLine'", FrameLayout.class);
    target.msgPwdLine = Utils.findRequiredViewAsType(source, R.id.login_msgpwd_login_line, "field 'msgPwdLine'", FrameLayout.class);
    target.forgetRegLL = Utils.findRequiredViewAsType(source, R.id.login_forgetreg_ll, "field 'forgetRegLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; any later use of these fields by the activity would
    // hit null.
    target.mCode = null;
    target.mPhone = null;
    target.mSubmit = null;
    target.mGetCode = null;
    target.mCheckbox = null;
    target.mMessage = null;
    target.regTv = null;
    target.msgPwdTv = null;
    target.userPwdTv = null;
    target.alertTv = null;
    target.userPwdLine = null;
    target.msgPwdLine = null;
    target.forgetTv = null;
    target.forgetRegLL = null;

    // Each listener is removed before its reference is dropped, so the views stop pointing at the
    // activity.
    view_submit.setOnClickListener(null);
    view_submit = null;
    view_get_code.setOnClickListener(null);
    view_get_code = null;
    view_checkbox.setOnClickListener(null);
    view_checkbox = null;
    view_login_reg_title.setOnClickListener(null);
    view_login_reg_title = null;
    view_login_userpwd_login_title.setOnClickListener(null);
    view_login_userpwd_login_title = null;
    view_login_msgpwd_login_title.setOnClickListener(null);
    view_login_msgpwd_login_title = null;
    view_agreement.setOnClickListener(null);
    view_agreement = null;
    view_login_forgetpwd_title.setOnClickListener(null);
    view_login_forgetpwd_title = null;
  }
}
