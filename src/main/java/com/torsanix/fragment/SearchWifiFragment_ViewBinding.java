/*
 * Wires the views of a SearchWifiFragment layout into that fragment's fields and routes clicks
 * from four of them to its onViewClicked method. The constructor finds each id in the source view,
 * casts it and stores it on the target. It also keeps the four clickable views so that unbind can
 * detach their listeners. unbind undoes all of this once and may not be called twice.
 */
package com.torsanix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanix.R;

public class SearchWifiFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null here is how unbind detects a second call.
   */
  private SearchWifiFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view. The target field holds the
   * same view under its cast type.
   */
  private View tvHelpWifiView;
  private View btnDisconnectWifiView;
  private View btnConnectWifiView;
  private View ivRefreshWifisView;

  @UiThread
  public SearchWifiFragment_ViewBinding(final SearchWifiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and the description
    // string goes into the message. A layout change that drops an id therefore fails at bind time
    // rather than leaving a null field to fail later.
    view = Utils.findRequiredView(source, R.id.tv_help_wifi, "field 'tv_help' and method 'onViewClicked'");
    target.tv_help = Utils.castView(view, R.id.tv_help_wifi, "field 'tv_help'", TextView.class);
    tvHelpWifiView = view;
    // The debouncing listener filters rapid repeat clicks. All four clickable views forward to the
    // same onViewClicked, which must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.block_success = Utils.findRequiredViewAsType(source, R.id.block1_searchwifi_success, "field 'block_success'", LinearLayout.class);
    target.connect_wifi_name = Utils.findRequiredViewAsType(source, R.id.connect_wifi_name, "field 'connect_wifi_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_disconnect_wifi, "field 'btn_disconnect' and method 'onViewClicked'");
    target.btn_disconnect = Utils.castView(view, R.id.btn_disconnect_wifi, "field 'btn_disconnect'", Button.class);
    btnDisconnectWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.block_fail = Utils.findRequiredViewAsType(source, R.id.block2_searchwifi_fail, "field 'block_fail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_connect_wifi, "field 'btn_connect' and method 'onViewClicked'");
    target.btn_connect = Utils.castView(view, R.id.btn_connect_wifi, "field 'btn_connect'", Button.class);
    btnConnectWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_usedfloat = Utils.findRequiredViewAsType(source, R.id.tv11_float, "field 'tv_usedfloat'", TextView.class);
    target.tv_restfloat = Utils.findRequiredViewAsType(source, R.id.tv21_float, "field 'tv_restfloat'", TextView.class);
    target.lv_wifi = Utils.findRequiredViewAsType(source, R.id.lv_wifis, "field 'lv_wifi'", ListView.class);
    target.floats_infos = Utils.findRequiredViewAsType(source, R.id.floats_infos, "field 'floats_infos'", LinearLayout.class);
    // Bound as a plain View, so no cast or type check is applied.
    target.view_separator = Utils.findRequiredView(source, R.id.view_separator, "field 'view_separator'");
    target.tv_titleWifis = Utils.findRequiredViewAsType(source, R.id.title_wifis, "field 'tv_titleWifis'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh_wifis, "field 'iv_refresh' and method 'onViewClicked'");
    target.iv_refresh = Utils.castView(view, R.id.iv_refresh_wifis, "field 'iv_refresh'", ImageView.class);
    ivRefreshWifisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.block3 = Utils.findRequiredViewAsType(source, R.id.block3, "field 'block3'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchWifiFragment target = this.target;
    // Guards against a second unbind: the first call nulls the target, so a later call fails here
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_help = null;
    target.block_success = null;
    target.connect_wifi_name = null;
    target.btn_disconnect = null;
    target.block_fail = null;
    target.btn_connect = null;
    target.tv_usedfloat = null;
    target.tv_restfloat = null;
    target.lv_wifi = null;
    target.floats_infos = null;
    target.view_separator = null;
    target.tv_titleWifis = null;
    target.iv_refresh = null;
    target.block3 = null;

    // Listeners are removed as well as fields cleared, so the views stop holding the anonymous
    // listeners, which refer back to the fragment.
    tvHelpWifiView.setOnClickListener(null);
    tvHelpWifiView = null;
    btnDisconnectWifiView.setOnClickListener(null);
    btnDisconnectWifiView = null;
    btnConnectWifiView.setOnClickListener(null);
    btnConnectWifiView = null;
    ivRefreshWifisView.setOnClickListener(null);
    ivRefreshWifisView = null;
  }
}
