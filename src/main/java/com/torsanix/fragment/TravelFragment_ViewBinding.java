/*
 * Wires a TravelFragment to the widgets of an inflated view tree and later releases them. The
 * constructor looks up each required view under source by id and stores it into a field of the
 * fragment. For seventeen of these views it also installs a debouncing click listener that
 * forwards to the fragment's single onViewClicked method. Those seventeen clickable views are also
 * kept in private fields here, because unbind first nulls the fragment's fields and still needs
 * them to detach the listeners. Construction happens once on the UI thread before the fragment
 * touches its widgets, and unbind may be called only once after that.
 */
package com.torsanix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanix.R;

/**
 * Implements Unbinder so the owner can keep this object and release every binding through unbind.
 * The object is single use: unbind nulls target and refuses a second call.
 */
public class TravelFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is non-null from construction until unbind, which sets it to null and
   * treats that null as the sign of an already-released binding.
   */
  private TravelFragment target;

  /**
   * Private copies of the clickable views. They outlive the fragment's own fields during unbind so
   * each listener can still be removed. ll_last and ll_movie_all have no copy here because they
   * get no listener.
   */
  private View llBigView;
  private View llLiveView;
  private View llTimesView;
  private View llGpsView;
  private View llNearbyView;
  private View llTravelView;
  private View llNormalView;
  private View llGoodView;
  private View llSubwayView;
  private View llFoodView;
  private View llReadView;
  private View llRedhatView;
  private View llChangeView;
  private View llHotelView;
  private View llParkingView;
  private View llMovieView;
  private View llTicketoutletsView;

  /**
   * Runs on the UI thread because it attaches listeners to views. source is the root to search. If
   * any of these ids is missing from it, findRequiredView throws with the quoted description
   * naming the field and method, so a layout that lacks an id fails here rather than later through
   * a null field.
   */
  @UiThread
  public TravelFragment_ViewBinding(final TravelFragment target, View source) {
    this.target = target;

    // Reused scratch variable. Each block looks up one view, assigns it to both the fragment field
    // and the matching private copy, then attaches the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_big, "field 'llBig' and method 'onViewClicked'");
    target.llBig = view;
    llBigView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread post, so a fast double tap produces one doClick call instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClicked with the clicked view, so the fragment has
        // to tell the seventeen sources apart itself, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live, "field 'll_live' and method 'onViewClicked'");
    target.ll_live = view;
    llLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_times, "field 'll_times' and method 'onViewClicked'");
    target.ll_times = view;
    llTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gps, "field 'll_gps' and method 'onViewClicked'");
    target.ll_gps = view;
    llGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nearby, "field 'll_nearby' and method 'onViewClicked'");
    target.ll_nearby = view;
    llNearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_travel, "field 'll_travel' and method 'onViewClicked'");
    target.ll_travel = view;
    llTravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_normal, "field 'll_normal' and method 'onViewClicked'");
    target.ll_normal = view;
    llNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_good, "field 'll_good' and method 'onViewClicked'");
    target.ll_good = view;
    llGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_subway, "field 'll_subway' and method 'onViewClicked'");
    target.ll_subway = view;
    llSubwayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_food, "field 'll_food' and method 'onViewClicked'");
    target.ll_food = view;
    llFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_read, "field 'll_read' and method 'onViewClicked'");
    target.ll_read = view;
    llReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_redhat, "field 'll_redhat' and method 'onViewClicked'");
    target.ll_redhat = view;
    llRedhatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change, "field 'll_change' and method 'onViewClicked'");
    target.ll_change = view;
    llChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hotel, "field 'll_hotel' and method 'onViewClicked'");
    target.ll_hotel = view;
    llHotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_parking, "field 'll_parking' and method 'onViewClicked'");
    target.ll_parking = view;
    llParkingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_last is bound as a plain View with no click handler, so it has no private copy and no
    // listener to clear in unbind.
    target.ll_last = Utils.findRequiredView(source, R.id.ll_last, "field 'll_last'");
    view = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onViewClicked'");
    target.ll_movie = view;
    llMovieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like ll_last, ll_movie_all is only looked up and stored, with no listener and no private
    // copy.
    target.ll_movie_all = Utils.findRequiredView(source, R.id.ll_movie_all, "field 'll_movie_all'");
    // This is the last clickable view. Everything bound after it is a display widget with no
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_ticketoutlets, "field 'llTicketoutlets' and method 'onViewClicked'");
    target.llTicketoutlets = view;
    llTicketoutletsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also casts the found view to ImageView and throws if the id refers to
    // a widget of another class. Changing a widget's type in the layout therefore fails at bind
    // time.
    target.ivFood = Utils.findRequiredViewAsType(source, R.id.iv_food, "field 'ivFood'", ImageView.class);
    target.ivGps = Utils.findRequiredViewAsType(source, R.id.iv_gps, "field 'ivGps'", ImageView.class);
    target.ivBig = Utils.findRequiredViewAsType(source, R.id.iv_big, "field 'ivBig'", ImageView.class);
    target.ivTimes = Utils.findRequiredViewAsType(source, R.id.iv_times, "field 'ivTimes'", ImageView.class);
    target.ivNearby = Utils.findRequiredViewAsType(source, R.id.iv_nearby, "field 'ivNearby'", ImageView.class);
    target.ivTravel = Utils.findRequiredViewAsType(source, R.id.iv_travel, "field 'ivTravel'", ImageView.class);
    target.ivNormal = Utils.findRequiredViewAsType(source, R.id.iv_normal, "field 'ivNormal'", ImageView.class);
    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
    target.ivSubway = Utils.findRequiredViewAsType(source, R.id.iv_subway, "field 'ivSubway'", ImageView.class);
    target.ivRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'ivRead'", ImageView.class);
    target.ivRedHat = Utils.findRequiredViewAsType(source, R.id.iv_redhat, "field 'ivRedHat'", ImageView.class);
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'ivChange'", ImageView.class);
    target.ivMovie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'ivMovie'", ImageView.class);
    target.ivHotel = Utils.findRequiredViewAsType(source, R.id.iv_hotel, "field 'ivHotel'", ImageView.class);
    // These are the TextView counterparts, one per category. They carry no listener and are
    // released only by nulling the fragment fields.
    target.tv_hot_big = Utils.findRequiredViewAsType(source, R.id.tv_hot_big, "field 'tv_hot_big'", TextView.class);
    target.tv_hot_times = Utils.findRequiredViewAsType(source, R.id.tv_hot_times, "field 'tv_hot_times'", TextView.class);
    target.tv_hot_gps = Utils.findRequiredViewAsType(source, R.id.tv_hot_gps, "field 'tv_hot_gps'", TextView.class);
    target.tv_hot_nearby = Utils.findRequiredViewAsType(source, R.id.tv_hot_nearby, "field 'tv_hot_nearby'", TextView.class);
    target.tv_hot_travel = Utils.findRequiredViewAsType(source, R.id.tv_hot_travel, "field 'tv_hot_travel'", TextView.class);
    target.tv_hot_normal = Utils.findRequiredViewAsType(source, R.id.tv_hot_normal, "field 'tv_hot_normal'", TextView.class);
    target.tv_hot_good = Utils.findRequiredViewAsType(source, R.id.tv_hot_good, "field 'tv_hot_good'", TextView.class);
    target.tv_hot_subway = Utils.findRequiredViewAsType(source, R.id.tv_hot_subway, "field 'tv_hot_subway'", TextView.class);
    target.tv_hot_food = Utils.findRequiredViewAsType(source, R.id.tv_hot_food, "field 'tv_hot_food'", TextView.class);
    target.tv_hot_read = Utils.findRequiredViewAsType(source, R.id.tv_hot_read, "field 'tv_hot_read'", TextView.class);
    target.tv_hot_redhat = Utils.findRequiredViewAsType(source, R.id.tv_hot_redhat, "field 'tv_hot_redhat'", TextView.class);
    target.tv_hot_change = Utils.findRequiredViewAsType(source, R.id.tv_hot_change, "field 'tv_hot_change'", TextView.class);
    target.tv_hot_hotel = Utils.findRequiredViewAsType(source, R.id.tv_hot_hotel, "field 'tv_hot_hotel'", TextView.class);
    // After this final lookup every fragment field listed in unbind holds a view, so the fragment
    // may read any of them from here on.
    target.tv_hot_movie = Utils.findRequiredViewAsType(source, R.id.tv_hot_movie, "field 'tv_hot_movie'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelFragment target = this.target;
    // A second call finds target already null and throws, so each construction must be matched by
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other step so the binding counts as released even if a step
    // below throws.
    this.target = null;

    // Nulling these lets the fragment drop its widget references. From here on the fragment's code
    // must not read any of these fields until a new binding is made.
    target.llBig = null;
    target.ll_live = null;
    target.ll_times = null;
    target.ll_gps = null;
    target.ll_nearby = null;
    target.ll_travel = null;
    target.ll_normal = null;
    target.ll_good = null;
    target.ll_subway = null;
    target.ll_food = null;
    target.ll_read = null;
    target.ll_redhat = null;
    target.ll_change = null;
    target.ll_hotel = null;
    target.ll_parking = null;
    // ll_last and ll_movie_all are nulled along with the rest, even though they have no listener
    // to clear below.
    target.ll_last = null;
    target.ll_movie = null;
    target.ll_movie_all = null;
    target.llTicketoutlets = null;
    // Image and text widgets need only their fragment references cleared, since they were never
    // given listeners.
    target.ivFood = null;
    target.ivGps = null;
    target.ivBig = null;
    target.ivTimes = null;
    target.ivNearby = null;
    target.ivTravel = null;
    target.ivNormal = null;
    target.ivGood = null;
    target.ivSubway = null;
    target.ivRead = null;
    target.ivRedHat = null;
    target.ivChange = null;
    target.ivMovie = null;
    target.ivHotel = null;
    target.tv_hot_big = null;
    target.tv_hot_times = null;
    target.tv_hot_gps = null;
    target.tv_hot_nearby = null;
    target.tv_hot_travel = null;
    target.tv_hot_normal = null;
    target.tv_hot_good = null;
    target.tv_hot_subway = null;
    target.tv_hot_food = null;
    target.tv_hot_read = null;
    target.tv_hot_redhat = null;
    target.tv_hot_change = null;
    target.tv_hot_hotel = null;
    target.tv_hot_movie = null;

    // Listener removal goes through the private copies because the fragment fields were just
    // nulled. Each anonymous listener captures target, so leaving it on a view would keep the
    // fragment reachable from the view tree.
    llBigView.setOnClickListener(null);
    llBigView = null;
    llLiveView.setOnClickListener(null);
    llLiveView = null;
    llTimesView.setOnClickListener(null);
    llTimesView = null;
    llGpsView.setOnClickListener(null);
    llGpsView = null;
    llNearbyView.setOnClickListener(null);
    llNearbyView = null;
    llTravelView.setOnClickListener(null);
    llTravelView = null;
    llNormalView.setOnClickListener(null);
    llNormalView = null;
    llGoodView.setOnClickListener(null);
    llGoodView = null;
    llSubwayView.setOnClickListener(null);
    llSubwayView = null;
    llFoodView.setOnClickListener(null);
    llFoodView = null;
    llReadView.setOnClickListener(null);
    llReadView = null;
    llRedhatView.setOnClickListener(null);
    llRedhatView = null;
    llChangeView.setOnClickListener(null);
    llChangeView = null;
    llHotelView.setOnClickListener(null);
    llHotelView = null;
    llParkingView.setOnClickListener(null);
    llParkingView = null;
    llMovieView.setOnClickListener(null);
    llMovieView = null;
    // Once the last copy is cleared this object keeps no view or fragment reference and cannot be
    // reused. A fresh binding needs a new constructor call.
    llTicketoutletsView.setOnClickListener(null);
    llTicketoutletsView = null;
  }
}
