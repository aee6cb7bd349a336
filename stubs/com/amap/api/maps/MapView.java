// Stand-in for the AMap 3D map SDK (com.amap.api.maps.MapView): the view hosting an AMap. It follows the activity's
// lifecycle calls, passes touches to its map and holds the map's info window as a child view.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;
    private boolean created;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        created = false;
        if (map != null) {
            map.setMyLocationEnabled(false);
            map.clear();
        }
    }

    /**
     * An empty body in this stub, whereas the SDK's MapView saves the map's state into the bundle
     * here.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Also empty here, while the SDK's MapView passes the call on so the map can free memory.
     */
    public void onLowMemory() {
    }

    public boolean isResumed() {
        return resumed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getMap().onTouch(event);
    }

    void showOverlay(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void removeOverlay(View view) {
        if (view != null) {
            removeView(view);
        }
    }

    void placeOverlay(View view, int x, int bottomY) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.setX(x - view.getMeasuredWidth() / 2f);
        view.setY(bottomY - view.getMeasuredHeight());
    }
}
