// Stands in for Apache Cordova's org.apache.cordova.PluginEntry (the Cordova Android framework is
// not on Maven Central): a service name and the plug-in class config.xml names for it.
package org.apache.cordova;

public class PluginEntry {
    public final String service;
    public final String pluginClass;
    public final boolean onload;

    public PluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
    }
}
