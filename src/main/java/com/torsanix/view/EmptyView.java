package com.torsanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.torsanix.R;

/**
 * What a list shows while it has nothing: a progress while it loads (setRefreshing(true)),
 * otherwise "暂无内容" with a retry button (id retry; its owner listens to it).
 */
public class EmptyView extends FrameLayout {

    private View progress;
    private View empty;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_empty, this, true);
        progress = findViewById(R.id.empty_progress);
        empty = findViewById(R.id.empty_content);
        setRefreshing(false);
    }

    public void setRefreshing(boolean refreshing) {
        progress.setVisibility(refreshing ? VISIBLE : GONE);
        empty.setVisibility(refreshing ? GONE : VISIBLE);
    }
}
