/*
 * Keeps a list of stations, the selected index and a pixel drag offset, which onTouchEvent changes
 * and onDraw reads. A move adds the finger's travel to the offset and steps the selection each
 * time the offset passes half a row, taking a full row back off. onDraw shifts all rows by what
 * remains. Release zeroes the offset, so the selected row snaps to the middle, and then reports
 * it.
 */
package com.drasania.trip.library.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drasania.trip.library.Bean.TransitCity;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of transfer stations: the selected one is drawn large in the middle, its neighbours
 * smaller above and below. Dragging moves the selection one row per row height; on release the
 * listener gets the station then in the middle.
 */
public class PickerScrollView extends View {
    private static final float MAX_TEXT_SIZE = 60f;
    private static final float MIN_TEXT_SIZE = 36f;
    /**
     * Two rows are drawn on each side of the selection, so at most five rows show.
     */
    private static final int SHOWN_EACH_SIDE = 2;

    private List<TransitCity.Data> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastDownY;
    private float mMoveLen;
    private onSelectListener mSelectListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#333333"));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<TransitCity.Data> datas) {
        mDataList = datas;
        // The middle item is selected first: five items give index 2, four items also give 2, and
        // an empty list gives 0. The list passed in is kept, not copied.
        mCurrentSelected = datas.size() / 2;
        invalidate();
    }

    /** Puts the station at this index in the middle; it is not reported to the listener. */
    public void setSelected(int selected) {
        // An out-of-range index is ignored and the current selection stays.
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            invalidate();
        }
    }

    public int getSelected() {
        return mCurrentSelected;
    }

    private float rowHeight() {
        // Each row is 96 px, 1.6 times the largest text size; half a row, 48 px, is the threshold
        // for a step.
        return MAX_TEXT_SIZE * 1.6f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // Dragging down makes the offset positive and moves to earlier items. A 100 px
                // drag passes 48, selects the previous item and leaves 4 px. At the first item the
                // loop stops and the offset keeps growing.
                while (mMoveLen > rowHeight() / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= rowHeight();
                }
                while (mMoveLen < -rowHeight() / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += rowHeight();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                // The listener is called on every release, even when the selection didn't change.
                // The size check stops an empty list from being read.
                if (mSelectListener != null && mCurrentSelected < mDataList.size()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        // Returning true keeps the move and up events coming after the down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float x = getWidth() / 2f;
        float y = getHeight() / 2f + mMoveLen;
        for (int i = -SHOWN_EACH_SIDE; i <= SHOWN_EACH_SIDE; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float size = i == 0 ? MAX_TEXT_SIZE : MIN_TEXT_SIZE;
            mPaint.setTextSize(size);
            mPaint.setAlpha(i == 0 ? 255 : 120);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // fm.top is negative and fm.bottom positive, so subtracting their mean centres the
            // text on the row line instead of sitting it on that line.
            float baseline = y + i * rowHeight() - (fm.bottom + fm.top) / 2;
            canvas.drawText(mDataList.get(index).stationName, x, baseline, mPaint);
        }
    }

    public interface onSelectListener {
        void onSelect(TransitCity.Data pickers);
    }
}
