/*
 * Inflates a title bar into itself and wires its parts in the constructor. Title and action text
 * come from the MyTopBar styleable attributes, and the action view is shown only when its text was
 * given. Action clicks go to a listener set later, and back finishes the hosting activity.
 */
package com.fendator.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsanix.R;

/**
 * A screen's title bar: a back button (it closes the screen) and the title (attribute
 * {@code app:title}), and an action on the right when {@code app:action} names one.
 */
public class MyTopBar extends RelativeLayout {

    /**
     * Public, so screens can reach the back button directly, for example to give it another click
     * handler.
     */
    public ImageView bar_back;
    private TextView title;
    private ActionClickListener listener;

    public interface ActionClickListener {
        void onActionClick(View v, int position);
    }

    public MyTopBar(Context context) {
        this(context, null);
    }

    public MyTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated views under this bar, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.base_top_bar, this, true);
        bar_back = (ImageView) findViewById(R.id.bar_back);
        title = (TextView) findViewById(R.id.bar_title);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTopBar);
        title.setText(a.getString(R.styleable.MyTopBar_title));
        String actionText = a.getString(R.styleable.MyTopBar_action);
        // Both values are read before recycle, since the array can't be used afterwards.
        a.recycle();
        TextView action = (TextView) findViewById(R.id.bar_action);
        action.setText(actionText);
        action.setVisibility(actionText == null ? GONE : VISIBLE);
        action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is always 0 because the bar has one action; with no listener set,
                // the click is dropped.
                if (listener != null) listener.onActionClick(v, 0);
            }
        });
        bar_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an activity context can be finished; with any other context, back does
                // nothing.
                if (getContext() instanceof Activity) ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOnActionClickListener(ActionClickListener listener) {
        this.listener = listener;
    }
}
