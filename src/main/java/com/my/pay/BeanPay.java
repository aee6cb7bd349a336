/*
 * Holds the answer to an order submission, read from JSON. It is Serializable so PayZFBActivity
 * can receive it as the "bean" intent extra, where data.data carries the Alipay order string.
 */
package com.my.pay;

import java.io.Serializable;

/**
 * 订单提交的返回：status 0 为成功，data.data 是支付参数的 JSON 串（微信）或订单串（支付宝）。
 */
public class BeanPay implements Serializable {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String data;

        public String getData() {
            return data;
        }
    }
}
