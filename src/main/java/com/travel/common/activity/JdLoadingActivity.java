/*
 * Shows a loading spinner while the intent's orderId, merchant, appId and signData go to
 * JDPayAuthor.author. When a result reaches onActivityResult, result code 1024 with data posts its
 * "jdpay_Result" string as a JdEvent on the default EventBus, and null data shows a toast. The
 * activity finishes after every result.
 */
package com.travel.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jdpaysdk.author.JDPayAuthor;
import com.travel.common.R;
import com.travel.common.event.JdEvent;

import org.greenrobot.eventbus.EventBus;

public class JdLoadingActivity extends Activity {
    private Intent intent;
    private String orderId;
    private String merchant;
    private String appId;
    private String signData;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd_loading);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);

        intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        merchant = intent.getStringExtra("merchant");
        appId = intent.getStringExtra("appId");
        signData = intent.getStringExtra("signData");

        JDPayAuthor jdPayAuthor = new JDPayAuthor();
        jdPayAuthor.author(this,orderId,merchant,appId,signData,null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {

            // Any other code with non-null data finishes without posting, so EventBus subscribers
            // hear nothing.
            if (1024 == resultCode) {
                String result = data.getStringExtra("jdpay_Result");
                EventBus.getDefault().post(new JdEvent(result));
            }
        } else {
            // Null data shows a short toast and never reaches the event path.
            Toast.makeText(this, "返回为NULL", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
