// Stand-in for mPaaS's MicroApplicationContext: the service registry and the micro-app registry. As the real
// framework does, it reads the bundle's metainfo (the asset "metainfo.xml": <service> entries with className and
// interfaceName, <application> entries with appId and className); the framework's own services (config, H5
// container) are registered here. Services are created once, on first lookup; apps are created by startApp and
// kept on a stack of running apps.
package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.service.ext.ExternalService;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills two registries at construction: service interface names to class names, with metainfo.xml
 * entries overriding framework defaults, and micro-app ids to class names. Services and apps are
 * built by reflection when first needed; services are cached, apps kept on a list whose last
 * element is the top app. Activity callbacks remember the latest created or resumed activity,
 * which startActivity launches from.
 */
public class MicroApplicationContext {
    private static final String TAG = "MicroApplicationContext";
    public static final String METAINFO = "metainfo.xml";

    /** The framework's own services: interface name -> implementation class name. */
    static final Map<String, String> FRAMEWORK_SERVICES = new LinkedHashMap<String, String>();

    static {
        FRAMEWORK_SERVICES.put("com.alipay.mobile.base.config.ConfigService", "com.alipay.mobile.base.config.ConfigService");
        FRAMEWORK_SERVICES.put("com.alipay.mobile.h5container.service.H5Service", "com.alipay.mobile.nebulacore.service.H5ServiceImpl");
        FRAMEWORK_SERVICES.put("com.alipay.mobile.h5container.service.H5AppCenterService", "com.alipay.mobile.nebulacore.appcenter.H5AppCenterServiceImpl");
        FRAMEWORK_SERVICES.put("com.alipay.mobile.framework.service.ShareService", "com.alipay.mobile.common.share.ShareServiceImpl");
        FRAMEWORK_SERVICES.put("com.alipay.mobile.framework.service.common.RpcService", "com.alipay.mobile.framework.service.common.impl.RpcServiceImpl");
        FRAMEWORK_SERVICES.put("com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService", "com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService");
    }

    private final Application mApplication;
    private final Map<String, String> mServiceClasses = new LinkedHashMap<String, String>();
    private final Map<String, Object> mServices = new HashMap<String, Object>();
    private final Map<String, String> mAppClasses = new LinkedHashMap<String, String>();
    private final List<MicroApplication> mRunningApps = new ArrayList<MicroApplication>();
    private WeakReference<Activity> mTopActivity = new WeakReference<Activity>(null);

    public MicroApplicationContext(Application application) {
        mApplication = application;
        mServiceClasses.putAll(FRAMEWORK_SERVICES);
        readMetaInfo();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) { mTopActivity = new WeakReference<Activity>(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { mTopActivity = new WeakReference<Activity>(activity); }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
            public void onActivityDestroyed(Activity activity) {
                if (mTopActivity.get() == activity) mTopActivity = new WeakReference<Activity>(null);
            }
        });
    }

    private void readMetaInfo() {
        InputStream in = null;
        try {
            in = mApplication.getAssets().open(METAINFO);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String section = null, field = null;
            Map<String, String> entry = new HashMap<String, String>();
            // Inside a service or application tag each child tag names a field whose text is its
            // value; every end tag clears the field, and an entry lacking interfaceName or appId
            // is stored under a null key.
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("service".equals(name) || "application".equals(name)) {
                        section = name;
                        entry.clear();
                    } else if (section != null) {
                        field = name;
                    }
                } else if (ev == XmlPullParser.TEXT && section != null && field != null) {
                    entry.put(field, parser.getText().trim());
                } else if (ev == XmlPullParser.END_TAG) {
                    String name = parser.getName();
                    if (name.equals(section)) {
                        if ("service".equals(section)) {
                            mServiceClasses.put(entry.get("interfaceName"), entry.get("className"));
                        } else {
                            mAppClasses.put(entry.get("appId"), entry.get("className"));
                        }
                        section = null;
                    }
                    field = null;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "no readable " + METAINFO + ": " + e);
        } finally {
            try { if (in != null) in.close(); } catch (Exception ignored) { }
        }
    }

    public Application getApplicationContext() {
        return mApplication;
    }

    /** The activity last created or resumed (null once destroyed). */
    public Activity getTopActivity() {
        return mTopActivity.get();
    }

    /** Registers a service object under an interface name (as the framework's registerService). */
    public synchronized boolean registerService(String interfaceName, Object service) {
        mServices.put(interfaceName, service);
        return true;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findServiceByInterface(String interfaceName) {
        Object service = mServices.get(interfaceName);
        if (service == null) {
            String className = mServiceClasses.get(interfaceName);
            if (className == null) {
                return null;
            }
            try {
                // Needs a public no-argument constructor; on failure null is returned and nothing
                // cached, so later lookups try again.
                service = Class.forName(className).newInstance();
            } catch (Exception e) {
                Log.e(TAG, "cannot create service " + className, e);
                return null;
            }
            mServices.put(interfaceName, service);
            if (service instanceof ExternalService) {
                ((ExternalService) service).attachContext(this);
                ((ExternalService) service).create(new Bundle());
            }
        }
        return (T) service;
    }

    public void startApp(String sourceAppId, String targetAppId, Bundle params) {
        // A running app is moved to the top and restarted rather than created again.
        MicroApplication running = findAppById(targetAppId);
        if (running != null) {
            mRunningApps.remove(running);
            mRunningApps.add(running);
            running.restart(params);
            return;
        }
        String className = mAppClasses.get(targetAppId);
        if (className == null) {
            Log.e(TAG, "no micro application with id " + targetAppId);
            return;
        }
        MicroApplication app;
        try {
            app = (MicroApplication) Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create micro application " + className, e);
        }
        app.attachContext(this, targetAppId, sourceAppId);
        mRunningApps.add(app);
        app.create(params);
        app.start();
    }

    public MicroApplication findAppById(String appId) {
        for (MicroApplication app : mRunningApps) {
            if (appId != null && appId.equals(app.getAppId())) return app;
        }
        return null;
    }

    /** Finishes a running app: onStop, onDestroy, and off the stack. */
    public void finishApp(String sourceAppId, String targetAppId, Bundle params) {
        MicroApplication app = findAppById(targetAppId);
        if (app != null) {
            mRunningApps.remove(app);
            app.destroy(params);
        }
    }

    public MicroApplication getTopApplication() {
        return mRunningApps.isEmpty() ? null : mRunningApps.get(mRunningApps.size() - 1);
    }

    public MicroApplication findTopRunningApp() {
        return getTopApplication();
    }

    public void startActivity(MicroApplication app, Intent intent) {
        Activity top = getTopActivity();
        Context from = top != null ? top : mApplication;
        if (!(from instanceof Activity)) {
            // Without an activity the launch goes through the Application, which requires a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /** Starts an activity outside the app's bundles (system screens), from the top activity when there is one. */
    public void startExtActivity(MicroApplication app, Intent intent) {
        startActivity(app, intent);
    }

    public void Toast(final String msg, final int duration) {
        Runnable show = new Runnable() {
            public void run() {
                Toast.makeText(mApplication, msg, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
