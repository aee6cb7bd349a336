/*
 * Drives the first-warning screen three times, each in a fresh activity so that one path's
 * finishing state cannot carry into the next. Confirm must finish with result code 3 and cancel
 * with result code 2. Tapping the service-terms link in the content text must start an H5Activity
 * whose "u" extra ends in the service page path, and that H5Activity must load exactly that URL
 * into its WebView.
 */
package com.travel.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.travel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstWarningActivityTest {

    @Test
    public void confirmAndCancelReturnTheirResultsAndALinkOpensItsPage() {
        FirstWarningActivity confirm = Robolectric.buildActivity(FirstWarningActivity.class).setup().get();
        confirm.findViewById(R.id.firstwarning_confirm).performClick();
        assertEquals(3, shadowOf(confirm).getResultCode());
        assertTrue(confirm.isFinishing());

        FirstWarningActivity cancel = Robolectric.buildActivity(FirstWarningActivity.class).setup().get();
        cancel.findViewById(R.id.firstwarning_cancel).performClick();
        assertEquals(2, shadowOf(cancel).getResultCode());

        FirstWarningActivity links = Robolectric.buildActivity(FirstWarningActivity.class).setup().get();
        TextView content = (TextView) links.findViewById(R.id.firstwarning_content);
        Spanned text = (Spanned) content.getText();
        // lastIndexOf takes the final occurrence of the terms title, so an earlier mention is
        // skipped. The one-character range at that index must be covered by exactly one
        // ClickableSpan.
        int at = text.toString().lastIndexOf("《服务条款》");
        ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(content);
        Intent page = shadowOf(links).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("u").endsWith("/common/service.html"));
        H5Activity shown = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        assertEquals(page.getStringExtra("u"), shadowOf((WebView) shown.getH5Page().getWebView().getView()).getLastLoadedUrl());
    }
}
