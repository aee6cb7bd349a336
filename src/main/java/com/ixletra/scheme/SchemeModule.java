package com.ixletra.scheme;

import com.ixletra.constant.Constants;

/**
 * What a scanned code leads to, as SchemeGenerator turns it into a scheme: the app to start, its
 * business type and data, and the scheme prefix.
 */
public class SchemeModule {
    private String schemePrefix = Constants.SCHEME_PREFIX;
    private String appId;
    private String bizType;
    private String bizData;

    public SchemeModule() {
    }

    public SchemeModule(String appId, String bizType, String bizData) {
        this.appId = appId;
        this.bizType = bizType;
        this.bizData = bizData;
    }

    public String getSchemePrefix() {
        return schemePrefix;
    }

    public void setSchemePrefix(String schemePrefix) {
        this.schemePrefix = schemePrefix;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }
}
