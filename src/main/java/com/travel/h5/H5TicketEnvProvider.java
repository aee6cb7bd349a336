/*
 * Supplies environment values to the Nebula H5 container through H5EnvProvider. Apart from one
 * fixed snapshot path, every method returns null, returns false or does nothing. As a result, the
 * container gets no product, language, login or RPC details, and every scheme request is declined.
 */
package com.travel.h5;

import android.net.Uri;
import android.os.Bundle;

import com.alipay.mobile.nebula.provider.H5EnvProvider;

public class H5TicketEnvProvider implements H5EnvProvider {
    public H5TicketEnvProvider() {
    }

    public String getSnapshotJsapiSavePath() {
        // Snapshots saved by the container's JSAPI go under this directory path.
        return "/DCIM/tielv/";
    }

    public String getProductName() {
        return null;
    }

    public boolean goToSchemeService(String s) {
        return false;
    }

    public boolean goToSchemeService(String s, String s1, String s2) {
        return false;
    }

    public boolean goToSchemeService(String s, Bundle bundle) {
        return false;
    }

    public String getProductVersion() {
        return null;
    }

    public String getRpcUrl() {
        return null;
    }

    public void verifyOuterScheme(Uri uri, H5schemeVerifyCallback h5schemeVerifyCallback, int i) {
    }

    public boolean isOuterSchemeNeedVerify(String s) {
        return false;
    }

    public boolean updateStagesForTool() {
        return false;
    }

    public String getLanguage() {
        return null;
    }

    public boolean isConcaveScreen() {
        return false;
    }

    public String getLoginId() {
        return null;
    }

    public String getmDid() {
        return null;
    }
}
