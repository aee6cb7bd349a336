/*
 * Keeps one inflated view per instance and attaches it to the activity's decor view the first time
 * show() runs. Later calls only change its visibility, so show() never adds a second copy. The
 * button flips the item panel between visible and gone. Each shortcut hides the panel before
 * starting its screen, so the panel is closed when the user comes back. hide() before the first
 * show() does nothing.
 */
package com.torsanix.view;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torsanix.R;
import com.torsanix.activity.FeedbackActivity;
import com.torsanix.activity.MessageNewActivity;

/**
 * A floating button over an activity; a tap opens or closes its menu of shortcuts (messages,
 * feedback). show() adds it once and shows it again after it was hidden.
 */
public class FloatMenu {

    private final Activity activity;
    private View root;

    public FloatMenu(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (root == null) {
            // Inflated without a parent; its layout params are given when it is added to the decor
            // view.
            root = LayoutInflater.from(activity).inflate(R.layout.view_float_menu, null);
            final View menu = root.findViewById(R.id.float_menu_items);
            root.findViewById(R.id.float_menu_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the panel: visible becomes gone, and anything else becomes visible.
                    menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            root.findViewById(R.id.float_menu_message).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.setVisibility(View.GONE);
                    activity.startActivity(new Intent(activity, MessageNewActivity.class));
                }
            });
            root.findViewById(R.id.float_menu_feedback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.setVisibility(View.GONE);
                    activity.startActivity(new Intent(activity, FeedbackActivity.class));
                }
            });
            // Wraps its content at the right edge, vertically centred. Because it lives on the
            // decor view, it floats above the activity's whole content.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(root, params);
        }
        // Runs on every call, so a menu hidden by hide() shows again.
        root.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }
}
