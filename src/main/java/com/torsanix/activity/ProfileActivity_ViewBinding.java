/*
 * Finds ProfileActivity's views in a root view, stores them in the activity's fields, and sends
 * taps on the avatar, name, gender, birthday and logout views to the activity's single
 * onViewClicked handler with the tapped view. The constellation and phone views are bound as
 * fields only and get no listener. Every lookup is required, so the constructor throws on the
 * first missing id; unbind nulls each field, detaches the five listeners and may run only once.
 */
package com.torsanix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendator.base.view.MyTopBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.torsanix.R;

/**
 * The @OnClick of ProfileActivity names raw ids of an old build; the clicks are wired to the
 * views its onViewClicked switch handles: avatar, name, gender, birthday and logout.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private ProfileActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the activity's own
   * fields are cleared.
   */
  private View viewAvatar;

  private View viewName;

  private View viewGender;

  private View viewBirthday;

  private View viewLogout;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", MyTopBar.class);
    // Each clickable view is found once and then cast, so the same object is both stored in the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onViewClicked'");
    target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", RoundedImageView.class);
    viewAvatar = view;
    // The debouncing listener ignores further taps until the main thread has run the re-enable it
    // posts after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so the activity tells the five views apart by it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'mName' and method 'onViewClicked'");
    target.mName = Utils.castView(view, R.id.name, "field 'mName'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender, "field 'mGender' and method 'onViewClicked'");
    target.mGender = Utils.castView(view, R.id.gender, "field 'mGender'", TextView.class);
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mConstellation = Utils.findRequiredViewAsType(source, R.id.constellation, "field 'mConstellation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthday, "field 'mBirthday' and method 'onViewClicked'");
    target.mBirthday = Utils.castView(view, R.id.birthday, "field 'mBirthday'", TextView.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'onViewClicked'");
    target.mLogout = Utils.castView(view, R.id.logout, "field 'mLogout'", TextView.class);
    viewLogout = view;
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
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mAvatar = null;
    target.mName = null;
    target.mGender = null;
    target.mConstellation = null;
    target.mBirthday = null;
    target.mPhone = null;
    target.mLogout = null;

    // Removing the listeners drops the views' references to the anonymous listeners and through
    // them to the activity.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
