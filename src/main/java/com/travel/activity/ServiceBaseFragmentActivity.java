/*
 * A base activity for screens that need a tinted status bar, a default EventBus subscription and a
 * shared loading dialog. onCreate colors the status bar, logging rather than throwing on failure,
 * then registers with EventBus before the framework's onCreate; onDestroy unregisters it.
 * showLoading and hideLoading share isShowLoading, so repeated show calls do not add the fragment
 * twice.
 */
package com.travel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Log;
import com.travel.R;
import com.travel.common.utils.SystemUtil;
import com.travel.fragment.LoadingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceBaseFragmentActivity extends BaseFragmentActivity {

    private static final String TAG = "TicketBaseActivity";
    /**
     * One fragment instance per activity, reused by each show and hide.
     */
    LoadingFragment loadingFragment = new LoadingFragment();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            SystemUtil.setWindowStatusBarColor(this, getResources().getColor(R.color.color_blue_3FACF7));

        } catch (Exception e) {
            H5Log.e(getClass().getName(),e);
        }
        // EventBus rejects registration of a class with no @Subscribe method; onActivityEvent
        // provides one.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Set to true even when showLoading skipped the show, and cleared by hideLoading whether or
     * not the dismissal succeeded.
     */
    boolean isShowLoading = false;

    public void showLoading() {

        if (isShowLoading) {
            Log.d(TAG, "showLoading: 已经显示了");
        } else {
            loadingFragment.show(getSupportFragmentManager(), "loading");
        }
        isShowLoading = true;
    }

    /**
     * dismissAllowingStateLoss avoids the state-loss exception after onSaveInstanceState. Other
     * failures are logged, and the flag is still reset.
     */
    public void hideLoading() {
        try {
            loadingFragment.dismissAllowingStateLoss();

        } catch (Throwable e) {
            Log.e(TAG, "hideLoading 异常了：" + e.toString());
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
        isShowLoading = false;

    }


    /**
     * Receives Activity objects posted on the default bus and is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityEvent(Activity activity) {
    }


    protected H5Service getH5Service() {
        H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        return h5Service;
    }

    public void openH5Page(Bundle h5Params) {
        MicroApplication topApp = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication();
        H5Bundle bundle = new H5Bundle();
        bundle.setParams(h5Params);
        if (getH5Service() != null) {
            getH5Service().startPage(topApp, bundle);
        }
    }
}
