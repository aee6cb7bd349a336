// Stand-in for the indoor navigation SDK's com.velsanix.foundation.utils.FileNameUtil: a file name for a text
// (its MD5 in hex), so one prompt always maps to one cache file.
package com.velsanix.foundation.utils;

import java.security.MessageDigest;

public class FileNameUtil {
    public static String fromText(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
