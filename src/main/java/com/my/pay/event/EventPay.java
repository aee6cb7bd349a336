package com.my.pay.event;

/**
 * 支付成功后发出，月卡等页面据此刷新。
 */
public class EventPay {
}
