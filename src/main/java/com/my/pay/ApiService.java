package com.my.pay;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 接口配置类
 */
public interface ApiService {

    public final static String HOST = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/";

    /**
     * 订单提交
     *
     * @param orderId      订单号
     * @param productCodes 产品代码
     * @param price        价格
     * @param reqPayType   支付类型
     */
    @POST(HOST + "ecommerce/pay")
    Observable<ResPay> OrderSubmit(@Query("orderId") String orderId, @Query("productCodes") String productCodes, @Query("price") String price, @Query("reqPayType") String reqPayType);

}
