// Stands in for Apache Cordova's org.apache.cordova.ConfigXmlParser (the Cordova Android framework
// is not on Maven Central): reads the app's res/xml/config.xml: <content src>, and each <feature>
// with its "android-package" (and "onload") <param>.
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class ConfigXmlParser {
    private String launchUrl = "file:///android_asset/www/index.html";
    private final ArrayList<PluginEntry> pluginEntries = new ArrayList<>();

    public String getLaunchUrl() {
        return launchUrl;
    }

    public ArrayList<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    public void parse(Context action) {
        int id = action.getResources().getIdentifier("config", "xml", action.getClass().getPackage().getName());
        if (id == 0) {
            id = action.getResources().getIdentifier("config", "xml", action.getPackageName());
            if (id == 0) {
                LOG.e("ConfigXmlParser", "res/xml/config.xml is missing!");
                return;
            }
        }
        XmlResourceParser xml = action.getResources().getXml(id);
        String service = null, pluginClass = null;
        boolean onload = false;
        try {
            // Unlike Cordova's ConfigXmlParser, this loop skips <preference> tags, so no
            // preferences are collected and only the launch url and the plug-in entries come out
            // of config.xml.
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = xml.getName();
                    if ("feature".equals(name)) {
                        service = xml.getAttributeValue(null, "name");
                    } else if (service != null && "param".equals(name)) {
                        String paramType = xml.getAttributeValue(null, "name");
                        if ("service".equals(paramType)) {
                            service = xml.getAttributeValue(null, "value");
                        } else if ("package".equals(paramType) || "android-package".equals(paramType)) {
                            pluginClass = xml.getAttributeValue(null, "value");
                        } else if ("onload".equals(paramType)) {
                            onload = "true".equals(xml.getAttributeValue(null, "value"));
                        }
                    } else if ("content".equals(name)) {
                        String src = xml.getAttributeValue(null, "src");
                        if (src != null) {
                            launchUrl = src.contains(":") ? src : "file:///android_asset/www/" + src;
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
                    pluginEntries.add(new PluginEntry(service, pluginClass, onload));
                    service = null;
                    pluginClass = null;
                    onload = false;
                }
            }
        } catch (Exception e) {
            LOG.e("ConfigXmlParser", "config.xml could not be read", e);
        }
    }
}
