/*
 * with() fixes the number of levels and creates one empty item list per level. show() builds one
 * NumberPicker per level in a horizontal row and then calls fill(0). fill asks the provider for
 * each level in turn, passing the item chosen on the level above (null for the first level). The
 * provider answers by calling setData, which stores the items under the level held in providing.
 * Turning any wheel refills every level below it, and the OK button hands getResult to the
 * callback.
 */
package com.torsanix.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.torsanix.App;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of one or more linked wheels, shown as a dialog over the app's current activity.
 * The provider fills each level from the choice made on the level before it; the callback gets
 * the chosen item of every level.
 */
public class WheelPicker {

    public interface Provider {
        void provide(int level, Object father, WheelPicker wheelPicker);
    }

    public interface Callback<T> {
        void onResult(List<T> result);
    }

    private final int levels;
    private final Provider provider;
    private String title;
    private Callback callback;
    private List<Object> defaults = new ArrayList<>();
    private final List<List<Object>> data = new ArrayList<>();
    private final List<NumberPicker> pickers = new ArrayList<>();
    /**
     * The level the provider is filling. It is only meaningful during provider.provide, because
     * setData called at any other time writes to the level provided last.
     */
    private int providing;

    private WheelPicker(int levels, Provider provider) {
        this.levels = levels;
        this.provider = provider;
        for (int i = 0; i < levels; i++) {
            data.add(new ArrayList<Object>());
        }
    }

    public static WheelPicker with(int levels, Provider provider) {
        return new WheelPicker(levels, provider);
    }

    public WheelPicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public WheelPicker setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public WheelPicker setDefault(List<Object> defaults) {
        // null becomes an empty list, so defaultIndex can always read its size.
        this.defaults = defaults == null ? new ArrayList<Object>() : defaults;
        return this;
    }

    /** Sets the items of the level being provided. */
    public void setData(List<Object> items) {
        // The items are copied, so later changes to the caller's list do not change the wheel.
        data.set(providing, items == null ? new ArrayList<Object>() : new ArrayList<>(items));
    }

    public AlertDialog show() {
        // The dialog is built on the app's current activity, not on one passed in by the caller.
        Activity activity = App.get().getCurrentActivity();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < levels; i++) {
            final NumberPicker picker = new NumberPicker(activity);
            // Blocking descendant focus keeps the wheel's text field from taking focus and opening
            // the keyboard for editing.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final int level = i;
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    // For the last wheel, level+1 equals levels, so fill's loop runs zero times.
                    fill(level + 1);
                }
            });
            pickers.add(picker);
            // Zero width with weight 1 makes all wheels share the row's width equally.
            layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Runs only after every picker exists, because fill reads pickers.get(level).
        fill(0);
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onResult(getResult());
                        }
                    }
                })
                .show();
    }

    /** Provides the level and every level after it, each from the current choice above it. */
    private void fill(int from) {
        for (int level = from; level < levels; level++) {
            // The parent item is read from the wheel above, whose value the previous pass of this
            // loop has just set.
            Object father = level == 0 ? null : selected(level - 1);
            providing = level;
            provider.provide(level, father, this);
            List<Object> items = data.get(level);
            NumberPicker picker = pickers.get(level);
            // An empty level still gets one blank label, because the wheel needs at least one
            // value: 0 items gives [""] with max 0. With items, labels[0] is overwritten by the
            // first item.
            String[] labels = new String[Math.max(items.size(), 1)];
            labels[0] = "";
            for (int i = 0; i < items.size(); i++) {
                labels[i] = String.valueOf(items.get(i));
            }
            // Displayed values are cleared first, so the old label array is not applied to the new
            // range while min and max change.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(labels.length - 1);
            picker.setDisplayedValues(labels);
            // Defaults are applied again on every refill, so turning an upper wheel resets each
            // lower one to its default match or to index 0.
            picker.setValue(defaultIndex(level, items));
        }
    }

    private int defaultIndex(int level, List<Object> items) {
        // A level with no default starts at index 0.
        if (level >= defaults.size()) return 0;
        Object d = defaults.get(level);
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // An item matches its default by equals, by its string form (a default "3" matches the
            // Integer 3), or, for a Gender, by its value.
            if (item.equals(d) || String.valueOf(item).equals(String.valueOf(d))
                    || (item instanceof com.torsanix.bean.Gender && ((com.torsanix.bean.Gender) item).getValue().equals(d))) {
                return i;
            }
        }
        return 0;
    }

    private Object selected(int level) {
        List<Object> items = data.get(level);
        int index = pickers.get(level).getValue();
        // On an empty level, the blank label sits at index 0 past the empty list, so the result is
        // null.
        return index < items.size() ? items.get(index) : null;
    }

    /** The chosen item of each level that has items. */
    public List<Object> getResult() {
        List<Object> result = new ArrayList<>();
        for (int level = 0; level < levels; level++) {
            Object o = selected(level);
            // Empty levels are left out, so the result can be shorter than levels, and later items
            // shift down one position.
            if (o != null) result.add(o);
        }
        return result;
    }
}
