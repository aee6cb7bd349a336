package com.travel.common.rpc.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 消息列表
 */
@DatabaseTable
public class MessageList {



    @DatabaseField
    public String content; //公告内容
    @DatabaseField
    public String level; //级别  I/级别消息   T/及时消息
    @DatabaseField
    public String sendUser; //发布者
    /**
     * messageId is the table's primary key, so two messages with the same ID can't be stored as
     * separate rows.
     */
    @DatabaseField(id=true)
    public String messageId; //消息ID
    @DatabaseField
    public String createDate; //创建时间
    @DatabaseField
    public String isReceive; //是否接收  Y/接收  N/不接收
    @DatabaseField
    public String messageName; //消息标题
    @DatabaseField
    public String sendDate; //发布日期
    /**
     * isRead is stored as text, "0" or "1", unlike the Y/N flags.
     */
    @DatabaseField
    public String isRead; //是否阅读  0/未读 1/已读
    @DatabaseField
    public String meaasgeType; // 公告类型
    @DatabaseField
    public String isCancel; //是否撤销 Y/已撤销 N/未撤销
    @DatabaseField
    public String readDate; //阅读日期
    @DatabaseField
    public String createUser; //发布者
}
