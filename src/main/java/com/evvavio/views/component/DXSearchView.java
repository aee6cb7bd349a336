/*
 * Horizontal search bar built once in the constructor: a back label, a title that stays hidden
 * until setTitle gets text, and a keyword box that takes the remaining width. Taps are forwarded
 * to one DXSearchViewListener, and nothing happens while none is set. The keyword decides which
 * open action fires: an empty keyword calls onOpenSearchWithHint, otherwise onOpenSearch is
 * called.
 */
package com.evvavio.views.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavio.utlis.UiStyle;

/**
 * Search bar: a back button, the building's name and the keyword. Tapping the keyword opens the search
 * page; with no keyword shown it opens with the hint.
 */
public class DXSearchView extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;
    private final TextView keywordView;
    private DXSearchViewListener listener;
    /**
     * Never null, because setKeyword maps null to an empty string, so the length check in the
     * click handler needs no null test.
     */
    private String keyword = "";

    public DXSearchView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(UiStyle.colorWhite);
        // 8dp converted to pixels, used for the bar's padding and for the gap after the back and
        // title labels.
        int pad = UiStyle.dpToPx(8);
        setPadding(pad, pad, pad, pad);

        backView = new TextView(context);
        backView.setText("返回");
        backView.setTextColor(UiStyle.colorBlue);
        backView.setPadding(0, 0, pad, 0);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        addView(backView);

        titleView = new TextView(context);
        titleView.setTextColor(UiStyle.colorDarkText);
        titleView.setPadding(0, 0, pad, 0);
        // Hidden so that a bar without a title shows no blank gap before the keyword box; setTitle
        // makes it visible.
        titleView.setVisibility(GONE);
        addView(titleView);

        keywordView = new TextView(context);
        keywordView.setTextColor(UiStyle.colorDarkText);
        // The hint shows only while the text is empty, which is the case that calls
        // onOpenSearchWithHint.
        keywordView.setHint("请输入要查询目的地");
        keywordView.setBackground(UiStyle.createStrokedRoundedDrawable(UiStyle.colorPaleGrey, UiStyle.dpToPx(4), 1, UiStyle.colorSilver));
        keywordView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // Example: after setKeyword(null) the length is 0, so onOpenSearchWithHint fires;
                // after setKeyword("cafe") the length is 4, so onOpenSearch fires.
                if (keyword.length() < 1) {
                    listener.onOpenSearchWithHint();
                } else {
                    listener.onOpenSearch();
                }
            }
        });
        // Width 0 and weight 1 give the keyword box all the width left after the two labels.
        addView(keywordView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setListener(DXSearchViewListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        keywordView.setText(this.keyword);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the view; any other text shows it.
        titleView.setVisibility(title == null || title.length() < 1 ? GONE : VISIBLE);
    }

    /**
     * Text set directly on the returned view does not update keyword, so the click handler still
     * goes by the last setKeyword.
     */
    public TextView getKeywordView() {
        return keywordView;
    }
}
