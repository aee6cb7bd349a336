/*
 * Describes one request by method, url, flags, cancelTag and a requestParams object.
 */
package com.torsanix.bean;

public class NetworkStartBean {

    public int method;
    public String url;
    public boolean isNewPramsMode;
    public boolean isUseStaticParams;
    public requestParams requestparams;
    public boolean isShowLoading;
    public String cancelTag;

    public NetworkStartBean() {
        // requestParams is an inner class bound to this instance, so it is built here and starts
        // non-null.
        requestparams = new requestParams();
    }

    public class requestParams {
        public String type;
        public String version;
        public String device;
    }
}
