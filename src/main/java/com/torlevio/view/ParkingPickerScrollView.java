/*
 * Keeps a list of strings, the index of the picked one and a drag offset. onDraw places each item
 * at its index distance from the picked one times the item height, plus the offset, and shrinks
 * and fades it with distance from the centre. On release the offset is rounded to whole items, the
 * index moves and is clamped, the offset resets and the listener gets the new string.
 */
package com.torlevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel of strings: the picked one is drawn large in the middle, its neighbours smaller
 * and paler above and below. Dragging moves the wheel; on release it settles on the nearest item
 * and tells the listener.
 */
public class ParkingPickerScrollView extends View {

    public interface onSelectListener {
        void onSelect(String pickers);
    }

    private static final float MAX_TEXT_SIZE_SP = 20;
    private static final float MIN_TEXT_SIZE_SP = 14;

    private final List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMaxTextSize;
    private float mMinTextSize;
    private float mLastDownY;
    /**
     * Pixels dragged since the last settle; it is positive when the finger moves down, which pulls
     * earlier items toward the centre.
     */
    private float mMoveLen;
    private onSelectListener mSelectListener;

    public ParkingPickerScrollView(Context context) {
        this(context, null);
    }

    public ParkingPickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        mMaxTextSize = MAX_TEXT_SIZE_SP * density;
        mMinTextSize = MIN_TEXT_SIZE_SP * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#333333"));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> data) {
        mDataList.clear();
        mDataList.addAll(data);
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    private float itemHeight() {
        // Item pitch follows the minimum text size: at 14sp with a scale of 2.0 that is 28px times
        // 2.8, or 78.4px.
        return mMinTextSize * 2.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five items of height, enough for the centre item plus two neighbours on each
        // side.
        int height = resolveSize((int) (itemHeight() * 5), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float centreY = getHeight() / 2f;
        for (int i = 0; i < mDataList.size(); i++) {
            float offset = (i - mCurrentSelected) * itemHeight() + mMoveLen;
            float y = centreY + offset;
            // Skips items lying more than one pitch outside the view.
            if (y < -itemHeight() || y > getHeight() + itemHeight()) {
                continue;
            }
            // scale is 1 at the centre and falls linearly to 0 at half the view height; for
            // example, a height of 400 and an offset of 100 give 0.5, which yields a 17sp size and
            // alpha 167.
            float scale = Math.max(0f, 1f - Math.abs(offset) / (getHeight() / 2f));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs on y, instead of
            // placing the baseline there.
            canvas.drawText(mDataList.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, mPaint);
        }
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
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A 100px downward drag at a 78.4px pitch rounds to 1 step, which selects the
                // previous item.
                int steps = Math.round(mMoveLen / itemHeight());
                // With an empty list this evaluates to max(0, -1) = 0, and the listener call below
                // is skipped.
                int target = Math.max(0, Math.min(mDataList.size() - 1, mCurrentSelected - steps));
                mMoveLen = 0;
                mCurrentSelected = target;
                invalidate();
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events of a drag coming to this view.
        return true;
    }
}
