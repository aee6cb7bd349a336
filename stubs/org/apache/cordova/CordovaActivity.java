// Stands in for Apache Cordova's org.apache.cordova.CordovaActivity (the Cordova Android framework
// is not on Maven Central): reads config.xml, makes the page (appView) with its plug-ins, loads URLs,
// and hands activity results, permission answers and destruction to the plug-ins.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import org.json.JSONException;

import java.util.ArrayList;

public class CordovaActivity extends Activity {
    public static String TAG = "CordovaActivity";
    protected CordovaWebView appView;
    protected String launchUrl;
    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaInterfaceImpl cordovaInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loadConfig();
        super.onCreate(savedInstanceState);
        cordovaInterface = new CordovaInterfaceImpl(this);
    }

    protected void loadConfig() {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        launchUrl = parser.getLaunchUrl();
        pluginEntries = parser.getPluginEntries();
    }

    /**
     * Unlike Cordova, which calls init through the CordovaWebView interface, appView is cast to
     * CordovaWebViewImpl, so a makeWebView override returning another CordovaWebView throws
     * ClassCastException.
     */
    protected void init() {
        appView = makeWebView();
        createViews();
        ((CordovaWebViewImpl) appView).init(cordovaInterface, pluginEntries);
    }

    protected CordovaWebView makeWebView() {
        return new CordovaWebViewImpl(new WebView(this));
    }

    protected void createViews() {
        setContentView(appView.getView());
    }

    public void loadUrl(String url) {
        if (appView == null) init();
        appView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            cordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults);
        } catch (JSONException e) {
            LOG.d(TAG, "JSONException: Parameters fed into the method are not valid");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appView != null) appView.handleDestroy();
    }
}
