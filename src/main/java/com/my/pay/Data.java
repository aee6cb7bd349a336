/*
 * Holds the WeChat Pay parameters read from BeanPay's data.data string. With no setters or
 * constructor, the fields can only be filled by reflection, as a JSON library does. appid and
 * app_id are separate fields, each filled from its own key.
 */
package com.my.pay;

/**
 * 微信支付参数（data.data 解析所得）。
 */
public class Data {
    private String appid;
    private String app_id;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
