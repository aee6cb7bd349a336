// Stand-in for mPaaS transport's Request: a transfer (its URL).
package com.alipay.mobile.common.transport;

public class Request {
    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
