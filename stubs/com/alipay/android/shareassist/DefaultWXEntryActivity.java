// Stand-in for mPaaS share's com.alipay.android.shareassist.DefaultWXEntryActivity: the screen WeChat calls
// back after a share; it hands the callback to the WeChat API (opensdk) and closes. The share component that
// would take the answer further is not here: the response is only logged.
package com.alipay.android.shareassist;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class DefaultWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LoggerFactory.getTraceLogger().info("share", "weixin resp errCode=" + resp.errCode);
    }
}
