/*
 * Declares three RPC operations for the framework's RPC proxy. Each method is bound by
 * @OperationType to a gateway operation name and marked @SignCheck.
 */
package com.travel.common.rpc;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.travel.common.rpc.model.LoginBean;
import com.travel.common.rpc.request.CacheSeattypePostReq;
import com.travel.common.rpc.request.MealLoginPostReq;

/**
 * Interface file for RPC service
 *
 */
public interface Mobile_yfbClient {
    
    @OperationType("com.cars.test")
    @SignCheck
    public String cacheSeattypePost(CacheSeattypePostReq cache_seattype_req);
    
    @OperationType("com.cars.otsbussiness.login")
    @SignCheck
    public LoginBean mealLoginPost(MealLoginPostReq req);
    
    /**
     * This operation takes no request object and returns the raw response as a String.
     */
    @OperationType("com.cars.otsbussiness.checktrainservice")
    @SignCheck
    public String mealChecktrainservicePost();

}
