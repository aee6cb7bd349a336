/*
 * Each request runs on the io scheduler, and its reply is delivered on the main thread through
 * MyHttp's Callback. Only onSuccess is handled, so a failed reply leaves the earlier cache as it
 * was. Both paths end in save. save tags each ChannelWrap with its source (1 for the train server,
 * 0 for the public one), converts it to a Channel, and writes the list as JSON under its key,
 * replacing the previous value.
 */
package com.torsanix.util;

import android.app.Activity;
import android.content.Context;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.json.ResultObject;
import com.torsanix.ApiService;
import com.torsanix.bean.Channel;
import com.torsanix.bean.ChannelWrap;
import com.torsanix.bean.ListWrap;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the first-level channel menu and caches it: on the train (onboard server) under
 * "key_cache_menu_car", on the public network under "key_cache_menu"; the channel screens read it there.
 */
public class NetWorkDataUtils {

    public static final String KEY_MENU = "key_cache_menu";
    public static final String KEY_MENU_CAR = "key_cache_menu_car";

    /** The onboard server's root channels. */
    public static void requestWithCar(Activity activity) {
        // Only the application context is captured by the callback, so a reply that arrives later
        // does not hold on to the activity.
        final Context con = activity.getApplicationContext();
        MyHttp.with(ApiService.class).trainChannelList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttp.get().new Callback<ResultObject<Object, List<ChannelWrap>>>() {
                    @Override
                    public void onSuccess(ResultObject<Object, List<ChannelWrap>> result) {
                        // The onboard reply carries its channel list in attributes, not in data.
                        if (result.getAttributes() != null) {
                            save(con, KEY_MENU_CAR, result.getAttributes(), 1);
                        }
                    }
                });
    }

    /** The public server's root channels. */
    public static void requestWithoutCar(Activity activity) {
        final Context con = activity.getApplicationContext();
        // The request sends the train number stored for the user, the app's version name and the
        // platform string "android".
        MyHttp.with(ApiService.class).webChannelList(null, null, BeanUser.get(con).getTrainNo(), 1, 100, true,
                MyApk.getVersionName(con), "android")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyHttp.get().new Callback<ResultObject<ListWrap<ChannelWrap>, Object>>() {
                    @Override
                    public void onSuccess(ResultObject<ListWrap<ChannelWrap>, Object> result) {
                        // The public reply nests the list in data.data, and both levels are
                        // checked, so a missing page or list skips the save.
                        if (result.getData() != null && result.getData().getData() != null) {
                            save(con, KEY_MENU, result.getData().getData(), 0);
                        }
                    }
                });
    }

    /**
     * An empty list still overwrites the key, with the JSON "[]".
     */
    private static void save(Context con, String key, List<ChannelWrap> wraps, int from) {
        List<Channel> channels = new ArrayList<>();
        for (ChannelWrap wrap : wraps) {
            // The source tag is set on each wrapper before it is converted to a Channel.
            wrap.setFrom(from);
            channels.add(wrap.toChannel());
        }
        FinalKit.putString(con, key, MyGson.get().toJson(channels));
    }
}
