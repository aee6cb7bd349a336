package com.zennora.reader.response;

/**
 * The reader's book products (ApiService.QueryNovelPay); no screen in this build reads its fields.
 */
public class ResNovelPay {
    public static class DataBean {
    }
}
