/*
 * Builds a horizontal row of equal-width text tabs from a title array and forwards each tap to one
 * ItemClickListener as the tab's index. The tabs array is shared by setTitle, getTitle, setSelect
 * and reset, so setData must run first; until then the array is empty and any index throws. Text
 * color alone shows the open tab, and setSelect leaves just one tab highlighted.
 */
package com.fendator.hotel.library.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of filter tabs above the hotel list. A tap reports the tab's index and marks it open
 * until reset().
 */
public class MenuFilter extends LinearLayout {
    /**
     * Starts empty, so reset() before setData() loops over nothing instead of failing on null.
     */
    private TextView[] tabs = new TextView[0];
    private ItemClickListener listener;

    public MenuFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public interface ItemClickListener {
        void onClick(int index);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(String[] titles) {
        removeAllViews();
        // Replaced on each call and the old views are removed above, so indexes always refer to
        // the latest titles.
        tabs = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // A per-tab final copy of i, which the click listener captures.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setText(titles[i]);
            tab.setTextColor(Color.parseColor("#333333"));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a listener set after setData still receives taps.
                    if (listener != null) {
                        listener.onClick(index);
                    }
                }
            });
            tabs[i] = tab;
            // Width 0 with weight 1 splits the row equally: three titles each get a third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setTitle(int index, String title) {
        tabs[index].setText(title);
    }

    public String getTitle(int index) {
        return tabs[index].getText().toString();
    }

    /**
     * Marks the tab whose popup is open.
     */
    public void setSelect(int index) {
        // Clears every tab first so only the given one stays highlighted.
        reset();
        tabs[index].setTextColor(Color.parseColor("#5f6dec"));
    }

    /**
     * Marks no tab as open.
     */
    public void reset() {
        for (TextView tab : tabs) {
            tab.setTextColor(Color.parseColor("#333333"));
        }
    }
}
