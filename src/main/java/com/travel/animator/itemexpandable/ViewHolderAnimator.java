/*
 * Builds ValueAnimators that set an item view's layout height on each frame and hand the height
 * back to WRAP_CONTENT when they end. Both public factories read the start height from the view as
 * it is laid out now. Each also attaches a listener that stops the holder from being recycled
 * while the animation runs, so the caller only starts the returned Animator.
 */
package com.travel.animator.itemexpandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height animations of a list item whose expandable part opens or closes.
 */
public class ViewHolderAnimator {

    /** Grows the item from its current height to the height its content now needs. */
    public static Animator ofItemViewHeight(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        int from = itemView.getHeight();
        // Measuring at the current width with an unspecified height gives the height the content
        // wants. Before the first layout the width is 0, so the width is left unspecified as well.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(itemView.getWidth(), 0),
                itemView.getWidth() > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
        itemView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int to = itemView.getMeasuredHeight();
        // Example: an item laid out at 120 px whose content now measures 200 px animates from 120
        // to 200.
        Animator animator = ofHeight(itemView, from, to);
        animator.addListener(new ViewHolderAnimatorListener(holder));
        return animator;
    }

    /** Shrinks the item by the height of its expandable part. */
    public static Animator ofItemViewClose(RecyclerView.ViewHolder holder, View expandView) {
        View itemView = holder.itemView;
        int from = itemView.getHeight();
        // Clamped at 0 so an expandable part taller than the item cannot give a negative height,
        // e.g. 200 - 80 = 120.
        int to = Math.max(from - expandView.getHeight(), 0);
        Animator animator = ofHeight(itemView, from, to);
        animator.addListener(new ViewHolderAnimatorListener(holder));
        return animator;
    }

    private static Animator ofHeight(final View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // A view with no layout params is skipped rather than given new ones.
                if (lp != null) {
                    lp.height = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(lp);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null) {
                    // Restoring WRAP_CONTENT lets later content changes resize the item; left at
                    // the last animated value, the item would stay fixed at that pixel height.
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(lp);
                }
            }
        });
        return animator;
    }

    /** Keeps the holder from being recycled while its animation runs. */
    public static class ViewHolderAnimatorListener extends AnimatorListenerAdapter {
        private final RecyclerView.ViewHolder holder;

        public ViewHolderAnimatorListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // While the flag is false, RecyclerView will not hand this holder to another position
            // in the middle of the animation.
            holder.setIsRecyclable(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            holder.setIsRecyclable(true);
        }
    }
}
