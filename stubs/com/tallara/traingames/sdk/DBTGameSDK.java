// Stand-in for the train games SDK (com.tallara.traingames.sdk): no game engine here. It keeps the
// user and the game resource addresses it is given, and opens apps and pages with plain intents.
package com.tallara.traingames.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DBTGameSDK {
    private static final DBTGameSDK INSTANCE = new DBTGameSDK();
    private Context context;
    private DBTUserInfo user;
    private String localUrl;
    private String netUrl;

    public static DBTGameSDK getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, DBTUserInfo user) {
        this.context = context.getApplicationContext();
        this.user = user;
    }

    public void setGameUrl(String localUrl, String netUrl) {
        this.localUrl = localUrl;
        this.netUrl = netUrl;
    }

    public void updateUserInfo(DBTUserInfo user) {
        this.user = user;
    }

    /**
     * Starts the app of package pkg (at dpUrl when given); when it is not installed, opens url.
     */
    public void openApp(String pkg, String dpUrl, String url) {
        if (context == null) return;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null && dpUrl != null && dpUrl.length() > 0) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dpUrl)).setPackage(pkg);
        }
        if (intent == null) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openWebPage(String url, int openType) {
        if (context == null) return;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
