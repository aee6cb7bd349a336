/*
 * Holds startup setup for push, logging and screen density, and the navigation that opens a
 * Content or Channel item. cordovaGotoDetail picks a target from the item's type or template.
 * Movie items and novel channels open native activities and return. Other items build a relative
 * HTML url with id, type, from and cid parameters, or wrap inline HTML in a page template, and
 * then launch CordovaWebViewActivity. getConfig reads the package list cached under "key_config"
 * and finds an entry by name; this decides which local package and the shared "common" package go
 * into the intent.
 */
package com.torsanix.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.android.tedcoder.wkvideoplayer.act.DetailsCinemaActivity;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.zennora.reader.act.NovelInfoActivity;
import com.torsanix.DensityHelper;
import com.torsanix.activity.CordovaWebViewActivity;
import com.torsanix.bean.Channel;
import com.torsanix.bean.Content;
import com.torsanix.bean.ExplorationAppsBean;
import com.torsanix.bean.Template;
import com.torsanix.bean.WebConfig;
import com.torsanix.service.WifiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LibraryConfig {

    /**
     * cordovaGotoDetail wraps inline item HTML between these two strings. The result is a full
     * page whose viewport disables zooming and whose container is capped at 760px wide.
     */
    public static final String HTML_TAG_START = "<!DOCTYPE html>\n" +
            "<html lang='en'>\n" +
            "<head>\n" +
            "    <meta charset='UTF-8'>\n" +
            "    <meta name='viewport' content='width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0,user-scalable=no'>\n" +
            "    <style type='text/css'>\n" +
            "        * {\n" +
            "            margin: 0;\n" +
            "            padding: 0;\n" +
            "        }\n" +
            "        .container {\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            max-width: 760px;\n" +
            "        }\n" +
            "        img {\n" +
            "            width: 100%;\n" +
            "            height: 62.5%;\n" +
            "        }\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body>\n" +
            "<div class='container'>";
    public static final String HTML_TAG_END = "</div>\n" +
            "</body>\n" +
            "</html>";

    public static void JiGuang(Context con) {
        // Debug logging is switched off before init runs.
        JPushInterface.setDebugMode(false);     // 设置开启日志,发布时请关闭日志
        JPushInterface.init(con);
    }

    public static void log() {
        // The adapter prints without thread info under the tag "OkHttp"; the Logger.d calls in
        // cordovaGotoDetail go through it.
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // （可选）是否显示线程信息,默认值为true
                .tag("OkHttp")   // （可选）每个日志的全局标记。默认PRETTY_LOGGER
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    public static void density(Application con) {
        new DensityHelper(con, 1080).activate();
    }

    /**
     * @param channelId   父栏目ID
     * @param channelName 父栏目NAME
     */
    public static void cordovaGotoDetail(Activity act, Object item, String channelId, String channelName, WebConfig webConfig) {
        Intent intent = new Intent(act, CordovaWebViewActivity.class);
        String url = "";
        String path = "";
        String html = "";
        String title = "";
        // Null ids and names become empty strings, so the native activities receive "" rather than
        // null.
        if (channelId == null) {
            channelId = "";
        }
        if (channelName == null) {
            channelName = "";
        }
        if (item instanceof Content) {
            String id = "";
            if (((Content) item).getId() != null) {
                id = ((Content) item).getId();
            }
            String tite = "";
            if (((Content) item).getTitle() != null) {
                tite = ((Content) item).getTitle();
            }

            Content content = (Content) item;
            // Movie content opens DetailsCinemaActivity with the parent channel id and "info",
            // then returns, so the Cordova activity is never started for it.
            if (Template.MOVIE.getValue().equalsIgnoreCase(content.getType())) {
                //native
                url = "film/index.html?id=" + content.getId() + "&type=content&from=" + content.getFrom() + "&cid=" + content.getChannelId();
                DetailsCinemaActivity.start(act, channelId, content.getId(), channelName, "info");
                return;
            } else if (Template.NOVEL.getValue().equalsIgnoreCase(content.getType())) {
                path = "novel";
                url = "novel/index.html?id=" + content.getId() + "&type=content&from=" + content.getFrom() + "&cid=" + content.getChannelId();
            } else if (Template.APP.getValue().equalsIgnoreCase(content.getType())) {
                path = "apply";
                url = "apply/index.html?id=" + content.getId() + "&type=content&from=" + content.getFrom() + "&cid=" + content.getChannelId();
            } else {
                if (StringUtils.isNotBlank(content.getHtml())) {
                    html = content.getHtml();
                    title = content.getTitle();
                } else {
                    url = content.getLink();
                }
            }
        } else if (item instanceof Channel) {
            String id = "";
            if (((Channel) item).getId() != null) {
                id = ((Channel) item).getId();
            }
            String tite = "";
            if (((Channel) item).getName() != null) {
                tite = ((Channel) item).getName();
            }
            Channel channel = (Channel) item;
            // Movie and novel channels open native screens with parent id, id and name and return
            // early; "node" marks a movie opened from a channel.
            if (Template.MOVIE.getValue().equalsIgnoreCase(channel.getTemplate())) {
                url = "film/index.html?id=" + channel.getId() + "&type=channel&from=" + channel.getFrom() + "&cid=" + channel.getParentId();
                DetailsCinemaActivity.start(act, channel.getParentId(), channel.getId(), channel.getName(), "node");
                return;
            }else if (Template.NOVEL.getValue().equalsIgnoreCase(channel.getTemplate())) {
                url = "novel/index.html?id=" + channel.getId() + "&type=channel&from=" + channel.getFrom() + "&cid=" + channel.getParentId();
                NovelInfoActivity.start(act, channel.getParentId(), channel.getId(), channel.getName(), false, 0);
                return;
            } else if (Template.HOTEL.getValue().equalsIgnoreCase(channel.getTemplate())) {
                path = "hotel";
                url = "hotel/index.html?id=" + channel.getId() + "&type=channel&from=" + channel.getFrom() + "&cid=" + channel.getParentId();
                if (webConfig != null) {
                    intent.putExtra("showNavigationBar", webConfig.showNavigationBar);
                    url += webConfig.appendPath;
                }
            } else if (Template.APP.getValue().equalsIgnoreCase(channel.getTemplate())) {
                path = "apply";
                url = "apply/index.html?id=" + channel.getId() + "&type=channel&from=" + channel.getFrom() + "&cid=" + channel.getParentId();
            }
        }
        if (StringUtils.isNotBlank(url)) {
            // Only relative urls get a flow value; absolute http or https links taken from
            // content.getLink() are passed unchanged. Example: novel content with id 7, from x and
            // cid 3, inside a train with overBytes 2048, gives
            // "novel/index.html?id=7&type=content&from=x&cid=3&flow=2048". Outside a train the
            // value is -1.
            if (StringUtils.isNotBlank(url) && !url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                if (!"hotel".equals(path)) {
                    long flow = WifiService.wifiState.overBytes;
                    if (!BeanUser.get(act).isInTrain()) flow = -1;
                    url += "&flow=" + flow;
                }
            }
            Logger.d(url);
            intent.putExtra("url", url);
            // The package config is looked up by path, such as "novel" or "apply". Only when it
            // exists are it, its type and the "common" entry added; the "common" entry may itself
            // be null.
            ExplorationAppsBean mbean = getConfig(act, path);
            if (mbean != null) {
                ExplorationAppsBean commonBean = getConfig(act, "common");
                intent.putExtra("commonBean", commonBean);
                intent.putExtra("mbean", mbean);
                intent.putExtra("type", mbean.type);
            }
        } else {
            // When both url and html are blank, the activity starts with no content extras.
            // Otherwise the html is wrapped into a full page and given a default title if its own
            // is blank.
            if (StringUtils.isNotBlank(html)) {
                html = HTML_TAG_START + html + HTML_TAG_END;
                Logger.d(html);
                intent.putExtra("LoadData", html);
                if (StringUtils.isBlank(title)) {
                    title = "无标题";
                }
                intent.putExtra("msgTitle", title);
            }
        }
        act.startActivity(intent);
    }

    /**
     * Parses the whole stored list on every call. Entries with the same name overwrite earlier
     * ones in the map, so the last one wins. Returns null when the key is absent, the stored value
     * is "[]", or parsing yields null.
     */
    public static ExplorationAppsBean getConfig(Context con, String key) {
        ExplorationAppsBean mbean = null;
        String eAppsBeanListStr = FinalKit.fetchString(con, "key_config", "[]");
        List<ExplorationAppsBean> list = MyGson.get().fromJson(eAppsBeanListStr, new TypeToken<List<ExplorationAppsBean>>() {
        }.getType());
        Map<String, ExplorationAppsBean> map = new HashMap<>();
        if (list != null) {
            for (ExplorationAppsBean bean : list) {
                map.put(bean.name, bean);
            }
        }
        mbean = map.get(key);
        return mbean;
    }

}
