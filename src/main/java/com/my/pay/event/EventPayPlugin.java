/*
 * Posted on EventBus by PayZFBActivity after every Alipay attempt.
 */
package com.my.pay.event;

/**
 * 支付结果：status "1" 为支付成功。
 */
public class EventPayPlugin {
    public String status;

    public EventPayPlugin(String status) {
        this.status = status;
    }
}
