/*
 * Base fragment that hosts one H5 container page in a FrameLayout and replaces it when a newer
 * offline package version becomes available. Subclasses supply the app id and URL, which
 * getH5AppView and getH5AppViewAsync pass to H5Service to build pages. A page can arrive before or
 * after the view exists: if the container is already there, addH5View adds the page's content
 * view; otherwise onViewCreated adds it. updateApp requests an update check, then checkApp
 * compares the provider's version with mCurVersion and runs download, install and finally
 * doStartApp, which recreates the page.
 */
package com.travel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageReadyListener;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.appcenter.download.H5DownloadCallback;
import com.alipay.mobile.nebula.appcenter.download.H5DownloadRequest;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.callback.H5AppInstallCallback;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.travel.R;
import com.travel.common.utils.MyLog;
import com.travel.h5.H5Update;

public abstract class WebViewBaseFragment extends ServiceBaseFragment
{
    private final String TAG_TIME = "MainActivity_TIME";
    private final String TAG = "WebViewBaseFragment";

    /**
     * The page currently attached; clearLastView exits it before startApp replaces it.
     */
    protected H5Page mH5Page;
    /**
     * Set in onViewCreated; until then pages are only stored, not added to the screen.
     */
    private FrameLayout mContrainer;
    public TextView titleView;
    TextView tvNoticeIcon;
    /**
     * Kept so that a title set before the view exists can be applied in onViewCreated.
     */
    String titleStr;
    /**
     * Package version that was current when the page was attached, read from the provider in
     * addH5View; checkApp and doStartApp compare against it.
     */
    String mCurVersion;



    public H5Page getH5Page()
    {
        return mH5Page;
    }

    public void setH5Page(H5Page h5Page)
    {
        if (h5Page == null)
        {
            return;
        }
        // If the new page's app version differs, the old page is exited and its view removed
        // before the new one is added. With equal versions only the reference changes, and the
        // container keeps its current view.
        String h5Version = h5Page.getPageData().getAppVersion();
        if (mH5Page != null)
        {
            String h5VersionCur = mH5Page.getPageData().getAppVersion();
            H5Page lastPage = mH5Page;
            mH5Page = h5Page;
            if (!h5Version.equals(h5VersionCur))
            {
                lastPage.exitPage();
                if (mContrainer != null)
                {
                    mContrainer.removeAllViews();
                }
                mH5Page = h5Page;
                addH5View(mH5Page);
            }
        }
        else
        {
            mH5Page = h5Page;
            addH5View(mH5Page);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.ticket_webview_fragment, container, false);
    }

    /**
     * Set only in onViewCreated and read only by the log line in addH5View.
     */
    private boolean addedView = false;
    /**
     * updateApp does nothing until this is true, that is, until a page has been attached or the
     * view created.
     */
    boolean hasSetCurView = false;

    public void addH5View(H5Page h5Page)
    {
        H5AppProvider provider = (H5AppProvider) H5Utils.getProvider(H5AppProvider.class.getName());
        // Records the provider's current version for this app, so a later check can tell whether a
        // newer package has arrived.
        AppInfo appInfo = provider.getAppInfo(getAppId());
        if (appInfo != null)
        {
            mCurVersion = appInfo.version;
        }
        LoggerFactory.getTraceLogger().info(TAG, " addedView :" + addedView + ",mContrainer = " + mContrainer);

        // Before onViewCreated the container is null, and onViewCreated then adds mH5Page itself.
        // Once the container exists, the view is added here after the previous one was cleared.
        if (mContrainer != null)
        {
            mContrainer.addView(h5Page.getContentView());
        }
        hasSetCurView = true;
    }

    public void startApp(H5Page h5Page)
    {
        // The old page is exited and its view removed first, so the container holds only the new
        // page's content view.
        clearLastView();
        mH5Page = h5Page;
        addH5View(h5Page);
        updateApp();
    }

    /**
     * Unlike the overload that takes a page, this one creates the page asynchronously and does not
     * call updateApp afterwards.
     */
    public void startApp()
    {
        clearLastView();
        getH5AppViewAsync(getActivity(), new H5PageReadyListener()
        {
            @Override
            public void getH5Page(final H5Page h5Page)
            {
                // View changes are posted to the UI thread while an activity is attached; without
                // one, the page is attached directly on the callback's thread.
                if (getActivity() != null)
                {
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override public void run()
                        {
                            mH5Page = h5Page;
                            addH5View(h5Page);
                        }
                    });
                }
                else
                {
                    mH5Page = h5Page;
                    addH5View(h5Page);
                }
            }
        });
    }

    private void clearLastView()
    {
        if (mH5Page != null)
        {
            mH5Page.exitPage();
            if (mContrainer != null)
            {
                mContrainer.removeAllViews();
            }
        }
    }

    public void checkApp()
    {
        H5AppProvider provider = (H5AppProvider) H5Utils.getProvider(H5AppProvider.class.getName());
        AppInfo appInfo = provider.getAppInfo(getAppId());
        if (appInfo == null)
        {
            return;
        }
        final String updateVersion = appInfo.version;
        // Example: with mCurVersion 1.0.0 and provider version 1.0.1, a package that is not yet
        // available is downloaded and then installed; otherwise it is installed directly. Equal
        // versions do nothing.
        if (!updateVersion.equals(mCurVersion))
        {
            boolean isAvailable = provider.isAvailable(getAppId(), updateVersion);
            if (!isAvailable)
            {
                doDownload(provider, updateVersion);
            }
            else
            {
                doInstall(provider, updateVersion);
            }
        }
    }

    public void updateApp()
    {
        if (hasSetCurView)
        {
            H5Update.getInstance();
            // checkApp runs when H5Update invokes this callback.
            H5Update.checkH5Update(new H5Update.Callback()
            {
                @Override
                public void callback()
                {
                    checkApp();
                }
            });
        }
    }

    private void doDownload(final H5AppProvider provider, final String updateVersion)
    {
        provider.downloadApp(getAppId(), updateVersion, new H5DownloadCallback()
        {

            @Override
            public void onFinish(@Nullable H5DownloadRequest h5DownloadRequest, String savePath)
            {
                super.onFinish(h5DownloadRequest, savePath);
                MyLog.i(TAG, "downloadApp onFinish....");
                // Installation is chained from onFinish, so the new version is installed right
                // after its download.
                doInstall(provider, updateVersion);
            }
        });
    }
    private void doInstall(H5AppProvider provider, String updateVersion)
    {
        // An already installed version goes straight to doStartApp; otherwise installation runs,
        // and doStartApp follows only when the install callback reports flag true.
        boolean isInstall = provider.isInstalled(getAppId(), updateVersion);
        H5Log.d(TAG, "isInstall " + isInstall);
        if (isInstall)
        {
            doStartApp();
        }
        else
        {
            if (provider != null)
            {
                provider.installApp(getAppId(), updateVersion, new H5AppInstallCallback()
                {
                    @Override
                    public void onResult(boolean flag, boolean isInit)
                    {
                        if (flag)
                        {
                            doStartApp();
                        }
                    }
                });
            }
        }
    }

    // 更新页面
    private void doStartApp()
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Re-reads the provider's version on the UI thread and restarts only if it
                    // still differs from mCurVersion, which addH5View updates once the new page is
                    // attached.
                    H5AppProvider provider = (H5AppProvider) H5Utils.getProvider(H5AppProvider.class.getName());
                    AppInfo appInfo = provider.getAppInfo(getAppId());
                    final String updateVersion = appInfo.version;
                    if (!updateVersion.equals(mCurVersion))
                    {
                        startApp();
                    }
                }
            });
        }
    }


    protected abstract String getAppId();
    protected abstract String getUrl();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The layout inflated in onCreateView must contain web_container and ticket_web_title;
        // mContrainer is used below without a null check.
        mContrainer = (FrameLayout) view.findViewById(R.id.web_container);
        titleView = (TextView) view.findViewById(R.id.ticket_web_title);
        if (titleView != null)
        {
            Log.e(TAG, "onViewCreated: titleStr：" + titleStr);
            if (!TextUtils.isEmpty(titleStr))
            {
                titleView.setText(titleStr);
            }
        }
        else
        {
            Log.e(TAG, "onViewCreated: titleView 空了靠");
        }
        if (mH5Page != null)
        {
            View mWebView = mH5Page.getContentView();
            mContrainer.addView(mWebView);
            // Marks that onViewCreated added the page's content view.
            addedView = true;
            LoggerFactory.getTraceLogger().info(TAG, "onViewCreated mContrainer.addView(mWebView); ");
        }
        else
        {
            LoggerFactory.getTraceLogger().info(TAG, "onViewCreated mH5Page == null");
        }
        // The view is marked ready even when no page exists yet, so updateApp can proceed.
        hasSetCurView = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    public void onChecked()
    {
        // Sends h5PageChecked_Ticket to the current page; without a page, nothing happens.
        if(mH5Page!=null)
        mH5Page.sendEvent("h5PageChecked_Ticket",null);
    }

    protected void setTitle(String title)
    {
        // The title is stored for onViewCreated and shown at once if the view exists; an empty
        // title leaves the current text.
        titleStr = title;
        if (titleView != null&&!TextUtils.isEmpty(title))
        {
            titleView.setText(title);
        }
    }

    public H5Page getH5AppView(Activity activity)
    {
        // The elapsed time is logged in finally, so it is recorded on every return path, including
        // the early ones.
        long before = System.currentTimeMillis();
        H5Page h5Page = null;
        try
        {
            // Returns null when there is no app id or when H5Service cannot be found.
            if (TextUtils.isEmpty(getAppId()))
                return h5Page;
            H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().
                    findServiceByInterface(H5Service.class.getName());
            H5Bundle bundle = new H5Bundle();
            Bundle params = new Bundle();
            params.putString("appId", getAppId());
            params.putString("url", getUrl());
            bundle.setParams(params);
            if (h5Service == null)
            {
                return h5Page;
            }
            h5Page = h5Service.createPage(activity, bundle);
            return h5Page;
        }
        finally
        {
            long after = System.currentTimeMillis();
            LoggerFactory.getTraceLogger().info(TAG_TIME, "h5Service.createPage : " + (after - before));
        }
    }


    /**
     * Uses the same parameters as getH5AppView, but delivers the page through the listener.
     * Without an H5Service the listener is never called. A null listener throws only after the
     * service has been found.
     */
    public void getH5AppViewAsync(Activity activity, H5PageReadyListener h5PageReadyListener)
    {
        long before = System.currentTimeMillis();
        try
        {
            if (TextUtils.isEmpty(getAppId()))
            {
            }
            H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().
                    findServiceByInterface(H5Service.class.getName());
            H5Bundle bundle = new H5Bundle();
            Bundle params = new Bundle();
            params.putString("appId", getAppId());
            params.putString("url", getUrl());
            bundle.setParams(params);
            if (h5Service == null)
            {
                return;
            }
            if (h5PageReadyListener == null)
            {
                throw new RuntimeException("h5PageReadyListener can not be null");
            }
            h5Service.createPageAsync(activity, bundle, h5PageReadyListener);
        }
        finally
        {
            long after = System.currentTimeMillis();
            LoggerFactory.getTraceLogger().info(TAG_TIME, "h5Service.createPage : " + (after - before));
        }
    }

    public void reload()
    {
        try
        {
            // Any error, including having no current page, is logged instead of thrown.
            mH5Page.getWebView().reload();
        }
        catch (Throwable e)
        {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the page receives h5PageResume; hiding sends
        // nothing.
        if (hidden == false)
        {
            try
            {
                if (mH5Page != null)
                {
                    mH5Page.sendEvent("h5PageResume", null);
                }
            }
            catch (Throwable e)
            {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
    }
}
