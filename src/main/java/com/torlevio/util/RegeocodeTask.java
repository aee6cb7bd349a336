package com.torlevio.util;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Finds the address of a point and hands it to the listener's onRegecodeGet.
 */
public class RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {
    private static final float SEARCH_RADIUS = 50;
    private final GeocodeSearch mGeocodeSearch;
    private OnLocationGetListener mOnLocationGetListener;

    public RegeocodeTask(Context context) {
        mGeocodeSearch = new GeocodeSearch(context);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
    }

    public void setOnLocationGetListener(OnLocationGetListener listener) {
        mOnLocationGetListener = listener;
    }

    public void search(double latitude, double longitude) {
        mGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latitude, longitude), SEARCH_RADIUS, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        if (result == null || result.getRegeocodeAddress() == null || mOnLocationGetListener == null) {
            return;
        }
        RegeocodeAddress address = result.getRegeocodeAddress();
        LatLonPoint point = result.getRegeocodeQuery().getPoint();
        mOnLocationGetListener.onRegecodeGet(new PositionEntity(point.getLatitude(), point.getLongitude(),
                address.getFormatAddress(), address.getCity()));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
    }
}
