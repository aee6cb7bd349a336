package com.torsanix.bean;

/**
 * A channel of the channel lists (ApiService.webChannelList, trainChannelList); the channel screens read its fields.
 */
public class ChannelWrap {
}
