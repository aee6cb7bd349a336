/*
 * A single Matrix holds all zoom and pan, and scale tracks the total zoom so a pinch can be
 * clamped. Every touch goes to the ScaleGestureDetector first; onTouchEvent then pans on
 * single-finger moves. init() switches the scale type to MATRIX, which setImageMatrix needs to
 * take effect, so it has to run before zooming shows.
 */
package com.torsanix.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image the user can pinch to zoom (1x to 4x) and drag; init() returns it to its unzoomed start.
 */
public class ZoomImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private float lastX, lastY;
    private final ScaleGestureDetector detector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The total zoom is clamped, and factor is the step that lands on the clamp. For
                // example, at scale 3.5 a gesture factor of 1.5 would give 5.25, which is clamped
                // to 4, so factor = 4/3.5 ≈ 1.143 and scale ends at exactly 4.
                float factor = Math.max(1f, Math.min(4f, scale * d.getScaleFactor())) / scale;
                scale *= factor;
                // Scaling around the focus point keeps the spot between the fingers fixed on
                // screen.
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void init() {
        scale = 1f;
        matrix.reset();
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When a finger lifts, the anchor moves to another finger still down (index 1 if the
            // first lifted, otherwise 0), so the next drag does not jump.
            int keep = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(keep);
            lastY = event.getY(keep);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !detector.isInProgress() && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
            lastX = event.getX();
            lastY = event.getY();
        }
        // Always true, so the view keeps receiving the rest of each gesture.
        return true;
    }
}
