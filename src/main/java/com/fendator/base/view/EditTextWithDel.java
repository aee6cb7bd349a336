/*
 * Keeps the compound drawables in step with the content: refresh shows the delete icon at the
 * right while there is text, and the search icon at the left when enabled. It runs once at
 * startup, after each edit and when setShowLeft changes. A release over the delete icon empties
 * the field and skips the normal touch handling.
 */
package com.fendator.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.torsanix.R;

/**
 * A text field with a clear button at its right end while it holds text; optionally a search
 * mark at its left ({@link #setShowLeft}).
 */
public class EditTextWithDel extends AppCompatEditText {
    private Drawable del;
    private Drawable left;
    private boolean showLeft;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        del = ContextCompat.getDrawable(getContext(), R.drawable.base_edit_delete);
        left = ContextCompat.getDrawable(getContext(), R.drawable.base_edit_search);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        refresh();
    }

    public void setShowLeft(boolean showLeft) {
        this.showLeft = showLeft;
        refresh();
    }

    private void refresh() {
        // Intrinsic bounds keep each icon at its own size, and passing null removes an icon, so
        // emptying the text hides the delete icon again.
        setCompoundDrawablesWithIntrinsicBounds(showLeft ? left : null, null, length() > 0 ? del : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0 && del != null
                && event.getX() > getWidth() - getPaddingRight() - del.getIntrinsicWidth()) {
            // setText triggers afterTextChanged, which calls refresh and removes the delete icon.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
