/*
 * Background thread that shows the current time as HH:mm:ss in a TextView once a second. It posts
 * messages to a Handler so the text is set on the Handler's thread.
 */
package com.travel.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeThread extends Thread {
	private TextView time;
	private static int CURRRN_TIME_MILL = 1;
	private static int CURRRN_TIME = 2;

	public TimeThread(TextView time) {
		this.time = time;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs TimeThread, so the
	 * object must be built on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == CURRRN_TIME || msg.what == CURRRN_TIME_MILL) {
				SimpleDateFormat sdf;
				sdf = new SimpleDateFormat("HH:mm:ss");
				String str = sdf.format(new Date());
				time.setText(str);
			}
		}
	};

	@Override
	public void run() {
		// This first message is sent right away so the time shows before the first one-second
		// sleep ends.
		Message msg_mill = new Message();
		msg_mill.what = CURRRN_TIME_MILL;
		mHandler.sendMessage(msg_mill);
		while (true) {
			try {
				Thread.sleep(1000);
				Message msg = new Message();
				msg.what = CURRRN_TIME;
				mHandler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
	}
}
