// Stands in for cpoopc's ScrollableLayout (com.scrollablelayout; not on Maven Central): a vertical
// layout whose header scrolls away before its content. Here it lays its children out in a column.
package com.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {
    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
