/*
 * Shows a modal message dialog built from the dialog_warm layout, with a scrollable body, an
 * optional title and up to two visible buttons. Callers set the title, body and button labels
 * through the chained setters, then call show(). The first show runs onCreate, which inflates the
 * layout, and initView then copies the stored strings into the views, so setter calls made after
 * that do not reach the screen. Clicking the cancel or sure button reports false or true to the
 * OnCloseListener and then dismisses the dialog.
 */
package com.travel.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.travel.common.R;

public class WarmDialog extends Dialog implements View.OnClickListener {

    private TextView contentTxt;
    private TextView cancelTxt;
    private TextView middleTxt;
    private TextView titleTxt;

    private View btnView;

    /**
     * Only read by initView's all-empty check; no view shows this label.
     */
    private String positiveName;
    private String negativeName;
    /**
     * Label for the button with id sure. When it is empty that button is hidden, unless all three
     * labels are empty.
     */
    private String minddleName;
    private String content;
    private String title;

    private Context mContext;
    /**
     * May be null, in which case a click only dismisses the dialog.
     */
    private OnCloseListener listener;
    public WarmDialog(Context context) {
        // Uses the R.style.dialog style; every other constructor either takes a theme id or uses
        // this same style.
        super(context, R.style.dialog);
        mContext = context;
    }

    public WarmDialog(Context context, int themeResId,String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public WarmDialog(Context context, String content, OnCloseListener listener) {
        super(context, R.style.dialog);
        mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public WarmDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected WarmDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public WarmDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public WarmDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public WarmDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public WarmDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    public WarmDialog setMiddleButton(String name) {
        this.minddleName = name;
        return this;
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_warm);
        initView();
    }

    /**
     * Reads only the fields, so it reflects whatever the setters stored before the first show.
     */
    private void initView(){
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        middleTxt = (TextView) findViewById(R.id.sure);
        middleTxt.setOnClickListener(this);

        btnView = findViewById(R.id.btn_view);

        contentTxt.setText(content);
        // Long body text scrolls inside the view instead of stretching the dialog.
        contentTxt.setMovementMethod(ScrollingMovementMethod.getInstance());

        if(!TextUtils.isEmpty(minddleName)){
            middleTxt.setVisibility(View.VISIBLE);
            middleTxt.setText(minddleName);
        } else {
            middleTxt.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(negativeName)){
            cancelTxt.setVisibility(View.VISIBLE);
            cancelTxt.setText(negativeName);
            btnView.setVisibility(View.VISIBLE);
        } else {
            cancelTxt.setVisibility(View.GONE);
            btnView.setVisibility(View.GONE);
            // With no negative label, the cancel button and btn_view are removed. The sure button
            // then gets width 0 and weight 6 so the row's free width goes to it, and it keeps its
            // current height value. This assumes its parent is a LinearLayout.
            int pxHeight = middleTxt.getLayoutParams().height;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, pxHeight,6);
            middleTxt.setLayoutParams(layoutParams);
        }

        // Keeps the dialog from having no button at all. For example, new WarmDialog(ctx) with no
        // setters hides the sure button above, and this shows it again with the layout's own text.
        if(TextUtils.isEmpty(negativeName) && TextUtils.isEmpty(positiveName) && TextUtils.isEmpty(minddleName)){
            middleTxt.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        } else {
            // Setting an empty string clears any text the layout gives the title view.
            titleTxt.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener runs before dismiss, so it gets the dialog while it is still showing.
        if (id == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            this.dismiss();
        } else if (id == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else if (id == R.id.sure) {
            if (listener != null) {
                listener.onClick(this, true);
            }
            this.dismiss();

        }
    }

    @Override
    public void show() {
        // Each show turns off cancelling by tapping outside the window. Cancelling with the back
        // key is left as the constructor set it.
        super.show();
        setCanceledOnTouchOutside(false);
    }

    public interface OnCloseListener {
        /**
         * confirm is false for the cancel button and true for the sure button.
         */
        public void onClick(Dialog dialog, boolean confirm);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        // Replaces any listener passed to a constructor.
        this.listener = onCloseListener;
    }
}
