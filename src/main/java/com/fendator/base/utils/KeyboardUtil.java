/*
 * Binds a KeyboardView to one EditText: the constructor loads the letter layout and installs a
 * listener that edits the field's text at its cursor, while showKeyboard, hideKeyboard and isShow
 * only set or read the view's visibility. hideSoftInputMethod is a separate step that keeps the
 * system keyboard from opening on the same field, so the two keyboards do not both appear over it.
 */
package com.fendator.base.utils;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torsanix.R;

/**
 * A letter keyboard (res/xml/base_keyboard_letters.xml) shown in a KeyboardView instead of the
 * system one, typing into an EditText: letters at the cursor, delete, done hides it.
 */
public class KeyboardUtil {
    private final Activity activity;
    private final EditText editText;
    private final KeyboardView keyboardView;

    public KeyboardUtil(Activity activity, EditText editText, KeyboardView keyboardView) {
        this.activity = activity;
        this.editText = editText;
        this.keyboardView = keyboardView;
        // Each key code in the layout XML is the value onKey receives for that key.
        keyboardView.setKeyboard(new Keyboard(activity, R.xml.base_keyboard_letters));
        keyboardView.setEnabled(true);
        // With preview off, no enlarged popup of the pressed key appears above it.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable editable = KeyboardUtil.this.editText.getText();
                // getSelectionStart is -1 when the field has no cursor; clamping it to 0 sends
                // typing to the front instead of failing on a negative index.
                int start = Math.max(KeyboardUtil.this.editText.getSelectionStart(), 0);
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    // Removes the single character before the cursor, e.g. a cursor at 3 deletes
                    // index 2; at 0 there is nothing before it, so nothing happens.
                    if (start > 0) editable.delete(start - 1, start);
                } else if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == Keyboard.KEYCODE_CANCEL) {
                    // Done and cancel both just hide the view and leave the typed text as it is.
                    hideKeyboard();
                } else {
                    // Any other key code is cast to one char and inserted at the cursor, shifting
                    // the text after it to the right.
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Keeps the system keyboard away from the EditText while the cursor stays shown.
     */
    public void hideSoftInputMethod() {
        // This window-level setting keeps the system keyboard hidden when the activity's window
        // takes focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Focus on this field no longer raises the system keyboard, but the cursor is still drawn.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // This closes a system keyboard that is already open for the field.
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
