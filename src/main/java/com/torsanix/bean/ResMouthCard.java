package com.torsanix.bean;

/**
 * The reader month card state (ApiService.QueryNovelVip); the channel screens read its fields.
 */
public class ResMouthCard {
}
