package com.zennora.reader.response;

/**
 * The reader's cancel-order answer named by ApiService; no screen in this build reads its fields.
 */
public class ResXiaoshuoOrderCancel {
    public static class DataBean {
    }
}
