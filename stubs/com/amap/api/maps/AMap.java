// Stand-in for the AMap 3D map SDK (com.amap.api.maps.AMap): the map of a MapView. It draws no tiles; it keeps the camera,
// the markers and the listeners and does the SDK's part of the work: camera moves report onCameraChange at once and
// onCameraChangeFinish from the main looper, a drag pans the camera, a tap on a clickable marker goes to the marker click
// listener (and, unless it answers true, opens the marker's info window), info windows are the InfoWindowAdapter's views
// laid over the map view, enabling my-location activates the LocationSource, and lines (polylines) are kept.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final int DEFAULT_ICON_SIZE = 48;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private Location myLocation;
    private int mapType = MAP_TYPE_NORMAL;
    private Marker infoWindowMarker;
    private View infoWindowView;
    private float downX, downY;
    private boolean dragging;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, mapView.getWidth(), mapView.getHeight());
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update.apply(camera));
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update.apply(camera));
    }

    /**
     * No animation is emulated: the camera jumps and onFinish runs before this returns, where the
     * SDK animates and calls onFinish when the animation ends; onCancel is never called here.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(update.apply(camera));
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void changeCamera(final CameraPosition position) {
        camera = position;
        layoutInfoWindow();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChangeFinish(camera);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMapScreenMarkers() {
        // Unlike the SDK, which gives only the markers inside the visible area, this returns every
        // marker, off-screen and hidden ones included.
        return new ArrayList<>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(polylines, options);
        polylines.add(line);
        return line;
    }

    /** The lines on the map, oldest first. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void clear() {
        hideInfoWindow(infoWindowMarker);
        markers.clear();
        polylines.clear();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (source != null && myLocationEnabled) {
            source.activate(myLocationListener);
        }
    }

    /**
     * No location dot is drawn: fixes from the source are only kept for getMyLocation, and the
     * MyLocationStyle is only stored, where the SDK also shows the my-location marker in that
     * style.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    // ---- used by Marker and MapView ----

    public void removeMarker(Marker marker) {
        if (marker == infoWindowMarker) {
            hideInfoWindow(marker);
        }
        markers.remove(marker);
    }

    public void markerChanged(Marker marker) {
        if (marker == infoWindowMarker) {
            layoutInfoWindow();
        }
    }

    public void showInfoWindow(Marker marker) {
        if (marker == null || !markers.contains(marker)) {
            return;
        }
        hideInfoWindow(infoWindowMarker);
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        // The stub's default window is a plain TextView of the title alone, where the SDK's
        // default window shows the title and snippet; a view from getInfoContents is used here as
        // the whole window rather than placed inside the SDK's default frame.
        if (view == null) {
            if (marker.getTitle() == null) {
                return;
            }
            TextView text = new TextView(mapView.getContext());
            text.setText(marker.getTitle());
            view = text;
        }
        infoWindowMarker = marker;
        infoWindowView = view;
        mapView.showOverlay(view);
        layoutInfoWindow();
    }

    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoWindowMarker) {
            mapView.removeOverlay(infoWindowView);
            infoWindowMarker = null;
            infoWindowView = null;
        }
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoWindowMarker;
    }

    private void layoutInfoWindow() {
        if (infoWindowMarker != null && infoWindowMarker.getPosition() != null) {
            Point p = getProjection().toScreenLocation(infoWindowMarker.getPosition());
            mapView.placeOverlay(infoWindowView, p.x, p.y - iconHeight(infoWindowMarker));
        }
    }

    private static int iconWidth(Marker marker) {
        BitmapDescriptor icon = marker.getIcon();
        return icon != null && icon.getWidth() > 0 ? icon.getWidth() : DEFAULT_ICON_SIZE;
    }

    private static int iconHeight(Marker marker) {
        BitmapDescriptor icon = marker.getIcon();
        return icon != null && icon.getHeight() > 0 ? icon.getHeight() : DEFAULT_ICON_SIZE;
    }

    /** The topmost visible clickable marker whose icon covers the screen point, or null. */
    public Marker markerAt(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (!m.isVisible() || !m.isClickable() || m.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(m.getPosition());
            int w = iconWidth(m), h = iconHeight(m);
            float left = p.x - w * m.getAnchorU();
            float top = p.y - h * m.getAnchorV();
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                return m;
            }
        }
        return null;
    }

    boolean onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        // Only one-finger panning and taps are handled: there is no pinch zoom, rotation, tilt or
        // fling, all of which the SDK's gestures provide.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop();
                if (dragging || Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    if (uiSettings.isScrollGesturesEnabled()) {
                        Projection projection = getProjection();
                        Point centre = new Point(mapView.getWidth() / 2 - (int) (event.getX() - downX),
                                mapView.getHeight() / 2 - (int) (event.getY() - downY));
                        camera = new CameraPosition(projection.fromScreenLocation(centre), camera.zoom, camera.tilt, camera.bearing);
                        layoutInfoWindow();
                        if (cameraChangeListener != null) {
                            cameraChangeListener.onCameraChange(camera);
                        }
                    }
                    downX = event.getX();
                    downY = event.getY();
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    changeCamera(camera);
                } else {
                    Marker marker = markerAt(event.getX(), event.getY());
                    if (marker != null) {
                        boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
                        if (!handled && markers.contains(marker)) {
                            showInfoWindow(marker);
                        }
                    } else if (mapClickListener != null) {
                        mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
                    }
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
