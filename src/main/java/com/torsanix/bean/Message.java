package com.torsanix.bean;

import java.util.Date;

/**
 * A push message kept in the cache under "push_msgs": its text, its extras and when it came.
 */
public class Message {
    private String content;
    private String changeSeat;
    private Date createDate;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChangeSeat() {
        return changeSeat;
    }

    public void setChangeSeat(String changeSeat) {
        this.changeSeat = changeSeat;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public String toString() {
        return "Message{content='" + content + "', changeSeat='" + changeSeat + "', createDate=" + createDate + "}";
    }
}
