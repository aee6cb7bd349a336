/*
 * Exercises sign-in and payment from a hotel Cordova page by calling plug-ins the way page script
 * does, through the _cordovaNative bridge, and reading the callback the page gets back. One test
 * checks showLogin, both payOrder routes and a refused action. The other checks that popMonthCard
 * asks for sign-in first and answers the page only after the sign-in succeeds against
 * SignInServer.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.my.pay.BeanPay;
import com.my.pay.zfb.PayZFBActivity;
import com.torsanix.R;

import org.apache.cordova.CordovaWebViewImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in calls of the Cordova pages: HotelPlugin showLogin, PopToMonthCardPlugin popMonthCard. */
@RunWith(RobolectricTestRunner.class)
public class CordovaSignInPluginsTest {
    private SignInServer server;
    private ShadowWebView page;

    @Before
    public void setUp() throws Exception {
        server = new SignInServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CordovaWebViewActivity.class).putExtra("url", "hotel/index.html");
        CordovaWebViewActivity activity = Robolectric.buildActivity(CordovaWebViewActivity.class, intent).setup().get();
        // The Cordova WebView is the container's first child; its shadow exposes the bridge
        // interface and the last evaluated script.
        page = shadowOf((WebView) ((android.view.ViewGroup) activity.findViewById(R.id.cordova_container)).getChildAt(0));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Runs one plug-in action and the queued main-looper work, then returns the last script the
     * page evaluated. That script holds the callback, or is null when none has been sent yet.
     */
    private String call(String service, String action, String id, String args) {
        ((CordovaWebViewImpl.ExposedJsApi) page.getJavascriptInterface("_cordovaNative")).exec(service, action, id, args);
        shadowOf(Looper.getMainLooper()).idle();
        return page.getLastEvaluatedJavascript();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void hotelPageShowLoginOpensTheSignInScreenPayOrderReturnsThePayOutcomeAndAnUnknownActionIsRefused() throws Exception {
        assertNull(call("HotelPlugin", "showLogin", "HotelPlugin1", "[]"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // payType 2 passes the order through to the pay screen in a BeanPay. The data field is a
        // JSON string inside the JSON argument, hence the escaped quotes.
        call("HotelPlugin", "payOrder", "HotelPlugin2", "[{\"payType\":\"2\",\"data\":\"{\\\"status\\\":0,\\\"data\\\":{\\\"data\\\":\\\"order-7\\\"}}\"}]");
        Intent pay = nextStarted();
        assertEquals("order-7", ((BeanPay) pay.getSerializableExtra("bean")).getData().getData());
        final PayZFBActivity zfb = Robolectric.buildActivity(PayZFBActivity.class, pay).setup().get();
        SignInServer.until(zfb::isFinishing);
        // Once that pay screen finishes here, the page gets Cordova status 9 (ERROR) with an empty
        // message.
        assertEquals("cordova.callbackFromNative(\"HotelPlugin2\",false,9,\"\",false);", page.getLastEvaluatedJavascript());
        // payType 1 reads prepay_id from a third level of nested JSON and passes it on as
        // prepayId.
        call("HotelPlugin", "payOrder", "HotelPlugin4", "[{\"payType\":\"1\",\"data\":\"{\\\"status\\\":0,\\\"data\\\":{\\\"data\\\":\\\"{\\\\\\\"prepay_id\\\\\\\":\\\\\\\"p1\\\\\\\"}\\\"}}\"}]");
        assertEquals("p1", nextStarted().getStringExtra("prepayId"));
        // An unknown action gets status 7, Cordova's invalid action.
        assertEquals("cordova.callbackFromNative(\"HotelPlugin3\",false,7,\"Invalid action\",false);", call("HotelPlugin", "nope", "HotelPlugin3", "[]"));
    }

    @Test
    public void monthCardPageSignsInFirstThenGetsItsResult() throws Exception {
        server.answer("/wifiapps/authApi/login", "{\"code\":0,\"data\":{\"token\":\"tok-2\",\"expireAt\":99,\"user\":{\"id\":\"u2\",\"name\":\"李四\"}}}");
        assertNull(call("PopToMonthCardPlugin", "popMonthCard", "PopToMonthCardPlugin1", "[]"));
        // With no signed-in user, the plug-in shows a toast and opens the sign-in screen with from
        // naming the plug-in.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = nextStarted();
        assertEquals("PopToMonthCardPlugin", login.getStringExtra("from"));

        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Tapping this title changes the sign-in mode before the fields are filled.
        a.findViewById(R.id.login_userpwd_login_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.phone)).setText("13812345678");
        ((EditText) a.findViewById(R.id.code)).setText("abc12345");
        a.findViewById(R.id.submit).performClick();
        SignInServer.until(() -> page.getLastEvaluatedJavascript() != null);
        // The earlier popMonthCard call is answered only now, with status 1 (OK) and isSuccess
        // "1".
        assertEquals("cordova.callbackFromNative(\"PopToMonthCardPlugin1\",true,1,\"{\\\"isSuccess\\\":\\\"1\\\"}\",false);",
                page.getLastEvaluatedJavascript());
    }
}
