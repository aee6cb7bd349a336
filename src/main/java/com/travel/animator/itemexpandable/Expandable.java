package com.travel.animator.itemexpandable;

import android.view.View;

/**
 * Exposes the part of an item view that can be expanded or collapsed.
 */
public interface Expandable {

    View getExpandView();

}
