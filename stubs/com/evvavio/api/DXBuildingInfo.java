// Stand-in for the indoor navigation SDK's com.evvavio.api.DXBuildingInfo: one building (station) of the
// SDK's data, with its points of interest.
package com.evvavio.api;

public class DXBuildingInfo {
    private final String bdid;
    private final String cn_name;
    private final String stationCode;
    private final double lon;
    private final double lat;
    private final String poisJson;

    public DXBuildingInfo(String bdid, String cn_name, String stationCode, double lon, double lat, String poisJson) {
        this.bdid = bdid;
        this.cn_name = cn_name;
        this.stationCode = stationCode;
        this.lon = lon;
        this.lat = lat;
        this.poisJson = poisJson;
    }

    public String getBdid() {
        return bdid;
    }

    public String getCn_name() {
        return cn_name;
    }

    public String getStationCode() {
        return stationCode;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public String getPoisJson() {
        return poisJson;
    }
}
