/*
 * Runs the payment and WeChat actions of a page and checks the replies that come back. Each test
 * opens its own page. The doAliPay answer is polled for because it arrives later, while doJdPay is
 * followed through JdLoadingActivity and the cashier that screen starts for a result. The WeChat
 * actions are expected to answer 请先安装微信 (install WeChat first) and to start no activity. Two tests
 * instead feed WXPayEntryActivity and WXEntryActivity a response directly and read what the page
 * receives.
 */
package com.travel.common.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.jdpaysdk.author.JDPayAuthorActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torsanix.wxapi.WXEntryActivity;
import com.torsanix.wxapi.WXPayEntryActivity;
import com.travel.common.activity.JdLoadingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay and WeChat actions; the pay stand-ins answer unpaid and no WeChat is installed here. */
@RunWith(RobolectricTestRunner.class)
public class PayActionsTest {
    private PageBridge page;

    @After
    public void close() {
        page.close();
    }

    @Test
    public void doAliPayReportsTheUnpaidStatus() throws Exception {
        page = PageBridge.open();
        page.send("doAliPay", "{\"data\":{\"app_id\":\"2021\",\"method\":\"alipay.trade.app.pay\",\"biz_content\":\"{}\",\"sign\":\"s\"}}");
        JSONObject reply = null;
        // Polls up to 1500 times at 20 ms each, about 30 s in all. Each round idles the main
        // looper so a result posted back from the payment call can reach the page.
        for (int i = 0; i < 1500 && reply == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            reply = page.reply();
        }
        assertEquals(false, reply.getBoolean("success"));
        // Here success is read as a boolean false, and the status is expected in error as the
        // string 4000.
        assertEquals("4000", reply.getString("error"));
    }

    @Test
    public void doAliPayWithoutItsDataAnswersAFailure() {
        page = PageBridge.open();
        // Without a data object the action is expected to fail straight away, so there is no need
        // to poll.
        assertEquals(false, page.call("doAliPay", "{}").getBoolean("success"));
    }

    @Test
    public void doJdPayGoesThroughTheJdCashierAndReportsItsAnswer() {
        page = PageBridge.open();
        page.send("doJdPay", "{\"orderId\":\"o-1\",\"signData\":\"sig\",\"data\":{}}");
        Intent loading = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(JdLoadingActivity.class.getName(), loading.getComponent().getClassName());
        // The loading screen is expected to receive the merchant id in its merchant extra.
        assertEquals("YOUR_JD_MERCHANT_ID", loading.getStringExtra("merchant"));
        JdLoadingActivity jd = Robolectric.buildActivity(JdLoadingActivity.class, loading).setup().get();
        ShadowActivity.IntentForResult cashier = shadowOf(jd).getNextStartedActivityForResult();
        // The cashier is built from the intent the loading screen started for result. Its result
        // code and intent are then handed back to the loading screen as that request's result.
        Activity answer = Robolectric.buildActivity(JDPayAuthorActivity.class, cashier.intent).setup().get();
        shadowOf(jd).receiveResult(cashier.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        assertTrue(jd.isFinishing());
        JSONObject reply = page.reply();
        assertEquals(false, reply.getBoolean("success"));
        // For the cashier's answer here, the reply is expected to be a failure with 无操作 as its
        // message.
        assertEquals("无操作", reply.getString("errorMessage"));
    }

    @Test
    public void weChatActionsWithoutWeChat() {
        page = PageBridge.open();
        // installed comes back as text, so it is compared with the string false.
        assertEquals("false", page.call("isWxInstalled", "{}").getString("installed"));
        page.send("wxLogin", "{\"state\":\"s1\"}");
        // Because wxLogin is only sent here, the toast is the outcome checked.
        // wxLoginWithoutWeChatAnswersThePage checks the reply for the same case.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("请先安装微信", page.call("doWechatPay", "{\"data\":{\"appid\":\"wx1\",\"prepayid\":\"p1\"}}").getString("errorMessage"));
        assertEquals("请先安装微信", page.call("doWxSubscribe", "{\"appid\":\"wx1\",\"templateID\":\"t1\",\"scene\":1}").getString("errorMessage"));
        page.send("launchMiniProgram", "{\"appid\":\"wx1\",\"miniProgramUserName\":\"gh_1\",\"path\":\"/p\"}");
        page.send("shareMiniProgram", "{\"appid\":\"wx1\",\"miniProgramUserName\":\"gh_1\",\"path\":\"/p\",\"title\":\"t\"}");
        // None of the WeChat actions above is expected to have started an activity from the page.
        assertNull(shadowOf(page.activity).getNextStartedActivity());
    }

    @Test
    public void wxLoginWithoutWeChatAnswersThePage() {
        page = PageBridge.open();
        assertEquals("请先安装微信", page.call("wxLogin", "{\"state\":\"s1\"}").getString("errorMessage"));
    }

    @Test
    public void weChatPayAnswerReachesThePage() {
        page = PageBridge.open();
        page.call("doWechatPay", "{\"data\":{\"appid\":\"wx1\",\"prepayid\":\"p1\"}}");
        // Built without an intent. The test calls onResp itself instead of going through the SDK's
        // intent handling.
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        wx.onResp(cancelled);   // as the WeChat SDK hands WeChat's answer on
        // A user-cancel error code is expected to become 您已取消付款! (payment cancelled) in the reply.
        assertEquals("您已取消付款!", page.reply().getString("errorMessage"));
        assertTrue(wx.isFinishing());
    }

    @Test
    public void weChatLoginAnswerReachesThePage() {
        page = PageBridge.open();
        page.send("wxLogin", "{\"state\":\"s1\"}");
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "c-1";
        granted.state = "s1";
        wx.onResp(granted);   // as the WeChat SDK hands WeChat's answer on
        JSONObject reply = page.reply();
        assertEquals("c-1", reply.getString("code"));
        assertEquals("s1", reply.getString("state"));
        // The response's errCode is left unset, so it is expected back as 0.
        assertEquals(0, (int) reply.getInteger("errCode"));
        assertTrue(wx.isFinishing());
    }

    @Test
    public void weChatPayAndSubscribeCheckTheirParams() {
        page = PageBridge.open();
        // A pay call without prepayid and a subscribe call without templateID and scene are each
        // expected to answer 参数错误 (parameter error).
        assertEquals("参数错误", page.call("doWechatPay", "{\"data\":{\"appid\":\"wx1\"}}").getString("errorMessage"));
        assertEquals("参数错误", page.call("doWxSubscribe", "{\"appid\":\"wx1\"}").getString("errorMessage"));
    }
}
