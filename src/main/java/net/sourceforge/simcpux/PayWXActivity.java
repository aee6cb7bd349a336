/*
 * Starts a WeChat payment from the launching intent. It registers the app id, copies the prepay
 * fields from the extras into a PayReq, hands it to the WeChat app, then closes at once without
 * waiting for an answer.
 */
package net.sourceforge.simcpux;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用 extras 中的参数发起 PayReq，结果由微信回调 com.torsanix.wxapi.WXPayEntryActivity。
 */
public class PayWXActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String appId = intent.getStringExtra("appId");
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = intent.getStringExtra("partnerId");
        req.prepayId = intent.getStringExtra("prepayId");
        req.nonceStr = intent.getStringExtra("nonceStr");
        req.timeStamp = intent.getStringExtra("timeStamp");
        // A fixed package value; only the other request fields come from the extras.
        req.packageValue = "Sign=WXPay";
        req.sign = intent.getStringExtra("sign");
        // isWXAppInstalled is checked first, so sendReq runs only when the app is present; a
        // refused send shows the same toast.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
