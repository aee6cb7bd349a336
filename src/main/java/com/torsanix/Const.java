/*
 * Holds shared string constants and the list page size so other classes reference them by name
 * instead of repeating literals.
 */
package com.torsanix;

public class Const {
    /**
     * Kept as strings so they pass straight into String parameters; five consecutive values, 29
     * through 33.
     */
    public static final String KEY_AD_INDEX = "29";
    public static final String KEY_AD_FILM = "30";
    public static final String KEY_AD_NEWS = "31";
    public static final String KEY_AD_NOVEL = "32";
    public static final String KEY_AD_APP = "33";

    /**
     * Lookup key names; only their text matters, so changing a value stops it matching anything
     * written under the old text.
     */
    public static final String KEY_FIRST_LAUNCH = "key_firstlaunch";
    public static final String KEY_NEW_VERSION = "key_newversion";
    public static final String KEY_HASNOVELCARD = "key_hasnovelcard";
    public static final String KEY_CACHE_INDEX = "key_cache_index";
    public static final String KEY_CACHE_MENU = "key_cache_menu";
    public static final String KEY_CACHE_MORE = "key_cache_more";
    public static final String KEY_CONFIG = "key_config";
    public static final String KEY_MOVIE_IMG = "key_movie_img";
    public static final String KEY_TRAIN_NO = "key_train_no";
    public static final String KEY_MOVIE_URL = "key_movie_url";
    public static final String KEY_CACHE_MENU_CAR = "key_cache_menu_car";


    /**
     * Number of items per page, 20.
     */
    public static final int PAGE_SIZE = 20;
}
