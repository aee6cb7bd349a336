// Stand-in for the Alipay inside SDK (model.aliautologin.AliAutoLoginModel): an auto-login request for a URL.
package com.alipay.android.phone.inside.api.model.aliautologin;

public class AliAutoLoginModel {
    private boolean showUi;
    private boolean forceAuth;
    private String bizScene;
    private SourceTypeEnum sourceType;
    private String source;
    private String targetUrl;
    private String saveAliLoginCookie;

    public void setShowUi(boolean showUi) {
        this.showUi = showUi;
    }

    public void setForceAuth(boolean forceAuth) {
        this.forceAuth = forceAuth;
    }

    public void setBizScene(String bizScene) {
        this.bizScene = bizScene;
    }

    public void setSourceType(SourceTypeEnum sourceType) {
        this.sourceType = sourceType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setSaveAliLoginCookie(String saveAliLoginCookie) {
        this.saveAliLoginCookie = saveAliLoginCookie;
    }
}
