/*
 * Carries status and message plus both order and message payloads.
 */
package com.travel.common.rpc.model;

/**
 * 通知类型
 */
public class OrderAlertBean {

    public String statusId; //状态ID
    public String msg; //描述
    public OrderData orderData;
    public MessageData messageData;
}
