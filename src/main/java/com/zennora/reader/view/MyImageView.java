/*
 * Adds nothing to ImageView beyond the two constructors, which let it be made in code or inflated
 * from a layout.
 */
package com.zennora.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The reader's cover image view.
 */
public class MyImageView extends ImageView {
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
