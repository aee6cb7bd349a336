/*
 * Saves and loads the hotel module's data in one private SharedPreferences file, each object under
 * a fixed or id-suffixed key. Writers serialize the object with Gson into a string and save it
 * with apply(). Readers parse the string back into a new object, so changing a returned object
 * never changes what is stored until it is put again. Hotels and rooms are keyed per hotel id, and
 * opened hotels are kept as booleans under their own prefix.
 */
package com.fendator.hotel.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.fendator.hotel.library.bean.BeanCity;
import com.fendator.hotel.library.bean.BeanHotcity;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.response.ResHotKey;
import com.fendator.hotel.library.response.ResHotelFilter;
import com.fendator.hotel.library.response.ResHotelRooms;
import com.fendator.hotel.library.response.ResPriceStars;

/**
 * The hotel module's store: the city data it downloads, the hotels and rooms it has fetched, the
 * hotels opened and the keyword history, each kept as JSON in the module's preferences. A getter
 * answers null for what was never stored.
 */
public class DB {
    private static final String NAME = "hotel_db";

    private static SharedPreferences sp(Context context) {
        // Goes through the application context, so every caller reaches the same file whatever
        // Context it passes.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, Object value) {
        // Putting null stores a null string, which SharedPreferences treats as removing the key,
        // so the matching getter answers null again.
        sp(context).edit().putString(key, value == null ? null : new Gson().toJson(value)).apply();
    }

    private static <T> T get(Context context, String key, Class<T> type) {
        // A missing key gives null before Gson is reached; a stored value is parsed into a fresh
        // instance on each call.
        String json = sp(context).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public static BeanCity getCity(Context context) {
        return get(context, "city", BeanCity.class);
    }

    public static void putCity(Context context, BeanCity city) {
        put(context, "city", city);
    }

    public static BeanHotcity getHotCity(Context context) {
        return get(context, "hot_city", BeanHotcity.class);
    }

    public static void putHotCity(Context context, BeanHotcity city) {
        put(context, "hot_city", city);
    }

    public static BeanHotel getHotel(Context context, String hotelId) {
        return get(context, "hotel_" + hotelId, BeanHotel.class);
    }

    public static void putHotel(Context context, BeanHotel hotel) {
        // A null hotel is ignored, since its id is needed to build the key.
        if (hotel != null) {
            put(context, "hotel_" + hotel.getHotelId(), hotel);
        }
    }

    public static ResHotelRooms getResHotelRooms(Context context, String hotelId) {
        return get(context, "rooms_" + hotelId, ResHotelRooms.class);
    }

    public static void putResHotelRooms(Context context, String hotelId, ResHotelRooms rooms) {
        put(context, "rooms_" + hotelId, rooms);
    }

    /**
     * Marks a hotel as opened from a list.
     */
    public static void putHotelClick(Context context, String hotelId) {
        // Stored as a boolean under click_ plus the id, apart from the JSON entries; isHotelClick
        // answers false until this runs.
        sp(context).edit().putBoolean("click_" + hotelId, true).apply();
    }

    public static boolean isHotelClick(Context context, String hotelId) {
        return sp(context).getBoolean("click_" + hotelId, false);
    }

    public static ResPriceStars getResPriceStars(Context context) {
        return get(context, "price_stars", ResPriceStars.class);
    }

    public static void putResPriceStars(Context context, ResPriceStars priceStars) {
        put(context, "price_stars", priceStars);
    }

    public static ResHotelFilter getFilter(Context context) {
        return get(context, "filter", ResHotelFilter.class);
    }

    public static void putFilter(Context context, ResHotelFilter filter) {
        put(context, "filter", filter);
    }

    public static ResHotKey getHotKeys(Context context) {
        return get(context, "hot_keys", ResHotKey.class);
    }

    public static void putHotKeys(Context context, ResHotKey keys) {
        put(context, "hot_keys", keys);
    }

    public static ResHotKey.DataBean getKeyHistory(Context context) {
        return get(context, "key_history", ResHotKey.DataBean.class);
    }

    public static void putKeyHistory(Context context, ResHotKey.DataBean history) {
        put(context, "key_history", history);
    }
}
