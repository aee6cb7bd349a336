// Stand-in for mPaaS Nebula (H5 container): the steps of an H5 app update, reported to NebulaAppReady.prepare.
package com.alipay.mobile.nebula.appcenter.util;

public enum H5AppInstallStep {
    PREPARE_APP, DOWNLOAD_APP, INSTALL_APP, FINISH
}
