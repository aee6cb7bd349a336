package com.travel.swipeback;

/**
 * Interface required to be implemented by swipe activity
 */
public interface SwipeBackActivityBase {

    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    SwipeBackLayout getSwipeBackLayout();

    /**
     * Enable/disable swipe-back functionality for the interfaced activity at runtime. Drag to
     * reveal the previous activity in parent activity stack.
     *
     * @param enable Whether to enable the swipe-back for the interfaced activity.
     */
    void setSwipeBackEnable(boolean enable);

    /**
     * Immediately scroll the interfaced activity out of the view.
     */
    void scrollToFinishActivity();
}
