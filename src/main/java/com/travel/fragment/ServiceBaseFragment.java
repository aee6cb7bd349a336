/*
 * Base support fragment that gives subclasses a view lookup that tolerates a missing view,
 * loading-indicator calls and a way to open H5 pages. It also reports its class name for page
 * tracking. Loading and H5 calls go to the hosting activity when that activity is a
 * ServiceBaseFragmentActivity. Otherwise the loading calls do nothing, and H5 pages are started
 * through the platform's H5Service.
 */
package com.travel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.monitor.track.TrackPageConfig;
import com.travel.activity.ServiceBaseFragmentActivity;

import java.util.Map;

public class ServiceBaseFragment extends Fragment implements TrackPageConfig {
    private String TAG = "TicketBaseFragment";

    /**
     * Returns null while the fragment has no view, such as before its view is created, so callers
     * must check the result.
     */
    protected View findViewById(int viewId){
        return getView()!=null?getView().findViewById(viewId):null;
    }

    /**
     * The work is posted to the UI thread, so subclasses may call this from a background thread.
     * Inside run, getActivity is read again.
     */
    protected void showLoading(){
        if(getActivity()instanceof ServiceBaseFragmentActivity){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ServiceBaseFragmentActivity)getActivity()).showLoading();
                }
            });
        }
    }

    protected void hideLoading(){
        if(getActivity()instanceof ServiceBaseFragmentActivity){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ServiceBaseFragmentActivity)getActivity()).hideLoading();
                }
            });
        }
    }

    public ServiceBaseFragment() {
    }

    /**
     * When the host is a ServiceBaseFragmentActivity, the bundle goes unchanged to its openH5Page.
     * Otherwise it is wrapped as H5Bundle params and started on top of the top application. If no
     * H5Service is registered, nothing opens.
     */
    public void openH5Page(Bundle bundle){
        Log.e(TAG, "openH5Page: sefhsdkjf" );
        if (getActivity() instanceof ServiceBaseFragmentActivity){
            ((ServiceBaseFragmentActivity)getActivity()).openH5Page(bundle);
        }else{
            MicroApplication microApplication = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication();
            H5Bundle h5Bundle = new H5Bundle();
            h5Bundle.setParams(bundle);
            H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
            if (h5Service != null) {
                h5Service.startPage(microApplication, h5Bundle);
            }
        }
    }

    /**
     * Uses the runtime subclass's fully qualified class name, so each subclass gets its own id. If
     * any Throwable is raised, it is logged and "errorSpmID" is returned instead.
     */
    @Override
    public String getPageSpmId() {
        String pageName = null;
        try {
            pageName = getClass().getName();
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, t);
            pageName = "errorSpmID";
        }
        return pageName;
    }

    @Override
    public Map<String, String> getExtParam() {
        //无扩展参数
        return null;
    }

    @Override
    public boolean isTrackPage() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
