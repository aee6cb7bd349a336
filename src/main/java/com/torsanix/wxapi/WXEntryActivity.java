/*
 * Relays the WeChat SDK's callback intent to an IWXAPI. Both onCreate and onNewIntent hand the
 * intent to the IWXAPI, which calls onReq or onResp back on this object. Only sign-in responses
 * post an event, and every response closes the screen.
 */
package com.torsanix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.travel.common.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat's sign-in answer and relays it over EventBus as a LoginEvent with "code", "state"
 * and "errCode", for DoWechatLoginPlugin to hand to the page.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Parses the launching intent and dispatches it to onReq or onResp below on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current when this screen is reused for a later callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types post nothing but still close the screen.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            JSONObject data = new JSONObject();
            data.put("code", auth.code);
            data.put("state", auth.state);
            data.put("errCode", auth.errCode);
            // The event goes to the default bus, so only subscribers registered at that moment
            // receive it.
            EventBus.getDefault().post(new LoginEvent(data));
        }
        finish();
    }
}
