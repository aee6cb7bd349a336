// Stand-in for mPaaS Nebula's H5PluginConfig: names a plug-in class, its bundle, scope and the
// actions ("a|b" or an array) it answers; the container creates plug-ins from these.
package com.alipay.mobile.nebula.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class H5PluginConfig {
    public String bundleName;
    public String className;
    public String scope;
    public List<String> eventList;

    public H5PluginConfig() {
    }

    public H5PluginConfig(String bundleName, String className, String scope, String[] events) {
        this.bundleName = bundleName;
        this.className = className;
        this.scope = scope;
        setEvents(events);
    }

    public void setEvents(String events) {
        setEvents(events == null ? null : events.split("\\|"));
    }

    public void setEvents(String[] events) {
        eventList = new ArrayList<String>();
        if (events != null) {
            for (String event : Arrays.asList(events)) {
                if (event != null && event.trim().length() > 0) {
                    eventList.add(event.trim());
                }
            }
        }
    }
}
