// Stand-in for mPaaS Nebula (H5 container): the public key offline packages are verified with.
package com.alipay.mobile.nebula.provider;

public interface H5PublicRsaProvider {
    String getPublicRsa();
}
