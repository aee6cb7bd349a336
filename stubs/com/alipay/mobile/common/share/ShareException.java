// Stand-in for mPaaS share's ShareException: why a share failed (status code and message).
package com.alipay.mobile.common.share;

public class ShareException extends Exception {
    public static final int APP_UNINSTALL = 1001;
    public static final int USER_CANCEL = 1002;
    public static final int PARAM_ERROR = 1003;

    private final int statusCode;

    public ShareException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public ShareException(String message, int statusCode) {
        this(statusCode, message);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
