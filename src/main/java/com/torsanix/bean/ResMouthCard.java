package com.torsanix.bean;

/**
 * The reader month card state (ApiService.QueryNovelVip): status 0; data is the card, null when
 * the user has none.
 */
public class ResMouthCard {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
