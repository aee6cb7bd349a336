/*
 * Holds one stop with every value except ticketDelay as text. It implements Serializable so a list
 * of stops can be passed whole between screens, and its setters store values without checks.
 */
package com.fendator.trips.library.bean;

import java.io.Serializable;

/**
 * One stop as the stop lists and the map draw it; times and timestamps are kept as text.
 */
public class CompelteListBean implements Serializable {
    private String name;
    private String startTime;
    private String arriveTime;
    /**
     * distance and startDistance are text here, unlike the int distance of
     * DetailBean.DataBean.StopTimeBean. Moving a stop between the two classes needs a conversion
     * each way.
     */
    private String distance;
    private String startDistance;
    /**
     * Timestamps are text here but long in StopTimeBean. Parse them before any arithmetic, such as
     * the time between stops.
     */
    private String startTimestamp;
    private String arriveTimestamp;
    private String stationCode;
    /**
     * Coordinates must be parsed to numbers before they can place a point on a map. A null or
     * non-numeric value fails that parsing.
     */
    private String lat;
    private String lon;
    /**
     * ticketDelay reads 0 when it was never set.
     */
    private int ticketDelay;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(String startDistance) {
        this.startDistance = startDistance;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getArriveTimestamp() {
        return arriveTimestamp;
    }

    public void setArriveTimestamp(String arriveTimestamp) {
        this.arriveTimestamp = arriveTimestamp;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public int getTicketDelay() {
        return ticketDelay;
    }

    public void setTicketDelay(int ticketDelay) {
        this.ticketDelay = ticketDelay;
    }

}
