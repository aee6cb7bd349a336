// Stand-in for mPaaS Nebula (H5 container): an H5 app's record: id, version, main URL and virtual host.
package com.alipay.mobile.nebula.appcenter.model;

public class AppInfo {
    public String app_id;
    public String version;
    public String main_url;
    public String vhost;
    public String name;
}
