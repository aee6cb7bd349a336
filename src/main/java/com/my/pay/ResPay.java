package com.my.pay;

/**
 * ecommerce/pay 的返回，与 BeanPay 同一形状。
 */
public class ResPay extends BeanPay {
}
