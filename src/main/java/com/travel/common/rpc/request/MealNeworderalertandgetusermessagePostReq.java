/*
 * Holds the single OrderAlertDTO sent as an RPC request body.
 */
package com.travel.common.rpc.request;

import com.travel.common.rpc.model.OrderAlertDTO;

/**
 * 下单弹窗请求参数
 */
public class MealNeworderalertandgetusermessagePostReq {

    public OrderAlertDTO _requestBody;

}
