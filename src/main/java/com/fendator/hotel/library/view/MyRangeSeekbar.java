/*
 * Draws a slider with two round thumbs over a scale from 0 to bigValue and moves whichever thumb a
 * drag starts nearer to. Values map to pixels through toX and back through toValue, both inset by
 * the thumb radius (a quarter of the view's height) so the thumbs stay inside the view. smallRange
 * and bigRange are shared by the setters, onDraw and onTouchEvent; touch keeps smallRange at or
 * below bigRange, while the setters clamp each only to 0..bigValue.
 */
package com.fendator.hotel.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A two-thumb price slider from 0 to bigValue. smallRange and bigRange are the thumb values (they
 * are animated by property name); dragging a thumb reports the range to the onRangeListener.
 */
public class MyRangeSeekbar extends View {
    private int bigValue = 100;
    private float smallRange = 0;
    private float bigRange = 100;
    private onRangeListener listener;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint range = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture, so a drag never switches thumbs
     * midway.
     */
    private boolean dragSmall;

    public MyRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.parseColor("#dddddd"));
        range.setColor(Color.parseColor("#5f6dec"));
        thumb.setColor(Color.parseColor("#5f6dec"));
        line.setStrokeWidth(6);
        range.setStrokeWidth(6);
    }

    public interface onRangeListener {
        void onRange(float start, float end);
    }

    public void setOnRangeListener(onRangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the top of the scale and spreads the thumbs over all of it.
     */
    public void setBigValue(int bigValue) {
        this.bigValue = bigValue;
        smallRange = 0;
        bigRange = bigValue;
        invalidate();
    }

    public int getBigValue() {
        return bigValue;
    }

    public float getSmallRange() {
        return smallRange;
    }

    public void setSmallRange(float smallRange) {
        // Clamps to 0..bigValue only; it does not compare against bigRange.
        this.smallRange = Math.max(0, Math.min(smallRange, bigValue));
        invalidate();
    }

    public float getBigRange() {
        return bigRange;
    }

    public void setBigRange(float bigRange) {
        this.bigRange = Math.max(0, Math.min(bigRange, bigValue));
        invalidate();
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float toX(float value) {
        float r = radius();
        // Linear across the track inside the radius: with width 400, height 40 (radius 10) and
        // bigValue 100, value 50 lands at 10 + 380 * 50 / 100 = 200. A non-positive bigValue puts
        // every value at the left edge instead of dividing by zero.
        return bigValue <= 0 ? r : r + (getWidth() - 2 * r) * value / bigValue;
    }

    private float toValue(float x) {
        float r = radius();
        float w = getWidth() - 2 * r;
        // Before layout the width is 0, and a zero scale would divide by zero, so both cases give
        // 0.
        if (w <= 0 || bigValue <= 0) {
            return 0;
        }
        // Inverse of toX, clamped so touches beyond either end pin the thumb there; in the example
        // above x = 200 gives (200 - 10) * 100 / 380 = 50.
        return Math.max(0, Math.min(bigValue, (x - r) * bigValue / w));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(toX(0), y, toX(bigValue), y, line);
        canvas.drawLine(toX(smallRange), y, toX(bigRange), y, range);
        canvas.drawCircle(toX(smallRange), y, radius(), thumb);
        canvas.drawCircle(toX(bigRange), y, radius(), thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the small thumb when the touch is at least as near to it as to the big one
                // and not past the big one; with both thumbs at 50, a touch at 40 moves the small
                // one and a touch at 60 the big one.
                dragSmall = Math.abs(value - smallRange) <= Math.abs(value - bigRange) && value <= bigRange;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragSmall) {
                    // Each thumb stops at the other, so touch never lets smallRange pass bigRange;
                    // the listener gets the new pair on every move and on release.
                    smallRange = Math.min(value, bigRange);
                } else {
                    bigRange = Math.max(value, smallRange);
                }
                invalidate();
                if (listener != null) {
                    listener.onRange(smallRange, bigRange);
                }
                break;
            default:
                break;
        }
        // Returning true claims the gesture so MOVE and UP events keep arriving.
        return true;
    }
}
