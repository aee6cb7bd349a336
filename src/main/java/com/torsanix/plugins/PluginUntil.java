/*
 * String names of the actions the app's Cordova pages can call on its plug-ins.
 */
package com.torsanix.plugins;

import java.util.Arrays;
import java.util.List;

/**
 * The actions the app's Cordova pages call on its plug-ins.
 */
public class PluginUntil {
    public static final String getLocation = "getLocation";
    public static final String showHideNavigationBar = "showHideNavigationBar";
    public static final String dismissHotel = "dismissHotel";
    public static final String showLogin = "showLogin";
    public static final String showHotel = "showHotel";
    public static final String payOrder = "payOrder";
    public static final String popMonthCard = "popMonthCard";

    /**
     * Returns the actions in declaration order as a fixed-size list, so adding to it or removing
     * from it throws UnsupportedOperationException.
     */
    public static List<String> getList() {
        return Arrays.asList(getLocation, showHideNavigationBar, dismissHotel, showLogin, showHotel, payOrder, popMonthCard);
    }
}
