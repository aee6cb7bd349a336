/*
 * Shows a text message as a view added to the activity's content frame, and a main-thread timer
 * removes it after its style's duration. A static field holds the message shown now. show() either
 * waits for that message by retrying later or, for a real-time message, hides it first; it then
 * adds this view and starts the hide timer. hide() cancels the timer, removes the view and clears
 * the static field if it still points here.
 */
package com.travel.common.view.toast;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.travel.common.R;

/**
 * A message shown inside the activity's own window (not a system toast) for its style's duration.
 * Only one shows at a time: a new one waits for the current, or replaces it at once when real time.
 */
public class AppMsg {
    public static final int LENGTH_SHORT = 3000;
    public static final int LENGTH_LONG = 5000;

    public static final Style STYLE_SHORT = new Style(LENGTH_SHORT, R.color.app_msg_bg);
    public static final Style STYLE_LONG = new Style(LENGTH_LONG, R.color.app_msg_bg);

    private static AppMsg current;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final TextView view;
    private final Style style;
    private boolean realTime;
    private int layoutGravity = Gravity.BOTTOM;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private AppMsg(Activity activity, CharSequence text, Style style) {
        this.activity = activity;
        this.style = style;
        view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        // 12 dp of padding on every side, e.g. 24 px at density 2.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setBackgroundResource(style.background);
    }

    public static AppMsg makeText(Activity context, CharSequence text, Style style) {
        return new AppMsg(context, text, style);
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public void setLayoutGravity(int gravity) {
        this.layoutGravity = gravity;
    }

    public View getView() {
        return view;
    }

    public boolean isShowing() {
        // A message counts as shown while its view is attached to a parent.
        return view.getParent() != null;
    }

    public void show() {
        if (current != null && current != this && current.isShowing()) {
            if (!realTime) {
                // The retry waits the current message's full duration, not the time it has left,
                // and then runs show() again, which may wait once more. Example: if a long message
                // was shown 1 s ago, the waiting one retries after 5000 ms, about 1 s after the
                // long one was hidden.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        show();
                    }
                }, current.style.duration);
                return;
            }
            current.hide();
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // With no content frame or a finishing activity, the message is dropped silently and
        // current stays as it was.
        if (content == null || activity.isFinishing()) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, layoutGravity | Gravity.CENTER_HORIZONTAL);
        content.addView(view, params);
        current = this;
        handler.postDelayed(hide, style.duration);
    }

    public void hide() {
        // Cancels the pending timer so that calling hide early leaves no timer to fire later, for
        // example after the message has been shown again.
        handler.removeCallbacks(hide);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        if (current == this) {
            current = null;
        }
    }

    /** How long a message stays (ms) and its background (a color or drawable resource). */
    public static class Style {
        private final int duration;
        private final int background;

        public Style(int duration, int resId) {
            this.duration = duration;
            this.background = resId;
        }

        public int getDuration() {
            return duration;
        }

        public int getBackground() {
            return background;
        }
    }
}
