package com.torsanix.bean;

/**
 * A station of the indoor-navigation city picker: its name and its building id.
 */
public class GPSCityBean {
    private String cityname;
    private String cityid;

    public GPSCityBean(String cityname, String cityid) {
        this.cityname = cityname;
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public String getCityid() {
        return cityid;
    }
}
