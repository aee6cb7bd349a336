// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch): finds the address of a point through
// AMap's web service (v3/geocode/regeo, see AMapWebService); the answer goes to the listener on the main thread. The
// street number's point is the one the service names, else the point asked about.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AMapWebService;
import com.amap.api.services.core.LatLonPoint;

import org.json.JSONObject;

import okhttp3.HttpUrl;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final LatLonPoint p = query.getPoint();
        // The query's latLonType is never sent, so a point marked GeocodeSearch.GPS is looked up
        // as given, while the AMap SDK first converts such a point to AMap's own coordinates.
        HttpUrl url = AMapWebService.url("/v3/geocode/regeo")
                .addQueryParameter("location", p.getLongitude() + "," + p.getLatitude())
                .addQueryParameter("radius", String.valueOf((int) query.getRadius()))
                .build();
        AMapWebService.get(url, new AMapWebService.Answer() {
            @Override
            public void onAnswer(JSONObject json, int code) {
                if (listener == null) {
                    return;
                }
                if (code != AMapException.CODE_AMAP_SUCCESS) {
                    listener.onRegeocodeSearched(null, code);
                    return;
                }
                JSONObject r = json.optJSONObject("regeocode");
                JSONObject comp = r == null ? null : r.optJSONObject("addressComponent");
                JSONObject sn = comp == null ? null : comp.optJSONObject("streetNumber");
                LatLonPoint at = sn == null ? null : LatLonPoint.parse(sn.optString("location"));
                StreetNumber streetNumber = new StreetNumber(sn == null ? "" : sn.optString("street"),
                        sn == null ? "" : sn.optString("number"), at != null ? at : new LatLonPoint(p.getLatitude(), p.getLongitude()));
                RegeocodeAddress address = new RegeocodeAddress(r == null ? "" : r.optString("formatted_address"),
                        comp == null ? "" : comp.optString("city"), comp == null ? "" : comp.optString("district"), streetNumber);
                listener.onRegeocodeSearched(new RegeocodeResult(query, address), code);
            }
        });
    }
}
