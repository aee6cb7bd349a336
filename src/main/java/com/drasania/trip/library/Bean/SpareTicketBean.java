/*
 * Carries one train through the ticket list as a mutable set of text fields plus one float price,
 * with getters and setters that store values unchecked. Record fields and seat counts start as
 * null, while fuxinghao and every fare start with a placeholder text, so readers must handle both
 * null and placeholder values. No serialVersionUID is declared, so Java serialization derives one
 * from the fields, and any field change breaks reading back copies written before it.
 */
package com.drasania.trip.library.Bean;

import java.io.Serializable;

/**
 * One train of a left-ticket query: the fields of the pipe-separated record, the seat counts, the
 * fares of the price query (tenths of a yuan; "--" for a class the train has none of) and the
 * price the filters sort by.
 */
public class SpareTicketBean implements Serializable {
    private String buttonTextInfo;
    /**
     * trainNo and stationTrainCode are separate values; toString prints only stationTrainCode.
     */
    private String trainNo;
    private String stationTrainCode;
    /**
     * There are four telecodes: start and end, then from and to. toString prints only the from and
     * to pair.
     */
    private String startStationTelecode;
    private String endStationTelecode;
    private String fromStationTelecode;
    private String toStationTelecode;
    /**
     * Stop numbers are kept as text, so comparing them as numbers means parsing them first;
     * compared as strings, "10" sorts before "9".
     */
    private String fromStationNo;
    private String toStationNo;
    /**
     * Times and lishi are stored unparsed, so anything that sorts or filters by them must parse or
     * compare the text itself.
     */
    private String startTime;
    private String arriveTime;
    private String lishi;
    /**
     * A text flag, not a boolean, so callers compare its text.
     */
    private String isSupportCard;
    /**
     * The seat counts from swzNum to wzNum are text, not numbers, and have no default, so a count
     * that was never set reads as null rather than zero.
     */
    private String swzNum;
    private String zyNum;
    private String zeNum;
    private String grNum;
    private String rwNum;
    private String srrbNum;
    private String ywNum;
    private String rzNum;
    private String yzNum;
    private String wzNum;
    private String exchangeTrainFlag;
    /**
     * Defaults to 无, so a train never marked by the Fuxing check still prints a value in toString
     * and never reads as null.
     */
    private String fuxinghao = "无";
    /**
     * Unlike the fares, distance has no placeholder and stays null until it is set.
     */
    private String distance;
    /**
     * Every fare starts as "--". Code that turns a fare into a number must test for that text
     * first, because Float.parseFloat("--") throws NumberFormatException.
     */
    private String businessAndSpecialSeat = "--";
    private String firstClassSeats = "--";
    private String secondClassSeat = "--";
    private String highGradeSoftBerth = "--";
    private String motorCarBerth = "--";
    /**
     * firstBreth and secondBreth keep this spelling in their getters and setters too, so a search
     * for Berth misses them.
     */
    private String firstBreth = "--";
    private String secondBreth = "--";
    private String softBerth = "--";
    private String softSeat = "--";
    private String hardBerth = "--";
    private String hardSeat = "--";
    private String noSeat = "--";
    /**
     * A float that defaults to 0, so a train whose price was never set compares below every
     * positive price.
     */
    private float price;

    public String getButtonTextInfo() {
        return buttonTextInfo;
    }

    public void setButtonTextInfo(String buttonTextInfo) {
        this.buttonTextInfo = buttonTextInfo;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getStationTrainCode() {
        return stationTrainCode;
    }

    public void setStationTrainCode(String stationTrainCode) {
        this.stationTrainCode = stationTrainCode;
    }

    public String getStartStationTelecode() {
        return startStationTelecode;
    }

    public void setStartStationTelecode(String startStationTelecode) {
        this.startStationTelecode = startStationTelecode;
    }

    public String getEndStationTelecode() {
        return endStationTelecode;
    }

    public void setEndStationTelecode(String endStationTelecode) {
        this.endStationTelecode = endStationTelecode;
    }

    public String getFromStationTelecode() {
        return fromStationTelecode;
    }

    public void setFromStationTelecode(String fromStationTelecode) {
        this.fromStationTelecode = fromStationTelecode;
    }

    public String getToStationTelecode() {
        return toStationTelecode;
    }

    public void setToStationTelecode(String toStationTelecode) {
        this.toStationTelecode = toStationTelecode;
    }

    public String getFromStationNo() {
        return fromStationNo;
    }

    public void setFromStationNo(String fromStationNo) {
        this.fromStationNo = fromStationNo;
    }

    public String getToStationNo() {
        return toStationNo;
    }

    public void setToStationNo(String toStationNo) {
        this.toStationNo = toStationNo;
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

    public String getLishi() {
        return lishi;
    }

    public void setLishi(String lishi) {
        this.lishi = lishi;
    }

    public String getIsSupportCard() {
        return isSupportCard;
    }

    public void setIsSupportCard(String isSupportCard) {
        this.isSupportCard = isSupportCard;
    }

    public String getSwzNum() {
        return swzNum;
    }

    public void setSwzNum(String swzNum) {
        this.swzNum = swzNum;
    }

    public String getZyNum() {
        return zyNum;
    }

    public void setZyNum(String zyNum) {
        this.zyNum = zyNum;
    }

    public String getZeNum() {
        return zeNum;
    }

    public void setZeNum(String zeNum) {
        this.zeNum = zeNum;
    }

    public String getGrNum() {
        return grNum;
    }

    public void setGrNum(String grNum) {
        this.grNum = grNum;
    }

    public String getRwNum() {
        return rwNum;
    }

    public void setRwNum(String rwNum) {
        this.rwNum = rwNum;
    }

    public String getSrrbNum() {
        return srrbNum;
    }

    public void setSrrbNum(String srrbNum) {
        this.srrbNum = srrbNum;
    }

    public String getYwNum() {
        return ywNum;
    }

    public void setYwNum(String ywNum) {
        this.ywNum = ywNum;
    }

    public String getRzNum() {
        return rzNum;
    }

    public void setRzNum(String rzNum) {
        this.rzNum = rzNum;
    }

    public String getYzNum() {
        return yzNum;
    }

    public void setYzNum(String yzNum) {
        this.yzNum = yzNum;
    }

    public String getWzNum() {
        return wzNum;
    }

    public void setWzNum(String wzNum) {
        this.wzNum = wzNum;
    }

    public String getExchangeTrainFlag() {
        return exchangeTrainFlag;
    }

    public void setExchangeTrainFlag(String exchangeTrainFlag) {
        this.exchangeTrainFlag = exchangeTrainFlag;
    }

    public String getFuxinghao() {
        return fuxinghao;
    }

    public void setFuxinghao(String fuxinghao) {
        this.fuxinghao = fuxinghao;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBusinessAndSpecialSeat() {
        return businessAndSpecialSeat;
    }

    public void setBusinessAndSpecialSeat(String businessAndSpecialSeat) {
        this.businessAndSpecialSeat = businessAndSpecialSeat;
    }

    public String getFirstClassSeats() {
        return firstClassSeats;
    }

    public void setFirstClassSeats(String firstClassSeats) {
        this.firstClassSeats = firstClassSeats;
    }

    public String getSecondClassSeat() {
        return secondClassSeat;
    }

    public void setSecondClassSeat(String secondClassSeat) {
        this.secondClassSeat = secondClassSeat;
    }

    public String getHighGradeSoftBerth() {
        return highGradeSoftBerth;
    }

    public void setHighGradeSoftBerth(String highGradeSoftBerth) {
        this.highGradeSoftBerth = highGradeSoftBerth;
    }

    public String getMotorCarBerth() {
        return motorCarBerth;
    }

    public void setMotorCarBerth(String motorCarBerth) {
        this.motorCarBerth = motorCarBerth;
    }

    public String getFirstBreth() {
        return firstBreth;
    }

    public void setFirstBreth(String firstBreth) {
        this.firstBreth = firstBreth;
    }

    public String getSecondBreth() {
        return secondBreth;
    }

    public void setSecondBreth(String secondBreth) {
        this.secondBreth = secondBreth;
    }

    public String getSoftBerth() {
        return softBerth;
    }

    public void setSoftBerth(String softBerth) {
        this.softBerth = softBerth;
    }

    public String getSoftSeat() {
        return softSeat;
    }

    public void setSoftSeat(String softSeat) {
        this.softSeat = softSeat;
    }

    public String getHardBerth() {
        return hardBerth;
    }

    public void setHardBerth(String hardBerth) {
        this.hardBerth = hardBerth;
    }

    public String getHardSeat() {
        return hardSeat;
    }

    public void setHardSeat(String hardSeat) {
        this.hardSeat = hardSeat;
    }

    public String getNoSeat() {
        return noSeat;
    }

    public void setNoSeat(String noSeat) {
        this.noSeat = noSeat;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Only this setter changes price. It is not derived from the fare fields, so setting a fare
     * leaves price as it was.
     */
    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Prints only the train code, the from and to telecodes, the times, fuxinghao and price.
        // Seat counts and fares are left out, and unset fields print as null.
        return "SpareTicketBean{" + stationTrainCode + " " + fromStationTelecode + "-" + toStationTelecode
                + " " + startTime + "-" + arriveTime + " fuxinghao=" + fuxinghao + " price=" + price + "}";
    }
}
