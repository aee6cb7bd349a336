// Stand-in for mPaaS upgrade's ClientUpgradeRes: the upgrade server's answer to a version check.
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

public class ClientUpgradeRes {
    public Integer resultStatus;
    public String newestVersion;
    public String downloadURL;
    public String guideMemo;
}
