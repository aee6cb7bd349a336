/*
 * Drives the hotel booking flow under Robolectric against a HotelServer that answers each path
 * with canned JSON and records every request it receives. bookFirstRoom opens the hotel info
 * screen, taps the first product and books it from the room info dialog, which yields a built
 * order form. Each test then works that form and checks screen text, started intents and the
 * recorded request bodies or paths. setUp saves a logged-in user and registers the info, check,
 * save and pay answers. A test may rewrite server.bodies before calling bookFirstRoom, so the form
 * receives a changed order/check answer.
 */
package com.fendator.hotel.library.act;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.fendator.hotel.library.HotelServer;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanHotel;
import com.my.pay.BeanPay;
import com.my.pay.zfb.PayZFBActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A hotel's rooms, a room's info, and booking it through the order form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelBookingTest {
    /**
     * One room type with one product; PAYWAY is replaced by the payway argument, and the tests use
     * "1" for the pay-at-hotel path and "0" for the online pay path.
     */
    private static final String ROOMS = "{'status':0,'data':[{'roomTypeId':'r1','roomType':'大床房','bedDetail':'大床','bedWidth':'1.8米','facility':['WiFi'],"
            + "'products':[{'productId':'p1','roomArea':'25','capacity':2,'storeyNum':'3','salePrice':300,'breakfast':'无早','confirm':'1','reserve':true,"
            + "'paywayPolicy':{'payway':'PAYWAY'},'cancelPolicy':{'cancelName':'免费取消'}}]}]}";
    /**
     * Built fresh in setUp and stopped in tearDown, so no test sees another test's recorded
     * requests.
     */
    private HotelServer server;

    @Before
    public void setUp() throws Exception {
        // Replacing single quotes with double quotes turns the literal into JSON, and saving a
        // logged-in user with a token must happen before any screen opens.
        BeanUser.save(RuntimeEnvironment.getApplication(), "{'login':true,'accessToken':'t1'}".replace('\'', '"'));
        // hotelRooms is left to bookFirstRoom so each test picks its payway; the check answer
        // allows 1 to 5 rooms, offers two arrival times with the 18:00 one as default, and lists
        // two nightly rates of 300 and 320.
        server = new HotelServer()
                .on("hotelInfo", "{'status':0,'data':{'hotelId':'h1','hotelName':'如家酒店','address':'王府井大街1号'}}")
                .on("order/check", "{'status':0,'timestamp':0,'data':{'roomName':'大床房','startTime':'2030-10-01 18:00:00','limitMaxTime':'2030-10-01 18:00:00',"
                        + "'maxQuantity':5,'minQuantity':1,'invoiceTargetType':1,'amountBeforeTax':300,"
                        + "'hotelGuaranteeList':[{'title':'18:00前','value':'2030-10-01 18:00:00','defaultItem':true},{'title':'22:00前','value':'2030-10-01 22:00:00'}],"
                        + "'everyRoomRateList':[{'breakast':0,'amountAfterTax':300},{'breakast':1,'amountAfterTax':320}]}}")
                .on("order/save", "{'status':0,'data':{'orderCode':'O100','hotelName':'如家酒店','amount':620}}")
                .on("order/pay", "{'status':0,'data':{'data':'app_id=1&biz_content=O100'}}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Advances the main looper clock by 1100 ms so delayed work runs, then calls
     * HotelServer.freshClicks; it sits between taps that follow one another on the same screen.
     */
    private static void later() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        HotelServer.freshClicks();
    }

    /**
     * Opens the hotel, taps its first product, books it from the room's info: the order form.
     */
    private OrderSubmitActivity bookFirstRoom(String payway) throws Exception {
        server.on("hotelRooms", ROOMS.replace("PAYWAY", payway));
        BeanHotel hotel = new BeanHotel();
        hotel.setHotelId("h1");
        Application app = RuntimeEnvironment.getApplication();
        // Check-in 20301001 and check-out 20301003 span two nights, which the screen must show as
        // "2晚" below.
        HotelInfoActivity.open(app, hotel, "20301001", "20301003", "1");
        // open only starts an intent on the application, so the activity is built from that queued
        // intent to receive the same extras.
        final HotelInfoActivity info = Robolectric.buildActivity(HotelInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        final LinearLayout rooms = info.findViewById(R.id.rooms);
        // One child is expected because ROOMS serves a single room type.
        HotelServer.until(() -> rooms.getChildCount() == 1);
        assertEquals("如家酒店", ((TextView) info.findViewById(R.id.name)).getText().toString());
        assertEquals("2晚", ((TextView) info.findViewById(R.id.day_num)).getText().toString());

        later();
        ViewGroup products = rooms.getChildAt(0).findViewById(R.id.products);
        products.getChildAt(0).performClick();
        HotelServer.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.book) != null);
        Dialog roomInfo = ShadowDialog.getLatestDialog();
        assertEquals("25㎡", ((TextView) roomInfo.findViewById(R.id.area)).getText().toString());
        // The check request is sent as a form body, so the chosen check-in date appears in it as
        // checkInDate=20301001; to() lists that path's requests in arrival order.
        assertTrue(server.to("order/check").get(0).getBody().readUtf8().contains("checkInDate=20301001"));

        later();
        roomInfo.findViewById(R.id.book).performClick();
        // Booking starts the form after the server answers, so the wait uses peek, which leaves
        // the intent queued for getNextStartedActivity.
        HotelServer.until(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent form = shadowOf(info).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(OrderSubmitActivity.class, form).setup().get();
    }

    @Test
    public void payAtHotelOrderOpensItsDetails() throws Exception {
        // With payway "1" the form's button reads 提交订单 and the cancel policy's cancelName fills
        // cancalMessage.
        final OrderSubmitActivity submit = bookFirstRoom("1");
        assertEquals("提交订单", submit.book.getText().toString());
        assertEquals("免费取消", submit.cancalMessage.getText().toString());

        // With minQuantity 1, grid position 1 is 2 rooms; each new count is checked with the
        // server, so the wait is for the next order/check request, after which the guest list
        // holds one name row per room.
        submit.roomNum.performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        HotelServer.until(() -> server.to("order/check").size() == 3);
        assertEquals("2间", submit.roomNum.getText().toString());
        assertEquals(2, submit.users.getAdapter().getCount());

        // Position 1 of the arrival times is the 22:00前 entry, whose value is sent later as
        // saveTime.
        submit.time.performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        HotelServer.until(() -> server.to("order/check").size() == 4);
        assertEquals("22:00前", submit.time.getText().toString());

        submit.invoice.performClick();
        Intent invoiceOpen = shadowOf(submit).getNextStartedActivity();
        HotelInvoiceActivity invoice = Robolectric.buildActivity(HotelInvoiceActivity.class, invoiceOpen).setup().get();
        ((EditText) invoice.findViewById(R.id.drawee_name)).setText("张三");
        ((EditText) invoice.findViewById(R.id.invoice_email)).setText("a@b.cn");
        invoice.findViewById(R.id.ok).performClick();
        // Robolectric does not deliver the invoice screen's result by itself, so it is handed to
        // the form, which then shows the invoice title name.
        shadowOf(submit).receiveResult(invoiceOpen, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        assertEquals("张三", submit.invoice.getText().toString());

        ((View) submit.findViewById(R.id.ll_guarantee0).getParent()).performClick();
        // The parent of ll_guarantee0 opens the nightly breakdown, with one row for each of the
        // two everyRoomRateList entries.
        ListView nights = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(2, nights.getAdapter().getCount());

        // Idling lets pending main-thread work fill the guest rows before their name fields are
        // set.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) submit.users.getChildAt(0).findViewById(R.id.username)).setText("张三");
        ((EditText) submit.users.getChildAt(1).findViewById(R.id.username)).setText("李四");
        submit.phone.setText("13812345678");
        submit.book.performClick();
        HotelServer.until(() -> shadowOf(submit).peekNextStartedActivity() != null);
        Intent details = shadowOf(submit).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("O100", details.getStringExtra("order"));
        // The save body is URL-decoded before matching: the two names are joined by "|", quantity
        // is 2, invoiceFlag is 1 from the filled invoice, and saveTime is the 22:00 value.
        String saved = URLDecoder.decode(server.to("order/save").get(0).getBody().readUtf8(), "utf-8");
        assertTrue(saved, saved.contains("passengerList=张三|李四") && saved.contains("quantity=2") && saved.contains("invoiceFlag=1")
                && saved.contains("saveTime=2030-10-01 22:00:00"));
    }

    @Test
    public void onlinePayOrderGoesToAlipayWhichAnswersUnpaid() throws Exception {
        final OrderSubmitActivity submit = bookFirstRoom("0");
        // With payway "0" the button reads 去支付, and booking leads to OrderPayActivity instead of
        // the order details.
        assertEquals("去支付", submit.book.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) submit.users.getChildAt(0).findViewById(R.id.username)).setText("张三");
        submit.phone.setText("13812345678");
        submit.book.performClick();
        HotelServer.until(() -> shadowOf(submit).peekNextStartedActivity() != null);
        final OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, shadowOf(submit).getNextStartedActivity()).setup().get();
        // The amount 620 served by order/save shows as ¥620.0.
        assertEquals("¥620.0", pay.amount.getText().toString());
        pay.pay.performClick();
        HotelServer.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent alipay = shadowOf(pay).getNextStartedActivity();
        // The Alipay intent carries a BeanPay whose inner data is the string served by order/pay.
        assertEquals("app_id=1&biz_content=O100", ((BeanPay) alipay.getSerializableExtra("bean")).getData().getData());
        // Building PayZFBActivity with that intent leads the pay screen to toast 支付未完成 and then
        // open a screen for order O100.
        Robolectric.buildActivity(PayZFBActivity.class, alipay).setup();
        HotelServer.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("O100", shadowOf(pay).getNextStartedActivity().getStringExtra("order"));
    }

    @Test
    public void aPriceChangeTipAtLaunchDoesNotBlockTheOrder() throws Exception {
        // Stored bodies hold double quotes, so the tip is inserted in front of the quoted roomName
        // key.
        String check = server.bodies.get("order/check");
        server.bodies.put("order/check", check.replace("\"roomName\"", "\"priceChangeTip\":\"房价已变\",\"roomName\""));
        final OrderSubmitActivity submit = bookFirstRoom("1");
        // The tip raises a dialog when the form starts, and confirming it returns control to the
        // form.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_submit).performClick();
        // The original body is restored so later check requests carry no tip.
        server.bodies.put("order/check", check);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) submit.users.getChildAt(0).findViewById(R.id.username)).setText("张三");
        submit.phone.setText("13812345678");
        submit.book.performClick();
        HotelServer.until(() -> shadowOf(submit).peekNextStartedActivity() != null);
        // Exactly one save request shows that the tip did not stop the booking.
        assertEquals(1, server.to("order/save").size());
    }

    @Test
    public void roomCountsStartAtTheMinimum() throws Exception {
        // Raising minQuantity to 2 makes grid position 0 stand for 2 rooms, giving "2间" and two
        // guest rows.
        server.bodies.put("order/check", server.bodies.get("order/check").replace("\"minQuantity\":1", "\"minQuantity\":2"));
        final OrderSubmitActivity submit = bookFirstRoom("1");
        submit.roomNum.performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        assertEquals("2间", submit.roomNum.getText().toString());
        assertEquals(2, submit.users.getAdapter().getCount());
    }

    @Test
    public void theInvoiceScreenOpensAgainWithEveryField() throws Exception {
        final OrderSubmitActivity submit = bookFirstRoom("1");
        submit.invoice.performClick();
        Intent invoiceOpen = shadowOf(submit).getNextStartedActivity();
        HotelInvoiceActivity invoice = Robolectric.buildActivity(HotelInvoiceActivity.class, invoiceOpen).setup().get();
        ((EditText) invoice.findViewById(R.id.drawee_name)).setText("张三");
        ((EditText) invoice.findViewById(R.id.company_address)).setText("王府井大街1号");
        ((EditText) invoice.findViewById(R.id.invoice_email)).setText("a@b.cn");
        invoice.findViewById(R.id.ok).performClick();
        shadowOf(submit).receiveResult(invoiceOpen, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        submit.invoice.performClick();
        // The second invoice screen is opened with the fields saved by the first, so
        // company_address is filled without typing.
        HotelInvoiceActivity again = Robolectric.buildActivity(HotelInvoiceActivity.class, shadowOf(submit).getNextStartedActivity()).setup().get();
        assertEquals("王府井大街1号", ((EditText) again.findViewById(R.id.company_address)).getText().toString());
    }

    @Test
    public void aLaterVisitAsksTheRoomsOfItsOwnStay() throws Exception {
        server.on("hotelRooms", ROOMS.replace("PAYWAY", "1"));
        BeanHotel hotel = new BeanHotel();
        hotel.setHotelId("h1");
        Application app = RuntimeEnvironment.getApplication();
        // Both visits share check-out 20301008 but differ in check-in, and each visit waits for
        // its own room list before the next one starts.
        for (String in : new String[]{"20301001", "20301005"}) {
            HotelInfoActivity.open(app, hotel, in, "20301008", "1");
            final HotelInfoActivity info = Robolectric.buildActivity(HotelInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            final LinearLayout rooms = info.findViewById(R.id.rooms);
            HotelServer.until(() -> rooms.getChildCount() == 1);
        }
        assertEquals(2, server.to("hotelRooms").size());
        // hotelRooms goes out with a query string, and the second request must carry the second
        // visit's check-in date, not the first.
        assertTrue(server.to("hotelRooms").get(1).getPath().contains("checkInDate=20301005"));
    }

    @Test
    public void aStayWithoutGuaranteeRemarkOrArrivalTimesCanBeBooked() throws Exception {
        // limitMaxTime moves to 22:00 and the guarantee list is removed; the non-greedy pattern
        // stops at the first "],", which closes that list because its entries hold no brackets.
        server.bodies.put("order/check", server.bodies.get("order/check").replace("\"limitMaxTime\":\"2030-10-01 18:00:00\"", "\"limitMaxTime\":\"2030-10-01 22:00:00\"")
                .replaceFirst("\"hotelGuaranteeList\":\\[.*?\\],", ""));
        final OrderSubmitActivity submit = bookFirstRoom("1");
        assertEquals("免费取消", submit.cancalMessage.getText().toString());
        // Tapping arrival time with no list must leave the form usable, with its button still
        // reading 提交订单.
        submit.time.performClick();
        assertEquals("提交订单", submit.book.getText().toString());
    }
}
