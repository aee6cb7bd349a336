// Stand-in for the indoor navigation SDK's AMap extension (com.evvavio.api.DXAMapExtension): plugs the map
// (the AMap stand-in), the outdoor location source and the repo's AMap-based pages and voice navigator into
// the SDK.
package com.evvavio.api;

import android.content.Context;
import android.location.LocationManager;

import com.evvavio.core.RouteManager;
import com.evvavio.utlis.VoiceNavigator;
import com.evvavio.views.AutoFinishFragmentFactory;
import com.evvavio.views.NavigationFragmentFactory;
import com.evvavio.views.PoiDetailFragmentFactory;
import com.evvavio.views.PoiDetailFragmentFactoryImpl;
import com.evvavio.views.PoiFragmentFactory;
import com.evvavio.views.PoiSearchFragmentFactory;
import com.evvavio.views.PoiSearchFragmentFactoryImpl;
import com.evvavio.views.PoiSearchResultFragmentFactory;
import com.evvavio.views.RouteDetailFragmentFactory;
import com.evvavio.views.RouteHintFragmentFactory;
import com.evvavio.views.RouteListFragmentFactory;
import com.evvavio.views.RouteOptionFragmentFactory;
import com.evvavio.views.RouteOptionFragmentFactoryImpl;
import com.evvavio.views.RoutePlanFragmentFactory;
import com.evvavio.views.RoutePlanFragmentFactoryImpl;
import com.evvavio.views.SimulateNavigationFragmentFactory;
import com.locationmanager.DXIntegratedLocationManager;
import com.velsanix.app.AppContext;
import com.velsanix.map.MapController;
import com.velsanix.map.factory.DXFactoryManager;

public class DXAMapExtension {
    private static DXAMapExtension instance;

    public static synchronized DXAMapExtension getInstance() {
        if (instance == null) {
            instance = new DXAMapExtension();
        }
        return instance;
    }

    /** Outdoor fixes come from the device's network provider. */
    public void createAMapLocation(DXIntegratedLocationManager lmgr) {
        lmgr.startOutdoorLocation(LocationManager.NETWORK_PROVIDER);
    }

    public void createAMapController(DXFactoryManager factory) {
        Context context = AppContext.getContext();
        factory.setMapController(new MapController(context));

        VoiceNavigator speech = VoiceNavigator.getInstance();
        speech.initialize(context);
        factory.setSpeechController(speech);
        RouteManager.getInstance().setSpeechController(speech);

        factory.registerFactory(DXMapApi.PAGE_MAIN, new PoiFragmentFactory());
        factory.registerFactory(DXMapApi.PAGE_POI_SEARCH, new PoiSearchFragmentFactoryImpl());
        factory.registerFactory(DXMapApi.PAGE_POI_SEARCH_RESULT, new PoiSearchResultFragmentFactory());
        factory.registerFactory(DXMapApi.PAGE_POI_DETAIL, new PoiDetailFragmentFactoryImpl());
        factory.registerFactory(DXMapApi.PAGE_POI_DETAIL_BASE, new PoiDetailFragmentFactory());
        factory.registerFactory(DXMapApi.PAGE_GUIDANCE, new PoiSearchFragmentFactory());
        factory.registerFactory(DXMapApi.PAGE_ROUTE_PLAN, new RoutePlanFragmentFactoryImpl());
        factory.registerFactory(DXMapApi.PAGE_ROUTE_PLAN_BASE, new RoutePlanFragmentFactory());
        factory.registerFactory(DXMapApi.PAGE_ROUTE_OPTION, new RouteOptionFragmentFactoryImpl());
        factory.registerFactory(DXMapApi.PAGE_ROUTE_OPTION_BASE, new RouteOptionFragmentFactory());
        factory.registerFactory(DXMapApi.PAGE_ROUTE_DETAIL, new RouteDetailFragmentFactory());
        factory.registerFactory(DXMapApi.PAGE_ROUTE_HINT, new RouteHintFragmentFactory());
        factory.registerFactory(DXMapApi.PAGE_ROUTE_LIST, new RouteListFragmentFactory());
        factory.registerFactory(DXMapApi.PAGE_NAVIGATION, new NavigationFragmentFactory());
        factory.registerFactory(DXMapApi.PAGE_SIMULATE, new SimulateNavigationFragmentFactory());
        factory.registerFactory(DXMapApi.PAGE_AUTO_FINISH, new AutoFinishFragmentFactory());
    }
}
