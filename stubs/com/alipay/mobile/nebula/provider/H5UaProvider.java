// Stand-in for mPaaS Nebula (H5 container): gives the user agent the pages' WebViews send.
package com.alipay.mobile.nebula.provider;

public interface H5UaProvider {
    String getUa(String defaultUa);
}
