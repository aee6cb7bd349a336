package com.travel.common.rpc.model;

/**
 * 待办订单数据返回
 */
public class OrderData {

    public String companyId; //事务所Id
    public String lastestOrderDate; //最新订单日期
    /**
     * orderNum is a String; parse it before doing arithmetic.
     */
    public String orderNum; //订单条数
}
