/*
 * Fragment that shows a Nebula H5 view for one Page and builds that view when onCreateView asks
 * for it. initView reads a per-version first-launch flag. Only for app id 60000003 on a first
 * launch, it clears the flag and adds sl=true to the launch parameters. As a TrackPageConfig, it
 * reports its class name as the page id and opts out of page tracking.
 */
package com.travel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.monitor.track.TrackPageConfig;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.travel.config.Page;
import com.travel.utils.DB;
import com.fendator.base.utils.MyApk;

import java.util.Map;

public class TabFragment2 extends Fragment implements  TrackPageConfig
{
    private String TAG = "TicketBaseFragment";
    private View view;
    private Activity act;
    private String title;
    private Page page;

    public TabFragment2(Activity act, String title, Page page)
    {
        this.act = act;
        this.title = title;
        this.page = page;
    }

    private void initView()
    {
        // Starts as true, so if the DB read throws, the page is still treated as a first load.
        boolean isFirst_loading = true;
        try
        {
            // The key carries the version code, so each app version keeps its own flag; for
            // example, version 12 uses KEY_FIRST_LAUNCH_LOADING12.
            isFirst_loading = DB.getBoolean(
                    act,
                    "KEY_FIRST_LAUNCH_LOADING" + MyApk.getVersionCode(act),
                    true
            );
            if(isFirst_loading && "60000003".equals(page.appId))
            {
                DB.putBoolean(
                        act,
                        "KEY_FIRST_LAUNCH_LOADING" + MyApk.getVersionCode(act),
                        false
                );
            }
        }
        catch(Exception e){}
        Bundle param = new Bundle();
        param.putString("appId", page.appId);
        param.putString("url", page.mainUrl);

        // isFirst_loading still holds the value read before the write above, so the first load of
        // this app id gets sl=true and later loads read false.
        if(isFirst_loading && "60000003".equals(page.appId))
        {
            param.putString("sl", "true");
        }

        // A new H5 view is created every time onCreateView runs, replacing the previous reference.
        view = MPNebula.getH5View(act, param);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        initView();
        return view;
    }

    @Override
    public String getPageSpmId() {
        // Fallback id returned if getName throws; the error is logged.
        String spmId = "errorSpmID";
        try {
            spmId = this.getClass().getName();
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }

        return spmId;
    }

    @Override
    public Map<String, String> getExtParam() {
        // No extra tracking parameters are supplied.
        return null;
    }

    @Override
    public boolean isTrackPage() {
        return false;
    }
}
