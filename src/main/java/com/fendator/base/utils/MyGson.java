/*
 * Holds one shared Gson that writes null fields out as JSON null instead of leaving them out.
 */
package com.fendator.base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's one Gson.
 */
public class MyGson {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static Gson get() {
        return GSON;
    }
}
