/*
 * Holds the single SeatTypeCacheDTO sent as an RPC request body.
 */
package com.travel.common.rpc.request;

import com.travel.common.rpc.model.SeatTypeCacheDTO;

/**
 * 座位类型缓存请求参数
 */
public class CacheSeattypePostReq {

    public SeatTypeCacheDTO _requestBody;

}
