/*
 * Holds a boolean flag, an int timeout and a staticParams object.
 */
package com.torsanix.bean;

public class NetworkConfigBean {

    public boolean isValidatesSecureCertificate;
    public int timeoutInterval;
    public staticParams s;

    public NetworkConfigBean() {
        // staticParams is an inner class needing this instance, so it is built here.
        s = new staticParams();
    }

    public class staticParams {
        public String sysType;
        public String sysVer;
        public String devicemModel;
    }
}
