/*
 * Answers the Nebula container's config lookups by key. It returns a fixed rule list for
 * h5_dsRules, a YES or NO switch for h5_shouldverifyapp chosen by workspace ID, and null for every
 * other key.
 */
package com.travel.h5;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.transport.utils.MpaasPropertiesUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.nebula.adapter.api.H5ExtConfigProvider;

public class UCH5ExtConfigProvider implements H5ExtConfigProvider {
    @Override
    public String getConfig(String key) {
        Log.e("UCH5ExtConfigProvider","getConfig: "+key);
        // This key is matched case-sensitively, while the next key is matched ignoring case.
        if (TextUtils.equals(key,"h5_dsRules")){
            return "[{\"https://mobile.travel.example/otsmobile/app/mdsweb/9101430221728-product-nebulacommon/trace/1.1.10/ap.js\":[{\"appId\":\".*\"}]}]";
        }else if ("h5_shouldverifyapp".equalsIgnoreCase(key)) {
            String workspace = MpaasPropertiesUtil.getWorkspaceId(LauncherApplicationAgent.getInstance().getApplicationContext());
            if ("sit".equals(workspace)) {
                return "NO";
            } else if ("default".equals(workspace)) {
                return "NO";
            } else if ("product".equals(workspace)) {
                return "YES";
            }else {
                // A workspace other than sit, default or product yields null, the same result as
                // an unknown key.
                return null;
            }
        }else {
            return null;
        }
    }
}
