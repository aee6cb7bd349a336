// Stand-in for the Alipay inside SDK (model.aliautologin.AliAutoLoginCheckConditionModel): asks whether a URL can be
// opened signed in to Taobao through Alipay.
package com.alipay.android.phone.inside.api.model.aliautologin;

public class AliAutoLoginCheckConditionModel {
    private String targetUrl;

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
