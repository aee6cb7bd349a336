/*
 * Shows POI search results as map markers and as a collapsible list in a bottom panel, with a
 * search bar on top. A "showPois" command either parses a supplied result list or starts a search,
 * and PoiResultCallback rebuilds the markers and the list from the outcome. Marker taps, list taps
 * and the two toggle listeners then keep marker icons, z-order and the list's selected row in
 * step. When the map exists, index i of markers matches index i of the results given to the list,
 * and selectMarker and highlightMarker rely on that.
 */
package com.evvavio.views;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velsanix.foundation.utils.BitmapAssetLoader;
import com.velsanix.foundation.utils.GeoPoint;
import com.velsanix.foundation.utils.IndoorLocationHolder;
import com.velsanix.map.interfaces.Command;
import com.locationmanager.DXIntegratedLocationManager;
import com.evvavio.core.PoiInfo;
import com.evvavio.core.PoiSearchCallback;
import com.evvavio.core.PoiSearchManager;
import com.evvavio.utlis.UiStyle;
import com.evvavio.views.component.DXSearchResultListView;
import com.evvavio.views.component.DXSearchView;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchFragment  extends BaseMapFragment {
    /**
     * Holds the markers for the current results in result order. It is null until the first search
     * outcome, and each outcome replaces it.
     */
    ArrayList<Marker> markers;
    LinearLayout divider;
    ImageView dropIcon;
    TextView resultHint;
    DXSearchResultListView resultList = null;
    DXSearchView searchView = null;

    /**
     * Created with the fragment and reused for every search, whether results are parsed locally or
     * fetched by PoiSearchManager.
     */
    PoiSearchCallback resultCallback = new PoiResultCallback(this);

    /**
     * Adds one centred marker per POI, using the unselected icon scaled to 23 by 32, and keeps the
     * input order so marker i matches result i. Returns an empty list without reading pois when
     * map is null.
     */
    ArrayList<Marker> createMarkers(List<PoiInfo> pois) {
        ArrayList<Marker> markers = new ArrayList<Marker>();

        if (map != null) {
            for (int i = 0; i < pois.size(); i++) {
                PoiInfo poi = pois.get(i);
                // LatLng takes latitude first, unlike GeoPoint and moveTo elsewhere in this file,
                // which take longitude first.
                LatLng position = new LatLng(poi.location.latitude, poi.location.longitude);
                Marker m = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(position)
                        .icon(UiStyle.getScaledBitmapDescriptor("poi_unselected.png", 23, 32)));
                markers.add(m);
            }
        }

        return markers;
    }

    /**
     * Selects by index. Marker i gets the selected icon and z-index 100, so it draws above the
     * others at 1, and the list selects and scrolls to row i. Does nothing when markers is null or
     * i is out of range, e.g. i = 0 with no results. A negative i passes the check but only resets
     * every marker to unselected.
     */
    void selectMarker(int i) {
        if (markers != null && markers.size() > i) {
            for (int j = 0; j < markers.size(); j++) {
                Marker m = markers.get(j);
                if (i == j) {
                    m.setIcon(UiStyle.getScaledBitmapDescriptor("poi_selected.png", 23, 32));
                    m.setZIndex(100);
                    this.resultList.setSelectedIndex(j);
                    this.resultList.scrollToIndex(j);
                } else {
                    m.setIcon(UiStyle.getScaledBitmapDescriptor("poi_unselected.png", 23, 32));
                    m.setZIndex(1);
                }
            }
        }
    }

    /**
     * Matches by position equality rather than by index and leaves the list's selection unchanged.
     * Expects markers to be non-null. If two markers share the position both are highlighted, and
     * if none matches every marker turns unselected.
     */
    void highlightMarkerAt(LatLng pos) {
        for (int j = 0; j < markers.size(); j++) {
            Marker m = markers.get(j);
            if (m.getPosition().equals(pos)) {
                m.setIcon(UiStyle.getScaledBitmapDescriptor("poi_selected.png", 23, 32));
                m.setZIndex(100);
            } else {
                m.setIcon(UiStyle.getScaledBitmapDescriptor("poi_unselected.png", 23, 32));
                m.setZIndex(1);
            }
        }
    }

    /**
     * Matches the tapped Marker by equals, then updates the list the same way selectMarker does. A
     * marker that is not in markers leaves every marker unselected and the list selection
     * unchanged.
     */
    void highlightMarker(Marker marker) {
        if (markers != null && markers.size() > 0) {
            for (int i = 0; i < markers.size(); i++) {
                Marker m = markers.get(i);

                if (m.equals(marker)) {
                    m.setIcon(UiStyle.getScaledBitmapDescriptor("poi_selected.png", 23, 32));
                    this.resultList.setSelectedIndex(i);
                    this.resultList.scrollToIndex(i);
                    m.setZIndex(100);
                } else {
                    m.setIcon(UiStyle.getScaledBitmapDescriptor("poi_unselected.png", 23, 32));
                    m.setZIndex(1);
                }
            }
        }
    }

    /**
     * Uses map without a null check, so the superclass setup must already have created it. Marker
     * taps are routed to MarkerClickListener and tracking-mode changes to
     * TrackingModeNoneListener.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        this.setTrackingModeListener(new TrackingModeNoneListener(this));

        map.setOnMarkerClickListener(new MarkerClickListener(this));

        addSearchView();
    }

    /**
     * Removes each marker from the map, then empties the list in place. Callers assign a new list
     * right afterwards.
     */
    final void clearMarkers() {
        if (this.markers != null) {
            for (int i = 0; i < this.markers.size(); i++) {
                Marker m = markers.get(i);
                m.remove();
            }

            this.markers.clear();
        }
    }

    /**
     * Handles only "showPois". dataType defaults to 12 when it is missing, empty or not an
     * integer. Values below 20 search around the device location, and others around the indoor
     * position. A supplied resultList string is parsed and applied directly; otherwise
     * PoiSearchManager searches with the keyword. Finally the search bar shows the keyword, or the
     * first parsed result's display name.
     */
    @Override
    public void onCommand(Command command) {

        if (command.name.equals("showPois")) {
            Object keywordValue = command.get("keyword");
            // String.valueOf turns a missing keyword into the text "null", not into null.
            String keyword = String.valueOf(keywordValue);

            // e.g. dataType 25 gives "25", and a missing dataType gives "12".
            String dataTypeStr = command.get("dataType") == null ? "12" : ("" + command.get("dataType"));

            if(dataTypeStr.length() < 1) {
                dataTypeStr = "12";
            }
            int dataTypeInt = 12;
            // A non-numeric string such as "abc" is logged and leaves dataTypeInt at 12, while
            // dataTypeStr keeps "abc" for the search call.
            try {
               dataTypeInt = Integer.valueOf(dataTypeStr);
            } catch (Exception e){
                e.printStackTrace();
            }
            GeoPoint pt = null;
            // e.g. 12 is an outdoor search and 25 an indoor one.
            boolean isfindingoutdoorpoi = dataTypeInt < 20;
            if(!isfindingoutdoorpoi){
                dataTypeStr = "" + command.get("dataType");
                pt = IndoorLocationHolder.getInstance().position;
            }else{
                // Takes the integrated location manager's latest fix, longitude first.
                pt = new GeoPoint(DXIntegratedLocationManager.getInstance().mLocationResult.getLongitude(),
                        DXIntegratedLocationManager.getInstance().mLocationResult.getLatitude());
            }

            String resultListStr = command.get("resultList") == null ? null : command.get("resultList").toString();

            // A supplied list takes priority, and no search request is made for it.
            if (resultListStr != null && resultCallback != null) {
                List<PoiInfo> pois = PoiSearchManager.parseResults(resultListStr);
                if (pois.size() > 0) {
                    PoiInfo first = pois.get(0);
                    // The first result's display name replaces the keyword shown in the search
                    // bar.
                    keyword = first.getDisplayName();
                    resultCallback.onResultsLoaded(pois);
                }else {
                    resultCallback.onResultsCleared();
                }
            } else {
                // pt and dataTypeStr are used only on this path, and the results arrive through
                // resultCallback.
                PoiSearchManager.getInstance().search(pt, keyword, resultCallback,dataTypeStr);
            }

            if (this.searchView != null) {
                // A null or empty keyword is replaced by a fixed fallback text before it is shown.
                if (keyword == null || keyword.length() < 1) {
                    keyword = "搜索失败";

                }
                searchView.setKeyword(keyword);
            }

        }
    }

    /**
     * Adds the search bar to container at wrap-content size with searchViewId. The reference is
     * kept in searchView, which onCommand checks before setting the keyword.
     */
    protected void addSearchView() {

        DXSearchView view = new DXSearchView(this.getActivity());
        view.setListener(new SearchViewListener(this));
        view.setId(searchViewId);
        container.addView(view, UiStyle.createRelativeLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        this.searchView = view;
    }

    /**
     * Builds the bottom panel: a vertical white column with 14 dp side padding that holds the drop
     * icon, a 1 dp divider, a hidden hint and a 248 dp result list. Tapping the drop icon
     * collapses the list into the hint, and tapping the hint expands it again. The panel is pinned
     * to the bottom of container.
     */
    @Override
    protected void buildLayout() {
        RelativeLayout popupLayout = new RelativeLayout(this.getActivity());
        popupLayout.setBackgroundColor(UiStyle.colorCoral);
        popupLayout.setId(layoutId);

        LinearLayout resultsView = new LinearLayout(this.getActivity());
        resultsView.setOrientation(LinearLayout.VERTICAL);
        resultsView.setBackgroundColor(UiStyle.colorWhite);
        resultsView.setPadding(UiStyle.dpToPx(14), 0, UiStyle.dpToPx(14), 0);
        LinearLayout.LayoutParams mmparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        resultsView.setLayoutParams(mmparams);
        popupLayout.addView(resultsView, mmparams);

        this.dropIcon = new ImageView(this.getActivity());
        this.dropIcon.setImageBitmap(BitmapAssetLoader.getInstance().loadBitmap("drop_down_3x.png"));
        this.dropIcon.setOnClickListener(new ResultsToggleClickListener(this));
        LinearLayout.LayoutParams dropparams = new LinearLayout.LayoutParams(UiStyle.dpToPx(15), UiStyle.dpToPx(15));
        dropparams.gravity = Gravity.CENTER_HORIZONTAL;
        dropparams.setMargins(UiStyle.dpToPx(7), UiStyle.dpToPx(7), UiStyle.dpToPx(7), UiStyle.dpToPx(7));
        resultsView.addView(this.dropIcon, dropparams);

        this.divider = new LinearLayout(this.getActivity());
        this.divider.setBackgroundColor(Color.rgb(230, 230, 230));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiStyle.dpToPx(1));
        resultsView.addView(this.divider, dividerParams);

        this.resultHint = new TextView(this.getActivity());
        this.resultHint.setBackgroundColor(UiStyle.colorWhite);
        // Starts hidden and is shown only by ResultsToggleClickListener.
        this.resultHint.setVisibility(View.GONE);
        this.resultHint.setText("点击查看搜索结果");
        this.resultHint.setTextColor(UiStyle.colorGrey);
        this.resultHint.setTextSize(18);
        this.resultHint.setOnClickListener(new ResultsShowClickListener(this));

        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.gravity = Gravity.CENTER_HORIZONTAL;
        hintParams.setMargins(UiStyle.dpToPx(7), UiStyle.dpToPx(7), UiStyle.dpToPx(7), UiStyle.dpToPx(7));
        resultsView.addView(this.resultHint, hintParams);

        this.resultList = new DXSearchResultListView(this.getActivity());
        this.resultList.setBackgroundColor(UiStyle.colorBlue);
        this.resultList.setListener(new SearchResultListener(this));
        // The list has a fixed height of 248 dp whatever the number of results.
        LinearLayout.LayoutParams mwparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiStyle.dpToPx(248));
        resultsView.addView(this.resultList, mwparams);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(popupLayout, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
