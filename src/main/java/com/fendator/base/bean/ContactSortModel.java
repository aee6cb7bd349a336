/*
 * Serializable station record. It is passed between screens as an intent extra, read from station
 * JSON by Gson, and stored in and rebuilt from the records table by RecordsDao.
 */
package com.fendator.base.bean;

import java.io.Serializable;

/**
 * A station as the station lists (assets/station.json) give it.
 */
public class ContactSortModel implements Serializable {
    /**
     * RecordsDao uses this as the key when replacing earlier records, and the station picker
     * matches typed text inside it.
     */
    private String stationName;
    public String stationCode;
    private String pinyin;
    /**
     * Matched by the picker as a case-insensitive prefix, like pinyin.
     */
    private String pinyinShort;
    private int stationOrder;
    /**
     * RecordsDao does not store this, so records read back have it null.
     */
    private String sortLetters;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinShort() {
        return pinyinShort;
    }

    public void setPinyinShort(String pinyinShort) {
        this.pinyinShort = pinyinShort;
    }

    public int getStationOrder() {
        return stationOrder;
    }

    public void setStationOrder(int stationOrder) {
        this.stationOrder = stationOrder;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
