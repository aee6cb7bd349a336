/*
 * On a "startNavigation" command, stores the command's routeState and asks RouteManager to plan a
 * route, with a NavigationRouteListener receiving the planning events; any other command is
 * ignored.
 */
package com.evvavio.views;

import com.velsanix.map.interfaces.Command;
import com.evvavio.core.RouteManager;

public class NavigationFragment extends RouteFragment {

    @Override
    public void onCommand(Command command) {
        if (command.name.equals("startNavigation")) {
            // The cast throws ClassCastException if the value is not an Integer.
            routeState = (Integer) command.get("routeState");

            RouteManager.getInstance().planRoute(new NavigationRouteListener(this));
        }
    }
}
