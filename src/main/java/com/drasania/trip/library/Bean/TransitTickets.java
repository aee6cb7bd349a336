/*
 * Holds a transit-option response as a status code plus a list of Data rows. Each row carries two
 * train codes and the from, transit and to stations with their names, telecodes and times. It also
 * holds paired and total distances and travel times, t_ and f_ prices and seat counts per class,
 * flags and day differences. All fields are public and mutable, and both classes implement
 * Serializable.
 */
package com.drasania.trip.library.Bean;

import java.io.Serializable;
import java.util.List;

public class TransitTickets implements Serializable {

    public int status;
    public List<Data> data;
    private static final long serialVersionUID = 1L;

    /**
     * Data declares no serialVersionUID, and this annotation silences the compiler warning about
     * that. Java serialization therefore computes one from the class shape, so changing the fields
     * breaks compatibility with rows serialized earlier.
     */
    @SuppressWarnings("serial")
    public static class Data implements Serializable {


        public boolean fxhFlag1;
        public boolean fxhFlag2;
        public String stationTrainCode1;
        public String stationTrainCode2;
        public String fromStationName;
        public String fromStationStartTime;
        public String fromStationTelecode;
        public String transitStationName;
        public String transitStationTelecode;
        public String transitStationStartTime;
        public String transitStationArriveTime;
        public String toStationName;
        public String toStationTelecode;
        public String toStationArriveTime;


        /**
         * Integer fields default to 0 when they are not set, so a zero price or distance looks the
         * same as a missing one.
         */
        public int distance1;
        public int distance2;
        public int totalDistance;
        public int travelTime1;//行车时间
        public int travelTime2;//行车时间
        public int totalTravelTime;//总行车时间
        public int t_yz_price;//硬座票价
        public int t_rz_price;//软座票价
        public int t_yw_price;//硬卧票价
        public int t_rw_price;//软卧票价
        public int t_wz_price;//无座票价
        public int t_gr_price;//动卧票价
        public int t_zy_price;//一等座票价
        public int t_ze_price;//二等座票价
        public int t_swz_price;//商务座票价
        public int f_yz_price;//硬座票价
        public int f_rz_price;//软座票价
        public int f_yw_price;//硬卧票价
        public int f_rw_price;//软卧票价
        public int f_wz_price;//无座票价
        public int f_gr_price;//动卧票价
        public int f_zy_price;//一等座票价
        public int f_ze_price;//二等座票价
        public int f_swz_price;//商务座票价
        /**
         * Count fields start as empty strings instead of null, so a Data built with new can be
         * displayed or compared with equals without a null check. They hold text, not numbers.
         */
        public String f_yzNum = "";//硬座数目
        public String f_rzNum = "";//软座数目
        public String f_ywNum = "";//硬卧数目
        public String f_rwNum = "";//软卧数目
        public String f_wzNum = "";//无座
        public String f_grNum = "";//动卧
        public String f_zyNum = "";//一等
        public String f_zeNum = "";//二等
        public String f_swzNum = "";//商务座
        public String t_yzNum = "";//硬座数目
        public String t_rzNum = "";//软座数目
        public String t_ywNum = "";//硬卧数目
        public String t_rwNum = "";//软卧数目
        public String t_wzNum = "";//无座
        public String t_grNum = "";//动卧
        public String t_zyNum = "";//一等
        public String t_zeNum = "";//二等
        public String t_swzNum = "";//商务座
        public int lowestSumPrice;//最低总票价
        public int transitWaitTime;//中转等待时间
        public String trainDate;
        public boolean fromStationFirstFlag;
        public boolean transitStationFirstFlag;
        public boolean transitStationLastFlag;
        public boolean toStationLastFlag;
        public boolean isShowInfo;
        public int dayDifference1;
        public int dayDifference2;
        public int totalDayDifference;
    }
}
