package com.torsanix.bean;

/**
 * An item of a channel (ApiService.webContentList, ...); the channel screens read its fields.
 */
public class ContentWrap {
}
