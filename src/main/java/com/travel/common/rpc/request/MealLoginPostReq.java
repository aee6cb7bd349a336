/*
 * Holds the single LoginDTO sent as an RPC request body.
 */
package com.travel.common.rpc.request;

import com.travel.common.rpc.model.LoginDTO;

/**
 * 登陆请求参数
 */
public class MealLoginPostReq {

    public LoginDTO _requestBody;

}
