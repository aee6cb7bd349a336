/*
 * The constructor configures the ViewFlipper once: the flip interval, enter and leave slide
 * animations, and auto start. The animations are built by slide from fractions of the view's own
 * height.
 */
package com.torsanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A one-line notice board whose children scroll up in turn, every three seconds.
 */
public class VerticalScrollLayout extends ViewFlipper {

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3000 ms between flips, and each slide lasts 500 ms.
        setFlipInterval(3000);
        // The next child enters from one full height below (1f) into place, while the current
        // child leaves to one height above (-1f), so the text moves upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        // Flipping starts by itself once the view is attached to a window.
        setAutoStart(true);
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
