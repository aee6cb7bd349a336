// Stand-in for the indoor navigation SDK's command hub (com.evvavio.api.DXMapApi): each command either opens
// the page that handles it (made by the factory registered for it) and hands it the command, or moves back
// through the open pages; other commands go to the page on top.
package com.evvavio.api;

import android.support.v4.app.Fragment;

import com.velsanix.map.MapController;
import com.velsanix.map.factory.DXFactoryManager;
import com.velsanix.map.interfaces.Command;
import com.velsanix.map.interfaces.UserTrackingMode;

public class DXMapApi {
    public static final String PAGE_MAIN = "main";
    public static final String PAGE_SEARCH = "search";
    public static final String PAGE_POI_SEARCH = "poiSearch";
    public static final String PAGE_POI_SEARCH_RESULT = "poiSearchResult";
    public static final String PAGE_POI_DETAIL = "poiDetail";
    public static final String PAGE_POI_DETAIL_BASE = "poiDetailBase";
    public static final String PAGE_GUIDANCE = "guidance";
    public static final String PAGE_ROUTE_PLAN = "routePlan";
    public static final String PAGE_ROUTE_PLAN_BASE = "routePlanBase";
    public static final String PAGE_ROUTE_OPTION = "routeOption";
    public static final String PAGE_ROUTE_OPTION_BASE = "routeOptionBase";
    public static final String PAGE_ROUTE_DETAIL = "routeDetail";
    public static final String PAGE_ROUTE_HINT = "routeHint";
    public static final String PAGE_ROUTE_LIST = "routeList";
    public static final String PAGE_NAVIGATION = "navigation";
    public static final String PAGE_SIMULATE = "simulateNavigation";
    public static final String PAGE_AUTO_FINISH = "autoFinish";

    private static DXMapApi instance;
    private int finishedRoutes;

    public static synchronized DXMapApi getInstance() {
        if (instance == null) {
            instance = new DXMapApi();
        }
        return instance;
    }

    public MapController getMapController() {
        DXFactoryManager fm = EvvaVio.getInstance().getFactoryManager();
        return fm == null ? null : fm.getMapController();
    }

    public void runCommand(Command command) {
        DXRootFragment root = EvvaVio.getInstance().getRoot();
        if (root == null || command == null || command.name == null) {
            return;
        }
        String name = command.name;
        if (name.equals("showMainPage")) {
            root.clearPages();
            openPage(root, PAGE_MAIN, command);
        } else if (name.equals("openSearchPage")) {
            DXSearchPageFragment page = new DXSearchPageFragment();
            page.setArgs(command.getParams());
            root.pushPage(PAGE_SEARCH, page, command);
        } else if (name.equals("showPois")) {
            while (PAGE_SEARCH.equals(root.getTopPageName())) {
                root.popPage();
            }
            if (PAGE_POI_SEARCH.equals(root.getTopPageName())) {
                root.deliver(command);
            } else {
                openPage(root, PAGE_POI_SEARCH, command);
            }
        } else if (name.equals("showPoiDetail")) {
            openPage(root, PAGE_POI_DETAIL, command);
        } else if (name.equals("showGuidance")) {
            openPage(root, PAGE_GUIDANCE, command);
        } else if (name.equals("showRouteOption")) {
            openPage(root, PAGE_ROUTE_OPTION, command);
        } else if (name.equals("showRouteDetail")) {
            openPage(root, PAGE_ROUTE_DETAIL, command);
        } else if (name.equals("showRouteHint")) {
            openPage(root, PAGE_ROUTE_HINT, command);
        } else if (name.equals("showRouteList")) {
            openPage(root, PAGE_ROUTE_LIST, command);
        } else if (name.equals("takeToThere")) {
            openPage(root, PAGE_ROUTE_PLAN, command);
        } else if (name.equals("startNavigation")) {
            openPage(root, PAGE_NAVIGATION, command);
        } else if (name.equals("startSimulate")) {
            openPage(root, PAGE_SIMULATE, command);
        } else if (name.equals("onRouteFinished")) {
            root.popPage();
            openPage(root, PAGE_AUTO_FINISH, command);
        } else if (name.equals("onNavigationFinished")) {
            while (root.getPageCount() > 1) {
                root.popPage();
            }
        } else if (name.equals("goBack")) {
            goBack();
        } else {
            root.deliver(command);
        }
    }

    private void openPage(DXRootFragment root, String pageName, Command command) {
        DXFactoryManager fm = EvvaVio.getInstance().getFactoryManager();
        Fragment page = fm == null ? null : fm.createFragment(pageName, command.getParams());
        if (page != null) {
            root.pushPage(pageName, page, command);
        }
    }

    /** Back one page; on the first page the host is asked (onPageGoBack(0)). */
    public void goBack() {
        DXRootFragment root = EvvaVio.getInstance().getRoot();
        if (root == null) {
            return;
        }
        int pageNo = Math.max(0, root.getPageCount() - 1);
        DXEvvaVioListener listener = EvvaVio.getInstance().getListener();
        if (listener != null && listener.onPageGoBack(pageNo)) {
            return;
        }
        if (pageNo > 0) {
            root.popPage();
        }
    }

    /** A route has been walked to its end: the map follows the user again. */
    public void HandleMapRouteFinished() {
        finishedRoutes++;
        MapController mc = getMapController();
        if (mc != null) {
            mc.setTrackingMode(UserTrackingMode.DXUserTrackingModeFollow);
        }
    }

    public int getFinishedRouteCount() {
        return finishedRoutes;
    }
}
