/*
 * Builds an H5Activity with a url and a default title, then checks the app's H5TitleBar. It checks
 * the title text, the back and close buttons, hiding and showing the bar when the page's script
 * calls hideTitlebar and showTitlebar, and that close finishes the activity.
 */
package com.travel.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.mobile.nebulacore.bridge.H5JsBridge;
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
public class H5TitleBarTest {

    /**
     * Searches depth-first, in child order, for the first TextView whose text equals the given
     * one. It returns null when none matches, so a missing button fails with a
     * NullPointerException at the caller.
     */
    private static TextView button(View bar, String text) {
        if (bar instanceof TextView && text.equals(((TextView) bar).getText().toString())) return (TextView) bar;
        if (bar instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
                TextView found = button(((ViewGroup) bar).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page's script calls the action through the JS bridge. */
    private static void pageCalls(H5Activity activity, String action) {
        WebView webView = (WebView) activity.getH5Page().getWebView().getView();
        // Takes the object the bridge registered on the WebView under JS_INTERFACE and calls it as
        // the script would, with empty params and the callback id cb_ plus the action.
        H5JsBridge.NativeSide side = (H5JsBridge.NativeSide) shadowOf(webView).getJavascriptInterface(H5JsBridge.JS_INTERFACE);
        side.call(action, "{}", "cb_" + action);
        // Runs the work the call posts to the main thread before the caller checks the bar.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBarShowsTitleBackAndCloseAndTheCommonPlugInsHideAndShowIt() {
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, new Intent()
                .putExtra("url", "https://h5.test/index.html").putExtra("defaultTitle", "车站大屏")).setup().get();
        // the app's title bar (InitClient's view provider)
        H5TitleBar bar = (H5TitleBar) activity.getTitleView();
        View content = bar.getContentView();
        assertEquals("车站大屏", ((TextView) content.findViewById(R.id.h5_title)).getText().toString());
        assertEquals(View.VISIBLE, button(content, "<").getVisibility());
        bar.showCloseButton(true);
        assertEquals(View.VISIBLE, button(content, "关闭").getVisibility());

        pageCalls(activity, "hideTitlebar");
        // The bar's content view itself is hidden.
        assertEquals(View.GONE, content.getVisibility());
        pageCalls(activity, "showTitlebar");
        assertEquals(View.VISIBLE, content.getVisibility());

        button(content, "关闭").performClick();
        assertTrue(activity.isFinishing());
    }
}
