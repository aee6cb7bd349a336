package com.travel.common.rpc.model;

/**
 * 系统通知,待办订单 参数
 */
public class OrderAlertDTO {

    /**
     * Either parameter group stays null unless it is set.
     */
    public NewMessage newsMessage; //系统通知参数
    public NewOrder newsOrder; //待办订单参数

}
