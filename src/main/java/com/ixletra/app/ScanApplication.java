/*
 * Launches the scan capture screen as a micro application: arguments received at creation are kept
 * and forwarded as intent extras to ToolsCaptureActivity whenever the application starts or
 * restarts.
 */
package com.ixletra.app;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.ixletra.as.tool.ToolsCaptureActivity;

public class ScanApplication extends ActivityApplication {
    private Bundle inArgs;

    @Override
    public String getEntryClassName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle args) {
        inArgs = args;
    }

    @Override
    protected void onRestart(Bundle args) {
        // Uses the bundle saved in onCreate, not the one passed to this restart, so every relaunch
        // repeats the original arguments.
        dispatch(inArgs);
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy(Bundle args) {

    }

    @Override
    protected void onStart() {
        dispatch(inArgs);
    }

    private void dispatch(Bundle extras) {
        Intent scanIntent = getScanIntent(extras);
        getMicroApplicationContext().startActivity(this, scanIntent);
    }

    private Intent getScanIntent(Bundle extras) {
        Intent scanIntent = new Intent(getMicroApplicationContext().getApplicationContext().getBaseContext(),
                ToolsCaptureActivity.class);
        // A null bundle is skipped, giving an intent with no extras.
        if (extras != null) {
            scanIntent.putExtras(extras);
        }
        return scanIntent;
    }
}
