// Stand-in for the indoor navigation SDK's com.velsanix.foundation.utils.IndoorLocationHolder: the last
// indoor fix the SDK's location manager took.
package com.velsanix.foundation.utils;

public class IndoorLocationHolder {
    private static IndoorLocationHolder instance;
    public GeoPoint position;
    public String floorId = "";

    public static synchronized IndoorLocationHolder getInstance() {
        if (instance == null) {
            instance = new IndoorLocationHolder();
        }
        return instance;
    }
}
