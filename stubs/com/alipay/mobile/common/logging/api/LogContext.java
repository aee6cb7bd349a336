// Stand-in for mPaaS's LogContext: keeps the user id the logs are tagged with.
package com.alipay.mobile.common.logging.api;

public class LogContext {
    private volatile String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
