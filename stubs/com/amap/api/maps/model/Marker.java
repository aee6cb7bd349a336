// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.Marker): a marker placed on an AMap; its info window is the
// adapter's view laid over the MapView.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private boolean clickable = true;
    private boolean visible;
    private Object object;
    private float zIndex;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.visible = options.isVisible();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.markerChanged(this);
    }

    /** Places the marker at a screen point of the map view. */
    public void setPositionByPixels(int x, int y) {
        // The pixel point is turned into a LatLng once, so the marker then moves with the map; in
        // the AMap SDK a marker placed by pixels stays fixed on the screen.
        this.position = map.getProjection().fromScreenLocation(new android.graphics.Point(x, y));
        map.markerChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            hideInfoWindow();
        }
    }

    public float getZIndex() {
        return zIndex;
    }

    /** Higher draws above; ties keep the order of adding. */
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    public boolean isRemoved() {
        return !map.getMapScreenMarkers().contains(this);
    }

    public void remove() {
        map.removeMarker(this);
    }

    public void destroy() {
        // Only removes the marker, as remove does; the AMap SDK's destroy also frees the marker's
        // icon.
        map.removeMarker(this);
    }
}
