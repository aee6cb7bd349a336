/*
 * Runs one Alipay payment and then closes. The order string comes from the BeanPay extra, and
 * PayTask.payV2 runs on a new thread because it blocks. The result map is posted back to the main
 * looper, where onPayResult shows a toast and posts EventPayPlugin, plus EventPay on success. It
 * then finishes the activity.
 */
package com.my.pay.zfb;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.my.pay.BeanPay;
import com.my.pay.event.EventPay;
import com.my.pay.event.EventPayPlugin;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 支付宝支付：extra "bean" 的 data.data 是订单串，交给支付宝 SDK；结果以 EventPayPlugin 发出，成功时再发 EventPay。
 */
public class PayZFBActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BeanPay bean = (BeanPay) getIntent().getSerializableExtra("bean");
        // A missing bean or data leaves orderInfo null, and that null is still passed to payV2.
        final String orderInfo = bean == null || bean.getData() == null ? null : bean.getData().getData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(PayZFBActivity.this).payV2(orderInfo, true);
                // The toasts and finish must run on the main thread, so the result is posted
                // there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(result);
                    }
                });
            }
        }).start();
    }

    private void onPayResult(Map<String, String> result) {
        // Only resultStatus "9000" counts as success. Every other code posts "0" and no EventPay.
        if ("9000".equals(result.get("resultStatus"))) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new EventPayPlugin("1"));
            EventBus.getDefault().post(new EventPay());
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new EventPayPlugin("0"));
        }
        finish();
    }
}
