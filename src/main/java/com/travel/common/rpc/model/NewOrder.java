package com.travel.common.rpc.model;

/**
 * 待办订单
 */
public class NewOrder {

    public String companyId; //事务所Id
    public String isSelectCoachNo;
    public String destinationCode; //目的地code
    public String destinationType; //目的地type
    public String startTrainDate; //开始时间
    /**
     * Dates here are plain Strings; no format is enforced.
     */
    public String lastReqOrderDate; //最后一次查询日期
}
