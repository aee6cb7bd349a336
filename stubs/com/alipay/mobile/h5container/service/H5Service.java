// Stand-in for mPaaS Nebula (H5 container): the container service: opens pages in their own screen (startPage), creates pages to embed, holds the providers and the plug-in list.
package com.alipay.mobile.h5container.service;

import android.app.Activity;

import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageReadyListener;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.provider.H5ProviderManager;

import java.util.Stack;

public abstract class H5Service extends ExternalService {

    public abstract boolean startPage(MicroApplication app, H5Bundle bundle);

    public abstract H5Page createPage(Activity activity, H5Bundle bundle);

    public abstract void createPageAsync(Activity activity, H5Bundle bundle, H5PageReadyListener listener);

    public abstract H5ProviderManager getProviderManager();

    public abstract boolean addPluginConfig(H5PluginConfig config);

    /** The open sessions (one per screen holding pages), oldest first. */
    public abstract Stack<H5Session> getSessions();
}
