/*
 * Carries options for opening a page: an appended path, whether a navigation bar shows, and a URL.
 */
package com.torsanix.bean;

public class WebConfig {
    /**
     * 附加的路径
     */
    public String appendPath = "";
    /**
     * 是否显示actionbar
     */
    public boolean showNavigationBar = true;
    /**
     * 打开的地址
     */
    public String url = "";

    public WebConfig() {

    }

    /**
     * The url keeps its empty default here.
     */
    public WebConfig(String path, boolean showNavigationBar) {
        this.appendPath = path;
        this.showNavigationBar = showNavigationBar;
    }
}
