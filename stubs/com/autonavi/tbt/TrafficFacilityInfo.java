// Stand-in for the AMap navigation SDK (com.autonavi.tbt.TrafficFacilityInfo): a traffic facility on the route; this engine reports none.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
