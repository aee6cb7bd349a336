/*
 * Declares one RPC method bound to the operation type "com.cars.mpaas.test".
 */
package com.travel.test;

import com.alipay.mobile.framework.service.annotation.OperationType;

public interface MPaaS_Test{

    @OperationType("com.cars.mpaas.test")
    public void mpaas_rpc_test();
}
