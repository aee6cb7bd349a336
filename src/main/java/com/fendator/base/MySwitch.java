package com.fendator.base;

/**
 * Switches of the app's features.
 */
public class MySwitch {
    /** true: the hotel tile opens the native hotel screens; false: the hotel web page. */
    public static boolean hotel = true;
}
