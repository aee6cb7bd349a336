package com.fendator.base.utils;

/**
 * Click guard: {@link #isClickAllowed()} is true when the click may go on, that is when at least
 * one second has passed since the last click it let through.
 */
public class UtilsClick {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
