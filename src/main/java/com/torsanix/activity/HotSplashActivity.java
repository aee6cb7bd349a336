/*
 * Shows a splash ad and closes itself after a delay. The ad's initView returns a duration that
 * schedules a delayed message; when it is not positive, 4000 ms is used. That message, the skip
 * button and an EventExit posted on the bus each finish the activity. Back presses and destruction
 * drop the pending message, and the ad is released in onStop.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.lanvoro.ads.library.act.AdsSplash;
import com.lanvoro.ads.library.ads.AdsSplashHttp2;
import com.fendator.base.event.EventExit;
import com.torsanix.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开屏广告界面，倒计时结束后自动退出
 */
public class HotSplashActivity extends AppCompatActivity {

    private AdsSplash ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_splash);
        // Registered before the ad starts so an EventExit arriving during the countdown is
        // handled; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        showAds();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops any pending finish message so the handler does not fire after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showAds() {
        ads = new AdsSplash(this);
        AdsSplashHttp2.init(this);
        // The value is used as milliseconds; for example, 3000 finishes the screen after 3 s,
        // while 0 or a negative value falls back to 4 s.
        int time = ads.initView();
        if (time > 0) {
            handler.sendEmptyMessageDelayed(0, time);
        } else {
            handler.sendEmptyMessageDelayed(0, 4000);
        }
        ads.setOnSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // The ad is released on every stop, even if the activity later becomes visible again.
        ads.onDestroy();
        super.onStop();
    }

    /**
     * Any message, whatever its what value, finishes the activity.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true swallows every key event, so the back key never reaches the default
        // handling that would call onBackPressed.
        return true;
    }

    private Intent mainIntent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit eventExit) {
        // Delivered on the main thread, so finish is called there.
        finish();
    }


}
