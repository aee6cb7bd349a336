/*
 * Shows a received push message as a screen with dismiss and confirm buttons. The launching Intent
 * carries a Bundle extra named "bundle" holding "title" and "content" strings, and confirm
 * forwards that same Bundle. Cancel clears all JPush notifications and closes, while confirm sends
 * an in-process local broadcast and closes.
 */
package com.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.travel.R;

public class JPushAlertActivity extends ServiceBaseFragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush);
        // The launching Intent has to supply this extra, because the next lines read from it
        // directly.
        final Bundle bundle = getIntent().getBundleExtra("bundle");
        final String title = bundle.getString("title");
        final String content = bundle.getString("content");
        TextView jpush_title = (TextView)findViewById(R.id.jpush_title);
        TextView jpush_content = (TextView)findViewById(R.id.jpush_content);
        TextView jpush_cancel = (TextView)findViewById(R.id.jpush_cancel);
        TextView jpush_confirm = (TextView)findViewById(R.id.jpush_confirm);

        jpush_title.setText(title);
        jpush_content.setText(content);

        jpush_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JPushInterface.clearAllNotifications(JPushAlertActivity.this);
                //关闭Activity
                finish();
            }
        });

        jpush_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receivers registered with LocalBroadcastManager must filter on this action; the
                // extras are the original message bundle.
                Intent clickIntent = new Intent("NEBULANOTIFY_ON_JPUSH");
                clickIntent.putExtras(bundle);
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(JPushAlertActivity.this);
                localBroadcastManager.sendBroadcast(clickIntent);
                finish();
            }
        });
    }
}
