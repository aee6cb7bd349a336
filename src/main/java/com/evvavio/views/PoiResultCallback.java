/*
 * Applies POI search outcomes to the owning PoiSearchFragment's map and result list. A cleared
 * search hides the drop icon and the divider and empties both the markers and the list. A loaded
 * search shows the icon and divider, replaces the markers, zooms the map to fit them and selects
 * the first result.
 */
package com.evvavio.views;

import android.view.View;

import com.amap.api.maps.model.Marker;
import com.velsanix.foundation.utils.Envelope;
import com.velsanix.foundation.utils.GeoPoint;
import com.evvavio.core.PoiInfo;
import com.evvavio.core.PoiSearchCallback;
import com.evvavio.utlis.UiStyle;

import java.util.ArrayList;
import java.util.List;

class PoiResultCallback implements PoiSearchCallback {

    private final PoiSearchFragment owner;

    PoiResultCallback(PoiSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResultsCleared() {
        ArrayList<PoiInfo> results = new ArrayList<PoiInfo>();

        owner.dropIcon.setVisibility(View.GONE);
        owner.divider.setVisibility(View.GONE);

        owner.clearMarkers();
        // Building markers from the empty list leaves owner.markers as a fresh empty list rather
        // than null.
        owner.markers = owner.createMarkers(results);
        owner.resultList.setResults(results);
    }

    @Override
    public void onResultsLoaded(List<PoiInfo> results) {
        owner.dropIcon.setVisibility(View.VISIBLE);
        owner.divider.setVisibility(View.VISIBLE);

        owner.clearMarkers();
        owner.markers = owner.createMarkers(results);
        // createMarkers returns an empty list when the map is not ready, so the zoom is skipped in
        // that case as well as for empty results.
        if (owner.markers.size() > 0) {
            Envelope rect = new Envelope();

            for (int i = 0; i < owner.markers.size(); i++) {
                Marker m = owner.markers.get(i);
                // The envelope grows to cover every marker; GeoPoint takes longitude first.
                rect.extend(new GeoPoint(m.getPosition().longitude, m.getPosition().latitude));
            }
            owner.mapController.zoomToEnvelope(rect, UiStyle.dpToPx(10), UiStyle.dpToPx(10), UiStyle.dpToPx(25), UiStyle.dpToPx(95));
        }

        // The list is filled before the first marker is selected, because selection sets the
        // list's selected index and scroll position. With no markers, that selection does nothing.
        owner.resultList.setResults(results);

        // highlight first marker
        owner.selectMarker(0);
    }
}
