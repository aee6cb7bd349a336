/*
 * Configures the H5 container and its supporting framework services once the launcher application
 * is up. initFrameWork is the single public entry point. It registers an app-center preset
 * provider, adds plugins and installs the H5 providers (environment, public key, SSL errors, user
 * agent, views and error page). It then loads config, adds the RPC interceptor once, preloads
 * offline packages on a background thread, and triggers an update of all H5 apps unless config
 * switches that off. The static packageInfo that addH5Provider fills is read later by the
 * user-agent provider.
 */
package com.travel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.appcenter.res.H5ResourceManager;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.provider.H5EnvProvider;
import com.alipay.mobile.nebula.provider.H5ErrorPageView;
import com.alipay.mobile.nebula.provider.H5PublicRsaProvider;
import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5StatusBarUtils;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.H5NavMenuView;
import com.alipay.mobile.nebula.view.H5PullHeaderView;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5WebContentView;
import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebView;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MPNebulaOfflineInfo;
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback;
import com.travel.common.rpc.interceptor.ServiceRPCInterceptor;
import com.travel.common.services.H5PluginService;
import com.travel.config.Page;
import com.travel.h5.H5AppCenterPresetProviderImpl;
import com.travel.h5.H5ErrorPage;
import com.travel.h5.H5TicketEnvProvider;
import com.travel.view.H5TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class InitClient  {
    private static final String TAG = "InitClient";
    private static final String ALI_PUSH_KEY = "ALIPUSH_APPID";
    /**
     * Guards addRPCInterceptor so the interceptor is added at most once per process, even if
     * initFrameWork runs again.
     */
    private static AtomicBoolean afterLoadExecuted = new AtomicBoolean(false);

    /**
     * Runs the H5 app update unless the config key mPaaS_H5App_Rpc holds a non-empty value other
     * than YES, with case ignored. Examples: "NO" returns early; "yes", an empty value or null go
     * on to the update. If the context or config lookup throws, the error is logged and the update
     * still runs.
     */
    private static void checkH5Update() {
        try {
            MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
            try {
                ConfigService configService = (ConfigService) microApplicationContext.findServiceByInterface(ConfigService.class.getName());
                String mPaaS_H5App_Rpc = configService.getConfig("mPaaS_H5App_Rpc");
                LoggerFactory.getTraceLogger().info(TAG, mPaaS_H5App_Rpc);
                if(!"YES".equalsIgnoreCase(mPaaS_H5App_Rpc) && !TextUtils.isEmpty(mPaaS_H5App_Rpc)) {
                    return;
                }
            } catch (Throwable configError) {
                LoggerFactory.getTraceLogger().error(TAG, configError);
            }
        } catch (Throwable contextError) {
            LoggerFactory.getTraceLogger().error(TAG, contextError);
        }

        try {
            // The callback only logs the success flag; anything thrown by the call itself is
            // caught and logged below.
            MPNebula.updateAllApp(new MpaasNebulaUpdateCallback() {
                @Override
                public void onResult(boolean success, boolean isLimit) {
                    super.onResult(success, isLimit);
                    Log.i(TAG, " MPNebula.updateAllApp onResult " + success);
                }
            }, true);
        } catch (Throwable updateError) {
            LoggerFactory.getTraceLogger().error(TAG, updateError);
        }

    }

    /**
     * All steps share one catch. An exception escaping one step skips every step after it,
     * including offline loading and the update check. addH5Provider and addRPCInterceptor have no
     * catch of their own around their service lookups.
     */
    public static void initFrameWork() {
        try {
            H5Utils.setProvider(H5AppCenterPresetProvider.class.getName(),new H5AppCenterPresetProviderImpl());

            addH5Plugins();
            addH5Provider();
            loadConfig();
            addRPCInterceptor();
            loadOffLineNebula();
            checkH5Update();
        }catch (Throwable ex){
            LoggerFactory.getTraceLogger().error(TAG,ex);
        }
    }

    private static void loadOffLineNebula() {
        try {

            // Collecting and loading run on a new thread so the caller is not blocked. The
            // surrounding catch only covers creating and starting the thread, not errors raised
            // inside run.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    List<MPNebulaOfflineInfo> list = new ArrayList();
                    // Only Page entries flagged needPreload are added. A failure while building
                    // one entry is logged and that entry is skipped, so the others still load. If
                    // no entry is flagged, an empty array is passed.
                    for (Page type: Page.values()) {
                        try {
                            if (type.needPreload) {
                                Log.i(TAG, "LOAD OFFLINE PACKAGE-> " + type.fileName + ", "+ type.appId);
                                list.add(new MPNebulaOfflineInfo(type.fileName, type.appId, type.version));
                            }
                        }catch (Exception e) {
                            Log.e(TAG, "LOAD OFFLINE PACKAGE INFO ERR." + e.getMessage());
                        }
                    }
                    MPNebula.loadOfflineNebula("h5_json.json", list.toArray(new MPNebulaOfflineInfo[list.size()]));
                }
            }).start();


        } catch (Exception e) {
            Log.e(TAG, "LOAD OFFLINE PACKAGE ERR." + e.getMessage());
        }
    }

    /**
     * Asks ConfigService to load its configuration. Any failure is printed and logged rather than
     * propagated, so initFrameWork continues.
     */
    private static void loadConfig() {
        try {
            ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
            configService.loadConfig();
        } catch (Throwable e) {
            e.printStackTrace();
            LoggerFactory.getTraceLogger().error(TAG, e);
        }

    }

    private static void addRPCInterceptor() {
        // The service lookup happens outside the lock. The check-and-set inside it means
        // concurrent or repeated calls add ServiceRPCInterceptor, keyed by the OperationType
        // annotation class, only once.
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
        synchronized (afterLoadExecuted) {
            if (!afterLoadExecuted.get()) {
                afterLoadExecuted.set(true);
                rpcService.addRpcInterceptor(OperationType.class, new ServiceRPCInterceptor());
            }
        }
    }

    /**
     * Filled by addH5Provider and read by the user-agent provider, which appends versionName.
     */
    private static PackageInfo packageInfo;
    private static void addH5Provider() {
        Application application = (Application) LauncherApplicationAgent.getInstance().getApplicationContext();
        PackageManager manager = application.getPackageManager();
        try {
            // Flags 0 requests no extra package details. If the lookup fails, the stack trace is
            // printed and packageInfo keeps its previous value.
            packageInfo = manager.getPackageInfo(application.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());

        h5Service.getProviderManager().setProvider(H5EnvProvider.class.getName(), new H5TicketEnvProvider());
        // Returns the same constant key text on every request; nothing is read from storage.
        h5Service.getProviderManager().setProvider(H5PublicRsaProvider.class.getName(), new H5PublicRsaProvider() {
            public String getPublicRsa() {
                String sb = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyFwk2ZdNQ2o8f0E2uHfx\n" + "NuhSZLMhV2SuWdJwEOnICLT4LSUdQZ5IwkkzkfOOisneE+wLqVBrxslj2YXcz4Yv\n" + "lmk7LQMPQ/c1P3dENAmIvCxrjBE4W46r2Lgw8QB3TtnFsOuVsyd437PJblMYtWdn\n" + "bPA0160UpxgqLD24MVjLHdLqbSFZIjP28DvaNXbUZPkMmflgcvfs5j6WDZSOJDkm\n" + "ahNoB0BaQfhQLed34q18ChHQvv9zUKyHcD2uLUwK15G8SImahoRu+1uEU+YNvYc0\n" + "Ju7thfUY123mwkRiJRc8L0mZKRulpkBre0FvSdTjJ2wSv1ifrExd2JV2frdW9iEg\n" + "kwIDAQAB";
                return sb;
            }
        });
        try {
            // Every SSL error is answered with cancel(), so a page with a certificate error is not
            // loaded further. A throw from cancel is only logged.
            h5Service.getProviderManager().setProvider(H5ReceivedSslErrorHandler.class.getName(), new H5ReceivedSslErrorHandler() {
                @Override
                public void onReceivedSslError(APWebView apWebView, APSslErrorHandler apSslErrorHandler, SslError error) {
                    try {
                        apSslErrorHandler.cancel();
                    } catch (Throwable e) {
                        LoggerFactory.getTraceLogger().error(TAG, e);
                    }

                }
            });
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }

        h5Service.getProviderManager().setProvider(H5UaProvider.class.getName(), new H5UaProvider() {
            public String getUa(String uaString) {
                // Appends the marker and the app version to the container's UA. Example: uaString
                // "Mozilla/5.0 (Linux)" with versionName "2.1.0" gives "Mozilla/5.0 (Linux)
                // mobiletielv 2.1.0".
                String sb = uaString+" " + "mobiletielv" +" "+ packageInfo.versionName;
                LoggerFactory.getTraceLogger().debug(TAG, "ua:" + sb);
                return sb;
            }
        });

        h5Service.getProviderManager().setProvider(H5ViewProvider.class.getName(), new InitClient.MerchantH5View());
        H5ErrorPageView h5ErrorPageView = new H5ErrorPageView() {
            // Returns false to the container's enableShowErrorPage query; errorPageCallback below
            // supplies the app's own error page.
            public boolean enableShowErrorPage() {
                return false;
            }
            public void errorPageCallback(H5Page h5Page, APWebView apWebView,
                                          String errorUrl, int statusCode, String errorMsg, String s2) {
                // Reads the bundled raw h5_page_error template and passes it to
                // H5ErrorPage.showError with the web view, failing URL, status code and message.
                // The last parameter s2 is not passed on.
                String html = H5ResourceManager.readRawFromResource(
                        R.raw.h5_page_error,
                        LauncherApplicationAgent.getInstance().getApplicationContext().getResources());
                H5ErrorPage.showError(html,apWebView,errorUrl,statusCode,errorMsg);

            }
        };
        h5Service.getProviderManager().setProvider(H5ErrorPageView.class.getName(),h5ErrorPageView);
    }

    /**
     * Plugin registration is delegated to the H5PluginService found in the framework context. Any
     * exception is logged and does not stop initFrameWork.
     */
    private static void addH5Plugins() {
        try {
            H5PluginService monitorH5PluginService = (H5PluginService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5PluginService.class.getName());
            monitorH5PluginService.addPlugins();
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG,"addH5Plugins ERROR" + e.getMessage());
        }
    }

    private static void log(String info) {
        LoggerFactory.getTraceLogger().info(TAG, info);
    }


    /**
     * Title bar that hides the base divider and main title and shows its own inflated layout
     * instead. Each override that calls super hides the divider again afterwards, so it stays
     * hidden whatever the base call did.
     */
    static class TicketH5TitleBar extends H5TitleBar {
        private TextView titleView;

        TicketH5TitleBar(Context context) {
            super(context);
            if (getDivider() != null) {
                getDivider().setVisibility(View.GONE);
            }
            getMainTitleView().setVisibility(View.GONE);
            // Inflated without a parent, then added to h5TitleBarReLayout so it fills it in both
            // directions. titleView keeps the custom text view that setTitle writes to.
            View newView = LayoutInflater.from(context).inflate(R.layout.ticket_h5_title_bar, null, false);
            titleView = (TextView) newView.findViewById(R.id.h5_title);

            contentView.setBackgroundResource(R.color.ticket_color_298CCF);
            h5TitleBarReLayout.addView(newView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void setTitle(String title) {
            // super.setTitle is kept so the base-class handling of titles still runs; the visible
            // text goes to titleView.
            super.setTitle(title);
            if(getDivider() != null) {
                getDivider().setVisibility(View.GONE);
            }
            getMainTitleView().setVisibility(View.GONE);
            titleView.setText(title);
            // Taps on the custom title are forwarded to the hidden base title view, so any click
            // handling attached there still fires. Each call sets a new listener, replacing the
            // previous one.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMainTitleView().performClick();
                }
            });
            LoggerFactory.getTraceLogger().debug("H5TitleBar", "setTitle: " + title);

            // The whole title layout is hidden while the title equals "搜索" and shown for any other
            // title. Switching to another title therefore brings the bar back.
            if ("搜索".equals(title)){
                if(h5TitleBarReLayout != null){
                    h5TitleBarReLayout.setVisibility(View.GONE);
                }
            } else {
                if(h5TitleBarReLayout != null){
                    h5TitleBarReLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void showOptionMenu(boolean showMenu) {
            super.showOptionMenu(showMenu);
            if (getDivider() != null) {
                getDivider().setVisibility(View.GONE);
            }
        }

        @Override
        public void showBackButton(boolean visible) {
            super.showBackButton(visible);
            if (getDivider() != null) {
                getDivider().setVisibility(View.GONE);
            }
        }

        @Override
        public void showCloseButton(boolean close) {
            super.showCloseButton(close);


        }

        @Override
        public void openTranslucentStatusBarSupport(int i) {
            // The requested color i is ignored: the base class always gets h5_transparent. On API
            // 23 and above, the status bar switches to dark icons and content is laid out under
            // it. mContext must be an Activity here, or the cast throws ClassCastException.
            super.openTranslucentStatusBarSupport(ContextCompat.getColor(mContext, R.color.h5_transparent));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                Activity actiivity = (Activity)mContext;
                actiivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public static void setTransparentColor(Activity activity,int translucentColor){
            if (H5StatusBarUtils.isSupport() && activity != null) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(translucentColor);
            }

        }
    }


    /**
     * View provider that supplies only the title bar; the nav menu, pull header and web content
     * factories return null.
     */
    static class MerchantH5View implements H5ViewProvider {
        public MerchantH5View() {
        }

        public H5TitleView createTitleView(Context context) {
            LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext();
            return new InitClient.TicketH5TitleBar(context);
        }

        public H5NavMenuView createNavMenu() {
            return null;
        }

        public H5PullHeaderView createPullHeaderView(Context context, ViewGroup viewGroup) {
            return null;
        }

        public H5WebContentView createWebContentView(Context context) {
            return null;
        }
    }
}
