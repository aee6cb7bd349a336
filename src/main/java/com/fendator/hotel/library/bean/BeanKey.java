/*
 * Holds one search keyword, or a section whose keys list nests further BeanKey entries. It is a
 * plain serializable bean with no logic, so a whole section, children included, serializes
 * together.
 */
package com.fendator.hotel.library.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A search keyword, or (with keys) a section of keywords such as "搜索历史" or a landmark group.
 */
public class BeanKey implements Serializable {
    /**
     * name and code start as empty strings, so readers get "" rather than null until a setter
     * passes null.
     */
    private String name = "";
    private String code = "";
    private int type;
    /**
     * queryType starts at 1 unless set; type, latitude and longitude start at 0.
     */
    private int queryType = 1;
    private String hotelId;
    private double latitude;
    private double longitude;
    private boolean more;
    /**
     * Starts as an empty list, so a key with no children iterates as empty; setKeys can replace
     * it, even with null.
     */
    private ArrayList<BeanKey> keys = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    /**
     * Returns the live list, so changes made by the caller alter this key's children.
     */
    public ArrayList<BeanKey> getKeys() {
        return keys;
    }

    public void setKeys(ArrayList<BeanKey> keys) {
        this.keys = keys;
    }
}
