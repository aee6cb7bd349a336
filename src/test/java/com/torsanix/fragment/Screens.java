package com.torsanix.fragment;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** What the channel tests do on screen: wait for the main thread, read the texts shown, drag a list. */
final class Screens {
    private Screens() {
    }

    static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The row of a list that shows this text. */
    static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not shown");
    }

    /** A slow upward drag by a finger: the list scrolls (if it can) and comes to rest. */
    static void dragUp(View list) {
        drag(list, 300, 100);
    }

    /** A slow downward drag by a finger (a pull). */
    static void dragDown(View view) {
        drag(view, 100, 400);
    }

    private static void drag(View view, int from, int to) {
        shadowOf(Looper.getMainLooper()).idle();
        long t = 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        int step = from < to ? 20 : -20;
        for (int y = from + step; y != to + step; y += step) {
            t += 2000;
            view.dispatchTouchEvent(MotionEvent.obtain(1000, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(1000, t + 2000, MotionEvent.ACTION_UP, 50, to, 0));
    }
}
