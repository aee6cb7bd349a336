package com.fendator.hotel.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Network check and the pay countdown of an unpaid order.
 */
public class TimeCount {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Starts a countdown of seconds seconds that writes the time left (mm:ss) into textView each
     * second, with the pay prompt when pay is true, and "订单已超时" at the end.
     */
    public static CountDownTimer getTimeCount(int seconds, final TextView textView, Context context, final boolean pay) {
        CountDownTimer timer = new CountDownTimer(Math.max(seconds, 0) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long left = (millisUntilFinished + 999) / 1000;
                String time = String.format("%02d:%02d", left / 60, left % 60);
                textView.setText(pay ? "请在" + time + "内完成支付，逾期订单将自动取消" : time);
            }

            @Override
            public void onFinish() {
                textView.setText("订单已超时");
            }
        };
        timer.start();
        return timer;
    }
}
