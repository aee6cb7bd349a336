// Stand-in for mPaaS Nebula's H5AppCenterService: the offline-package centre; its database tells
// which H5 apps are installed at which version.
package com.alipay.mobile.h5container.service;

import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.nebula.appcenter.H5AppDBService;

public abstract class H5AppCenterService extends ExternalService {
    public abstract H5AppDBService getAppDBService();
}
