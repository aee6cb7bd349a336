/*
 * Tests the orders tab and the order details screen with its actions. The test class subscribes
 * itself on the default EventBus for any event and keeps each event in events, so steps can check
 * the last one posted. setUp registers canned list, cancel, label, review and invoice answers.
 * details(state) adds an order/detail answer carrying the given state name, then waits until the
 * details screen shows the hotel name. One test covers an unpaid order's countdown, pay and
 * cancel, and the other covers a done order's call, route, invoice, review and rebook.
 */
package com.fendator.hotel.library.act;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToHotelLogin;
import com.fendator.base.event.EventToHotelOrder;
import com.fendator.hotel.library.HotelServer;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.event.EventCancelHotel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The orders tab and an order's details with their actions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelOrdersTest {
    /**
     * STATE is replaced by the state name; the order is one room for one night, cancel is allowed,
     * latestCancelTime is 900, and lat and lng feed the route screen.
     */
    private static final String DETAIL = "{'status':0,'timestamp':0,'data':{'stateName':'STATE','subTitle':'请等待','payMethod':'0','hotelId':'h1','hotelName':'如家酒店',"
            + "'address':'王府井大街1号','roomTypeName':'大床房','checkInDate':'2030-10-01','checkOutDate':'2030-10-02','night':1,'rooms':1,'tel':'01088886666',"
            + "'limitCancelDate':'2030-10-01 18:00:00','cancelAble':1,'latestCancelTime':900,'lat':39.9,'lng':116.4,'city':'1','evaluateFlag':0,"
            + "'orderInfo':{'invoiceFlag':'0','orderCode':'O100','passengers':'张三'},'feeDetail':{'totalFee':300,'roomCharge':[{'priceDate':'20301001','price':300}]}}}";
    private HotelServer server;
    /**
     * Holds each event the bus delivers to on, oldest first.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * A subscriber method taking Object receives every posted event type.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new HotelServer()
                .on("order/list", "{'status':0,'data':{'data':[{'orderCode':'O100','hotelName':'如家酒店','orderState':'待支付','price':300,'rooms':1,'night':1}]}}")
                .on("order/cancel", "{'status':0,'data':true}")
                .on("evaluate/labels", "{'status':0,'data':['干净','安静']}")
                .on("evaluate/save", "{'status':0}")
                .on("invoice/apply", "{'status':0}");
        // Registered per test and unregistered in tearDown, so the bus never delivers to an
        // instance from a finished test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void signedOutFirstThenTheOrdersAndOneOpens() throws Exception {
        MainHotelActivity main = Robolectric.buildActivity(MainHotelActivity.class).setup().get();
        main.findViewById(R.id.tab_order).performClick();
        // No user is saved yet, so the orders tab posts EventToHotelLogin and requests no list.
        assertTrue(events.get(events.size() - 1) instanceof EventToHotelLogin);
        assertTrue(server.to("order/list").isEmpty());

        BeanUser.save(main, "{'login':true,'accessToken':'t1'}".replace('\'', '"'));
        // Once a user is saved, posting EventToHotelOrder makes the home load the order list.
        EventBus.getDefault().post(new EventToHotelOrder("1"));
        final ListView list = main.findViewById(R.id.listview);
        HotelServer.until(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertEquals("O100", shadowOf(main).getNextStartedActivity().getStringExtra("order"));
    }

    private OrderDetailsActivity details(String state) throws Exception {
        server.on("order/detail", DETAIL.replace("STATE", state));
        // The details screen is opened only by the order code extra.
        final OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("order", "O100")).setup().get();
        // A non-empty hotel name shows that the detail answer has been applied.
        HotelServer.until(() -> ((TextView) details.findViewById(R.id.tv_name)).getText().length() > 0);
        return details;
    }

    @Test
    public void unpaidOrderCountsDownCancelsAndPays() throws Exception {
        OrderDetailsActivity details = details("待支付");
        // The served latestCancelTime of 900 is expected in the countdown text as 15:00.
        assertTrue(((TextView) details.findViewById(R.id.tv_detailed)).getText().toString().contains("15:00"));
        details.findViewById(R.id.submit).performClick();
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());

        // A second details screen is used for cancel, since the first one was used to start
        // payment.
        final OrderDetailsActivity again = details("待支付");
        again.findViewById(R.id.cancel).performClick();
        // Confirming the dialog sends order/cancel, after which the screen finishes and
        // EventCancelHotel is the last event posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_submit).performClick();
        HotelServer.until(again::isFinishing);
        assertTrue(events.get(events.size() - 1) instanceof EventCancelHotel);
    }

    @Test
    public void doneOrderRebooksCallsRoutesInvoicesAndReviews() throws Exception {
        // CALL_PHONE is granted so the contact row starts a dial intent for the served tel number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        final OrderDetailsActivity details = details("已成交");
        // The state 已成交 turns the submit button into 再次预定.
        assertEquals("再次预定", ((TextView) details.findViewById(R.id.submit)).getText().toString());

        details.findViewById(R.id.ll_contact).performClick();
        assertEquals("tel:01088886666", shadowOf(details).getNextStartedActivity().getData().toString());

        details.findViewById(R.id.ll_navigation).performClick();
        RouteSearchActivity route = Robolectric.buildActivity(RouteSearchActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        route.findViewById(R.id.navigation).performClick();
        // The route screen's navigation starts a geo URI built from the served lat and lng.
        assertTrue(shadowOf(route).getNextStartedActivity().getData().toString().startsWith("geo:39.9,116.4"));

        details.findViewById(R.id.ll_invoice).performClick();
        final HotelInvoiceActivity invoice = Robolectric.buildActivity(HotelInvoiceActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ((EditText) invoice.findViewById(R.id.drawee_name)).setText("张三");
        ((EditText) invoice.findViewById(R.id.invoice_email)).setText("a@b.cn");
        invoice.findViewById(R.id.ok).performClick();
        HotelServer.until(invoice::isFinishing);
        // The invoice request body carries the order's code.
        assertTrue(URLDecoder.decode(server.to("invoice/apply").get(0).getBody().readUtf8(), "utf-8").contains("orderCode=O100"));

        details.findViewById(R.id.ll_review).performClick();
        final HotelEvaluationActivity review = Robolectric.buildActivity(HotelEvaluationActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        final GridView tags = review.findViewById(R.id.gridview);
        HotelServer.until(() -> tags.getAdapter().getCount() == 2);
        // Label position 1 is 安静, and the rating of 4 is sent as score=4.
        tags.performItemClick(null, 1, 1);
        ((RatingBar) review.findViewById(R.id.score)).setRating(4);
        review.findViewById(R.id.submit).performClick();
        HotelServer.until(review::isFinishing);
        String saved = URLDecoder.decode(server.to("evaluate/save").get(0).getBody().readUtf8(), "utf-8");
        assertTrue(saved, saved.contains("labels=安静") && saved.contains("score=4"));

        details.findViewById(R.id.submit).performClick();
        Intent rebook = shadowOf(details).getNextStartedActivity();
        assertEquals(HotelInfoActivity.class.getName(), rebook.getComponent().getClassName());
        // Rebook opens the hotel info screen for the order's hotelId.
        assertEquals("h1", rebook.getStringExtra("hotelId"));
    }
}
