// Stand-in for NumberProgressBar of update-app (com.vector.update_app.view), which no registry here
// serves: a horizontal bar with its percentage written after it; only the members the app calls.
package com.vector.update_app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    /** Keeps progress within 0..max and redraws. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (paint.getTextSize() * 1.5f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress * 100 / max + "%";
        float textWidth = paint.measureText(text);
        float barEnd = (getWidth() - textWidth) * progress / max;
        float y = getHeight() / 2f;
        paint.setColor(Color.rgb(0xFF, 0x8C, 0x00));
        canvas.drawRect(0, y - 2, barEnd, y + 2, paint);
        canvas.drawText(text, barEnd, y - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(barEnd + textWidth, y - 2, getWidth(), y + 2, paint);
    }
}
