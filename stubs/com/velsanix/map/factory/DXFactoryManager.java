// Stand-in for the indoor navigation SDK's com.velsanix.map.factory.DXFactoryManager: the pages the SDK can
// show, by name, with the map controller and speech controller the pages and the guidance engine use.
package com.velsanix.map.factory;

import android.support.v4.app.Fragment;

import com.velsanix.map.MapController;
import com.velsanix.map.interfaces.SpeechController;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DXFactoryManager {
    private final Map<String, FragmentFactory> factories = new LinkedHashMap<String, FragmentFactory>();
    private MapController mapController;
    private SpeechController speechController;

    public void registerFactory(String pageName, FragmentFactory factory) {
        factories.put(pageName, factory);
    }

    public FragmentFactory getFactory(String pageName) {
        return factories.get(pageName);
    }

    public Map<String, FragmentFactory> getFactories() {
        return factories;
    }

    /** A new page made by the factory registered under pageName, or null when none is. */
    public Fragment createFragment(String pageName, HashMap<String, Object> args) {
        FragmentFactory factory = factories.get(pageName);
        if (factory == null) {
            return null;
        }
        factory.args = new HashMap<String, Object>(args);
        return factory.createFragment();
    }

    public MapController getMapController() {
        return mapController;
    }

    public void setMapController(MapController mapController) {
        this.mapController = mapController;
    }

    public SpeechController getSpeechController() {
        return speechController;
    }

    public void setSpeechController(SpeechController speechController) {
        this.speechController = speechController;
    }
}
