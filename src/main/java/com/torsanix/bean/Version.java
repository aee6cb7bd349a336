package com.torsanix.bean;

/**
 * The newest version of the app the server knows, and where to get it.
 */
public class Version {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
