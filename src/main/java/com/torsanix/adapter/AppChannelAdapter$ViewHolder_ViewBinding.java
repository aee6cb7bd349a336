/*
 * Binds the views of an AppChannelAdapter.ViewHolder, routes clicks on its root and retry views to
 * the holder's onViewClicked, and undoes all of this on unbind. Every lookup is optional because a
 * holder may be built from any of several item layouts, and each field is left null when its view
 * is absent.
 */
package com.torsanix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvoro.ads.library.act.AdsBanner;
import com.fendator.base.view.MyFullGridView;
import com.fendator.base.view.MyImageView;
import com.torsanix.R;
import com.torsanix.view.EmptyView;

public class AppChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppChannelAdapter.ViewHolder target;

  /**
   * The view that got the root click listener, kept so unbind can remove it; it stays null when
   * the layout has no root view.
   */
  private View view2131755823;

  private View view2131757284;

  @UiThread
  public AppChannelAdapter$ViewHolder_ViewBinding(final AppChannelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findOptionalViewAsType returns null instead of throwing when the id is not in this layout.
    target.adBanner = Utils.findOptionalViewAsType(source, R.id.ad_banner, "field 'adBanner'", AdsBanner.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.name = Utils.findOptionalViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.alias = Utils.findOptionalViewAsType(source, R.id.alias, "field 'alias'", TextView.class);
    target.contents = Utils.findOptionalViewAsType(source, R.id.contents, "field 'contents'", MyFullGridView.class);
    target.cover = Utils.findOptionalViewAsType(source, R.id.cover, "field 'cover'", MyImageView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    view = source.findViewById(R.id.root);
    if (view != null) {
      view2131755823 = view;
      // The debouncing listener drops a click that comes right after another one, so a fast double
      // tap calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.retry);
    if (view != null) {
      view2131757284 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AppChannelAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adBanner = null;
    target.recyclerView = null;
    target.name = null;
    target.alias = null;
    target.contents = null;
    target.cover = null;
    target.emptyView = null;

    // Removing the listeners drops their references to the holder.
    if (view2131755823 != null) {
      view2131755823.setOnClickListener(null);
      view2131755823 = null;
    }
    if (view2131757284 != null) {
      view2131757284.setOnClickListener(null);
      view2131757284 = null;
    }
  }
}
