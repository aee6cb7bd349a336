// Stand-in for the Alipay SDK's PayTask. There is no Alipay client or cashier here: payV2 checks
// the order string and answers unpaid (resultStatus 4000 "order payment failed"; 4001 for an empty
// order string), in the result map shape the SDK uses.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4001");
            result.put("memo", "参数错误");
        } else {
            result.put("resultStatus", "4000");
            result.put("memo", "支付宝客户端不可用");
        }
        result.put("result", "");
        return result;
    }
}
