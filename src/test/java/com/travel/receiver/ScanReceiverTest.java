/*
 * Sends the scanner's com.ixletra.tlresult broadcast twice. With type 2 the url opens an
 * H5Activity and nothing goes to the page. With type 1 the value is passed on as the data extra of
 * a local NEBULANOTIFY_ScanCallBackListener broadcast, and no screen starts.
 */
package com.travel.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.mobile.nebulacore.ui.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanReceiverTest {

    @Test
    public void aScannedUrlOpensItsPageAndOtherResultsGoToThePage() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> passedOn = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                passedOn.add(intent.getStringExtra("data"));
            }
        }, new IntentFilter("NEBULANOTIFY_ScanCallBackListener"));

        // the scanner's result broadcast, as the scan module sends it
        app.sendBroadcast(new Intent("com.ixletra.tlresult").putExtra("type", 2)
                .putExtra("url", "https://m.travel.example/ticket/check?no=E123"));
        // Idling delivers the broadcast and any local broadcast it causes, so an empty list below
        // is a real result.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.travel.example/ticket/check?no=E123", page.getStringExtra("url"));
        assertEquals(0, passedOn.size());

        app.sendBroadcast(new Intent("com.ixletra.tlresult").putExtra("type", 1).putExtra("url", "G1234|20261217"));
        shadowOf(Looper.getMainLooper()).idle();
        // The value G1234|20261217 is passed on unchanged, separator included.
        assertEquals("G1234|20261217", passedOn.get(0));
        // getNextStartedActivity removes what it returns; the H5 intent was already taken by the
        // first check, so null here means the type 1 result started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
