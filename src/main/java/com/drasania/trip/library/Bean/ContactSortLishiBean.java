/*
 * Holds one start/end station pair as ten text fields with plain getters and setters that check
 * nothing, so any field may be null until it is set. It declares no serialVersionUID, so Java
 * serialization derives one from the class shape. Adding, removing or retyping a field makes
 * copies serialized before the change fail to read back.
 */
package com.drasania.trip.library.Bean;

import java.io.Serializable;

/**
 * One stored search of the ticket screen: the start station (station*, pinyin*) and the end station
 * (zhong*, zhang*), as ShouYeRecordsDao keeps them.
 */
public class ContactSortLishiBean implements Serializable {
    /**
     * The first five fields pair one to one with the end-station fields below, so a change to one
     * half of a pair has to be mirrored in the other.
     */
    private String stationName;
    private String stationCode;
    private String pinyin;
    private String pinyinShort;
    private String stationOrder;
    /**
     * The end station mixes two prefixes: zhong for the name and code, and zhang for the pinyin
     * forms and order. Code that copies a whole pair must use both.
     */
    private String zhongstationName;
    private String zhongstationCode;
    private String zhangpinyin;
    private String zhangpinyinShort;
    private String zhangstationOrder;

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

    public String getStationOrder() {
        return stationOrder;
    }

    public void setStationOrder(String stationOrder) {
        this.stationOrder = stationOrder;
    }

    public String getZhongstationName() {
        return zhongstationName;
    }

    public void setZhongstationName(String zhongstationName) {
        this.zhongstationName = zhongstationName;
    }

    public String getZhongstationCode() {
        return zhongstationCode;
    }

    public void setZhongstationCode(String zhongstationCode) {
        this.zhongstationCode = zhongstationCode;
    }

    public String getZhangpinyin() {
        return zhangpinyin;
    }

    public void setZhangpinyin(String zhangpinyin) {
        this.zhangpinyin = zhangpinyin;
    }

    public String getZhangpinyinShort() {
        return zhangpinyinShort;
    }

    public void setZhangpinyinShort(String zhangpinyinShort) {
        this.zhangpinyinShort = zhangpinyinShort;
    }

    public String getZhangstationOrder() {
        return zhangstationOrder;
    }

    public void setZhangstationOrder(String zhangstationOrder) {
        this.zhangstationOrder = zhangstationOrder;
    }

}
