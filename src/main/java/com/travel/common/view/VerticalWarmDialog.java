/*
 * Dialog with an optional title, content and 'next' text button above a vertical list of buttons
 * held by a VerticalBtnAdapter. Title, content, next label and dialogType are stored by setters
 * and applied once in onCreate, so they must be set before the first show. setData feeds the
 * adapter, which exists only after onCreate. A tap on the next button reports -1 to the
 * OnCloseListener and then dismisses.
 */
package com.travel.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.travel.common.R;
import com.travel.common.adapter.VerticalBtnAdapter;

public class VerticalWarmDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String title;
    private String content;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView nextTxt;
    private String nextName;
    private OnCloseListener listener;
    private String negativeName;
    private String positiveName;
    /**
     * 0, the default, selects the warning layout and 1 the prompt layout; it is read only in
     * onCreate.
     */
    private byte dialogType;
    private VerticalBtnAdapter adapter;

    public VerticalWarmDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    public VerticalWarmDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public VerticalWarmDialog(Context context, String content, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public VerticalWarmDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected VerticalWarmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public VerticalWarmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public VerticalWarmDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public VerticalWarmDialog setNextButton(String nextName) {
        this.nextName = nextName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0: 警告样式, 1: 提示样式
        if (dialogType == 0){
            setContentView(R.layout.dialog_warning_vertical);
        }else if (dialogType == 1){
            setContentView(R.layout.dialog_warm_vertical);
        }
        initView();
    }

    private void initView() {
        contentTxt =  findViewById(R.id.content);
        titleTxt =  findViewById(R.id.title);
        nextTxt =  findViewById(R.id.next);
        nextTxt.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        // The adapter is created here with this dialog, so setData depends on initView having run.
        this.adapter = new VerticalBtnAdapter(mContext,this);
        recyclerView.setAdapter(adapter);

        // An empty or null next label, title or content hides its view; the title text is also
        // cleared.
        if (!TextUtils.isEmpty(nextName)) {
            nextTxt.setVisibility(View.VISIBLE);
            nextTxt.setText(nextName);
        } else {
            nextTxt.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
            titleTxt.setVisibility(View.VISIBLE);
        } else {
            titleTxt.setText("");
            titleTxt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            contentTxt.setText(content);
            contentTxt.setVisibility(View.VISIBLE);
        } else {
            contentTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            if(listener!= null){
                // Reports -1 for the next button before dismissing.
                listener.onClick(this,-1);
            }
            dismiss();
        }
    }

    /**
     * Call only after show(): adapter is assigned in initView, which runs from onCreate on the
     * first show, so before that it is null. The adapter is returned for further setup.
     */
    public VerticalBtnAdapter setData(JSONArray array){
        adapter.setData(array);
        return adapter;
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show() on every showing, so taps outside never close the dialog,
        // even if a caller changed the setting earlier.
        setCanceledOnTouchOutside(false);
    }


    public interface OnCloseListener {
        void onClick(Dialog dialog, int which);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before the first show(); onCreate reads it once, so later changes do not swap
     * the layout.
     */
    public void setDialogType(byte dialogType) {
        this.dialogType = dialogType;
    }
}
