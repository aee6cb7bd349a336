// Stand-in for the indoor navigation SDK's POI search engine (com.evvavio.core.PoiSearchManager): searches the
// points of interest of the loaded building (its data, see EvvaVio) whose name or address holds the keyword,
// nearest to the centre first, and answers on the main thread as the engine does.
package com.evvavio.core;

import android.os.Handler;
import android.os.Looper;

import com.evvavio.api.DXBuildingInfo;
import com.evvavio.api.EvvaVio;
import com.velsanix.foundation.utils.GeoPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearchManager {
    private static PoiSearchManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized PoiSearchManager getInstance() {
        if (instance == null) {
            instance = new PoiSearchManager();
        }
        return instance;
    }

    /** POIs from a JSON array of {name, address, lon, lat, floorId}; an unreadable text gives none. */
    public static List<PoiInfo> parseResults(String json) {
        List<PoiInfo> pois = new ArrayList<PoiInfo>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiInfo poi = new PoiInfo();
                poi.name = o.optString("name");
                poi.address = o.optString("address");
                poi.floorId = o.optString("floorId");
                poi.location = new GeoPoint(o.optDouble("lon", o.optDouble("longitude", 0)),
                        o.optDouble("lat", o.optDouble("latitude", 0)));
                pois.add(poi);
            }
        } catch (Exception e) {
            pois.clear();
        }
        return pois;
    }

    public void search(final GeoPoint center, final String keyword, final PoiSearchCallback callback, String dataType) {
        DXBuildingInfo building = EvvaVio.getInstance().getCurrentBuilding();
        final List<PoiInfo> found = new ArrayList<PoiInfo>();
        if (building != null && keyword != null && keyword.length() > 0) {
            for (PoiInfo poi : parseResults(building.getPoisJson())) {
                if (poi.name.contains(keyword) || poi.address.contains(keyword)) {
                    found.add(poi);
                }
            }
        }
        if (center != null) {
            Collections.sort(found, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Float.compare(center.distanceTo(a.location), center.distanceTo(b.location));
                }
            });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (found.isEmpty()) {
                    callback.onResultsCleared();
                } else {
                    callback.onResultsLoaded(found);
                }
            }
        });
    }
}
