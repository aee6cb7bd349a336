/*
 * Hosts the code-scanning screen: sets up the window and layout, then places a BaseScanFragment
 * configured for code scanning with the tool QR interface, forwards activity results to it and
 * rebuilds itself on configuration changes.
 */
package com.ixletra.as.tool;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.nebula.util.H5Log;
import com.ixletra.R;
import com.ixletra.constant.Constants;
import com.ixletra.ui.BaseScanFragment;
import com.travel.common.utils.SystemUtil;

public class ToolsCaptureActivity extends BaseFragmentActivity {

    private BaseScanFragment scanFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Runs before super.onCreate; any failure is logged and the screen still opens.
            SystemUtil.setWindowStatusBarColor(this, 0x4f000000);
        } catch (Exception e) {
            H5Log.e(getClass().getName(), e);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan);

        int resId = getResources().getIdentifier("scan_fade_in", "anim", getPackageName());
        // getIdentifier returns 0 when the animation resource is absent, so the default enter
        // transition is then kept.
        if (resId != 0) {
            overridePendingTransition(resId, 0);
        }

        scanFragment = new BaseScanFragment();
        Bundle args = new Bundle();
        args.putString(Constants.KEY_SCAN_TYPE, Constants.SCAN_TYPE_MA);
        args.putString(Constants.KEY_MA_UI_TYPE, Constants.UI_TYPE_MAIN);

        // These puts overwrite the same two keys, so the fragment receives UI_TYPE_TOOL_QR, not
        // UI_TYPE_MAIN.
        args.putString(Constants.KEY_SCAN_TYPE, Constants.SCAN_TYPE_MA);
        args.putString(Constants.KEY_MA_UI_TYPE, Constants.UI_TYPE_TOOL_QR);

        scanFragment.setArguments(args);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.scan_frag_container, scanFragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //将操作分发给内部的fragment
        scanFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recreating runs onCreate again, which builds and commits a new fragment for the new
        // configuration.
        recreate();
    }
}
