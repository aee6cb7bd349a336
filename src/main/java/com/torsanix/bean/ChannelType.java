package com.torsanix.bean;

/**
 * The kind of a channel node (the server's nodeType): a NORMAL channel lists contents or sub-channels,
 * a BANNER channel is the node whose contents the channel's banner shows.
 */
public enum ChannelType {
    NORMAL("1"),
    BANNER("2");

    ChannelType(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }
}
