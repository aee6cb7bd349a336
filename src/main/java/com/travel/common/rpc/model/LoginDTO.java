package com.travel.common.rpc.model;

/**
 * 登陆参数
 */
public class LoginDTO {

    /**
     * Plain public fields with no defaults; an unset field stays null.
     */
    public String loginName; //登录名
    public String password;  //密码

}
