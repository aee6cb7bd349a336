package com.travel.common.rpc.model;

public class NewMessage {

    public String loginName; //用户名
    public String getChannel; //是否通知 0/通知 1/不通知
    public String isSelectCoachNo; //判断指定站点 1/是
    /**
     * Several types are joined by commas into one string, e.g. "A,B".
     */
    public String messageTypes; //消息类型 常量，多选为逗号分隔
    public String lastReqSendDate; //最后一次查询日期
}
