/*
 * Drives ParkingDetailsActivity and ParkingLabelActivity against ParkingServer, whose answers per
 * path are set before an activity is built and whose recorded requests the tests read. Every step
 * waits with ParkingServer.waitFor for a text or request count to settle before asserting. The
 * main test walks the details load, collect and uncollect, picking and submitting a tag, and
 * sharing with and without WeChat. The others check that failed or refused collect calls keep the
 * earlier label, that the share board opens on API 22, and which collection id a cancel sends
 * right after a collect.
 */
package com.torlevio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.torlevio.act.ParkingDetailsActivity;
import com.torlevio.act.ParkingLabelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A parking's details: its price rule, collect and uncollect, tags picked and submitted, share.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingDetailsActivityTest {
    private ParkingServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Depth-first search returning the first TextView whose text equals text, or null when none
     * matches. It is used to find the 微信 entry of the share board.
     */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detailsCollectTagAndShare() throws Exception {
        // standard 2 with price 8 shows as 8元/次. collectionInfo count 1 marks the parking as
        // collected, so the button reads 取消收藏, and id c9 is what a cancel posts.
        server = new ParkingServer()
                .answer("parkinfo/findpinfo", "{'status':0,'data':{'parkInfo':{'address':'复兴门停车场','details':'地下二层',"
                        + "'sharingReasons':'空位多','status':1,'standard':2,'price':'8','uid':'u1','updateTime':'1600000000000'},"
                        + "'collectionInfo':{'id':'c9','count':1},'taglibraryInfo':[{'id':'安全'}]}}")
                .answer("collection/save", "{'status':0}")
                .answer("collection/del", "{'status':0}")
                .answer("taglibrary/find", "{'status':0,'data':{'content':[{'tid':'t1','name':'干净'},{'tid':'t2','name':'便宜'}]}}")
                .answer("lablecount/save", "{'status':0,'data':'提交成功'}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingDetailsActivity.class)
                .putExtra("pid", "p2").putExtra("lng", "116.398").putExtra("lat", "39.898");
        ParkingDetailsActivity activity = Robolectric.buildActivity(ParkingDetailsActivity.class, intent).setup().get();
        final TextView address = activity.findViewById(R.id.tv_address);
        ParkingServer.waitFor(() -> "复兴门停车场".contentEquals(address.getText()));
        assertEquals("8元/次", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        final TextView collect = activity.findViewById(R.id.parking_ccc);
        assertEquals("取消收藏", collect.getText().toString());

        // The first click cancels with c_p_id=c9 and flips to 收藏. The second click saves with
        // pid=p2 and flips back.
        activity.findViewById(R.id.parking_collection).performClick();
        ParkingServer.waitFor(() -> server.requests("collection/del").size() == 1);
        assertEquals("c_p_id=c9", server.requests("collection/del").get(0).getBody().readUtf8());
        assertEquals("收藏", collect.getText().toString());
        activity.findViewById(R.id.parking_collection).performClick();
        ParkingServer.waitFor(() -> server.requests("collection/save").size() == 1);
        assertEquals("取消收藏", collect.getText().toString());
        assertTrue(server.requests("collection/save").get(0).getBody().readUtf8().contains("pid=p2"));

        // The tag screen fills its grid from taglibrary/find, here t1 and t2. Submitting with
        // nothing picked only toasts.
        activity.findViewById(R.id.parking_label).performClick();
        Intent tags = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingLabelActivity.class.getName(), tags.getComponent().getClassName());
        ParkingLabelActivity label = Robolectric.buildActivity(ParkingLabelActivity.class, tags).setup().get();
        final GridView grid = label.findViewById(R.id.loabel_gridview);
        ParkingServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        label.findViewById(R.id.submit).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        // Position 1 picks the second tag, t2, so the post is pid=p2&tid=t2 and the screen
        // finishes with result code 6.
        grid.performItemClick(null, 1, 1);
        label.findViewById(R.id.submit).performClick();
        ParkingServer.waitFor(label::isFinishing);
        assertEquals("pid=p2&tid=t2", server.requests("lablecount/save").get(0).getBody().readUtf8());
        assertEquals(6, shadowOf(label).getResultCode());

        // Without WeChat installed, the board's 微信 entry toasts a failure. After com.tencent.mm is
        // installed, the entry sends an ACTION_SEND aimed at that package, with the share link in
        // EXTRA_TEXT.
        activity.findViewById(R.id.parking_share).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        withText(board.getWindow().getDecorView(), "微信").performClick();
        assertEquals(" 分享失败啦", ShadowToast.getTextOfLatestToast());
        android.content.pm.PackageInfo weixin = new android.content.pm.PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        activity.findViewById(R.id.parking_share).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信").performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://share.example/app/index.html"));
    }

    /** The details of parking p2, loaded, with the user's collection of it. */
    private ParkingDetailsActivity details(String collectionInfo) throws Exception {
        // Replaces the findpinfo answer on each call, so one server serves several detail screens;
        // collectionInfo is spliced in as raw JSON.
        server.answer("parkinfo/findpinfo", "{'status':0,'data':{'parkInfo':{'address':'复兴门停车场','standard':0,"
                + "'updateTime':'1600000000000'},'collectionInfo':" + collectionInfo + ",'taglibraryInfo':[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingDetailsActivity.class)
                .putExtra("pid", "p2").putExtra("lng", "116.398").putExtra("lat", "39.898");
        ParkingDetailsActivity activity = Robolectric.buildActivity(ParkingDetailsActivity.class, intent).setup().get();
        final TextView address = activity.findViewById(R.id.tv_address);
        ParkingServer.waitFor(() -> "复兴门停车场".contentEquals(address.getText()));
        return activity;
    }

    @Test
    public void failedCollectOrCancelShowsTheEarlierState() throws Exception {
        // No collection answers are set, so collect and cancel both end in the network-failure
        // toast.
        server = new ParkingServer();
        // count 0 shows 收藏; the failed collect must leave it at 收藏.
        ParkingDetailsActivity activity = details("{'count':0}");
        final TextView collect = activity.findViewById(R.id.parking_ccc);
        activity.findViewById(R.id.parking_collection).performClick();
        ParkingServer.waitFor(() -> "收藏".contentEquals(collect.getText()));
        assertEquals("网络获取失败......", ShadowToast.getTextOfLatestToast());

        // Clears the first toast so the next assertion sees the one from the cancel.
        ShadowToast.reset();
        activity = details("{'id':'c9','count':1}");
        final TextView uncollect = activity.findViewById(R.id.parking_ccc);
        activity.findViewById(R.id.parking_collection).performClick();
        ParkingServer.waitFor(() -> "取消收藏".contentEquals(uncollect.getText()));
        assertEquals("网络获取失败......", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedCollectOrCancelShowsTheEarlierState() throws Exception {
        // Both collection calls answer status 1. A refusal must leave the label where it was, and
        // a refused cancel also shows the failure toast.
        server = new ParkingServer().answer("collection/save", "{'status':1}").answer("collection/del", "{'status':1}");
        ParkingDetailsActivity activity = details("{'count':0}");
        final TextView collect = activity.findViewById(R.id.parking_ccc);
        activity.findViewById(R.id.parking_collection).performClick();
        ParkingServer.waitFor(() -> "收藏".contentEquals(collect.getText()));

        activity = details("{'id':'c9','count':1}");
        final TextView uncollect = activity.findViewById(R.id.parking_ccc);
        activity.findViewById(R.id.parking_collection).performClick();
        ParkingServer.waitFor(() -> "取消收藏".contentEquals(uncollect.getText()));
        assertEquals("网络获取失败......", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensTheBoardBelowApi23() throws Exception {
        server = new ParkingServer();
        ParkingDetailsActivity activity = details("{'count':0}");
        // SDK_INT is restored in finally, so later tests see the real level even if the click
        // throws.
        int sdk = Build.VERSION.SDK_INT;
        // Lowers the API level to 22 only for the click, so the share path below 23 runs.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            activity.findViewById(R.id.parking_share).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信"));
    }

    @Test
    public void cancelRightAfterCollect() throws Exception {
        // No findpinfo answer is set here, so the first detail load never fills in a collection
        // id.
        server = new ParkingServer().answer("collection/save", "{'status':0}").answer("collection/del", "{'status':0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingDetailsActivity.class)
                .putExtra("pid", "p2").putExtra("lng", "116.398").putExtra("lat", "39.898");
        ParkingDetailsActivity activity = Robolectric.buildActivity(ParkingDetailsActivity.class, intent).setup().get();
        final TextView collect = activity.findViewById(R.id.parking_ccc);
        // no detail loads, so there is no collection id to cancel
        activity.findViewById(R.id.parking_collection).performClick();
        // The collect is followed by a second findpinfo request: one at setup, one after the save.
        ParkingServer.waitFor(() -> server.requests("parkinfo/findpinfo").size() == 2);
        activity.findViewById(R.id.parking_collection).performClick();
        ParkingServer.waitFor(() -> "取消收藏".contentEquals(collect.getText()));
        // With no collection id known, the cancel sends no del request.
        assertEquals(0, server.requests("collection/del").size());

        // the detail loaded after the collect has the new collection (and, to tell it apart, a new address)
        activity = details("{'id':'c10','count':0}");
        server.answer("parkinfo/findpinfo", "{'status':0,'data':{'parkInfo':{'address':'西单停车场','standard':0,"
                + "'updateTime':'1600000000000'},'collectionInfo':{'id':'c11','count':1},'taglibraryInfo':[]}}");
        activity.findViewById(R.id.parking_collection).performClick();
        final TextView address = activity.findViewById(R.id.tv_address);
        ParkingServer.waitFor(() -> "西单停车场".contentEquals(address.getText()));
        activity.findViewById(R.id.parking_collection).performClick();
        ParkingServer.waitFor(() -> server.requests("collection/del").size() == 1);
        // The cancel uses c11 from the reload, not c10 from the first load.
        assertEquals("c_p_id=c11", server.requests("collection/del").get(0).getBody().readUtf8());
    }
}
