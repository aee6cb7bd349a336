/*
 * Groups the latest message list with its count and newest send date.
 */
package com.travel.common.rpc.model;

import java.util.List;

/**
 * 消息返回数据
 */
public class MessageData {

    public String lastestSendDate; //最新消息发布日期
    public List<MessageList> messageList; //最新消息
    public String messageNum; //消息条数
}
