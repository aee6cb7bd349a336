/*
 * Carries one chosen station and its times between screens as plain text. It implements
 * Serializable so it can go into an Intent extra or a Bundle, and its setters store values without
 * checks.
 */
package com.fendator.trips.library.bean;

import java.io.Serializable;

/**
 * One end of a trip being added: the station, its time (HHmm) and its start/end timestamps as text.
 */
public class ChooseStandBean implements Serializable {
    private String station;
    private String stationname;
    private String stationcode;
    /**
     * The time is HHmm text, and four-digit values also sort correctly as text: "0905" comes
     * before "1230".
     */
    private String time;
    /**
     * Nothing here checks that starttime precedes endtime.
     */
    private String starttime;
    private String endtime;

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getStationname() {
        return stationname;
    }

    public void setStationname(String stationname) {
        this.stationname = stationname;
    }

    public String getStationcode() {
        return stationcode;
    }

    public void setStationcode(String stationcode) {
        this.stationcode = stationcode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

}
