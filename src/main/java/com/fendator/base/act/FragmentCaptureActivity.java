package com.fendator.base.act;

import android.content.Intent;
import android.os.Bundle;

import com.fendator.base.base.MyBaseActivity;
import com.ixletra.R;
import com.ixletra.ui.BaseScanFragment;

/**
 * The QR scanner started for a result: the scan screen of the scan module; the code found comes
 * back as extras result_type 1 and result_string.
 */
public class FragmentCaptureActivity extends MyBaseActivity {

    private BaseScanFragment scanFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        scanFragment = new BaseScanFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.scan_frag_container, scanFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        scanFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The scan fragment announces its code as a broadcast just before it closes this screen; here
     * the code becomes this screen's result instead.
     */
    @Override
    public void sendBroadcast(Intent intent) {
        if (BaseScanFragment.ACTION_SCAN_RESULT.equals(intent.getAction())) {
            setResult(RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", intent.getStringExtra("url")));
            return;
        }
        super.sendBroadcast(intent);
    }
}
