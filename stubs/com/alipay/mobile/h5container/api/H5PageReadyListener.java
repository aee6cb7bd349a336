// Stand-in for mPaaS Nebula (H5 container): told when an asynchronously created page is ready.
package com.alipay.mobile.h5container.api;

public interface H5PageReadyListener {
    void getH5Page(H5Page h5Page);
}
