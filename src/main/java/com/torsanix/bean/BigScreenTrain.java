/*
 * Holds the list of stations with a big board, each a read-only Infos.
 */
package com.torsanix.bean;

import java.util.List;

/**
 * The stations that have a big departure board: status 0 and one {@link Infos} per station.
 */
public class BigScreenTrain {
    private int status;
    private List<Infos> data;

    public int getStatus() {
        return status;
    }

    public List<Infos> getData() {
        return data;
    }

    /**
     * A station: its name and code, the name in pinyin in full and short form, and an int
     * stationOrder; nothing here sorts by it.
     */
    public static class Infos {
        private String stationName;
        private String stationCode;
        private String pinyin;
        private String pinyinShort;
        private int stationOrder;

        public String getStationName() {
            return stationName;
        }

        public String getStationCode() {
            return stationCode;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getPinyinShort() {
            return pinyinShort;
        }

        public int getStationOrder() {
            return stationOrder;
        }
    }
}
