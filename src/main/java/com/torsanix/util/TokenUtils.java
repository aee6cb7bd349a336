package com.torsanix.util;

/**
 * The session token.
 */
public class TokenUtils {

    /**
     * The answer of ApiService.refreshToken; no code reads its fields.
     */
    public static class TokenRes {
    }
}
