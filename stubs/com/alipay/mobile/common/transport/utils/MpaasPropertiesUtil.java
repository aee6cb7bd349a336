// Stand-in for mPaaS transport's MpaasPropertiesUtil: the workspace (environment) the app is configured for,
// from the manifest meta-data "workspaceId" (null when absent).
package com.alipay.mobile.common.transport.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MpaasPropertiesUtil {
    public static String getWorkspaceId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("workspaceId");
        } catch (Exception e) {
            return null;
        }
    }
}
