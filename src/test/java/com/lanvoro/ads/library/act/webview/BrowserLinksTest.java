/*
 * Builds BrowserActivity with a linkUrl extra and takes the platform WebView out of the MyWebView
 * wrapper in the webView1 container. It then drives the view's WebViewClient through Robolectric's
 * ShadowWebView, checking in order that the start page loads, that an http link is handled and
 * loaded in place with the progress bar hidden, that a tel: link starts an ACTION_VIEW intent and
 * leaves the page unchanged, and that back with history calls goBack once without finishing the
 * activity.
 */
package com.lanvoro.ads.library.act.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvoro.ads.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browser over the X5 web view: links inside load in place, other schemes go to their app, back steps back. */
@RunWith(RobolectricTestRunner.class)
public class BrowserLinksTest {

    @Test
    public void linksLoadInPlaceOtherSchemesGoToTheirAppAndBackStepsBack() {
        String page = "http://127.0.0.1:1/travel/line.html";
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("linkUrl", page)).setup().get();
        // The wrapper is child 0 of the webView1 container, and getView hands back the underlying
        // WebView the shadow works on.
        MyWebView x5 = (MyWebView) ((ViewGroup) a.findViewById(R.id.webView1)).getChildAt(0);
        WebView web = (WebView) x5.getView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(page, shadow.getLastLoadedUrl());

        // Fires the client's page-load callbacks for the start page before any link is followed.
        shadow.performSuccessfulPageLoadClientCallbacks();
        // A true result means the client took the link over itself instead of letting the view
        // navigate.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, page + "?day=2"));
        // Idling runs work posted to the main looper, so the in-place load is recorded before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page + "?day=2", shadow.getLastLoadedUrl());
        assertEquals(View.GONE, a.findViewById(R.id.progressBar1).getVisibility());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:12306"));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:12306"), dial.getData());
        // The tel: link is sent out as an intent, so the last loaded url is still the ?day=2 page.
        assertEquals(page + "?day=2", shadow.getLastLoadedUrl());

        // Robolectric's WebView keeps no history of its own
        shadow.pushEntryToHistory(page);
        // With two entries the view can go back, so back must step back rather than close the
        // browser.
        shadow.pushEntryToHistory(page + "?day=2");
        // A full key press is sent, down then up.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(a.isFinishing());
    }
}
