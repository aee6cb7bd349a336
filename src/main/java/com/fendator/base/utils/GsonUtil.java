package com.fendator.base.utils;

import com.google.gson.Gson;

/**
 * The same Gson as {@link MyGson}, under the name the train-ticket code uses.
 */
public class GsonUtil {
    public static Gson get() {
        return MyGson.get();
    }
}
