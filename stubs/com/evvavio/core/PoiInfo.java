// Stand-in for the indoor navigation SDK's com.evvavio.core.PoiInfo: one point of interest.
package com.evvavio.core;

import com.velsanix.foundation.utils.GeoPoint;

public class PoiInfo {
    public GeoPoint location;
    public String name = "";
    public String address = "";
    public String floorId = "";

    public String getDisplayName() {
        return name != null && name.length() > 0 ? name : address;
    }
}
