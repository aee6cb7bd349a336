/*
 * Starts the home activity and checks its four tabs, each of which holds a WebView on an H5 page.
 * shownWebView picks the visible fragment, and findWebView walks that fragment's view tree depth
 * first. shownPage then reads the last URL that the Robolectric shadow recorded for that WebView.
 * Tabs are tapped from last to first, with the main looper idled after each tap so the fragment
 * switch is done before the check.
 */
package com.travel;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.travel.activity.SubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /** The URL of the H5 page the shown tab holds. */
    private static WebView shownWebView(SubjectActivity home) {
        // Only the visible fragment counts; hidden tab fragments stay in the manager, as the final
        // count of 4 shows.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return findWebView(f.getView());
            }
        }
        return null;
    }

    private static String shownPage(SubjectActivity home) {
        return shadowOf(shownWebView(home)).getLastLoadedUrl();
    }

    /**
     * Depth-first search that returns the first WebView met, or null when the tree has none.
     */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void fourTabsEachAnH5PageAndATapShowsIt() {
        SubjectActivity home = Robolectric.buildActivity(SubjectActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) home.findViewById(R.id.tabs_rg);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            labels.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "我的行程", "商旅服务", "我的"), labels);
        assertEquals("https://60000003.h5app.com/www/index.html", shownPage(home));
        // the app's UA provider (InitClient) marks the pages' requests
        assertTrue(shownWebView(home).getSettings().getUserAgentString().endsWith(" mobiletielv 1.0.0"));

        String[] pages = {"https://60000003.h5app.com/www/index.html", "https://60000028.h5app.com/www/index.html",
                "https://60000004.h5app.com/www/index.html", "https://60000006.h5app.com/www/index.html"};
        // Going from the last tab back to the first means the first tab, shown at start, is also
        // reached by a tap.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], shownPage(home));
        }
        // All four tab fragments are kept rather than replaced.
        assertEquals(4, home.getSupportFragmentManager().getFragments().size());
    }
}
