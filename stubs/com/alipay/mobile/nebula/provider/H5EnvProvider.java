// Stand-in for mPaaS Nebula (H5 container): environment the app describes to the container.
package com.alipay.mobile.nebula.provider;

import android.net.Uri;
import android.os.Bundle;

public interface H5EnvProvider {
    interface H5schemeVerifyCallback {
        void onSchemeVerifyResult(boolean pass);
    }

    String getSnapshotJsapiSavePath();
    String getProductName();
    boolean goToSchemeService(String scheme);
    boolean goToSchemeService(String scheme, String a, String b);
    boolean goToSchemeService(String scheme, Bundle bundle);
    String getProductVersion();
    String getRpcUrl();
    void verifyOuterScheme(Uri uri, H5schemeVerifyCallback callback, int type);
    boolean isOuterSchemeNeedVerify(String scheme);
    boolean updateStagesForTool();
    String getLanguage();
    boolean isConcaveScreen();
    String getLoginId();
    String getmDid();
}
