/*
 * Callback that receives route information as one JSON string.
 */
package com.ixletra.as.tool;

public interface RouteInfoCallBack {

    void returnRouteInfos(String routeInfosJson);
}
