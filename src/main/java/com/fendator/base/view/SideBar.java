/*
 * A vertical index bar that splits its height evenly among 27 labels and highlights the touched
 * one. A touch maps to an index by its share of the height. A new index is reported to the
 * listener and shown in the hint view, and lifting or cancelling the touch clears the choice and
 * hides the hint.
 */
package com.fendator.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z bar beside a sorted list: touching a letter reports it (and shows it in the hint view
 * given to {@link #setTextView}).
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView hint;
    /**
     * Index of the highlighted label, or -1 while nothing is touched.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView hint) {
        this.hint = hint;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (height == 0) return;
        float each = height / (float) LETTERS.length;
        // Text fills 80% of a slot but never more than 36 px: a 540 px bar has 20 px slots and 16
        // px text.
        paint.setTextSize(Math.min(each * 0.8f, 36));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#3399FF") : Color.DKGRAY);
            float x = getWidth() / 2f - paint.measureText(LETTERS[i]) / 2f;
            // The baseline sits at the bottom of slot i, with the label centred across the width.
            canvas.drawText(LETTERS[i], x, each * i + each, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch at y=300 on a 540 px bar gives 300/540*27 = 15, the label P; touches above or
        // below the view give out-of-range indexes.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (hint != null) hint.setVisibility(View.INVISIBLE);
        } else if (index >= 0 && index < LETTERS.length && index != chosen) {
            chosen = index;
            if (listener != null) listener.onTouchingLetterChanged(LETTERS[index]);
            if (hint != null) {
                hint.setText(LETTERS[index]);
                hint.setVisibility(View.VISIBLE);
            }
        }
        // Redrawn after every event so the highlight follows the finger; returning true keeps the
        // rest of the gesture coming here.
        invalidate();
        return true;
    }
}
