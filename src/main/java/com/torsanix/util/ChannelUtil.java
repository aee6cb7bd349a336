/*
 * Looks up the menu channel whose template matches a type. It reads a cached channel list chosen
 * by the network flag in WifiService.wifiState, falls back to the bundled web.json asset, and sets
 * the shared "trainNo" HTTP header on the way.
 */
package com.torsanix.util;

import android.content.Context;

import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.torsanix.bean.Channel;
import com.torsanix.service.WifiService;

import java.io.IOException;
import java.util.List;

public class ChannelUtil {

    public static Channel getChannel(Context con, String type) {
        List<Channel> list = Lists.newArrayList();
        String cacheJson;
        // With the flag set, the car cache key is read and the header carries the user's train
        // number. Otherwise the header is set to an empty string and the public cache key is used.
        if (WifiService.wifiState.CRNeT_WiFi) {//车载
            cacheJson = FinalKit.fetchString(con, "key_cache_menu_car", "[]");
            MyHttp.addHeader("trainNo", BeanUser.get(con).getTrainNo() + "");
        } else {//公众
            MyHttp.addHeader("trainNo", "");
            cacheJson = FinalKit.fetchString(con, "key_cache_menu", "[]");
        }
        // Only the exact string "[]", which is the default when nothing is stored, triggers the
        // asset fallback.
        if (!cacheJson.equals("[]")) {
            list = MyGson.get().fromJson(cacheJson, new TypeToken<List<Channel>>() {
            }.getType());
        } else {
            // The list still holds the empty list created above, so this branch runs whenever the
            // cache was empty.
            if (list.size() == 0) {
                try {
                    String json = FinalKit.inputStream2String(con.getAssets().open("web.json"));
                    list = MyGson.get().fromJson(json, new TypeToken<List<Channel>>() {
                    }.getType());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The first channel whose template equals type, ignoring case, is returned; null if none
        // match.
        for (Channel channel : list) {
            if (type.equalsIgnoreCase(channel.getTemplate())) {
                return channel;
            }
        }
        return null;
    }
}
