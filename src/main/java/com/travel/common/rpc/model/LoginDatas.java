package com.travel.common.rpc.model;

import java.util.List;

public class LoginDatas {
    public String staffName; //姓名
    public String staffId; //工号
    public String roleType; //职务
    public String organizationId; //事务所ID
    public String organizationName; //事务所名称
    /**
     * isCode is text, "0" or "1", not a number.
     */
    public String isCode; //0 不是 1是
    public List<Station> disStationList; //访问站点集合
    
}
