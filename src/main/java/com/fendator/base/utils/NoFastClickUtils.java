package com.fendator.base.utils;

/**
 * Click guard: {@link #isFastClick()} is true when the click came too fast (within one second of
 * the last one let through) and must be dropped.
 */
public class NoFastClickUtils {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
