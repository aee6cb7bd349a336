/*
 * Starts FragmentToActivity for a cached travel channel and checks the page its web view loads and
 * how it hands links to the browser activity. The channel menu is stored under key_cache_menu
 * first, as one entry with id 51 and template 13, and the activity is then started for that id.
 */
package com.torsanix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fendator.base.utils.FinalKit;
import com.lanvoro.ads.library.act.webview.BrowserActivity;
import com.lanvoro.ads.library.act.webview.MyWebView;
import com.torsanix.R;
import com.torsanix.activity.FragmentToActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The travel channel (template 13) in FragmentToActivity: the travel list in the X5 web view, its links to the browser. */
@RunWith(RobolectricTestRunner.class)
public class TravalChannelFragmentTest {

    @Test
    public void travelChannelShowsTheTravelListAndOpensLinksInTheBrowser() {
        Context con = RuntimeEnvironment.getApplication();
        FinalKit.putString(con, "key_cache_menu", "[{\"id\":\"51\",\"name\":\"旅游\",\"template\":\"13\",\"type\":\"1\"}]");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentToActivity.startActivity(from, "旅游", "51");
        // The activity is built from the exact intent that startActivity produced, so it gets the
        // extras the app itself writes.
        FragmentToActivity a = Robolectric.buildActivity(FragmentToActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        // The first child of webView1 is a MyWebView, whose getView returns the platform WebView
        // that Robolectric can inspect.
        MyWebView x5 = (MyWebView) ((ViewGroup) a.findViewById(R.id.webView1)).getChildAt(0);
        WebView web = (WebView) x5.getView();
        assertEquals("https://exservice.12306.cn/travel-info-web/api/list", shadowOf(web).getLastLoadedUrl());

        String link = "https://exservice.12306.cn/travel-info-web/line/7.html";
        // Returning true means the web view does not load the link itself. Instead the link goes
        // to BrowserActivity in the linkUrl extra.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(link, browser.getStringExtra("linkUrl"));
    }
}
