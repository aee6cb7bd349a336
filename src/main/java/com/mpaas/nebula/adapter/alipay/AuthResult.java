/*
 * Holds the outcome of an authorization as a fixed integer code plus an optional auth code. It is
 * Serializable, so AliAutoLoginPlugin can read it back from the "data" Intent extra.
 */
package com.mpaas.nebula.adapter.alipay;

import java.io.Serializable;

public class AuthResult implements Serializable {
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int CANCELLED = 2;
    public static final int INTERRUPTED = 3;
    public static final int ALIPAY_VERSION_UNMATCH = 4;
    public static final int WRONG_PARAM = 5;
    public static final int UNKNOWN = 6;

    private final int resultCode;

    /**
     * Stays null when the one-argument constructor is used; AliAutoLoginPlugin reads it only for
     * SUCCESS.
     */
    private String authCode;

    public AuthResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public AuthResult(int resultCode, String authCode) {
        this(resultCode);
        this.authCode = authCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
