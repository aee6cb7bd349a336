package com.fendator.base.utils;

/**
 * Click guard: {@link #isFastClick(int)} is true when the click came within the given
 * milliseconds of the last one let through and must be dropped.
 */
public class MyCLick {
    private static long lastClickTime;

    public static boolean isFastClick(int delay) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < delay) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
