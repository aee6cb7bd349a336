/*
 * Checks the about screen under Robolectric. The details screen shows the version, and its privacy
 * entry starts an about page with index "3". That page is built from the very intent that was
 * started, and it must show its title and load the bundled privacy HTML from the app's assets.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.torsanix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "About": the version shown, and each entry opening its bundled page.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutPagesTest {

    @Test
    public void privacyEntryOpensThePrivacyPage() {
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        assertEquals("1.0.0", ((TextView) details.findViewById(R.id.version)).getText().toString());
        details.findViewById(R.id.privacy).performClick();
        // The started intent is taken from the application's queue and then used to build
        // AboutActivity, so the page reads the extra the entry actually sent.
        Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("3", about.getStringExtra("index"));
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.about_title)).getText().toString());
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) page.findViewById(R.id.about_web)).getLastLoadedUrl());
    }
}
