/*
 * Base for pages drawn over one shared map. onCreateView fetches the map controller from the map
 * API singleton, takes its map, creates an empty RelativeLayout as the root, and then calls
 * initView, which calls buildLayout. Subclasses add views to container in either hook, so map,
 * mapController and container are already set when they run. Commands reach a page through
 * onCommand, which does nothing here. Parameters passed in through applyArgs collect in args.
 */
package com.evvavio.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.evvavio.api.DXMapApi;
import com.velsanix.map.MapController;
import com.velsanix.map.interfaces.Command;
import com.velsanix.map.interfaces.CommandListener;
import com.velsanix.map.interfaces.UserTrackingMode;

import java.util.HashMap;

/**
 * A page laid over the shared map: container is its root view, built by initView/buildLayout. map and
 * mapController are the SDK's, taken when the view is made.
 */
public class BaseMapFragment extends Fragment implements CommandListener {
    protected AMap map;
    protected MapController mapController;
    protected RelativeLayout container;
    /**
     * These ids are generated once per instance so subclasses can refer to the search bar and the
     * bottom panel in RelativeLayout rules. Each View.generateViewId call returns a fresh id.
     */
    protected int searchViewId = View.generateViewId();
    protected int layoutId = View.generateViewId();
    protected HashMap<String, Object> args = new HashMap<String, Object>();
    private TrackingModeListener trackingModeListener;

    public void applyArgs(HashMap<String, Object> args) {
        // A null map is ignored. Otherwise earlier keys are kept and repeated keys are
        // overwritten.
        if (args != null) {
            this.args.putAll(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        mapController = DXMapApi.getInstance().getMapController();
        // map is null whenever the controller is, so methods below check before using either.
        map = mapController == null ? null : mapController.getMap();
        container = new RelativeLayout(getActivity());
        // initView runs before the root is returned, so subclass views are in container before the
        // fragment shows it.
        initView(savedInstanceState);
        return container;
    }

    protected void initView(Bundle savedInstanceState) {
        buildLayout();
    }

    protected void buildLayout() {
    }

    protected void setTrackingModeListener(TrackingModeListener listener) {
        this.trackingModeListener = listener;
        // With no map, no touch listener is set, so the stored listener is never called.
        if (map != null) {
            map.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent event) {
                    // mapController is non-null here because map was taken from it. Only a touch
                    // while tracking is on reports a switch to none. The field is read at touch
                    // time, so a later setTrackingModeListener(null) silences it.
                    if (trackingModeListener != null && mapController.getTrackingMode() != UserTrackingMode.DXUserTrackingModeNone) {
                        trackingModeListener.onTrackingModeNone();
                    }
                }
            });
        }
    }

    protected void setTrackingMode(UserTrackingMode mode) {
        if (mapController != null) {
            mapController.setTrackingMode(mode);
        }
    }

    @Override
    public void onCommand(Command command) {
    }
}
