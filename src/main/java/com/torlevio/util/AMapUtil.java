package com.torlevio.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.torsanix.App;

/**
 * Hands a destination to the AMap app (package com.autonavi.minimap) through its navi URI.
 */
public class AMapUtil {
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";

    /**
     * Whether the package is installed on the device.
     */
    public static boolean isInstallByRead(String packageName) {
        try {
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the AMap app's navigation to (lat, lon).
     *
     * @param sourceApplication name of the calling app, as AMap asks
     * @param poiname           name of the destination, may be null
     * @param dev               "1" when the point is in WGS84 and must be converted, "0" when it is AMap's own
     * @param style             AMap's route strategy
     */
    public static void goToNaviActivity(Context context, String sourceApplication, String poiname, String lat, String lon, String dev, String style) {
        StringBuilder uri = new StringBuilder("androidamap://navi?sourceApplication=").append(sourceApplication);
        if (!TextUtils.isEmpty(poiname)) {
            uri.append("&poiname=").append(Uri.encode(poiname));
        }
        uri.append("&lat=").append(lat).append("&lon=").append(lon).append("&dev=").append(dev).append("&style=").append(style);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(AMAP_PACKAGE);
        context.startActivity(intent);
    }
}
