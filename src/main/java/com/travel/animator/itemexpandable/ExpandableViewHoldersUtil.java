/*
 * Implemented by items to expose the view that expands or collapses.
 */
package com.travel.animator.itemexpandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ExpandableViewHoldersUtil {

    public static void openH(RecyclerView.ViewHolder holder, final View expandView, boolean animation) {

        if (animation) {
            // Made visible before the height animation starts, so the item grows with the view
            // already shown; its alpha is raised only afterwards.
            expandView.setVisibility(View.VISIBLE);

            Animator viewAnimator = ViewHolderAnimator.ofItemViewHeight(holder);
            viewAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator1) {

                    // Fades from whatever alpha the view has to 1 once the height change ends;
                    // ViewHolderAnimatorListener is attached to this second animator, not to the
                    // height one.
                    ObjectAnimator animatorItem = ObjectAnimator.ofFloat(expandView, View.ALPHA, 1.0f);
                    animatorItem.addListener(new ViewHolderAnimator.ViewHolderAnimatorListener(holder));
                    animatorItem.start();
                }
            });
            viewAnimator.start();

        } else {
            expandView.setVisibility(View.VISIBLE);
            expandView.setAlpha(1.0f);
        }
    }

    public static void closeH(RecyclerView.ViewHolder holder, final View expandView, boolean animation) {

        if (animation) {

            Animator viewAnimator = ViewHolderAnimator.ofItemViewClose(holder, expandView);
            viewAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator1) {
                    // Hidden only when the close animation ends, so the view stays on screen while
                    // the item shrinks.
                    expandView.setVisibility(View.GONE);
                }
            });
            viewAnimator.start();

        } else {
            expandView.setVisibility(View.GONE);
            // Alpha is reset to 1 while hidden, the same value the unanimated open sets.
            expandView.setAlpha(1.0f);
        }
    }
}
