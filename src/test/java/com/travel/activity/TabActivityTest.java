/*
 * Exercises the orders tab screen that is reached by starting a micro-app for a stored role type.
 * open saves the role and waits until it reads back. It then launches the app, builds the
 * TabActivity from the started intent and drains the main looper. tabs and tappedInEveryOrder read
 * the labels and page URLs, and check that a switch between any two tabs leaves the tapped page
 * attached. Other tests cover restarting a tab's page, scan receivers after a reopen, and the
 * "tab" extra on a new intent.
 */
package com.travel.activity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Page;
import com.travel.R;
import com.travel.common.storage.StorageUtil;
import com.travel.fragment.BaseTabFragment;
import com.travel.receiver.ScanReceiver;
import com.travel.tabpage.indicator.IconPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

    /** Opens the orders tabs as the host does: micro-app 80000013 (TabPageApplication) starts TabActivity. */
    private static ActivityController<TabActivity> open(String role) {
        Application app = RuntimeEnvironment.getApplication();
        StorageUtil.saveCurrentRoleType(app, role);
        // the role is committed on a worker thread
        for (long end = System.currentTimeMillis() + 30000; !role.equals(StorageUtil.getCurrentRoleType(app))
                && System.currentTimeMillis() < end; ) {
            // After 30 seconds the loop simply stops. A role that never committed would then show
            // up as the wrong tabs, not as a timeout.
            Thread.yield();
        }
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, "80000013", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class, intent).setup();
        // Idling runs work the activity posted during setup before the caller inspects its views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The tab labels, and the URL of each tab's H5 page. */
    private static List<String> tabs(TabActivity activity) {
        ViewGroup indicator = (ViewGroup) activity.findViewById(R.id.indicator);
        IconPagerAdapter adapter = (IconPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            BaseTabFragment page = (BaseTabFragment) adapter.getChildTabFragment(i);
            tabs.add(((TextView) indicator.getChildAt(i)).getText() + " " + page.getH5Page().getUrl());
        }
        return tabs;
    }

    /** Checks the screen opened on 今日订单, then taps each tab after each one: the tapped tab's page is shown. */
    private static TabActivity tappedInEveryOrder(TabActivity activity) {
        ViewGroup indicator = (ViewGroup) activity.findViewById(R.id.indicator);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals("今日订单", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // Every (from, to) pair is tried, including from == to, so three tabs give nine switches.
        // Tapping from first makes each switch start from a known tab.
        for (int from = 0; from < indicator.getChildCount(); from++) {
            for (int to = 0; to < indicator.getChildCount(); to++) {
                indicator.getChildAt(from).performClick();
                indicator.getChildAt(to).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                BaseTabFragment page = (BaseTabFragment) ((IconPagerAdapter) pager.getAdapter()).getChildTabFragment(to);
                assertEquals(to, pager.getCurrentItem());
                // The page's content view must sit directly in this fragment's web_container. A
                // page that is detached or mounted in another fragment fails here.
                assertSame(page.getView().findViewById(R.id.web_container), page.getH5Page().getContentView().getParent());
            }
        }
        return activity;
    }

    @Test
    public void aRestartedTabPageIsShownInItsTab() {
        TabActivity activity = open("2#").get();
        BaseTabFragment page = (BaseTabFragment) ((IconPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager))
                .getAdapter()).getChildTabFragment(0);
        H5Page old = page.getH5Page();
        // startApp replaces the tab's H5 page. The new page must be a different object, yet still
        // be mounted in the same container.
        page.startApp();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(old, page.getH5Page());
        assertSame(page.getView().findViewById(R.id.web_container), page.getH5Page().getContentView().getParent());
    }

    /** How many ScanReceivers a scan result reaches. */
    private static int scanReceivers() {
        int count = 0;
        // Counts only the ScanReceiver instances that match the scan-result action and ignores any
        // other receivers for it.
        for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.ixletra.tlresult"))) {
            if (r instanceof ScanReceiver) count++;
        }
        return count;
    }

    @Test
    public void aReopenedTabScreenTakesEachScanResultAsOftenAsTheFirst() {
        ActivityController<TabActivity> first = open("2#");
        int once = scanReceivers();
        // The first screen is destroyed before reopening, so the count after the second open must
        // equal the count for a single open.
        first.destroy();
        open("2#");
        assertEquals(once, scanReceivers());
    }

    @Test
    public void eachRoleOpensOnTodayShowsItsOrderTabsInAnyOrderAndTabTwoCanBeOpened() {
        String home = "https://60000003.h5app.com/www/";
        ActivityController<TabActivity> station = open("2#");
        assertEquals(Arrays.asList("今日订单 " + home + "index.html", "已退订单 " + home + "business_returned_order.html",
                "每月订单 " + home + "business_monthly_order.html"), tabs(tappedInEveryOrder(station.get())));

        ViewPager pager = (ViewPager) station.get().findViewById(R.id.view_pager);
        // Starting on tab 0 makes the move visible. The "tab" extra "2" on a new intent must
        // select the third page without adding pages, so the count stays 3.
        pager.setCurrentItem(0);
        station.newIntent(new Intent().putExtra("tab", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());

        // Roles 6# and 4# each get two tabs, with their own order page first and 今日订单 second.
        assertEquals(Arrays.asList("自营订单 " + home + "train_service.html", "今日订单 " + home + "index.html"),
                tabs(tappedInEveryOrder(open("6#").get())));
        assertEquals(Arrays.asList("商家订单 " + home + "train_matching.html", "今日订单 " + home + "index.html"),
                tabs(tappedInEveryOrder(open("4#").get())));
    }
}
