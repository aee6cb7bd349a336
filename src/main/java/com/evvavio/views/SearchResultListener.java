/*
 * Handles taps on the search result list. A row tap moves the map to the POI and highlights the
 * marker at the same position. The navigate action sends a "takeToThere" command from the user's
 * position to the POI, and the command is dropped when ViewHelper reports a fast repeated click.
 */
package com.evvavio.views;

import com.amap.api.maps.model.LatLng;
import com.velsanix.map.interfaces.Command;
import com.evvavio.api.DXMapApi;
import com.evvavio.core.PoiInfo;
import com.evvavio.utlis.ViewHelper;
import com.evvavio.views.component.DXSearchResultListener;

class SearchResultListener implements DXSearchResultListener {
    private final PoiSearchFragment owner;

    SearchResultListener(PoiSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResultClick(PoiInfo result) {
        owner.mapController.moveTo(result.location.longitude, result.location.latitude, true, null);

        // LatLng takes latitude first. The coordinates must equal the ones createMarkers used, or
        // highlightMarkerAt's equality test will not find the marker.
        LatLng pos = new LatLng(result.location.latitude, result.location.longitude);

        owner.highlightMarkerAt(pos);

        // postInvalidate requests a redraw of the list and can be called from any thread.
        owner.resultList.postInvalidate();
    }

    @Override
    public void onResultNavigate(PoiInfo result) {
        if (!ViewHelper.isFastClick()) {
            Command command = new Command();
            command.name = "takeToThere";
            // The start is the user's own position, and the end mode and target floor are empty
            // strings.
            command.put("startPosMode", (Object) "myPosition");
            command.put("endPosMode", (Object) "");
            command.put("targetFloorId", (Object) "");
            command.put("targetLon", Double.valueOf(result.location.longitude));
            command.put("targetLat", Double.valueOf(result.location.latitude));
            command.put("targetName", (Object) result.name);
            command.put("targetAddress", (Object) result.address);
            // The target type is always "outdoor" here, whatever the POI.
            command.put("targetPoiType", (Object) "outdoor");

            DXMapApi.getInstance().runCommand(command);
        }
    }
}
