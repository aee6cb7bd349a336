/*
 * Asks the mPaaS Nebula layer to update all offline H5 apps unless the config switch
 * mPaaS_H5App_Rpc turns this off. Each step is wrapped in Throwable catches, so a missing service
 * or a failing call is logged through the trace logger instead of reaching the caller.
 */
package com.travel.h5;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback;

/**
 * H5更新管理
 */
public class H5Update {

    private static final String TAG = "H5Update";
    /**
     * Holds the lazily created instance returned by getInstance. The static checkH5Update does not
     * use it.
     */
    private static H5Update h5Update;

    public interface Callback {
        public void callback();
    }

    public static H5Update getInstance() {
        if (h5Update == null) {
            synchronized (H5Update.class) {
                if (h5Update == null) {
                    h5Update = new H5Update();
                }
            }
        }
        return h5Update;
    }


    /**
     * The callback argument is never invoked, and the update result is only logged.
     */
    public static void checkH5Update(final Callback callback) {
        try {
            MicroApplicationContext microApplicationContext =
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext();
            try {
                ConfigService configService = (ConfigService) microApplicationContext.findServiceByInterface(ConfigService.class.getName());
                // A value of "no" returns early. "YES", "yes", an empty string or null all let the
                // update go ahead.
                String status_from_config = configService.getConfig("mPaaS_H5App_Rpc");
                // the switch is off only when it is set to something other than YES
                if (!"YES".equalsIgnoreCase(status_from_config) && !TextUtils.isEmpty(status_from_config)) {
                    return;
                }
            } catch (Throwable e) {
                // A failure while reading the config is logged, and the update still runs.
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        } catch (Throwable e) {
            try {
                LoggerFactory.getTraceLogger().error(TAG, e);
            } catch (Throwable e2) {
                LoggerFactory.getTraceLogger().error(TAG, e2);
                return;
            }
        }
        try {
            // The true flag is passed straight to the update call. Of the two result values, only
            // result is logged.
            MPNebula.updateAllApp(new MpaasNebulaUpdateCallback() {
                @Override
                public void onResult(boolean result, boolean isLimit) {
                    super.onResult(result, isLimit);
                    Log.i(TAG, " MPNebula.updateAllApp onResult " + result);

                }
            }, true);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }

    }


}
