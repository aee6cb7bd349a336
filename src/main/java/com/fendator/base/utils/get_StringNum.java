package com.fendator.base.utils;

/**
 * Numbers inside seat texts such as "硬座(5)".
 */
public class get_StringNum {

    /**
     * The digits of text, in order ("5)" gives "5", "有" gives "").
     */
    public static String StringNum_main(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) return "";
        for (char c : text.toCharArray()) {
            if (c >= '0' && c <= '9') sb.append(c);
        }
        return sb.toString();
    }

    /**
     * text with insert put in at position.
     */
    public static String insertStringInParticularPosition(String text, String insert, int position) {
        return text.substring(0, position) + insert + text.substring(position);
    }
}
