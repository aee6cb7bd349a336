/*
 * Plain pair of a station's display name and its code.
 */
package com.travel.common.rpc.model;

public class Station {
    public String stationName; // "嘉兴",
    public String stationCode; // "190602",
}
