// Stand-in for mPaaS logging's MD5Util: the lower-case hex MD5 of a UTF-8 string.
package com.alipay.mobile.common.logging.util;

import java.security.MessageDigest;

public class MD5Util {
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
