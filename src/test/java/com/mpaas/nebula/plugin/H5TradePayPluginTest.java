package com.mpaas.nebula.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5TradePayPluginTest {

    /**
     * Opens H5Activity on about:blank, invokes the given bridge action with params and callback id
     * cb_1, then polls the WebView until the evaluated JavaScript mentions cb_1. Each round idles
     * the main looper and sleeps 20 ms, giving up after 1500 rounds (about 30 s) and returning "".
     * The tests check that tradePay with a trade number answers resultCode 4000, and that tradePay
     * without one answers a parameter error.
     */
    private static String call(String action, String params) throws InterruptedException {
        H5Activity activity = Robolectric.buildActivity(H5Activity.class,
                new Intent().putExtra("url", "about:blank")).setup().get();
        H5PageImpl page = (H5PageImpl) activity.getH5Page();
        page.getBridge().new NativeSide().call(action, params, "cb_1");
        WebView web = (WebView) page.getWebView().getView();
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(web).getLastEvaluatedJavascript();
            if (js != null && js.contains("cb_1")) {
                return js;
            }
            Thread.sleep(20);
        }
        return "";
    }

    @Test
    public void tradePayWithTradeNoAnswersUnpaid() throws Exception {
        String js = call("tradePay", "{\"tradeNO\":\"T1\"}");
        assertTrue(js, js.contains("\"resultCode\":\"4000\"") && js.contains("支付订单失败"));
    }

    @Test
    public void tradePayWithoutOrderIsAParamError() throws Exception {
        String js = call("tradePay", "{}");
        // A missing order is reported through an error field of 2, not through a resultCode.
        assertTrue(js, js.contains("\"error\":2") && js.contains("参数错误"));
    }
}
