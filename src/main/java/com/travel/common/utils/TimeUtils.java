package com.travel.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as text. (One class for com.travel.common.utils.TimeUtils and com.travel.utils.TimeUtils.)
 */
public class TimeUtils {

    /** The current time in the given SimpleDateFormat pattern, e.g. "yyyyMMddHHmmss". */
    public static String getFormatDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** The current time as yyyyMMddHHmmss. */
    public static String getFormatDate2() {
        return getFormatDate("yyyyMMddHHmmss");
    }
}
