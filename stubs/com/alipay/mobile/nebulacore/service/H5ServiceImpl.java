// Stand-in for mPaaS Nebula (H5 container): the H5Service: startPage opens the page screen (ui.H5Activity), createPage builds an\n// embeddable page, plug-in configs go to H5PluginConfigManager (each new page's bridge reads them).
package com.alipay.mobile.nebulacore.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageReadyListener;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.config.H5PluginConfigManager;
import com.alipay.mobile.nebula.provider.H5ProviderManager;
import com.alipay.mobile.nebulacore.appcenter.H5AppRegistry;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import java.util.Stack;


public class H5ServiceImpl extends H5Service {
    /** One session per activity that holds pages, oldest first. */
    private final Stack<H5Session> SESSIONS = new Stack<H5Session>();

    public H5ServiceImpl() {
        H5AppRegistry.getInstance();
    }

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    @Override
    public boolean startPage(MicroApplication app, H5Bundle bundle) {
        Activity top = getMicroApplicationContext().getTopActivity();
        Context from = top != null ? top : getMicroApplicationContext().getApplicationContext();
        Intent intent = new Intent(from, H5Activity.class);
        intent.putExtras(bundle.getParams());
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
        return true;
    }

    @Override
    public H5Page createPage(Activity activity, H5Bundle bundle) {
        return new H5PageImpl(activity, bundle);
    }

    @Override
    public void createPageAsync(final Activity activity, final H5Bundle bundle, final H5PageReadyListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.getH5Page(createPage(activity, bundle));
            }
        });
    }

    @Override
    public H5ProviderManager getProviderManager() {
        return H5ProviderManager.getInstance();
    }

    @Override
    public boolean addPluginConfig(H5PluginConfig config) {
        if (config == null || config.className == null) return false;
        H5PluginConfigManager.getInstance().addConfig(config);
        return true;
    }

    @Override
    public Stack<H5Session> getSessions() {
        synchronized (SESSIONS) {
            Stack<H5Session> copy = new Stack<H5Session>();
            copy.addAll(SESSIONS);
            return copy;
        }
    }

    /** A page was created in activity: it joins that activity's session. */
    public void pageOpened(H5Page page, Activity activity) {
        synchronized (SESSIONS) {
            for (H5Session session : SESSIONS) {
                if (session.getActivity() == activity) {
                    session.addPage(page);
                    return;
                }
            }
            H5Session session = new H5Session(activity);
            session.addPage(page);
            SESSIONS.push(session);
        }
    }

    /** A page was exited: it leaves its session, and an empty session closes. */
    public void pageClosed(H5Page page) {
        synchronized (SESSIONS) {
            for (int i = SESSIONS.size() - 1; i >= 0; i--) {
                H5Session session = SESSIONS.get(i);
                if (session.removePage(page) && session.isEmpty()) {
                    SESSIONS.remove(i);
                }
            }
        }
    }
}
