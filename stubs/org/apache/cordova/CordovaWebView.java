// Stands in for Apache Cordova's org.apache.cordova.CordovaWebView (the Cordova Android framework is
// not on Maven Central): the page a plug-in answers.
package org.apache.cordova;

import android.view.View;

public interface CordovaWebView {
    View getView();

    void loadUrl(String url);

    void sendPluginResult(PluginResult cr, String callbackId);

    PluginManager getPluginManager();

    boolean canGoBack();

    boolean backHistory();

    void handleDestroy();
}
