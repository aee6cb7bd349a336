package com.lanvoro.ads.library.act;

/**
 * Posted on EventBus when a splash ad of link type "1" is tapped; the url is "x|appId|url".
 */
public class StartH5App {
    private String url;

    public StartH5App(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
