// Stand-in for mPaaS push's AliPushRcvService: the service the push SDK hands messages and tokens to. Started with
// the extras "action" = "message" (with "msgKey", "msgValue", "clicked"), "token" ("token") or "thirdToken"
// ("token", "channel"), it calls the matching handler; there is no push server.
package com.alipay.pushsdk.content;

import android.app.IntentService;
import android.content.Intent;

public abstract class AliPushRcvService extends IntentService {
    public AliPushRcvService() {
        super("AliPushRcvService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        String action = intent.getStringExtra("action");
        if ("message".equals(action)) {
            handleActionReceived(intent.getStringExtra("msgKey"), intent.getStringExtra("msgValue"),
                    intent.getBooleanExtra("clicked", false));
        } else if ("token".equals(action)) {
            handleActionId(intent.getStringExtra("token"));
        } else if ("thirdToken".equals(action)) {
            handleActionThirdId(intent.getStringExtra("token"), intent.getIntExtra("channel", 0));
        }
    }

    protected boolean useDefaultNotification(String msgKey, String msgValue) {
        return true;
    }

    protected abstract void handleActionReceived(String msgKey, String msgValue, boolean clickAction);

    protected abstract void handleActionId(String adToken);

    protected abstract void handleActionThirdId(String thirdId, int channel);
}
