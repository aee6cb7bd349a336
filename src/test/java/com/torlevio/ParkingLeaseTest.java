/*
 * Drives the lease screens under Robolectric against ParkingServer, which answers the app's
 * backend and geocoding calls by path and records every request. Each test sets its canned answers
 * and a GPS fix, then builds the activity. It uses ParkingServer.waitFor to idle the main looper
 * until the network-driven UI state appears, and only then clicks or asserts. The place picker
 * runs as a real activity in pickPlace, and its result intent is fed back to the screen that
 * opened it, so the chain from picker to form to save request is exercised end to end. tearDown
 * closes the server, which also clears the static city and the app.server property.
 */
package com.torlevio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.fendator.base.base.BaseFragment;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.torlevio.act.LeaseShareActivity;
import com.torlevio.act.PakingLeaseActivity;
import com.torlevio.act.PakingShareActivity;
import com.torlevio.act.ParkingShareCoordinateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lease: rentable slots on the map with the owner's contact; publishing a slot (hours, price,
 * place from the picker); sharing a venue (e-mail checked), after which the map reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingLeaseTest {
    /**
     * Canned reverse-geocode answer in single-quoted JSON, which ParkingServer.answer turns into
     * double quotes. Its formatted_address is the text pickPlace waits for on the picker and the
     * text the forms show afterwards.
     */
    private static final String REGEO = "{'status':'1','regeocode':{'formatted_address':'北京市西城区金融大街7号',"
            + "'addressComponent':{'city':'北京市','district':'西城区','streetNumber':{'street':'金融大街','number':'7号',"
            + "'location':'116.401,39.901'}}}}";
    /**
     * Each test assigns this before doing anything else, because tearDown calls close on it
     * unconditionally.
     */
    private ParkingServer server;

    /**
     * ParkingServer.close also resets BaseFragment.mCityCity and clears app.server, so a city or
     * host set by one test does not carry into the next.
     */
    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** Runs the place picker as the app opens it and returns its answer. */
    private Intent pickPlace(Intent opened) throws Exception {
        // The picker is built with the exact intent the screen under test started, so extras such
        // as "leas" reach it as they would in the app.
        ParkingShareCoordinateActivity picker = Robolectric.buildActivity(ParkingShareCoordinateActivity.class, opened).setup().get();
        final TextView address = picker.findViewById(R.id.coordinate_address);
        // The address shows only after the regeo answer has arrived, so waiting for it keeps the
        // confirm click from running before the place is filled in.
        ParkingServer.waitFor(() -> "北京市西城区金融大街7号".contentEquals(address.getText()));
        picker.findViewById(R.id.coordinate_ok).performClick();
        assertTrue(picker.isFinishing());
        // The shadow keeps the intent passed to setResult, and the caller hands it to
        // receiveResult.
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void rentableSlotsShowTheirOwnersContact() throws Exception {
        // One slot whose fields drive the texts checked below: type 1 must read as the type shown
        // in tv_dec1, price '10' as "10元", and the 'phone' value carries a prefix that the dial
        // intent must drop, leaving tel:13800138000.
        server = new ParkingServer().answer("open/findpslist", "{'status':0,'data':[{'address':'金融街小区车位','describe':'地下车库',"
                + "'flag1':'300','flag2':'116.401','flag3':'39.901','mode':1,'type':1,'startTime':'08:00','endTime':'18:00',"
                + "'price':'10','createTime':'1600000000000','phone':'电话:13800138000','uname':'王先生'}]}");
        // The GPS fix is placed next to the slot at 39.901, 116.401, so the map opens around it.
        ParkingServer.fix(39.9, 116.4);
        PakingLeaseActivity activity = Robolectric.buildActivity(PakingLeaseActivity.class).setup().get();
        final MapView mapView = activity.findViewById(R.id.Lease_MapView);
        final Marker[] slot = new Marker[1];
        // Markers appear only after the list response is handled, so the map's on-screen markers
        // are polled until the one titled "0" exists.
        ParkingServer.waitFor(() -> {
            for (Marker m : mapView.getMap().getMapScreenMarkers()) {
                if ("0".equals(m.getTitle())) {
                    slot[0] = m;
                }
            }
            return slot[0] != null;
        });
        // Turns the marker's position into screen pixels so that a real tap, rather than a direct
        // listener call, selects it.
        Point p = mapView.getMap().getProjection().toScreenLocation(slot[0].getPosition());
        long t = SystemClock.uptimeMillis();
        // The touch goes 8 px above the projected point, inside the marker's icon. The DOWN and UP
        // events share one down time and are 50 ms apart, so they form a single tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 8, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 8, 0));
        // The tap must open the details panel with the slot's name, its hours 08:00-18:00 and its
        // price.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lease_relativeLayout).getVisibility());
        assertEquals("金融街小区车位", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("出租时间：08:00-18:00  类型：写字楼", ((TextView) activity.findViewById(R.id.tv_dec1)).getText().toString());
        assertEquals("10元", ((TextView) activity.findViewById(R.id.time_price)).getText().toString());

        // lease_query opens the contact dialog. Its submit button must start ACTION_DIAL with only
        // the digits of the 'phone' value.
        activity.findViewById(R.id.lease_query).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        TextView call = contact.findViewById(R.id.base_dialog_submit);
        assertEquals("拨打电话", call.getText().toString());
        call.performClick();
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // checked exactly once.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());
    }

    @Test
    public void publishASlotWithHoursPriceAndPlace() throws Exception {
        // The regeo answer serves the picker and parkingslot/save serves the final submit.
        server = new ParkingServer().answer("/v3/geocode/regeo", REGEO).answer("parkingslot/save", "{'status':0,'data':'ok'}");
        ParkingServer.fix(39.901, 116.401);
        // Name, phone, address and price are filled in first, so the submits below fail only on
        // the missing place and then on the missing start time, in that order.
        LeaseShareActivity activity = Robolectric.buildActivity(LeaseShareActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.lease_share_name)).setText("王先生");
        ((EditText) activity.findViewById(R.id.lease_share_tell)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.lease_share_adress)).setText("金融街小区");
        ((EditText) activity.findViewById(R.id.lease_share_price)).setText("10");
        // This option reveals lease_share_datetime, which holds the start and end time fields used
        // below.
        activity.findViewById(R.id.lease_share_table_tenis).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lease_share_datetime).getVisibility());

        // Submitting without a place gives the toast that asks for the detailed address, before
        // any time check.
        activity.findViewById(R.id.lease_share_query).performClick();
        assertEquals("请标记详细地址", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.lease_share_coordinate).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The lease screen opens the picker with "leas" set to 2.
        assertEquals(2, opened.getIntExtra("leas", 0));
        // Delivering RESULT_OK with the picker's intent puts the formatted address into the
        // coordinate field.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, pickPlace(opened));
        assertEquals("北京市西城区金融大街7号", ((TextView) activity.findViewById(R.id.lease_share_coordinate)).getText().toString());

        // With the place set, validation moves on and now stops at the missing start time.
        activity.findViewById(R.id.lease_share_query).performClick();
        assertEquals("请输入开始时间", ShadowToast.getTextOfLatestToast());
        // Each time field opens a grid dialog. Items 8 and 18 give "08:00" and "18:00", so the
        // grid position is the hour.
        activity.findViewById(R.id.lease_share_time_price).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 8, 8);
        activity.findViewById(R.id.lease_share_date_price).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 18, 18);
        assertEquals("08:00", ((TextView) activity.findViewById(R.id.lease_share_time_price)).getText().toString());
        assertEquals("18:00", ((TextView) activity.findViewById(R.id.lease_share_date_price)).getText().toString());

        // The third submit passes validation. The activity finishes only after the save answer has
        // arrived, hence the wait.
        activity.findViewById(R.id.lease_share_query).performClick();
        ParkingServer.waitFor(activity::isFinishing);
        // The body is form-encoded, so it is decoded before matching. lal is longitude and
        // latitude joined by a space, taken from the picker's 116.401,39.901.
        String form = java.net.URLDecoder.decode(server.requests("parkingslot/save").get(0).getBody().readUtf8(), "UTF-8");
        assertTrue(form, form.contains("startTime=08:00") && form.contains("endTime=18:00"));
        assertTrue(form, form.contains("lal=116.401 39.901") && form.contains("mode=1") && form.contains("price=10"));
        // Finishes with result code 4, the same code the venue test passes back to the map to make
        // it reload.
        assertEquals(4, shadowOf(activity).getResultCode());
    }

    @Test
    public void shareAVenueThenTheMapReloads() throws Exception {
        // The regeo answer serves the picker, parkinfo/save serves the venue, and findplist serves
        // the map. The map asks findplist once at start and once more after the result.
        server = new ParkingServer().answer("/v3/geocode/regeo", REGEO).answer("parkinfo/save", "{'status':0,'data':'ok'}")
                .answer("open/findplist",
                "{'status':0,'data':[{'pid':'p1','address':'西单停车场','flag1':'850','flag2':'116.402','flag3':'39.902','standard':0}]}");
        ParkingServer.fix(39.901, 116.401);
        // Static city set before the map starts; ParkingServer.close resets it to null.
        BaseFragment.mCityCity = "北京市";
        ParkingActivity map = Robolectric.buildActivity(ParkingActivity.class).setup().get();
        // The first findplist load ends when the map's loading dialog closes.
        ParkingServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        map.findViewById(R.id.parking_shape).performClick();
        // This intent is reused twice: to build the share screen, and later to deliver its result
        // to the map.
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertEquals(PakingShareActivity.class.getName(), opened.getComponent().getClassName());

        PakingShareActivity share = Robolectric.buildActivity(PakingShareActivity.class, opened).setup().get();
        ((EditText) share.findViewById(R.id.share_adress)).setText("社区篮球场");
        // share_lag starts the picker, and its result is fed straight back.
        share.findViewById(R.id.share_lag).performClick();
        Intent place = shadowOf(share).getNextStartedActivity();
        shadowOf(share).receiveResult(place, Activity.RESULT_OK, pickPlace(place));
        ((EditText) share.findViewById(R.id.share_em)).setText("wang@");
        share.findViewById(R.id.lease_query).performClick();
        assertEquals("请输入正确邮箱", ShadowToast.getTextOfLatestToast());
        ((EditText) share.findViewById(R.id.share_em)).setText("wang@example.com");
        share.findViewById(R.id.lease_query).performClick();
        // A valid address posts parkinfo/save. On success a dialog with a submit button appears,
        // and that button finishes the share screen.
        ParkingServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_submit) != null);
        // Exactly one save shows that the rejected e-mail sent nothing.
        assertEquals(1, server.requests("parkinfo/save").size());
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_submit).performClick();
        assertTrue(share.isFinishing());
        assertEquals(4, shadowOf(share).getResultCode());

        // Hands the share screen's result code and intent to the map under its original intent, as
        // the framework would.
        shadowOf(map).receiveResult(opened, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        // Idling lets the map handle the result and show its progress dialog before the dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CustomProgressDialog);
        // The reload is complete once a second findplist has been recorded and that progress
        // dialog has closed.
        ParkingServer.waitFor(() -> server.requests("open/findplist").size() == 2 && !loading.isShowing());
    }
}
