/*
 * Works as a builder. make() wraps an activity, each setter records one option and returns the
 * same instance, and show() builds and displays the PopupWindow from those options. The content is
 * either a view given directly or the layout inflated when show() runs, and the given view wins
 * when both are set. A static field remembers the popup shown last, so close() can dismiss it from
 * anywhere. Showing another popup replaces that reference without dismissing the earlier one.
 */
package com.torsanix.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Builds a popup over an activity from a layout; the view with the close id dismisses it, and
 * the close listener runs whenever it is dismissed.
 */
public class PopupUtil {

    public interface OnCloseListener {
        void onClose();
    }

    private final Activity activity;
    /**
     * -1 means PopupWindow's default animation is kept.
     */
    private int animationStyle = -1;
    private int gravity = Gravity.CENTER;
    /**
     * Used for both width and height, so MATCH_PARENT fills the window in both directions.
     */
    private int fillType = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int layoutId;
    private int closeId;
    private OnCloseListener onCloseListener;
    private PopupWindow popupWindow;
    private View contentView;
    /** The popup shown last, for {@link #close()}. */
    private static PopupWindow current;

    private PopupUtil(Activity activity) {
        this.activity = activity;
    }

    public static PopupUtil make(Activity activity) {
        return new PopupUtil(activity);
    }

    public PopupUtil setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public PopupUtil setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public PopupUtil setFillType(int fillType) {
        this.fillType = fillType;
        return this;
    }

    public PopupUtil setContentView(int layoutId, int closeId) {
        this.layoutId = layoutId;
        this.closeId = closeId;
        return this;
    }

    public PopupUtil setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * Dismisses the popup shown last, if it is still showing.
     */
    public static void close() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        // Cleared even when the popup was already gone, so a second call does nothing.
        current = null;
    }

    public PopupUtil setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

    public PopupWindow show() {
        View content = contentView != null ? contentView : LayoutInflater.from(activity).inflate(layoutId, null);
        // The last argument makes the popup focusable, so it takes input away from the activity
        // while it is shown.
        popupWindow = new PopupWindow(content, fillType, fillType, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not dismiss it; the close view or a dismiss call does.
        popupWindow.setOutsideTouchable(false);
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        // Fires on every dismissal, whether from the close view, from close() or from the system.
        // It reads onCloseListener when it fires, not when show() runs.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        });
        // When the content has no view with closeId, findViewById returns null and no close
        // handler is attached.
        View close = content.findViewById(closeId);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        // Anchored to the decor view with zero offsets, so gravity alone places the popup.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
        // Not cleared on dismiss; close() guards against that with isShowing.
        current = popupWindow;
        return popupWindow;
    }
}
